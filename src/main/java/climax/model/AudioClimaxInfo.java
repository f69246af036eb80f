/*
 * Holds one highlight segment of a track as a start and an end time, which the climax response
 * parser fills and range-checks.
 */
package climax.model;

/**
 * 音乐高潮数据
 */
public class AudioClimaxInfo {
    public long startTime;
    public long endTime;

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setAudioId(int audioId) {

    }

    public void setHash(String hash) {

    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
