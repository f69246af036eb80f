/*
 * Accumulates timing for one track from elapsed-realtime milliseconds supplied by the caller,
 * where -1 marks an unset timestamp. Paired calls open and close three kinds of interval, summed
 * into pausedTotal, seekTotal and stallTotal. getDelay subtracts all three from the time since
 * startTime. firstTime and mediaTime are write-once and keep only their first value. isNew,
 * isRequested and state are set by the tracker and read when it reports.
 */
package player.apm;

import android.os.SystemClock;

import com.zaltatro.framework.service.entity.KGMusicWrapper;

public class PlayTimeRecord {

    public KGMusicWrapper wrapper = null;
    public long startTime = -1;//开始播放的时间
    public long segmentStart = -1;//暂停到拖动中间的开始时间
    public long stopTime = -1;//暂停的时间
    public long pausedTotal = 0;//总的暂停时间
    public long seekTotal = 0;//总的拖动
    public long stallStart = -1;//卡顿
    public long stallTotal = 0;//卡顿总时长
    public long state = 1;//播放加载情况
    public boolean isNew = true;
    public boolean isRequested = false;
    public boolean recording = false;
    public boolean listenPart = false;
    public long firstTime = -1;//第一次启动事件
    public long mediaTime = -1;//mediaplayer的time

    public void markRequested() {
        isRequested = true;
    }

    public PlayTimeRecord(KGMusicWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public long getFirstTime() {
        return firstTime;
    }

    /**
     * Only the first call takes effect; later calls leave the original value.
     */
    public void setFirstTime(long time) {
        if (firstTime == -1) {
            this.firstTime = time;
        }
    }

    public void setListenPart(boolean isListenPart) {
        listenPart = isListenPart;
    }

    /**
     * Opens an interval only if none is open, so a repeated call keeps the earlier start.
     */
    public void startSegment(long time) {
        if (segmentStart == -1) {
            segmentStart = time;
        }
    }

    /**
     * While recording, the first call sets startTime instead of counting an interval. Later calls
     * add the open interval to pausedTotal; for example, segmentStart 5000 and time 7000 add 2000.
     * The open mark is cleared in every case.
     */
    public void endSegment(long time) {
        if (recording) {
            if (startTime == -1) {
                startTime = time;
            } else {
                if (segmentStart != -1) {
                    pausedTotal += time - segmentStart;
                }
            }
        }
        segmentStart = -1;
    }

    public void startPause(long time) {
        stopTime = time;
    }

    /**
     * Adds the time since startPause to seekTotal; for example, 3000 to 3500 adds 500. Without a
     * prior startPause nothing is added.
     */
    public void endPause(long time) {
        if (stopTime != -1) {
            seekTotal += time - stopTime;
        }
        stopTime = -1;
    }

    public void startStall(long time) {
        stallStart = time;
    }

    /**
     * Ignored unless startStall opened an interval, so a second call adds nothing.
     */
    public void endStall(long time) {
        if (stallStart != -1) {
            stallTotal += time - stallStart;
            stallStart = -1;
        }
    }

    public void setState(long state) {
        this.state = state;
    }

    public void clearNew(String state) {
        isNew = false;
    }

    public boolean isRequested() {
        return isRequested;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setMediaTime(long temp) {
        if (mediaTime == -1) {
            mediaTime = temp;
        }
    }

    public KGMusicWrapper getWrapper() {
        return wrapper;
    }


    /**
     * 延迟时间
     */
    public long getDelay() {
        // Any open segment is folded into pausedTotal before subtracting. Example: startTime 1000,
        // now 11000, paused 2000, seek 500 and stall 300 give 7200. Without a startTime the result
        // is 0.
        long endTime = SystemClock.elapsedRealtime();
        if (segmentStart != -1) {
            pausedTotal += endTime - segmentStart;
        }
        if (startTime == -1) {
            return 0;
        }
        long delay = endTime - startTime - pausedTotal - seekTotal - stallTotal;
        return delay;
    }

    /**
     * Falls back to the current time when no positive media time was stored.
     */
    public long getMediaTime() {
        if (mediaTime > 0) {
            return mediaTime;
        } else {
            return SystemClock.elapsedRealtime();
        }
    }

    public String getStateString() {
        return String.valueOf(state);
    }

    public long getState() {
        return state;
    }

    public boolean isListenPart() {
        return listenPart;
    }
}
