package app.dravalor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;

import com.zaltatro.android.app.receiver.ListenNetStateReceiver;
import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.priribex.player.PriribexInfo;
import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.musicfees.mediastore.entity.HashOffset;
import com.zaltatro.common.player.kugouplayer.KGMediaSessionManager;
import com.zaltatro.common.player.kugouplayer.KGRemoteControlClient;
import com.zaltatro.common.player.kugouplayer.PhoneAndHeadsetListener;
import com.zaltatro.common.player.manager.DJPlayerManager;
import com.zaltatro.common.player.manager.IKGLyricChangeListener;
import com.zaltatro.common.player.manager.IPlayStateListener;
import com.zaltatro.common.player.manager.KGLyricPositionEntity;
import com.zaltatro.common.player.manager.KGSecondPlayerManager;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.zaltatro.framework.service.entity.PlaybackCommonVariable;
import com.zaltatro.module.playercore.dependency.PlayerEnv;

import app.util.AsyncRunner;
import app.util.IntentUtils;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.priribex.player.PriribexPlayerCallback;
import app.priribex.player.PriribexPlayerManager;
import app.priribex.player.PriribexVoicePlayCallback;
import app.lyric.avatar.LyricAvatarOperator;
import app.lyric.avatar.LyricWidgetController;
import app.lyric.download.DeviceMonitor;
import app.lyric.remote.LyricRefreshHandler;
import app.broadcast.BroadcastHelper;
import app.account.CommonSettingPrefs;
import app.env.CommonEnvManager;
import player.command.CommandIntentHandler;
import player.ipc.PlaybackService;
import dj.notification.PlaybackNotifier;
import dj.notification.UpdateCallback;
import app.task.TaskDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the PlaybackService binder stub and UpdateCallback. getPlayerManager registers this
 * object as the player's notification listener, so the player's notification refreshes arrive in
 * onUpdate. One shared instance serves all clients and is obtained through getInstance.
 */
public class PlaybackImpl extends PlaybackService.Stub implements PlaybackCommonVariable, UpdateCallback {

    /**
     * Published through double-checked locking in getInstance; volatile keeps other threads from
     * seeing a partly constructed object.
     */
    public static volatile PlaybackImpl instance = null;
    /**
     * Created once by init on the background looper; a non-null value also keeps init from posting
     * a second setup message.
     */
    public InitHandler initHandler;
    /**
     * Static, and set before the setup message is posted, so later init calls return at once even
     * while initialize has not run yet, or when it never runs in this process.
     */
    public static boolean initialized = false;
    //播放代理
    public static volatile DJPlayerManager playerManager = null;
    /**
     * Stays null until initialize runs. Each method that uses it checks first, then either does
     * nothing, logs through warnNotInitialized or returns -2.
     */
    public PriribexPlayerManager priribexManager = null;

    /**
     * Created in initialize on the background looper. Methods that use it either null-check it or
     * catch the resulting exception, so before setup they return empty results or null.
     */
    public ChannelOperator playQueue = null;
    public PhoneAndHeadsetListener headsetListener = null;
    /**
     * Its null check in initialize also guards creating the media session and registering the
     * command handler, so those happen only together with the first widget controller.
     */
    public LyricWidgetController sessionHelper;
    /**
     * Slot 1 holds the listener registered from this process and slot 0 the one from any other
     * process; a new registration replaces the previous one in its slot.
     */
    public IKGLyricChangeListener[] lyricListeners = new IKGLyricChangeListener[2];

    /**
     * Chunk buffers for replaceQueue and insertTracks, one each, so a final chunk of one method
     * never flushes the other's tracks. Binder calls arrive on several threads, so each buffer is
     * only touched while holding its own lock, as are the song-list and enqueue buffers.
     */
    public List<KGMusicWrapper> pendingTracks = new ArrayList<KGMusicWrapper>();
    public List<KGMusicWrapper> pendingInserts = new ArrayList<KGMusicWrapper>();
    /**
     * Filled by buildQueueJson, and through it by setQueueWithPosition, then flushed through
     * playSongList.
     */
    public List<KGMusicWrapper> pendingSongList = new ArrayList<KGMusicWrapper>();
    /**
     * Filled by setQueueOptions and flushed through enqueue.
     */
    public List<KGMusicWrapper> pendingEnqueue = new ArrayList<KGMusicWrapper>();
    /**
     * Notification controller. It is null until onUpdate or the close action fetches
     * PlaybackNotifier.getInstance(), and its stopped flag is what links the close action to
     * onUpdate.
     */
    public PlaybackNotifier priribexController;


    /**
     * Started lazily by getBackgroundLooper. InitHandler and ChannelOperator are both given its
     * looper.
     */
    public HandlerThread backgroundThread;


    /**
     * Attached to the player manager when it is created. The player calls these methods on events,
     * and each one forwards to a member that can still be null before initialize, so most of them
     * check first.
     */
    public final PlaybackListener playerCallback = new PlaybackListener() {

        @Override
        public void onTrackChanged(KGMusicWrapper track) {
            DJPlayerManager player = getPlayerManager();
            // Forwards only when the queue exists and the player's current music type passes
            // isTypeOne.
            if (playQueue != null && playQueue.isTypeOne(player.getMusicType())) {
                playQueue.onSongAdded(player, track);
            }
        }


        @Override
        public void onMessage(String value) {
            // Every player message becomes an outgoing broadcast through handleBroadcast.
            handleBroadcast(value);
        }


        @Override
        public void onUrlChanged(String s) {
            // The string from the player is shown as a short toast.
            ToastUtils.postShortText(KGCommonApplication.getContext(), s);
        }


        @Override
        public void onChanged() {
            if (headsetListener != null) {
                // Asks for audio focus again through the headset listener, which is absent before
                // initialize.
                headsetListener.requestAudioFocus();
            }
        }


        @Override
        public void onChannelChanged(Channel channel) {
            if (playQueue != null) {
                playQueue.setChannel(channel);
            }
        }
    };

    /**
     * Logs that priribexManager is missing; callers then skip their call or return -2.
     */
    public static void warnNotInitialized() {
        LogUtils.error("PriribexPlayerManager", "PriribexPlayerManager为空");
    }

    /**
     * 播放器单例实现逻辑
     */
    public static PlaybackImpl getInstance() {
        // The first check avoids taking the class lock once the instance exists. The second check,
        // made under the lock, keeps two threads from both creating an instance.
        if (instance == null) {
            synchronized (PlaybackImpl.class) {
                if (instance == null) {
                    instance = new PlaybackImpl();
                }
            }
        }
        return instance;
    }


    /**
     * Synchronized so that concurrent first calls start only one HandlerThread. getLooper on a
     * started HandlerThread waits until its looper is ready, so callers always receive a usable
     * looper.
     */
    public final synchronized Looper getBackgroundLooper() {
        if (backgroundThread == null) {
            backgroundThread = new HandlerThread("PlaybackImpl$backgroundThread");
            backgroundThread.start();
        }
        return backgroundThread.getLooper();
    }

    /**
     * Creates the shared player on first use, with double-checked locking on the DJPlayerManager
     * class. The environment receives the application context before getInstance runs, and both
     * callbacks are attached before the volatile field is written. A thread on the fast path
     * therefore sees either null or a manager that already has its listeners.
     */
    public final DJPlayerManager getPlayerManager() {
        if (playerManager == null) {
            synchronized (DJPlayerManager.class) {
                if (playerManager == null) {
                    PlayerEnv.initiator().setContext(KGCommonApplication.getContext()).done();
                    DJPlayerManager manager = DJPlayerManager.getInstance();
                    manager.setKGPlayerManagerCallBack(playerCallback);
                    manager.setNotificationListener(this);
                    playerManager = manager;
                }
            }
        }
        return playerManager;
    }



    /**
     * Set by setAudioSource and returned by getRepeatMode; setPaused resumes playback only while
     * it is above zero.
     */
    public int activeClients = 0;
    /**
     * isPaused and setPaused read and write it under this object's lock; play clears it directly.
     */
    public boolean suspended = false;
    public final A2dpReceiver bluetoothReceiver = new A2dpReceiver();
    /**
     * Replaced on each registerNetStateReceiver call and unregistered in unregisterReceivers.
     */
    public ListenNetStateReceiver netStateReceiver = null;



    @Override
    public int getLastError() throws RemoteException {
        // Reports the player's queue size.
        return getPlayerManager().getQueueSize();
    }


    @Override
    public boolean isSeekable() {
        // True only for second-player status 5. getSecondPlayStatus maps any failure to 0, so an
        // error reads as false.
        return getSecondPlayStatus() == 5;
    }


    @Override
    public boolean isLooping() throws RemoteException {
        // Reports whether the player's data source is prepared; getBufferPosition uses this to
        // choose between its sum and -1.
        return getPlayerManager().isDataSourcePrepared();
    }

