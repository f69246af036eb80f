package app.priribex.player;

import android.os.Bundle;
import android.os.RemoteException;

import com.zaltatro.android.priribex.bean.KGMusicFavWrapper;
import com.zaltatro.android.priribex.player.PriribexInfo;

import app.priribex.live.trace.MusicForbiddenChecker;
import app.priribex.live.trace.PlaySongTraceListener;
import app.util.LogUtils;
import dj.notification.UpdateCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live room's player. The room's audio stream comes from the live server and its native player, which can't
 * be had here: this player keeps the room, the queue (playList, the songs waiting; djWrapList, the songs asked
 * for) and the play state, and tells the room's callbacks about each change, as the stream's player would.
 */
public class PriribexPlayerManager2 extends PriribexPlayerManager {

    public static final Object wrapListLock = new Object();
    public static final Object djListLock = new Object();

    private static volatile PriribexPlayerManager2 instance;

    public final ArrayList<KGMusicFavWrapper> playList = new ArrayList<KGMusicFavWrapper>();
    public final ArrayList<KGMusicFavWrapper> djWrapList = new ArrayList<KGMusicFavWrapper>();

    private final List<PriribexVoicePlayCallback> listeners = new CopyOnWriteArrayList<PriribexVoicePlayCallback>();
    private final CallbackBroadcaster broadcaster = new CallbackBroadcaster(this);
    public final MusicForbiddenChecker forbiddenChecker = new MusicForbiddenChecker(this);
    private final PlaySongTraceListener traceListener = new PlaySongTraceListener(this);

    private PriribexInfo roomInfo;
    private PriribexPlayerCallback playerCallback;
    private UpdateCallback playbackListener;
    private String clientId;
    private boolean connected;
    private boolean playing;
    private int playbackMode;
    private int position;
    private long progress;

    public static PriribexPlayerManager2 getInstance2() {
        if (instance == null) {
            synchronized (PriribexPlayerManager2.class) {
                if (instance == null) {
                    instance = new PriribexPlayerManager2();
                }
            }
        }
        return instance;
    }

    public List<PriribexVoicePlayCallback> getListeners() {
        return listeners;
    }

    @Override
    public void joinRoom(PriribexInfo roomInfo, PriribexPlayerCallback callback, String clientId) {
        this.roomInfo = roomInfo;
        this.playerCallback = callback;
        this.clientId = clientId;
        connected = roomInfo != null && roomInfo.priribexId > 0;
        applyRoomInfo(roomInfo);
        notifyPlayer(connected ? 1 : 0, roomInfo == null ? 0 : roomInfo.priribexId, clientId);
        broadcaster.dispatchDefault();
    }

    @Override
    public int play(int type, long songId, int mode, String url) {
        if (!connected) {
            return -1;
        }
        playing = true;
        progress = 0;
        notifyPlayer(2, type, url);
        broadcaster.dispatch(2, songId, url);
        notifyListener();
        return 0;
    }

    @Override
    public int sendCommand(int command, Bundle bundle) {
        broadcaster.dispatch(command, 0, bundle == null ? null : bundle.toString());
        return connected ? 0 : -1;
    }

    @Override
    public void seekTo(int position, int progress) {
        this.position = position;
        this.progress = progress;
        broadcaster.dispatch(4, progress, null);
    }

    @Override
    public void sendMessage(int type, int value, String message) {
        notifyPlayer(type, value, message);
    }

    @Override
    public void setPlaybackListener(UpdateCallback updateCallback) {
        this.playbackListener = updateCallback;
    }

    @Override
    public void setPlaybackMode(int mode) {
        this.playbackMode = mode;
        if (playerCallback != null) {
            try {
                playerCallback.setRepeatMode(mode);
            } catch (RemoteException e) {
                LogUtils.handleException(e);
            }
        }
    }

    @Override
    public void stop() {
        playing = false;
        connected = false;
        traceListener.onEnd();
        forbiddenChecker.clearCache();
        synchronized (wrapListLock) {
            playList.clear();
        }
        synchronized (djListLock) {
            djWrapList.clear();
        }
        broadcaster.dispatch(3, 0, null);
        notifyListener();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void pause() {
        playing = false;
        broadcaster.dispatch(5, progress, null);
        notifyListener();
    }

    @Override
    public void skipTo(int position) {
        synchronized (wrapListLock) {
            if (position < 0 || position >= playList.size()) {
                return;
            }
            this.position = position;
        }
        progress = 0;
        broadcaster.dispatch(6, position, null);
        notifyListener();
    }

    @Override
    public void setVoiceCallback(PriribexVoicePlayCallback callback) {
        if (callback != null && !listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    @Override
    public void removeVoiceCallback(PriribexVoicePlayCallback callback) {
        listeners.remove(callback);
    }

    private void notifyPlayer(int event, int value, String data) {
        PriribexPlayerCallback callback = playerCallback;
        if (callback != null) {
            try {
                callback.notifyEvent(event, value, data);
            } catch (RemoteException e) {
                LogUtils.handleException(e);
            }
        }
    }

    private void notifyListener() {
        UpdateCallback listener = playbackListener;
        if (listener != null) {
            listener.onUpdate();
        }
    }
}
