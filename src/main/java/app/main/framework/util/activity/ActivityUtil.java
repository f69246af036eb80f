package app.main.framework.util.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Set-up shared by the app's activities, called before super.onCreate.
 */
public class ActivityUtil {

    private static final String TAG = "ActivityUtil";

    private ActivityUtil() {
    }

    /**
     * Android 8.0 (API 26) ends a translucent or floating activity that asks for a fixed screen
     * orientation with an IllegalStateException in onCreate; such an activity (e.g. a relay
     * activity for sharing) has its orientation cleared first.
     */
    public static void initActivity(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT != Build.VERSION_CODES.O || !isTranslucentOrFloating(activity)) {
            return;
        }
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            if (info != null) {
                info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
        } catch (Exception e) {
            Log.w(TAG, "initActivity: orientation left as it is", e);
        }
    }

    private static boolean isTranslucentOrFloating(Activity activity) {
        TypedArray a = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            return a.getBoolean(0, false) || a.getBoolean(1, false);
        } finally {
            a.recycle();
        }
    }
}
