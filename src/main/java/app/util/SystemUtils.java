/*
 * Static helpers for the app's device and screen metrics, network state, notification permission,
 * app version, server time and play-list hashing, mostly reached through the application context
 * from KGCommonApplication rather than a passed-in context. Two lazy caches live here,
 * AppInfo.instance and miuiVersion, and each is filled by its first call and reused afterwards.
 * Server time needs an order: setServerTimeOffset stores an offset in CommonEnvManager, and
 * getServerTimeMillis uses it only once it is positive. Network checks go from checkNetwork
 * through isNetworkAvailable, and the network name comes from getNetworkTypeString. Several
 * lookups reach hidden platform members by reflection and fall back to a fixed value when that
 * fails.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.LocalMusic;
import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.musicfees.mediastore.entity.HashOffset;
import com.zaltatro.common.musicfees.mediastore.entity.TrackerInfo;
import com.zaltatro.common.player.kugouplayer.NativeBridge;
import com.zaltatro.framework.hack.MethodReplace;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;
import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;
import com.tencent.qmethod.pandoraex.monitor.NetworkMonitor;

import app.env.CommonEnvManager;
import app.host.HostConfig;
import app.toast.CustomToast;
import app.user.model.LoginInfo;
import app.user.session.SessionManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemUtils {

    /**
     * Holds the app's version code, version name and package name, read once from the package
     * manager and kept in the static instance.
     */
    public static class AppInfo {
        public final int versionCode;
        public final String versionName;
        public final String packageName;
        /**
         * Set only when the package lookup succeeds, so it is null on the fallback instance and
         * getPackageInfo then returns null.
         */
        public PackageInfo packageInfo;
        /**
         * Process-wide cache filled by the first call to of(); later calls return it whatever
         * context they pass.
         */
        public static AppInfo instance;

        public AppInfo(int versionCode, String versionName, String packageName) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.packageName = packageName;
        }

        /**
         * Returns the cached instance when there is one; otherwise it queries the package manager
         * for this package. Any exception caches a fallback of code 1, name "1.0" and an empty
         * package name, so a failed lookup is not retried for the life of the process.
         */
        public static AppInfo of(Context context) {
            if (instance != null) return instance;
            try {

                String packageName = context.getPackageName();
                PackageInfo info = InstalledAppListMonitor.getPackageInfo(context.getPackageManager(), packageName, 21196);
                instance = new AppInfo(info.versionCode, info.versionName, info.packageName);
                instance.packageInfo = info;

            } catch (Exception e) {
                e.printStackTrace();
                instance = new AppInfo(1, "1.0", "");
            }
            return instance;
        }

    }

    /**
     * Cache for getMiuiVersion; null until the first call runs the shell command, then holds its
     * first output line or "UNKNOWN".
     */
    public static String miuiVersion;
    /**
     * Captures the eight digits of a path segment under the icon directory; insertImageSizeIntoUrl
     * inserts the size just before them.
     */
    public static Pattern iconPathPattern = Pattern.compile("/kugouicon/(\\d{8})/");

    /**
     * Ignores the context and always returns a new 640 by 480 array.
     */
    public static int[] getDefaultResolution(Context context) {
        return new int[]{640, 480};
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
     * density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
     */
    public static int dpToPxWithContext(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }

    public static int getPid() {
        return android.os.Process.myPid();
    }

    /**
     * The ratio divides the height from getScreenHeight by the resource display width; with 2340
     * over 1080 it returns about 2.17.
     */
    public static float getScreenRatio() {
        int heightCompat = getScreenHeightCompat(KGCommonApplication.getContext());
        int widthCompat = getScreenWidthCompat(KGCommonApplication.getContext());
        return (float) getScreenHeight(KGCommonApplication.getContext()) * 1.0F / (float) getDisplayWidth(KGCommonApplication.getContext());
    }

    /**
     * Returns 0 for a null context; otherwise it calls Display.getSize through reflection and, if
     * that throws, falls back to Display.getHeight.
     */
    public static int getScreenHeightCompat(Context context) {
        if (context == null) {
            return 0;
        } else {
            Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();

            int height;
            try {
                Class[] paramTypes = new Class[]{Point.class};
                Point point = new Point();
                Display.class.getMethod("getSize", paramTypes).invoke(display, new Object[]{point});
                height = point.y;
            } catch (Exception e) {
                height = display.getHeight();
            }

            return height;
        }
    }

    /**
     * Same steps as getScreenHeightCompat but takes the x of the point, with Display.getWidth as
     * the fallback.
     */
    public static int getScreenWidthCompat(Context context) {
        if (context == null) {
            return 0;
        } else {
            Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();

            int width;
            try {
                Class[] paramTypes = new Class[]{Point.class};
                Point point = new Point();
                Display.class.getMethod("getSize", paramTypes).invoke(display, new Object[]{point});
                width = point.x;
            } catch (Exception e) {
                width = display.getWidth();
            }

            return width;
        }
    }

    /**
     * Each later step overwrites the array, so the newest way the platform supports wins: display
     * metrics first, then the raw size for API 14 to 16, then getRealSize from API 17. A missing
     * window manager gives {-1, -1}, and a step that throws keeps the values from the step before.
     */
    public static int[] getRealScreenSize(Context context) {
        int[] size = new int[]{-1, -1};
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        if (windowManager == null) {
            return size;
        } else {
            Display display = windowManager.getDefaultDisplay();

            try {
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                size[0] = metrics.widthPixels;
                size[1] = metrics.heightPixels;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
                try {
                    size[0] = (Integer) Display.class.getMethod("getRawWidth", new Class[0]).invoke(display, new Object[0]);
                    size[1] = (Integer) Display.class.getMethod("getRawHeight", new Class[0]).invoke(display, new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (Build.VERSION.SDK_INT >= 17) {
                try {
                    Point point = new Point();
                    display.getRealSize(point);
                    size[0] = point.x;
                    size[1] = point.y;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return size;
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String getDeviceModel() {
        return DeviceInfoMonitor.getModel();
    }

    /**
     * Uses scaledDensity so the user's font scale applies: 14 sp at a scaledDensity of 3.0 gives
     * 42.5 after rounding, cast to 42.
     */
    public static int spToPx(Context context, float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5F);
    }

    /**
     * Goes through the application context, so it needs no caller context but reflects the
     * application's resources.
     */
    public static int dpToPx(float dp) {
        Context context = KGCommonApplication.getContext();
        return dpToPxWithContext(context, dp);
    }

    /**
     * Lower-cases the manufacturer before the substring test, so any letter case matches.
     */
    public static boolean isOnePlus() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer != null && manufacturer.toLowerCase().contains("oneplus");
    }

    /**
     * Returns null unless the external storage state is "mounted".
     */
    public static String getExternalStoragePath() {
        String state = Environment.getExternalStorageState();
        String path = null;
        if (state.equals("mounted")) {
            path = Environment.getExternalStorageDirectory().getPath();
        }

        return path;
    }

    /**
     * The substring test is case-sensitive, so the brand must contain exactly "Meitu".
     */
    public static boolean isMeituDevice() {
        return getBrand().contains("Meitu");
    }

    /** Screen size class large or bigger (tablets, unfolded foldables). */
    public static boolean isLargeScreen() {
        int size = KGCommonApplication.getContext().getResources().getConfiguration().screenLayout
                & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * True when densityDpi is 320 or more; 480 gives true, 240 gives false.
     */
    public static boolean isHighDpi() {
        Context context = KGCommonApplication.getContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int densityDpi = metrics.densityDpi;
        boolean highDpi;
        if (densityDpi >= 320) {
            highDpi = true;
        } else {
            highDpi = false;
        }

        return highDpi;
    }

    /**
     * Both lookups go through the AppInfo cache, so the first context ever passed decides the
     * result.
     */
    public static String getAppPackageName(Context context) {
        return AppInfo.of(context).packageName;
    }

    public static PackageInfo getPackageInfo(Context context) {
        return AppInfo.of(context).packageInfo;
    }

    /**
     * Scans the running processes for the one named after the package, which matches only the main
     * process, and returns false when none matches or the list is null.
     */
    public static boolean isAppProcessActive(Context context) {
        List<ActivityManager.RunningAppProcessInfo> processes = MethodReplace.getRunningAppProcesses((ActivityManager) context.getSystemService("activity"));
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                // importance 400 marks a background process
                return info.importance != 400;
            }
        }
        return false;
    }

    public static String getDeviceName(Context context) {
        return BuildInfo.getPlatformType(context);
    }

    /**
     * getNetworkTypeString also maps Ethernet to "wifi", so a wired connection makes this true.
     */
    public static boolean isWifi(Context context) {
        return "wifi".equals(getNetworkName(context));
    }

    /**
     * Inserts the size and a slash at the start of the first captured digit run only. For size
     * 150, a path whose icon segment reads 12345678/ becomes 150/12345678/. An empty URL or one
     * with no match comes back unchanged.
     */
    public static String insertImageSizeIntoUrl(String url, int size) {
        String result = url;
        if (!TextUtils.isEmpty(url)) {
            Matcher matcher = iconPathPattern.matcher(url);
            if (matcher.find()) {
                StringBuilder builder = new StringBuilder(url);
                int start = matcher.start(1);
                StringBuilder sizePart = new StringBuilder();
                sizePart.append(size);
                sizePart.append("/");
                builder.insert(start, sizePart.toString());
                result = builder.toString();
            }
        }

        return result;
    }

    /**
     * Reads only the first line of the command's output. An empty first line or an IOException
     * gives "UNKNOWN", so the method never returns null, and the reader is closed in every case.
     */
    public static String runShellCommand(String command) {
        BufferedReader reader = null;
        try {
            Process process = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line = reader.readLine();
            if (TextUtils.isEmpty(line)) {
                return "UNKNOWN";
            }
            return line;
        } catch (IOException e) {
            e.printStackTrace();
            return "UNKNOWN";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean isMiuiV5() {
        String version = getMiuiVersion();
        return "".equals(version) || "".equals(version);
    }

    public static boolean isMiuiV6() {
        return false;
    }

    /** A MIUI device names its MIUI version in ro.miui.ui.version.name ("UNKNOWN" when unset). */
    public static boolean isMiuiDevice() {
        String version = getMiuiVersion();
        return !TextUtils.isEmpty(version) && !"UNKNOWN".equals(version);
    }

    /**
     * The first call runs getprop and stores the result in miuiVersion. Because runShellCommand
     * never returns null, each later call reads the cache and spawns no process.
     */
    public static String getMiuiVersion() {
        String version = miuiVersion;
        return version != null ? version : (miuiVersion = runShellCommand("getprop ro.miui.ui.version.name"));
    }

    /**
     * An override set in ChannelHelper takes precedence over the version code read from the
     * context.
     */
    public static int getClientVersionCode(Context context) {
        return ChannelHelper.getInstance().isVersionOverridden()
                ? ChannelHelper.getInstance().getOverriddenVersion()
                : ChannelHelper.getVersionCode(context);
    }

    /**
     * When the host has registered callbacks, anything other than the EMPTY sentinel, the host's
     * count replaces the cached package version code.
     */
    public static int getAppVersionCode(Context context) {
        return HostConfig.getInstance().getCallbacks() != HostConfig.HostCallbacks.EMPTY
                ? HostConfig.getInstance().getCallbacks().getCount(context)
                : AppInfo.of(context).versionCode;
    }

    /**
     * Follows the same rule as getAppVersionCode: the host title when callbacks are registered,
     * otherwise the cached version name.
     */
    public static String getAppVersionName(Context context) {
        return HostConfig.getInstance().getCallbacks() != HostConfig.HostCallbacks.EMPTY
                ? HostConfig.getInstance().getCallbacks().getTitle(context)
                : AppInfo.of(context).versionName;
    }

    /**
     * Builds a query string from the session's user id and token plus the app id, then passes its
     * bytes through NativeBridge. It expects SessionManager to return a non-null LoginInfo.
     */
    public static String getAuthParam() {
        LoginInfo loginInfo = SessionManager.getInstance().getLoginInfo();
        String param = "kguid=" + loginInfo.userId + "&token=" + loginInfo.token + "&appid=" + AppIdProvider.getAppId();
        return NativeBridge.bytesToString(param.getBytes());
    }

    /**
     * The pre-API 26 check reads the hidden OP_POST_NOTIFICATION constant and calls checkOpNoThrow
     * by reflection with the op, the app uid and the package name. Only a mode of 0 counts as not
     * blocked.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isNotificationOpAllowed(Context context) {
        boolean allowed;
        try {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            String packageName = context.getApplicationContext().getPackageName();
            int uid = applicationInfo.uid;
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            Class intType = Integer.TYPE;
            int mode = (Integer) appOpsClass.getMethod("checkOpNoThrow", intType, intType, String.class).invoke(appOpsManager, (Integer) appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class), uid, packageName);
            if (mode != 0) {
                allowed = false;
            } else {
                allowed = true;
            }

            return allowed;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

        allowed = true;
        return allowed;
    }

    /**
     * Reaches the notification manager's internal service through the private getService method
     * and asks it about this package and uid. Any exception returns true.
     */
    public static boolean areNotificationsEnabled(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String packageName = context.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;

        boolean enabled;
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
            Method getService = notificationManager.getClass().getDeclaredMethod("getService", new Class[0]);
            getService.setAccessible(true);
            Object service = getService.invoke(notificationManager, new Object[0]);
            Method areEnabled = service.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, Integer.TYPE);
            areEnabled.setAccessible(true);
            enabled = (Boolean) areEnabled.invoke(service, packageName, uid);
        } catch (Exception e) {
            enabled = true;
            return enabled;
        }

        return enabled;
    }

    /**
     * From API 26 the reflective service query is used; below that the app-ops check is used. Both
     * answer true when they cannot read the setting.
     */
    public static boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            return areNotificationsEnabled(context);
        } else {
            return isNotificationOpAllowed(context);
        }
    }

    public static boolean isKingsoftDevice() {
        return false;
    }

    public static boolean isNotSupported() {
        return false;
    }

    /**
     * The stored offset is server time minus elapsedRealtime at the moment of sync, and
     * elapsedRealtime keeps running even when the wall clock is changed. For example, parsing
     * 1,000,000,000 ms at an elapsed time of 5,000 stores 999,995,000; sixty seconds later this
     * returns 65,000 + 999,995,000 = 1,000,060,000. An offset of zero or less falls back to
     * System.currentTimeMillis.
     */
    public static long getServerTimeMillis() {
        long currentTime = System.currentTimeMillis();
        long offset = CommonEnvManager.getLastLoadTime();
        if (offset > 0L) {
            currentTime = SystemClock.elapsedRealtime();
            currentTime += offset;
            LogUtils.debug("TAG", "serverTime in Millis : " + TimeUtils.formatShortDateTime(currentTime));
            return currentTime;
        } else {
            LogUtils.debug("TAG", "currentTime in Millis : " + TimeUtils.formatShortDateTime(currentTime));
            return currentTime;
        }
    }

    /**
     * Ignores the context argument and always uses the application's connectivity manager.
     */
    public static String getCurrentNetworkType(Context context) {
        return getNetworkTypeString(getConnectivityManager());
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Maps platform code "0" to AndroidPhone and "20" to AndroidPad and passes any other code
     * through. Code "0" with version 10500 gives "AndroidPhone-10500".
     */
    public static String getUserAgent() {
        Context context = KGCommonApplication.getContext();
        String versionCode = String.valueOf(getAppVersionCode(context));
        String platform = getDeviceName(context);
        if ("0".equals(platform)) {
            platform = "AndroidPhone";
        } else if ("20".equals(platform)) {
            platform = "AndroidPad";
        }

        return platform + "-" + versionCode;
    }

    /**
     * Subtracts the app-visible height from the real display height, for example 2400 - 2280 =
     * 120. Below API 21 it returns 0.
     */
    public static int getBottomBarHeight(Activity activity) {
        int height = 0;
        if (getSdkInt() >= 21) {
            height = getRealHeight(activity) - getDisplaySize(activity)[1];
        }

        return height;
    }

    /**
     * Returns 0 when the platform has no navigation_bar_height dimension, when the device reports
     * a permanent menu key, or when any lookup throws.
     */
    public static int getNavigationBarHeight(Context context) {
        int height = 0;

        try {
            boolean hasPermanentMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            height = 0;
            if (resourceId > 0) {
                height = 0;
                if (!hasPermanentMenuKey) {
                    height = context.getResources().getDimensionPixelSize(resourceId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return height;
    }

    /**
     * Sets window flag bit 1024 (the same bit clearFullscreenFlag clears), then lets the layout
     * extend into the display cutout.
     */
    public static void enableFullscreen(Activity activity) {
        activity.getWindow().setFlags(1024, 1024);
        enableDisplayCutout(activity);
    }

    /**
     * Calls Display.getRealMetrics through reflection so the height includes system bars; any
     * failure returns 0.
     */
    public static int getRealHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        int height = 0;

        try {
            Class displayClass = Class.forName("android.view.Display");
            Method getRealMetrics = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
            getRealMetrics.invoke(display, metrics);
            height = metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return height;
    }

    /**
     * Matches only the all-upper or all-lower spelling in the manufacturer string, so a mixed-case
     * value does not match.
     */
    public static boolean isOppoDevice() {
        boolean oppo;
        if (!Build.MANUFACTURER.contains("OPPO") && !Build.MANUFACTURER.contains("oppo")) {
            oppo = false;
        } else {
            oppo = true;
        }

        return oppo;
    }

    public static void clearFullscreenFlag(Activity activity) {
        activity.getWindow().clearFlags(1024);
    }

    /**
     * From API 28 it sets layoutInDisplayCutoutMode on a copy of the window attributes by
     * reflection. setAttributes must follow, because the change does not reach the window until
     * the attributes are applied.
     */
    public static void enableDisplayCutout(Activity activity) {
        if (Build.VERSION.SDK_INT >= 28) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            try {
                Class cls = lp.getClass();
                Field layoutInDisplayCutoutMode = cls.getDeclaredField("layoutInDisplayCutoutMode");
                layoutInDisplayCutoutMode.set(lp, 1);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            window.setAttributes(lp);
        }
    }

    public static boolean isLegacyDevice() {
        return false;
    }

    /**
     * Must run before getServerTimeMillis can use server time. If parsing fails, the exception is
     * printed and the previous offset stays.
     */
    public static void setServerTimeOffset(String serverTime) {
        try {
            long offset = TimeUtils.parseDateTime(serverTime) - SystemClock.elapsedRealtime();
            CommonEnvManager.setLastLoadTime(offset);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An empty URL does nothing. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the
     * viewer. A missing handler and any other failure each show a toast through the application
     * context.
     */
    public static void openUrl(Context context, String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }

            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CustomToast.makeText(context.getApplicationContext(), "您手机没有安装浏览器应用", 0).show();
        } catch (Exception e) {
            CustomToast.makeText(context.getApplicationContext(), "", 0).show();
        }

    }

    /**
     * Any exception while reading the storage state counts as not mounted.
     */
    public static boolean isExternalStorageMounted() {
        boolean mounted;
        try {
            mounted = Environment.getExternalStorageState().equals("mounted");
        } catch (Exception e) {
            mounted = false;
        }

        return mounted;
    }

    /**
     * Joins the lines with their line breaks removed. An IOException, including a missing asset,
     * returns whatever was read before it, which may be nothing. Close failures are ignored.
     */
    public static String readAssetFile(String fileName) {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(KGCommonApplication.getContext().getAssets()
                    .open(fileName)));
            String temp;
            // 一次读入一行，直到读入null为文件结束
            while ((temp = reader.readLine()) != null) {
                sb.append(temp);
            }
        } catch (IOException e) {

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable th) {
                }
            }
        }
        return sb.toString();
    }

    /**
     * The result depends only on whether the asset named isarm64 exists and has non-blank content.
     */
    public static String getCpuAbi() {
        if (readAssetFile("isarm64").length() > 0) {
            return "";
        } else {
            return "armeabi";
        }
    }

    /**
     * Maps the two possible results of getCpuAbi to 2 and 1, and returns -1 if getCpuAbi throws.
     */
    public static int getCpuAbiCode() {
        int code = -1;

        try {
            String abi = getCpuAbi();
            if ("armeabi".equals(abi)) {
                code = 1;
            } else if ("".equals(abi)) {
                code = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return code;
    }

    /**
     * Shows the keyboard only when the input method already treats the view as active for input; a
     * null context or view does nothing.
     */
    public static void showSoftInput(Context context, View view) {
        if (context != null && view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null && inputMethodManager.isActive(view)) {
                inputMethodManager.showSoftInput(view, 0);
            }
        }

    }

    public static String getDeviceId(Context context) {
        return BuildInfo.getDeviceId(context);
    }

    /**
     * Passes the single context in an array to the BuildInfo lookup that takes several contexts.
     */
    public static String getDeviceIdSafe(Context context) {
        return BuildInfo.getDeviceIdFromContexts(new Context[]{context});
    }

    /**
     * Returns the decimal form of the MD5 digest of the device id, as produced by toDecimalString.
     */
    public static String getHashedDeviceId(Context context) {
        return toDecimalString(getDeviceIdSafe(context));
    }

    public static String getDeviceIdLegacy(Context context) {
        return BuildInfo.getDeviceId(context);
    }

    /**
     * Case- and space-insensitive: " NULL " becomes null, and any other value, including an empty
     * one, is returned as is.
     */
    public static String nullifyString(String value) {
        if (value != null && value.trim().toLowerCase().equals("null")) {
            value = null;
        }

        return value;
    }

    /**
     * A null activity counts as destroyed. Below API 17, where isDestroyed does not exist,
     * isFinishing is used instead.
     */
    public static boolean isActivityDestroyed(Activity activity) {
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= 17) {
                return activity.isDestroyed();
            } else {
                return activity.isFinishing();
            }
        } else {
            return true;
        }
    }

    /**
     * Returns "unknown" for a null manager and "nonetwork" when there is no active network; an
     * exception while reading returns the empty result. Wi-Fi and Ethernet both give "wifi", and
     * any other connection falls through to the telephony network type.
     */
    public static String getNetworkTypeString(ConnectivityManager manager) {
        String result = "";
        if (manager == null) {
            return "unknown";
        }

        NetworkInfo activeNetworkInfo;
        try {
            activeNetworkInfo = manager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return "nonetwork";
            }
        } catch (Exception e) {
            return result;
        }

        if (NetworkMonitor.getType(activeNetworkInfo) == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }

        if (NetworkMonitor.getType(activeNetworkInfo) == ConnectivityManager.TYPE_ETHERNET) {
            return "wifi";
        }

        TelephonyManager telephonyManager = (TelephonyManager) KGCommonApplication.getContext().getSystemService("phone");
        result = "";
        if (telephonyManager != null) {
            // This preset stays in place when reading the type throws SecurityException, so that
            // case takes the branch for type 13.
            int networkType = 13;
            try {
                networkType = NetworkMonitor.getNetworkType(telephonyManager);
            } catch (SecurityException se) {
                LogUtils.logException(se);
            }

            // Type 17 and the types in the break group skip every early return and end at the
            // empty result below. Values not listed are logged when LogUtils.toastEnabled is set.
            if (networkType != 17) {
                if (networkType == 20) {
                    return "";
                }

                switch (networkType) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        return "";
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        break;
                    case 13:
                        return "";
                    default:
                        if (LogUtils.toastEnabled) {
                            LogUtils.debug("", "getNetworkType returns a unknown value:" + networkType);
                        }
                        return "";
                }
            }
        }

        return result;
    }

    public static String getOsVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static String getNetworkName(Context context) {
        return getCurrentNetworkType(context);
    }

    /**
     * "wifi" maps to 2; any other name is mapped by the comparisons that follow.
     */
    public static int getNetworkType(Context context) {
        String networkName = getNetworkName(context);
        if (Objects.equals(networkName, "wifi")) {
            return 2;
        } else {
            return Objects.equals(networkName, "") ? 4 : (!Objects.equals(networkName, "") && !Objects.equals(networkName, "") ? 0 : 3);
        }
    }

    public static boolean checkNetworkAvailable(Context context) {
        return checkNetwork(context, true, false);
    }

    /**
     * Non-positive sizes and sizes under 102400 bytes take early returns; larger sizes are divided
     * by 1024 twice before formatting.
     */
    public static String formatSizeMb(long size) {
        if (size <= 0L) {
            return "";
        } else if (size < 102400L) {
            return "";
        } else {
            float sizeKb = (float) size / 1024.0F;
            return String.format("", sizeKb / 1024.0F) + "";
        }
    }

    /**
     * Converts to whole kilobytes first. Under 1024 KB it formats kilobytes over 1024, so 500 KB
     * gives "0.49". Otherwise it adds whole megabytes to the leftover kilobytes over 1024, so 5632
     * KB gives 5 + 0.5 = "5.50".
     */
    public static String formatSize(long size) {
        if (size <= 0L) {
            return "";
        } else {
            DecimalFormat format = new DecimalFormat("#######0.00");
            long sizeKb = size / 1024L;
            return sizeKb < 1024L ? format.format((double) sizeKb / 1024.0D) + "" : format.format(sizeKb / 1024L + sizeKb % 1024L / 1024.0F) + "";
        }
    }

    /**
     * Always passes true as the last option.
     */
    public static boolean checkNetwork(Context context, boolean silent, boolean showLongToast) {
        return checkNetworkWithOptions(context, silent, showLongToast, true);
    }

    /**
     * A null context falls back to the application context. Metrics are always read from the
     * application context's resources, not those of an activity.
     */
    public static int[] getDisplaySize(Context context) {
        Context target = context;
        if (context == null) {
            target = KGCommonApplication.getContext();
        }

        DisplayMetrics metrics = target.getApplicationContext().getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getDisplayWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (dm == null) {
            return 0;
        }
        return dm.widthPixels;
    }

    /**
     * Prefers the application context over the argument and uses the argument only when the
     * application context is null.
     */
    public static int getScreenHeight(Context context) {
        Context target = KGCommonApplication.getContext() != null ? KGCommonApplication.getContext() : context;

        WindowManager windowManager = (WindowManager) target.getSystemService("window");
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point.y;
    }

    /**
     * Unlike getScreenHeight, uses the argument first and the application context only when the
     * argument is null.
     */
    public static int getScreenWidth(Context context) {
        Context context2 = context;
        if (context == null) {
            context2 = KGCommonApplication.getContext();
        }
        Point p = new Point();
        ((WindowManager) context2.getSystemService("window")).getDefaultDisplay().getSize(p);
        return p.x;
    }

    /**
     * Hides the keyboard using the window token of the focused view, and does nothing when no view
     * has focus or the input method is inactive.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
            if (inputMethodManager != null && inputMethodManager.isActive()) {
                View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }

            }
        }
    }

    /**
     * Acts only when the input method treats this exact view as active.
     */
    public static void hideKeyboardView(Context context, View view) {
        if (context != null && view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
            if (inputMethodManager != null && inputMethodManager.isActive(view)) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

        }
    }

    /**
     * Replaces every "{size}" in the URL with the size chosen by getImageSizeForType; a null or
     * empty URL returns an empty string.
     */
    public static String replaceSizePlaceholder(Context context, String url, int type, boolean large) {
        if (url != null && url.length() != 0) {
            int size = getImageSizeForType(context, type, large);
            url = url.replace("{size}", String.valueOf(size));
            return url;
        } else {
            return "";
        }
    }

    /**
     * The large flag and type 1 both give 400. Type 2 scales with width: 150 up to 480 px, 240 up
     * to 800 px, and 400 beyond. Types above 3 give 150 up to 1280 px and 240 beyond. Type 3 gives
     * 150 up to 800 px and 240 beyond, and types 0 or below always give 240. For example, type 3
     * on a 720 px screen gives 150.
     */
    public static int getImageSizeForType(Context context, int type, boolean large) {
        if (large) {
            return 400;
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            if (type == 1) {
                return 400;
            } else if (type == 2) {
                if (metrics.widthPixels <= 480) {
                    return 150;
                } else {
                    return metrics.widthPixels <= 800 ? 240 : 400;
                }
            } else if (type > 3) {
                return metrics.widthPixels <= 1280 ? 150 : 240;
            } else {

                return type <= 2 || metrics.widthPixels > 800 ? 240 : 150;
            }
        }
    }

    /**
     * Returns the availability from isNetworkAvailable. When it is false and silent is not set, it
     * shows the no-network toast, long or short; if posting the long toast throws, the short
     * resource toast is shown instead.
     */
    public static boolean checkNetworkWithOptions(Context context, boolean silent, boolean showLongToast, boolean unused) {
        if (!isNetworkAvailable(context)) {
            if (!silent) {
                if (showLongToast) {
                    try {
                        ToastUtils.postLongText(context, context != null ? context.getString(R.string.no_network) : "未找到可用的网络连接");
                    } catch (Exception e) {
                        ToastUtils.makeToastFromRes(context, R.string.no_network);
                    }
                } else {
                    ToastUtils.makeToastFromRes(context, R.string.no_network);
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Ignores its argument and checks the application context, which is why isNetworkAvailableNow
     * can pass null; an exception counts as offline.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            return NetworkUtil.isNetworkConnected(KGCommonApplication.getContext());
        } catch (Exception e) {
            LogUtils.logException(e);
            return false;
        }
    }

    /**
     * Requests up to Integer.MAX_VALUE entries so the whole list is searched, and matches the
     * service class name exactly.
     */
    public static boolean isServiceRunning(Context context, String className) {
        List<ActivityManager.RunningServiceInfo> services = ((ActivityManager) context.getSystemService("activity")).getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;

        } else if (services.size() <= 0) {
            return false;

        } else {
            for (int i = 0; i < services.size(); ++i) {
                if (services.get(i).service.getClassName().equals(className)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Disables the view at once and posts a task on the view to re-enable it after delayMillis.
     * Each call posts its own task, so an earlier call can re-enable the view before a later delay
     * ends.
     */
    public static void disableViewTemporarily(final View view, int delayMillis) {
        if (view != null) {
            view.setEnabled(false);
            view.postDelayed(new Runnable() {
                public void run() {
                    view.setEnabled(true);
                }
            }, (long) delayMillis);
        }

    }

    public static boolean isNetworkAvailableNow() {
        return isNetworkAvailable((Context) null);
    }

    public static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) KGCommonApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * A limit of -1 means every item is hashed.
     */
    public static <T> String buildMusicHash(T items) {
        return buildMusicHashLimited(items, -1);
    }

    /**
     * Accepts a List or an Object[]; any other type, or an empty collection, leaves the builder
     * empty. A limit of zero or less, or one past the end, covers every item. Fields are joined
     * with no separators, in item order, and null items or unrecognized types add nothing; the MD5
     * of the joined string is returned.
     */
    public static <T> String buildMusicHashLimited(T items, int limit) {
        StringBuilder builder = new StringBuilder();
        Object[] array = new Object[0];
        if (items instanceof List<?>) {
            List list = (List) items;
            if (list.size() > 0) {
                array = new Object[list.size()];
                list.toArray(array);
            }
        } else if (items instanceof Object[]) {
            array = (Object[]) items;
        }

        if (array.length > 0) {
            if (limit <= 0 || limit > array.length) {
                limit = array.length;
            }

            for (int i = 0; i < limit; ++i) {
                Object item = array[i];
                if (item != null) {
                    if (item instanceof KGMusicWrapper) {
                        KGMusicWrapper wrapper = (KGMusicWrapper) item;
                        // A wrapper built from a file adds its file id and, if present, its
                        // source. Otherwise it adds the hash of the inner music object, when that
                        // object exists.
                        if (wrapper.isConstructFromKGFile()) {
                            builder.append(wrapper.getFileid());
                            if (!TextUtils.isEmpty(wrapper.getSource())) {
                                builder.append(wrapper.getSource());
                            }
                        } else if (wrapper.getKgmusic() != null) {
                            builder.append(wrapper.getKgmusic().getHashValue());
                        }

                        builder.append(wrapper.getMusicSource());
                        builder.append(wrapper.getMixId());
                        HashOffset hashOffset = wrapper.getHashOffset();
                        if (hashOffset != null) {
                            builder.append(hashOffset.getOffset_hash());
                        }

                        TrackerInfo trackerInfo = wrapper.getTrackerInfo();
                        if (trackerInfo != null) {
                            builder.append(trackerInfo.getMode());
                            builder.append(trackerInfo.getRadioToken());
                            builder.append(trackerInfo.getRadioTimestamp());
                        }

                        if (!TextUtils.isEmpty(wrapper.getCouponID())) {
                            builder.append(wrapper.getCouponID());
                        }

                        // The free-listen info adds only its hashCode, so the result depends on
                        // how that class defines hashCode.
                        builder.append(wrapper.getPlayChareStatus());
                        if (wrapper.getFreeListenInfo() != null) {
                            builder.append(wrapper.getFreeListenInfo().hashCode());
                        }
                    } else if (item instanceof KGFile) {
                        KGFile file = (KGFile) item;
                        builder.append(file.getFileid());
                        builder.append(file.getMixId());
                    } else if (item instanceof LocalMusic) {
                        LocalMusic localMusic = (LocalMusic) item;
                        builder.append(localMusic.getFileid());
                        builder.append(localMusic.getMixId());
                    } else if (item instanceof KGMusic) {
                        KGMusic music = (KGMusic) item;
                        builder.append(music.getHashValue());
                        builder.append(music.getMixId());
                    } else if (item instanceof KGSong) {
                        KGSong song = (KGSong) item;
                        builder.append(song.getHashValue());
                        builder.append(song.getMixId());
                    }
                }
            }
        }

        return (new Md5Util()).getMd5(builder.toString());
    }

    /**
     * Values above 10000 are divided by 1000, so 320000 becomes 320 and rates up to 10000 are used
     * as given. A matching extension such as flac gives the super type whatever the rate.
     * Otherwise a rate below 64 is low, one above 300 is highest, and 64 to 300 is standard.
     */
    public static int getAudioQualityType(int bitrate, String extension) {
        int rate = bitrate;
        if (bitrate > 10000) {
            rate = bitrate / 1000;
        }

        if (!TextUtils.isEmpty(extension) && ("".equals(extension.toLowerCase()) || "".equals(extension.toLowerCase()) || "flac".equals(extension.toLowerCase()))) {
            return AudioQuality.QUALITY_SUPER.getType();
        } else if (rate < 64) {
            return AudioQuality.QUALITY_LOW.getType();
        } else {
            return rate > 300 ? AudioQuality.QUALITY_HIGHEST.getType() : AudioQuality.QUALITY_STANDARD.getType();
        }
    }

    public static boolean isHuaweiEmui27() {
        return getHuaweiApiLevel() >= 27;
    }

    /**
     * Reads ro.build.hw_emui_api_level through the hidden SystemProperties.get by reflection. A
     * missing or non-numeric value fails to parse and is logged, then returns 0.
     */
    public static int getHuaweiApiLevel() {
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getDeclaredMethod("get", String.class);
            Integer level = Integer.parseInt((String) get.invoke(systemProperties, "ro.build.hw_emui_api_level"));
            return level;
        } catch (Exception e) {
            LogUtils.error("SystemUtils", "getHuaweiApiLevel Exception\n" + Log.getStackTraceString(e));
            return 0;
        }
    }

    /**
     * Reads the MD5 hex string as a base-16 number, summing each digit times 16 to the power of
     * its place from the right; for example, "ff" would give 15 × 16 + 15 = 255. The result is
     * returned in base 10, and any exception gives "0".
     */
    public static String toDecimalString(String content) {
        try {
            BigInteger bigInteger = new BigInteger("0");
            BigInteger bigger = new BigInteger("16");
            Md5Util md5 = new Md5Util();
            String md5_src = md5.getMd5(content);
            int md5_length = md5_src.length();
            int i = 0;
            while (i < md5_length) {
                String md5_elem = "" + md5_src.charAt(i);
                BigInteger value = new BigInteger(md5_elem, 16);
                BigInteger bigInteger2 = value.multiply(bigger.pow(md5_length - 1 - i));
                bigInteger = bigInteger.add(bigInteger2);
                i++;
            }
            return bigInteger.toString();
        } catch (Exception e) {
            return "0";
        }
    }
}
