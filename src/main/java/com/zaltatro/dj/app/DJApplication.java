package com.zaltatro.dj.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.zaltatro.framework.service.DjBGService;

/**
 * The Application that Android creates (the manifest's application class). It builds the app's
 * {@link KGDJApplication} when its base context is attached and hands on the lifecycle calls.
 */
public class DJApplication extends Application {

    /**
     * The original build's app id is not part of this project; KGCommonApplication keeps the
     * value, and nothing reads it.
     */
    private static final int APP_ID = 0;

    private KGDJApplication app;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        long bootTime = SystemClock.elapsedRealtime();
        boolean debug = (base.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        Intent serviceIntentForeground = new Intent(base, DjBGService.class);
        app = new KGDJApplication(this, APP_ID, debug, bootTime, versionCode(base), serviceIntentForeground);
        app.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app.onCreate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        app.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        app.onLowMemory();
    }

    private static long versionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
