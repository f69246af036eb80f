/*
 * Mirrors the current track's title, artist, album, duration, album art and timed lyric text into
 * a media session through KGMediaSessionManager, and turns headset media-key broadcasts into
 * playback commands. Callers reach the lazily built singleton and either call sendMediaSessionInfo
 * directly or post typed jobs through postAUpdate, which runs them one at a time on a private
 * single thread. Every metadata push goes through updateMediaSessionMetadata, which merges the
 * caller's extra keys over the base fields built by getMetadata. The last pushed lyric, bitmap and
 * avatar path are cached in instance fields, so later forced refreshes can resend them without
 * rebuilding. Those caches are cleared only when the player type or token changes.
 */
package com.zaltatro.common.player.kugouplayer;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.player.manager.DJPlayerManager;
import com.zaltatro.common.player.utils.AvatarUtils;
import com.zaltatro.common.player.utils.PlayerUtils;
import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import app.broadcast.BroadcastHelper;
import app.rx.check.Preconditions;
import app.util.SystemUtils;
import app.util.LogUtils;
import app.util.BitmapUtils2;
import app.account.EqualizerPrefs;
import app.util.FileUtils;
import app.avatar.entity.AvatarAlbumEntity;
import app.album.classification.AlbumClassificationDao;
import app.lyric.avatar.LyricAvatarOperator;
import app.prefs.music.SettingPrefs;
import app.lyric.remote.LyricRefreshHandler;
import app.account.EqualizerPrefs;
import app.env.EnvStore;
import app.toast.CustomToast;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A single instance is shared process-wide through getInstance; its constructor registers the
 * broadcast receiver at once, so building it has that side effect.
 */
public class KGRemoteControlClient {

    public final String TAG = "KGRemoteControlClient";

    /**
     * Volatile so that the unsynchronized null check in getInstance sees a fully built instance
     * published by syncInit.
     */
    public static volatile KGRemoteControlClient mKGRemoteControlClient;

    /**
     * Job codes accepted by postAUpdate; a value outside these six is accepted but does nothing.
     */
    public static final int TYPE_UPDATE_LYRIC = 1;
    public static final int TYPE_SEND_TRACKINFO = 2;
    public static final int TYPE_UPDATE_FULLSCREEN_AVATAR = 3;
    public static final int TYPE_UPDATE_CAR_LYRIC = 4;
    public static final int TYPE_UPDATE_AVATAR = 5;
    public static final int TYPE_HICAR_LYRIC = 6;

    /**
     * Player-type values compared against the playerType argument; only player_KGPlayerManager
     * gets a buffered position, an initial metadata push and the car-lyric re-push.
     */
    public static int player_KGPlayerManager = 0;
    public static int player_KGFmPlayerManager = 1;

    /**
     * Caches of the last lyric text, album-art bitmap and avatar file path sent to the session;
     * forceUpdateMediaSessionMetadata and setLyric reuse them, and a player or token change resets
     * them to null.
     */
    public String prevLyricStr = null;
    public Bitmap prevBmp;
    public String prevAvatarPath;
    /**
     * Time of the last media key acted on, read by the 400 ms debounce in the receiver.
     */
    public long lastChangeTime = 0l;

