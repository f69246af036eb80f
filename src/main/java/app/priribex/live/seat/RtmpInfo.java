/*
 * Carries the result of a stream address lookup: status and error details, candidate URLs, timing,
 * mode, style, delay, quality, a token and attached network measurement data, mostly through plain
 * getters and setters. getFirstUrl picks the first usable address from the list, and isOnline and
 * isLiveFlag turn integer codes into booleans.
 */
package app.priribex.live.seat;

import android.text.TextUtils;

import com.zaltatro.common.apm.auto.net.NetApmData;

import java.util.List;

public class RtmpInfo {
    public int status;
    public String error;
    public int errorCode;
    public List<String> urls;
    public long timestamp;
    public int liveMode;
    public int liveStyle;
    public NetApmData apmData;
    public int liveFlag;
    public int delay;
    public int quality;
    public String token;

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLiveFlag(int liveFlag) {
        this.liveFlag = liveFlag;
    }

    public int getDelay() {
        return delay;
    }

    public NetApmData getApmData() {
        return apmData;
    }

    public int getQuality() {
        return quality;
    }

    /**
     * Walks the list in order and returns the first entry that is neither null nor empty, so for
     * ["", null, "a"] it returns "a". A null list, an empty list or a list of only blank entries
     * yields null.
     */
    public String getFirstUrl() {
        if (urls != null && urls.size() > 0) {
            for (String pair : urls) {
                if (!TextUtils.isEmpty(pair)) return pair;
            }
        }
        return null;
    }

    public List<String> getUrls() {
        return urls;
    }

    public boolean isLiveFlag() {
        // Only 1 counts as set, so any other value returns false.
        return liveFlag == 1;
    }

    public boolean isOnline() {
        // Only status 1 counts as online.
        return status == 1;
    }

    @Override
    public String toString() {
        // Leaves out delay, quality, liveFlag, the token and the measurement data.
        return "RTMPInfo{" + "status=" + status + "liveMode=" + liveMode + "liveStyle=" + liveStyle + ", error='" + error + '\'' + ", errcode=" + errorCode + ", timestamp=" + timestamp + ", urls=" + urls + '}';
    }

    public void setApmData(NetApmData apmData) {
        this.apmData = apmData;
    }

    public int getLiveMode() {
        return liveMode;
    }

    public int getLiveStyle() {
        return liveStyle;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setLiveMode(int liveMode) {
        this.liveMode = liveMode;
    }

    public void setLiveStyle(int liveStyle) {
        this.liveStyle = liveStyle;
    }

    /**
     * The body is empty, so a server time passed here is not stored; timestamp changes only
     * through setTimestamp.
     */
    public void onTimestamp(long svrtime) {

    }

    public String getToken() {
        return token;
    }

    /**
     * The given signature is stored as the token unchanged.
     */
    public void setToken(String signature) {
        this.token = signature;
    }
}
