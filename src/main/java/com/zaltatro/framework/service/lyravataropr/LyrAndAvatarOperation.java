/*
 * Bridges the playback service to lyric downloads and cover-image (avatar) paths, as the binder
 * stub behind LyrAvatarOperator. Broadcasts reach a LyricReceiver that init() registers. Lyric
 * work is posted to an InstructionHandler, which builds a LyricSearchRequest and submits it to a
 * LyricDownloadManager. That manager's listener stores the result in EnvStore and DeviceMonitor
 * and broadcasts the outcome. Avatar results arrive as EventBus onEvent calls, which update the
 * small and full-screen paths and rebroadcast change intents through sendBroadcast. The lyric
 * timing offset is the sum of base, user and extra offsets, pushed to at most two registered
 * listeners, and init() must run before any broadcast or event, because it creates the instruction
 * handler.
 */
package com.zaltatro.framework.service.lyravataropr;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.player.manager.IKGLyricChangeListener;
import com.zaltatro.common.player.manager.KGLyricPositionEntity;
import com.zaltatro.framework.avatar.protocol.AvatarDownloadApm;
import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric.LyricDownloaderApm;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.artistmatcher.ArtistMatcherUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import de.greenrobot.event.EventBus;

import app.broadcast.BroadcastHelper;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.util.AsyncRunner;
import app.util.PlayerSettings;
import app.util.FileUtils;
import app.env.EnvStore;
import network.client.NetworkResponse;
import player.avatar.AvatarCache;
import app.avatar.sync.AvatarRequestManager;
import app.avatar.sync.AvatarImageFetcher;
import app.avatar.display.manager.AvatarDisplayManager;
import app.cache.model.AvatarResult;
import app.cache.model.DownloadError;
import app.cache.model.Job;
import app.cache.model.Label;
import app.model.LyricSearchRequest;
import app.model.SongInfo;
import app.album.classification.FileDao;
import app.album.classification.LyricDao;
import app.lyric.download.LyricDownloadManager;
import app.lyric.download.LyricParseResult;
import app.lyric.download.DeviceMonitor;
import app.lyric.download.LyricTask;
import app.lyric.download.entity.LyricInfo;
import app.lyric.avatar.LyrAvatarOperator;
import app.lyric.avatar.LyricWidgetController;
import app.instruction.AsyncInstructionHandler;
import app.instruction.Instruction2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;


import rx.android.schedulers.AndroidSchedulers;

public class LyrAndAvatarOperation extends LyrAvatarOperator.Stub {
    private static final String TAG = LyrAndAvatarOperation.class.getName();
    /**
     * Lazily created by getInstance(); the constructor stays public, so other instances can still
     * exist.
     */
    private static LyrAndAvatarOperation instance;
    private Context context;
    private LyricWidgetController avatarLoader;
    private LyricReceiver receiver;
    private LyricDownloadManager lyricManager;
    private boolean initialized = false;
    /**
     * Holds the file path of the currently loaded lyric (result.filePath), or null after a failed
     * or reset load; clear() uses it as the FileDao key and getAvatarUrl() returns it.
     */
    private String currentHash;
    private String avatarPath;//小封面
    public String fullScreenPath;//大封面
    /**
     * Offset changed by seekAvatar and setAvatarDelay; release() zeroes it, but failed loads and
     * resets keep it.
     */
    private long userOffset;
    /**
     * Offset read from the FileDao record of the loaded lyric path, so it persists across loads of
     * the same file.
     */
    private long baseOffset;
    /**
     * Default offset read from LyricDao for the loaded lyric file; release() leaves it untouched.
     */
    private long extraOffset;
    /**
     * True only while a lyric with parsed data is loaded, unless setAvatarLoop overrides it;
     * reported by isAvatarRunning().
     */
    private boolean syncing;
    private boolean lyricLocked;
    private boolean lyricHidden;
    private InstructionHandler instructionHandler;
    private Subscription subscription;
    /**
     * Remembers the last key that triggered instruction 1 in isCurrentSong, so repeated queries
     * with the same key do not keep rescheduling it.
     */
    private String lastAvatarKey = "";
    /**
     * -1 marks that no offset has been sent yet, which forces the first send in updateLyricOffset.
     */
    private long lastOffset = -1;
    private Handler mainHandler;
    /**
     * Two fixed slots, each holding at most one listener; registering again for the same slot
     * replaces the previous listener.
     */
    private IKGLyricChangeListener[] lyricListeners = new IKGLyricChangeListener[2];

    /**
     * Subscribes this object to the EventBus, so the onEvent overloads for AvatarResult, Job,
     * Label and DownloadError start receiving avatar events.
     */
    private void registerEventBus() {
        EventBus.getDefault().register(context.getClassLoader(), LyrAndAvatarOperation.class.getName(), this);
    }

    /**
     * Drops a pending success-toast delivery, so only the most recent full-screen result can show
     * a toast.
     */
    private void cancelSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Creates the receiver and the download manager and joins the EventBus, but neither registers
     * the receiver nor creates instructionHandler; init() does both.
     */
    public LyrAndAvatarOperation(Context context) {
        this.context = context;
        LogUtils.debug(TAG, "LyrAndAvatarOperation(Context context)");

        receiver = new LyricReceiver();
        // lyricListener is a field initialiser, and those run before the constructor body, so it
        // is already non-null here.
        lyricManager = new LyricDownloadManager(lyricListener);
        lyricManager.start5();
        registerEventBus();

    }

    /**
     * Holds the operation only weakly, so queued or delayed instructions do not keep it alive.
     */
    private static class InstructionHandler extends AsyncInstructionHandler {

        private WeakReference<LyrAndAvatarOperation> mOperationWeakRef;

        InstructionHandler(LyrAndAvatarOperation operation, String name) {
            super(name);
            mOperationWeakRef = new WeakReference<>(operation);

        }

