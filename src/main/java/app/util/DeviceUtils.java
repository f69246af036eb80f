package app.util;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.List;
import java.util.regex.Pattern;

/**
 * The app's identity towards its backend (app id, key, the backend's RSA public key) and a few device questions.
 */
public class DeviceUtils {

    /**
     * The app id that requests send as "appid". The application sets it from the id it is built with
     * (KGCommonApplication's appId); 0 until then.
     */
    public static int appId = 0;

    /** Key that request signatures are salted with (a placeholder, like the code's other keys). */
    public static String appKey = "YOUR_APP_KEY";

    /** The backend's RSA public key (X.509, Base64) that request secrets are encrypted with; placeholder. */
    public static String publicKey = "RSA_PUBLIC_KEY_PLACEHOLDER";

    /** A mainland mobile number: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /** The app id (callers send it as "appid"). */
    public static int getVersionCode() {
        return appId;
    }

    public static int getAppId() {
        return appId;
    }

    public static String getEncodedKey() {
        return appKey;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getPublicKey() {
        return publicKey;
    }

    public static boolean isPhoneNumber(String s) {
        return !TextUtils.isEmpty(s) && PHONE.matcher(s.trim()).matches();
    }

    /** Whether another app (by package name) is installed on this device. */
    public static boolean isAppInstalled(String packageName) {
        Context context = appContext();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /** The name of the process this code runs in ("" when it can't be found). */
    public static String getProcessName(Context context) {
        String name = Application.getProcessName();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return "";
    }

    private static Context appContext() {
        return ActivityThread.currentApplication();
    }
}
