/*
 * Supplies the settings that BaseConfigManager's overridden hooks ask for in the main config
 * store: the raw resource config, the files config and config.tmp, the device id as channel id, no
 * secure mode, and a sync switch. getInstance lazily builds the single shared instance.
 */
package app.config;

import android.content.Context;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;

import app.prefs.music.SettingPrefs;
import app.util.LogUtils;
import app.util.SystemUtils;

public class MainConfigManager extends BaseConfigManager {
    public static final int configResId = R.raw.config;
    public static volatile MainConfigManager instance;

    /**
     * Double-checked locking as in the other singletons; in debug builds of the local process with
     * toasts on, it warns both when it is called before an instance exists and when it constructs
     * one on the main thread.
     */
    public static MainConfigManager getInstance() {
        if (instance == null) {
            if (LogUtils.isDebug() && KGCommonApplication.isLocalProcess()
                    && SystemUtils.isMainThread() && LogUtils.toastEnabled) {
                LogUtils.warn("devuser-", "KGConfigManager == null on main thread.");
            }
            synchronized (app.config.MainConfigManager.class) {
                if (instance == null) {
                    if (LogUtils.isDebug() && KGCommonApplication.isLocalProcess()
                            && SystemUtils.isMainThread() && LogUtils.toastEnabled) {
                        LogUtils.warn("devuser-", "New KGConfigManager's instance on main thread!!!");
                    }
                    instance = new MainConfigManager();
                }
            }
        }
        return instance;
    }

    @Override
    public Context getContext() {
        return KGCommonApplication.getContext();
    }

    @Override
    public String getChannelId() {
        return SystemUtils.getDeviceId(KGCommonApplication.getContext());
    }

    @Override
    public boolean isSecure() {
        return false;
    }

    @Override
    public int getResId() {
        return configResId;
    }

    @Override
    public String getFileName() {
        return "config";
    }

    @Override
    public String getTempFileName() {
        return "config.tmp";
    }

    @Override
    public boolean isSyncEnabled() {
        // True when SystemUtils.isNotSupported() holds or the isCover setting is on; either one
        // alone is enough.
        return SystemUtils.isNotSupported()
                || SettingPrefs.getInstance().isCover();
    }
}
