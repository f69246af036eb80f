/*
 * Formats and parses times with SimpleDateFormat and TimeUnit, building a new formatter on every
 * call, so no formatter state is shared between calls or threads. Dates use the device's default
 * time zone and locale. Several methods return an empty string or -1 instead of throwing when
 * input is non-positive, empty or unparseable.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimeUtils {
	// formater
	public static final String YEAR_MONTH_DAY = "yyyy-MM-dd";
	public static final String YEAR_MONTH_DAY_HH_24_mm = "MM-dd HH:mm";
	public static final String YEAR_MONTH_DAY_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

	
	public static String formatDate(Date date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}
	
	/**
	 * 格式化时间为：00:00:00或00:00
	 */
	public static String formatDuration(long durationMs) {
		long hours = TimeUnit.MILLISECONDS.toHours(durationMs);
		// Each unit is subtracted before the next is taken: 3,725,000 ms gives 1 hour, then 2
		// minutes, then 5 seconds, so "01:02:05", while 125,000 ms gives "02:05".
		durationMs -= TimeUnit.HOURS.toMillis(hours);
		long minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs);
		durationMs -= TimeUnit.MINUTES.toMillis(minutes);
		long seconds = TimeUnit.MILLISECONDS.toSeconds(durationMs);

		if (hours > 0) {
			return String.format("%02d:%02d:%02d", hours, minutes, seconds);
		} else {
			return String.format("%02d:%02d", minutes, seconds);
		}
	}
	
	public static boolean isSameDay(long time) {
		Calendar today = Calendar.getInstance();
		Date date = new Date(System.currentTimeMillis());
		today.setTime(date);
		Calendar cl1 = Calendar.getInstance();
		Date date2 = new Date(time);
		cl1.setTime(date2);
		// Both instants are compared by year and day of year in the default time zone, so the time
		// of day is ignored.
		return cl1.get(Calendar.YEAR) == today.get(Calendar.YEAR)
				&& (cl1.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR)) == 0;
	}

	/**
	 * 格式化播放时间
	 *
	 * @return 格式化的时间
	 */
	public static String formatClock(long timeSecs) {
		// The positional format uses only argument 2, total minutes not reduced by hours, and
		// argument 5, seconds modulo 60, so 3725 seconds gives "62:05".
		return String.format("%2$02d:%5$02d", timeSecs / 3600,
				(timeSecs / 60), (timeSecs / 60) % 60, timeSecs, timeSecs % 60);
	}
	  public static String formatMillis(long millis, String formate) {
	      // A zero or negative time gives an empty string rather than a formatted epoch date.
	      if (millis <= 0) {
	          return "";
	      } else {
	          Date date = new Date(millis);
	          SimpleDateFormat format = new SimpleDateFormat(formate);
	          return format.format(date);
	      }
	  }
	  
	  public static String formatMillisOrEmpty(String format, long milles) {
		  // An invalid pattern throws from the SimpleDateFormat constructor and is turned into an
		  // empty string here.
		  try {
			  SimpleDateFormat myFormat = new SimpleDateFormat(format);
			  return myFormat.format(new Date(milles));
		  } catch (Exception e) {
			  return "";
		  }
	  }

	  public static long todayStartMillis() {
	      long millis = System.currentTimeMillis();
	      SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TimeUtils.YEAR_MONTH_DAY);
	      try{
	          // Formatting now as a date alone and parsing it back drops the time of day, giving
	          // local midnight of today; -1 is returned if parsing fails.
	          return simpleDateFormat.parse(simpleDateFormat.format(millis)).getTime();
	      }catch (Exception e){
	          e.printStackTrace();
	      }
	      return -1L;
	  }

	   public static long parseDateTime(String dateString){
		   return parseDate(dateString,YEAR_MONTH_DAY_HH_MM_SS);
	   }

		 public static long parseDate(String dateString, String format){
			 SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
			 try{
				 // An empty or null string skips parsing and falls through to -1, as does a parse
				 // error.
				 if(!TextUtils.isEmpty(dateString))return   simpleDateFormat.parse(dateString).getTime();
			 }catch (Exception e){
				 e.printStackTrace();
			 }
			 return -1;
		 }
	    
	    public static String formatShortDateTime(long millis) {
			if (millis <= 0) {
				return "";
			}
			Date date = new Date(millis);
			SimpleDateFormat format = new SimpleDateFormat(
					YEAR_MONTH_DAY_HH_24_mm);
			return format.format(date);
	    }

	public static String formatElapsedTime(Context context, long elapsedSeconds) {
		String textFormat;
		if (elapsedSeconds < 3600) {
			textFormat = "%2$02d:%5$02d";
		} else {
			// Below an hour the output matches formatClock; from an hour up, hours are unpadded
			// and minutes reduced modulo 60, so 3725 seconds gives "1:02:05".
			textFormat = "%1$d:%3$02d:%5$02d";
		}
		return String.format(textFormat, elapsedSeconds / 3600, elapsedSeconds / 60,
				(elapsedSeconds / 60) % 60, elapsedSeconds, elapsedSeconds % 60);
	
}
}
