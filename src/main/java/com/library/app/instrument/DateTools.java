/*
 * Formats a Date as an eight-digit year-month-day stamp, or as that stamp plus a space and a
 * six-digit hour-minute-second time. Each call builds its own formatter, so no formatter is shared
 * between threads.
 */
package com.library.app.instrument;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTools {

	public static String format_yyyyMMdd(Date date) {
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(date);
	}

	public static String format_yyyyMMdd_HHmmss(Date date) {
		return new SimpleDateFormat("yyyyMMdd HHmmss", Locale.CHINA).format(date);
	}
}
