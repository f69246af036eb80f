/*
 * Decides whether youth-mode limits apply, using the hour of day, the stored daily usage and a
 * night-exemption deadline kept in YoungModePrefs. scheduleRecheck stores a deadline at the next
 * 06:00, and refreshRestrictedState treats the eight hours before it as exempt and clears it once
 * outside them. getRestrictionLevel combines this with the night hours and the usage limit, which
 * is held only in this object's memory.
 */
package app.config2

import app.prefs.music.YoungModePrefs
import app.util.TimeUtils
import java.util.Date

object YoungModeManager {

    private var inYoungMode = false

    // 限制青少年模式时长(分钟)
    private var limitMinutes = 40

    // 忽略截止时间之前的有效时长(小时)
    private val restrictHours = 8

    /**
     * Returns 2 at night (22:00 to 05:59) unless exempt, otherwise 1 once usage reaches the limit,
     * otherwise 0. For example, at 23:00 while exempt with 45 of 40 minutes used, the result is 1.
     */
    fun getRestrictionLevel(): Int {
        val nowTime = System.currentTimeMillis()
        val hourText = TimeUtils.formatDate(Date(nowTime), "HH")
        val hour = hourText.toInt()
        val ignored = refreshRestrictedState()
        var level = 0
        if (!ignored && (hour >= 22 || hour < 6)) {
            level = 2
        }
        return if (level == 0 && hasExceededLimit()) 1 else level
    }

    fun hasExceededLimit(): Boolean {
        val limitMinutes = getLimitMinutes()
        val yongModePrefs = YoungModePrefs.getInstance()
        // Usage is stored in milliseconds and integer division truncates, so 2,399,999 ms counts
        // as 39 minutes, which is under the default 40.
        val usedMinutes = yongModePrefs.getYoungModeTimeLength() / 1000 / 60
        return usedMinutes >= limitMinutes
    }

    fun getLimitMinutes(): Int {
        return limitMinutes
    }

    fun isSupported(): Boolean {
        return false
    }

    fun refreshRestrictedState(): Boolean {
        val now = System.currentTimeMillis()
        val youngModePrefs = YoungModePrefs.getInstance()
        val ignoreNight = youngModePrefs.getIgnoreNight()
        // A 06:00 deadline opens the window at 22:00 the night before, which covers the whole
        // night span.
        val startTime = ignoreNight - restrictHours * 3600 * 1000

        val isBetween = now < ignoreNight && startTime < now
        // 当前时间在忽略窗口内则保留标志,否则清除记录的忽略时间
        inYoungMode = if (isBetween) {
            true
        } else {
            // Once the current time is outside the window, the stored deadline is cleared, so the
            // exemption does not come back on later checks.
            false.also {
                YoungModePrefs.getInstance().clearIgnoreTime()
            }
        }
        return inYoungMode
    }

    fun isNightTime(): Boolean {
        val nowTime = System.currentTimeMillis()
        val hourText = TimeUtils.formatDate(Date(nowTime), "HH")
        val hour = hourText.toInt()
        return hour >= 22 || hour < 6
    }

    /**
     * 记录的提示时间是否晚于今天开始时刻
     */
    fun isTimeLockActive(): Boolean {
        val prefs = YoungModePrefs.getInstance()
        return prefs.getShowTipTime() > TimeUtils.todayStartMillis()
    }

    /**
     * 青少年模式开启且当前存在限制时返回 true
     */
    fun shouldShowRestriction(): Boolean {
        return YoungModePrefs.getInstance().isYoungModeOn()
                && getRestrictionLevel() > 0
    }

    fun setLimitMinutes(minutes: Int) {
        this.limitMinutes = minutes
    }

    /**
     * 将忽略夜间限制的截止时间设为下一个早上 6 点
     */
    fun scheduleRecheck() {
        val currentTimeMillis = System.currentTimeMillis()
        val hour = TimeUtils.formatMillis(currentTimeMillis, "HH").toInt()
        val minute = TimeUtils.formatMillis(currentTimeMillis, "mm").toInt()
        val hours: Int
        val minutes: Int
        // Counts the minutes to the next 06:00 and ignores seconds: 23:30 gives 6 h 30 min, 04:20
        // gives 1 h 40 min, and exactly 06:00 gives a full 24 h.
        if (hour < 6) {
            if (minute == 0) {
                hours = 6 - hour;
                minutes = 0;
            } else {
                hours = 5 - hour;
                minutes = 60 - minute;
            }
        } else {
            if (minute == 0) {
                hours = 6 + (24 - hour);
                minutes = 0;
            } else {
                hours = 6 + (23 - hour);
                minutes = 60 - minute;
            }
        }
        val totalMinutes = hours * 60 + minutes
        val restrictTime = currentTimeMillis + totalMinutes * 60 * 1000
        YoungModePrefs.getInstance().setIgnoreNight(restrictTime)
    }
}
