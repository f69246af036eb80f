/*
 * Sends tagged fee log messages either to the LogUtils logger or to a shared file writer,
 * depending on LogUtils verbosity. The writer is built once by a static holder and queues each
 * entry as an Instruction2 on a "KGFeeLog" handler, which stamps the time and appends one line to
 * the fee log file. Building the writer also starts a background sweep of old files in the fee
 * directory.
 */
package app.fee;

import app.common.AppConstants;
import app.instruction.Instruction2;
import app.instruction.InstructionHandler;
import app.util.AsyncRunner;
import app.util.FileUtils;
import app.util.LogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class FeeLog {

    /**
     * In verbose mode the message goes only to the file; otherwise it goes only to the logger at
     * error level.
     */
    public static void log(final String tag, final String content) {
        if (LogUtils.isVerbose()) {
            writeToLogger(tag, content);
        } else {
            LogUtils.error(tag, content);
        }
    }

    /**
     * Unlike log, the info-level logger call happens in every mode, and the file copy is added
     * only when verbose.
     */
    public static void logBoth(final String tag, final String content) {
        if (LogUtils.isVerbose()) {
            writeToLogger(tag, content);
        }
        LogUtils.info(tag, content);
    }

    public static void logToFile(String tag, String content) {
        writeToLogger(tag, content);
    }

    /**
     * The first call loads InstanceHolder, which constructs the FeeWriter and so also starts the
     * expired-file cleanup.
     */
    public static void writeToLogger(String tag, String content) {
        boolean enabled = LogUtils.toastEnabled;
        InstanceHolder.getInstance().write(tag, content);
    }

    public static void logRaw(String tag, String content) {
        LogUtils.warn(tag, content);
    }

    public static class FeeWriter {

        public static final String logDir = AppConstants.ROOT_DIR + "fee/";
        public static final String logFile = logDir + "fee_log.log";
        /**
         * Three days, which is 259,200,000 ms.
         */
        public static final long expireMillis = TimeUnit.DAYS.toMillis(3);

        /**
         * The Date and formatter are reused for every entry and are touched only in
         * handleInstruction.
         */
        public final Date date = new Date();
        public final LogHandler logHandler = new LogHandler();
        public final SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss.SSS", Locale.CHINA);

        public FeeWriter() {
            cleanExpiredFiles();
        }

        /**
         * Only "tag TAB content" is queued here, and the handler adds the timestamp prefix.
         */
        public void write(String tag, String content) {
            Instruction2 instruction = Instruction2.obtain();
            instruction.obj1 = tag + "\t" + content;
            logHandler.sendInstruction(instruction);
        }

        // Deletes files in the log directory older than the expiry time, except the current log file.
        public void cleanExpiredFiles() {
            AsyncRunner.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {
                    File dir = new File(logDir);
                    File[] list = dir.listFiles();
                    if (list == null) {
                        return;
                    }
                    for (File file : list) {
                        if (file == null) {
                            continue;
                        }
                        if (logFile.equals(file.getAbsolutePath())) {
                            continue;
                        }
                        // Math.abs makes a file dated more than three days in the future expire
                        // too.
                        if (Math.abs(System.currentTimeMillis() - file.lastModified()) > expireMillis) {
                            boolean result = file.delete();
                            if (LogUtils.toastEnabled) {
                                LogUtils.debug("KGFeeLog", "delete expire file \"" + file.getAbsolutePath() + "\" " + result);
                            }
                        }
                    }
                }
            });
        }

        public void onEntryHandled() {

        }

        public class LogHandler extends InstructionHandler {

            public LogHandler() {
                super("KGFeeLog");
            }

            @Override
            public void handleInstruction(Instruction2 instruction) {
                // The timestamp is taken when the handler processes the entry, not when write
                // queued it.
                date.setTime(System.currentTimeMillis());
                FileUtils.appendText(logFile, dateFormat.format(date) + "\t" + instruction.obj1 + "\n");
                onEntryHandled();
            }
        }
    }

    public static class StartTime {
        public long createdAt;

        public StartTime() {
            // Wall-clock milliseconds at construction.
            createdAt = System.currentTimeMillis();
        }
    }

    public static class InstanceHolder {

        /**
         * Created on first access to InstanceHolder, during class initialization, so it is built
         * once.
         */
        public static final FeeWriter instance = new FeeWriter();

        public static FeeWriter getInstance() {
            return instance;
        }

    }

}
