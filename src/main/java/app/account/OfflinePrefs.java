/*
 * Reads the offline-mode flag from the store named after the package name plus "_preferences",
 * through a shared instance created on the first getInstance call.
 */
package app.account;

import com.zaltatro.common.base.KGCommonApplication;

import prefs.core.PrefsStore;

/**
 * 记录程序设置相关的数据
 */
public class OfflinePrefs extends PrefsStore {

    public OfflinePrefs(String spname) {
        super(spname);
    }

    public static OfflinePrefs instance;

    public synchronized static OfflinePrefs getInstance() {
        if (instance == null) {
            String spName = KGCommonApplication.getContext().getPackageName() + "_" + "preferences";
            instance = new OfflinePrefs(spName);  
        }
        return instance;
    }

    // 离线模式
    public static final String KEY_OFFLINE_MODE = "OFFLINE_MODE";

    public boolean isOfflineMode() {
        // Returns false when the flag was never stored.
        return getBoolean(KEY_OFFLINE_MODE, false);
    }
}
