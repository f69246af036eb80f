/*
 * Divides milliseconds into whole seconds, then formats minutes and seconds below one hour, or
 * hours, minutes and seconds from one hour up.
 */
package app.sleeptimer;

public class TimeFormatUtil {

	public static String formatDuration(final long duration) {
		long millis = duration / 1000L;
		return millis < 3600L ? String.format("", new Object[]{Long.valueOf(millis / 60L), Long.valueOf(millis % 60L)}) : String.format("", new Object[]{Long.valueOf(millis / 3600L), Long.valueOf(millis % 3600L / 60L), Long.valueOf(millis % 60L)});
	}
	
}
