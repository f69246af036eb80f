/*
 * Formats a byte count as a one-decimal string with a K, M or G suffix, dividing by 1024 for each
 * step up; zero and negative sizes give "0M".
 */
package app.sleeptimer.ui.cache;

import java.util.Locale;

public class SizeFormatter {
    public static String formatSize(long size) {
        String result;
        if (size <= 0) {
            return "0M";
        }
        // Any size from 1 to 102 bytes is shown as the fixed "0.1K"; 1536 reaches the next branch
        // as "1.5K", and 3145728 reaches the last branch as "3.0M".
        if (size > 0 && ((double) size) < 102.4d) {
            // Uses the default locale, so the decimal separator follows the device setting;
            // formatSizeEnglish pins Locale.ENGLISH.
            result = String.format("%.1f", new Object[]{Float.valueOf(0.1f)}) + "K";
        } else if (((double) size) >= 102.4d && size < 1048576) {
            result = String.format("%.1f", new Object[]{Float.valueOf(((float) size) / 1024.0f)}) + "K";
        } else {
            result = String.format("%.1f", new Object[]{Float.valueOf(((((float) size) / 1024.0f) / 1024.0f))}) + "M";
        }
        return result;
    }

    public static String formatSizeCompact(long size) {
        String result;
        // 0 and 1 give "0M"; below 1048576 the real kilobyte value is shown, so 50 gives "0.0K"
        // rather than "0.1K".
        if (size <= 1) {
            return "0M";
        }
        if (size < 1048576) {
            result = String.format("%.1f", new Object[]{Float.valueOf(((float) size) / 1024.0f)}) + "K";
        } else {
            result = formatSize(size);
        }
        return result;
    }

    public static String formatSizeEnglish(long size) {
        String result;
        if (size <= 0) {
            return "0M";
        }
        if (size > 0 && ((double) size) < 102.4d) {
            result = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(0.1f)}) + "K";
        } else if (((double) size) >= 102.4d && size < 1048576) {
            result = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(((float) size) / 1024.0f)}) + "K";
        } else if (((double) size) >= 104857.6d && size < 1073741824) {
            result = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf((((float) size) / 1024.0f) / 1024.0f)}) + "M";
        } else {
            result = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(((((float) size) / 1024.0f) / 1024.0f) / 1024.0f)}) + "G";
        }
        return result;
    }
}
