package f.j.d.e.d0.pkginfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zaltatro.framework.hack.SystemHackerManager;
import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;

import java.util.List;

/**
 * 应用信息管理类
 */

public class AppInfoManager {

    /**
     * Taken once from SystemHackerManager when the single instance is built, and never replaced.
     */
    public final Context context;
    public volatile PackageManager packageManager;

    public AppInfoManager() {
        context = SystemHackerManager.getApplicationContext();
    }

    /**
     * Returns null, not an empty list, when the listing call throws, so callers must check for
     * null.
     */
    public List<PackageInfo> getInstalledPackages(int flags) {
        try {
            return InstalledAppListMonitor.getInstalledPackages(getPackageManager(), flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetched on first use and kept in a volatile field, so later calls on any thread reuse it.
     */
    public final PackageManager getPackageManager() {
        if (packageManager == null) {
            packageManager = context.getPackageManager();
        }
        return packageManager;
    }

    public ApplicationInfo getApplicationInfo(String pkgName) {
        PackageManager manager = getPackageManager();
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept; an
            // unknown name gives null.
            return manager.getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The holder class is loaded on the first call, so the instance is created lazily, and JVM
     * class initialisation makes that thread-safe.
     */
    public static AppInfoManager getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final AppInfoManager instance = new AppInfoManager();
    }
}
