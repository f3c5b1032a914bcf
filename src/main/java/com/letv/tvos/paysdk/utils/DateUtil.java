/*
 * Formats epoch milliseconds as date-time text in the device's time zone; for example, 0 becomes
 * 1970-01-01 08:00:00 in a UTC+8 zone.
 */
package com.letv.tvos.paysdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	public static String getStringDateFromMilliseconds(long milliseconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(milliseconds));
	}
}