        @Override
        public void handleInstruction(Instruction2 instruction) {
            LyrAndAvatarOperation operation = mOperationWeakRef.get();
            // Pending instructions become no-ops once the operation has been collected.
            if (operation == null) return;
            // Instructions 10 and 11 are usually scheduled 2000 ms ahead; an avatar event that
            // arrives first removes them, so a fresh image is not cleared afterwards.
            switch (instruction.what) {
                case 1:
                    ((String) instruction.obj).equals(PlaybackServiceUtil.getTrackName());
                    break;
                case 10:
                    // delayed reset of the full screen avatar
                    operation.resetFullScreenAvatar();
                    break;
                case 11:
                    // delayed reset of the small avatar
                    operation.resetSmallAvatar();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clears the full-screen path and posts the change broadcast, which then carries a null
     * full_screen_avatar extra.
     */
    private void resetFullScreenAvatar() {
        setFullScreenPath(null);
        broadcastAvatarChange("com.zaltatro.dj.music.avatarfullscreenchanged", null);
    }

    /**
     * Clears the small avatar path and posts both the bar and the notification change, so both
     * receivers see the null bar_avatar.
     */
    private void resetSmallAvatar() {
        this.setAvatarPath((String) null);
        if (LogUtils.toastEnabled) {
            LogUtils.debug(TAG, "yyb-avatarChange: resetSmallAvatar null");
        }
        broadcastAvatarChange("com.zaltatro.dj.music.avatarchanged", null);
        broadcastAvatarChange("com.zaltatro.dj.music.notificationavatarchanged", null);
    }

    /**
     * Looks up the lyric under the path that onLyricReady stores at key 501. The cached parse
     * result's data goes to DeviceMonitor, or null when the path is empty or nothing is cached,
     * and the package broadcast follows.
     */
    private void notifyLyricChange() {
        String hash = EnvStore.getInstance().getStringOrEmpty(501);
        LyricParseResult result;
        LyricData lyricData;
        if (!TextUtils.isEmpty(hash) && (result = DeviceMonitor.getInstance().getCachedLyric(hash)) != null) {
            lyricData = result.lyricData;
        } else {
            lyricData = null;
        }
        DeviceMonitor.getInstance().setLyricData(lyricData);
        BroadcastHelper.sendPackageBroadcast(new Intent("com.zaltatro.dj.music.musicservicecommand.action_back_lyric_change"));
    }

    /**
     * Dispatches on the intent action, or for lyric and avatar changes on the "command" extra.
     * Lyric searches are posted to the instruction handler instead of running inside onReceive.
     */
    private class LyricReceiver extends BroadcastReceiver {
        public LyricReceiver() {
        }

        @Override
        public void onReceive(final Context receiverContext, final Intent intent) {
            String action = intent.getAction();
            String command = intent.getStringExtra("command");
            if (LogUtils.toastEnabled) {
                LogUtils.debug("LyrAndAvatarOperation", "action:" + action);
            }
            // For DJ tracks the avatar-related actions are consumed here and return early; lyric
            // and metadata actions still fall through.
            if (handleDjSongAction(action)) return;
            // With both names present the request is user-specified and carries the optional
            // lyr_id. Otherwise it falls back to the currently playing track.
            if ("com.zaltatro.dj.music.musicservicecommand.change_lyr".equals(action) || "changelyr".equals(command)) {
                final String artistName = intent.getStringExtra("artist_name");
                final String trackName = intent.getStringExtra("track_name");
                final String lyricId = intent.getStringExtra("lyr_id");
                instructionHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(artistName) && !TextUtils.isEmpty(trackName)) {
                            handleLyricIntent(new LyrAndAvatarOperation.LyricRequest(artistName, trackName, lyricId), (Intent) null, 0);
                        } else {
                            handleLyricIntent((LyrAndAvatarOperation.LyricRequest) null, (Intent) null, 0);
                        }
                    }
                });
            } else if ("com.zaltatro.dj.music.download_lyr".equals(action)) {
                // The intent itself goes along, because buildLyricRequest reads id, hashes,
                // duration and mixId from it; without both names the broadcast is ignored.
                final String artistName = intent.getStringExtra("artist_name");
                final String trackName = intent.getStringExtra("track_name");
                if (!TextUtils.isEmpty(artistName) && !TextUtils.isEmpty(trackName)) {
                    instructionHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            buildLyricRequest(new LyrAndAvatarOperation.LyricRequest(artistName, trackName), intent, true, 0);
                        }
                    });
                }
            } else if ("com.zaltatro.dj.music.musicservicecommand.auto_change_lyr".equals(action)) {
                // Clears the stored lyric, records the current file name and marks the lyric
                // visible before searching from the intent's extras with search type 1.
                intent.getStringExtra("display");
                EnvStore.getInstance().setLyricData(41, null);
                EnvStore.getInstance().setStringValueLegacy(207, PlaybackServiceUtil.getCurrentFileName());
                setAvatarVisible(true);
                instructionHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleLyricIntent((LyrAndAvatarOperation.LyricRequest) null, intent, 1);
                    }
                });
            } else if ("com.zaltatro.dj.music.musicservicecommand.calcu_music_hash_finish".equals(action)) {
                // The freshly computed hash and file name drive an avatar lookup for the track.
                String hash = intent.getStringExtra("hash");
                String fileName = intent.getStringExtra("fileName");
                AvatarRequestManager.getInstance().requestAvatarByName(hash, fileName);
            } else if ("com.zaltatro.dj.music.musicservicecommand.change_avatar".equals(action)
                    || "changeavatar".equals(command)) {
                // Author ids default to 0 when absent; the last argument false is passed on every
                // custom request.
                String artistName = intent.getStringExtra("artist_name");
                String trackName = intent.getStringExtra("track_name");
                String hash = intent.getStringExtra("hash");
                int authorId = intent.getIntExtra("author_id", 0);
                int originAuthorId = intent.getIntExtra("origin_author_id", 0);
                AvatarRequestManager.getInstance().requestCustomAvatar(artistName, trackName, hash, authorId, originAuthorId, false);
            } else if ("com.zaltatro.dj.music.musicservicecommand.change_avatar_full_screen".equals(action)) {
                String artistName = intent.getStringExtra("artist_name");
                String trackName = intent.getStringExtra("track_name");
                int authorId = intent.getIntExtra("author_id", 0);
                int originAuthorId = intent.getIntExtra("origin_author_id", 0);
                String hash = intent.getStringExtra("hash");
                String lastCustomPath = intent.getStringExtra("last_custom_path");
                ArrayList<String> previewUrls = intent.getStringArrayListExtra("preview_urls");
                ArrayList<String> fileHashes = intent.getStringArrayListExtra("file_hashes");
                boolean is720Avatar = intent.getBooleanExtra("is720avatar", false);
                // None and Run types reset the display and queue instruction 10 without delay,
                // clearing the full-screen path, and request without the 720 flag. The album,
                // SoClip and full-screen types keep the current path and honour is720avatar. Any
                // other type does nothing.
                switch (AvatarCache.detectAvatarType()) {
                    case None:
                    case Run:
                        AvatarDisplayManager.obtain().reset();
                        instructionHandler.sendEmptyInstruction(10);
                        AvatarRequestManager.getInstance().requestSongAvatar(artistName, trackName, hash, authorId, originAuthorId, lastCustomPath, previewUrls, fileHashes, false);
                        break;
                    case Album:
                    case Album_SQUARE_BIG:
                    case Album_SQUARE_SMALL:
                    case SoClip:
                    case FullScreen:
                        AvatarRequestManager.getInstance().requestSongAvatar(artistName, trackName, hash, authorId, originAuthorId, lastCustomPath, previewUrls, fileHashes, is720Avatar);
                        break;
                    default:
                        break;
                }
            } else if ("com.zaltatro.dj.music.metachanged".equals(action)) {
                // A track change hides the lyric, clears its data and announces the reset before
                // any new avatar is requested.
                setAvatarVisible(false);
                EnvStore.getInstance().setLyricData(41, null);
                EnvStore.getInstance().setStringValueLegacy(207, PlaybackServiceUtil.getCurrentFileName());
                LyrAndAvatarOperation.this.sendLyricResetBroadcast();
                System.currentTimeMillis();
                AvatarDisplayManager.obtain().reset();
                // With a non-zero session id the image is loaded from the current wrapper.
                // Otherwise both avatar clears are rescheduled 2000 ms out, replacing earlier
                // pending ones so only one of each stays queued.
                if (PlaybackServiceUtil.getSessionId() != 0) {
                    AvatarImageFetcher.scheduleImageLoad(PlaybackServiceUtil.getCurrentWrapper());
                } else {
                    instructionHandler.removeInstructions(11);
                    instructionHandler.sendEmptyInstructionDelayed(11, 2000L);
                    instructionHandler.removeInstructions(10);
                    instructionHandler.sendEmptyInstructionDelayed(10, 2000L);
                    AvatarRequestManager.getInstance().requestAvatar(true);
                }
            } else if ("com.zaltatro.dj.music.SYNC_LYRIC_DATA".equals(action)) {
                // Only a stored lyric is re-synced; without one the broadcast has no effect.
                if (EnvStore.getInstance().getLyricData(41) != null) {
                    notifyLyricChange();
                    triggerPlaybackSync();
                }
            } else if ("com.zaltatro.dj.ACTION_SWITCH_FULL_SCREEN_PHOTO".equals(action)) {
                // Switches to the display manager's image only if that file exists, and cancels a
                // pending clear that would otherwise null it again.
                String path = AvatarDisplayManager.obtain().getAvatarPath();
                if (!TextUtils.isEmpty(path) && FileUtils.exists(path)) {
                    instructionHandler.removeInstructions(10);
                    LyrAndAvatarOperation.this.setFullScreenPath(path);
                    broadcastAvatarChange("com.zaltatro.dj.music.avatarfullscreenchanged", null);
                }
            } else if ("com.zaltatro.dj.ACTION_RESET_AVATAR".equals(action)) {
                // The small avatar is cleared and announced at once. The full-screen path is
                // nulled too, but its broadcast comes from instruction 10 after 2000 ms, unless a
                // new full-screen event cancels it.
                LyrAndAvatarOperation.this.setAvatarPath((String) null);
                if (LogUtils.toastEnabled) {
                    LogUtils.debug(TAG, "yyb-avatarChange: ACTION_RESET_AVATAR notifyChange null");
                }
                broadcastAvatarChange("com.zaltatro.dj.music.avatarchanged", null);
                broadcastAvatarChange("com.zaltatro.dj.music.notificationavatarchanged", null);
                LyrAndAvatarOperation.this.setFullScreenPath(null);
                AvatarDisplayManager.obtain().reset();
                instructionHandler.removeInstructions(10);
                instructionHandler.sendEmptyInstructionDelayed(10, 2000L);
                AvatarRequestManager.getInstance().requestReset();
            } else if ("com.zaltatro.dj.music.quality_change_for_avatar".equals(action)) {
                // A quality change drops the in-flight avatar request so a new one can be issued.
                AvatarRequestManager.getInstance().clearCurrentRequest();
            }

        }
    }


    /**
     * Display mode 1 is only set when the player setting is enabled.
     */
    private void triggerPlaybackSync() {
        if (PlayerSettings.isEnabled()) {
            PlaybackServiceUtil.setDisplayMode(1);
        }
    }

    private void sendLyricResetBroadcast() {
        BroadcastHelper.sendBroadcast2(new Intent("com.zaltatro.dj.music.musicservicecommand.action_back_lyric_reset"));
    }

    /**
     * Registers the broadcast receiver and creates the instruction handler; runs only once.
     */
    @Override
    public void init() {
        // A second call returns here, so the receiver is registered and the handler created at
        // most once per instance.
        if (initialized) return;

        initialized = true;
        // From here on the application context replaces the one given to the constructor.
        context = KGCommonApplication.getContext();

        // Prevents a second receiver, download manager and EventBus registration when the
        // constructor has already created them.
        if (receiver == null) {
            receiver = new LyricReceiver();
            lyricManager = new LyricDownloadManager(lyricListener);
            lyricManager.start5();
            registerEventBus();
        }

        LogUtils.debug(TAG, "init()");

        // The receiver also reacts to the "changelyr" and "changeavatar" command extras, but only
        // on intents whose action passes this filter.
        IntentFilter filter = new IntentFilter();

        filter.addAction("com.zaltatro.dj.music.musicservicecommand.change_avatar");
        filter.addAction("com.zaltatro.dj.music.musicservicecommand.change_avatar_full_screen");
        filter.addAction("com.zaltatro.dj.music.musicservicecommand.change_avatar_album_screen");
        filter.addAction("com.zaltatro.dj.music.quality_change_for_avatar");
        filter.addAction("com.zaltatro.dj.ACTION_SWITCH_FULL_SCREEN_PHOTO");
        filter.addAction("com.zaltatro.dj.ACTION_RESET_AVATAR");
        filter.addAction("com.zaltatro.dj.ACTION_SET_CUSTOM_AVATAR");
        filter.addAction("com.zaltatro.dj.music.musicservicecommand.change_lyr");
        filter.addAction("com.zaltatro.dj.music.musicservicecommand.calcu_music_hash_finish");
        filter.addAction("com.zaltatro.dj.music.musicservicecommand.auto_change_lyr");
        filter.addAction("com.zaltatro.dj.music.download_lyr");
        filter.addAction("com.zaltatro.dj.music.metachanged");
        filter.addAction("com.zaltatro.dj.music.SYNC_LYRIC_DATA");
        filter.addAction("com.zaltatro.dj.music.SYNC_LYRIC");
        BroadcastHelper.registerGlobalReceiver(receiver, filter);
        LogUtils.debug(TAG, "registerReceiverlry");
        // Every path that posts or schedules instructions relies on this handler.
        instructionHandler = new InstructionHandler(this, TAG);
    }

    @Override
    public void stop() {
        // Only the avatar request is dropped; lyric state and offsets are kept.
        AvatarRequestManager.getInstance().clearCurrentRequest();
    }

    /**
     * Stores the current user offset for the loaded lyric.
     */
    @Override
    public void clear() {
        // Keyed by the loaded lyric path, which is empty when no lyric is loaded. An existing
        // record is updated with base plus user offset, while a new one stores userOffset as its
        // file size. onLyricReady later reads that size back as baseOffset, so a user offset of
        // 300 becomes a base offset of 300 on the next load.
        String path = getAvatarUrl();
        if (TextUtils.isEmpty(path)) return;
        SongInfo songInfo = FileDao.findByPath(path);
        if (songInfo != null) {
            FileDao.updateOffsetById(songInfo.getStatus(), getAvatarDuration() + userOffset);
        } else {
            songInfo = new SongInfo();
            songInfo.setTitle(path);
            songInfo.setFileSize(userOffset);
            FileDao.insertFile(songInfo);
        }
    }

    @Override
    public void release() {
        // extraOffset is kept, so with base 200, user 50 and extra 100 the sent sum drops from 350
        // to 100.
        userOffset = 0;
        baseOffset = 0L;
        refreshLyricOffset();
    }

    private void refreshLyricOffset() {
        updateLyricOffset(baseOffset, userOffset, extraOffset);
    }

    // Sends the summed offset only when it differs from the last one sent.
    private void updateLyricOffset(long base, long user, long extra) {
        long offset = base + user + extra;
        long last = this.lastOffset;
        // The first call always sends, even a zero sum. A negative sum stored here makes the
        // following call send again, and otherwise a repeated sum is dropped: last 300 and new 300
        // sends nothing, new 350 sends.
        if (last < 0L) {
            this.lastOffset = offset;
            sendLyricOffsetChange(offset);
        } else if (last >= 0L && last != offset) {
            this.lastOffset = offset;
            sendLyricOffsetChange(offset);
        }
    }

    @Override
    public boolean isAvatarRunning() {
        // Reports the lyric-loaded flag.
        return syncing;
    }

    public void setAvatarPath(String path) {
        avatarPath = path;
    }

    @Override
    public String getAvatarUrl() {
        // Returns the loaded lyric's file path, not a URL.
        return currentHash;
    }

    @Override
    public long getAvatarDuration() {
        // The getters below expose the three offset parts that registerLyricListener sums.
        return baseOffset;
    }

    @Override
    public long getAvatarTime() {
        return userOffset;
    }

    @Override
    public long getAvatarPosition() {
        return extraOffset;
    }

    @Override
    public String getAvatarId() {
        return avatarPath;
    }

    @Override
    public void seekAvatar(long offset) {
        // Sets the user offset absolutely, unlike setAvatarDelay.
        userOffset = offset;
        refreshLyricOffset();
    }

    @Override
    public boolean isAvatarVisible() {
        // Returns lyricHidden, which auto_change_lyr sets true and track changes or failed loads
        // set false.
        return lyricHidden;
    }

    @Override
    public void setAvatarDelay(long delta) {
        // Adds cumulatively: a user offset of 100 and a delta of -40 give 60, and the new sum is
        // sent only if it differs from the last one.
        userOffset += delta;
        refreshLyricOffset();
    }


    @Override
    public boolean isAvatarLoaded() {
        // Returns lyricLocked, which only setAvatarMuted changes.
        return lyricLocked;
    }

    @Override
    public void setAvatarVisible(boolean visible) {
        lyricHidden = visible;
    }

    @Override
    public void setAvatarLoop(boolean loop) {
        syncing = loop;
    }

    @Override
    public void setAvatarMuted(boolean muted) {
        lyricLocked = muted;
    }

    /**
     * With post false nothing is sent; when true, the broadcast runs on the instruction handler
     * with avatar type 0, after work already queued there.
     */
    private void postBroadcast(String action, boolean post, String apmKey, Bundle extras) {
        if (post) {
            instructionHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendBroadcast(action, 0, apmKey, extras);
                }
            });
        }

    }

    private void broadcastAvatarChange(String action, String apmKey) {
        postBroadcast(action, true, apmKey, (Bundle) null);
    }

    private void broadcastWithBundle(String action, String apmKey, Bundle extras) {
        postBroadcast(action, true, apmKey, extras);
    }

    private String extractAvatarPath(Job event) {
        event.getName();
        return "";
    }


    /**
     * Every lyric search outside download_lyr goes through here with fromDownload false.
     */
    private void handleLyricIntent(LyrAndAvatarOperation.LyricRequest lyricRequest, Intent intent, int searchType) {
        buildLyricRequest(lyricRequest, intent, false, searchType);
    }

    /**
     * Creates the instance with the application context on first use; the caller must still call
     * init().
     */
    public static synchronized LyrAndAvatarOperation getInstance() {
        if (instance == null) {
            instance = new LyrAndAvatarOperation(KGCommonApplication.getContext());
        }
        return instance;
    }

    /**
     * Only tracks whose wrapper reports a non-zero DJ type are affected. For them, the
     * hash-finish, full-screen and change-avatar actions load the image from the wrapper and
     * return true, so the receiver skips its own handling.
     */
    private boolean handleDjSongAction(String action) {
        KGMusicWrapper wrapper = PlaybackServiceUtil.getCurrentWrapper();
        if (wrapper != null && wrapper.getDjSongType() != 0) {
            if (!"com.zaltatro.dj.music.musicservicecommand.calcu_music_hash_finish".equals(action)
                    && !"com.zaltatro.dj.music.musicservicecommand.change_avatar_full_screen".equals(action)
                    && !"com.zaltatro.dj.music.musicservicecommand.change_avatar".equals(action)
                    && !"changeavatar".equals(action)) {
                return false;
            } else {
                AvatarImageFetcher.scheduleImageLoad(wrapper);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Builds one of three request kinds and submits it. A download request takes every field from
     * the intent and needs non-null lyricRequest and intent. A user-specified one combines the
     * given names with the playing track's data. Otherwise the playing track's data is used,
     * overridden by the intent when present.
     */
    private void buildLyricRequest(LyrAndAvatarOperation.LyricRequest lyricRequest, Intent intent, boolean fromDownload, int searchType) {
        LyricSearchRequest request;
        if (fromDownload) {
            int id = intent.getIntExtra("id", -1);
            String display = intent.getStringExtra("display");
            String hashValue = intent.getStringExtra("hashValue");
            // The extra key is "mineType", and the sender must use the same spelling.
            String mimeType = intent.getStringExtra("mineType");
            String fileHash = intent.getStringExtra("fileHashValue");
            long duration = intent.getLongExtra("netReturnDuration", 0L);
            long mixId = intent.getLongExtra("mixId", 0L);
            LyricSearchRequest downloadRequest = new LyricSearchRequest();
            downloadRequest.setId((long) id);
            downloadRequest.setArtist(lyricRequest.artistName);
            downloadRequest.setTrack(lyricRequest.trackName);
            downloadRequest.setDisplayName(display);
            downloadRequest.setHashValue(hashValue);
            downloadRequest.setMimeType(mimeType);
            downloadRequest.setDuration(duration);
            downloadRequest.setUserSpecified(false);
            downloadRequest.setLyricId(lyricRequest.lyricId);
            downloadRequest.setFileHash(fileHash);
            downloadRequest.setFromDownload(true);
            downloadRequest.setMixId(mixId);
            request = downloadRequest;
        } else if (lyricRequest != null) {
            LyricSearchRequest chosenRequest = new LyricSearchRequest();
            chosenRequest.setId(PlaybackServiceUtil.getFileLength());
            chosenRequest.setArtist(lyricRequest.artistName);
            chosenRequest.setTrack(lyricRequest.trackName);
            chosenRequest.setDisplayName(PlaybackServiceUtil.getTrackName());
            chosenRequest.setHashValue(PlaybackServiceUtil.getLyricText());
            chosenRequest.setMimeType(PlaybackServiceUtil.getCurrentSongHash());
            chosenRequest.setDuration(PlaybackServiceUtil.getProgress());
            chosenRequest.setMixId(PlaybackServiceUtil.getCurrentDuration());
            // Low-quality playback keys the file hash on the lyric text value, other qualities on
            // the audio path; isCurrentSong chooses the hash the same way.
            if (AudioQuality.intToAudioQuality(PlaybackServiceUtil.getQuality()) == AudioQuality.QUALITY_LOW) {
                chosenRequest.setFileHash(PlaybackServiceUtil.getLyricText());
            } else {
                chosenRequest.setFileHash(PlaybackServiceUtil.getCurrentAudioPath());
            }
            chosenRequest.setUserSpecified(true);
            chosenRequest.setLyricId(lyricRequest.lyricId);
            request = chosenRequest;
        } else {
            long id = PlaybackServiceUtil.getFileLength();
            String display = PlaybackServiceUtil.getTrackName();
            String track = PlaybackServiceUtil.getCurrentDisplayName();
            String artist = PlaybackServiceUtil.getCurrentArtistName();
            String hashValue = PlaybackServiceUtil.getLyricText();
            String mimeType = PlaybackServiceUtil.getCurrentSongHash();
            long duration = PlaybackServiceUtil.getProgress();
            String audioPath = PlaybackServiceUtil.getCurrentAudioPath();
            long mixId = PlaybackServiceUtil.getCurrentDuration();
            boolean fromIntent = false;
            // With an intent, display, track, artist, hashes and mime type are replaced even when
            // absent, which leaves them null. The id and duration keep the playback values as
            // defaults, and mixId defaults to 0.
            if (intent != null) {
                fromIntent = true;
                id = intent.getLongExtra("id", id);
                display = intent.getStringExtra("display");
                track = intent.getStringExtra("track");
                artist = intent.getStringExtra("artist");
                hashValue = intent.getStringExtra("hashValue");
                mimeType = intent.getStringExtra("mineType");
                duration = intent.getLongExtra("netReturnDuration", duration);
                mixId = intent.getLongExtra("mixId", 0L);
            }

            // When either name is missing, both are replaced from the split track name: index 0 is
            // the artist, index 1 the track.
            if ((TextUtils.isEmpty(track) || TextUtils.isEmpty(artist)) && !TextUtils.isEmpty(PlaybackServiceUtil.getTrackName())) {
                String[] artistAndTrack = ArtistMatcherUtil.getArtistAndTrackTitle(PlaybackServiceUtil.getTrackName());
                artist = artistAndTrack[0];
                track = artistAndTrack[1];
            }

            // No request is built while the track is null; an empty track still passes.
            if (track != null) {
                // A missing duration falls back to the cached position if positive, then to the
                // wrapper's duration. When there is no wrapper, the resulting NullPointerException
                // brings back the cached position, which may be 0.
                if (duration <= 0L) {
                    if (PlaybackServiceUtil.getCachedPosition() > 0L) {
                        duration = PlaybackServiceUtil.getCachedPosition();
                    } else {
                        try {
                            duration = PlaybackServiceUtil.getCurrentWrapper().getDuration();
                        } catch (NullPointerException e) {
                            duration = PlaybackServiceUtil.getCachedPosition();
                        }
                    }
                }

                LyricSearchRequest playingRequest = new LyricSearchRequest();
                playingRequest.setId(id);
                playingRequest.setArtist(artist);
                playingRequest.setTrack(track);
                playingRequest.setDisplayName(display);
                playingRequest.setHashValue(hashValue);
                playingRequest.setMimeType(mimeType);
                playingRequest.setDuration(duration);
                playingRequest.setUserSpecified(false);
                playingRequest.setFromIntent(fromIntent);
                playingRequest.setMixId(mixId);
                if (AudioQuality.intToAudioQuality(PlaybackServiceUtil.getQuality()) == AudioQuality.QUALITY_LOW) {
                    playingRequest.setFileHash(hashValue);
                } else {
                    playingRequest.setFileHash(audioPath);
                }

                request = playingRequest;
            } else {
                request = null;
            }
        }

        // Search type is 0 for manual and download requests and 1 for auto_change_lyr; nothing is
        // submitted without a manager.
        if (request != null && lyricManager != null) {
            request.setSearchType(searchType);
            LyricTask task = new LyricTask(request);
            lyricManager.submit(task);
        }

    }

    //小动态封面
    public void onEvent(AvatarResult event) {
        if (event == null) return;
        String apmKey = extractSmallAvatarPath(event);
        // Cancels the delayed small-avatar clear so it cannot overwrite this result; an empty path
        // is stored as null.
        instructionHandler.removeInstructions(11);
        setAvatarPath(TextUtils.isEmpty(event.getPath()) ? null : event.getPath());

        if (LogUtils.toastEnabled) {
            LogUtils.debug(TAG, "yyb-avatarChange: SmallAvatarDisplayEvent setAlbumArtPath apmStr=" + apmKey);
        }
        broadcastAvatarChange("com.zaltatro.dj.music.avatarchanged", apmKey);
        broadcastAvatarChange("com.zaltatro.dj.music.notificationavatarchanged", null);
    }


    private String extractSmallAvatarPath(AvatarResult event) {
        event.getPath();
        return "";
    }

    //大动态封面

    @Keep
    public void onEvent(Job event) {
        if (event == null) return;
        String apmKey = extractAvatarPath(event);
        int avatarType = getAvatarType(event);
        instructionHandler.removeInstructions(10);
        setFullScreenPath(event.getName());
        if (AvatarCache.refreshAvatarType() && !TextUtils.isEmpty(event.getName())) {
            setAvatarPath(event.getName());
            if (LogUtils.toastEnabled) {
                LogUtils.debug(TAG, "yyb-avatarChange: FullAvatarDisplayEvent setAlbumArtPath apmStr=" + apmKey);
            }
            broadcastAvatarChange("com.zaltatro.dj.music.avatarchanged", apmKey);
            broadcastAvatarChange("com.zaltatro.dj.music.notificationavatarchanged", null);
        }
        sendBroadcast("com.zaltatro.dj.music.avatarfullscreenchanged", avatarType, apmKey, (Bundle) null);
        showSetSuccessToast(event.getFinished());
    }

    private void showSetSuccessToast(boolean success) {
        cancelSubscription();
        // The value is delivered on the main thread, which the toast requires; false shows
        // nothing.
        subscription = Observable.just(Boolean.valueOf(success))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean succeeded) {
                        if (succeeded) {
                            ToastUtils.showIconToast(context, R.drawable.common_toast_succeed, "写真设定成功", 0);
                        }
                    }
                });
    }

    private int getAvatarType(Job event) {
        return 0;
    }

    /**
     * Every broadcast carries the playing track's id, artist, track and hash, plus extras chosen
     * by action. Empty and UGC results are sent as the single failure action with a flag, so
     * listeners need only one action. For example, lyrloadugc with a count of 3 becomes
     * lyrloadfail with lyrc_ugc true and lyric_ugc_count 3, and the count is left out when extras
     * is null.
     */
    private void sendBroadcast(String action, int avatarType, String apmKey, Bundle extras) {
        Intent intent = new Intent(action);
        long id = PlaybackServiceUtil.getFileLength();
        String artist = PlaybackServiceUtil.getCurrentArtistName();
        String track = PlaybackServiceUtil.getCurrentDisplayName();
        String hash = PlaybackServiceUtil.getLyricText();
        // Boxed as Long, so receivers read it as a long extra.
        intent.putExtra("id", Long.valueOf(id));
        intent.putExtra("artist", artist);
        intent.putExtra("track", track);
        intent.putExtra("hash", hash);
        if ("com.zaltatro.dj.music.avatarchanged".equals(action)
                || "com.zaltatro.dj.music.notificationavatarchanged".equals(action)) {
            intent.putExtra("bar_avatar", getAvatarId());
        }


        boolean avatarFullScreenChange = "com.zaltatro.dj.music.avatarfullscreenchanged".equals(action);
        if (avatarFullScreenChange) {
            LogUtils.error("ShareLyric", "LyrAndAvatarOperation-->notifySimpleChange,=" + getFullScreenPath());
            intent.putExtra("full_screen_avatar", getFullScreenPath());
        }


        if ("com.zaltatro.dj.music.lyrloadempty".equals(action)) {
            intent.setAction("com.zaltatro.dj.music.lyrloadfail");
            intent.putExtra("lyrc_empty", true);
        }

        if ("com.zaltatro.dj.music.lyrloadugc".equals(action)) {
            intent.setAction("com.zaltatro.dj.music.lyrloadfail");
            intent.putExtra("lyrc_ugc", true);
            if (extras != null) {
                intent.putExtra("lyric_ugc_count", extras.getInt("lyric_ugc_count"));
            }
        }


        // Download metrics are attached only for the bar-avatar and full-screen actions, and only
        // with a non-empty key; takeApm is called at most once per broadcast.
        if (!TextUtils.isEmpty(apmKey)) {
            if ("com.zaltatro.dj.music.avatarchanged".equals(action) || avatarFullScreenChange) {
                intent.putExtra("download_apm", AvatarDownloadApm.getInstance().takeApm(apmKey));
            }
        }


        if ("com.zaltatro.dj.music.lyrloadsuccess".equals(action)
                || "com.zaltatro.dj.music.lyrloadempty".equals(action)
                || "com.zaltatro.dj.music.lyrloadfail".equals(action)) {
            TextUtils.isEmpty(apmKey);
        }


        BroadcastHelper.sendBroadcast2(intent);
    }

    /**
     * Only the three-string constructor sets lyricId; the boolean overloads leave it null and
     * store neither flag.
     */
    public static class LyricRequest {
        public String artistName;
        public String trackName;
        public String lyricId;

        public LyricRequest(String artistName, String trackName) {
            this(artistName, trackName, false);
        }

        public LyricRequest(String artistName, String trackName, String lyricId) {
            this.artistName = artistName;
            this.trackName = trackName;
            this.lyricId = lyricId;
        }

        public LyricRequest(String artistName, String trackName, boolean flag) {
            this(artistName, trackName, false, flag);
        }

        public LyricRequest(String artistName, String trackName, boolean flag, boolean otherFlag) {
            this.artistName = artistName;
            this.trackName = trackName;
        }
    }

    /**
     * Receives the download manager's results; cancelled callbacks are ignored before any state
     * changes.
     */
    private LyricDownloadManager.LyricDownloadListener lyricListener = new LyricDownloadManager.LyricDownloadListener() {

        @Override
        public void onLyricReady(LyricParseResult result, NetworkResponse response, boolean lyricEmpty, boolean lyricUgc, int ugcCount, String hashValue, boolean cancelled) {
            if (cancelled) return;
            LogUtils.debug("zwkk", "onShowLyric");
            // On failure the lyric is hidden and cleared, and the base and extra offsets reset
            // while the user offset is kept. One failure broadcast follows, UGC taking precedence
            // over empty and empty over a plain failure.
            if (result == null || result.hasError) {
                LyrAndAvatarOperation.this.setAvatarVisible(false);

                EnvStore.getInstance().setLyricData(41, (LyricData) null);
                EnvStore.getInstance().setStringValueLegacy(207, PlaybackServiceUtil.getCurrentFileName());
                LyrAndAvatarOperation.this.syncing = false;
                currentHash = null;
                baseOffset = 0L;
                extraOffset = 0L;
                refreshLyricOffset();
                if (lyricUgc) {
                    Bundle extras = new Bundle();
                    extras.putInt("lyric_ugc_count", ugcCount);
                    broadcastWithBundle("com.zaltatro.dj.music.lyrloadugc", hashValue, extras);
                } else if (lyricEmpty) {
                    broadcastAvatarChange("com.zaltatro.dj.music.lyrloadempty", hashValue);
                } else {
                    broadcastAvatarChange("com.zaltatro.dj.music.lyrloadfail", hashValue);
                }

                // The widget controller is created lazily on the first result of any kind.
                if (avatarLoader == null) {
                    avatarLoader = new LyricWidgetController(KGCommonApplication.getContext());
                }

            } else {
                LogUtils.debug("xwt", "LyrAndAvatarOperation 歌词下载成功");
                // The path stored at key 501 is what notifyLyricChange later uses to find the
                // cached lyric.
                EnvStore.getInstance().setStringValueLegacy(501, result.filePath);
                EnvStore.getInstance().setLyricData(41, result.lyricData);
                EnvStore.getInstance().setStringValueLegacy(207, PlaybackServiceUtil.getCurrentFileName());
                // A result without parsed data still counts as success, but leaves the lyric
                // unloaded and its offsets untouched.
                syncing = result.lyricData != null;
                if (syncing) {
                    notifyLyricChange();
                    triggerPlaybackSync();
                    currentHash = result.filePath;
                    SongInfo songInfo;
                    // Base and extra offsets may each trigger a send, so a listener can get two
                    // updates for one load.
                    if ((songInfo = FileDao.findByPath(result.filePath)) != null) {
                        baseOffset = songInfo.getFileSize();
                        refreshLyricOffset();
                    }

                    LyricInfo lyricInfo;
                    if ((lyricInfo = LyricDao.findByFileName(result.filePath)) != null) {
                        extraOffset = lyricInfo.getDefaultOffset();
                        refreshLyricOffset();
                    }

                    if (avatarLoader == null) {
                        avatarLoader = new LyricWidgetController(KGCommonApplication.getContext());
                    }
                } else if (avatarLoader == null) {
                    avatarLoader = new LyricWidgetController(KGCommonApplication.getContext());
                }

                // With music prepared, the position passed on is base + cached + user + extra;
                // 200, 10000, 50 and 0 give 10250. The refresh then runs on the main looper.
                if (PlaybackServiceUtil.isMusicPrepared()) {
                    long cachedPosition = 0;
                    try {
                        cachedPosition = PlaybackServiceUtil.getCachedPosition();
                    } catch (Exception e) {
                        LogUtils.handleException(e);
                    }
                    DeviceMonitor.getInstance().updatePosition(baseOffset + cachedPosition + userOffset + extraOffset);
                    if (mainHandler == null)
                        mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (LogUtils.toastEnabled)
                                LogUtils.error("xhc", "LyricDownload refresh onMainThread " + (Looper.myLooper() == Looper.getMainLooper()));
                            DeviceMonitor.getInstance().refresh();
                        }
                    });

                    broadcastAvatarChange("com.zaltatro.dj.music.lyrloadsuccess", hashValue);
                } else {
                    // While the player is not prepared, only the not-prepared notice is sent, and
                    // only if metrics exist for the key.
                    sendMusicNotPrepare(hashValue);
                }
            }
        }

        @Override
        public void onReset(boolean reset, boolean cancelled) {
            if (cancelled) return;
            // A reset clears the lyric just like a failure, then announces the reset and the start
            // of a new load.
            if (reset) {
                EnvStore.getInstance().setLyricData(41, (LyricData) null);
                EnvStore.getInstance().setStringValueLegacy(207, PlaybackServiceUtil.getCurrentFileName());
                LyrAndAvatarOperation.this.syncing = false;
                currentHash = null;
                baseOffset = 0L;
                extraOffset = 0L;
                refreshLyricOffset();
                LyrAndAvatarOperation.this.sendLyricResetBroadcast();
                broadcastAvatarChange("com.zaltatro.dj.music.lyrstartload", null);
            }

        }

        @Override
        public boolean isCurrentSong(String key) {
            String display = PlaybackServiceUtil.getTrackName();
            String hash = AudioQuality.intToAudioQuality(PlaybackServiceUtil.getQuality()) == AudioQuality.QUALITY_LOW ? PlaybackServiceUtil.getLyricText() : PlaybackServiceUtil.getCurrentAudioPath();
            String prefix = LyricSearchRequest.buildKeyPrefix(display);
            if (!TextUtils.isEmpty(key)) {
                if (TextUtils.isEmpty(prefix)
                        && !LyrAndAvatarOperation.this.lastAvatarKey.equals(key)) {
                    LyrAndAvatarOperation.this.lastAvatarKey = key;
                    LyrAndAvatarOperation.this.instructionHandler.removeInstructions(1);
                    Instruction2 instruction = LyrAndAvatarOperation.this.instructionHandler.obtainInstruction();
                    instruction.obj = key;
                    instruction.what = 1;
                    LyrAndAvatarOperation.this.instructionHandler.sendInstructionDelayed(instruction, 5000L);
                }
                return key.equals(prefix + hash);
            }
            return false;
        }
    };

    @Keep
    public void onEvent(Label event) {
        if (event == null) return;
        instructionHandler.removeInstructions(10);
        setFullScreenPath(event.getText());
        setAvatarPath(event.getText());
        broadcastAvatarChange("com.zaltatro.dj.music.avatarchanged", null);
        broadcastAvatarChange("com.zaltatro.dj.music.notificationavatarchanged", null);
        sendBroadcast("com.zaltatro.dj.music.avatarfullscreenchanged", 0, (String) null, (Bundle) null);
    }

    public void onEvent(DownloadError event) {
        // Sends the completion broadcast whatever the error contains; the event itself is never
        // read.
        broadcastAvatarChange("com.zaltatro.dj.music.avatar.download.task.done", null);
    }

    @Override
    public void start() throws RemoteException {
        // Clears the full-screen path without broadcasting the change.
        setFullScreenPath(null);
    }

    @Override
    public String getAvatarPath() throws RemoteException {
        // Returns the full-screen path; getAvatarId returns the small one.
        return getFullScreenPath();
    }

    /**
     * Sends lyric type 0 with the summed offset. Each slot is called in its own try, so a
     * RemoteException from one listener does not stop the other.
     */
    private void sendLyricOffsetChange(long offset) {
        if (LogUtils.toastEnabled) {
            LogUtils.debug("LyrAndAvatarOperation_KGLyric", "sendLyricOffsetChange: offset: " + offset);
        }

        KGLyricPositionEntity entity = new KGLyricPositionEntity();
        entity.setLyricType(0);
        entity.setOffset(offset);
        if (LogUtils.toastEnabled) {
            LogUtils.debug("LyrAndAvatarOperation_KGLyric", "sendLyricOffsetChange: entity: " + entity.toString());
        }

        try {
            if (lyricListeners[0] != null) {
                lyricListeners[0].onLyricChanged(entity);
            }
        } catch (RemoteException e) {
            LogUtils.handleException(e);
        }

        try {
            if (lyricListeners[1] != null) {
                lyricListeners[1].onLyricChanged(entity);
            }
        } catch (RemoteException e) {
            LogUtils.handleException(e);
        }
    }

    @Override
    public boolean registerLyricListener(IKGLyricChangeListener listener, int pid) {
        try {
            // slot 1 for listeners from this process, slot 0 for remote ones
            if (pid == android.os.Process.myPid()) {
                lyricListeners[1] = listener;
            } else {
                lyricListeners[0] = listener;
            }

            AsyncRunner.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {
                    long offset = getAvatarDuration() + getAvatarTime() + getAvatarPosition();
                    sendLyricOffsetChange(offset);
                }
            });
            return true;
        } catch (Exception e) {
            LogUtils.handleException(e);
            return false;
        }
    }

    public String getFullScreenPath() {
        return fullScreenPath;
    }

    public void setFullScreenPath(String path) {
        fullScreenPath = path;
    }


    /**
     * Without a metrics record for the key nothing is sent; otherwise the record goes out with the
     * current audio path under "hash".
     */
    private void sendMusicNotPrepare(String apmKey) {
        LyricDownloaderApm.LyricApm apm;
        if ((apm = LyricDownloaderApm.getInstance().getApm(apmKey)) == null) return;
        Intent intent = new Intent("action_music_not_prepare");
        intent.putExtra("apm", apm);
        intent.putExtra("hash", PlaybackServiceUtil.getCurrentAudioPath());
        BroadcastHelper.sendBroadcast2(intent);
    }

}
