/*
 * Decides whether view property animations go through AnimatorCompatUtil or the platform animator.
 * The decision uses settings read once from the framework config. The singleton's constructor
 * reads a JSON device list from the auth param and takes the debug-mode flag. animate first clears
 * the view's stored native animator by reflection, then returns the compat or the platform
 * animator. shouldUseCompat also requires the flag set through setForced.
 */
package ui.animator.compat;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.core.common.util.AnimatorCompatUtil;
import app.framework.Framework;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View 动画兼容类
 */
public class ViewAnimatorCompat {
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed object to other threads.
     */
    public static volatile ViewAnimatorCompat instance;

    public Field animatorField = null;

    public boolean deviceMatch = false;
    /**
     * Starts as true, but loadConfig, which the constructor runs, replaces it with the debug-mode
     * flag.
     */
    public boolean compatEnabled = true;
    public boolean forced = false;

    public static ViewAnimatorCompat getInstance() {
        if (null == instance) {
            synchronized (ViewAnimatorCompat.class) {
                if (null == instance) {
                    instance = new ViewAnimatorCompat();
                }
            }
        }
        return instance;
    }

    public ViewAnimatorCompat() {
        loadConfig();
    }

    /*
     * 是否开启兼容开关即isCompatEnabled开 & 有兼容设备 & 兼容标记开启
     *
     * */
    public boolean shouldUseCompat() {
        return isCompatEnabled() && deviceMatch && forced;
    }

    public boolean isCompatEnabled() {
        return compatEnabled && AnimatorCompatUtil.isAvailable();
    }

    public boolean isSupported() {
        return true;
    }

    public void loadConfig() {
        String deviceList = Framework.getInstance().getConfig().getAuthParam();

        deviceMatch = matchesDevice(deviceList);

        compatEnabled = Framework.getInstance().getConfig().isDebugMode();
    }

    /**
     * Expects a JSON array of objects with optional "mf" (manufacturer) and "os" (SDK level) keys.
     * A missing or empty mf, or a missing or zero os, matches any device. For example, [{"os":28}]
     * matches any manufacturer on SDK 28, with the mf comparison ignoring case. The first matching
     * entry ends the scan. Entries that are not objects are skipped, and malformed JSON is logged
     * and gives false.
     */
    public final boolean matchesDevice(String deviceList) {
        // mf 和 os 条件取与关系
        boolean match = false;
        try {
            if (null == deviceList || deviceList.isEmpty()) {
                return false;
            }
            JSONArray dev_array = new JSONArray(deviceList);
            for (int i = 0; i < dev_array.length(); ++i) {
                JSONObject dev = dev_array.optJSONObject(i);
                if (null != dev) {
                    String os_model = dev.optString("mf", "");
                    int os_version = dev.optInt("os", 0);
                    if ((os_model.equals("") || os_model.equalsIgnoreCase(Build.MANUFACTURER)) &&
                            (os_version == 0 || os_version == Build.VERSION.SDK_INT)) {
                        match = true;
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            String errorLog = Log.getStackTraceString(e);
            Log.e("AnimatorCompat", errorLog);
        }

        return match;
    }

    /**
     * Looks up View's private mAnimator field once and caches it, then sets the field to null on
     * this view if it holds an animator. Lookup or access failures are printed and leave the view
     * unchanged.
     */
    public final void clearNativeAnimator(View view) {
        try {
            if (null == animatorField) {
                animatorField= View.class.getDeclaredField("mAnimator");
                animatorField.setAccessible(true);

            }

            if (null != animatorField ) {
                Object objAnimator = animatorField.get(view);
                if (null != objAnimator) {
                    animatorField.set(view, null);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public ViewPropertyAnimator animate(View view) {
        clearNativeAnimator(view);
        if (isCompatEnabled()) {
            return AnimatorCompatUtil.animate(view);
        }
        return view.animate();
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }
}
