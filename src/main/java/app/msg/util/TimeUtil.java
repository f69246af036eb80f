/*
 * Formats timestamps as list labels relative to now, using Calendar midnights for today and
 * yesterday. formatTimeDetail turns second timestamps into milliseconds, then picks a pattern in
 * order: yesterday, within 24 hours, a future time on today's day of month, or a fallback that
 * depends on whether the year matches now and on the addYes, isCh and getHMsm flags.
 */
package app.msg.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 时间相关工具类
 */

public class TimeUtil {

    /** 格式化成时间标签 */
    public static String formatTime(long time, boolean addToday, boolean isCh) {
        // getHMsm is always true here, and addToday is passed on as addYes.
        return formatTimeDetail(time, addToday, isCh, true);
    }

    /**
     * 获得昨天0点时间
     */
    public static Calendar getYesterdayStart() {
        Calendar calendar_start = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        calendar_start.set(Calendar.YEAR, now.get(Calendar.YEAR));
        calendar_start.set(Calendar.MONTH, now.get(Calendar.MONTH));
        // Relies on lenient Calendar, so day 0 on the first of a month rolls back to the previous
        // month's last day.
        calendar_start.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) - 1);
        calendar_start.set(Calendar.HOUR_OF_DAY, 0);
        calendar_start.set(Calendar.MINUTE, 0);
        calendar_start.set(Calendar.SECOND, 0);
        return calendar_start;
    }

    /**
     * @param time    时间
     * @param addYes  false时昨天的时间返回空串，并影响格式的选择
     * @param isCh    true中文
     * @param getHMsm true时间到分钟，否则到天
     * @return 格式化后的时间
     */
    public static String formatTimeDetail(long time, boolean addYes, boolean isCh, boolean getHMsm) {
        // Zero or negative times give "00:00".
        if (time <= 0)
            return "00:00";

        // Values below 10^12 are taken as seconds, e.g. 1700000000 becomes 1700000000000.
        if (time < 1000000000000L)//不带毫秒
            time = time * 1000; // 变化成为带毫秒的时间戳

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        String atime = "";
        long diffTime = System.currentTimeMillis() - time;
        if (diffTime > 0) {
            // Yesterday is checked before the 24-hour window, so a time 3 hours back that falls
            // before midnight counts as yesterday; with addYes false it returns "".
            if (isYesterday(time)) {// 昨天
                if (addYes) {
                    atime = "";
                    SimpleDateFormat sdf = new SimpleDateFormat("");
                    atime += sdf.format(c.getTime());
                }
                return atime;
            } else if (diffTime < 24 * 60 * 60 * 1000) {// 24小时内
                return new SimpleDateFormat("").format(c.getTime());
            }
        } else {// 时间不早于当前
            // Future times match on day of month alone.
            if (c.get(Calendar.DAY_OF_MONTH) == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                return new SimpleDateFormat("").format(c.getTime());
            }
        }

        Calendar now = Calendar.getInstance();

        String today = "";
        // Only addYes and getHMsm together choose a date-with-minutes pattern for other years,
        // e.g. English "yyyy-M-d HH:mm"; otherwise the date alone.
        if (addYes && getHMsm) {
            if (isCh) {
                today = "yyyy\u5e74M\u6708d\u65e5 HH:mm";
            } else {
                today = "yyyy-M-d HH:mm";
            }
        } else {
            if (isCh) {
                today = "";
            } else {
                today = "yyyy-M-d";
            }
        }
        String todaypattern = "";
        // Same-year times take a pattern chosen by addYes and isCh; other years use the pattern
        // built above.
        if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            if (addYes) {
                if (isCh) {
                    todaypattern = "";
                } else {
                    todaypattern = "";
                }
            } else {
                if (isCh) {
                    todaypattern = "";
                } else {
                    todaypattern = "";
                }
            }
        } else {
            todaypattern = today;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(
                todaypattern);
        return sdf.format(c.getTime());
    }

    /**
     * 是否在昨天
     */
    public static boolean isYesterday(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Both comparisons are strict, so the exact boundary instants are not counted as
        // yesterday.
        if (c.before(getTodayStart()) && c.after(getYesterdayStart())) {
            return true;
        }
        return false;
    }

    /**
     * 获得今天开始的时间
     */
    public static Calendar getTodayStart() {
        Calendar calendar_start = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        calendar_start.set(Calendar.YEAR, now.get(Calendar.YEAR));
        calendar_start.set(Calendar.MONTH, now.get(Calendar.MONTH));
        calendar_start.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
        calendar_start.set(Calendar.HOUR_OF_DAY, 0);
        calendar_start.set(Calendar.MINUTE, 0);
        calendar_start.set(Calendar.SECOND, 0);
        return calendar_start;
    }
}
