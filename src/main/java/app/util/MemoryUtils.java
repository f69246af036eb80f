/*
 * Reports total device memory in whole megabytes. On API 16 and above it uses
 * ActivityManager.MemoryInfo.totalMem. Below that it parses the first line of /proc/meminfo, which
 * is reported in kB.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import app.framework.util.LogUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileReader;
import java.io.IOException;

public class MemoryUtils {
    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static String getTotalMemoryText() {
        return String.valueOf(getTotalMemoryMb());
    }

    public static long getTotalMemoryMb() {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        long totalKb = 0;
        try {
            fileReader = new FileReader("/proc/meminfo");
            bufferedReader = new BufferedReader(fileReader, 8192);
            // 第一行形如 "MemTotal:  123456 kB"
            String line = bufferedReader.readLine();
            if (line != null) {
                // Splitting on whitespace puts the number at index 1. For example, "MemTotal:
                // 3906252 kB" gives 3906252.
                totalKb = Integer.valueOf(line.split("\\s+")[1]).intValue();
            }
            bufferedReader.close();
        } catch (IOException e) {
            LogUtil.logStackTrace(e);
        } finally {
            closeQuietly(fileReader);
            closeQuietly(bufferedReader);
        }
        // Integer division from kB to MB, so 3906252 kB gives 3814. If the file cannot be read, it
        // returns 0.
        return totalKb / 1024;
    }

    @TargetApi(16)
    public static String getMemoryInfoMb(Context context) {
        if (getSdkVersion() < 16) {
            return getTotalMemoryText();
        }
        // "activity" is the value of Context.ACTIVITY_SERVICE. totalMem is in bytes, so it is
        // divided by 1024 twice.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return String.valueOf((memoryInfo.totalMem / 1024) / 1024);
    }

    public static void closeQuietly(Closeable closeable) {
        // Null is accepted, and any failure on close is swallowed. This lets the finally block
        // close both readers even after one has already been closed.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
            }
        }
    }
}
