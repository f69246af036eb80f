/*
 * Plays a queue of song segments on top of MainPlayerManager through one lazily created shared
 * instance. Each SegmentWrapper pairs a KGMusicWrapper with start and end milliseconds. Queue
 * edits go to the base class queue and announce themselves with broadcast intents. loadDataSource
 * first checks whether the track can be opened from a finished local download and whether a
 * network is needed. It then resolves a stream, path or URL on the PlayerEnv thread pool. Player
 * events reach one listener, which turns them into PlayStateDispatcher codes and broadcasts, and
 * all errors end in dealWhenError.
 */
package app.dj.player;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.filemanager.protocol.BaseNetSongUrlInfo;
import com.zaltatro.common.filemanager.service.FileManagerImpl;
import com.zaltatro.common.player.kgplayer.PlayStream;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.common.player.manager.PlayCacheMgr;
import com.zaltatro.common.player.manager.PlayStateDispatcher;
import com.zaltatro.common.player.manager.TrackerHelper;
import com.zaltatro.common.utils.DelFile;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.zaltatro.framework.service.entity.PlayErrorInfo;
import com.zaltatro.framework.service.entity.PlaybackCommonVariable;
import com.zaltatro.framework.service.segmentplayer.SegmentWrapper;
import com.zaltatro.module.playercore.dependency.PlayerEnv;
import com.zaltatro.module.playercore.queue.BaseMode;
import com.zaltatro.module.playercore.queue.IQueueList;
import com.zaltatro.module.playermanager.main.IMainPlayerListener;
import com.zaltatro.module.playermanager.main.impl.MainPlayerManager;

import app.broadcast.BroadcastHelper;
import app.common.AppConstants;
import app.env.CommonEnvManager;
import app.download.quality.FeeStatus;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.SystemUtils;
import app.util.ToastUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Generic over SegmentWrapper, so every queue entry, current item and data source handled here is
 * a segment rather than a plain track.
 */
public class MusicPlayer extends MainPlayerManager<SegmentWrapper> implements PlaybackCommonVariable {
    /**
     * Set once by getInstance; volatile so a thread that sees a non-null value also sees the fully
     * constructed object.
     */
    public static volatile MusicPlayer instance;
    // When set, playback is attempted even without a network connection
    public boolean noNetworkCheck;
    /**
     * Assigned by loadDataSource before the network check, so it refers to the last requested
     * track even when that load was abandoned; getDuration uses its nullness to decide whether to
     * ask the player.
     */
    public KGMusicWrapper currentMusic;
    /**
     * Zero-length array used only as a monitor, taken by removeTracksInternal around its range
     * removal.
     */
    public byte[] queueLock;
    /**
     * Single listener the constructor registers with the player info; every callback logs and
     * forwards.
     */
    public IMainPlayerListener playerListener;
    public Context context;
    /**
     * Receives the numeric state codes sent by the listener callbacks; each use is null-checked.
     */
    public PlayStateDispatcher stateDispatcher;