    //副播放器，是否正在运行
    @Override
    public boolean isCompleted() {
        try {
            int status = KGSecondPlayerManager.getInstance().getPlayStatus();
            if (LogUtils.toastEnabled) {
                LogUtils.debug("PlaybackImpl", "isSecondPlayerWork status = " + status);
            }
            // Statuses 2 through 6 inclusive count as running; 1 or 7 returns false, and so does
            // any exception.
            if (status >= 2 && status <= 6) {
                return true;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void prepareNext() throws RemoteException {
        try {
            // When LogUtils.toastEnabled is set the exception reaches the caller; otherwise it is
            // only printed.
            KGSecondPlayerManager.getInstance().startPlay();
        } catch (Exception e) {
            if (LogUtils.toastEnabled) {
                throw e;
            }
            e.printStackTrace();
        }
    }


    @Override
    public boolean isFavorite() throws RemoteException {
        try {
            // Reports the player's loading-mode state; an exception yields false.
            return getPlayerManager().isInLoadingMode();
        } catch (Exception e) {
            return false;
        }
    }


    @Override
    public void skipNext() throws RemoteException {
        // Pauses the player.
        getPlayerManager().pause();
    }


    @Override
    public long getCurrentPosition2() {
        return  getPlayerManager().getMixSongId();
    }


    @Override
    public boolean isShuffle() {
        // False before initialize, because priribexManager is still null then.
        return priribexManager != null && priribexManager.isPlaying();
    }


    @Override
    public boolean isPrepared() {
        return priribexManager != null && priribexManager.isConnected();
    }


    @Override
    public void resume() throws RemoteException {
        // Asks the player to reload its queue.
        getPlayerManager().reloadQueue();
    }


    @Override
    public String getLyricText() throws RemoteException {
        return getPlayerManager().getCurrentPlayListId();
    }


    @Override
    public HashOffset getHashOffset() throws RemoteException {
        try {
            // Returns null when the player throws, after printing the exception.
            return getPlayerManager().getListenPartHashOffset();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void pause2() throws RemoteException {
        // Removes every track from the player's queue.
        getPlayerManager().removeAllTrack();
    }


    @Override
    public int getRepeatMode() {
        // Returns the count stored by setAudioSource.
        return activeClients;
    }


    @Override
    public boolean isMuted() throws RemoteException {
        return getPlayerManager().isPlayListenPartMode();
    }


    @Override
    public synchronized boolean isPaused() {
        // Synchronized with setPaused so that readers see the latest value.
        return suspended;
    }


    @Override
    public String getCurrentHash() throws RemoteException {
        return getPlayerManager().getHashvalue();
    }


    @Override
    public boolean isRepeating() throws RemoteException {
        try {
            return getPlayerManager().isRtReMixerEnable();
        } catch (Exception e) {
            return false;
        }
    }


    @Override
    public boolean isStopped() throws RemoteException {
        return getPlayerManager().isDownloadFinish();
    }


    @Override
    public void stop2() {
        try {
            // priribexController is only assigned by onUpdate or the close action. Before that it is
            // null, and the resulting exception is caught and printed.
            priribexController.stopForegroundNotification();
            priribexController.cancelNotification();
            priribexController.setStopped(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean hasNext() throws RemoteException {
        return getPlayerManager().isNetPlayReady();
    }


    @Override
    public long getTotalDuration() {
        // Returns the player's audio id.
        return getPlayerManager().getAudioId();
    }


    @Override
    public KGMusicWrapper[] getPlaylist() throws RemoteException {
        // Before initialize there is no queue object, so callers get an empty array rather than
        // null.
        if (playQueue != null) {
            return playQueue.getSongHistory();
        } else {
            return new KGMusicWrapper[0]; // 空播放列表
        }
    }


    @Override
    public String getAlbumName2() {
        return getPlayerManager().getPlayingHashvalue();
    }


    @Override
    public void playNext() throws RemoteException {
        // Asks the player to store its play mode.
        getPlayerManager().storePlayMode();
    }


    @Override
    public void playPrevious() throws RemoteException {
        try {
            // Stops the second player; any error is printed and swallowed.
            KGSecondPlayerManager.getInstance().stopPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public String getFileHash() throws RemoteException {
        try {
            // Returns the MIME type, or an empty string if the player throws.
            return getPlayerManager().getMimeType();
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Runs on the background thread through InitHandler. The receivers are registered first, then
     * the queue and the priribex manager are created and this object becomes the manager's
     * playback listener. The headset listener and the widget controller sit behind null checks, so
     * a repeated call does not create them twice; the receiver registrations and
     * bluetoothReceiver.register have no such check.
     */
    public void initialize() {

        registerControlReceiver();
        registerNetStateReceiver();
        registerAvatarReceiver();

        // The queue receives the same background looper that this method runs on.
        playQueue = new ChannelOperator(KGCommonApplication.getContext(), this.getBackgroundLooper());
        priribexManager = PriribexPlayerManager.getInstance();
        priribexManager.setPlaybackListener(this);

        // 初始化耳机监听
        if (headsetListener == null) {
            headsetListener = new PhoneAndHeadsetListener(KGCommonApplication.getContext());
            headsetListener.registerAlermHeadsetReceiver();
        }

        // 初始化锁屏显示和媒体会话
        if (sessionHelper == null) {
            sessionHelper = new LyricWidgetController(KGCommonApplication.getContext());
            sessionHelper.register();
            KGMediaSessionManager.getInstance().createMediaSession(KGCommonApplication.getContext(), "PlaybackImpl");
            // Registered inside the sessionHelper check, so the command handler is added only
            // once.
            TaskDispatcher.getInstance().register(new CommandIntentHandler(KGCommonApplication.getContext()));
        }

        //注册蓝牙设备变化监听
        bluetoothReceiver.register();

    }


    @Override
    public void play(int mode) throws RemoteException {
        // Clears the paused flag before starting, so isPaused reads false as soon as play is
        // requested.
        suspended = false;
        getPlayerManager().play(mode);
    }


    @Override
    public boolean interceptPlay() throws RemoteException {
        return getPlayerManager().interceptPlay();
    }


    /**
     * True only when a notification controller exists and reports itself stopped. onUpdate uses
     * this to remove the notification instead of refreshing it.
     */
    public boolean isPriribexAvailable() {
        if(priribexController != null) {
            return priribexController.isStopped();
        }else{
            return false;
        }
    }

    @Override
    public void setPitch(int pitch) throws RemoteException {
        try {
            // Like most effect setters in this class, any exception from the player is swallowed,
            // so the caller gets no failure signal.
            getPlayerManager().setVirtualizer(pitch);
        } catch (Exception e) {

        }
    }

    @Override
    public String getCurrentArtist() throws RemoteException {
        try {
            return getPlayerManager().getPlayingHashValueForLyric();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Registers avatarReceiver for the avatar-changed action; unregisterReceivers removes it.
     */
    public final void registerAvatarReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltatro.dj.music.notificationavatarchanged");
        KGCommonApplication.getContext().registerReceiver(avatarReceiver, intentFilter);
    }

    @Override
    public void setStartOffset(int offset) throws RemoteException {
        // Passes the offset to the player's stop.
        getPlayerManager().stop(offset);
    }


    @Override
    public Channel getChannel() throws RemoteException {
        try {
            // Before initialize playQueue is null; the resulting exception is caught and null is
            // returned.
            return playQueue.getChannel();
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * Catches both Exception and Error, so a failed registration is printed and initialize goes on
     * with the rest of its setup.
     */
    public final void registerControlReceiver() {
        try {
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction("com.zaltatro.dj.music.musicservicecommand.switch_playmode");
            iFilter.addAction("com.zaltatro.dj.music.click_action");
            iFilter.addAction("com.zaltatro.dj.music.click_action_pause");
            iFilter.addAction("com.zaltatro.dj.music.click_action_pre");
            iFilter.addAction("com.zaltatro.dj.music.click_action_close");
            // The platform sends this when audio output is about to move to the speaker, for
            // example when headphones are unplugged; controlReceiver pauses on it.
            iFilter.addAction(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            KGCommonApplication.getContext().registerReceiver(controlReceiver, iFilter);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }


    @Override
    public String getArtistName() throws RemoteException {
        return getPlayerManager().getArtistName();
    }


    @Override
    public long getBufferedDuration() throws RemoteException {
        return getPlayerManager().getBufferedDuration();
    }


    @Override
    public String getDisplayName() throws RemoteException {
        return getPlayerManager().getDisplayName();
    }


    @Override
    public int getPlayMode() throws RemoteException {
        return getPlayerManager().getPlayMode();
    }


    @Override
    public KGMusicWrapper[] getQueue() throws RemoteException {
        return getPlayerManager().getQueue();
    }


    @Override
    public long getRtmpAccompanyPts() throws RemoteException {
        try {
            // Returns 0 when the second player throws.
            return KGSecondPlayerManager.getInstance().getRtmpAccompanyPts();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return 0L;
    }


    @Override
    public void setOutputChannel(int channel) throws RemoteException {
        // Only the value 10 also tells the headset listener not to resume after audio focus
        // returns. Every value pauses the player and marks the service paused.
        if (channel == 10) {
            if (headsetListener != null) {
                headsetListener.setNotResumeAfterFocusGain();
            }
        }
        getPlayerManager().pause();
        // setPaused(true) never triggers a resume, because resuming happens only for false.
        setPaused(true);
    }


    @Override
    public int getStatus() throws RemoteException {
        KGSong kgSong = getPlayerManager().getCurKGSong();
        // 0 when there is no current song, otherwise that song's DJ song type.
        return kgSong == null ? 0 : kgSong.getDjSongType();
    }


    /**
     * Creates a new receiver on each call and registers it globally for connectivity changes.
     */
    public final void registerNetStateReceiver() {
        netStateReceiver = new ListenNetStateReceiver();
        IntentFilter netStateFilter = new IntentFilter();
        netStateFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        BroadcastHelper.registerGlobalReceiver(netStateReceiver, netStateFilter);
    }

    @Override
    public void setDucking(boolean enabled) throws RemoteException {
        try {
            getPlayerManager().setDynamicBass(enabled);
        } catch (Exception e) {

        }
    }

    /**
     * 通知栏按钮及播放控制广播接收
     */
    public BroadcastReceiver controlReceiver = new BroadcastReceiver() {


        // Broadcasts registered without a handler arrive on the main thread. Play, pause, skip,
        // close and noisy handling are pushed to AsyncRunner, while the play-mode switch runs
        // inline.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored.
            if(action == null) return;

            // 统一使用单例 playerManager 操作
            DJPlayerManager player = getPlayerManager();

            // The pause button toggles: a playing player pauses, and anything else starts play(1).
            // The check runs inside the task, so it sees the state at the time the task executes.
            if ("com.zaltatro.dj.music.click_action_pause".equals(action)) {
                AsyncRunner.getInstance().executeTask(() -> {
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        // 恢复播放直接调用 play
                        player.play(1);
                    }
                });
            } else if ("com.zaltatro.dj.music.click_action".equals(action)) {
                AsyncRunner.getInstance().executeTask(() -> {
                    // next and prev both receive 1 as their source argument.
                    player.next(1);
                });
            } else if ("com.zaltatro.dj.music.click_action_pre".equals(action)) {
                AsyncRunner.getInstance().executeTask(() -> {
                    player.prev(1);
                });
            } else if ("com.zaltatro.dj.music.click_action_close".equals(action)) {
                AsyncRunner.getInstance().executeTask(() -> {

                    try {
                        // The stopped flag is set before pausing, so any onUpdate call after this
                        // point removes the notification and resets the flag instead of redrawing
                        // it.
                        if (priribexController != null && player.isPlaying()) {
                            priribexController.setStopped(true);
                            player.pause();
                            priribexController.stopForegroundNotification();
                            priribexController.cancelNotification();
                        } else {
                            if (priribexController != null) {
                                priribexController.stopForegroundNotification();
                                priribexController.cancelNotification();
                            } else {
                                // Fetches the notifier when none is held, so the notification can
                                // still be removed; this also leaves priribexController set for
                                // later calls.
                                priribexController = PlaybackNotifier.getInstance();
                                priribexController.stopForegroundNotification();
                                priribexController.cancelNotification();
                            }
                        }
                        // The exit broadcast goes out in every branch, unless an earlier step
                        // throws.
                        KGCommonApplication.getContext().sendBroadcast(new Intent("com.zaltatro.dj.action_app_exit"));
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                });

            } else if (android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                // The playing check runs here on the receiving thread; only the pause itself is
                // deferred.
                if (player.isPlaying()) {
                    AsyncRunner.getInstance().executeTask(() -> {
                        player.pause();
                    });
                }
            } else if ("com.zaltatro.dj.music.musicservicecommand.switch_playmode".equals(action)) {
                // -1 is passed when the intent has no extras or no PlayMode key.
                int playMode = -1;
                if(intent.getExtras() != null){
                    playMode = intent.getExtras().getInt("PlayMode",-1);
                }
                // Passes true here, while the binder method setPlayMode passes false.
                player.setPlayMode(playMode, true);
            }
        }
    };

    /**
     * 刷新lockScreen
     */
    public final void refreshMediaSession() {
        // Does nothing before initialize creates the widget controller.
        if (sessionHelper != null) {
            sessionHelper.refreshWidget();
        }
    }


    @Override
    public void init() throws RemoteException {
        // Returns at once after the first call, even when the setup that call posted has not
        // finished.
        if (initialized) {
            return;
        }
        initialized = true;
        if (this.initHandler == null) {
            this.initHandler = new InitHandler(this.getBackgroundLooper());
            // InitHandler acts only on message 0. It runs initialize on the background thread, so
            // the binder call returns without waiting for setup.
            this.initHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public boolean isBuffering() throws RemoteException {
        return getPlayerManager().isBuffering();
    }

    @Override
    public boolean isInitialized() throws RemoteException {
        // Reads the field directly instead of calling getPlayerManager, so asking does not create
        // the player.
        return playerManager != null;
    }

    @Override
    public boolean isNetPlay() throws RemoteException {
        return getPlayerManager().isNetPlay();
    }

    @Override
    public boolean isPlaying() throws RemoteException {
        return getPlayerManager().isPlaying();
    }

    @Override
    public int computeTempo(float freq) throws RemoteException {
        try {
            return getPlayerManager().setLFEFrequency(freq);
        } catch (Exception e) {
            // -99 is the failure value for the effect setters that return an int. queryTracks and
            // registerClient use -100, applyEffect uses -1, and the priribex calls return -2 when
            // priribexManager is null.
            return -99;
        }
    }

    @Override
    public int getErrorCode() throws RemoteException {
        // Returns the player's play position.
        return getPlayerManager().getPlayPos();
    }

    /**
     * All three unregistrations share one try block, so if an earlier one throws, the later ones
     * are skipped and the exception is dropped.
     */
    public final void unregisterReceivers() {
        try {
            if (this.controlReceiver != null) {
                KGCommonApplication.getContext().unregisterReceiver(this.controlReceiver);
            }
            if (this.netStateReceiver != null) {
                BroadcastHelper.unregisterGlobalReceiver(this.netStateReceiver);
            }
            if (this.avatarReceiver != null) {
                KGCommonApplication.getContext().unregisterReceiver(this.avatarReceiver);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void setLooping(boolean looping) throws RemoteException {
        // Passes the flag to the player's cleanPlayQueue.
        getPlayerManager().cleanPlayQueue(looping);
    }


    @Override
    public void clearQueue() {
        // Starts playback with argument 0.
        getPlayerManager().play(0);
    }


    @Override
    public int getRepeatCount() throws RemoteException {
        try {
            // Returns the player's DJ style, or 0 if it throws.
            return getPlayerManager().getDjStyle();
        } catch (Exception e) {

            return 0;
        }
    }

    @Override
    public void setEqEnabled(boolean enabled) throws RemoteException {
        try {
            getPlayerManager().setViPERAtomsSurroundEnable(enabled);
        } catch (Exception e) {

        }
    }

    @Override
    public void setPanoramaOutput(boolean theater, boolean extra) throws RemoteException {
        try {
            getPlayerManager().setPanoramaOutput(theater, extra);
        } catch (Exception e) {

        }
    }

    @Override
    public void setNormalize(boolean normalize) throws RemoteException {
        getPlayerManager().reloadQueueAfterScan(normalize);
    }


    @Override
    public int getIndex() throws RemoteException {
        try {
            return getPlayerManager().getMusicType();
        } catch (Exception e) {

            return 0;
        }
    }


    @Override
    public int getPlayedCount() {
        try {
            return getPlayerManager().getCurrentPlayQuality();

        } catch (Exception e) {

            // Falls back to the standard quality's type when the player throws.
            return AudioQuality.QUALITY_STANDARD.getType();
        }
    }


    @Override
    public void play2() throws RemoteException {
        // Asks the player to reset its notification.
        getPlayerManager().resetNotification();
    }


    @Override
    public long getBytesRead() throws RemoteException {
        try {
            return getPlayerManager().getNetReturnDuration();
        } catch (Exception e) {

            return 0;
        }
    }


    @Override
    public KGSong getCurrentKGSong() throws RemoteException {
        return getPlayerManager().getCurKGSong();
    }


    @Override
    public void clearHistory() throws RemoteException {
        getPlayerManager().saveQueueBeforeFm();
    }


    @Override
    public void release() throws RemoteException {
        // Unregisters the broadcast receivers first, then releases audio focus and the headset and
        // phone listeners, the media session, the widget controller and the Bluetooth receiver.
        // initialized stays true, so a later init call does not set things up again.
        unregisterReceivers();
        if (headsetListener != null) {
            headsetListener.abandonAudioFocus();
            headsetListener.unregisterAlermHeadsetReceiver();
            headsetListener.unregisterPhoneListener();

        }

        KGMediaSessionManager.getInstance().release();
        if (sessionHelper != null) {
            sessionHelper.unregister();
        }
        bluetoothReceiver.unregister();
    }


    @Override
    public void setMaxQueue(int action) throws RemoteException {
        // Passes the value to the player's next as its source argument.
        getPlayerManager().next(action);
    }


    @Override
    public byte[] getAudioBuffer() throws RemoteException {
        try {
            return getPlayerManager().viperARGetAllSpeakersStatus();
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public void setPlayMode(int shuffleMode) throws RemoteException {
        try {
            // Passes false as the second argument, unlike controlReceiver's play-mode switch.
            getPlayerManager().setPlayMode(shuffleMode, false);
        } catch (Exception e) {

        }
    }


    @Override
    public void setVolume(float mode) {
        getPlayerManager().setVolume(mode);
    }


    @Override
    public void setPriority(int priority) throws RemoteException {
        // Passes the value to the player's prev as its source argument.
        getPlayerManager().prev(priority);
    }


    @Override
    public boolean isRecording() {
        int status = getSecondPlayStatus();
        // Statuses 4 to 6 inclusive. Status 5 makes both this method and isSeekable true; status 4
        // makes only this one true.
        return status >= 4 && status <= 6;
    }


    @Override
    public void setRepeatCount(int type) throws RemoteException {
        try {
            // Sets the player's music type; setQueueWithPosition calls this before it builds a
            // queue.
            getPlayerManager().setMusicType(type);
        } catch (Exception e) {

        }
    }


    @Override
    public boolean isPreparing() throws RemoteException {
        return getPlayerManager().isNetSong();
    }


    @Override
    public boolean isFading() throws RemoteException {
        return getPlayerManager().isBufferingForPlay();
    }


    @Override
    public void rewind() throws RemoteException {
        // Pauses the player.
        getPlayerManager().pause();

    }


    @Override
    public void setScanMode(int mode) throws RemoteException {
        try {
            getPlayerManager().viperARSetProcessMode(mode);
        } catch (Exception e) {

        }
    }


    @Override
    public boolean isOffline() throws RemoteException {
        try {
            return getPlayerManager().isDjOpen();
        } catch (Exception e) {

            return false;
        }
    }


    @Override
    public void flushBuffers() throws RemoteException {
        getPlayerManager().recoverPlayMode();
    }


    @Override
    public void clearPending() {
        if (priribexManager != null) {
            // Stops and then pauses the priribex player; nothing happens before initialize.
            priribexManager.stop();
            priribexManager.pause();
        }
    }


    @Override
    public void fastForward() throws RemoteException {
        try {
            // Resets the device monitor; any exception is dropped.
            DeviceMonitor.getInstance().reset();
        } catch (Exception e) {

        }

    }


    @Override
    public void updateTag(String key, String value, int op) throws RemoteException {
        try {
            getPlayerManager().updateCurAlbumId(key, value, op);
        } catch (Exception e) {

        }
    }

    /**
     * 根据广播 action 和播放指令字符串，解析出播放/暂停切换的来源标识。
     *
     * @param action 接收到的广播 Intent 的 action
     * @param cmd    控制指令字符串，例如 "play"、"togglepause"
     * @return 值为：
     * - 5："togglepause" 或 "play" 指令
     * - 4：来自小组件（widget）的控制
     * - 3：来自通知栏的控制
     * - 0：未匹配到有效来源
     */
    public final int resolveToggleSource(String action, String cmd) {
        // The command is checked before the action, so a widget toggle action that carries command
        // "togglepause" yields 5, not 4. With a null command, the notification toggle action
        // yields 3, and any other action yields 0.
        if ("togglepause".equals(cmd) || "play".equals(cmd)) {
            return 5;
        } else if ("com.zaltatro.dj.music.musicservicecommand.togglepause.from.widget".equals(action)) {
            return 4;
        } else if ("com.zaltatro.dj.music.musicservicecommand.togglepause.from.noti".equals(action)) {
            return 3;
        } else {
            return 0;
        }
    }


    @Override
    public int computeGain(float value) throws RemoteException {
        try {
            // Uses -99 on failure, like computeTempo.
            return getPlayerManager().setCenterGain(value);
        } catch (Exception e) {
            return -99;
        }
    }


    @Override
    public KGMusicWrapper getCurrentSong() throws RemoteException {
        return getPlayerManager().getCurrentMedia();
    }


    @Override
    public void setTempo(float value) throws RemoteException {
        try {
            getPlayerManager().setStyle(value);
        } catch (Exception e) {

        }
    }


    @Override
    public void seekTo2(long position) {

        // Passes true together with the position to the player's seek-and-play call.
        getPlayerManager().fromSeekPostoinPlay(true, position);
    }


    @Override
    public void setGain(float value) throws RemoteException {
        try {
            getPlayerManager().setWarp(value);
        } catch (Exception e) {

        }
    }


    @Override
    public void setKeepScreenOn(boolean enabled) throws RemoteException {
        try {
            getPlayerManager().setViperAREnable(enabled);
        } catch (Exception e) {

        }
    }


    @Override
    public int computeVolume(float value) throws RemoteException {
        try {
            return getPlayerManager().setFrontWidth(value);
        } catch (Exception e) {
            return -99;
        }
    }


    @Override
    public void setCrossfade(float dirt) throws RemoteException {
        try {
            getPlayerManager().setDirt(dirt);
        } catch (Exception e) {

        }

    }


    @Override
    public void setPreamp(float preamp) throws RemoteException {
        try {
            getPlayerManager().setDiscYear(preamp);
        } catch (Exception e) {

        }
    }


    @Override
    public int getQueueSize2() throws RemoteException {
        // Returns the player's channel id.
        return getPlayerManager().getChannelId();
    }


    @Override
    public void setTrack(int max3DRotationSpeed) throws RemoteException {
        getPlayerManager().setVIPER3DRotationSpeed(max3DRotationSpeed);
    }


    @Override
    public void setTimeout(int timeoutMs) throws RemoteException {
        try {
            getPlayerManager().setBassBoost(timeoutMs);
        } catch (Exception e) {

        }
    }


    @Override
    public long getBufferPosition() throws RemoteException {
        // When the data source is prepared, returns the sum of the avatar length, the current
        // playback position, the avatar progress and the avatar position; for example 1000 + 30000
        // + 200 + 50 gives 31250. Otherwise it returns -1.
        return isLooping() ? LyricAvatarOperator.getLength() + getElapsedTime() + LyricAvatarOperator.getProgress() + LyricAvatarOperator.getPosition() : -1;
    }


    @Override
    public boolean isRunning() throws RemoteException {
        try {
            return getPlayerManager().isViperAREnable();
        } catch (Exception e) {
            return false;
        }
    }


    @Override
    public boolean isEqualizerOn() throws RemoteException {
        return getPlayerManager().isOnFirstBuffering();
    }


    @Override
    public void setLyricOffset(int delayMs) throws RemoteException {
        try {
            getPlayerManager().setVolumeBalance(delayMs);
        } catch (Exception e) {

        }
    }


    @Override
    public boolean isFrozen() throws RemoteException {
        try {
            // Rethrows when LogUtils.toastEnabled is set; otherwise prints the exception and
            // returns false.
            return PriribexPlayerManager.isDispatcherReady();
        } catch (Exception e) {
            if (LogUtils.toastEnabled) throw e;
            e.printStackTrace();
            return false;
        }
    }


    @Override
    public void setTimeStretch(int channelId) throws RemoteException {
        getPlayerManager().setChannelId(channelId);
    }


    @Override
    public void setOutputDevice(int deviceId) throws RemoteException {
        try {
            // Posts the id to the remote control client; failures are dropped.
            KGRemoteControlClient.getInstance().postAUpdate(deviceId);
        } catch (Exception e) {

        }
    }


    @Override
    public void replaceQueue(KGMusicWrapper[] tracks, boolean isLast, boolean preserve) throws RemoteException {
        // Example: a first call with 3 tracks and isLast false only buffers them; a second call
        // with 2 tracks and isLast true sends all 5 to insertPlay with that call's preserve flag
        // and empties the buffer. If insertPlay throws, clear is skipped and the tracks stay
        // buffered for the next batch.
        synchronized (pendingTracks) {
            // A null array makes Arrays.asList throw before anything is buffered.
            pendingTracks.addAll(Arrays.asList(tracks));
            if (isLast) {
                getPlayerManager().insertPlay(pendingTracks.toArray(new KGMusicWrapper[]{}), preserve);
                pendingTracks.clear();
            }
        }
    }


    @Override
    public void setMute(boolean enabled) throws RemoteException {
        try {
            getPlayerManager().setVIPER3DEnabled(enabled);
        } catch (Exception e) {

        }
    }


    @Override
    public void setBalance(float balance) throws RemoteException {
        try {
            getPlayerManager().setRPM(balance);
        } catch (Exception e) {

        }
    }


    @Override
    public void setLoop(boolean enabled) throws RemoteException {
        try {
            getPlayerManager().setRtReMixerEnable(enabled);
        } catch (Exception e) {

        }
    }


    @Override
    public long getElapsedTime() throws RemoteException {
        return getPlayerManager().getCurrentPosition();
    }


    @Override
    public void setPlaybackSpeed(int speed) {
        // Forwards the value as the priribex playback mode, or logs the warning before initialize.
        if (priribexManager != null) {
            priribexManager.setPlaybackMode(speed);
        } else {
            warnNotInitialized();
        }
    }


    @Override
    public void setAudioSource(int source) {
        // Stores the count that getRepeatMode and setPaused read; no resume happens here.
        activeClients = source;
    }


    @Override
    public int[] getIndexesAt(int channelId) throws RemoteException {
        try {
            // Returns null when the player throws.
            return getPlayerManager().viperARGetSupportSpeakerTypes(channelId);
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public void setBitrate(int id) throws RemoteException {
        try {
            getPlayerManager().viperARRemoveSpeaker(id);
        } catch (Exception e) {

        }
    }


    @Override
    public void setEnhancer(boolean enabled) throws RemoteException {
        try {
            // A static call, so it works before priribexManager exists.
            PriribexPlayerManager.setVoiceEnabled(enabled);
        } catch (Exception e) {
            if (LogUtils.toastEnabled) throw e;
            e.printStackTrace();
        }
    }


    @Override
    public void setMixEnabled(boolean enabled) throws RemoteException {
        try {
            getPlayerManager().setClearVoice(enabled);
        } catch (Exception e) {

        }
    }


    @Override
    public int computePan(float value) throws RemoteException {
        try {
            return getPlayerManager().setAmbientWidth(value);
        } catch (Exception e) {
            return -99;
        }
    }


    @Override
    public long getDuration2() throws RemoteException {
        return getPlayerManager().getDuration();
    }

    /**
     * Every broadcast carries id, display, artist, album and track from the player, and three
     * actions add further extras before BroadcastHelper sends it.
     */
    public final void sendStateBroadcast(final String action) {
        Intent intent = new Intent(action);
        intent.putExtra("id", Long.valueOf(getPlayerManager().getAudioId()));
        intent.putExtra("display", getPlayerManager().getDisplayName());
        intent.putExtra("artist", getPlayerManager().getArtistName());
        intent.putExtra("album", getPlayerManager().getAlbumName());
        intent.putExtra("track", getPlayerManager().getTrackName());
        // Only the meta-changed action receives the auto-play flag.
        if ("com.zaltatro.dj.music.metachanged".equals(action)) {
            intent.putExtra("isAuto", getPlayerManager().isCurSongAutoPlay());
        }
        if ("com.zaltatro.dj.music.musicservicecommand.auto_change_lyr".equals(action)) {
            // The hash, MIME type, duration, mix id and song type are added only when a current
            // media item exists; without one the receiver gets only the common extras.
            if (getPlayerManager().getCurrentMedia() != null) {
                intent.putExtra("hashValue", getPlayerManager().getHashvalue());
                intent.putExtra("mineType", getPlayerManager().getMimeType());
                intent.putExtra("netReturnDuration", getPlayerManager().getNetReturnDuration());
                intent.putExtra("mixId", getPlayerManager().getMixSongId());
                intent.putExtra("djSongType", getPlayerManager().getCurrentMedia().getDjSongType());
            }
        }
        if ("com.zaltatro.dj.music.changeto_stopstate".equals(action)) {
            // The stop-state broadcast always carries the hash key, empty when nothing is loaded,
            // plus the current extension name.
            if (getPlayerManager().getCurrentMedia() != null) {
                intent.putExtra("currentplayhashvalue", getPlayerManager().getHashvalue());
            } else {
                intent.putExtra("currentplayhashvalue", "");
            }
            intent.putExtra("currentplayextname", getPlayerManager().getCurrentPlayExtName());
        }

        if (!"com.zaltatro.dj.play_buffering".equals(action)) {
            boolean isStartBuffer = "com.zaltatro.dj.music.startbuffer".equals(action);
        }
        BroadcastHelper.sendBroadcast2(intent);
    }

    /**
     * 通知栏头像变化广播监听
     */
    public final BroadcastReceiver avatarReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            // The path extra is only logged; refreshAvatar redraws the notification without using
            // it.
            if ("com.zaltatro.dj.music.notificationavatarchanged".equals(intent.getAction())) {
                String avatarPath = intent.getStringExtra("bar_avatar");
                refreshAvatar(avatarPath);
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("zlx_avatar", "avatarPath: " + avatarPath);
                }

            }
        }

        public final void refreshAvatar(String avatarPath) {
            // Before onUpdate or the close action sets the controller, the change is ignored.
            if (priribexController == null) return;
            priribexController.updateNotification();
        }
    };


    @Override
    public void setTrafficProtected(boolean enable) throws RemoteException {
        try {
            getPlayerManager().setDjOpen(enable);
        } catch (Exception e) {

        }
    }


    @Override
    public void setStereo(boolean enabled) throws RemoteException {
        try {
            getPlayerManager().setWYFEffectEnable(enabled);
        } catch (Exception e) {

        }
    }


    /**
     * Applies up to three setting changes first, then dispatches one playback action. The dispatch
     * tests next, then previous, then toggle, then pause or stop, then play, then play-mode
     * switching, and last the mini-lyric actions. An intent that matches none of these dispatches
     * nothing, and a null intent is ignored entirely.
     */
    @Override
    public void handleIntent(Intent intent) throws RemoteException {
        if (intent != null) {
            final String action = intent.getAction();
            String command = intent.getStringExtra("command");
            if (command != null || "com.zaltatro.dj.music.musicservicecommand.next.from.widget".equals(action) || "com.zaltatro.dj.music.musicservicecommand.previous.from.widget".equals(action) || "com.zaltatro.dj.music.musicservicecommand.togglepause.from.widget".equals(action) || "com.zaltatro.dj.music.musicservicecommand.switch_playmode.from.widget".equals(action) || "com.zaltatro.dj.music.musicservicecommand.switch_minilyric".equals(action) || "com.zaltatro.dj.music.musicservicecommand.open.mini_lyric.from.noti".equals(action) || "com.zaltatro.dj.music.musicservicecommand.close_mini_lyric.from.noti".equals(action)) {
                // Any non-null command qualifies here, as do the listed widget, mini-lyric and
                // notification actions.
                CommonSettingPrefs.getInstance().setExitApp(false);
            }

            if (command != null || "com.zaltatro.dj.music.musicservicecommand.togglepause.from.widget".equals(action) || "com.zaltatro.dj.music.musicservicecommand.togglepause.from.noti".equals(action)) {
                // Auto play is switched on only when playback is already running at this moment.
                if (PlaybackServiceUtil.isPlayingNow()) {
                    CommonEnvManager.setAutoPlayEnabled(true);
                }
            }

            if (command != null || "com.zaltatro.dj.music.musicservicecommand.next.from.widget".equals(action) || "com.zaltatro.dj.music.musicservicecommand.previous.from.widget".equals(action)
                    || "com.zaltatro.dj.music.musicservicecommand.togglepause.from.widget".equals(action)) {
                // Next, previous and toggle from the widget, or any command, record that the
                // widget closed traffic protection and then turn it off.
                CommonSettingPrefs.getInstance().setCloseTrafficProtectedByWidget(true);
                CommonSettingPrefs.getInstance().setTrafficProtected(false);
            }
            // Entered when neither the command nor the action asks for next; the final else
            // handles next.
            if (!"next".equals(command) && !"com.zaltatro.dj.music.musicservicecommand.next".equals(action) && !"com.zaltatro.dj.music.musicservicecommand.next.from.widget".equals(action) && !"com.zaltatro.dj.music.musicservicecommand.next.from.noti".equals(action)) {
                // Entered when nothing asks for previous; the matching else steps back.
                if (!"previous".equals(command) && !"com.zaltatro.dj.music.musicservicecommand.previous".equals(action) && !"com.zaltatro.dj.music.musicservicecommand.previous.from.widget".equals(action) && !"com.zaltatro.dj.music.musicservicecommand.previous.from.noti".equals(action)) {
                    // togglepause is tested before pause and stop, so a toggle never reaches mode
                    // 2.
                    if ("togglepause".equals(command) || "com.zaltatro.dj.music.musicservicecommand.togglepause.from.widget".equals(action) || "com.zaltatro.dj.music.musicservicecommand.togglepause.from.noti".equals(action)) {
                        handleNotificationAction(intent, command, 3);
                    } else if (!"pause".equals(command) && !"stop".equals(command) && !"com.zaltatro.dj.music.musicservicecommand.pause".equals(action)) {
                        if ("play".equals(command)) {
                            handleNotificationAction(intent, command, 1);
                        } else if (!"com.zaltatro.dj.music.musicservicecommand.switch_playmode".equals(action) && !"switchplaymode".equals(command) && !"com.zaltatro.dj.music.musicservicecommand.switch_playmode.from.noti".equals(action) && !"com.zaltatro.dj.music.musicservicecommand.switch_playmode.from.widget".equals(action)) {
                            if ("com.zaltatro.dj.music.musicservicecommand.switch_minilyric".equals(action)) { // 切换桌面歌词显示
                                BroadcastHelper.sendBroadcast2(new Intent("com.zaltatro.dj.music.toggle_minilyric"));
                            } else if (!"com.zaltatro.dj.music.musicservicecommand.exit_kugou_by_statusbar".equals(action)) {
                                if ("com.zaltatro.dj.music.musicservicecommand.unlock.mini_lyric.from.noti".equals(action)) { //  歌词解锁
                                    Intent unlockIntent = new Intent("com.zaltatro.dj.minilyric.islock");
                                    unlockIntent.putExtra("is_lock_extra", false);
                                    unlockIntent.putExtra("is_from_notification", true);
                                    BroadcastHelper.sendBroadcast2(unlockIntent);
                                } else if (!"com.zaltatro.dj.music.musicservicecommand.open.mini_lyric.from.noti".equals(action) && !"com.zaltatro.dj.music.musicservicecommand.close_mini_lyric.from.noti".equals(action) && !"com.zaltatro.dj.music.musicservicecommand.open.mini_lyric.from.media_session".equals(action) && !"com.zaltatro.dj.music.musicservicecommand.close_mini_lyric.from.media_session".equals(action) && !"com.zaltatro.dj.music.musicservicecommand.fav_song_from_noti".equals(action)) {
                                    "com.zaltatro.dj.music.musicservicecommand.unlike_song_from_noti".equals(action);
                                }
                            }

                        } else {
                            if (LogUtils.toastEnabled) {
                                LogUtils.debug("Notifigation", action);
                            }
                            // index stays -1 when the intent has no extras; otherwise it comes
                            // from the PlayMode extra with the same default.
                            int index = -1;
                            boolean flag;
                            if (intent.getExtras() != null) {
                                flag = intent.getExtras().getBoolean("com.zaltatro.dj.STATUSBAR_FLAG");
                                index = intent.getExtras().getInt("PlayMode", -1);
                            }

                            // The index, -1 by default, goes to cyclePlayMode.
                            getPlayerManager().cyclePlayMode(index);
                        }
                    } else {
                        handleNotificationAction(intent, command, 2);
                    }
                } else {
                    // A missing or empty queue is reloaded before prev is called.
                    if (getPlayerManager().getQueue() == null || getPlayerManager().getQueue().length == 0) {
                        getPlayerManager().reloadQueue();
                    }
                    // from is 124 for the notification action, 126 for the widget action, 132 for
                    // the bare service-command action carrying command previous, and 0 otherwise,
                    // for example for the plain previous action.
                    int from = 0;
                    if ("com.zaltatro.dj.music.musicservicecommand.previous.from.noti".equals(action)) {
                        from = 124;
                    } else if ("com.zaltatro.dj.music.musicservicecommand.previous.from.widget".equals(action)) {
                        from = 126;
                    } else if ("com.zaltatro.dj.music.musicservicecommand".equals(action)) {
                        from = 132;
                    }
                    getPlayerManager().prev(from);
                    // Refreshes the lock-screen widget after the step.
                    refreshMediaSession();
                }
            } else {
                if (getPlayerManager().getQueue() == null || getPlayerManager().getQueue().length == 0) {
                    getPlayerManager().reloadQueue();
                }
                int from = 0;
                // Same mapping for next with 125, 127 and 133; for example command next with the
                // bare service-command action passes 133, while the plain next action passes 0.
                if ("com.zaltatro.dj.music.musicservicecommand.next.from.noti".equals(action)) {
                    from = 125;
                } else if ("com.zaltatro.dj.music.musicservicecommand.next.from.widget".equals(action)) {
                    from = 127;
                } else if ("com.zaltatro.dj.music.musicservicecommand".equals(action)) {
                    from = 133;
                }
                getPlayerManager().next(from);
                refreshMediaSession();
            }
        }
    }

    @Override
    public String getPath() throws RemoteException {
        return getPlayerManager().getPath();
    }

    @Override
    public synchronized void setPaused(boolean paused) {
        this.suspended = paused;
        if (activeClients > 0 && !paused) {
            PlaybackServiceUtil.resumePlay();
        }
    }

    @Override
    public int computeOverallGain(float value) throws RemoteException {
        try {
            return getPlayerManager().setOverallGain(value);
        } catch (Exception e) {
            return -99;
        }
    }

    @Override
    public void updateListenPart(KGMusicWrapper[] tracks) {
        // Passes the listen-part tracks straight to the player.
        getPlayerManager().updateListenPart(tracks);
    }

    @Override
    public void removePlayStateListener(IPlayStateListener listener) throws RemoteException {
        getPlayerManager().removePlayStateListener(listener);
    }

    @Override
    public void setIsolateEnabled(boolean enabled) throws RemoteException {
        try {
            getPlayerManager().setViperIsolateEnable(enabled);
        } catch (Exception e) {

        }
    }

    /**
     * Every action is rebroadcast with track extras. For the nine listed state and buffering
     * actions, a mini-lyric refresh broadcast follows, always after the state broadcast.
     */
    public final void handleBroadcast(String action) {
        if (LogUtils.toastEnabled) {
            LogUtils.debug("PlaybackImpl", action);
        }
        sendStateBroadcast(action);
        if ("com.zaltatro.dj.music.metachanged".equals(action) || "com.zaltatro.dj.music.musicservicecommand.auto_change_lyr".equals(action) || "com.zaltatro.dj.music.playmodechanged".equals(action) || "com.zaltatro.dj.music.playstatechanged".equals(action) || "com.zaltatro.dj.music.playbackend".equals(action) || "com.zaltatro.dj.music.startbuffer".equals(action) || "com.zaltatro.dj.play_buffering".equals(action) || "com.zaltatro.dj.buffering_resume_play".equals(action) || "com.zaltatro.dj.music.changeto_stopstate".equals(action)) {
            BroadcastHelper.sendBroadcast2(new Intent("com.zaltatro.dj.music.refresh_minilyric"));
        }
    }


    @Override
    public KGMusicWrapper[] getQueueRange(int from, int count) throws RemoteException {
        // Returns count songs starting at from, as the player's getQueueOnePart1 gives them.
        return getPlayerManager().getQueueOnePart1(from, count);
    }


    @Override
    public int getScore(int start, int end) throws RemoteException {
        try {
            // Removes the range from the player's queue and returns its result, or 0 if it throws.
            return getPlayerManager().removeTracks(start, end);

        } catch (Exception e) {

            return 0;
        }
    }


    /**
     * Builds one position entity, with type 1 for priribex lyrics and 0 otherwise, and sends it to
     * both listener slots. Each slot has its own try, so a RemoteException from one listener, for
     * example a dead remote process, is logged and the other slot still gets the update. Only
     * RemoteException is caught here.
     */
    public final void notifyLyricChanged(long offset, boolean isPriribex) {
        if (LogUtils.toastEnabled) {
            LogUtils.debug("PlaybackImpl_KGLyric", "sendKGLyricChange: lyricOffset: " + offset + ", usePriribexLyric: " + isPriribex);
        }
        KGLyricPositionEntity mLyricEntity = new KGLyricPositionEntity();
        mLyricEntity.setLyricType(isPriribex ? 1 : 0);
        mLyricEntity.setOffset(offset);

        if (LogUtils.toastEnabled) {
            LogUtils.debug("PlaybackImpl_KGLyric", "sendKGLyricChange: " + mLyricEntity.toString());
        }

        try {
            if (lyricListeners[0] != null) {
                lyricListeners[0].onLyricChanged(mLyricEntity);
            }
        } catch (RemoteException e) {
            if (LogUtils.toastEnabled) {
                LogUtils.debug("PlaybackImpl_KGLyric", "sendKGLyricChange: [0] RE: " + e.getMessage());
            }
            LogUtils.handleException(e);
        }

        try {
            if (lyricListeners[1] != null) {
                lyricListeners[1].onLyricChanged(mLyricEntity);
            }
        } catch (RemoteException e) {
            if (LogUtils.toastEnabled) {
                LogUtils.debug("PlaybackImpl_KGLyric", "sendKGLyricChange: [1] RE: " + e.getMessage());
            }
            LogUtils.handleException(e);
        }

    }


    @Override
    public void setPlayOrder(int[] order) throws RemoteException {
        try {
            getPlayerManager().setEQ(order);
        } catch (Exception e) {

        }
    }


    @Override
    public void setShuffle(boolean shuffle) throws RemoteException {
        try {
            getPlayerManager().setVinylEngineEnable(shuffle);
        } catch (Exception e) {

        }
    }


    @Override
    public void setFadeLevel(float level) throws RemoteException {
        try {
            getPlayerManager().setWear(level);
        } catch (Exception e) {

        }
    }


    @Override
    public void setSampleRate(int rate) throws RemoteException {
        try {
            if (priribexManager != null) {
                // Forwards the value to skipTo; before initialize nothing happens and nothing is
                // logged.
                priribexManager.skipTo(rate);
            }
        } catch (Exception e) {
            if (LogUtils.toastEnabled) throw e;
            e.printStackTrace();
        }
    }


    @Override
    public void setRate(float rate) throws RemoteException {
        try {
            getPlayerManager().setYear(rate);
        } catch (Exception e) {

        }
    }


    @Override
    public void setSlot(int speakerId, int speakerType, int value) throws RemoteException {
        try {
            getPlayerManager().viperARSetSpeakerDefine(speakerId, speakerType, value);

        } catch (Exception e) {

        }
    }


    @Override
    public int[] decodeIndexes(byte[] array) throws RemoteException {
        try {
            return getPlayerManager().viperARBatchAddSpeaker(array);

        } catch (Exception e) {

            return null;
        }
    }


    @Override
    public void setMode(int mode) throws RemoteException {
        try {
            getPlayerManager().setDjStyle(mode);
        } catch (Exception e) {

        }
    }


    @Override
    public void removeIndexes(int[] ids) throws RemoteException {
        try {
            getPlayerManager().setDJAllCategoryTags(ids);
        } catch (Exception e) {

        }
    }


    @Override
    public void unregisterPlayStateListener(IPlayStateListener listener) throws RemoteException {
        try {
            // Passes the listener to the second player's setPlayerListener.
            KGSecondPlayerManager.getInstance().setPlayerListener(listener);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    @Override
    public void setItemTitle(int index, int mediaId, String url) throws RemoteException {
        if (priribexManager != null) {
            // Forwards index, media id and url to the priribex manager's sendMessage.
            priribexManager.sendMessage(index, mediaId, url);
        } else {
            warnNotInitialized();
        }
    }


    @Override
    public void unregisterCallback(PriribexVoicePlayCallback callback) throws RemoteException {
        if (priribexManager != null) {
            priribexManager.removeVoiceCallback(callback);
        } else {
            warnNotInitialized();
        }
    }

    /**
     * Returns 0 when the second player throws, which isSeekable and isRecording both treat as
     * inactive.
     */
    public int getSecondPlayStatus() {
        try {
            return KGSecondPlayerManager.getInstance().getPlayStatus();
        } catch (Exception e) {

            e.printStackTrace();
            return 0;
        }
    }

    //start 音乐播放具体逻辑
    public final void handleNotificationAction(Intent intent, String command, int mode) {

        boolean isToggle = mode == 3;
        boolean isPlay = mode == 1;
        boolean isPause = mode == 2;
        boolean playing = getPlayerManager().isPlaying();

        if (getPlayerManager().isInLoadingMode()) {
            ToastUtils.postShortText(KGCommonApplication.getContext(), KGCommonApplication.getContext().getString(R.string.show_tips_on_loading_mode));
        } else if ((isToggle || isPause) && playing) { //手动暂停
            // When the player reports an auto-played start, only the flag is reset and playback
            // keeps running; for example a toggle in that state leaves the music playing.
            if (!getPlayerManager().isAutoPlayed()) {
                getPlayerManager().pause();
            } else {
                getPlayerManager().resetIsAutoPlayed();
            }
            // stop also rewinds to 0, whichever of the two branches above ran.
            if ("stop".equals(command)) {
                getPlayerManager().seekTo(0);
            }
            LyricRefreshHandler.getInstance().stopIfIdle();

        } else if (isToggle || isPlay) {
            if (!playing) {
                // With an empty queue the saved queue is reloaded; if it is still empty, a
                // scan-based reload runs and nothing is played.
                if (getPlayerManager().getQueue() == null || getPlayerManager().getQueue().length <= 0) {
                    if (LogUtils.toastEnabled) {
                        LogUtils.info("PlaybackImpl", "reload Queue");
                    }
                    getPlayerManager().reloadQueue();
                    if (LogUtils.toastEnabled) {
                        LogUtils.info("PlaybackImpl", "reload Queue end");
                    }
                    if (getPlayerManager().getQueue() == null || getPlayerManager().getQueue().length <= 0) {
                        getPlayerManager().reloadQueueAfterScan(true);
                    } else {
                        // Marks the start as widget-driven, then plays only when isNetPlay is
                        // false.
                        getPlayerManager().setIsPlayByWidget(true);
                        if (!getPlayerManager().isNetPlay()) {
                            getPlayerManager().play(resolveToggleSource(intent.getAction(), command));
                        }

                    }

                } else {
                    // With songs already queued, the ringtone pause broadcast goes out before
                    // playback starts.
                    BroadcastHelper.sendBroadcast2(new Intent("com.zaltatro.dj.music.pause.ringtone.make"));
                    getPlayerManager().play(resolveToggleSource(intent.getAction(), command));
                }
                // Runs for every start attempt from the stopped state, even when the reload found
                // nothing to play.
                refreshMediaSession();
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("hch-desklyric", "KugouPlaybackService onStartCommand fm线控和通知栏事件处理 暂停 showDeskLyric");
                }

                LyricRefreshHandler.getInstance().startRefresh();
            }
        }
        BroadcastHelper.sendBroadcast2(new Intent("com.zaltatro.dj.music.minilyric_toggle_button"));
    }

    //end 音乐播放具体逻辑


    /**
     * 播放进度
     *
     * @param postion
     */
    @Override
    public boolean seekTo(int postion) throws RemoteException {
        // Returns false only when the player throws.
        try {
            getPlayerManager().seekTo(postion);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }


    @Override
    public void setFlag(int i, boolean autoPlayWhenLost) throws RemoteException {
        // Opens the song list at index i with the given flag.
        getPlayerManager().openSongListByIndex(i, autoPlayWhenLost);
    }


    @Override
    public void insertTracks(int position, KGMusicWrapper[] tracks, boolean autoPlayWhenLost, boolean isEmpty) {
        // autoPlayWhenLost acts as the final-chunk flag here. Chunks are buffered until a call
        // with it true, and only that call's position and isEmpty are used for the single insert;
        // for example 4 then 3 tracks sent for position 2 hand all 7 to insert at position 2.
        synchronized (pendingInserts) {
            pendingInserts.addAll(Arrays.asList(tracks));
            if (autoPlayWhenLost) {
                getPlayerManager().insert(position, pendingInserts.toArray(new KGMusicWrapper[]{}), isEmpty);
                pendingInserts.clear();
            }
        }
    }


    @Override
    public void setQueueWithPosition(KGMusicWrapper[] tracks, boolean isLast, int mode, int position) throws RemoteException {
        // The position first goes to setRepeatCount, which sets the player's music type, then the
        // chunk is buffered with isShuffle true.
        setRepeatCount(position);
        buildQueueJson(tracks, isLast, mode, true);
    }


    @Override
    public String buildQueueJson(KGMusicWrapper[] list, boolean isLast, int mode, boolean isShuffle) throws RemoteException {
        // Non-final chunks return an empty string. The final chunk returns playSongList's result
        // for all buffered tracks, using that call's mode and isShuffle.
        synchronized (pendingSongList) {
            pendingSongList.addAll(Arrays.asList(list));
            String json = "";
            if (isLast) {
                json = getPlayerManager().playSongList(pendingSongList.toArray(new KGMusicWrapper[]{}), mode, isShuffle);
                pendingSongList.clear();
            }
            return json;
        }
    }


    @Override
    public void setQueueOptions(KGMusicWrapper[] tracks, boolean isEnd, boolean flag) throws RemoteException {
        synchronized (pendingEnqueue) {
            pendingEnqueue.addAll(Arrays.asList(tracks));
            if (isEnd) {
                // All buffered tracks are enqueued in one call with the final chunk's flag, then
                // the buffer is emptied.
                getPlayerManager().enqueue(pendingEnqueue.toArray(new KGMusicWrapper[]{}), flag);
                pendingEnqueue.clear();
            }
        }
    }


    @Override
    public boolean hasOption(String type, int value) throws RemoteException {
        // Asks the player whether its queue matches the given type and value.
        return getPlayerManager().isSameQueueList(type, value);
    }


    @Override
    public void setOption(String hash, int quality, boolean flag) throws RemoteException {
        try {
            // Sets the user's chosen quality for the hash; failures are printed.
            getPlayerManager().setUserSelQuality(hash, quality, flag);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    @Override
    public void registerPlayStateListener(IPlayStateListener listener) throws RemoteException {
        getPlayerManager().addPlayStateListener(listener);
    }


    @Override
    public void reportPlay(long id, String hash, String newHash) throws RemoteException {
        try {
            getPlayerManager().updateMusicHashInQueue(id, hash, newHash);
        } catch (Exception e) {

        }
    }


    @Override
    public int addPaths(String[] paths) throws RemoteException {
        try {
            // Removes tracks by hash value and returns the player's result, or 0 if it throws.
            return getPlayerManager().removeTrackByHashValue(paths);
        } catch (Exception e) {

            return 0;
        }
    }


    @Override
    public int removeIds(long[] ids) throws RemoteException {
        // No catch here, so a player exception reaches the caller.
        return getPlayerManager().removeTrackById(ids);
    }


    @Override
    public void setTag(String temp, String str) {
        // Passes both strings to the player's refreshPlayQueue.
        getPlayerManager().refreshPlayQueue(temp, str);
    }


    /**
     * Stores the listener in slot 1 when pid equals this process and in slot 0 otherwise, then
     * pushes an initial position asynchronously. Always returns false, and any exception is
     * swallowed.
     */
    @Override
    public boolean addLyricListener(IKGLyricChangeListener listener, int pid) throws RemoteException {
        try {
            if (pid == Process.myPid()) {
                // 监听器来自当前进程
                lyricListeners[1] = listener;
            } else {
                lyricListeners[0] = listener;
            }

            AsyncRunner.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The offset is the avatar length plus progress plus position, without the
                        // playback position that getBufferPosition adds; for example 1000 + 200 +
                        // 50 gives 1250.
                        long offset =
                                LyricAvatarOperator.getLength() + LyricAvatarOperator.getProgress() + LyricAvatarOperator.getPosition();
                        // Sent with false, so the entity's lyric type is 0.
                        notifyLyricChanged(offset, false);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }
        return false;
    }


    @Override
    public void setQueue(KGMusicWrapper[] queue) throws RemoteException {
        if (playQueue != null) {
            // Replaces the queue's song history; ignored before initialize.
            playQueue.setSongHistory(queue);
        }
    }


    @Override
    public void setChannel(Channel channel) throws RemoteException {
        try {
            if (playQueue != null) {
                playQueue.setChannel(channel);
            }
        } catch (final Exception e) {

        }
    }


    @Override
    public void insertSongs(int position, KGSong[] array, boolean play) throws RemoteException {
        if (getPlayerManager() != null) {
            // Inserts the songs at the position, passing the play flag to the player.
            getPlayerManager().insert(position, array, play);
        }

    }


    @Override
    public void setSongs(KGSong[] tracks, boolean play) throws RemoteException {
        if (getPlayerManager() != null) {
            getPlayerManager().append(tracks, play);
        }
    }


    @Override
    public int applyGain(int channel, int num, int total, float gainDb) throws RemoteException {
        try {
            // Uses -99 on failure, like the other int-returning effect setters.
            return getPlayerManager().setConfigChannel(channel, num, total, gainDb);
        } catch (Exception e) {
            return -99;
        }
    }


    @Override
    public void setRange(int transTimeSeconds, int param, int value) throws RemoteException {
        // The three V4A command methods choose setV4ACommandSet overloads by the type of their
        // last arguments: an int value here, then a byte array, then two float arrays. None of
        // them catches exceptions.
        getPlayerManager().setV4ACommandSet(transTimeSeconds, param, value);
    }


    @Override
    public void writeBuffer(int transTimeSeconds, int param, byte[] data) throws RemoteException {
        getPlayerManager().setV4ACommandSet(transTimeSeconds, param, data);
    }


    @Override
    public void setCurve(int channel, int numChannels, float[] freqs, float[] gains) throws RemoteException {
        getPlayerManager().setV4ACommandSet(channel, numChannels, freqs, gains);
    }


    @Override
    public void setSource(String path, String filename, int format) throws RemoteException {
        getPlayerManager().setV4AVPFIRS(path, filename, format);
    }


    @Override
    public void setRepeat(boolean isHifi) throws RemoteException {
        try {
            getPlayerManager().setHIFIEnabled(isHifi);
        } catch (Exception e) {

        }
    }


    @Override
    public void setEqualizer3(float virtualizerIS, float virtualizerVC, float ambisonicO) throws RemoteException {
        try {
            getPlayerManager().viperIsolateSetCenterGain(virtualizerIS, virtualizerVC, ambisonicO);
        } catch (Exception e) {

        }
    }


    @Override
    public void setPan(float leftRight, float backFront) throws RemoteException {
        try {
            getPlayerManager().viperIsolateConfigVirtEnv(leftRight, backFront);
        } catch (Exception e) {

        }
    }


    @Override
    public void setSpeed(float volume) throws RemoteException {
        try {
            getPlayerManager().viperARSetOverallVolume(volume);
        } catch (Exception e) {

        }
    }


    @Override
    public void setReverb(float size, float level, float width, int reflection) throws RemoteException {
        try {
            getPlayerManager().viperARSetWorld(size, level, width, reflection);
        } catch (Exception e) {

        }
    }


    @Override
    public int applyEffect(float x, float y, float z, int latitudeSampleCount, int headphoneMode, float distance) throws RemoteException {
        try {
            // Returns -1 when the player throws.
            return getPlayerManager().viperARAddSpeaker(x, y, z, latitudeSampleCount, headphoneMode, distance);
        } catch (Exception e) {
            return -1;
        }
    }


    @Override
    public void setEffectParam(int id, float param1, float param2, float param3) throws RemoteException {
        try {
            getPlayerManager().viperARSetSpeakerLocation(id, param1, param2, param3);
        } catch (Exception e) {

        }
    }


    @Override
    public void setBandGain(int band, float gain) throws RemoteException {
        try {
            getPlayerManager().viperARSetSpeakerVolume(band, gain);
        } catch (Exception e) {

        }
    }


    @Override
    public void setBuffer(byte[] array) throws RemoteException {
        try {
            getPlayerManager().viperARBatchSetSpeakerLocations(array);
        } catch (Exception e) {

        }
    }


    @Override
    public void setIndexes(int[] indexes) throws RemoteException {
        try {
            getPlayerManager().viperARBatchRemoveSpeaker(indexes);
        } catch (Exception e) {

        }
    }


    @Override
    public int queryTracks(String message1, String message2, String[] message3) throws RemoteException {
        try {
            // Returns -100 when the player throws.
            return getPlayerManager().setPackInfo(message1, message2, message3);
        } catch (Exception e) {
            return -100;
        }
    }


    @Override
    public int registerClient(String businessEmitSceneId, String traceType, String businessId, String scene) throws RemoteException {
        try {
            return getPlayerManager().setTrackInfo(businessEmitSceneId, traceType, businessId, scene);
        } catch (Exception e) {
            return -100;
        }
    }

    @Override
    public void setCurrentIndex(int index, int count) {
        if (priribexManager != null) {
            // Forwards to the priribex manager's seekTo, or logs the warning before initialize.
            priribexManager.seekTo(index, count);
        } else {
            warnNotInitialized();
        }
    }


    @Override
    public boolean isInPriribex(PriribexInfo info) throws RemoteException {
        // A static call, so it works before priribexManager exists.
        return PriribexPlayerManager.applyRoomInfo(info);
    }


    @Override
    public void joinPriribex(PriribexInfo playInfo, PriribexPlayerCallback callback, String playMode) throws RemoteException {
        if (priribexManager != null) {
            // Joins with the given info, callback and play mode, or logs the warning before
            // initialize.
            priribexManager.joinRoom(playInfo, callback, playMode);
        } else {
            warnNotInitialized();
        }
    }


    @Override
    public int addToQueue(int type, long id, int count, String value) throws RemoteException {
        if (priribexManager != null) {
            return priribexManager.play(type, id, count, value);
        }
        warnNotInitialized();
        // priribexManager is only assigned in initialize, so every call made before initialization
        // ends up here.
        return -2;
    }


    @Override
    public int sendCommand(int what, Bundle bundle) throws RemoteException {
        if (priribexManager != null) {
            // Returns -2 before initialize, like addToQueue.
            return priribexManager.sendCommand(what, bundle);
        }
        warnNotInitialized();
        return -2;
    }


    @Override
    public void setStreamRange(String url, int bufferSize, int bufferDuration) throws RemoteException {
        try {
            // Rethrows when LogUtils.toastEnabled is set; otherwise prints the exception.
            KGSecondPlayerManager.getInstance().setDataSourceWithRTMP(url, bufferSize, bufferDuration);
        } catch (Exception e) {
            if (LogUtils.toastEnabled) throw e;
            e.printStackTrace();
        }
    }


    @Override
    public void registerCallback(PriribexVoicePlayCallback callback) throws RemoteException {
        // Unlike the other priribex calls, a missing manager is not logged here.
        if (priribexManager != null) {
            priribexManager.setVoiceCallback(callback);
        }
    }


    /**
     * Called as the player's notification listener, and the notifier is fetched on first use. If
     * the close action has marked it stopped, the notification is removed and the flag reset;
     * otherwise the notification is refreshed. For example, after close the first onUpdate cancels
     * the notification and a second one redraws it.
     */
    @Override
    public void onUpdate() {
        if (priribexController == null) {
            priribexController = PlaybackNotifier.getInstance();
        }

        if (isPriribexAvailable()) {
            priribexController.stopForegroundNotification();
            priribexController.cancelNotification();
            priribexController.setStopped(false);
        } else {
            priribexController.updateNotification();
        }
    }


    @Override
    public void setSessionId(int sessionId) {
    }

    /**
     * Follows the Bluetooth A2DP connection state and switches media session flags; initialize
     * registers it through BroadcastHelper and release removes it.
     */
    public class A2dpReceiver extends BroadcastReceiver {
        public A2dpReceiver() {
        }

        public void register() {
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
            BroadcastHelper.registerReceiver2(this, iFilter);
        }

        public void unregister() {
            BroadcastHelper.unregisterAllReceivers(this);
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String cmd = intent.getStringExtra("command");
            // The state is handled only on API level 11 and above.
            if (Build.VERSION.SDK_INT >= 11) {
                // 连接中或已连接时设置媒体会话标志，断开时清除
                if ("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED".equals(action)) {
                    // A missing state extra reads as 0 and is handled like a disconnect.
                    int state = IntentUtils.getIntExtra(intent, "android.bluetooth.profile.extra.STATE", 0);
                    if (LogUtils.toastEnabled) {
                        LogUtils.error("BluetoothA2dp", action + " , state = " + state);
                    }
                    // The values follow the platform's BluetoothProfile states: 1 and 2 are
                    // connecting and connected, 0 and 3 are disconnected and disconnecting, and
                    // any other value changes nothing.
                    if (state == 2 || state == 1) {
                        KGMediaSessionManager.getInstance().setFlags();

                    } else if (state == 0 || state == 3) {
                        KGMediaSessionManager.getInstance().setFlagsNC();
                    }
                }
            }
        }
    }

    /**
     * Runs on the background looper that init passes in.
     */
    public class InitHandler extends Handler {
        public InitHandler(Looper looper) {
            super(looper);
        }


        @Override
        public void handleMessage(Message msg) {
            // initialize runs only for message 0 and only in the process where isDjbgProcess is
            // true. In any other process the message is dropped while initialized stays true, so
            // that process never sets up receivers or the queue.
            if (msg.what == 0 && KGCommonApplication.isDjbgProcess()) {
                PlaybackImpl.this.initialize();
            }
        }
    }
}
