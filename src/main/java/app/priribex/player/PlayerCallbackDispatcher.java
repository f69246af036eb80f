/*
 * Holds one process-wide copy of the current channel id, session id and voice flag, and passes
 * channel changes on to registered remote player callbacks. The channel and session setters
 * persist new non-empty values through PririBexPrefs, and every setter tells the single
 * VoicePlayListener. The channel setter also queues notifyCallbacks on AsyncRunner. The callback
 * list is created lazily by addCallback, and every change to it is made while holding lock, while
 * notifyCallbacks walks a copy and drops callbacks whose binder calls fail.
 */
package app.priribex.player;

import android.os.RemoteException;
import android.text.TextUtils;

import app.priribex.common.PririBexPrefs;
import app.util.AsyncRunner;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlayerCallbackDispatcher {
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built object.
     */
    public static volatile PlayerCallbackDispatcher instance;
    public String channelId;
    /**
     * Stays null until the first addCallback, so readers must handle null, as notifyCallbacks
     * does.
     */
    public volatile List<PriribexPlayerCallback> callbacks;
    /**
     * Serves as the monitor for creating and changing callbacks; only its identity matters, so an
     * empty array is enough.
     */
    public final byte[] lock = new byte[0];
    public String sessionId;
    public PlayStateListener stateListener;
    public VoicePlayListener voiceListener;
    public boolean voiceEnabled;

    public interface PlayStateListener {
        void onVoiceStateChanged(boolean z);
    }

    public interface VoicePlayListener {
        void onChannelChanged(String channelId);

        void onSessionChanged(String sessionId);

        void onVoiceEnabledChanged(boolean enabled);
    }

    public static PlayerCallbackDispatcher getInstance() {
        if (instance == null) {
            synchronized (PlayerCallbackDispatcher.class) {
                if (instance == null) {
                    instance = new PlayerCallbackDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Lets callers test for the singleton without creating it, as
     * PriribexPlayerManager.isDispatcherReady does.
     */
    public static boolean isInstanceCreated() {
        return instance != null;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(final String url) {
        // A null, empty or unchanged url leaves the field and prefs alone, but the listener and
        // callbacks below are still notified. The runnable captures the argument rather than the
        // stored field, so they receive exactly what was passed in.
        if (!TextUtils.isEmpty(url) && !url.equals(getChannelId())) {
            this.channelId = url;
            PririBexPrefs.getInstance().setImgUrl(url);
        }
        if (this.voiceListener != null) {
            this.voiceListener.onChannelChanged(url);
        }
        AsyncRunner.getInstance().executeTask(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                PlayerCallbackDispatcher.this.notifyCallbacks(url);
            }
        });
    }

    public List<PriribexPlayerCallback> getCallbacks() {
        return this.callbacks;
    }

    public Object getLock() {
        return this.lock;
    }

    public boolean isVoiceEnabled() {
        return this.voiceEnabled;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        // Uses the same guard as setChannelId, but a session change reaches only the
        // VoicePlayListener, not the registered callbacks.
        if (!TextUtils.isEmpty(sessionId) && !sessionId.equals(getSessionId())) {
            this.sessionId = sessionId;
            PririBexPrefs.getInstance().setName(sessionId);
        }
        if (this.voiceListener != null) {
            this.voiceListener.onSessionChanged(sessionId);
        }
    }

    public PlayStateListener getStateListener() {
        return this.stateListener != null ? this.stateListener : null;
    }

    public void setVoiceEnabled(boolean enabled) {
        this.voiceEnabled = enabled;
        if (this.voiceListener != null) {
            this.voiceListener.onVoiceEnabledChanged(enabled);
        }
    }

    /**
     * Null callbacks are ignored. Duplicates are judged by the getPlayerState value, not by object
     * identity: if an existing entry reports 3 and the new one also reports 3, the new one is not
     * added.
     */
    public void addCallback(PriribexPlayerCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (this.lock) {
            if (this.callbacks == null) {
                this.callbacks = new ArrayList<>();
            }
            boolean isExist = false;
            Iterator<PriribexPlayerCallback> it = this.callbacks.iterator();
            while (it.hasNext()) {
                PriribexPlayerCallback call = it.next();
                if (call != null) {
                    try {
                        if (call.getPlayerState() == callback.getPlayerState()) {
                            isExist = true;
                        }
                    } catch (RemoteException e) {
                        LogUtils.handleException(e);
                    }
                }
            }
            if (!isExist) {
                this.callbacks.add(callback);
            }
        }
        if (LogUtils.toastEnabled) {
            LogUtils.error("jdoe", "歌曲播放注册后：" + this.callbacks.size());
        }
    }

    public void setVoiceListener(VoicePlayListener listener) {
        this.voiceListener = listener;
    }

    public final void notifyCallbacks(String url) {
        if (this.callbacks == null) {
            return;
        }
        // Walking a copy lets the binder calls below run without holding lock while addCallback
        // changes the shared list.
        List<PriribexPlayerCallback> callList = new ArrayList<>(this.callbacks);
        if (callList.size() > 0) {
            Iterator<PriribexPlayerCallback> it = callList.iterator();
            while (it.hasNext()) {
                PriribexPlayerCallback playerCallback = it.next();
                if (playerCallback != null) {
                    try {
                        // For example, mode 5 (binary 101) passes the test below and receives
                        // event 2 with value 0 and the url, while mode 3 (binary 011) is skipped.
                        int mode = playerCallback.getMode();
                        // only callbacks whose mode has bit 4 set receive this event
                        if ((mode & 4) != 0) {
                            playerCallback.notifyEvent(2, 0, url);
                        }
                    } catch (RemoteException e) {
                        // A failure in getMode or notifyEvent removes the callback from the copy
                        // and, under lock, from the shared list, so later channel changes do not
                        // try it again.
                        it.remove();
                        synchronized (this.lock) {
                            this.callbacks.remove(playerCallback);
                        }
                        LogUtils.handleException(e);
                    }
                }
            }
        }
    }
}