    /**
     * The listener must exist before getIInfo().addListener registers it, and initPlayMode runs
     * last so the new mode picks up the core queue's current index.
     */
    public MusicPlayer() {
        this.noNetworkCheck = false;
        this.currentMusic = null;
        this.queueLock = new byte[0];
        this.playerListener = new IMainPlayerListener.Default() {
            @Override
            public void onError(final int type, final int which) {
                LogUtils.debug("DJPlayerManager", "onError what:" + type + " extra:" + which);
                final PlayErrorInfo errorInfo = new PlayErrorInfo();
                switch (type) {
                    case 1: {
                        errorInfo.setErrorTips(MusicPlayer.this.getString(R.string.info_play_failure_local_file_no_exist));
                        errorInfo.setErrorType(PlayErrorInfo.ERROR_TYPE_LOCAL_SONG_FILE_NO_EXIT);
                        MusicPlayer.this.dealWhenError(errorInfo, type, which);
                        break;
                    }
                    case 2: {
                        // Network state is read when the error is handled, so the tip reflects the
                        // connection at that moment, not at the time of the failure.
                        if (!SystemUtils.isNetworkAvailableNow()) {
                            errorInfo.setErrorTips(MusicPlayer.this.getString(R.string.next_song_no_network_pref));
                        } else {
                            errorInfo.setErrorTips(MusicPlayer.this.getString(R.string.info_play_failure_filebroken_error));
                        }
                        errorInfo.setErrorType(type);
                        MusicPlayer.this.dealWhenError(errorInfo, type, which);
                        break;
                    }
                    case 4: {
                        errorInfo.setErrorTips(MusicPlayer.this.getString(R.string.info_play_failure_datasource_error));
                        errorInfo.setErrorType(type);
                        MusicPlayer.this.dealWhenError(errorInfo, type, which);
                        break;
                    }
                    case 1005: {
                        errorInfo.setErrorTips(MusicPlayer.this.getString(R.string.comm_no_network));
                        errorInfo.setErrorType(type);
                        MusicPlayer.this.dealWhenError(errorInfo, type, which);
                        break;
                    }
                    // Types 100 and 7 share the generic unknown-error tip.
                    case 100:
                    case 7: {
                        errorInfo.setErrorTips(MusicPlayer.this.getString(R.string.info_play_failure_mediaplayer_unknow_error));
                        errorInfo.setErrorType(type);
                        MusicPlayer.this.dealWhenError(errorInfo, type, which);
                        break;
                    }
                    case 24: {
                        errorInfo.setErrorTips(MusicPlayer.this.getString(R.string.info_play_failure_init_audiotrack_failed));
                        errorInfo.setErrorType(type);
                        MusicPlayer.this.dealWhenError(errorInfo, type, which);
                        break;
                    }
                    // Reuses the missing-local-file tip but keeps 1008 as the error type instead
                    // of the named constant used for type 1.
                    case 1008: {
                        errorInfo.setErrorTips(MusicPlayer.this.getString(R.string.info_play_failure_local_file_no_exist));
                        errorInfo.setErrorType(type);
                        MusicPlayer.this.dealWhenError(errorInfo, type, which);
                        break;
                    }
                    default: {
                        errorInfo.setErrorTips(MusicPlayer.this.getString(R.string.info_play_failure_mediaplayer_error));
                        errorInfo.setErrorType(PlayErrorInfo.ERROR_TYPE_PLAY_ERROR_DEFAULT);
                        MusicPlayer.this.dealWhenError(errorInfo, type, which);
                        break;
                    }
                }
            }

            @Override
            public void onCompletion(final int count, final long time) {
                LogUtils.debug("DJPlayerManager", "onCompletion:" + count + " time:" + time);
                MusicPlayer.this.notifyChange("com.zaltatro.dj.music.segment.playstatechanged");
                if (MusicPlayer.this.stateDispatcher != null) {
                    MusicPlayer.this.stateDispatcher.notifyState(6);
                }
            }

            @Override
            public void onPause(final int count, final long time) {
                // Sends code 4 only and broadcasts nothing; pause() sends its own broadcast.
                LogUtils.debug("DJPlayerManager", "onPause:" + count + " time:" + time);
                if (MusicPlayer.this.stateDispatcher != null) {
                    MusicPlayer.this.stateDispatcher.notifyState(4);
                }
            }

            @Override
            public void onPlay(final int count, final long time) {
                // The broadcast goes out before logging, and codes 2 and 3 are sent in that order.
                MusicPlayer.this.notifyChange("com.zaltatro.dj.music.segment.playstatechanged");
                LogUtils.debug("DJPlayerManager", "onPlay:" + count + " time:" + time);
                if (MusicPlayer.this.stateDispatcher != null) {
                    MusicPlayer.this.stateDispatcher.notifyState(2);
                    MusicPlayer.this.stateDispatcher.notifyState(3);
                }
            }

            @Override
            public void onSeekComplete(final int count, final long time) {
                LogUtils.debug("DJPlayerManager", "onSeekComplete:" + count + " time:" + time);
                MusicPlayer.this.notifyChange("com.zaltatro.dj.music.segment.playstatechanged");
                if (MusicPlayer.this.stateDispatcher != null) {
                    MusicPlayer.this.stateDispatcher.notifyState(9);
                }
            }

            @Override
            public void onSeekTo(final int count, final long time, final int extra) {
                LogUtils.debug("DJPlayerManager", "onSeekTo:" + count + " time:" + time);
            }
        };
        this.context = KGCommonApplication.getContext();
        this.stateDispatcher = new PlayStateDispatcher();
        this.getIInfo().addListener(this.playerListener);
        this.initPlayMode();
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from building two players.
     */
    public static MusicPlayer getInstance() {
        if (MusicPlayer.instance == null) {
            synchronized (MusicPlayer.class) {
                if (MusicPlayer.instance == null) {
                    MusicPlayer.instance = new MusicPlayer();
                }
            }
        }
        return MusicPlayer.instance;
    }

    /**
     * Same behaviour as insertTracks, including its handling of playNow.
     */
    public void addTracks(final SegmentWrapper[] wrappers, final boolean playNow) {
        this.insertTracks(wrappers, playNow);
    }

    /**
     * Stops playback before clearing so the player is not left on a removed item; the clear is
     * skipped when the queue list is null, and the two broadcasts go out only when notifyChanged
     * is true.
     */
    public void cleanPlayQueue(final boolean notifyChanged) {
        this.stop();
        if (this.getIQueue().getQueue() != null) {
            this.getIQueue().clear();
        }
        if (notifyChanged) {
            this.notifyChange("com.zaltatro.dj.music.segment.queuechanged");
            this.notifyChange("com.zaltatro.dj.music.segment.metachanged");
        }
    }

    /**
     * Defaults shouldNotify to true.
     */
    public void dealWhenError(final PlayErrorInfo playErrorInfo, final int what, final int extra) {
        this.dealWhenError(playErrorInfo, what, extra, true);
    }

    /**
     * Defaults forced to false.
     */
    public void dealWhenError(final PlayErrorInfo playErrorInfo, final int what, final int extra, final boolean shouldNotify) {
        this.dealWhenError(playErrorInfo, what, extra, shouldNotify, false);
    }

    /**
     * Always broadcasts playerror; the shouldNotify and forced flags are not read here. The
     * message goes through showMsg only when LogUtils.toastEnabled, and a play-state broadcast is
     * added only when the queue holds exactly one item.
     */
    public void dealWhenError(final PlayErrorInfo playErrorInfo, final int what, final int extra, final boolean shouldNotify, final boolean forced) {
        this.notifyChange("com.zaltatro.dj.music.segment.playerror");
        if (LogUtils.toastEnabled) {
            this.showMsg("播放错误:");
        }
        if (this.getQueueSize() == 1) {
            this.notifyChange("com.zaltatro.dj.music.segment.playstatechanged");
        }
    }

    /**
     * Returns null when the queue has no valid current index, or the segment's music wrapper
     * otherwise.
     */
    public KGMusicWrapper getCurrentMedia() {
        final SegmentWrapper currentSegment = this.getCurrentSegment();
        return (currentSegment == null) ? null : currentSegment.musicWrapper;
    }

    public int getCurrentPosition() {
        return this.getIInfo().getCurrentPosition();
    }

    /**
     * Returns -1 until loadDataSource has set currentMusic; after that the player's own value is
     * returned.
     */
    public int getDuration() {
        int duration;
        if (this.currentMusic != null) {
            duration = this.getIInfo().getDuration();
        }
        else {
            duration = -1;
        }
        return duration;
    }

    /**
     * True only when a download record exists with state 1, the wrapper has a file path, the file
     * exists, and its length matches the recorded size or that size plus 1024 for encrypted
     * suffixes. For example, a record of 5,000,000 bytes on a plain path accepts a file of
     * 5,000,000 bytes, and on an encrypted suffix it also accepts 5,001,024.
     */
    public final boolean getIsOpenLocalSong(final KGMusicWrapper kgMusicWrapper) {
        final String filePath = kgMusicWrapper.getFilePath();
        final KGFile innerKGfile = kgMusicWrapper.getInnerKGfile();
        // Selects the download-record filter: true when the file is known, not charged, the user
        // type check fails and the force-download mask is not negative.
        final boolean needForceDownload = innerKGfile != null && !innerKGfile.hasCharged() && !CommonEnvManager.isValidUserType() && innerKGfile.getMaskOfForceDownload() >= 0;
        final KGFileDownloadInfo fileDownloadInfo = FileManagerImpl.getInstance().getFileDownloadInfo(kgMusicWrapper.getFileKey(), FileManagerImpl.makeOfKGFileFilterOne(FeeStatus.isEnabled(), needForceDownload));
        boolean isOpen;
        if (fileDownloadInfo != null && fileDownloadInfo.getDownloadState() == 1 && filePath != null) {
            final File file = new DelFile(filePath);
            long fileSize = fileDownloadInfo.getFileSize();
            String encodedName;
            // For an encoded path with a non-empty encoded name, FileUtils.extraHeaderSize is
            // added to the expected size before the encrypted check, so both accepted sizes
            // include it.
            if (FileUtils.isEncodedPath(filePath)) {
                encodedName = FileUtils.getEncodedName(filePath);
            }
            else {
                encodedName = null;
            }
            if (!TextUtils.isEmpty(encodedName)) {
                fileSize += FileUtils.extraHeaderSize;
            }
            // Encrypted files carry an extra 1024 bytes on disk
            long encryptedSize = fileSize;
            if (!TextUtils.isEmpty(filePath)) {
                encryptedSize = fileSize;
                if (filePath.endsWith(AppConstants.ENCRYPTED_FILE_SUFFIX) || filePath.endsWith(AppConstants.ENCRYPTED_AUDIO_SUFFIX)) {
                    encryptedSize = fileSize + 1024L;
                }
            }
            // Either size may match, so a file that passes the encrypted-suffix check still opens
            // if its length equals the unadjusted size.
            isOpen = (new DelFile(filePath).exists() && (fileSize == file.length() || encryptedSize == file.length()));
        }
        else {
            isOpen = false;
        }
        return isOpen;
    }

    /**
     * Empty string rather than null when nothing is current.
     */
    public String getPath() {
        final KGMusicWrapper currentMedia = this.getCurrentMedia();
        String filePath;
        if (currentMedia != null) {
            filePath = currentMedia.getFilePath();
        }
        else {
            filePath = "";
        }
        return filePath;
    }

    /**
     * Null when the tracker gives no result or reports an error; loadDataSource calls this on a
     * pool thread.
     */
    public final String getPlayUrl(final KGMusicWrapper kgMusicWrapper) {
        final BaseNetSongUrlInfo trackerResult = TrackerHelper.getTrackerResult(kgMusicWrapper);
        return (trackerResult == null) ? null : (trackerResult.isError() ? null : trackerResult.getUrl());
    }

    /**
     * Reports 0 when the queue object is null, so callers can compare sizes without their own null
     * check.
     */
    public int getQueueSize() {
        int size;
        if (this.getIQueue() != null) {
            size = this.getIQueue().size();
        }
        else {
            size = 0;
        }
        return size;
    }

    /**
     * Depends on the application context captured in the constructor.
     */
    public String getString(final int resId) {
        return this.context.getResources().getString(resId);
    }

    /**
     * Bounds-checks the current index, so -1 or an index past the end (for example 3 in a queue of
     * 3) yields null instead of an exception.
     */
    public SegmentWrapper getCurrentSegment() {
        SegmentWrapper segmentWrapper;
        final int currentIndex = this.getIQueue().getCurrentIndex();
        if (currentIndex < 0 || currentIndex >= this.getIQueue().size()) {
            segmentWrapper = null;
        }
        else {
            segmentWrapper = this.getIQueue().getQueue().get(currentIndex);
        }
        return segmentWrapper;
    }

    /**
     * Owner acquisition happens before play; its result is not checked.
     */
    public void startPlay() {
        this.acquirePlayerOwner();
        this.getIControl().play();
    }

    /**
     * With three items, current index 2 gives next -1 and current index 0 gives previous 2.
     */
    public final void initPlayMode() {
        final IQueueList queueList = this.getCore().queue().getQueueList();
        // Sequential mode: stops after the last item, wraps to the end when going back from the first
        final BaseMode mode = new BaseMode(queueList) {
            @Override
            public int getNextIndex() {
                final int next = this.getCurrentIndex() + 1;
                int index;
                if (next >= this.getQueueList().getSize()) {
                    index = -1;
                }
                else {
                    index = next;
                }
                return index;
            }

            @Override
            public int getPreviousIndex() {
                final int previous = this.getCurrentIndex() - 1;
                int index;
                if (previous < 0) {
                    index = this.getQueueList().getSize() - 1;
                }
                else {
                    index = previous;
                }
                return index;
            }
        };
        // Starting the mode at the queue's existing index keeps the current position when the mode
        // is replaced.
        mode.setCurrentIndex(this.getCore().queue().getCurrentIndex());
        this.getCore().queue().setMode(mode);
    }

    public boolean isPlaying() {
        return this.getIInfo().isPlaying();
    }

    @Override
    public void loadDataSource(final SegmentWrapper segmentWrapper, final boolean autoPlay, final long from, final long to) {
        if (segmentWrapper != null) {
            final KGMusicWrapper musicWrapper = segmentWrapper.musicWrapper;
            if (musicWrapper != null) {
                final long startPosition = segmentWrapper.startMs;
                final long endPosition = segmentWrapper.endMs;
                LogUtils.debug("DJPlayerManager", "loadDataSource ---TrackName:" + musicWrapper.getTrackName() + ";FileHashValue:" + musicWrapper.getFileHashValue() + ";mQuality:" + musicWrapper.getAudioQuality());
                // Stops the running playback before the new track is recorded.
                this.stop();
                this.acquirePlayerOwner();
                this.currentMusic = musicWrapper;
                final boolean isLocal = musicWrapper.getSongType() == 0;
                boolean openLocalSong;
                if (!segmentWrapper.localOnly && !this.getIsOpenLocalSong(musicWrapper)) {
                    openLocalSong = false;
                }
                else {
                    openLocalSong = true;
                }
                LogUtils.debug("DJPlayerManager", "isOpenLocalSong:" + openLocalSong + ";isLocal:" + isLocal);
                if (!this.noNetworkCheck && !isLocal && !openLocalSong && !SystemUtils.isNetworkAvailableNow()) {
                    ToastUtils.showShortRes(KGCommonApplication.getContext(), R.string.no_network);
                    // On the offline abort these three broadcasts go out in this order, and no
                    // data source is set.
                    this.notifyChange("com.zaltatro.dj.music.segment.playstatechanged");
                    this.notifyChange("com.zaltatro.dj.music.segment.changeto_stopstate");
                    this.notifyChange("com.zaltatro.dj.music.segment.metachanged");
                    return;
                }
                this.notifyChange("com.zaltatro.dj.music.segment.metachanged");
                // Copied into a final local so the anonymous Runnable can capture it.
                final boolean isOpenLocalSong = openLocalSong;
                // Resolution runs on the pool, so this method returns before any data source is
                // set; metachanged has already been broadcast by then.
                PlayerEnv.threadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Prefer a cached stream; fall back to the file path or a fetched URL
                        if (MusicPlayer.this.getCore().audio().isCore()) {
                            final long streamPtr = PlayCacheMgr.get().makeStream(musicWrapper, isOpenLocalSong);
                            // A zero result means no cached stream could be made, and the code
                            // falls through to the path or URL.
                            if (streamPtr != 0L) {
                                final PlayStream stream = new PlayStream();
                                stream.setStreamPtr(streamPtr);
                                MusicPlayer.this.getCore().audio().setDataSource(stream, startPosition, endPosition, new AudioTypeInfo());
                                return;
                            }
                        }
                        // A localOnly segment with no cached stream ends here without setting a
                        // source or showing a message.
                        if (segmentWrapper.localOnly) {
                            return;
                        }
                        String s;
                        // The local file path wins; the URL lookup runs only when the path is
                        // empty.
                        if (TextUtils.isEmpty(s = musicWrapper.getFilePath())) {
                            s = MusicPlayer.this.getPlayUrl(musicWrapper);
                        }
                        if (TextUtils.isEmpty(s)) {
                            // When neither a path nor a URL is found, a short toast is posted and
                            // no source is set.
                            ToastUtils.postShortText(MusicPlayer.this.context, "获取播放地址失败");
                        }
                        else if (MusicPlayer.this.getCore().audio().isCore()) {
                            MusicPlayer.this.getCore().audio().setDataSource(s, startPosition, endPosition, new AudioTypeInfo());
                        }
                        else {
                            MusicPlayer.this.getCore().audio().setDataSource(s, startPosition, endPosition, null);
                        }
                    }
                });
            }
        }
    }

    /**
     * Each notification is a bare Intent carrying only the action string.
     */
    public void notifyChange(final String action) {
        BroadcastHelper.sendBroadcast2(new Intent(action));
    }

    /**
     * Broadcasts right after the pause call, independent of the listener's onPause code.
     */
    public void pause() {
        this.getIControl().pause();
        this.notifyChange("com.zaltatro.dj.music.segment.playstatechanged");
    }

    /**
     * For each id, removes the first queue entry whose file id matches and adds up the counts
     * returned; duplicates beyond the first match stay. The queue size is reread per id because
     * earlier removals shrink it.
     */
    public int removeTrackById(final long[] ids, final boolean reload) {
        int i = 0;
        // Holds the instance monitor for the whole batch; removeTracksInternal then takes
        // queueLock, so the lock order is instance first, then queueLock.
        synchronized (this) {
            try {
                final List<SegmentWrapper> queue = this.getIQueue().getQueue();
                for (int idx = 0; idx < ids.length; ++idx) {
                    final int queueSize = this.getQueueSize();
                    // The current track is removed after the search, any other one right away
                    int currentMatch = -1;
                    for (int pos = 0; pos < queueSize; ++pos) {
                        if (queue.get(pos) != null && queue.get(pos).musicWrapper.getFileid() == ids[idx]) {
                            if (pos == this.getIQueue().getCurrentIndex()) {
                                currentMatch = pos;
                            }
                            else {
                                i += this.removeTracksInternal(pos, pos, reload);
                            }
                            break;
                        }
                    }
                    if (currentMatch != -1) {
                        i += this.removeTracksInternal(currentMatch, currentMatch, reload);
                    }
                }
            }
            catch (IndexOutOfBoundsException ex) {
                // The queue changed while removing; return what was removed so far
            }
        }
        return i;
    }

    /**
     * Clamps the range to the queue and removes from the highest index down, so the indices still
     * to remove do not shift. For example, from -2 to 10 on a queue of 4 removes 3, 2, 1 and 0 and
     * returns 4; on an empty queue to becomes -1 and 0 is returned.
     */
    public final int removeTracksInternal(final int from, int to, final boolean reload) {
        int start;
        synchronized (this.queueLock) {
            final int currentIndex = this.getIQueue().getCurrentIndex();
            // Decided from the unclamped bounds before anything is removed, since removal may
            // change the current index.
            final boolean removesCurrent = from <= currentIndex && currentIndex <= to;
            if ((start = from) < 0) {
                start = 0;
            }
            if (to >= this.getQueueSize()) {
                to = this.getQueueSize() - 1;
            }
            for (int i = to; i >= start; --i) {
                this.getIQueue().remove(i);
            }
            // Only when the current item was removed and reload is set. An emptied queue stops; an
            // index past the end wraps to 0. The playing state is read before stop so the item now
            // current resumes in the same state.
            if (removesCurrent && reload) {
                if (this.getQueueSize() == 0) {
                    this.stop();
                }
                else if (this.getIQueue().getCurrentIndex() >= this.getQueueSize()) {
                    this.getIQueue().setCurrentIndex(0);
                }
                final boolean playing = this.isPlaying();
                this.stop();
                final SegmentWrapper currentSegment = this.getCurrentSegment();
                if (currentSegment != null) {
                    this.getCore().audio().loadDataSource(currentSegment, playing);
                }
            }
        }
        // Sent outside queueLock and only when the queue is empty.
        if (this.getQueueSize() <= 0) {
            this.notifyChange("com.zaltatro.dj.music.segment.metachanged");
        }
        return to - start + 1;
    }

    public void seekTo(final int position) {
        this.getIControl().seekTo(position);
    }

    /**
     * Uses force false.
     */
    public void showMsg(final String msg) {
        this.showMsg(false, msg);
    }

    public void showMsg(final boolean force, final String msg) {
    }

    /**
     * The stop-state broadcast goes out before the player stops; synchronized on the instance,
     * which removeTrackById's holder already owns, so reentry is allowed.
     */
    public synchronized void stop() {
        this.notifyChange("com.zaltatro.dj.music.segment.changeto_stopstate");
        this.getIControl().stop();
    }

    /**
     * Always returns true; callers in this class ignore the value.
     */
    public boolean acquirePlayerOwner() {
        return true;
    }

    /**
     * With a non-empty queue the items go right after the current one, and playNow starts the
     * first inserted; for example, at current index 2, three items take indices 3 to 5 and index 3
     * plays. An empty queue appends and ignores playNow.
     */
    public void insertTracks(final SegmentWrapper[] wrappers, final boolean playNow) {
        final List<SegmentWrapper> asList = Arrays.asList(wrappers);
        if (this.getQueueSize() > 0) {
            final int currentIndex = this.getIQueue().getCurrentIndex();
            this.getIQueue().insert(currentIndex + 1, asList);
            if (playNow) {
                this.getIQueue().playByIndex(currentIndex + 1, true);
            }
        }
        else {
            this.getIQueue().append(asList);
        }
        this.notifyChange("com.zaltatro.dj.music.segment.queuechanged");
    }

    /**
     * A null array is ignored without a broadcast. noNetworkCheck is reset so the next load checks
     * the network again, before the list is handed to playSongList at startIndex.
     */
    public void setQueue(final SegmentWrapper[] wrappers, final int startIndex) {
        if (wrappers == null) {
            return;
        }
        this.noNetworkCheck = false;
        this.getIQueue().playSongList(Arrays.asList(wrappers), startIndex, true);
        this.notifyChange("com.zaltatro.dj.music.segment.queuechanged");
    }
}
