/*
 * A two-item minute wheel whose index is multiplied by 30 before the parent adapter formats it.
 */
package com.melvalia.funparty.datePicker.wheelview.adapter;

import android.content.Context;

/**
 * 分钟滚轮：只有整点和半点两项，第 0 项 "00"，第 1 项 "30"（调用处按
 * getCurrentItem() == 0 ? "00" : "30" 读取）。min、max 不影响这两项。
 */
public class NumericWheelMinAdapter extends NumericWheelAdapter {

	public NumericWheelMinAdapter(Context context, int minValue, int maxValue, String format) {
		// The caller's min and max are dropped; the range is always indexes 0 to 1.
		super(context, 0, 1, format);
	}

	@Override
	protected String getItemText(int index) {
		return super.getItemText(index * 30);
	}
}
