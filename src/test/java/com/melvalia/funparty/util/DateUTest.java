package com.melvalia.funparty.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The new-event screen's times: wheel text to seconds, shifted, and back to its display form. */
public class DateUTest {

	@Test
	public void wheelTimeShiftsAndFormatsAsTheEventScreenReadsIt() {
		// the unpadded default start as Act_newEvent builds it
		long start = Long.valueOf(new Date_U().toSeconds("2024-5-1-9-5-00"));
		assertEquals(start, (long) Long.valueOf(new Date_U().toSeconds("2024-05-01-09-05-00")));

		// the default end: start + 3 hours, split on the space and the dashes
		String[] str = new Date_U().formatSeconds((10800 + start) + "").split("\\ ");
		assertEquals("2024-05-01", str[0]);
		assertEquals("12", str[1].split("\\-")[0]);
		assertEquals("05", str[1].split("\\-")[1]);

		// the half-hour sign-in window around the start
		assertEquals("2024-05-01 08-35  -  2024-05-01 09-35",
				new Date_U().formatSeconds((start - 1800) + "") + "  -  " + new Date_U().formatSeconds((1800 + start) + ""));
	}
}
