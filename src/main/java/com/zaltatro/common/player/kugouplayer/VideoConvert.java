/*
 * Trims and re-encodes video files by building ffmpeg argument lists and running them as
 * asynchronous FFMpegCmdUtil tasks. startConvert turns the task's log lines into percentage
 * progress and its completion or failure into events; these go through postEventFromNative into
 * EventHandler, a WorkScheduler that calls the listener. startCut copies streams without
 * re-encoding and only logs its progress and outcome. Both store their task in mTask, so starting
 * one cancels any task still running, and stopConvert cancels whichever is current. create builds
 * an instance only after LibraryManager.loadLibrary() succeeds and otherwise returns null.
 */
package com.zaltatro.common.player.kugouplayer;

import android.text.TextUtils;

import com.zaltatro.common.player.utils.KGLog;
import com.zaltatro.common.player.worker.Instruction;
import com.zaltatro.common.player.worker.WorkScheduler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoConvert {
    public static final String TAG = "VideoConvert";

    /**
     * Event kinds delivered as the listener's first argument; for events from startConvert, arg1
     * holds one of the subtype constants below and arg2 a value.
     */
    public static final int VC_MSG_PREPARED = 0;
    public static final int VC_MSG_COMPLETE = 1;
    public static final int VC_MSG_ERROR = 2;
    public static final int VC_MSG_INFO = 3;

    /**
     * Subtypes sent as arg1 with VC_MSG_ERROR; a failed ffmpeg task uses VC_MSG_ERROR_CONVERT and
     * puts the task's code in arg2.
     */
    public static final int VC_MSG_ERROR_INPUT = 0;
    public static final int VC_MSG_ERROR_OUTPUT = 1;
    public static final int VC_MSG_ERROR_SWS_INIT = 2;
    public static final int VC_MSG_ERROR_SWR_INIT = 3;
    public static final int VC_MSG_ERROR_CONVERT = 4;

    /**
     * Subtypes sent as arg1 with VC_MSG_INFO; with VC_MSG_INFO_PROGRESS, arg2 is a percentage from
     * 0 to 100.
     */
    public static final int VC_MSG_INFO_PROGRESS = 0;
    public static final int VC_MSG_INFO_USER_STOP_CONVERT = 1;  //用户停止

    /**
     * The current ffmpeg task; replaced by each start call and set to null by stopConvert.
     */
    public FFMpegCmdUtil.FFMpegTask mTask;
    public OnVideoConvertListener mListener;
    /**
     * EventHandler drops every event while this is 0.
     */
    public long mNativeContext = 0;
    public EventHandler mEventHandler;

    public VideoConvert() {
        // Gives the native side a weak reference, the same form postEventFromNative unwraps, so
        // this reference alone does not keep the instance alive.
        native_setup(new WeakReference<VideoConvert>(this));

        mEventHandler = new EventHandler(this, "VideoConvert");
    }

    public static VideoConvert create() {
        // The constructor calls a native method, so the library must be loaded first; on failure
        // the caller gets null instead of a link error.
        if (LibraryManager.loadLibrary()) {
            return new VideoConvert();
        }

        return null;
    }

    public void release() {
        native_release();
    }

    public void setOnVideoConvertListener(OnVideoConvertListener l) {
        mListener = l;
    }

    /**
     * Cancels the current task and forgets it; does nothing when no task is running.
     */
    public void stopConvert() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }

    public void startConvert(final Param param) {
        // Argument order matters to ffmpeg: -ss and -t before -i seek within the input and limit
        // how much of it is read, and the output path comes last.
        List<String> cmdList = new ArrayList<>();
        cmdList.add("ffmpeg");
        cmdList.add("-ss");
        final long startMs = param.startMs;
        // With these divisions the start time becomes hours:minutes:seconds.millis. For example,
        // 125500 ms gives "0:2:5.500", which is 2 minutes 5.5 seconds.
        long h = startMs / 1000 / 3600;
        long m = (startMs / 1000 / 60) % 60;
        long sec = (startMs / 1000) % 60;
        long s = startMs % 1000;
        cmdList.add(String.format(Locale.US, "%d:%d:%d.%03d", h, m, sec, s));
        // -t is added only when endMs is positive and later than startMs; for example start 1000
        // and end 3500 give 2500 ms and "-t 2.500". Otherwise the input is read to its end.
        if (param.endMs > 0 && param.endMs - param.startMs > 0) {
            long duration = param.endMs - param.startMs;
            long schedule = duration / 1000;
            long scheduleMs = duration % 1000;
            String scheduleStr = String.format(Locale.US, "%d.%03d", schedule, scheduleMs);
            cmdList.add("-t");
            cmdList.add(scheduleStr);
        }
        cmdList.add("-i");
        cmdList.add(param.srcPath);
        // Re-encodes video with libx264 using the superfast preset and main profile, and audio as
        // AAC; -y overwrites an existing output file without asking.
        cmdList.add("-vcodec");
        cmdList.add("libx264");
        cmdList.add("-preset");
        cmdList.add("superfast");
        cmdList.add("-profile:v");
        cmdList.add("main");
        cmdList.add("-acodec");
        cmdList.add("aac");
        cmdList.add("-y");
        cmdList.add(param.destPath);

        String[] args = new String[cmdList.size()];
        cmdList.toArray(args);
        // Captured by the log listener; when it is 0 or negative, as with an endMs of 0, no
        // progress events are sent.
        final long duration = param.endMs - param.startMs;
        // The previous task is cancelled before its replacement is stored, so only one task is
        // tracked at a time.
        if (mTask != null) {
            mTask.cancel();
        }
        mTask = FFMpegCmdUtil.genFFMpegTask(args, new FFMpegCmdUtil.LogListener() {
            @Override
            public void onReceivedLogMessage(String line) {
                if (duration <= 0) {
                    return;
                }
                if (TextUtils.isEmpty(line)) {
                    return;
                }
                // e.g. "time=00:00:27.71"
                final String regex = "time=(\\d+):(\\d+):(\\d+\\.\\d+)";
                final Pattern pattern = Pattern.compile(regex);
                final Matcher matcher = pattern.matcher(line);
                String hourStr = "";
                String minuStr = "";
                String secondStr = "";
                // Lines without a time= field leave the strings empty and are ignored by the check
                // below.
                if (matcher.find()) {
                    hourStr = matcher.group(1);
                    minuStr = matcher.group(2);
                    secondStr = matcher.group(3);
                }
                if (!TextUtils.isEmpty(hourStr) && !TextUtils.isEmpty(minuStr) && !TextUtils.isEmpty(secondStr)) {
                    try {
                        int hour = Integer.parseInt(hourStr);
                        int minute = Integer.parseInt(minuStr);
                        float second = Float.parseFloat(secondStr);

                        // For example time=00:01:00.00 with a duration of 120000 ms gives 60000 ms
                        // and progress 50; the cap holds progress at 100 when the reported time
                        // runs past the duration.
                        float currentMs = hour * 60 * 60 * 1000f + minute * 60 * 1000f + second * 1000;
                        int progress = (int) (currentMs * 100 / duration);
                        if (progress > 100) {
                            progress = 100;
                        }
                        postEventFromNative(new WeakReference<>(VideoConvert.this),
                                VC_MSG_INFO, VC_MSG_INFO_PROGRESS, progress, null);
                    } catch (NumberFormatException e) {
                    }
                }
            }

            @Override
            public void onSuccess(int code, int state, String msg) {
                // Completion is reported as VC_MSG_COMPLETE with both arguments 0.
                postEventFromNative(new WeakReference<VideoConvert>(VideoConvert.this), VC_MSG_COMPLETE, 0, 0, null);
            }

            @Override
            public void onError(int code, int state, String msg) {
                // The task's error code travels in arg2; state and msg are dropped.
                postEventFromNative(new WeakReference<VideoConvert>(VideoConvert.this), VC_MSG_ERROR, VC_MSG_ERROR_CONVERT, code, null);
            }
        });
        // Runs asynchronously, so startConvert returns at once and results arrive only through the
        // listener.
        FFMpegCmdUtil.execFFMpegTaskAsync(mTask);
    }

    /**
     * Cuts the same time range as startConvert but with stream copy, so nothing is re-encoded; its
     * callbacks only write to the log and never reach the listener.
     */
    public void startCut(final Param param) {
        List<String> cmdList = new ArrayList<>();
        cmdList.add("ffmpeg");
        cmdList.add("-ss");
        final long startMs = param.startMs;
        long h = startMs / 1000 / 3600;
        long m = (startMs / 1000 / 60) % 60;
        long sec = (startMs / 1000) % 60;
        long s = startMs % 1000;
        cmdList.add(String.format(Locale.US, "%d:%d:%d.%03d", h, m, sec, s));
        // Same rule as in startConvert: start 0 and end 10000 give "-t 10.000", and with endMs 0
        // the cut runs to the end of the input.
        if (param.endMs > 0 && param.endMs - param.startMs > 0) {
            long duration = param.endMs - param.startMs;
            long schedule = duration / 1000;
            long scheduleMs = duration % 1000;
            String scheduleStr = String.format(Locale.US, "%d.%03d", schedule, scheduleMs);
            cmdList.add("-t");
            cmdList.add(scheduleStr);
        }
        // Placed before -i so it applies to the input seek set by -ss.
        cmdList.add("-accurate_seek");
        cmdList.add("-i");
        cmdList.add(param.srcPath);

        cmdList.add("-codec");
        cmdList.add("copy");
        // Tells ffmpeg to shift timestamps so the copied output does not start with negative ones.
        cmdList.add("-avoid_negative_ts");
        cmdList.add("1");
        cmdList.add(param.destPath);

        String[] args = new String[cmdList.size()];
        cmdList.toArray(args);
        final long duration = param.endMs - param.startMs;
        // This also cancels a running conversion, because both methods share mTask.
        if (mTask != null) {
            mTask.cancel();
        }
        mTask = FFMpegCmdUtil.genFFMpegTask(args, new FFMpegCmdUtil.LogListener() {
            @Override
            public void onReceivedLogMessage(String line) {
                if (duration <= 0) {
                    return;
                }
                if (TextUtils.isEmpty(line)) {
                    return;
                }
                // e.g. "time=00:00:27.71"
                final String regex = "time=(\\d+):(\\d+):(\\d+\\.\\d+)";
                final Pattern pattern = Pattern.compile(regex);
                final Matcher matcher = pattern.matcher(line);
                String hourStr = "";
                String minuStr = "";
                String secondStr = "";
                int progress = 0;
                if (matcher.find()) {
                    hourStr = matcher.group(1);
                    minuStr = matcher.group(2);
                    secondStr = matcher.group(3);
                }
                if (!TextUtils.isEmpty(hourStr) && !TextUtils.isEmpty(minuStr) && !TextUtils.isEmpty(secondStr)) {
                    try {
                        int hour = Integer.parseInt(hourStr);
                        int minute = Integer.parseInt(minuStr);
                        float second = Float.parseFloat(secondStr);

                        float currentMs = hour * 60 * 60 * 1000f + minute * 60 * 1000f + second * 1000;
                        // Computed only for the log line below; a cut posts no progress event.
                        progress = (int) (currentMs * 100 / duration);
                        if (progress > 100) {
                            progress = 100;
                        }
                        KGLog.d("startCut", "progress:" + progress);
                    } catch (NumberFormatException e) {
                    }
                }
            }

            @Override
            public void onSuccess(int code, int state, String msg) {
                KGLog.d("startCut", "onSuccess");
            }

            @Override
            public void onError(int code, int state, String msg) {
                KGLog.d("startCut", "onError ext1：" + code + "|ext2:" + state + "|message:" + msg);
            }
        });
        FFMpegCmdUtil.execFFMpegTaskAsync(mTask);
    }


    /**
     * Runs on the scheduler named "VideoConvert" and calls the listener with each instruction's
     * what, arg1, arg2 and obj cast to byte[].
     */
    public static class EventHandler extends WorkScheduler {
        public VideoConvert mVideoConvert;

        public EventHandler(VideoConvert testPlayer, String name) {
            super(name);
            this.mVideoConvert = testPlayer;
        }

        @Override
        public void handleInstruction(Instruction instruction) {
            VideoConvert player = mVideoConvert;
            // Events are dropped while the native context is 0, and also when no listener is set.
            if (player.mNativeContext == 0) {
                return;
            }
            if (player.mListener != null) {
                player.mListener.onMessage(instruction.what, instruction.arg1, instruction.arg2, (byte[]) instruction.obj);
            }
        }
    }

    /**
     * Called from native code and from the FFmpeg task callbacks.
     * Forwards the event to the event handler of the referenced instance.
     *
     * @param weakThiz A weak reference of VideoConvert instance.
     * @param what     The first parameter of callback event.
     * @param arg1     The second parameter of callback event.
     * @param arg2     The third parameter of callback event.
     * @param obj      The object reference of callback event.
     */
    public static void postEventFromNative(Object weakThiz, int what,
                                           int arg1, int arg2, byte[] obj) {

        // weakThiz must be a WeakReference<VideoConvert>, otherwise the cast throws
        // ClassCastException; once the instance has been collected, the event is dropped.
        VideoConvert player = ((WeakReference<VideoConvert>) weakThiz).get();
        if (player == null) {
            return;
        }
        if (player.mEventHandler != null) {
            Instruction instruction = player.mEventHandler.obtainInstruction(what, arg1, arg2, obj);
            player.mEventHandler.sendInstruction(instruction);
        }
    }

    /**
     * Times are in milliseconds from the start of the source; the start methods read startMs,
     * endMs, srcPath and destPath.
     */
    public static class Param {
        public String x264_params;
        public long startMs;
        public long endMs;
        public String srcPath;
        public String destPath;

        public Param(String src, String dest, long startMs, long endMs) {
            this.srcPath = src;
            this.destPath = dest;
            this.startMs = startMs;
            this.endMs = endMs;
            this.x264_params = "preset=superfast:tune=film:profile=main";
        }
    }

    /**
     * Receives every delivered event as (what, arg1, arg2, obj), with what being one of the
     * VC_MSG_ kinds.
     */
    public interface OnVideoConvertListener {
        void onMessage(int msg, int arg1, int arg2, byte[] obj);
    }

    public final native void native_setup(Object o);

    public final native void native_release();

    public final native void native_startConvert(Object object);

    public final native void native_stopConvert();
}
