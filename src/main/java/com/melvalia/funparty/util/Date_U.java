/*
 * Converts between the six-part strings built from the wheels and Unix timestamps in seconds. Each
 * call builds its own SimpleDateFormat in the default time zone.
 */
package com.melvalia.funparty.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间转换：滚轮拼出的 "年-月-日-时-分-秒" 与秒数时间戳互转。
 */
public class Date_U {

	/**
	 * "2016-05-01-14-30-00" 转成秒数时间戳（字符串），不合格式时返回 "0"
	 */
	public String toSeconds(String time) {
		try {
			// The input must carry all six dash-separated parts, and the division below drops
			// milliseconds.
			Date date = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").parse(time);
			return String.valueOf(date.getTime() / 1000);
		} catch (ParseException e) {
			e.printStackTrace();
			return "0";
		}
	}

	/**
	 * 秒数时间戳转成 "2016-05-01 14-30"：日期与时刻以空格分开，各自以 "-" 分隔
	 */
	public String formatSeconds(String time) {
		// Long.valueOf throws NumberFormatException on text that is not a number, and the factor
		// 1000 turns seconds into the milliseconds that Date expects.
		return new SimpleDateFormat("yyyy-MM-dd HH-mm").format(new Date(Long.valueOf(time) * 1000));
	}
}