    /**
     * Handles two of the four registered actions; intents for the other two fall through every
     * branch and are ignored.
     */
    public final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.zaltatro.dj.music.avatarfullscreenchanged".equals(action)) {
                // On devices matched by the SystemUtils device check, a change broadcast without
                // the full_screen_avatar extra is dropped instead of queued.
                if (intent.getStringExtra("full_screen_avatar") == null && SystemUtils.isMeituDevice()) {
                    return;
                } else {
                    postAUpdate(TYPE_UPDATE_FULLSCREEN_AVATAR);
                }
            } else if ("com.zaltatro.dj.media.button.keyevent".equals(action)) {
                // A missing key_media extra yields -1, which reaches the default case and does
                // nothing.
                int key = intent.getIntExtra("key_media", -1);
                long current = System.currentTimeMillis();
                // ignore key events arriving within 400 ms of the last handled one
                if (current - lastChangeTime < 400l) {
                    return;
                }
                if (PlaybackServiceUtil.isServiceInitialized()) {
                    // The timestamp moves only when the playback service is up, so keys pressed
                    // while it is not initialized do not extend the debounce window.
                    lastChangeTime = current;
                    switch (key) {
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            toggleBtnClick();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                            // Each key code maps to a fixed PlaybackServiceUtil call with a fixed
                            // argument; any other key code is ignored.
                            PlaybackServiceUtil.setPlayPosition(137);
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                            PlaybackServiceUtil.setSoundEffect(136);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    public Context mContext;

    /**
     * The context is kept for the artist and track name lookups in getMetadata.
     */
    public KGRemoteControlClient(Context mContext) {
        this.mContext = mContext;
        registerReceiver();
    }

    /**
     * One worker thread, so jobs from postAUpdate run strictly in the order posted and never
     * overlap each other.
     */
    public ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    /**
     * Both start at -1, so the first updaterMediaSession call with either player type takes the
     * reset branch.
     */
    public int lastPlayerType = -1;
    public int lastToken = -1;

    /**
     * Synchronized with the other metadata methods on this instance, so cache resets and pushes
     * from different threads do not interleave.
     */
    private synchronized void updaterMediaSession(int playerType, int token, int sessionPlayStatus) {
        if (LogUtils.toastEnabled) {
            LogUtils.debug(TAG, "updaterMediaSession: playerType = " + playerType + ", sessionPlayStatus = " + sessionPlayStatus);
        }
        // The playback state is sent on every call, whether or not the track changed.
        updataMediaSessionPlaybackState(playerType, sessionPlayStatus);
        // The condition holds only when both the player type and the token equal the stored ones,
        // meaning the same track on the same player.
        if (lastPlayerType == playerType && (lastPlayerType != playerType || lastToken == token)) {
            // For an unchanged track, cached art and lyric are re-pushed only when car lyrics are
            // on for the main player, the last pushed duration was 0, or Bluetooth A2DP audio is
            // active; otherwise only the playback state above goes out.
            if ((EqualizerPrefs.getInstance().isCarLyric() && (playerType == KGRemoteControlClient.player_KGPlayerManager)) ||
                    isCurrentMetaDataDurationZero ||
                    ((AudioManager) KGCommonApplication.getContext().getSystemService(Context.AUDIO_SERVICE)).isBluetoothA2dpOn()
                    ) {
                forceUpdateMediaSessionMetadata();
            }
        } else {
            // A new player or token makes every cached bitmap, path and lyric stale, so all of
            // them and the three push flags are cleared before anything else is sent.
            lastPlayerType = playerType;
            lastToken = token;
            setNewBitmap = false;
            setBitmap = false;
            setLyric = false;
            prevLyricStr = null;
            prevBmp = null;
            prevAvatarPath = null;
            if (LogUtils.toastEnabled) {
                LogUtils.debug(TAG, "update Token...");
            }
            // Only the main player gets an immediate push; with the lyric cache just cleared, it
            // carries the base fields from getMetadata alone.
            if (playerType == KGRemoteControlClient.player_KGPlayerManager) {
                updateMediaSessionMetadata(null);
            }
        }
    }


    /**
     * The position is read only for the main player; any other type reports 0 ms.
     */
    public void updataMediaSessionPlaybackState(int playerType, int sessionPlayStatus) {
        long positionMs = 0l;
        if (playerType == KGRemoteControlClient.player_KGPlayerManager) {
            positionMs = PlaybackServiceUtil.getBufferedTimeMs(false);
        }
        KGMediaSessionManager.getInstance().setPlaybackState(sessionPlayStatus, positionMs);
    }

    /**
     * Pushes the image at LyricAvatarOperator.getLyricTitle scaled to 480 by 480, or the default
     * circular drawable when that file is absent, marked with ALBUM_AVATOR 1.
     */
    public void updateMediaSessionMetadata() {
        HashMap<Integer, Object> metadata = new HashMap<Integer, Object>();
        Bitmap curBitmap= null;
        if (FileUtils.fileExists(LyricAvatarOperator.getLyricTitle())) {
            curBitmap = BitmapUtils2.decodeFileScaled(LyricAvatarOperator.getLyricTitle(), 480, 480);
        } else {
            curBitmap = BitmapUtils2.decodeResource(KGCommonApplication.getContext().getResources(), R.drawable.kg_album_default_bg_circle);
        }
        metadata.put(KGMediaSessionBase.ALBUM_ART, curBitmap);
        metadata.put(KGMediaSessionBase.ALBUM_AVATOR, 1);
        updateMediaSessionMetadata(metadata);
    }


    /**
     * setNewBitmap records that some push since the last reset carried album art, and is the flag
     * forceUpdateMediaSessionMetadata checks before resending a bitmap; setBitmap and setLyric are
     * set by updateMediaSessionMetadata whenever a push holds art or lyric.
     */
    public volatile boolean setNewBitmap = false;
    public volatile boolean setBitmap = false;
    public volatile boolean setLyric = false;

    /**
     * Set after each push from the DURATION value sent; when true, updaterMediaSession keeps
     * re-pushing metadata for the same track so a real duration can replace the 0.
     */
    public volatile boolean isCurrentMetaDataDurationZero = false;

    /**
     * Clearing both flags first lets updateMediaSessionMetadata set them again only for keys this
     * push really holds.
     */
    public void forceUpdateMediaSessionMetadata() {
        setBitmap = false;
        setLyric = false;
        HashMap<Integer, Object> metadata = new HashMap<Integer, Object>();
        if (setNewBitmap) {
            // When the cached bitmap is missing or recycled, the path cache is cleared first so
            // getAvatarBitmap cannot match it and return null, and a fresh full-screen avatar is
            // decoded.
            if (prevBmp == null || prevBmp.isRecycled()) {
                prevAvatarPath = null;
                prevBmp = getAvatarBitmap(true);
            }
            metadata.put(KGMediaSessionBase.ALBUM_ART, prevBmp);
        }
        // The cached lyric rides along on every forced push, so art-only refreshes do not drop the
        // lyric line.
        if (prevLyricStr != null) {
            metadata.put(KGMediaSessionBase.LYRIC, prevLyricStr);
        }
        updateMediaSessionMetadata(metadata);
    }

    /**
     * Returns null only when the resolved path equals the non-empty cached path, meaning that
     * image was already sent; otherwise the result is never null because the default drawable is
     * the fallback, and that result is also stored in prevBmp.
     */
    private Bitmap getAvatarBitmap(boolean isFullscreen) {
        Bitmap curBitmap = null;
        try {
            if (SettingPrefs.getInstance().getAvatarType() != AvatarUtils.AvatarType.None) {
                String curPath;
                if (isFullscreen) {
                    curPath = LyricAvatarOperator.getLyricText();
                } else {
                    curPath = LyricAvatarOperator.getLyricTitle();
                }
                // This early return leaves prevBmp untouched, so the bitmap already cached for
                // that path stays in use.
                if (!TextUtils.isEmpty(prevAvatarPath) && prevAvatarPath.equals(curPath)) {
                    return null;
                }
                // The path is cached before decoding, so a file that fails to decode is not
                // retried until the path changes or the cache is cleared.
                prevAvatarPath = curPath;
                if (FileUtils.fileExists(curPath)) {
                    // The crop side is the smallest of the required screen size and the decoded
                    // bitmap's sides, cut from the top-left; for a required size of 1080 by 1920
                    // and a decoded 480 by 360 image, minSize is 360 and the result is a 360 by
                    // 360 square.
                    int[] size = PlayerUtils.getRequiredSize(KGCommonApplication.getContext());
                    int minSize = Math.min(size[0],size[1]);
                    curBitmap = BitmapUtils2.decodeFileScaled(curPath, 480, 480);
                    minSize = Math.min(minSize, Math.min(curBitmap.getWidth(), curBitmap.getHeight()));
                    curBitmap = BitmapUtils2.cropBitmap(curBitmap, 0, 0, minSize, minSize);
                }
            }
        } catch (Throwable throwable) {
            LogUtils.handleException(throwable);
        }
        // Avatars turned off in settings, a missing file or any throwable during decoding all end
        // here with the default circular drawable.
        if (curBitmap == null) {
            curBitmap = BitmapUtils2.decodeResource(KGCommonApplication.getContext().getResources(), R.drawable.kg_album_default_bg_circle);
        }
        prevBmp = curBitmap;
        return curBitmap;
    }

    /**
     * Sends only album art plus the ALBUM_AVATOR marker; nothing is sent when getAvatarBitmap
     * reports the same path again.
     */
    public void updateFullScreenAvatar(boolean isFullscreen) {
        try {
            Bitmap curBitmap = getAvatarBitmap(isFullscreen);
            if (curBitmap != null && !curBitmap.isRecycled()) {
                HashMap<Integer, Object> metadata = new HashMap<Integer, Object>();
                metadata.put(KGMediaSessionBase.ALBUM_ART, curBitmap);
                // The marker is 1 for the title-path avatar and 0 for the full-screen one.
                if (!isFullscreen) {
                    if (LogUtils.toastEnabled) {
                        LogUtils.debug(TAG, "ALBUM_AVATOR");
                    }
                    metadata.put(KGMediaSessionBase.ALBUM_AVATOR, 1);
                } else {
                    metadata.put(KGMediaSessionBase.ALBUM_AVATOR, 0);
                }
                updateMediaSessionMetadata(metadata);
            }
        } catch (Throwable te) {
            Preconditions.reportError("err");
        }
    }

    /**
     * Double-checked lazy creation: the unsynchronized check avoids locking once built, and
     * syncInit repeats the check under the class lock so only one instance is ever created.
     */
    public static KGRemoteControlClient getInstance() {
        if (mKGRemoteControlClient == null) {
            syncInit();
        }
        return mKGRemoteControlClient;
    }

    public static synchronized void syncInit() {
        if (mKGRemoteControlClient == null) {
            mKGRemoteControlClient = new KGRemoteControlClient(KGCommonApplication.getContext());
        }
    }

    /**
     * The state code is 3 while playing, 6 while buffering and 2 otherwise, checked in that order;
     * any exception there is printed, and the forced metadata push still follows.
     */
    public void sendTrackInfo() {
        try {
            int playState = 2;
            if (PlaybackServiceUtil.isPlayingNow()) {
                playState = 3;
            } else if (PlaybackServiceUtil.isBufferingNow()) {
                playState = 6;
            }
            updataMediaSessionPlaybackState(KGRemoteControlClient.player_KGPlayerManager, playState);
        } catch (Exception e) {
            e.printStackTrace();
        }
        forceUpdateMediaSessionMetadata();
    }

    /**
     * When nothing is playing, the chosen branch decides what resumes playback, and lyric refresh
     * is started for each path that starts playing.
     */
    private void toggleBtnClick() {
        if (PlaybackServiceUtil.isServiceInitialized()) {
            if (PlaybackServiceUtil.isPlayingNow()) {
                PlaybackServiceUtil.pause(14);
                LyricRefreshHandler.getInstance().stopIfIdle();
            } else {
                // With isEffectEnabled true, setCurrentIndex is called and nothing else in this
                // method is tried.
                if (PlaybackServiceUtil.isEffectEnabled()) {
                    PlaybackServiceUtil.setCurrentIndex();
                    LyricRefreshHandler.getInstance().startRefresh();
                } else {
                    // An online track that is stopped only triggers a no-network toast when the
                    // network is down; with the network up, this branch does nothing.
                    if (PlaybackServiceUtil.isOnlinePlaying() && PlaybackServiceUtil.isStopped()) {
                        if (!SystemUtils.isNetworkAvailable(KGCommonApplication.getContext())) {
                            CustomToast.makeText(KGCommonApplication.getContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
                        }
                    } else if (PlaybackServiceUtil.isQueueEmpty()) {
                        // An empty queue is answered with play mode 0 and shuffle enabled rather
                        // than a playWrappersFrom call.
                        PlaybackServiceUtil.setPlayMode(0);
                        PlaybackServiceUtil.setShuffleEnabled(true);
                        LyricRefreshHandler.getInstance().startRefresh();
                    } else {
                        // A non-empty queue is replayed from its first entry, using the fee
                        // delegate from PlayerUtils.
                        KGMusicWrapper[] playArray = PlaybackServiceUtil.getQueueAll();
                        PlaybackServiceUtil.playWrappersFrom(playArray, 0, 1, PlayerUtils.getMusicFeesDelegate());
                        LyricRefreshHandler.getInstance().startRefresh();
                    }
                }
            }
        }
    }

    /**
     * Failures while registering are logged and swallowed, so the constructor never throws because
     * of them.
     */
    private void registerReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.zaltatro.dj.music.avatarfullscreenchanged");
        mFilter.addAction("com.zaltatro.dj.media.button.keyevent");
        mFilter.addAction("com.zaltatro.dj.music.avatarchanged");
        mFilter.addAction("com.zaltatro.dj.music.playstatechanged");
        try {
            BroadcastHelper.registerReceiver2(mBroadcastReceiver, mFilter);
        } catch (Throwable e) {
            LogUtils.handleException(e);
        }

    }

    public void unRegisterReceiver() {
        try {
            // Registration happens in every process, so the receiver is always released here.
            BroadcastHelper.unregisterAllReceivers(mBroadcastReceiver);
        } catch (Throwable e) {
            LogUtils.handleException(e);
        }
    }

    /**
     * Joins the word pieces of one lyric line with no separator; a null or empty array gives an
     * empty string.
     */
    private String getStringByArray(String[] strarray) {
        if (strarray == null || strarray.length == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        int length = strarray.length;
        for (int i = 0; i < length; i++) {
            stringBuilder.append(strarray[i]);
        }
        return stringBuilder.toString();
    }

    /**
     * When a lyric push has already been made since the last reset, the cached text is resent
     * instead of being rebuilt from LyricData.
     */
    @TargetApi(14)
    public synchronized void setLyric() {
        if (LogUtils.toastEnabled) {
            LogUtils.debug(TAG, "setLyric: setLyric = " + setLyric);
        }
        if (setLyric) {
            forceUpdateMediaSessionMetadata();
            return;
        }
        String lyricStr = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            LyricData lyricData = EnvStore.getInstance().getLyricData(41);
            if (lyricData != null) {
                long[] times = lyricData.getLineStartTimes();
                String[][] lyrics = lyricData.getLineWords();
                if (times != null && lyrics != null) {
                    try {
                        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.CHINA);
                        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                        StringBuilder builder = new StringBuilder();
                        // Builds LRC-style text, stopping at the shorter of the two arrays; a
                        // start time of 83450 ms gives "[01:23.45]" (mm:ss in UTC, then 450
                        // divided by 10 as two digits), followed by the joined words and a CRLF.
                        for (int i = 0, len = times.length; i < len && i < lyrics.length; ++i) {
                            builder.append("[").append(formatter.format(times[i])).append(".");
                            builder.append(String.format(Locale.US, "%02d", times[i] % 1000 / 10)).append("]");
                            builder.append(getStringByArray(lyrics[i])).append("\r\n");
                        }
                        lyricStr = builder.toString();
                    } catch (Exception e) {
                        LogUtils.handleException(e);
                    }
                }
                // An empty result, including one from a formatting exception, sends nothing and
                // keeps the old lyric cache.
                if (!TextUtils.isEmpty(lyricStr)) {
                    prevLyricStr = lyricStr;
                    try {
                        HashMap<Integer, Object> metadata = new HashMap<Integer, Object>();
                        // The cached bitmap goes along so the lyric push does not blank the art;
                        // when it is unusable, the path cache is cleared so the next avatar
                        // request decodes again.
                        if (prevBmp != null && !prevBmp.isRecycled()) {
                            metadata.put(KGMediaSessionBase.ALBUM_ART, prevBmp);
                        } else {
                            prevAvatarPath = null;
                        }
                        metadata.put(KGMediaSessionBase.LYRIC, lyricStr);
                        updateMediaSessionMetadata(metadata);
                    } catch (IllegalArgumentException e) {
                        LogUtils.handleException(e);
                    }
                }
            }
        }
    }

    /**
     * Extra entries are applied last with putAll, so any key the caller passes, such as ALBUM_ART
     * or LYRIC, overrides or adds to the base fields.
     */
    private synchronized HashMap<Integer, Object> getMetadata(HashMap<Integer, Object> extMetadata) {
        KGMusicWrapper wrapper = PlaybackServiceUtil.getCurrentWrapper();
        String artistName = null;
        String songName = null;
        String albumName = null;

        if (wrapper != null) {
            artistName = DJPlayerManager.getInstance().getArtistName(mContext, wrapper);
            songName = DJPlayerManager.getInstance().getTrackName(mContext, wrapper);
            albumName = wrapper.getAlbumName();
            wrapper.getHashValue();
            wrapper.getMixId();
            // With no album name, the album ID is cast to int, and when the ID is 0 or less a
            // numeric fee album ID replaces it; if that ID does not parse, the cast value is kept
            // for the lookup.
            if (TextUtils.isEmpty(albumName)) {
                int albumIdInt = (int) wrapper.getAlbumID();
                if (wrapper.getAlbumID() <= 0) {
                    String feeId = wrapper.getFeeAlbumID();
                    if (!TextUtils.isEmpty(feeId)) {
                        try {
                            albumIdInt = Integer.parseInt(feeId);
                        } catch (NumberFormatException e) {
                            LogUtils.handleException(e);
                        }
                    }
                }
                AvatarAlbumEntity albumEntity = AlbumClassificationDao.getAlbumInfoById(albumIdInt);
                if (albumEntity != null) {
                    albumName = albumEntity.getAlbumName();
                }
            }
        }

        // A duration of 0 falls back to the current position, and DURATION can still be 0 when
        // both are 0.
        long maxDuration = PlaybackServiceUtil.getCurrentDuration();
        if (maxDuration == 0) {
            maxDuration = PlaybackServiceUtil.getPositionMs(false);
        }

        // With car lyrics on and a non-empty lyric line, the title becomes that line and the
        // artist becomes artist-dash-track; for artist "A", track "S" and line "la", TITLE is "la"
        // and ARTIST is "A-S".
        boolean isCarLyric = EqualizerPrefs.getInstance().isCarLyric();
        if (isCarLyric) {
            String lyricsInfo = EnvStore.getInstance().getStringValueWithDefault(116, "");
            if (!TextUtils.isEmpty(lyricsInfo)) {
                // the lyric info becomes the title, the track name moves next to the artist
                artistName += "-" + songName;
                songName = lyricsInfo;
            }
        }

        HashMap<Integer, Object> metadata = new HashMap<Integer, Object>();
        // Null title and artist get fixed fallback strings, while album and album artist fall back
        // to empty strings.
        metadata.put(KGMediaSessionBase.TITLE, songName == null ? "音乐盒" : songName);
        metadata.put(KGMediaSessionBase.ALBUM, albumName == null ? "" : albumName);
        metadata.put(KGMediaSessionBase.ARTIST, artistName == null ? "就是嗨歌多" : artistName);
        metadata.put(KGMediaSessionBase.ALBUM_ARTIST, artistName == null ? "" : artistName);
        metadata.put(KGMediaSessionBase.DURATION, maxDuration);

        if (extMetadata != null && extMetadata.size() > 0) {
            metadata.putAll(extMetadata);
        }
        return metadata;
    }

    /**
     * All pushes funnel through here, so the setBitmap, setLyric and duration flags always
     * describe the latest push.
     */
    private synchronized void updateMediaSessionMetadata(HashMap<Integer, Object> metadata) {
        if (LogUtils.toastEnabled) {
            LogUtils.debug(TAG, "updateMediaSessionMetadata: setBitmap = " + setBitmap + ", setLyric = " + setLyric + ", prevLyricStr = " + (prevLyricStr == null ? "null" : "notNull"));
        }
        if (metadata != null && metadata.containsKey(KGMediaSessionBase.ALBUM_ART)) {
            setNewBitmap = true;
            setBitmap = true;
            if (LogUtils.toastEnabled) {
                LogUtils.debug(TAG, "updateMediaSessionMetadata update Bitmap");
            }
        }
        // With car lyrics on, the cached lyric is added when the caller supplied none, so a null
        // argument becomes a lyric-only map.
        if (EqualizerPrefs.getInstance().isCarLyric()) {
            if (prevLyricStr != null) {
                if (metadata == null) {
                    metadata = new HashMap<Integer, Object>();
                    metadata.put(KGMediaSessionBase.LYRIC, prevLyricStr);
                } else if (!metadata.containsKey(KGMediaSessionBase.LYRIC)) {
                    metadata.put(KGMediaSessionBase.LYRIC, prevLyricStr);
                }
            }
        }
        if (metadata != null && metadata.containsKey(KGMediaSessionBase.LYRIC)) {
            setLyric = true;
            if (LogUtils.toastEnabled) {
                LogUtils.debug(TAG, "updateMediaSessionMetadata update MIUI_Lyric");
            }
        }
        // Replaces the argument with the merged base-plus-extra map, which always holds DURATION.
        metadata = getMetadata(metadata);
        if (metadata != null && metadata.size() > 0) {
            KGMediaSessionManager.getInstance().setMetadata(metadata);
            // The duration read here is the one just sent and decides
            // isCurrentMetaDataDurationZero.
            Long duration = (long) metadata.get(KGMediaSessionBase.DURATION);
            if (duration == 0l) {
                isCurrentMetaDataDurationZero = true;
            } else {
                isCurrentMetaDataDurationZero = false;
            }
            // While Bluetooth A2DP audio is active, the same artist, track, album and duration
            // also go out as a com.android.music.metachanged broadcast.
            if (((AudioManager) KGCommonApplication.getContext().getSystemService(Context.AUDIO_SERVICE)).isBluetoothA2dpOn()) {
                Intent intent = new Intent("com.android.music.metachanged");
                intent.putExtra("artist", (String) metadata.get(KGMediaSessionBase.ARTIST));
                intent.putExtra("track", (String) metadata.get(KGMediaSessionBase.TITLE));
                intent.putExtra("album", (String) metadata.get(KGMediaSessionBase.ALBUM));
                intent.putExtra("duration", (Long) metadata.get(KGMediaSessionBase.DURATION));
                BroadcastHelper.sendPackageBroadcast(intent);
                if (LogUtils.toastEnabled) {
                    LogUtils.debug(TAG, "sendMediaSessionInfo Broadcast");
                }
            }
        }
    }

    /**
     * Runs the forced push only while Bluetooth A2DP audio is active; updateHiCarLyric below runs
     * it unconditionally.
     */
    private void updateCarLyric() {
        if (((AudioManager) KGCommonApplication.getContext().getSystemService(Context.AUDIO_SERVICE)).isBluetoothA2dpOn()) {
            forceUpdateMediaSessionMetadata();
        }
    }

    private void updateHiCarLyric() {
        forceUpdateMediaSessionMetadata();
    }

    public synchronized void sendMediaSessionInfo(int playerType, int playerToken, int sessionPlayStatus) {
        if (LogUtils.toastEnabled) {
            LogUtils.debug(TAG, "sendMediaSessionInfo:");
        }
        // In the local process this returns before any session update.
        if (KGCommonApplication.isLocalProcess()) {
            return;
        }
        try {
            updaterMediaSession(playerType, playerToken, sessionPlayStatus);
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }

    public void postAUpdate(final int type) {
        if (LogUtils.toastEnabled) {
            LogUtils.debug(TAG, "postAUpdate: " + type);
        }
        // Queued jobs call the synchronized metadata methods from the executor thread, so they
        // also serialize with direct calls like sendMediaSessionInfo.
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case TYPE_SEND_TRACKINFO:
                        sendTrackInfo();
                        break;
                    case TYPE_UPDATE_LYRIC:
                        setLyric();
                        break;
                    case TYPE_UPDATE_FULLSCREEN_AVATAR:
                        updateFullScreenAvatar(true);
                        break;
                    case TYPE_UPDATE_CAR_LYRIC:
                        updateCarLyric();
                        break;
                    case TYPE_UPDATE_AVATAR:
                        updateFullScreenAvatar(false);
                        break;
                    case TYPE_HICAR_LYRIC:
                        updateHiCarLyric();
                    default:
                        break;
                }
            }
        });
    }
}
