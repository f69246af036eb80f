package com.zaltatro.common.player.kugouplayer;

/**
 * Runs an ffmpeg command line for VideoConvert. The ffmpeg runner is native code that can't be had
 * here, so this is a plain stand-in: a task started with execFFMpegTaskAsync reports onError on its
 * own thread, unless it was cancelled first.
 */
public class FFMpegCmdUtil {

    /** Error code reported when the native runner is not there. */
    public static final int ERROR_NO_RUNNER = -1;

    /** Log lines, then the outcome, of one task. */
    public interface LogListener {
        void onReceivedLogMessage(String line);

        void onSuccess(int code, int state, String msg);

        void onError(int code, int state, String msg);
    }

    /** One command line and its listener. */
    public static class FFMpegTask {
        public final String[] args;
        public final LogListener listener;
        public volatile boolean cancelled;

        public FFMpegTask(String[] args, LogListener listener) {
            this.args = args;
            this.listener = listener;
        }

        public void cancel() {
            cancelled = true;
        }
    }

    public static FFMpegTask genFFMpegTask(String[] args, LogListener listener) {
        return new FFMpegTask(args, listener);
    }

    public static void execFFMpegTaskAsync(final FFMpegTask task) {
        if (task == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!task.cancelled && task.listener != null) {
                    task.listener.onError(ERROR_NO_RUNNER, 0, "ffmpeg is not available");
                }
            }
        }, "FFMpegTask").start();
    }
}
