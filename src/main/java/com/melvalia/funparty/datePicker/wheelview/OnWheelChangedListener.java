/*
 * Callback reporting that a wheel moved from one value to another.
 */
package com.melvalia.funparty.datePicker.wheelview;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
