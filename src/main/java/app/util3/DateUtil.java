/*
 * Formats dates as text with SimpleDateFormat patterns in the default locale and time zone.
 */
package app.util3;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static String formatDate(Date date, String format) {
		// A new formatter on each call; an invalid pattern throws here, uncaught.
		SimpleDateFormat df = new SimpleDateFormat(format);
		return df.format(date);
	}

	public static String formatToday() {
		Date tm = new Date();
		String today = formatDate(tm, "yyyy-MM-dd");
		return today;
	}

	/**
	 * @param format e.g. yyyy-MM-dd HH:mm:ss
	 */
	public static String formatMillis(String format, long datetime) {
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
			return simpleDateFormat.format(new Date(datetime));
		} catch (Exception e) {
			// An invalid pattern gives an empty string instead of an exception.
			return "";
		}
	}

	public static String formatSeconds(long timestamp, String format) {
		if (timestamp <= 0) return "";
		// Seconds become milliseconds: 1700000000 gives a Date at 1700000000000 ms. Zero or
		// negative input returns "" before this step.
		Date date = new Date(timestamp * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

}
