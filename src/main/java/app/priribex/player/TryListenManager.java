/*
 * Holds trial listening state, made of a song key, a voice key, a wrapper and a play status, and
 * forwards voice calls to registered remote callbacks. identifyPlayVoice reports the voice track
 * when the play status is 2 and the song track otherwise. It calls notifyAndUpdate, which notifies
 * the callbacks and resets the play status, then clears the reported key unless the call type is 1
 * or 5. stopListen with mode 1 also clears all state afterwards.
 */
package app.priribex.player;

import android.os.RemoteException;

import com.zaltatro.framework.service.entity.KGMusicWrapper;

import app.util.InitChecker;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TryListenManager {
    public static volatile TryListenManager sInstance;

    public List<TryListener> listeners;
    public List<PriribexVoicePlayCallback> callbacks;
    public final byte[] lock = new byte[0];

    public KGMusicWrapper wrapper = null;
    public String songKey = "";
    public String voiceKey = "";
    public int playStatus = 0;

    public interface TryListener {
    }

    /**
     * Checks initialization on every call, then creates the instance on first use.
     */
    public static TryListenManager getInstance() {
        InitChecker.ensureInitialized();
        if (sInstance == null) {
            sInstance = new TryListenManager();
        }
        return sInstance;
    }

    public final void notifyCallbacks(int callType, String msg, boolean isSubTrack) {
        // Returns when no callback list is set or it is empty; a copy is iterated so the list can
        // change during delivery.
        if (this.callbacks == null || this.callbacks.size() <= 0) {
            return;
        }
        ArrayList<PriribexVoicePlayCallback> arrayList = new ArrayList<PriribexVoicePlayCallback>();
        arrayList.addAll(this.callbacks);

        if (LogUtils.toastEnabled) {
            LogUtils.debug("TryListenManager", "TryListenManager callSecondPlayerCallback: callType = " + callType);
        }

        for (PriribexVoicePlayCallback priribexVoicePlayCallback : arrayList) {
            try {
                if (priribexVoicePlayCallback != null) {
                    // Call type 1 activates the voice; any other type is sent as a status with a
                    // trailing 0.
                    if (callType == 1) {
                        priribexVoicePlayCallback.setVoiceActive(msg, isSubTrack);
                    } else {
                        priribexVoicePlayCallback.notifyVoiceStatus(msg, callType, isSubTrack, 0);
                    }
                }
            } catch (RemoteException e2) {
                LogUtils.handleException(e2);
            }
        }
    }

    public final void resetPlayStatus(int callType) {
        // Play status 2 survives a type 5 call, and every other case resets it to 0.
        if (playStatus == 2) {
            if (callType != 5) {
                playStatus = 0;
            }
        } else {
            playStatus = 0;
        }
    }

    public void addListener(TryListener listener) {
        synchronized (lock) {
            // The listener list is created lazily under the lock, and duplicate listeners are
            // allowed.
            if (listeners == null) {
                listeners = new ArrayList<>(1);
            }
            listeners.add(listener);
        }
    }

    public final void notifyAndUpdate(int callType, String key, boolean isSubTrack) {
        notifyCallbacks(callType, key, isSubTrack);
        // Type 1 only notifies and leaves the play status unchanged.
        if (callType != 1) {
            resetPlayStatus(callType);
        }
    }

    public void stopListen(int mode) {
        // Mode 1 sends type 3 and then clears every field, mode 2 only sends type 3, and other
        // modes do nothing.
        if (mode == 1) {
            identifyPlayVoice(3);
            playStatus = 0;
            songKey = null;
            voiceKey = null;
            wrapper = null;
        } else if (mode == 2) {
            identifyPlayVoice(3);
        }
    }

    public final void identifyPlayVoice(int callType) {
        if (LogUtils.toastEnabled) {
            LogUtils.debug("TryListenManager", "TryListenManager identifyPlayVoice : callType = " + callType + ", playStatus = " + playStatus);
        }

        // With playStatus 2 and a voice key, a type 3 call notifies for the voice track with
        // isSubTrack true, resets the status to 0, then clears voiceKey and wrapper.
        if (playStatus == 2) {
            // Nothing is reported when both the voice key and the wrapper are null; a wrapper with
            // a null voice key still notifies, with a null key.
            if (voiceKey == null && wrapper == null) {
                return;
            }
            notifyAndUpdate(callType, voiceKey, true);
            // Types 1 and 5 keep the key and wrapper for a later call.
            if (callType == 1 || callType == 5) {
                return;
            }
            voiceKey = null;
            wrapper = null;
        } else if (songKey != null) {
            notifyAndUpdate(callType, songKey, false);
            if (callType == 1 || callType == 5) {
                return;
            }
            songKey = null;
        }
    }
}
