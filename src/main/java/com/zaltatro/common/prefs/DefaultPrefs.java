/*
 * Wraps one private SharedPreferences file with two keys: the takedown text, which is read and
 * written, and the stored version code, which is only read here. One shared instance is built on
 * first use from the application context.
 */
package com.zaltatro.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.common.base.KGCommonApplication;

/**
 * 应用的默认设置：下架提示的内容（为空时没有下架）与应用的版本号。
 */
public class DefaultPrefs {

    private static final String PREFS_NAME = "default_prefs";
    private static final String KEY_APP_TAKEDOWN_CONTENT = "app_takedown_content";
    private static final String KEY_VERSION_CODE = "version_code";

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile DefaultPrefs instance;

    private final SharedPreferences prefs;

    private DefaultPrefs(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static DefaultPrefs getInstance() {
        if (instance == null) {
            synchronized (DefaultPrefs.class) {
                if (instance == null) {
                    instance = new DefaultPrefs(KGCommonApplication.getContext());
                }
            }
        }
        return instance;
    }

    public String getAppTakedownContent() {
        return prefs.getString(KEY_APP_TAKEDOWN_CONTENT, "");
    }

    public void setAppTakedownContent(String content) {
        // Null is saved as empty text, the same as the getter's default; apply updates memory at
        // once and writes to disk in the background.
        prefs.edit().putString(KEY_APP_TAKEDOWN_CONTENT, content == null ? "" : content).apply();
    }

    /**
     * 存下的版本号；没有存过时为 0。
     */
    public int getVersionCode() {
        return prefs.getInt(KEY_VERSION_CODE, 0);
    }
}
