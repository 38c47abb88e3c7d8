/*
 * Labels a date string by formatting today and yesterday in the default time zone and comparing
 * the text exactly, so the input must match "yyyy-MM-dd" character for character.
 */
package com.melvalia.funparty.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 按日期给出相对说法。
 */
public class RelativeDay {

	/**
	 * "yyyy-MM-dd" 是今天返回 "今天"，昨天返回 "昨天"，否则原样返回
	 */
	public String dayLabel(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		if (format.format(calendar.getTime()).equals(date))
			return "今天";
		// Calendar carries the change across months and years, so on March 1 the previous day
		// compares as the last day of February.
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		if (format.format(calendar.getTime()).equals(date))
			return "昨天";
		return date;
	}
}
