/*
 * Feeds song segments to AutomixTransitionProcess, which renders their transitions into one output
 * file, and relays its events to a TransitionCallback tagged with a caller-chosen transition id.
 * startTransition gathers each segment's song, beat and segment-data paths and its start and end
 * into parallel arrays. startTransitionWithFiles validates those arrays, builds the process input
 * and listener, and starts the process. The boolean only says the inputs passed validation and
 * startProcess was called; the outcome arrives through the listener.
 */
package dj.mix.playback.automix;

import android.util.Log;

import com.zaltatro.common.player.kugouplayer.AutomixTransitionProcess;
import com.zaltatro.dj.business.mixing.model.SongSegment;

import java.util.List;

public class AutomixTransitionRunner {
    public interface TransitionCallback {
        /**
         * 开始操作
         */
        void onStart(long transitionId);

        /**
         * 过渡衔接处理进度
         */
        void onProgress(long transitionId, int progress);

        /**
         * 操作完成
         */
        void onComplete(long transitionId);

        /**
         * 操作失败
         */
        void onFailed(long transitionId, int errorCode);
    }

    public AutomixTransitionProcess process;
    public AutomixTransitionProcess.OnAutomixTransitionProcessListener processListener;

    public AutomixTransitionRunner() {
        // Each runner keeps the instance returned by getInstance instead of creating its own
        // process.
        process = AutomixTransitionProcess.getInstance();
    }

    /**
     * 开始衔接操作
     */
    public boolean startTransition(long transitionId, List<SongSegment> segments, int sampleRate, String outputFileName, TransitionCallback callback) {
        //非hash歌曲文件，节拍文件，音乐片段类型文件
        String[] orignDiskFiles = new String[segments.size()];
        String[] dbDataFiles = new String[segments.size()];
        String[] segDataFiles = new String[segments.size()];
        long[] startPos = new long[segments.size()];
        long[] endPos = new long[segments.size()];

        // Index i in every array describes segment i, so the arrays keep the order of the segments
        // passed in.
        for (int i = 0; i < segments.size(); i++) {
            SongSegment s = segments.get(i);
            //非hash歌曲文件，节拍文件，音乐片段类型文件
            orignDiskFiles[i] = s.extra;
            dbDataFiles[i] = s.tagOne;
            segDataFiles[i] = s.tagTwo;
            //截取的起始和结束位置
            startPos[i] = s.startMs;
            endPos[i] = s.endMs;
        }

        return startTransitionWithFiles(transitionId, orignDiskFiles, startPos, endPos, dbDataFiles, segDataFiles, sampleRate, outputFileName, callback);
    }

    public boolean startTransitionWithFiles(long transitionId, String[] orignDiskFiles, long[] startPos, long[] endPos, String[] dbDataFiles, String[] segDataFiles, int sampleRate, String outputFileName, TransitionCallback callback) {
        // A transition needs at least two songs; with fewer, false is returned and the process is
        // never touched.
        if (orignDiskFiles.length < 2) return false;

        // All five arrays must be the same length; any mismatch returns false before any input is
        // built.
        if (orignDiskFiles.length != dbDataFiles.length || orignDiskFiles.length != segDataFiles.length
                || orignDiskFiles.length != startPos.length || orignDiskFiles.length != endPos.length
        ) return false;

        AutomixTransitionProcess.InputSong[] inputSongs = new AutomixTransitionProcess.InputSong[orignDiskFiles.length];

        for (int i = 0; i < inputSongs.length; i++) {
            AutomixTransitionProcess.InputSong inputSong = new AutomixTransitionProcess.InputSong();
            // Paths are sent as bytes in the platform default charset, so a null path in any array
            // throws NullPointerException here.
            inputSong.songFileName = orignDiskFiles[i].getBytes();
            //非hash歌曲dbn文件
            inputSong.mixDbdataFileName = dbDataFiles[i].getBytes();
            //非hash歌曲seg文件
            inputSong.mixSegdataFileName = segDataFiles[i].getBytes();
            inputSong.startMs = startPos[i];
            inputSong.endMs = endPos[i];
            inputSongs[i] = inputSong;
        }

        AutomixTransitionProcess.InputParam inputParam = new AutomixTransitionProcess.InputParam();
        //过渡衔接操作的输入歌曲们
        inputParam.inputSongs = inputSongs;
        //输出的采样率
        inputParam.sampleRate = sampleRate;
        //一定要有值，否则会有异常
        inputParam.outputFileName = outputFileName.getBytes();

        // The listener is kept in processListener and set on the process before startProcess is
        // called.
        processListener = (type, subType, progress, extra) -> {
            // Type 1 maps to onStart, type 2 with subType 0 to onProgress, type 3 to onFailed with
            // subType as the error code, and type 4 to onComplete. A type-2 user stop is only
            // logged, so the callback gets neither onComplete nor onFailed for it; other types are
            // ignored.
            if (type == 1) {
                callback.onStart(transitionId);
            } else if (type == 2) {
                if (subType == 0) {
                    Log.d("auto_mix", "covert progress " + progress);
                    callback.onProgress(transitionId,progress);
                } else if (subType == 1) {
                    //被用户手动停止的
                    Log.d("auto_mix", "covert stop by user " + progress);
                }
            } else if (type == 3) {
                //subType 错误码
                callback.onFailed(transitionId,subType);
            } else if (type == 4) {
                callback.onComplete(transitionId);
            }
        };

        process.setOnAutomixTransitionProcessListener(processListener);
        process.startProcess(inputParam);

        return true;
    }

    /**
     * 释放
     */
    public void release() {
        process.release();
    }
}
