package com.melvalia.funparty.datePicker.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 数字滚轮的数据：minValue 到 maxValue，按 format 格式化（如 "%02d"），后接 label。
 */
public class NumericWheelAdapter implements WheelViewAdapter {
	protected Context context;
	private int minValue;
	private int maxValue;
	private String format;
	private String label = "";

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	protected String getItemText(int index) {
		int value = minValue + index;
		return (format != null ? String.format(format, value) : Integer.toString(value)) + label;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView tv = (TextView) getEmptyItem(convertView, parent);
		tv.setText(getItemText(index));
		return tv;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView tv = convertView != null ? (TextView) convertView : new TextView(context);
		tv.setText("");
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(18);
		tv.setTextColor(Color.BLACK);
		tv.setPadding(0, 12, 0, 12);
		return tv;
	}

	// 数据在构造时已定，不会变化，无需通知
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
