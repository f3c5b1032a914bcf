/*
 * Tells whether the current moment falls inside one fixed window whose bounds are given as two
 * formatted strings.
 */
package com.belnomex.bevatv.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	public static boolean isBeforeTime() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Calendar cal = Calendar.getInstance();
		Date currentDateTime = cal.getTime();
		try {
			// Formatting then reparsing drops milliseconds; both bounds are exclusive, so the
			// exact start or end second gives false, as does a ParseException.
			Date currentTime = simpleDateFormat.parse(simpleDateFormat
					.format(currentDateTime));
			Date endTime = simpleDateFormat.parse("2016-02-29 23:59:59");
			Date startTime = simpleDateFormat.parse("2016-02-01 00:00:01");
			if (currentTime.after(startTime) && currentTime.before(endTime)) {
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return false;
	}

}
