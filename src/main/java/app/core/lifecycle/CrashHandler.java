/*
 * Records uncaught exceptions. The constructor installs this handler as the thread default and
 * remembers the previous one. Each crash is turned into a text report by buildCrashReport, written
 * to logcat and to a timestamped file, and then passed on. Files are written only when LogUtils
 * reports are enabled and external storage is mounted. In the background process a broadcast is
 * also sent. The crash is then handed to the earlier handler, or the process is killed when there
 * is none.
 */
package app.core.lifecycle;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.constant.KGIntent;

import app.broadcast.BroadcastHelper;
import app.common.AppConstants;
import app.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    // 生成崩溃日志内容
    public static String buildCrashReport(Throwable ex) {
        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        // The stack trace is printed into a StringWriter so it can be embedded in the report text.
        ex.printStackTrace(printWriter);

        Date curDate = new Date();
        StringBuffer stringBuffer = new StringBuffer();
        // The dashed timestamp header and the Begin marker end up on one line, since no newline
        // separates them.
        stringBuffer.append("--------------------" + curDate.toLocaleString()
                + "---------------------")
                .append("---------Crash Log Begin---------\n")
                .append(info.toString() + "\n")
                .append("---------Crash Log End---------\n");
        return stringBuffer.toString();
    }

    /**
     * Unlike handleException, this writes only the file and nothing to logcat.
     */
    public static void logException(Throwable ex) {
        String content = buildCrashReport(ex);
        writeLogFile(content);
    }

    // 打印并保存异常信息
    public final boolean handleException(Throwable ex) {
        // Returns false for null so no empty report is built; any real throwable yields true even
        // if the file write is skipped.
        if (ex == null) {
            return false;
        }
        String content = buildCrashReport(ex);
        Log.e("handleException", content);
        writeLogFile(content);
        return true;
    }

    public static void writeLogFile(String logContent) {
        if (TextUtils.isEmpty(logContent)) {
            return;
        }
        if (!canWriteLog()) {
            return;
        }
        // Names follow the pattern crash_MMdd_HHmm_ssSSS.log. The stream replaces existing
        // content, so two crashes within the same millisecond would share one file.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMdd_HHmm_ssSSS",
                Locale.CHINA);
        String time = dateFormat.format(new Date());
        String filename = "crash_" + time + ".log";
        FileOutputStream fo = null;
        try {
            String filePath = "";
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String sdcardDir = AppConstants.logDirectory;
                File dir = new File(sdcardDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The directory and the name are joined with no separator, so logDirectory must
                // end with one.
                filePath = sdcardDir + filename;
            }
            // An empty path means storage was not mounted, and nothing is written.
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            fo = new FileOutputStream(file);
            fo.write(logContent.getBytes());
            fo.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fo != null) {
                    fo.close();
                }
            } catch (Exception e2) {

            }
        }
    }

    public static boolean canWriteLog() {
        return LogUtils.isReportEnabled();
    }

    // 系统默认的异常处理器
    public Thread.UncaughtExceptionHandler mDefaultHandler;

    public CrashHandler() {
        // Constructing the object replaces the default handler as a side effect; the old one is
        // kept for delegation.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 将自身设为默认的异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handleException(ex);
        boolean killAfterDelay = false;
        // The broadcast is sent and the kill delayed only in the background process with reporting
        // on.
        if (LogUtils.isReportEnabled() && KGCommonApplication.isDjbgProcess()) {
            killAfterDelay = true;
            KGIntent ki = new KGIntent("com.zaltatro.dj.android.bg_progress_crash");
            BroadcastHelper.sendBroadcast2(ki);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            if (killAfterDelay) {
                // With no earlier handler, the kill waits 500 ms after the broadcast is sent;
                // otherwise the process is killed at once.
                KGCommonApplication.getHandler().postDelayed(() -> {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }, 500);
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }
}
