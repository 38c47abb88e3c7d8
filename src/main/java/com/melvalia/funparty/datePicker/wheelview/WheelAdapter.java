/*
 * Text-based wheel data: the item string at an index, the item count and a maximum length.
 */
package com.melvalia.funparty.datePicker.wheelview;

public interface WheelAdapter {
  String getItem(int index);
	int getItemsCount();
	int getMaximumLength();
}
