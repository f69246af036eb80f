/*
 * Keeps young-mode settings in the "youngmode" preference space, behind one lazily created shared
 * instance. The time length and the ignore-night value are also mirrored into EnvStore long slots
 * 152 and 151. clearIgnoreTime removes a stored key and resets slot 153 to 0.
 */
package app.prefs.music;

import app.env.EnvStore;
import prefs.core.PrefsStore;

/**
 * 青少年模式设置信息
 */
public class YoungModePrefs extends PrefsStore {
    
    public static volatile YoungModePrefs instance = null;
    
    public static YoungModePrefs getInstance() {
        if (instance == null) {
            synchronized (YoungModePrefs.class) {
                if (instance == null) {
                    instance = new YoungModePrefs("youngmode");
                }
            }
        }
        return instance;
    }
    
    public YoungModePrefs(String prefName) {
        super(prefName);
    }
    
    public boolean isYoungModeOn() {
        return getBoolean("key_young_mode_state", false);
    }
    
    public void setYoungModeOn(boolean switchOn) {
        putBoolean("key_young_mode_state", switchOn);
    }
    
    public long getShowTipTime() {
        // -1 when no tip time has been stored.
        return getLong("key_show_young_mode_tip_time", -1);
    }
    
    public void setShowTipTime(long time) {
        putLong("key_show_young_mode_tip_time", time);
    }
    
    public long getYoungModeTimeLength() {
        // Defaults to 1 when no value is set; the setter takes the length in minutes.
        return getLong("young_mode_time_length", 1);
    }
    
    public void setYoungModeTimeLength(long lengthInMin) {
        putLong("young_mode_time_length", lengthInMin);
        EnvStore.getInstance().setLongValue(152, lengthInMin);
    }
    
    public long getIgnoreNight() {
        // The EnvStore value is checked first, and 0 counts as unset: the stored preference is
        // then read and copied back into slot 151. For example, EnvStore 0 with stored 5 writes 5
        // and returns 5; if the stored value is also 0, the next call repeats the lookup.
        long ignoreNight = EnvStore.getInstance().getLongValue(151, 0);
        if (ignoreNight == 0) {
            long storedIgnoreNight = getLong("young_mode_ignore_night", 0);
            EnvStore.getInstance().setLongValue(151, storedIgnoreNight);
            return storedIgnoreNight;
        }
        return ignoreNight;
    }
    
    public void setIgnoreNight(long ignorein1kDays) {
        // The same value goes to EnvStore first and then to the preference.
        EnvStore.getInstance().setLongValue(151, ignorein1kDays);
        putLong("young_mode_ignore_night", ignorein1kDays);
    }
    
    public void clearIgnoreTime() {
        remove("young_mode_ignore_time");
        EnvStore.getInstance().setLongValue(153, 0);
    }

}
