/*
 * Declares the abstract player API that a host supplies through HostConfig's router, and gathers
 * static helpers for room state. The static getters and setters forward to the
 * PlayerCallbackDispatcher singleton. The getters return an empty string whenever
 * PlaybackServiceUtil.isEffectEnabled() is false. applyRoomInfo compares against those getters and
 * writes new values back through the setters.
 */
package app.priribex.player;

import android.os.Bundle;
import android.text.TextUtils;

import app.host.HostConfig;
import com.zaltatro.android.priribex.player.PriribexInfo;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import dj.notification.UpdateCallback;

public abstract class PriribexPlayerManager {
    /**
     * Defaults to 1 until applyRoomInfo replaces it with the room's status value.
     */
    public static int playbackVolume = 1;
    public static boolean hasRoomInfo;

    public abstract int play(int type, long songId, int mode, String url);

    public abstract int sendCommand(int command, Bundle bundle);

    public abstract void seekTo(int position, int progress);

    public abstract void sendMessage(int type, int value, String message);

    public abstract void setPlaybackListener(UpdateCallback updateCallback);

    public abstract void setPlaybackMode(int mode);

    public abstract void stop();

    public static PriribexPlayerManager getInstance() {
        return HostConfig.getInstance().getRouter().getPresenter();
    }

    public static String getChannelId() {
        // Can still return null when the service is available but no channel id has been set yet.
        return !isServiceAvailable() ? "" : PlayerCallbackDispatcher.getInstance().getChannelId();
    }

    public static String getSessionId() {
        return !isServiceAvailable() ? "" : PlayerCallbackDispatcher.getInstance().getSessionId();
    }

    public static void setChannelId(String channelId) {
        // Forwards even when the service is unavailable; the dispatcher applies its own empty and
        // equality checks.
        PlayerCallbackDispatcher.getInstance().setChannelId(channelId);
    }

    public static void setSessionId(String sessionId) {
        PlayerCallbackDispatcher.getInstance().setSessionId(sessionId);
    }

    public static void addCallback(PriribexPlayerCallback callback) {
        PlayerCallbackDispatcher.getInstance().addCallback(callback);
    }

    public static void setVoiceEnabled(boolean voiceEnabled) {
        PlayerCallbackDispatcher.getInstance().setVoiceEnabled(voiceEnabled);
    }

    public static boolean isDispatcherReady() {
        // isInstanceCreated is checked first, so this query never creates the dispatcher.
        return PlayerCallbackDispatcher.isInstanceCreated() && PlayerCallbackDispatcher.getInstance().isVoiceEnabled();
    }

    public static boolean isServiceAvailable() {
        return PlaybackServiceUtil.isEffectEnabled();
    }

    public static void setPlaybackVolume(int vol) {
        playbackVolume = vol;
    }

    public abstract void joinRoom(PriribexInfo roomInfo, PriribexPlayerCallback callback, String clientId);

    public abstract boolean isPlaying();

    public abstract boolean isConnected();

    public abstract void pause();

    public abstract void skipTo(int position);

    public abstract void setVoiceCallback(PriribexVoicePlayCallback callback);

    public abstract void removeVoiceCallback(PriribexVoicePlayCallback callback);

    /**
     * Stores the room's name and url; returns true when either changed while the service is available.
     */
    public static boolean applyRoomInfo(PriribexInfo priribexInfo) {
        // Null info or an id of 0 or below returns false and leaves all state unchanged, including
        // hasRoomInfo and the volume.
        if (priribexInfo == null || priribexInfo.getPriribexId() <= 0) {
            return false;
        }
        boolean changed = false;
        if (!TextUtils.isEmpty(priribexInfo.getPriribexName()) && !priribexInfo.getPriribexName().equals(getSessionId())) {
            setSessionId(priribexInfo.getPriribexName());
            changed = true;
        }
        if (!TextUtils.isEmpty(priribexInfo.getPriribexUrl()) && !priribexInfo.getPriribexUrl().equals(getChannelId())) {
            setChannelId(priribexInfo.getPriribexUrl());
            changed = true;
        }
        // Set, and the volume updated, even when neither the name nor the url changed.
        hasRoomInfo = true;
        setPlaybackVolume(priribexInfo.getPriribexStatus());
        // When the service is off, the getters return empty strings, so any non-empty name or url
        // is written, yet the result is false. Example: with the service on, the same name and a
        // new url, only setChannelId runs and true is returned.
        return changed && isServiceAvailable();
    }
}
