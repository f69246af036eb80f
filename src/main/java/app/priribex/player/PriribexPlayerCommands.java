/*
 * Sends player-room commands to the playback service as static one-shot calls. Each command method
 * gets the service from PlaybackServiceUtil.getRemoteService. It then packs its values into
 * addToQueue, setItemTitle or sendCommand under a fixed integer code, or registers or unregisters
 * a voice callback. Any Exception from these calls, whether a RemoteException or a runtime
 * failure, is passed to LogUtils.handleException and swallowed, so callers get no sign that a
 * command was lost.
 */
package app.priribex.player;

import android.os.Bundle;
import android.text.TextUtils;

import app.env.CommonEnvManager;
import app.event.filter.PriribexGroupManager;
import app.event.filter.PririBexMemberManager;
import app.priribex.common.PririBexUtils;
import app.util.LogUtils;
import com.zaltatro.framework.service.PlaybackServiceUtil;

public class PriribexPlayerCommands extends PlaybackServiceUtil {
    public static boolean isSupported() {
        return false;
    }

    public static void reportStatus() {
        try {
            // Sends code 13 with the group state and the muted count as the two ints and the room
            // type as a decimal string; for example, room type 2 becomes "2".
            int state = PriribexGroupManager.getInstance().getState();
            int size = PririBexMemberManager.getInstance().getMutedCount();
            int roomUserCount = PriribexGroupManager.getInstance().getRoomType();
            PlaybackServiceUtil.getRemoteService().addToQueue(13, state, size, String.valueOf(roomUserCount));
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }

    public static void reportPlayCount() {
        try {
            int state = PriribexGroupManager.getInstance().getManageLinkState();
            // Code 31 carries only the manage-link state, and its string argument is null.
            PlaybackServiceUtil.getRemoteService().setItemTitle(31, state, null);
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }

    public static void sendRoomMessage(long strategyId, String jsonMsg) {
        try {
            // Code 32 passes the strategy id and the JSON text unchanged, with 0 in the second
            // numeric slot.
            PlaybackServiceUtil.getRemoteService().addToQueue(32, strategyId, 0, jsonMsg);
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }

    public static void setHostId(long hostId) {
        Bundle bundle = new Bundle();
        bundle.putLong("hostId", hostId);
        try {
            PlaybackServiceUtil.getRemoteService().sendCommand(10, bundle);
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }

    public static void registerVoiceCallback(VoicePlayCallbackAdapter callback) {
        try {
            // The adapter is itself a Binder stub, so the service can call back into it through
            // its binder.
            PlaybackServiceUtil.getRemoteService().registerCallback(callback);
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }

    public static void unregisterVoiceCallback(VoicePlayCallbackAdapter callback) {
        try {
            PlaybackServiceUtil.getRemoteService().unregisterCallback(callback);
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }

    public static void setRoomMode(int mode) {
        try {
            PlaybackServiceUtil.getRemoteService().setItemTitle(1, mode, null);
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }

    public static void setEffectLevel(int effect) {
        try {
            PlaybackServiceUtil.getRemoteService().setItemTitle(41, effect, null);
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }

    public static void setMicState(int state) {
        // When PririBexUtils.isFullImageEnabled() is false, nothing is sent and nothing is logged.
        if (PririBexUtils.isFullImageEnabled()) {
            try {
                PlaybackServiceUtil.getRemoteService().setItemTitle(2, state, null);
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
    }

    public static void notifyLiveState(boolean isLiveStatus, boolean isAnchor, int preRoomType, Bundle bundle) {
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("liveStatus", isLiveStatus);
        bundle2.putBoolean("isAnchor", isAnchor);
        // The preRoomType argument travels under the key preRoomId.
        bundle2.putInt("preRoomId", preRoomType);
        if (bundle != null) {
            // Optional extras are copied only when meaningful. An empty or missing source is left
            // out, and so is an is_followed of 0, which getInt also returns for a missing key. For
            // example, {source: "", is_followed: 1} forwards only is_followed.
            String source = bundle.getString("source", "");
            if (!TextUtils.isEmpty(source)) {
                bundle2.putString("source", source);
            }
            int isFollowed = bundle.getInt("is_followed");
            if (isFollowed != 0) {
                bundle2.putInt("is_followed", isFollowed);
            }
        }
        try {
            PlaybackServiceUtil.getRemoteService().sendCommand(7, bundle2);
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }

    public static void setOwnerId(long userId) {
        Bundle bundle = new Bundle();
        bundle.putLong("ownerId", userId);
        try {
            PlaybackServiceUtil.getRemoteService().sendCommand(101, bundle);
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }

    public static void sendVolumeChange(int vol, long userId) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("volume", vol);
        // The operator is the current user id from CommonEnvManager; only the receiver comes from
        // the caller.
        mBundle.putLong("operatorId", CommonEnvManager.getUserId());
        mBundle.putLong("receiverId", userId);
        try {
            PlaybackServiceUtil.getRemoteService().sendCommand(8, mBundle);
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }
}
