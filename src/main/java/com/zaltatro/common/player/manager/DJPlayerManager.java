/*
 * Runs the app's playback on top of MainPlayerManager through a lazily created singleton. A
 * listener registered in the constructor turns player-core callbacks into PlaybackListener
 * messages, state-dispatcher codes, notification refreshes and media-session reports. Errors get a
 * tip and a follow-up that runs 3 seconds later on a background handler, which skips, goes back or
 * pauses. loadDataSource stops the outgoing track, makes the new wrapper currentPlayData, and on a
 * worker thread runs a fee check and picks a cached stream, a file path or a tracker URL. Play,
 * pause and stop events go into mSongStatusList, which doTrace folds into listen-time records.
 * Queue edits are saved as JSON by saveQueue and restored by reloadQueue.
 */
package com.zaltatro.common.player.manager;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.entity.HashType;
import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.LocalMusic;
import com.zaltatro.android.common.entity.RecentPlay;
import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.eq.entity.ViperCurrAttribute;
import com.zaltatro.common.eq.entity.ViperCurrEntity;
import com.zaltatro.common.filemanager.KGRecordManager;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.FileHolderType;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.filemanager.protocol.CommNetSongUrlInfo;
import com.zaltatro.common.filemanager.service.FileManagerImpl;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;
import com.zaltatro.common.musicfees.mediastore.entity.HashOffset;
import com.zaltatro.common.musicfees.mediastore.entity.TrackerInfo;
import com.zaltatro.common.player.kgplayer.PlayStream;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.common.player.kugouplayer.ErrorCodeConvert;
import com.zaltatro.common.player.kugouplayer.KGRemoteControlClient;
import com.zaltatro.common.player.utils.IntelDJSongTagUtils;
import com.zaltatro.common.statistics.easytrace.task.PlaybackTask;
import com.zaltatro.common.utils.DelFile;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.artistmatcher.ArtistMatcherUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.zaltatro.framework.service.entity.PlayErrorInfo;
import com.zaltatro.framework.service.entity.PlaybackCommonVariable;
import com.zaltatro.module.playercore.dependency.PlayerEnv;
import com.zaltatro.module.playermanager.main.IMainPlayerListener;
import com.zaltatro.module.playermanager.main.IMainPlayerManager;
import com.zaltatro.module.playermanager.main.entity.error.IPlayError;
import com.zaltatro.module.playermanager.main.error.ManagerError;
import com.zaltatro.module.playermanager.main.impl.MainPlayerManager;

import app.broadcast.BroadcastHelper;
import app.common.AppConstants;
import app.env.CommonEnvManager;
import app.orientation.EQManager;
import app.orientation.ViperSingerCache;
import app.instruction.Instruction2;
import app.instruction.InstructionHandler;
import app.account.EqualizerPrefs;
import app.core.common.statistics.report.StatisticsReporter;
import app.usage.AppUsageTracker;
import app.settings.SettingBundle;
import app.util.AsyncRunner;
import app.util.FileUtils;
import app.util.LogUtils;
import app.lib.common.util.StringUtils;
import app.util.SystemUtils;
import app.util.ToastUtils;
import app.lib.common.util.list.ListUtils;
import app.album.classification.DjFileStore;
import app.album.classification.LocalMusicCache;
import app.album.classification.MusicDao;
import app.album.classification.RecentPlayDao;
import app.download.fee.ChargeUtil;
import app.download.quality.FeeStatus;
import app.lib.dj.fee.listen.FeeChecker;
import app.url.LocalMusicResolver;
import app.dravalor.ChannelOperator;
import app.dravalor.FlashLightAndDjManager;
import app.dravalor.MusicWrapperFactory;
import app.dravalor.PlaybackListener;
import player.apm.PlaybackApmTracker;
import dj.notification.UpdateCallback;
import app.prefs.music.MusicPrefs;
import app.prefs.music.MusicQueueStore;
import app.prefs.music.YoungModePrefs;
import app.playback2.PlaybackRecord;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理的是整个播放器
 */
public class DJPlayerManager extends MainPlayerManager<KGMusicWrapper> implements PlaybackCommonVariable {

	/**
	 * Action sent through notifyChange when addToHistory recomputes a local file's hash and
	 * resolves a music record from it.
	 */
	public static final String ACTION_FIX_RECORD = "com.zaltatro.dj.action.fix.record";
	/**
	 * Matched in the default branch of onNetPlayError, where it maps to error type 1052;
	 * ERROR_CODE_REQUEST_URL_NULL below maps to 1051.
	 */
	public static final int ERROR_CODE_REQUEST_URL_ERROR = 4097;
	public static final int ERROR_CODE_REQUEST_URL_NULL = 4096;
	/**
	 * Cap on recent-play rows. After each insert, addHistoryRecord deletes every row at list index
	 * 1000 or later of RecentPlayDao.getRecentPlays, so 1003 rows lose the three at indices 1000
	 * to 1002.
	 */
	public static final int MAX_HISTORY_SIZE = 1000;
	public static final String PLAYMODE = "PlayMode";
	public static final String TAG = "DJPlayerManager";
	public static final String TAGBLUE = "BLUE-KGPlayerManager";

	/**
	 * Shared DJ category tag ids, null until setDJAllCategoryTags first runs. handleDJStyle passes
	 * them on when the current song's DJ tag is still unknown (-1).
	 */
	public static List<Integer> lstDJCategoryTagIds;
	/**
	 * Volatile so the double-checked locking in getInstance never hands out a partly built
	 * instance.
	 */
	public static volatile DJPlayerManager mInstance;

	/**
	 * Last session entity built by sendKGPlayerSession, replaced on each report that passes the
	 * token check.
	 */
	public volatile KGPlayerSessionEntity curEntity;
	/**
	 * Copied from loadDataSource's argument. When true, onBufferEnd does not send the play-state
	 * broadcast, and isBufferingForPlay reports buffering that will lead to playback.
	 */
	public boolean isAutoPlayAfterBuffering;
	/**
	 * Set by reloadQueue from the saved channel when the music type is 1.
	 */
	public int mChannelId;
	/**
	 * Set by onCompletion so the next sendPlayBi reports the full duration instead of the player
	 * position. sendPlayBi clears it after one use.
	 */
	public boolean mCompletePlayed;
	public UpdateCallback mINotificationShow;
	public PlaybackListener playerManagerCallback;
	/**
	 * Gate for play statistics, read through needSendKpiBi. Buffer start and every error path set
	 * it; tryReduceQualiyWthenAuthorizeFail clears it so the failed attempt at the old quality is
	 * not reported.
	 */
	public volatile boolean startSend;
	/**
	 * Value 1 marks channel playback: prev refuses to go back, loadDataSource skips its offline
	 * check, and saveQueue and reloadQueue also persist and restore the channel.
	 */
	public int mMusicType = 0;
	/**冲第一次gbuffering的开始还是支持的*/
	public boolean mIsOnFirstBuffering = true;
	/**加载模式,true 就只加载,不播放 */
	public boolean isInLoadingMode = false;
	/**true表示下载出现错误 **/
	public boolean isDownloadError = false;
	/**
	 * True while the data source is a network stream. The loadDataSource worker sets it, stop
	 * clears it, and it decides isDownloadError and how saveQueue and trace describe the source.
	 */
	public boolean mIsNetPlay = false;
	/**
	 * Quality of the song last passed to loadDataSource. The quality-reduction helpers use it when
	 * they get -1.
	 */
	public int mQuality = AudioQuality.QUALITY_NONE.getType();
	public boolean isAutoPlay = false;
	public boolean isContinuePlay = false;
	public boolean mIsAutoPlayed = false;
	/**
	 * Hash of the list last installed by playSongList. When a new list has the same hash and size,
	 * playSongList only jumps to the index. Removals reset it to "" so the next call installs the
	 * list again.
	 */
	public String curSongListMd5 = "";
	/**
	 * Regenerated as a random UUID each time playSongList installs a new list. It is returned so
	 * callers can tell lists apart.
	 */
	public String playListId = "";
	/**
	 * Used only by reloadQueue, which unlocks it in finally even if restoring throws.
	 */
	public Lock lock = new ReentrantLock();
	/**
	 * Monitor that serialises list replacement between playSongList and reloadQueue.
	 */
	public byte[] mListOperationLock = new byte[0];
	/**
	 * Counts delayed error follow-ups run by BackgroundHandler. When a follow-up finds it at 2,
	 * the handler pauses instead of skipping and resets it to 0. Only the handler changes it.
	 */
	public int mErrorCount = 0;
	/**0 暂停 1 播放下一首 3播放上一首 */
	public volatile int mHowDoIfError = 1;
	/**
	 * When false, addToHistory still resolves ids and sends its broadcasts but writes no
	 * recent-play row.
	 */
	public boolean isNeedAddToHistorylist = true;
	/**
	 * Random source for openSongListByIndex when the requested index is out of range.
	 */
	public final Shuffler mRand = new Shuffler();
	/**
	 * Session token for media-session reports. It starts at -1, and sendKGPlayerSession does
	 * nothing while it is negative, so nothing is reported until the first loadDataSource raises
	 * it to 0.
	 */
	public volatile int Token = -1;
	public boolean mIsDownloadFinished = false;
	public long onFirstBufferingSetTime = 0L;// 记录onbuffingStart时间
	/**
	 * Song last handed to loadDataSource. It can differ from getCurrentMedia, which reads the
	 * queue's current index, and error tracing, history and quality reduction all use this field.
	 */
	public KGMusicWrapper currentPlayData = null;
	/**
	 * Read into each SongStatus when it is created.
	 */
	public final AtomicInteger mDataSourceToken = new AtomicInteger();
	/**
	 * This flag and the position below are set by setUserSelQuality(String, int, boolean). The
	 * next loadDataSource uses them once: it starts at the saved position, then clears both.
	 */
	public boolean userSelQuality = false;
	public long savePositionForUserSelQuality = 0L;
	/**若切换品质，切换后品质播放时原始品质波形条显示位置的记录*/
	public int QualityBarPosition = 0;
	/**
	 * Set while reloadQueue is restoring the queue.
	 */
	public boolean isDoing_reloadQueue = false;
	/**
	 * lastSaveQueueNFTime and intervalTime throttle saveQueueNotFrequent to at most one background
	 * save every 3000 ms of elapsedRealtime.
	 */
	public long lastSaveQueueNFTime = 0L;
	public int intervalTime = 3000;
	public boolean isPlayByWidget = false;
	/**
	 * Monitor for removeTracksInternal, so the range removal and the reload of the current song
	 * happen as one step.
	 */
	public byte[] mPlayListLock = new byte[0];

	// 默认最大曲长
	public final int MAX_DURATION_DEF = 120 * 60 * 1000;
	// 默认最小曲长
	public final int MIN_DURATION_DEF = 60 * 1000;
	public final int useplayerSpeed = -1;
	/**
	 * Songs that BackgroundHandler moved to after an error. doTrace asks whether the reported song
	 * is in this list and then clears it. Access is synchronized because the handler thread and
	 * trace callers both touch it.
	 */
	public final List<KGMusicWrapper> autoSongs = new ArrayList<KGMusicWrapper>();
	/**
	 * Play mode saved by storePlayMode and put back by recoverPlayMode.
	 */
	public int mPlayModeStore = 0;
	/**
	 * Instruction codes for BackgroundHandler: history write (1), error follow-up (7) and quality
	 * change (12).
	 */
	public final int MSG_ADD_HISTORY = 1;
	public final int MSG_DEAL_WHEN_ERROR = 7;
	public final int MSG_AUTOM_REDUCE_QUALITY = 12;
	/**
	 * Ordered log of play, pause and stop events with elapsedRealtime timestamps. doTrace copies
	 * it and turns runs that start with PLAY and end with PAUSE or STOP into listen times.
	 */
	public final List<SongStatus> mSongStatusList = new ArrayList<SongStatus>();
	public IMainPlayerListener playListener;
	public Context mContext;
	/**
	 * Receives numeric state codes from the listener below: 1 buffering, 2 buffer end or playing,
	 * 3 playing, 4 paused, 6 completed, 9 seek done, 10 buffer progress.
	 */
	public PlayStateDispatcher stateDispatcher;
	public BackgroundHandler mBackgroundHandler;
	public FlashLightAndDjManager mFlashLightAndDjManager;

	/**
	 * Builds the core listener first because getIInfo().addListener needs it. It then creates the
	 * background handler, applies the stored play mode, reloads audio effects on a worker thread,
	 * and attaches this manager to the DJ and flash-light manager.
	 */
	public DJPlayerManager() {
		playListener = new IMainPlayerListener() {

			// When buffering ends, reports session sub-state 1 so sendKGPlayerSession marks the
			// session as not buffering. It also updates listeners and, unless a user-chosen
			// quality is loading, queues a history write for currentPlayData on the background
			// thread.
			@Override
			public void onBufferEnd(int sessionId, long luanchTime) {
				LogUtils.debug("DJPlayerManager", "onBufferEnd:" + sessionId + " time:" + luanchTime);
				PlaybackApmTracker.getInstance().setListenPart(DJPlayerManager.this.isPlaying());
				sendKGPlayerSession(getIInfo().getPlayStatus(), 1, false);
				StateDispatcher dispatcher = DJPlayerManager.this.stateDispatcher;
				if (dispatcher != null) {
					dispatcher.notifyState(2);
				}
				if (DJPlayerManager.this.mINotificationShow != null) {
					DJPlayerManager.this.mINotificationShow.onUpdate();
				}
				if (!isUserSelQuality()) {// 用户选品质播放下载完成后通知页面
					mBackgroundHandler.obtainInstruction(1, currentPlayData).send();
				}
				// When playback will start on its own after buffering, this broadcast is left out
				// here; onPlay sends the same action once playback starts.
				if (!isAutoPlayAfterBuffering) {
					notifyChange("com.zaltatro.dj.music.playstatechanged");
				}
			}

			// Buffering start marks statistics to be sent, starts the stall timer and reports
			// sub-state 0. While the core is buffering, that makes the media-session state 6.
			@Override
			public void onBufferStart(int sessionId, long launchTime) {
				LogUtils.debug("DJPlayerManager", "onBufferStart:" + sessionId + " time:" + launchTime);
				setStartSend(true);
				PlaybackApmTracker.getInstance().startStall();
				sendKGPlayerSession(getIInfo().getPlayStatus(), 0, false);
				notifyChange("com.zaltatro.dj.music.startbuffer");
				StateDispatcher dispatcher = DJPlayerManager.this.stateDispatcher;
				if (dispatcher != null) {
					dispatcher.notifyState(1);
				}
				if (DJPlayerManager.this.mINotificationShow != null) {
					DJPlayerManager.this.mINotificationShow.onUpdate();
				}
			}

			// Forwards the cache percentage as state 10, with 0 in the middle slot.
			@Override
			public void onBufferingUpdate(int sessionId, long luanchTime, int cachePercent) {
				LogUtils.debug("DJPlayerManager", "onBufferingUpdate:" + sessionId + " time:" + luanchTime);
				StateDispatcher dispatcher = DJPlayerManager.this.stateDispatcher;
				if (dispatcher != null) {
					dispatcher.notifyState(10, 0, cachePercent);
				}
			}

			// Completion logs STOP, so doTrace can close the last play run. It also sets
			// mCompletePlayed, so the next sendPlayBi reports the whole duration.
			@Override
			public void onCompletion(int sessionId, long luanchTime) {
				LogUtils.debug("DJPlayerManager", "onCompletion:" + sessionId + " time:" + luanchTime);
				AppUsageTracker.backgroundTimer.stop();
				addSongStatusList(Enum_SongStatus.STOP);
				notifyChange("com.zaltatro.dj.music.playstatechanged");
				mCompletePlayed = true;
				StateDispatcher dispatcher = DJPlayerManager.this.stateDispatcher;
				if (dispatcher != null) {
					dispatcher.notifyState(6);
				}
				if (DJPlayerManager.this.mINotificationShow != null) {
					DJPlayerManager.this.mINotificationShow.onUpdate();
				}
			}

			// Maps the core's what code to a tip, an error type and a trace type, then hands them
			// to dealWhenError. The trace code is errorType * 1000 + extra, so what 1 with extra 3
			// is traced as 7003.
			@Override
			public void onError(int what, int extra) {
				LogUtils.debug("DJPlayerManager", "onError what:" + what + " extra:" + extra);
				PlayErrorInfo errorInfo = new PlayErrorInfo();
				sendKGPlayerSession(7, -1, false);
				switch (what) {
				case 1:
					traceError(currentPlayData, 7, extra);
					errorInfo.setErrorTips(getString(R.string.info_play_failure_local_file_no_exist));
					errorInfo.setErrorType(PlayErrorInfo.ERROR_TYPE_LOCAL_SONG_FILE_NO_EXIT);
					dealWhenError(errorInfo, what, extra);
					break;
				case 2:
					traceError(currentPlayData, 8, extra);
					if (!SystemUtils.isNetworkAvailableNow()) {
						errorInfo.setErrorTips(getString(R.string.next_song_no_network_pref));
					} else {
						errorInfo.setErrorTips(getString(R.string.info_play_failure_filebroken_error));
					}
					errorInfo.setErrorType(what);
					dealWhenError(errorInfo, what, extra);
					break;
				case 4:
					// The datasource error goes to the network handler first, with eof -1000.
					// Because eof is never 0 here, the timeout shortcut at the top of
					// onNetPlayError cannot fire, and when the handler reports the error itself,
					// nothing more is done.
					if (onNetPlayError(-1000, extra)) {
						break;
					}
					if (!SystemUtils.isNetworkAvailableNow()) {
						errorInfo.setErrorTips(getString(R.string.next_song_no_network_pref));
					} else {
						errorInfo.setErrorTips(getString(R.string.info_play_failure_datasource_error));
					}
					errorInfo.setErrorType(what);
					dealWhenError(errorInfo, what, extra);
					break;
				case 7:
				case 100:
					traceError(currentPlayData, 0, extra);
					errorInfo.setErrorTips(getString(R.string.info_play_failure_mediaplayer_unknow_error));
					errorInfo.setErrorType(what);
					dealWhenError(errorInfo, what, extra);
					break;
				case 24:
					traceError(currentPlayData, 20, extra);
					errorInfo.setErrorTips(getString(R.string.info_play_failure_init_audiotrack_failed));
					errorInfo.setErrorType(what);
					dealWhenError(errorInfo, what, extra);
					break;
				case 1005:
					traceError(currentPlayData, ErrorCodeConvert.ErrorCode.ErrorCode_1005.getErrorcode(), extra);
					errorInfo.setErrorTips(getString(R.string.comm_no_network));
					errorInfo.setErrorType(what);
					dealWhenError(errorInfo, what, extra);
					break;
				case 1008:
					traceError(currentPlayData, 14, extra);
					errorInfo.setErrorTips(getString(R.string.info_play_failure_local_file_no_exist));
					errorInfo.setErrorType(what);
					dealWhenError(errorInfo, what, extra);
					break;
				// Codes 1029 and 1030 are what the loadDataSource worker sends back when the fee
				// check refuses playback: 1029 for check result 1, 1030 for any other non-zero
				// result.
				case 1029:
					traceError(currentPlayData, ErrorCodeConvert.ErrorCode.ErrorCode_1029.getErrorcode(), extra);
					errorInfo.setErrorTips("\u4f1a\u5458\u4e13\u5c5e\u6b4c\u66f2\u4e0d\u80fd\u514d\u8d39\u8bd5\u542c\uff0c\u4ed8\u8d39\u540e\u7545\u4eab");
					errorInfo.setErrorType(what);
					dealWhenError(errorInfo, what, extra);
					break;
				case 1030:
					traceError(currentPlayData, ErrorCodeConvert.ErrorCode.ErrorCode_1030.getErrorcode(), extra);
					// An empty tip still leads to a message: with mHowDoIfError 1 and a later song
					// in the queue, dealWhenError shows only the countdown text.
					errorInfo.setErrorTips("");
					errorInfo.setErrorType(what);
					dealWhenError(errorInfo, what, extra);
					break;
				case 1031:
					traceError(currentPlayData, ErrorCodeConvert.ErrorCode.ErrorCode_1031.getErrorcode(), extra);
					errorInfo.setErrorTips("");
					errorInfo.setErrorType(what);
					dealWhenError(errorInfo, what, extra, false);
					break;
				default:
					traceError(currentPlayData, what, extra);
					errorInfo.setErrorTips(getString(R.string.info_play_failure_mediaplayer_error));
					errorInfo.setErrorType(PlayErrorInfo.ERROR_TYPE_PLAY_ERROR_DEFAULT);
					dealWhenError(errorInfo, what, extra);
					break;
				}
			}

			@Override
			public void onLoad(int sessionId, long luanchTime) {
				LogUtils.debug("DJPlayerManager", "onLoad token:" + sessionId + " time:" + luanchTime);
			}

			// Pause reports state 4 and stops the background usage timer that onPlay started.
			@Override
			public void onPause(int sessionId, long luanchTime) {
				LogUtils.debug("DJPlayerManager", "onPause:" + sessionId + " time:" + luanchTime);
				StateDispatcher dispatcher = DJPlayerManager.this.stateDispatcher;
				if (dispatcher != null) {
					dispatcher.notifyState(4);
				}
				if (DJPlayerManager.this.mINotificationShow != null) {
					DJPlayerManager.this.mINotificationShow.onUpdate();
				}
				sendKGPlayerSession(getIInfo().getPlayStatus(), 0, false);
				AppUsageTracker.backgroundTimer.stop();
			}

			// Sends state 2 and then 3, so listeners waiting for buffer end are released before
			// they see playing. It also records the player duration under the song's record key,
			// so sendPlayBi can use it when getDuration returns nothing.
			@Override
			public void onPlay(int sessionId, long luanchTime) {
				notifyChange("com.zaltatro.dj.music.playstatechanged");
				notifyChange("com.zaltatro.dj.buffering_resume_play");
				addSongStatusList(Enum_SongStatus.PLAY);
				sendKGPlayerSession(getIInfo().getPlayStatus(), -1, false);
				PlaybackApmTracker.getInstance().pausePlay();
				AppUsageTracker.backgroundTimer.start();
				LogUtils.debug("DJPlayerManager", "onPlay:" + sessionId + " time:" + luanchTime);
				StateDispatcher dispatcher = DJPlayerManager.this.stateDispatcher;
				if (dispatcher != null) {
					dispatcher.notifyState(2);
					DJPlayerManager.this.stateDispatcher.notifyState(3);
				}
				if (DJPlayerManager.this.mINotificationShow != null) {
					DJPlayerManager.this.mINotificationShow.onUpdate();
				}
				traceDuration(currentPlayData, getIInfo().getDuration());
			}

			// Logs PLAY only when the player is prepared and playing. Together with the PAUSE
			// logged in onSeekTo, this closes the play run at the seek and opens a new one, so
			// doTrace never counts the jump as listening.
			@Override
			public void onSeekComplete(int sessionId, long luanchTime) {
				LogUtils.debug("DJPlayerManager", "onSeekComplete:" + sessionId + " time:" + luanchTime);
				if (getIInfo() != null && getIInfo().isPrepared() && DJPlayerManager.this.isPlaying()) {
					addSongStatusList(Enum_SongStatus.PLAY);
				}
				PlaybackApmTracker.getInstance().finishLoading(DJPlayerManager.this.isPlaying());
				sendKGPlayerSession(getIInfo().getPlayStatus(), 3, false);
				notifyChange("com.zaltatro.dj.music.playstatechanged");
				StateDispatcher dispatcher = DJPlayerManager.this.stateDispatcher;
				if (dispatcher != null) {
					dispatcher.notifyState(9);
				}
			}

			// Closes the current play run before the position jumps; onSeekComplete opens the next
			// one.
			@Override
			public void onSeekTo(int sessionId, long luanchTime, int position) {
				LogUtils.debug("DJPlayerManager", "" + sessionId + " time:" + luanchTime);
				if (getIInfo() != null && getIInfo().isPrepared() && DJPlayerManager.this.isPlaying()) {
					addSongStatusList(Enum_SongStatus.PAUSE);
				}
			}
		};

		mContext = KGCommonApplication.getContext();
		stateDispatcher = new PlayStateDispatcher();
		getIInfo().addListener(playListener);
		mBackgroundHandler = new BackgroundHandler("KGPlayerManager$background");
		initPlayMode();

		AsyncRunner.getInstance().executeTask(new Runnable() {
			@Override
			public void run() {
				DJPlayerManager.this.reloadAudioEffect();
				BroadcastHelper.sendBroadcast2(new Intent(""));
				BroadcastHelper.sendBroadcast2(new Intent(""));
			}
		});

		mFlashLightAndDjManager = FlashLightAndDjManager.getInstance();
		mFlashLightAndDjManager.attachPlayer(this);
	}

	/**
	 * Steps quality one place on the checked scale that ChargeUtil returns, down when onReduce is
	 * true and up otherwise, with -1 standing for mQuality. A result of 3 becomes 2, and results
	 * above 5 drop by one. Checked 4 reduced gives 2, checked 6 raised gives 6, and checked 1
	 * reduced gives 0, which returns QUALITY_NONE.
	 */
	private int _getAutoReduceAudioQuality(int currentAudioQuality, boolean onReduce) {
		// 做一次品质转换
		int checkedQuality = ChargeUtil.toCheckedQuality(AudioQuality.intToAudioQuality(currentAudioQuality == -1 ? mQuality : currentAudioQuality));
		KGMusicWrapper current = this.currentPlayData;
		// A song built from a KGFile with no matching music row cannot be rebuilt at another
		// quality, so the current quality is returned unchanged in ChargeUtil's terms.
		if (current != null && current.isConstructFromKGFile()) {
			KGMusic m = MusicDao.findByMixIdOrHash(this.currentPlayData.getMixId(), this.currentPlayData.getHashValue());
			if (m == null) {
				m = MusicDao.findByMixIdAndHash(this.currentPlayData.getMixId(), this.currentPlayData.getHashValue());
			}
			if (null == m) {
				return ChargeUtil.toAudioQuality(checkedQuality).getType();
			}
		}
		int nextAudioQuality;
		if (onReduce) {
			nextAudioQuality = checkedQuality - 1;
		} else {
			nextAudioQuality = checkedQuality + 1;
		}
		if (nextAudioQuality == 3) {
			nextAudioQuality = 2;
		} else if (nextAudioQuality > 5) {
			nextAudioQuality--;
		}

		if (nextAudioQuality > 0) {
			LogUtils.debug(TAG, String.format("getAutoReduceValdeTix, currentQuality = %s, nextQuality = %s", checkedQuality, nextAudioQuality));
			return ChargeUtil.toAudioQuality(nextAudioQuality).getType();
		}

		return AudioQuality.QUALITY_NONE.getType();
	}

	/**
	 * Synchronized because the background handler adds entries while doTrace, on the tracing
	 * thread, reads and clears the list.
	 */
	private void addAutoPlaySong(KGMusicWrapper song) {
		synchronized (autoSongs) {
			autoSongs.add(song);
		}
	}

	/**
	 * Keeps one recent-play row per song id. Rows for other files of the same song are deleted,
	 * and lastPlaytime is carried over, from the last row listed when the file is new and from the
	 * file's own row when it already exists. The final broadcast tells listeners whether the file
	 * or any same-song file was already in the history.
	 */
	private void addHistoryRecord(int sid, KGMusicWrapper wrapper, String albumId) {
		LogUtils.debug("", "addHistoryRecordDelay \uff1a " + wrapper.getDisplayName());
		KGFile file = wrapper.getInnerKGfile();
		boolean isExist = RecentPlayDao.hasFileId(file.getFileid());
		long songId = sid;
		List<RecentPlay> sameMusicList = RecentPlayDao.getRecentPlaysBySongId(songId);
		file.setAlbumID(albumId);
		boolean isExistSameMusic = true;
		long lastPlaytime = 0L;
		// Example: files 5 and 9 of song 40 are in the history and file 12 of song 40 starts. Rows
		// 5 and 9 are deleted, row 12 is inserted, and isExistSameMusic stays true.
		if (!isExist) {
			if (sameMusicList != null && sameMusicList.size() > 0) {
				int size = sameMusicList.size();
				long[] ids = new long[size];
				for (int i = 0; i < size; i++) {
					ids[i] = sameMusicList.get(i).getFileid();
					lastPlaytime = sameMusicList.get(i).getLastPlaytime();
				}
				RecentPlayDao.deleteByFileIds(ids);
			} else {
				isExistSameMusic = false;
			}
			RecentPlayDao.insertRecentPlay(songId, file.getFileid(), albumId);
			List<RecentPlay> allList = RecentPlayDao.getRecentPlays();
			if (allList != null && allList.size() > MAX_HISTORY_SIZE) {
				// 超出历史上限的记录删除
				List<Long> overflowIds = new ArrayList<Long>();
				for (int i = MAX_HISTORY_SIZE; i < allList.size(); i++) {
					overflowIds.add(Long.valueOf(allList.get(i).getFileid()));
				}
				long[] ids = new long[overflowIds.size()];
				for (int i = 0; i < overflowIds.size(); i++) {
					ids[i] = overflowIds.get(i);
				}
				RecentPlayDao.deleteByFileIds(ids);
			}
		} else {
			// For a file already in the history, the array slot that belongs to its own row is
			// left at 0, so only other files' rows are passed for deletion. found records whether
			// the file's own row was among the same-song rows.
			boolean found = false;
			if (sameMusicList != null && sameMusicList.size() > 0) {
				int size = sameMusicList.size();
				long[] ids = new long[size];
				lastPlaytime = 0L;
				for (int i = 0; i < size; i++) {
					if (sameMusicList.get(i).getFileid() != file.getFileid()) {
						ids[i] = sameMusicList.get(i).getFileid();
					} else {
						lastPlaytime = sameMusicList.get(i).getLastPlaytime();
						found = true;
					}
				}
				RecentPlayDao.deleteByFileIds(ids);
			}
			RecentPlayDao.updateFeeAlbumId(file.getFileid(), albumId);
			isExistSameMusic = found;
		}
		sendAddToHistoryBroadcast(isExist, file.getFileid(), lastPlaytime, isExistSameMusic);
	}

	/**
	 * Each entry uses elapsedRealtime, which is monotonic, so wall-clock changes cannot make
	 * doTrace produce negative runs. Nothing is logged when no song has been loaded.
	 */
	private void addSongStatusList(int status) {
		KGMusicWrapper song = currentPlayData;
		if (song != null) {
			long time = getTimeForSongStatus();
			if (LogUtils.toastEnabled) {
				String statusString = status == Enum_SongStatus.STOP ? "Stop" : status == Enum_SongStatus.PAUSE ? "Pause" : "Play";
				String msg = String.format("add status: %d, statusString = %s, time = %d, currentPlayData.name = %s", status, statusString, time, currentPlayData.getDisplayName());
				LogUtils.debug("DJPlayerManager", msg);
			}
			try {
				synchronized (mSongStatusList) {
					mSongStatusList.add(new SongStatus(song, status, getCurrentPosition(), time));
				}
			} catch (ArrayIndexOutOfBoundsException e) {
			}
		}
	}

	/**
	 * Resolves a song id (sid) for the wrapper, then writes a history row. The wrapper's own sid
	 * is used first, then a database match by mix id or hash, then a new row inserted when a
	 * display name exists. Returns -1 only when that insert fails, 0 when the file is not ready
	 * yet, and 1 otherwise.
	 */
	private int addToHistory(KGMusicWrapper wrapper, int retry) {
		LogUtils.debug("", "addToHistory : " + (wrapper == null ? "null" : wrapper.getDisplayName()));
		if (wrapper != null) {
			KGMusic music = wrapper.getKgmusic();
			KGFile file = wrapper.getInnerKGfile();
			long localSid = -1L;
			long sid;
			if (music != null) {
				if (music.getSid() > 0L) {
					sid = music.getSid();
					if (LogUtils.toastEnabled) {
						LogUtils.error(TAGBLUE, "MSG_ADD_HISTORY 3. music with id");
					}
				} else {
					String hashValue = music.getHashValue();
					long mixId = music.getMixId();
					if (!TextUtils.isEmpty(hashValue)) {
						KGMusic dbMusic = MusicDao.findByMixIdOrHash(mixId, hashValue);
						if (dbMusic != null) {
							sid = dbMusic.getSid();
							// When the stored row has no hash type but the playing music has one,
							// the stored row is updated from the playing music, keeping its sid.
							if (dbMusic.getHashType() <= 0 && music != null && music.getHashType() > 0) {
								music.setSid(dbMusic.getSid());
								MusicDao.safeUpdate(music, true);
							}
						} else if (!TextUtils.isEmpty(music.getDisplayName())) {
							sid = MusicDao.insertMusic(music);
							if (sid == -1L) {
								return -1;
							}
						} else {
							if (LogUtils.toastEnabled) {
								LogUtils.error(TAGBLUE, "got hashValue but empty display name, refuse to insert to the database " + hashValue);
							}
							if (LogUtils.toastEnabled) {
								LogUtils.error(TAGBLUE, "MSG_ADD_HISTORY 5. empty display name");
							}
							sid = -1L;
						}
					} else {
						if (LogUtils.toastEnabled) {
							LogUtils.error(TAGBLUE, "MSG_ADD_HISTORY 4. empty hashvalue");
						}
						sid = -1L;
					}
				}
			} else {
				if (LogUtils.toastEnabled) {
					LogUtils.error(TAGBLUE, "MSG_ADD_HISTORY 2. music null");
				}
				sid = -1L;
			}
			if (retry > 0 && LogUtils.toastEnabled) {
				LogUtils.error(TAGBLUE, "MSG_ADD_HISTORY: this is a retry " + retry);
			}
			// The file may still be downloading. Retries run 500 ms apart with arg1 raised each
			// time, and arg1 values 0, 1 and 2 schedule another, so one call can lead to at most
			// three delayed retries.
			if (TextUtils.isEmpty(file.getFilepath()) || file.getFileid() < 0L) {
				if (LogUtils.toastEnabled) {
					LogUtils.error(TAGBLUE, "MSG_ADD_HISTORY 1. file error");
				}
				// 文件尚未就绪，延迟重试
				if (mBackgroundHandler != null && retry <= 2) {
					Instruction2 instruction = new Instruction2();
					instruction.what = MSG_ADD_HISTORY;
					instruction.obj = wrapper;
					instruction.arg1 = retry + 1;
					mBackgroundHandler.sendInstructionDelayed(instruction, 500L);
				}
				return 0;
			}
			// With no sid from the music, the file's music hash is tried. Failing that, a local
			// file listed in the local music cache has its hash computed from disk and resolved to
			// a record, and the file's hashes are updated in place.
			if (sid <= 0L) {
				String musichash = file.getMusichash();
				long mixId = file.getMixId();
				if (!TextUtils.isEmpty(musichash)) {
					KGMusic m = MusicDao.findByMixIdOrHash(mixId, musichash);
					if (m == null) {
						m = MusicDao.findByMixIdAndHash(mixId, musichash);
						if (m != null) {
							LogUtils.error(TAGBLUE, "error, getKGmusciByMusicHash return null ,but getKGMusicByWhateverHash got return, " + m.getSid());
						}
					}
					if (m != null) {
						sid = m.getSid();
					}
				} else {
					LocalMusic localMusic = LocalMusicCache.getMusicByFileId(file.getFileid());
					if (localMusic != null && localMusic.getSid() > 0L) {
						if (TextUtils.isEmpty(file.getFilehash())) {
							String filepath = file.getFilepath();
							if (filepath != null) {
								filepath = filepath.trim();
							}
							if (FileUtils.isValidPath(filepath)) {
								File localFile = new DelFile(filepath);
								String fileHash;
								if (localFile.exists()) {
									fileHash = LocalMusicResolver.hashOfFile(localFile);
								} else {
									fileHash = null;
								}
								if (!TextUtils.isEmpty(fileHash)) {
									KGMusic fixedMusic = LocalMusicResolver.resolveMusic(localMusic, fileHash);
									notifyChange(ACTION_FIX_RECORD);
									if (fixedMusic != null) {
										sid = fixedMusic.getSid();
										wrapper.getInnerKGfile().setMusichash(fixedMusic.getHashValue());
										wrapper.getInnerKGfile().setFilehash(fileHash);
									}
								} else if (LogUtils.toastEnabled) {
									LogUtils.error(TAGBLUE, "hash calculation failed, " + filepath);
								}
							} else if (LogUtils.toastEnabled) {
								LogUtils.error(TAGBLUE, "playing a tempory file without music hash and file hash, can do nothing");
							}
						}
					} else {
						LogUtils.error(TAGBLUE, "what song are we playing, no music hash but not a local music fileid is " + file.getFileid());
					}
				}
			} else if (file.getFileid() > 0L && !TextUtils.isEmpty(file.getFilepath())) {
				LocalMusic localMusic = LocalMusicCache.getMusicByFileId(file.getFileid());
				if (localMusic != null) {
					localSid = localMusic.getSid();
				}
				int hashType = localMusic == null ? -100 : localMusic.getHashType();
				if (TextUtils.isEmpty(file.getMusichash()) && localSid > 0L) {
					String filepath = file.getFilepath();
					String path = filepath != null ? filepath.trim() : filepath;
					if (FileUtils.isValidPath(path)) {
						File localFile = new DelFile(path);
						String fileHash;
						if (localFile.exists()) {
							fileHash = LocalMusicResolver.hashOfFile(localFile);
						} else {
							fileHash = null;
						}
						if (!TextUtils.isEmpty(fileHash)) {
							KGMusic fixedMusic = LocalMusicResolver.resolveMusic(localMusic, fileHash);
							notifyChange(ACTION_FIX_RECORD);
							if (fixedMusic != null) {
								wrapper.getInnerKGfile().setMusichash(fixedMusic.getHashValue());
								wrapper.getInnerKGfile().setFilehash(fileHash);
								localSid = fixedMusic.getSid();
								hashType = fixedMusic.getHashType();
							}
						} else if (LogUtils.toastEnabled) {
							LogUtils.error(TAGBLUE, "hash calculation failed, " + path);
						}
					}
				}
				if (localSid > 0L && sid != localSid && HashType.isScanOrNoHash(hashType)) {
					MusicDao.replaceMusic(localSid, sid, "re player:");
					DjFileStore.updateHashes(Long.valueOf(file.getFileid()), null, music.getHashValue());
					wrapper.getInnerKGfile().setMusichash(music.getHashValue());
					if (LogUtils.toastEnabled) {
						LogUtils.error(TAGBLUE, "MSG_ADD_HISTORY replace localmusic sid " + localSid + " with new inser music sid " + sid);
					}
					notifyChange("com.zaltatro.dj.action.update_local_audio_list");
				}
			}
			if (sid > 0L) {
				if (isNeedAddToHistorylist && wrapper != null) {
					KGMusicWrapper current = this.currentPlayData;
					// A delayed retry can run after the user has moved on, so only the song that
					// is still currentPlayData gets a history row.
					if (wrapper == current) {
						addHistoryRecord((int) sid, wrapper, current.getFeeAlbumID());
					}
				}
			} else if (LogUtils.toastEnabled) {
				LogUtils.error(TAGBLUE, "at the end , we still can't get musicid");
			}
			if (LogUtils.isReportEnabled()) {
				String detail = "" + file.getFilepath() + "" + file.getFileid();
				if (LogUtils.toastEnabled) {
					LogUtils.debug(TAGBLUE, "MSG_ADD_HISTORY detail: " + detail);
				}
			}
			// This broadcast takes its hash and name from the current queue item, not from the
			// wrapper that was just processed.
			Intent intent = new Intent("com.zaltatro.dj.music.musicservicecommand.calcu_music_hash_finish");
			intent.putExtra("hash", getHashvalue());
			intent.putExtra("fileName", getDisplayName());
			BroadcastHelper.sendBroadcast2(intent);
			notifyChange("com.zaltatro.dj.music.musicservicecommand.auto_change_lyr");
		} else if (LogUtils.toastEnabled) {
			LogUtils.error(TAGBLUE, "null wrapper in MSG_ADD_HISTORY");
		}
		return 1;
	}

	/**
	 * A DJ style above 0 stored in prefs means DJ mode should be on. The DJ manager then checks
	 * its DJ and light state.
	 */
	private void checkAndOpenDJStyle() {
		if (MusicPrefs.getInstance().getDjStyle() > 0) {
			if (!this.isDjOpen()) {
				setDjOpen(true);
			}
			mFlashLightAndDjManager.checkDjAndLight();
		}
	}

	private void checkPlayTotalTime(List<SongStatus> tempList, long minTime, long stopTotalTime, long maxDuration, long maxTime) {
		long playTime = -1L;
		int playIndex = -1;
		for (int i = 0; i < tempList.size(); i++) {
			SongStatus s = tempList.get(i);
			if (s.status == Enum_SongStatus.PLAY) {
				if (playIndex < 0) {
					playIndex = i;
				}
				if (playTime < 0L) {
					playTime = s.time;
				}
			} else if ((s.status == Enum_SongStatus.PAUSE || s.status == Enum_SongStatus.STOP) && playIndex >= 0) {
				long offset = s.time - tempList.get(playIndex).time;
				if (offset < 0L) {
					offset = 0L;
				} else if (offset > maxDuration) {
					offset = maxDuration;
				}
				int offsetSign = offset < 0L ? -1 : offset == 0L ? 0 : 1;
				playIndex = -1;
			}
		}
		int playTimeSign = playTime < 0L ? -1 : playTime == 0L ? 0 : 1;
	}

	private void clearAutoPlaySong() {
		synchronized (autoSongs) {
			autoSongs.clear();
		}
	}

	/**
	 * Locks both the manager and the list, so it does not interleave with other synchronized
	 * manager methods.
	 */
	private synchronized void clearSongStatusList() {
		synchronized (mSongStatusList) {
			mSongStatusList.clear();
		}
	}

	public static IMainPlayerManager.IControl control() {
		return getInstance().getIControl();
	}

	/**
	 * Runs on the background handler. Instructions for a song that is no longer currentPlayData
	 * are ignored. The song's KGFile is rebuilt at the requested quality from its own KGMusic or
	 * from the database row, then reloaded from the start, and reduce decides whether it plays
	 * once buffered.
	 */
	private void doAutoReduceAudioQuality(KGMusicWrapper mediaData, int quality, boolean reduce) {
		if (mediaData != null) {
			KGMusicWrapper current = this.currentPlayData;
			if (current != null && current == mediaData) {
				// 如果是旧客户端快照，则更新到最新
				if (mediaData.isConstructFromKGmusic()) {
					mediaData.setKgfile(mediaData.getKgmusic().toKGFile(AudioQuality.intToAudioQuality(quality)));
					loadDataSource(mediaData, reduce, 0L, 0L);
				} else if (mediaData.isConstructFromKGFile()) {
					KGMusic m = MusicDao.findByMixIdOrHash(mediaData.getMixId(), mediaData.getHashValue());
					if (m == null) {
						m = MusicDao.findByMixIdAndHash(mediaData.getMixId(), mediaData.getHashValue());
					}
					if (m != null) {
						mediaData.setKgfile(m.toKGFile(AudioQuality.intToAudioQuality(quality)));
						loadDataSource(mediaData, reduce, 0L, 0L);
					}
				}
			}
		}
	}

	private int getAutoReduceAudioQuality(int currentAudioQuality, boolean onReduce) {
		int result = _getAutoReduceAudioQuality(currentAudioQuality, onReduce);
		LogUtils.debug(TAG, String.format("getAutoReduceValdeTix, from %s to %s, onReduce: %s", currentAudioQuality == -1 ? mQuality : currentAudioQuality, result, onReduce));
		return result;
	}

	private KGPlayerSessionEntity getCurSongEntity() {
		return curEntity;
	}

	/**
	 * Double-checked locking on the class; the volatile field makes the unlocked first read see a
	 * fully built instance.
	 */
	public static DJPlayerManager getInstance() {
		if (mInstance == null) {
			synchronized (DJPlayerManager.class) {
				if (mInstance == null) {
					mInstance = new DJPlayerManager();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 判定该song对应的文件是否已经下载完成
	 */
	private boolean getIsOpenLocalSong(KGMusicWrapper song) {
		// Returns true only when the download record has state 1 and the file on disk has the
		// expected length. The record is looked up with a filter that includes force-download,
		// which applies only to files not yet paid for, for users whose type is not valid, and
		// with a force-download mask of 0 or more.
		String filePath = song.getFilePath();
		KGFile kgFileObj = song.getInnerKGfile();
		boolean isTriggerForceDownload = kgFileObj != null && !kgFileObj.hasCharged() // 没有付过费
				&& !CommonEnvManager.isValidUserType() // 如果不是VIP或包月
				&& kgFileObj.getMaskOfForceDownload() >= 0; // 标记了强制付费
		KGFileDownloadInfo downloadInfo = FileManagerImpl.getInstance().getFileDownloadInfo(song.getFileKey(), FileManagerImpl.makeOfKGFileFilterOne(FeeStatus.isEnabled(), isTriggerForceDownload));

		if (downloadInfo != null && downloadInfo.getDownloadState() == 1 && filePath != null) {
			File file = new DelFile(filePath);
			long size = downloadInfo.getFileSize();
			// Encrypted paths add FileUtils.extraLength to the expected size. Files ending in
			// either encrypted suffix may also be 1024 bytes longer, so a 4,000,000-byte record
			// accepts 4,000,000 or 4,001,024 bytes.
			if (!TextUtils.isEmpty(FileUtils.isEncryptedPath(filePath) ? FileUtils.getEncryptedPath(filePath) : null)) {
				size += (long) FileUtils.extraLength;
			}
			// 预留1k
			long reservedSize = !TextUtils.isEmpty(filePath) && (filePath.endsWith(AppConstants.ENCRYPTED_SUFFIX_1) || filePath.endsWith(AppConstants.ENCRYPTED_SUFFIX_2)) ? 1024L + size : size;
			if (new DelFile(filePath).exists() && (size == file.length() || reservedSize == file.length())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns null both when the tracker has no result and when it reports an error; reportError
	 * receives the error's type and message.
	 */
	private String getPlayUrl(KGMusicWrapper currentPlayData) {
		CommNetSongUrlInfo result = TrackerHelper.getTrackerResult(currentPlayData);
		if (result == null) {
			return null;
		}
		if (result.isError()) {
			reportError(new ManagerError(1, result.getErrorType() + ", " + result.getErrorMessage()));
			return null;
		}
		return result.getUrl();
	}

	public static long getTimeForSongStatus() {
		return SystemClock.elapsedRealtime();
	}

	/**
	 * Falls back to "" when the application resources cannot be read.
	 */
	public static String getUnKnownName() {
		try {
			return KGCommonApplication.getContext().getResources().getString(R.string.unknown_artist_name);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Runs at the end of loadDataSource, on the caller's thread, while the worker may still be
	 * loading. Tag -1 (not yet known) turns DJ mode off and asks for classification against
	 * lstDJCategoryTagIds. Tag 1 turns it off. Any other tag turns it on if a style is stored.
	 */
	private void handleDJStyle() {
		LogUtils.debug("DJPlayerManager", "handleDJStyle  IsDjSongTag:" + currentPlayData.getIsDjSongTag());
		if (currentPlayData.getIsDjSongTag() == -1) {
			if (isDjOpen()) {
				setDjOpen(false);
			}
			IntelDJSongTagUtils.checkIsDJTagAndUpdate(currentPlayData, DJPlayerManager.lstDJCategoryTagIds);
		} else if (currentPlayData.getIsDjSongTag() == 1) {
			if (isDjOpen()) {
				setDjOpen(false);
			}
			notifyChange("com.zaltatro.dj.music.play_intel_dj_tag_changed");
		} else {
			checkAndOpenDJStyle();
			notifyChange("com.zaltatro.dj.music.play_intel_dj_tag_changed");
		}
	}

	/**
	 * 获取歌曲信息播放信息等
	 */
	public static IMainPlayerManager.IInfo<KGMusicWrapper> info() {
		return getInstance().getIInfo();
	}

	/**
	 * The stored mode is applied without tip, so startup neither saves the queue nor sends a mode
	 * broadcast.
	 */
	private void initPlayMode() {
		int playMode = MusicPrefs.getInstance().getPlayMode();
		setPlayMode(playMode, false);
	}

	/**
	 * Builds the key under which PlaybackTask keeps a song's record: hash "ABC", quality 2 and
	 * retry 0 give "abc--2-0". Lowercasing lets keys built from differently cased hashes match.
	 */
	private String makeBIRecordKey(KGMusicWrapper music, int retryType) {
		String selectedQuality = music.getAudioQuality() + "";
		String hashValue = music.getHashValue();
		return (hashValue + "--" + selectedQuality + "-" + String.valueOf(retryType)).toLowerCase();
	}

	private void onAutoNext() {
		isContinuePlay = true;
		if (getPlayMode() != 1) {
			getIQueue().next();
			onNext();
		} else {
			getIQueue().playByIndex(getCurrentPosition(), true);
		}
	}

	/**
	 * Returns true when it reported or otherwise handled the error, and false when the caller
	 * should use its own generic handling. eof 0 with code 0 means a download timeout.
	 */
	private boolean onNetPlayError(int eof, int errorCode) {
		if (LogUtils.toastEnabled) {
			LogUtils.debug(TAG, "onNetPlayError: eof = " + eof + ", errorCode = " + errorCode);
		}

		if (eof == 0 && errorCode == 0) {
			PlayErrorInfo errorInfo = new PlayErrorInfo();
			errorInfo.setErrorTips(mContext.getString(R.string.info_play_failure_net_music_download_timeout));
			errorInfo.setErrorType(ErrorCodeConvert.ErrorCode.ErrorCode_1026.getErrorcode());
			notifyNetPlayError(errorInfo);
			return true;
		}

		switch (errorCode) {
		// Code 6 counts as a missing file only when the network is up and the source is not
		// prepared yet; otherwise the caller handles it.
		case 6: {
			if (SystemUtils.isNetworkAvailable(mContext) && !isDataSourcePrepared()) {
				PlayErrorInfo errorInfo = new PlayErrorInfo();
				errorInfo.setErrorTips(mContext.getString(R.string.info_play_failure_net_music_no_exit));
				errorInfo.setErrorType(ErrorCodeConvert.ErrorCode.ErrorCode_1015.getErrorcode());
				notifyNetPlayError(errorInfo);
				return true;
			}
			return false;
		}
		case 107: {
			PlayErrorInfo errorInfo = new PlayErrorInfo();
			errorInfo.setErrorTips("示例音乐无法播放这首歌");
			errorInfo.setErrorType(errorCode);
			// The second setErrorType replaces the first, so the reported type is 1028.
			errorInfo.setErrorType(ErrorCodeConvert.ErrorCode.ErrorCode_1028.getErrorcode());
			traceError(currentPlayData, 11, -1);
			dealWhenError(errorInfo, eof, errorCode);
			return true;
		}
		case 19:
		case 121:
		case 123: { // 下载被禁止
			PlayErrorInfo errorInfo = new PlayErrorInfo();
			errorInfo.setErrorTips(mContext.getString(R.string.info_play_failure_net_music_download_forbidden));
			errorInfo.setErrorType(ErrorCodeConvert.ErrorCode.ErrorCode_1017.getErrorcode());
			// Marks the current song as unauthorized playback without changing its charge status;
			// a queue-change broadcast is sent only if that flag actually changes.
			setCurrentMediaPlayCharge(true, -1);
			traceError(currentPlayData, 19, errorCode);
			dealWhenError(errorInfo, eof, errorCode);
			return true;
		}
		case 102:
		case 103:
		case 126:
		case 127:
		case 128:
		// These codes always set the download-error flag. They are reported only when the network
		// is up and either the source is prepared or the player is stopped; otherwise the caller
		// handles them.
		case 129: {
			setDownloadError();
			if (SystemUtils.isNetworkAvailable(mContext)) {
				if (!isDataSourcePrepared()) {
					if (isStop()) {
						PlayErrorInfo errorInfo = new PlayErrorInfo();
						errorInfo.setErrorTips("抱歉，示例助手无法播放该歌曲");
						errorInfo.setErrorType(ErrorCodeConvert.ErrorCode.ErrorCode_1027.getErrorcode());
						notifyNetPlayError(errorInfo);
						return true;
					}
					return false;
				}
				PlayErrorInfo errorInfo = new PlayErrorInfo();
				errorInfo.setErrorTips("抱歉，示例助手无法播放该歌曲");
				errorInfo.setErrorType(ErrorCodeConvert.ErrorCode.ErrorCode_1027.getErrorcode());
				notifyNetPlayError(errorInfo);
				return true;
			}
			return false;
		}
		case 18:
		case 21:
		case 120:
			routeAuthorizeFail(eof, errorCode);
			return true;
		// When the current quality is LOW, a change to STANDARD quality is queued. At any other
		// quality this case falls through to 115.
		case 20: {
			if (LogUtils.toastEnabled) {
				LogUtils.debug(TAG, "FileManagerErrorCode.TRACKER_M4A_NOTFOUND:");
			}
			PlaybackApmTracker.getInstance().onPlayStart(ErrorCodeConvert.ErrorCode.ErrorCode_1019.getErrorcode(), eof, errorCode);
			if (mQuality == AudioQuality.QUALITY_LOW.getType()) {
				KGMusicWrapper mediaData = this.currentPlayData;
				if (mediaData != null) {
					mBackgroundHandler.obtainInstruction(MSG_AUTOM_REDUCE_QUALITY, AudioQuality.QUALITY_STANDARD.getType(), 0, mediaData).send();
				}
				return true;
			}
			// 其余情况与 115 的处理相同
		}
		// Cancels buffering and returns true without calling dealWhenError, so no tip and no
		// delayed skip follow.
		case 115: {
			PlaybackApmTracker.getInstance().onPlayStart(ErrorCodeConvert.ErrorCode.ErrorCode_1010.getErrorcode(), eof, errorCode);
			BroadcastHelper.sendBroadcast2(new Intent("com.zaltatro.dj.cancel_buffering"));
			return true;
		}
		default: {
			// For code 137, a file whose download record has state 1 is deleted from disk before
			// the error is reported.
			if (errorCode == 137) {
				KGFileDownloadInfo downloadInfo = null;
				try {
					downloadInfo = FileManagerImpl.getInstance().getFileDownloadInfo(getCurrentMedia().getFileKey());
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				String filePath = getCurrentMedia().getFilePath();
				if (downloadInfo != null && downloadInfo.getDownloadState() == 1 && FileUtils.isFileExist(filePath)) {
					FileUtils.deleteFile(filePath);
				}
			}
			PlayErrorInfo errorInfo = new PlayErrorInfo();
			errorInfo.setErrorTips(mContext.getString(R.string.info_play_failure_net_music_download_timeout));
			if (errorCode == ERROR_CODE_REQUEST_URL_NULL) {
				errorInfo.setErrorType(ErrorCodeConvert.ErrorCode.ErrorCode_1051.getErrorcode());
			} else if (errorCode == ERROR_CODE_REQUEST_URL_ERROR) {
				errorInfo.setErrorType(ErrorCodeConvert.ErrorCode.ErrorCode_1052.getErrorcode());
			} else if (errorCode == 106) {
				errorInfo.setErrorType(ErrorCodeConvert.ErrorCode.ErrorCode_1053.getErrorcode());
			} else if (errorCode == 119) {
				errorInfo.setErrorType(ErrorCodeConvert.ErrorCode.ErrorCode_1054.getErrorcode());
			} else if (errorCode == 109) {
				errorInfo.setErrorType(ErrorCodeConvert.ErrorCode.ErrorCode_1055.getErrorcode());
			} else if (errorCode == 110) {
				errorInfo.setErrorType(ErrorCodeConvert.ErrorCode.ErrorCode_1056.getErrorcode());
			} else if (errorCode == 13) {
				errorInfo.setErrorType(ErrorCodeConvert.ErrorCode.ErrorCode_1057.getErrorcode());
			} else if (errorCode == 14) {
				errorInfo.setErrorType(ErrorCodeConvert.ErrorCode.ErrorCode_1058.getErrorcode());
			} else if (errorCode == 15) {
				errorInfo.setErrorType(ErrorCodeConvert.ErrorCode.ErrorCode_1059.getErrorcode());
			} else if (errorCode == 16) {
				errorInfo.setErrorType(ErrorCodeConvert.ErrorCode.ErrorCode_1060.getErrorcode());
			} else if (errorCode == 105) {
				errorInfo.setErrorType(ErrorCodeConvert.ErrorCode.ErrorCode_1061.getErrorcode());
			} else if (errorCode == 22) {
				errorInfo.setErrorType(ErrorCodeConvert.ErrorCode.ErrorCode_1062.getErrorcode());
			} else if (errorCode == 23) {
				errorInfo.setErrorType(ErrorCodeConvert.ErrorCode.ErrorCode_1063.getErrorcode());
			} else {
				errorInfo.setErrorType(errorCode + 2000);
			}
			traceError(this.currentPlayData, 13, errorCode);
			dealWhenError(errorInfo, eof, errorCode);
			return true;
		}
		}
	}

	/**
	 * Called after the queue has already advanced. It refuses with a tip in loading mode or when
	 * the queue is empty, and otherwise saves the queue on a worker thread.
	 */
	private void onNext() {
		if (isInLoadingMode()) {
			showMsg(getString(R.string.show_tips_on_loading_mode));
			return;
		}
		if (getQueueSize() <= 0) {
			showMsg(getString(R.string.tips_no_song_to_play));
			return;
		}
		AsyncRunner.getInstance().executeTask(new Runnable() {
			@Override
			public void run() {
				try {
					DJPlayerManager.this.saveQueue(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		BroadcastHelper.sendPackageBroadcast(new Intent(""), false);
	}

	/**
	 * 获取歌单操作接口
	 */
	public static IMainPlayerManager.IQueue<KGMusicWrapper> queue() {
		return getInstance().getIQueue();
	}

	// 在播控状态下，将队列中的歌删除。
	private int removeTracksInternal(int first, int last) {
		return removeTracksInternal(first, last, true);
	}

	/**
	 * A cheaper quality is tried first. Only when none is left is the failure treated as an error,
	 * with tips shown.
	 */
	private void routeAuthorizeFail(int eof, int errorCode) {
		if (tryReduceQualiyWthenAuthorizeFail()) {
			return;
		}
		dealWhenAuthorizeFail(eof, errorCode, true);
	}

	private void saveQueueInThread() {
		AsyncRunner.getInstance().executeTask(new Runnable() {
			@Override
			public void run() {
				DJPlayerManager.this.saveQueue(false);
			}
		});
	}

	/**
	 * Apart from the passed flags, every extra is read from the current queue item.
	 */
	private void sendAddToHistoryBroadcast(boolean isExistSame, long fileId, long lastPlaytime, boolean isExistSameMusic) {
		Intent intent = new Intent("com.zaltatro.dj.music.music_hash_updated");
		intent.putExtra("", Long.valueOf(getAudioId()));
		intent.putExtra("display", getDisplayName());
		intent.putExtra("artist", getArtistName());
		intent.putExtra("album", getAlbumName());
		intent.putExtra("track", getTrackName());
		intent.putExtra("isExist", isExistSame);
		intent.putExtra("fileId", fileId);
		intent.putExtra("lastPlaytime", lastPlaytime);
		intent.putExtra("isExistSameMusic", isExistSameMusic);
		BroadcastHelper.sendBroadcast2(intent);
	}

	/**
	 * Passing a null wrapper makes the full overload use getCurrentMedia.
	 */
	private void sendKGPlayerSession(int state, int state2, boolean resetespdata) {
		sendKGPlayerSession(state, state2, resetespdata, -1.0F, null);
	}

	/**
	 * type -1 leaves the charge status as it is. The queue-change broadcast is sent only when the
	 * unauthorized flag actually changes.
	 */
	private void setCurrentMediaPlayCharge(boolean play, int type) {
		KGMusicWrapper media = this.currentPlayData;
		if (media != null) {
			if (type != -1) {
				media.setPlayChareStatus(type);
			}
			if (this.currentPlayData.unauthorizedPlayback() != play) {
				this.currentPlayData.setUnauthorizedPlayback(play);
				notifyChange("com.zaltatro.dj.music.queuechanged");
			}
		}
	}

	public String DJLyricListTable() {
		KGMusicWrapper curSong = getCurrentMedia();
		if (curSong != null) {
			return curSong.getMimeType();
		}
		return "";
	}

	/**
	 * Tells the callback that this player is taking over output, and always returns true.
	 */
	public boolean acquirePlayerOwner() {
		PlaybackListener callback = this.playerManagerCallback;
		if (callback != null) {
			callback.onChanged();
		}
		return true;
	}

	public void addPlayStateListener(IPlayStateListener listener) {
		StateDispatcher dispatcher = this.stateDispatcher;
		if (dispatcher != null) {
			dispatcher.addStateListener(listener);
		}
	}

	/** 增加后台歌曲 */
	public void append(KGSong[] list, boolean priority) {
		// Each KGSong is wrapped with an initiator that carries the current song's page path, or
		// "" when nothing is playing. priority only decides whether the queue-change broadcast is
		// sent.
		if (list != null && list.length > 0) {
			KGMusicWrapper current = this.currentPlayData;
			String pagePath = current != null ? current.getPagePath() : "";
			List<KGMusicWrapper> wrappers = Arrays.asList(MusicWrapperFactory.wrapSongs(list, Initiator.espCreate(1024L).carryPagePath(pagePath)));
			getIQueue().append(wrappers);
			if (priority) {
				notifyChange("com.zaltatro.dj.music.queuechanged");
			}
		}
	}

	/** 清空播放队列 */
	public void cleanPlayQueue(boolean priority) {
		// stop runs before the queue is cleared so its statistics still see the outgoing song.
		stop();
		if (getIQueue().getQueue() != null) {
			getIQueue().clear();
		}
		if (priority) {
			notifyChange("com.zaltatro.dj.music.queuechanged");
			notifyChange("com.zaltatro.dj.music.metachanged");
		}
		AsyncRunner.getInstance().executeTask(new Runnable() {
			@Override
			public void run() {
				try {
					DJPlayerManager.this.saveQueue(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void cyclePlayMode(int mode) {
		cyclePlayMode(mode, true);
	}

	/**
	 * The error info is left empty, so with the default next-song handling the tip is only the
	 * countdown text.
	 */
	public void dealWhenAuthorizeFail(int eof, int errorCode, boolean showTips) {
		PlayErrorInfo errorInfo = new PlayErrorInfo();
		setStartSend(true);
		dealWhenError(errorInfo, eof, errorCode, showTips);
	}

	public void dealWhenError(PlayErrorInfo errorInfo, int eof, int errorCode) {
		dealWhenError(errorInfo, eof, errorCode, true);
	}

	/**
	 * Inserts at idx when the queue is not empty and idx is at most its size, and appends
	 * otherwise. With priority, the item just after the previously current one is played; for
	 * insertPlay that is idx itself, so current 3 inserts and plays at 4.
	 */
	public void doInsertPlay(KGMusicWrapper[] cm, int idx, boolean bIsAppend, boolean priority) {
		List<KGMusicWrapper> wrappers = Arrays.asList(cm);
		if (getQueueSize() > 0 && getQueueSize() >= idx) {
			int posIdx = getIQueue().getCurrentIndex();
			getIQueue().insert(idx, wrappers);
			if (priority) {
				getIQueue().playByIndex(posIdx + 1, true);
			}
		} else {
			getIQueue().append(wrappers);
		}
		if (bIsAppend) {
			notifyChange("com.zaltatro.dj.music.queuechanged");
		}
		AsyncRunner.getInstance().executeTask(new Runnable() {
			@Override
			public void run() {
				try {
					DJPlayerManager.this.saveQueue(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Folds a snapshot of the status log into listen times. type 0 also clears the live log;
	 * retries leave it in place. minTime is the first PLAY, and each run from a PLAY to the next
	 * PAUSE or STOP adds its length, capped at maxListenTime, to stopTotalTime.
	 */
	public synchronized void doTrace(KGMusicWrapper song, String makeBIRecordKey, long listenPosition, long maxListenTime, int downloadMethod, int errorCode, boolean isFinished, int type) {
		List<SongStatus> tempList;
		synchronized (mSongStatusList) {
			tempList = new ArrayList<SongStatus>(mSongStatusList);
		}
		if (type == 0) {
			clearSongStatusList();
		}

		int start_index = 0;
		int end_index = -1;
		long curTime = getTimeForSongStatus();
		long minTime = -1L; // 听歌实际开始时间
		long maxTime = 0L; // 听歌实际结束时间
		long stopTotalTime = 0L;
		for (SongStatus s : tempList) {
			if (s == null) {
				continue;
			}
			// Outside a run, start_index follows the loop position. A PLAY opens a run and sets
			// end_index one past it, and each later PLAY moves end_index along, so on reaching a
			// PAUSE or STOP, end_index is that entry's index.
			if (start_index > end_index) {// 两个序列之外
				if (s.status == Enum_SongStatus.PLAY) {
					end_index = start_index + 1;
					if (minTime < 0L && tempList.get(start_index) != null) {
						minTime = tempList.get(start_index).time;
					}
					continue;
				}
				start_index++;
				continue;
			}
			if (s.status != Enum_SongStatus.PAUSE && s.status != Enum_SongStatus.STOP) {
				end_index++;
				continue;
			}
			// Example: PLAY 1000, PAUSE 4000, PLAY 10000, STOP 12000. The runs give 3000 and 2000,
			// so stopTotalTime is 5000, maxTime 12000 and totalTime 12000 - 1000 - 5000 = 6000.
			long offset = tempList.get(end_index).time - tempList.get(start_index).time;
			if (offset < 0L) {
				offset = 0L;
			} else if (offset > maxListenTime) {
				offset = maxListenTime;
			}
			if (offset < 0L) {
				offset = 0L;
			}
			stopTotalTime += offset;
			start_index = end_index + 1;
			maxTime = tempList.get(end_index).time;
		}
		// With no PLAY at all, minTime becomes now and maxTime stays 0, so totalTime comes out
		// negative and is clamped to 0.
		if (minTime < 0L) {
			minTime = curTime;
		}
		if (maxTime < 0L) {
			maxTime = curTime;
		}
		long totalTime = maxTime - minTime - stopTotalTime;
		if (totalTime < 0L) {
			totalTime = 0L;
		}
		checkPlayTotalTime(tempList, minTime, stopTotalTime, maxListenTime, curTime);
		// Membership is read before the list is cleared; otherwise every report would show the
		// song as not auto-played.
		boolean isAutoPlay = isCurSongAutoPlay(song);
		// 上报数据之前，先清除自动播放记录
		clearAutoPlaySong();
		PlaybackTask.record(makeBIRecordKey, song, getPlayMode(), listenPosition, maxListenTime, errorCode, downloadMethod, minTime, isAutoPlay, maxTime, totalTime, false, stopTotalTime, isFinished, type, getQueueSize(), 0, type);
	}

	public void enqueue(KGMusicWrapper[] deleteList, boolean priority) {
		if (deleteList != null && deleteList.length > 0) {
			getIQueue().append(Arrays.asList(deleteList));
			if (priority) {
				notifyChange("com.zaltatro.dj.music.queuechanged");
			}
		}
	}

	/**
	 * Prepares fee state for the current queue item, then reloads it through the core starting at
	 * position.
	 */
	public void fromSeekPostoinPlay(boolean bplay, long position) {
		KGMusicWrapper playData = getCurrentMedia();
		if (null != playData) {
			FeeChecker.prepareFee(playData);
			getCore().audio().loadDataSource(playData, bplay, position, 0L);
		}
	}

	public String getAlbumName() {
		KGMusicWrapper item = getCurrentMedia();
		return item != null ? item.getAlbumName() : "";
	}

	public String getArtistName() {
		KGMusicWrapper item = getCurrentMedia();
		return item != null ? item.getArtistName() : "";
	}

	/**
	 * Returns -1 when there is no current item or reading its file id throws.
	 */
	public long getAudioId() {
		KGMusicWrapper item = getCurrentMedia();
		if (item != null) {
			try {
				return item.getFileid();
			} catch (Exception e) {
				return -1L;
			}
		}
		return -1L;
	}

	public int getBufferedDuration() {
		return getIInfo().getBufferedPosition();
	}

	public int getChannelId() {
		return mChannelId;
	}

	public KGSong getCurKGSong() {
		KGMusicWrapper item = getCurrentMedia();
		if (item == null) {
			return null;
		}
		return MusicWrapperFactory.toSong(item);
	}

	/**
	 * Reads the queue's current index, not currentPlayData. An out-of-range index or any queue
	 * exception gives null.
	 */
	public KGMusicWrapper getCurrentMedia() {
		try {
			int index = getIQueue().getCurrentIndex();
			if (index >= 0 && index < getIQueue().size()) {
				return getIQueue().getQueue().get(index);
			}
		} catch (Exception e) {
		}
		return null;
	}

	public String getCurrentPlayExtName() {
		KGMusicWrapper item = getCurrentMedia();
		if (item != null) {
			return item.getExtName();
		}
		return "";
	}

	public String getCurrentPlayListId() {
		return playListId;
	}

	public int getCurrentPlayQuality() {
		KGMusicWrapper item = getCurrentMedia();
		if (item != null) {
			return item.getAudioQuality();
		}
		return mQuality;
	}

	/**
	 * Returns 0 for an empty queue instead of asking the core.
	 */
	public int getCurrentPosition() {
		if (getQueueSize() <= 0) {
			return 0;
		}
		return getIInfo().getCurrentPosition();
	}

	public List<Integer> getDJAllCategoryTags() {
		return lstDJCategoryTagIds;
	}

	public String getDisplayName() {
		KGMusicWrapper item = getCurrentMedia();
		return item != null ? item.getDisplayName() : "";
	}

	public int getDjStyle() {
		return mFlashLightAndDjManager.getDjStyle();
	}

	/**
	 * Uses the song's duration unless it is under one minute or over two hours and the player
	 * knows the length. A 30 s value with a player duration of 35,000 returns 35,000, while a
	 * 3-minute value is kept. A song with no duration uses the player's value, and no song at all
	 * gives -1.
	 */
	public int getDuration() {
		KGMusicWrapper song = currentPlayData;
		if (song != null && song.getDuration() > 0L) {
			// 如果歌曲时长小于1分钟,或者大于2小时,并且播放器时长大于0的话,使用播放器返回的时长
			int duration = (int) song.getDuration();
			int playDuration = getIInfo().getDuration();
			if (playDuration > 0 && (duration > MAX_DURATION_DEF || duration < MIN_DURATION_DEF)) {
				return playDuration;
			}
			return duration;
		}
		if (song != null) {
			return getIInfo().getDuration();
		}
		return -1;
	}

	public String getHashvalue() {
		KGMusicWrapper item = getCurrentMedia();
		if (item != null) {
			return item.getHashValue();
		}
		return "";
	}

	public HashOffset getListenPartHashOffset() {
		KGMusicWrapper item = getCurrentMedia();
		return item != null ? item.getHashOffset() : null;
	}

	public String getMimeType() {
		KGMusicWrapper item = getCurrentMedia();
		return item != null ? item.getMimeType() : "";
	}

	public long getMixSongId() {
		KGMusicWrapper item = getCurrentMedia();
		if (item != null) {
			return item.getMixId();
		}
		return 0L;
	}

	public int getMusicType() {
		return mMusicType;
	}

	/**
	 * For network play, the song's duration wins, then the player's once prepared. Otherwise the
	 * song's value is used before the source is prepared, or -1 with no song.
	 */
	public long getNetReturnDuration() {
		KGMusicWrapper song = getCurrentMedia();
		if (mIsNetPlay && song != null) {
			long tempDuration = song.getDuration();
			if (tempDuration > 0L) {
				return tempDuration;
			}
			if (isDataSourcePrepared()) {
				return getIInfo().getDuration();
			}
		}
		if (!isDataSourcePrepared()) {
			return song != null ? song.getDuration() : -1L;
		}
		return getIInfo().getDuration();
	}

	public String getPath() {
		KGMusicWrapper mediadata = getCurrentMedia();
		if (mediadata != null) {
			return mediadata.getFilePath();
		}
		return "";
	}

	public int getPlayMode() {
		return getIQueue().getPlayMode();
	}

	public int getPlayPos() {
		return getIQueue().getCurrentIndex();
	}

	public int[] getPlaySpeed() {
		return new int[] { 1, 1 };
	}

	/**
	 * Chooses the hash lyrics should use. A user-chosen quality gives the file hash only when the
	 * quality matches, the song is local (type 0) and a file hash exists; otherwise it gives the
	 * user-chosen hash. After that come listen-part songs, which use the queue hash, then the file
	 * hash, then the queue hash.
	 */
	public String getPlayingHashValueForLyric() {
		KGMusicWrapper media = getCurrentMedia();
		String fileHashValue;
		if (media != null && media.isUserSelQuality()) {
			if (media.getAudioQuality() == media.getUserSelQuality().getType()) {
				if (LogUtils.toastEnabled) {
					LogUtils.error(TAG, "getPlayingHashValueForLyric quality same");
				}
				if (media.getSongType() == 0) {
					if (!TextUtils.isEmpty(media.getFileHashValue())) {
						fileHashValue = media.getFileHashValue();
						if (LogUtils.toastEnabled) {
							LogUtils.error(TAG, "getPlayingHashValueForLyric quality same local exist use file hash: " + fileHashValue);
							LogUtils.error(TAG, "getPlayingHashValueForLyric print userselhash: " + media.getUserSelHash());
						}
					} else {
						fileHashValue = media.getUserSelHash();
						if (LogUtils.toastEnabled) {
							LogUtils.error(TAG, "getPlayingHashValueForLyric quality same local no file hash use usersel hash: " + fileHashValue);
						}
					}
				} else {
					fileHashValue = media.getUserSelHash();
					if (LogUtils.toastEnabled) {
						LogUtils.error(TAG, "getPlayingHashValueForLyric quality same local no exist use usersel hash: " + fileHashValue);
					}
				}
			} else {
				fileHashValue = media.getUserSelHash();
				if (LogUtils.toastEnabled) {
					LogUtils.error(TAG, "getPlayingHashValueForLyric quality not same  use usersel hash: " + fileHashValue);
				}
			}
		} else if (media != null && media.isListenPart()) {
			fileHashValue = getHashvalue();
			if (LogUtils.toastEnabled) {
				LogUtils.error(TAG, "getPlayingHashValueForLyric is listen part use hash: " + fileHashValue);
			}
		} else if (media != null && !TextUtils.isEmpty(media.getFileHashValue())) {
			fileHashValue = media.getFileHashValue();
			if (LogUtils.toastEnabled) {
				LogUtils.error(TAG, "getPlayingHashValueForLyric use file hash directory: " + fileHashValue);
			}
		} else {
			fileHashValue = getHashvalue();
			if (LogUtils.toastEnabled) {
				LogUtils.error(TAG, "getPlayingHashValueForLyric last condition: " + fileHashValue);
			}
		}
		return fileHashValue;
	}

	/**
	 * Same order as the lyric variant, except that a user-chosen quality always gives the
	 * user-chosen hash.
	 */
	public String getPlayingHashvalue() {
		KGMusicWrapper media = getCurrentMedia();
		return media != null && media.isUserSelQuality() ? media.getUserSelHash()
				: media != null && media.isListenPart() ? getHashvalue()
				: media != null && !TextUtils.isEmpty(media.getFileHashValue()) ? media.getFileHashValue() : getHashvalue();
	}

	/**
	 * An empty or missing queue gives null, not an empty array.
	 */
	public KGMusicWrapper[] getQueue() {
		List<KGMusicWrapper> songs = getIQueue().getQueue();
		if (songs != null && songs.size() > 0) {
			return songs.toArray(new KGMusicWrapper[0]);
		}
		return null;
	}

	/**
	 * Copies count items starting at start. A request past the end gives an empty array: with 10
	 * items, start 8 and count 2 gives items 8 and 9, and count 3 gives nothing. Returned items
	 * without a unique code get one.
	 */
	public KGMusicWrapper[] getQueueOnePart1(int start, int count) {
		int i = 0;
		if (start >= 0 && start <= getQueueSize() && start + count <= getQueueSize()) {
			ArrayList<KGMusicWrapper> list = new ArrayList<KGMusicWrapper>();
			List<KGMusicWrapper> queue = getIQueue().getQueue();
			if (queue != null) {
				list.addAll(queue);
				KGMusicWrapper[] wrappers = new KGMusicWrapper[count];
				while (i < count) {
					try {
						wrappers[i] = list.get(start + i);
						i++;
					} catch (IndexOutOfBoundsException e) {
						break;
					}
				}
				setQueueUniqueCode(wrappers);
				return wrappers;
			}
			return new KGMusicWrapper[0];
		}
		return new KGMusicWrapper[0];
	}

	public int getQueueSize() {
		if (getIQueue() != null) {
			return getIQueue().size();
		}
		return 0;
	}

	public String getString(int resId) {
		return mContext.getResources().getString(resId);
	}

	public String getTrackName() {
		return getTrackName(mContext, getCurrentMedia());
	}

	/** 在指定位置，根据KGSong插入曲目 */
	public void insert(int position, KGSong[] songs, boolean priority) {
		if (songs != null && songs.length > 0) {
			KGMusicWrapper current = this.currentPlayData;
			String pagePath = current != null ? current.getPagePath() : "";
			List<KGMusicWrapper> wrappers = Arrays.asList(MusicWrapperFactory.wrapSongs(songs, Initiator.espCreate(1024L).carryPagePath(pagePath)));
			getIQueue().insert(position, wrappers);
			if (priority) {
				notifyChange("com.zaltatro.dj.music.queuechanged");
			}
		}
	}

	/** 立即播放新收获的曲目 */
	public void insertPlay(KGMusicWrapper[] list, boolean priority) {
		// Inserts right after the current item and plays it. With an empty queue, idx 0 takes
		// doInsertPlay's append branch instead.
		if (getQueueSize() > 0) {
			doInsertPlay(list, getIQueue().getCurrentIndex() + 1, priority, true);
		} else {
			doInsertPlay(list, getQueueSize(), priority, true);
		}
	}

	public void instantPause() {
		getIControl().pause();
	}

	public boolean isAutoPlay() {
		return isAutoPlay;
	}

	public boolean isAutoPlayed() {
		return mIsAutoPlayed;
	}

	public boolean isBuffering() {
		return getIInfo().isBuffering();
	}

	/**
	 * True only while buffering a load that should start playing once buffered.
	 */
	public boolean isBufferingForPlay() {
		return isBuffering() && isAutoPlayAfterBuffering;
	}

	public boolean isCurSongAutoPlay() {
		return isCurSongAutoPlay(currentPlayData);
	}

	/** 表示数据源已经准备好了,就是播放器状态机是prepared状态 */
	public boolean isDataSourcePrepared() {
		return getIInfo().isPrepared();
	}

	public boolean isDjOpen() {
		return mFlashLightAndDjManager.isDjOpen();
	}

	public boolean isDownloadError() {
		return isNetPlay() && isDownloadError;
	}

	public boolean isDownloadFinish() {
		return mIsDownloadFinished;
	}

	public boolean isInLoadingMode() {
		return isInLoadingMode;
	}

	public boolean isNetPlay() {
		return mIsNetPlay;
	}

	public boolean isNetPlayReady() {
		return isDataSourcePrepared();
	}

	public boolean isNetSong() {
		KGMusicWrapper song = getCurrentMedia();
		return song != null && song.getSongType() == 1;
	}

	/**
	 * The first-buffering flag counts only for 3000 ms after setOnFirstBuffering; Math.abs also
	 * limits a wall clock that moved backwards.
	 */
	public boolean isOnFirstBuffering() {
		return mIsOnFirstBuffering && Math.abs(System.currentTimeMillis() - onFirstBufferingSetTime) < 3000L;
	}

	/** 检测是不是听版 */
	public boolean isPlayListenPartMode() {
		KGMusicWrapper wrapper = currentPlayData;
		return wrapper != null && wrapper.isListenPart();
	}

	public boolean isPlaying() {
		return getIInfo().isPlaying();
	}

	public boolean isRtReMixerEnable() {
		return getIControl().getKGCoreEffectController().isRtReMixerEnable();
	}

	/**
	 * Compares the caller's hash and size against a copy of the queue, so edits during hashing do
	 * not affect the result.
	 */
	public boolean isSameQueueList(String md5, int size) {
		List<KGMusicWrapper> list = ListUtils.toList(getIQueue().getQueue());
		ArrayList<KGMusicWrapper> copy = new ArrayList<KGMusicWrapper>(list);
		if (size == copy.size()) {
			return md5.equals(SystemUtils.buildMusicHash(copy.toArray(new KGMusicWrapper[copy.size()])));
		}
		return false;
	}

	public boolean isSetDjStyleError() {
		return mFlashLightAndDjManager.isInitialized();
	}

	public boolean isStartSend() {
		return startSend;
	}

	/**
	 * Core play status 8 is what this class treats as stopped.
	 */
	public boolean isStop() {
		return getIInfo().getPlayStatus() == 8;
	}

	public boolean isUserSelQuality() {
		return userSelQuality;
	}

	public boolean isViperAREnable() {
		return getIControl().getKGCoreEffectController().isViperAREnable();
	}

	public boolean needSendKpiBi() {
		return isStartSend();
	}

	public void next(int reason) {
		getIQueue().next();
		onNext();
	}

	/**
	 * Every action string goes through the callback's onMessage, so nothing is delivered until
	 * setKGPlayerManagerCallBack has been called.
	 */
	public void notifyChange(String what) {
		PlaybackListener callback = this.playerManagerCallback;
		if (callback != null) {
			callback.onMessage(what);
		}
	}

	/**
	 * Traced as type 6 with detail -1, which gives code 5999, then passed on with eof and code
	 * -100.
	 */
	public void notifyNetPlayError(PlayErrorInfo errorInfo) {
		traceError(currentPlayData, 6, -1);
		dealWhenError(errorInfo, -100, -100);
	}

	/** 播放一个队列里面的指定歌曲 */
	public void openByIndex(int position) {
		openSongListByIndex(position, true);
	}

	/** 播放一个队列里面的指定歌曲 */
	public void openSongListByIndex(int index, boolean playnow) {
		// An out-of-range index picks a random one, different from the last pick where possible.
		// With an empty queue nextInt gives 0, there is no current item, and nothing is loaded.
		if (index >= 0 && index < getQueueSize()) {
			getIQueue().setCurrentIndex(index);
		} else {
			if (LogUtils.toastEnabled) {
				LogUtils.debug("DJPlayerManager", "openSongListByIndex: position = " + index + "");
			}
			getIQueue().setCurrentIndex(mRand.nextInt(getQueueSize()));
		}
		KGMusicWrapper song = getCurrentMedia();
		if (song != null) {
			getCore().audio().loadDataSource(song, playnow);
			AsyncRunner.getInstance().executeTask(new Runnable() {
				@Override
				public void run() {
					try {
						DJPlayerManager.this.saveQueue(true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * PAUSE is logged before the core pauses, so the run ends at the request time. The queue is
	 * then saved, subject to the 3-second throttle.
	 */
	public void pause() {
		addSongStatusList(Enum_SongStatus.PAUSE);
		PlaybackApmTracker.getInstance().resumePlay();
		getIControl().pause();
		notifyChange("com.zaltatro.dj.music.playstatechanged");
		saveQueueNotFrequent();
	}

	public void play(int flags) {
		addSongStatusList(Enum_SongStatus.PLAY);
		acquirePlayerOwner();
		getIControl().play();
		notifyChange("com.zaltatro.dj.music.listen_part_changed");
	}

	public void playAll(KGMusicWrapper[] list, int index, int type) {
		setMusicType(type);
		playSongList(list, index, true);
	}

	/**
	 * Empty input returns the current list id unchanged. A list whose hash and size match the
	 * current queue only jumps to index. Anything else replaces the queue, using index 0 when
	 * index is past the end, and gets a new UUID. The queue is saved on a worker thread in both
	 * cases.
	 */
	public String playSongList(KGMusicWrapper[] wrappers, int index, boolean notifyChange) {
		if (wrappers == null || wrappers.length <= 0) {
			return playListId;
		}

		isContinuePlay = false;
		synchronized (mListOperationLock) {
			String md5 = SystemUtils.buildMusicHash(wrappers);
			if (!TextUtils.isEmpty(curSongListMd5) && TextUtils.equals(curSongListMd5, md5) && getQueueSize() > 0 && getQueueSize() == wrappers.length) {
				LogUtils.debug(TAG, "------------playAll-------播放队列没发生变化,md5:" + md5);
				getIQueue().playByIndex(index, notifyChange);
			} else {
				LogUtils.debug(TAG, "" + md5);
				curSongListMd5 = md5;
				List<KGMusicWrapper> mWrappers = Arrays.asList(wrappers);
				if (index < wrappers.length) {
					getIQueue().playSongList(mWrappers, index, notifyChange);
				} else {
					getIQueue().playSongList(mWrappers, 0, notifyChange);
				}
				playListId = UUID.randomUUID().toString();
				notifyChange("com.zaltatro.dj.music.queuechanged");
			}

			AsyncRunner.getInstance().executeTask(new Runnable() {
				@Override
				public void run() {
					try {
						DJPlayerManager.this.saveQueue(true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			if (StringUtils.isEmpty(playListId)) {
				playListId = UUID.randomUUID().toString();
			}
		}
		return playListId;
	}

	/**
	 * Refused with a tip in music type 1.
	 */
	public synchronized void prev(int reason) {
		if (getMusicType() != 1) {
			getIQueue().previous();
		} else {
			showMsg("电台播放不能后退");
		}
	}

	public void recoverPlayMode() {
		getIQueue().setPlayMode(mPlayModeStore);
		BroadcastHelper.sendBroadcast2(new Intent("com.zaltatro.dj.music.playmodechanged"));
	}

	/**
	 * The callback reloads the current song only when it is the refreshed wrapper and in
	 * listen-part mode. It rebuilds the KGFile and resumes at the same position and play state.
	 */
	public void refreshPlayQueue(String oldKey, String newKey) {
		FeeChecker.RefreshCallback callback = new FeeChecker.RefreshCallback() {

			@Override
			public void notifyQueuechange() {
				notifyChange("com.zaltatro.dj.music.queuechanged");
			}

			@Override
			public void resumePlay(KGMusicWrapper inner_wrapper) {
				if (inner_wrapper == getCurrentMedia() && isPlayListenPartMode()) {
					int pos = getCurrentPosition();
					boolean isplay = isPlaying();
					if (LogUtils.toastEnabled) {
						LogUtils.info("refreshPlayQueue", "support isPlayListenPartMode pos:" + pos + "，isPlaying:" + isPlaying());
					}
					inner_wrapper.forceMakeKGFile(true);
					getCore().audio().loadDataSource(inner_wrapper, isplay, pos, 0L);
				}
			}
		};
		FeeChecker.refreshPlayQueue(oldKey, newKey, getCurrentMedia(), isPlayListenPartMode(), Arrays.asList(getQueue()), callback);
	}

	/**
	 * Restores effects from preferences. Bass boost and virtualizer are applied only when
	 * non-zero, and balance only when not 50, the default noted at setVolumeBalance. A malformed
	 * saved effect JSON is logged and skipped.
	 */
	public void reloadAudioEffect() {
		String mEffectIndex = EqualizerPrefs.getInstance().getCurrInfo();
		if (!TextUtils.isEmpty(mEffectIndex)) {
			try {
				CommonEnvManager.setViperCurrent(ViperCurrEntity.fromJson(new JSONObject(mEffectIndex)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		ViperSingerCache.getInstance().load();

		setEQ(EQManager.getCurrentPresetValues());

		int value = EQManager.getEqValue(mContext);
		if (value != 0) {
			setBassBoost(value);
		}

		value = EQManager.getEqMode(mContext);
		if (value != 0) {
			setVirtualizer(value);
		}

		value = EQManager.getBassMode(mContext);
		if (value != 50) {
			setVolumeBalance(value);
		}

		// With the equalizer open, mode 0, -1, -2, -8 or -9 turns on exactly one of the five
		// effects and turns the others off. Any other mode turns all five off.
		if (EqualizerPrefs.getInstance().isEqOpen()) {
			int mode = EqualizerPrefs.getInstance().getEqSelect();
			if (LogUtils.isReportEnabled()) {
				LogUtils.info("DJPlayerManager", "reloadAudioEffect mode:" + mode);
			}
			setWYFEffectEnable(mode == 0);
			setDynamicBass(mode == -1);
			setClearVoice(mode == -2);
			setVIPER3DEnabled(mode == -8);
			setHIFIEnabled(mode == -9);
		}
	}

	/** 重新加载现有播放队列 */
	public void reloadQueue() {
		// Restores the saved queue. The queue store is read first, with preferences as fallback. A
		// text longer than 2 characters clears the current queue first, so "[]" leaves it
		// untouched.
		lock.lock();
		try {
			isDoing_reloadQueue = true;
			synchronized (mListOperationLock) {
				setMusicType(MusicPrefs.getInstance().setMusicType(0));

				if (mMusicType == 1) {
					Channel current = ChannelOperator.loadCurrentChannel();
					playerManagerCallback.onChannelChanged(current);
					ChannelOperator.setLastChannelId(current.getFmId());
					setChannelId(current.getFmId());
					PlaybackServiceUtil.addWrappers(ChannelOperator.loadSongHistory());
				}

				String queue = MusicQueueStore.getInstance().readQueue();
				if (StringUtils.isEmpty(queue)) {
					queue = MusicPrefs.getInstance().getQueue();
				}
				LogUtils.debug("", "reload queue is " + queue);

				int queueLength = queue != null ? queue.length() : 0;
				if (queueLength > 2) {
					getIQueue().clear();
				}

				List<KGMusicWrapper> list = new ArrayList<KGMusicWrapper>();
				try {
					JSONArray file_list = new JSONArray(queue);
					int listSize = file_list.length();
					for (int i = 0; i < listSize; i++) {
						JSONObject wrapperJson = (JSONObject) file_list.get(i);
						try {
							KGMusicWrapper wrapper = new KGMusicWrapper(wrapperJson);
							// Entries built from a KGFile are kept only if the file exists or the
							// song is not local (type 0). An entry that fails to parse is skipped
							// without dropping the rest.
							if (wrapper.isConstructFromKGFile()) {
								if (new DelFile(wrapper.getFilePath()).exists() || wrapper.getSongType() != 0) {
									list.add(wrapper);
								}
							} else {
								list.add(wrapper);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					getIQueue().setQueue(list);
				} catch (JSONException ex) {
					if (queueLength != 0) {
						LogUtils.handleException(ex);
					} else {
						ex.printStackTrace();
					}
				}

				// The saved position is clamped: 7 with five items becomes 4, a negative value
				// becomes 0, and an empty queue gives -1. The song is selected without starting
				// playback.
				int pos = MusicPrefs.getInstance().getCurPos();
				int positon = pos < 0 ? 0 : pos >= getQueueSize() ? getQueueSize() - 1 : pos;

				getIQueue().setCurrentIndex(positon);
				getIQueue().playByIndex(positon, false);

				BroadcastHelper.sendBroadcast2(new Intent("com.zaltatro.dj.music.reload_queue_finish"));
			}
			isDoing_reloadQueue = false;
		} catch (Exception ex) {
			LogUtils.debug("", "Exception is " + ex.getMessage());
		} finally {
			lock.unlock();
		}
	}

	public void reloadQueueAfterScan(final boolean autoPlay) {
		AsyncRunner.getInstance().executeTask(new Runnable() {
			@Override
			public void run() {
				DJPlayerManager.this.doReloadQueueAfterScan(autoPlay);
			}
		});
	}

	/**
	 * Stops, clears the queue, reports a stop session with zeroed position, and resets the list
	 * hash so the next playSongList installs its list.
	 */
	public void removeAllTrack() {
		stop();
		if (getIQueue().getQueue() != null) {
			getIQueue().clear();
		}
		sendKGPlayerSession(8, -1, true);
		notifyChange("com.zaltatro.dj.music.metachanged");
		notifyChange("com.zaltatro.dj.music.listen_part_changed");
		notifyChange("com.zaltatro.dj.music.queuechanged");
		notifyChange("com.zaltatro.dj.music.playbackend");
		curSongListMd5 = "";
	}

	public void removePlayStateListener(IPlayStateListener listener) {
		StateDispatcher dispatcher = this.stateDispatcher;
		if (dispatcher != null) {
			dispatcher.removeStateListener(listener);
		}
	}

	/**
	 * Every match is removed, not just the first. Non-current matches are removed at once, and
	 * index steps back because later items shift down. The current item's position is removed
	 * after the scan; scanning runs upward, so no earlier removal moves it, and the reload of the
	 * current song happens only once.
	 */
	public int removeTrackByHashValue(String[] hash) {
		int removed = 0;
		synchronized (this) {
			try {
				List<KGMusicWrapper> queue = getIQueue().getQueue();
				for (int i = 0; i < hash.length; i++) {
					int pos = -1;
					for (int index = 0; index < queue.size(); index++) {
						if (queue.get(index) != null && queue.get(index).getHashValue() != null && queue.get(index).getHashValue().equals(hash[i])) {
							if (index != getIQueue().getCurrentIndex()) {
								removed += removeTracksInternal(index, index);
								index--;
							} else {
								pos = index;
							}
						}
					}
					if (pos != -1) {
						removed += removeTracksInternal(pos, pos);
					}
				}
			} catch (IndexOutOfBoundsException ex) {
			}
		}
		notifyChange("com.zaltatro.dj.music.queuechanged");
		return removed;
	}

	/** 移除播放队列中的曲目 */
	public int removeTrackById(long[] fileIds) {
		// Any exception from the removal is logged and counted as 0 removed.
		try {
			return removeTrackById(fileIds, true);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** 移除指定位置的列表 */
	public int removeTracks(int start, int end) {
		int num = removeTracksInternal(start, end);
		notifyChange("com.zaltatro.dj.music.queuechanged");
		return num;
	}

	public void resetIsAutoPlayed() {
		mIsAutoPlayed = false;
	}

	public void saveQueue(boolean isReleaseBackgroundRes) {
		saveQueue(isReleaseBackgroundRes, 0L);
	}

	/**
	 * Saves only once the source is prepared, so the seek position is real, and at most once per
	 * intervalTime ms.
	 */
	public void saveQueueNotFrequent() {
		boolean dataSourcePrepared = isDataSourcePrepared();
		if (dataSourcePrepared) {
			long curTime = SystemClock.elapsedRealtime();
			long interval = curTime - lastSaveQueueNFTime;
			if (interval > intervalTime) {
				saveQueueInThread();
				lastSaveQueueNFTime = SystemClock.elapsedRealtime();
			}
			if (LogUtils.toastEnabled) {
				LogUtils.debug("DJPlayerManager", "saveQueueNotFrequent: kgplayerIsPrepared: " + dataSourcePrepared + ", curtime: " + curTime + ", lastSaveQueueNFTime: " + lastSaveQueueNFTime + ", interval: " + interval + (interval > intervalTime ? ", interval>3s, do saveQueueInThread()" : ""));
			}
		}
	}

	/**
	 * Seeking past the buffered position sends a broadcast with an empty action.
	 */
	public void seekTo(int position) {
		getIControl().seekTo(position);
		sendKGPlayerSession(getIInfo().getPlayStatus(), 2, false);
		if (position > getBufferedDuration()) {
			notifyChange("");
		}
		PlaybackApmTracker.getInstance().stopTimer();
	}

	/**
	 * Only reports once startSend is set. A duration of zero or less falls back to the value
	 * onPlay recorded. After completion the full duration is reported: with mCompletePlayed set
	 * and duration 200000, position 200000 is sent even if the player now reports 0.
	 */
	public synchronized void sendPlayBi() {
		if (needSendKpiBi()) {
			long tempPosition = getCurrentPosition() <= 0 ? 0L : getCurrentPosition();
			long duration = getDuration();
			if (duration <= 0L) {
				duration = PlaybackTask.getRecordDuration(makeBIRecordKey(currentPlayData, 0));
			}
			long position = mCompletePlayed ? duration : tempPosition;
			mCompletePlayed = false;
			tracePlayback(position, duration);
		}
	}

	public int setAmbientWidth(float level) {
		return getIControl().getKGCoreEffectController().setAmbientWidth(level);
	}

	public void setAutoPlay(boolean autoPlay) {
		this.isAutoPlay = autoPlay;
	}

	public void setBassBoost(int strength) {
		getIControl().getKGCoreEffectController().setBassBoost(strength, false);
	}

	public int setCenterGain(float level) {
		return getIControl().getKGCoreEffectController().setCenterGain(level);
	}

	public void setChannelId(int mChannelId) {
		this.mChannelId = mChannelId;
	}

	public void setClearVoice(boolean enabled) {
		getIControl().getKGCoreEffectController().setClearVoice(enabled);
	}

	public int setConfigChannel(int surroundId, int translateId, int styleId, float level) {
		return getIControl().getKGCoreEffectController().setConfigChannel(surroundId, translateId, styleId, level);
	}

	/**
	 * Replaces the shared list's contents; it is created on first use.
	 */
	public void setDJAllCategoryTags(int[] tagIds) {
		if (lstDJCategoryTagIds == null) {
			lstDJCategoryTagIds = new ArrayList<Integer>();
		}
		lstDJCategoryTagIds.clear();
		for (int tagId : tagIds) {
			lstDJCategoryTagIds.add(Integer.valueOf(tagId));
		}
	}

	/**
	 * Applies only when hash matches the current song. Tags below 1 may turn DJ mode on through
	 * checkAndOpenDJStyle.
	 */
	public void setDJSongTagType(String hash, int tagType) {
		KGMusicWrapper current = this.currentPlayData;
		if (current != null && TextUtils.equals(current.getHashValue(), hash)) {
			this.currentPlayData.setIsDjSongTag(tagType);
			if (tagType < 1) {
				checkAndOpenDJStyle();
			}
			notifyChange("com.zaltatro.dj.music.play_intel_dj_tag_changed");
		}
	}

	public void setDirt(float dirt) {
		getIControl().getKGCoreEffectController().setDirt(dirt);
	}

	public void setDiscYear(float discYear) {
		getIControl().getKGCoreEffectController().setDiscYear(discYear);
	}

	public void setDjOpen(boolean open) {
		mFlashLightAndDjManager.setDjOpen(open);
	}

	/**
	 * Stores the style in MusicPrefs as well as applying it, so checkAndOpenDJStyle sees it on
	 * later loads.
	 */
	public void setDjStyle(int style) {
		mFlashLightAndDjManager.setDjStyle(style);
		MusicPrefs.getInstance().setDjStyle(style);
	}

	public void setDownloadError() {
		isDownloadError = true;
	}

	public void setDynamicBass(boolean enabled) {
		getIControl().getKGCoreEffectController().setDynamicBass(enabled);
	}

	/** 10段eq，负数减少，正数增加 */
	public void setEQ(int[] eq) {
		getIControl().getKGCoreEffectController().setEQ(eq);
	}

	public int setFrontWidth(float level) {
		return getIControl().getKGCoreEffectController().setFrontWidth(level);
	}

	public void setHIFIEnabled(boolean enabled) {
		getIControl().getKGCoreEffectController().setVirtualizerEnabled(enabled);
	}

	public void setIsPlayByWidget(boolean isPlayByWidget) {
		this.isPlayByWidget = isPlayByWidget;
	}

	public void setKGPlayerManagerCallBack(PlaybackListener value) {
		playerManagerCallback = value;
	}

	public int setLFEFrequency(float level) {
		return getIControl().getKGCoreEffectController().setLFEFrequency(level);
	}

	/**
	 * The value is also given to CommonEnvManager.setCurrentPlayIndex.
	 */
	public void setMusicType(int mMusicType) {
		this.mMusicType = mMusicType;
		CommonEnvManager.setCurrentPlayIndex(mMusicType);
	}

	public void setNotificationListener(UpdateCallback listener) {
		mINotificationShow = listener;
	}

	public void setOnFirstBuffering(boolean onFirstBuffering) {
		mIsOnFirstBuffering = onFirstBuffering;
		onFirstBufferingSetTime = System.currentTimeMillis();
	}

	public int setOverallGain(float level) {
		return getIControl().getKGCoreEffectController().setOverallGain(level);
	}

	public int setPackInfo(String coverUrl, String packPressedStyle, String[] tracks) {
		return getIControl().getKGCoreEffectController().setPackInfo(coverUrl, packPressedStyle, tracks);
	}

	/**
	 * With tip set, the queue is saved on this thread and a mode-change broadcast is sent; startup
	 * passes false to skip both.
	 */
	public void setPlayMode(int mode, boolean tip) {
		getIQueue().setPlayMode(mode, tip);
		MusicPrefs.getInstance().isPlayModeSet(mode);
		if (tip) {
			// 播放器状态改变时 实时保存当前状态
			saveQueue(false);
			notifyChange("com.zaltatro.dj.music.playmodechanged");
		}
	}

	/**
	 * Gives each wrapper that still has code 0 its hashCode as its unique code; codes already set
	 * are kept.
	 */
	public void setQueueUniqueCode(KGMusicWrapper[] musicList) {
		if (musicList != null && musicList.length >= 1) {
			for (KGMusicWrapper tempWrapper : musicList) {
				if (tempWrapper != null && tempWrapper.getUniqueCode() == 0) {
					tempWrapper.setUniqueCode(tempWrapper.hashCode());
				}
			}
		}
	}

	public void setRPM(float RPM) {
		getIControl().getKGCoreEffectController().setRPM(RPM);
	}

	/**
	 * Any Throwable from the effect controller is logged and dropped.
	 */
	public void setRtReMixerEnable(boolean enabled) {
		try {
			getIControl().getKGCoreEffectController().setRtReMixerEnable(enabled);
		} catch (Throwable throwable) {
			LogUtils.debug("DJPlayerManager", throwable.getMessage());
		}
	}

	public int setRtReMixerVolume(int index, float volume) {
		return getIControl().getKGCoreEffectController().setRtReMixerVolume(index, volume);
	}

	public synchronized void setStartSend(boolean startSend) {
		this.startSend = startSend;
	}

	public void setStyle(float style) {
		getIControl().getKGCoreEffectController().setStyle(style);
	}

	public int setTrackInfo(String hash, String album, String pic, String name) {
		return getIControl().getKGCoreEffectController().setTrackInfo(hash, album, pic, name);
	}

	public synchronized void setUserSelQuality(boolean userSelQuality) {
		this.userSelQuality = userSelQuality;
	}

	public void setV4ACommandSet(int command, int param1, int param2) {
		getIControl().getKGCoreEffectController().setV4aCommandSet(command, param1, param2);
	}

	public void setV4AVPFIRS(String impulse_response_name, String recommend_quality_texts, int response_length_sample) {
		getIControl().getKGCoreEffectController().setV4AVPFIRS(impulse_response_name, recommend_quality_texts, response_length_sample);
	}

	public void setVIPER3DEnabled(boolean enabled) {
		getIControl().getKGCoreEffectController().setVIPER3DEnabled(enabled);
	}

	public void setVIPER3DRotationSpeed(int speed) {
		getIControl().getKGCoreEffectController().setVIPER3DRotationSpeed(speed);
	}

	public void setViPERAtomsSurroundEnable(boolean enable) {
		getIControl().getKGCoreEffectController().setViPERAtomsSurroundEnable(enable);
	}

	public void setPanoramaOutput(boolean theater, boolean extra) {
		getIControl().getKGCoreEffectController().setPanoramaOutput(theater, extra);
	}

	public void setVinylEngineEnable(boolean enable) {
		getIControl().getKGCoreEffectController().setVinylEngineEnable(enable);
	}

	public void setViperAREnable(boolean enable) {
		getIControl().getKGCoreEffectController().setViperAREnable(enable);
	}

	public void setViperIsolateEnable(boolean enable) {
		getIControl().getKGCoreEffectController().setViperIsolateEnable(enable);
	}

	public void setVirtualizer(int stregth) {
		getIControl().getKGCoreEffectController().setVirtualizer(stregth, false);
	}

	public void setVolume(float volume) {
		getIControl().setVolume(volume);
	}

	/** 音量平衡，范围是在0-100，50是默认值 */
	public void setVolumeBalance(int value) {
		getIControl().getKGCoreEffectController().setVolumeBalance(value);
	}

	public void setWYFEffectEnable(boolean enabled) {
		getIControl().getKGCoreEffectController().setWYFEffectEnable(enabled);
	}

	public void setWarp(float warp) {
		getIControl().getKGCoreEffectController().setWarp(warp);
	}

	public void setWear(float wear) {
		getIControl().getKGCoreEffectController().setWear(wear);
	}

	public void setYear(float year) {
		getIControl().getKGCoreEffectController().setYear(year);
	}

	public void showMsg(String msg) {
		showMsg(false, msg);
	}

	public void stop(int reason) {
		stop();
	}

	/**
	 * Does nothing in mode 0, so a remembered mode is never overwritten with 0. Otherwise it
	 * remembers the mode and switches to 0.
	 */
	public void storePlayMode() {
		if (getIQueue().getPlayMode() == 0) {
			return;
		}
		mPlayModeStore = getIQueue().getPlayMode();
		getIQueue().setPlayMode(0);
		BroadcastHelper.sendBroadcast2(new Intent("com.zaltatro.dj.music.playmodechanged"));
	}

	/**
	 * @param retryType 0 non retry 1 auto retry 2 manual retry
	 */
	public void trace(KGMusicWrapper music, long listenPosition, long maxListenTime, int retryType) {
		// Download method: a local file gives 2 when any of its holders has the download bit set,
		// and 1 otherwise. A network file gives 1 when its download record has state 1, and 0
		// otherwise. A record already marked as an error only clears the status log.
		if (music != null) {
			String makeBIRecordKey = makeBIRecordKey(music, retryType);
			boolean isNetPlay = this.mIsNetPlay;
			String isc = "";
			// 下载状态: 1在线听 2 下载
			int download_method;
			if (!isNetPlay) {
				List<FileHolder> listFileHolder = KGRecordManager.getMusicHolderByFileId(music.getInnerKGfile().getFileid());
				int filter = FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType();
				int mask = 0;
				if (listFileHolder != null && listFileHolder.size() > 0) {
					for (FileHolder cur : listFileHolder) {
						mask = mask | cur.getHoldertype();
					}
				}
				boolean isHolder = (mask & filter) > 0;
				download_method = isHolder ? 2 : 1;
			} else {
				KGFileDownloadInfo fileDownloadInfo = FileServiceUtil.getFileDownloadInfoByKey(music.getInnerKGfile().getFileuserkey());
				download_method = fileDownloadInfo != null && fileDownloadInfo.getDownloadState() == 1 ? 1 : 0;
			}

			if (!PlaybackTask.isError(makeBIRecordKey)) {
				doTrace(music, makeBIRecordKey, listenPosition, maxListenTime, download_method, -1, false, retryType);
			} else {
				clearSongStatusList();
			}

			PlaybackTask task = new PlaybackTask(makeBIRecordKey);
			PlaybackRecord pr = task.getPlaybackRecord();

			// 判断是否播放成功
			int index = pr.getIndex();
			if (index != -1) {
				task.setFs("");
				task.setEhc("" + pr.getIndex());
			} else if (pr.isPositionInSync()) {
				task.setFs("");
				task.setEhc("0");
			} else {
				if (pr.isFinished()) {
					task.setFs("");
				} else {
					task.setFs("");
				}
				if (pr.isEnabled()) {
					task.setEhc("4");
				}
			}
			task.setHash(pr.getTag());
			task.setMixsongid(pr.getStartTime());
			task.setScid(pr.getExtra());
			task.setSpecial_id("" + pr.getCacheSize());
			task.setAlbum_id("" + pr.getBufferedTime());
			task.setSn(pr.getTitle());// 歌名
			task.setSt("" + pr.getDuration());
			task.setSty("1");
			task.setSz(AudioQuality.audioQualityToStr(pr.getType()));// 品质

			// 音效 数据上报
			ViperCurrAttribute viperCurrent;
			String ac_name;
			String ac_id;
			// Effect fields come from the current effect only while the equalizer is open;
			// otherwise they are "" and "0".
			if (EqualizerPrefs.getInstance().isEqOpen() && (viperCurrent = CommonEnvManager.getViperCurrent()) != null) {
				ac_name = viperCurrent.getViperName();
				ac_id = EQManager.ModeLabels.getLabel((int) viperCurrent.getViperId());
			} else {
				ac_name = "";
				ac_id = "0";
			}
			task.setAc_id(ac_id);
			task.setAc_name(ac_name);

			// Retry limit 0 gives ptype "2", 1 gives "1", and any other value gives "3".
			String mode = pr.getRetryLimit() == 0 ? "2" : pr.getRetryLimit() == 1 ? "1" : "3";
			task.setPtype(mode);

			boolean isDjMode = isDjOpen() && !isSetDjStyleError();
			task.setSvar1(isDjMode ? "1" : "");
			if (isDjMode) {
				task.setSvar2(FlashLightAndDjManager.getStyleName(getDjStyle()));// DJ样式
			}

			task.setSpt("" + pr.getTotalSize());

			// Each report adds the record's total size to the stored young-mode time.
			long time = YoungModePrefs.getInstance().getYoungModeTimeLength() + pr.getTotalSize();
			YoungModePrefs.getInstance().setYoungModeTimeLength(time);

			task.setIsc(isc);
			task.setFo1(music.getPagePath());
			task.setFo2(music.getSource());
			task.setSvar3(KGMusic.getSongTypeName(music.getDjSongType()));
			task.setIvar3(music.getAbTestId() != 0 ? String.valueOf(music.getAbTestId()) : "");
			StatisticsReporter.report(task);
		}
	}

	public void traceDuration(KGMusicWrapper music, long duration) {
		if (music != null) {
			PlaybackTask.recordDuration(makeBIRecordKey(music, 0), duration);
		}
	}

	/**
	 * Download method is worked out as in trace. The error code is errorType * 1000 + errorDetail,
	 * so type 13 with detail 150 gives 13150. The report uses the current position and duration
	 * with retry type 0, which also clears the status log.
	 */
	public void traceError(KGMusicWrapper music, int errorType, int errorDetail) {
		LogUtils.debug("DJPlayerManager", "traceError-" + errorType + ", " + errorDetail + ", song:\n" + (music == null ? null : music.toJSONObject()));
		if (music != null) {
			String makeBIRecordKey = makeBIRecordKey(music, 0);
			// 下载状态: 1在线听 2 下载
			int download_method;
			if (!isNetPlay()) {
				List<FileHolder> listFileHolder = KGRecordManager.getMusicHolderByFileId(music.getInnerKGfile().getFileid());
				int filter = FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType();
				int mask = 0;
				if (listFileHolder != null && listFileHolder.size() > 0) {
					for (FileHolder cur : listFileHolder) {
						mask = mask | cur.getHoldertype();
					}
				}
				boolean isHolder = (mask & filter) > 0;
				download_method = isHolder ? 2 : 1;
			} else {
				KGFileDownloadInfo fileDownloadInfo = FileServiceUtil.getFileDownloadInfoByKey(music.getInnerKGfile().getFileuserkey());
				download_method = fileDownloadInfo != null && fileDownloadInfo.getDownloadState() == 1 ? 1 : 0;
			}
			int errorCode = errorType * 1000 + errorDetail;
			doTrace(music, makeBIRecordKey, getCurrentPosition(), getDuration(), download_method, errorCode, false, 0);
		}
	}

	/**
	 * Any Throwable from tracing is swallowed so stop and error paths keep going.
	 */
	public void tracePlayback(long listenPosition, long maxListenTime) {
		try {
			if (currentPlayData != null) {
				trace(currentPlayData, listenPosition, maxListenTime, 0);
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Asks for the next lower quality than mQuality. If one exists, a quality change is queued for
	 * currentPlayData and statistics are turned off, and it returns true even when no song is
	 * loaded.
	 */
	public boolean tryReduceQualiyWthenAuthorizeFail() {
		int autoReduceAudioQuality = getAutoReduceAudioQuality(-1, true);
		if (autoReduceAudioQuality > AudioQuality.QUALITY_NONE.getType()) {
			KGMusicWrapper mediaData = this.currentPlayData;
			if (mediaData != null) {
				mBackgroundHandler.obtainInstruction(MSG_AUTOM_REDUCE_QUALITY, autoReduceAudioQuality, 0, mediaData).send();
			}
			LogUtils.debug("DJPlayerManager", "tryReduceQualityWhenAuthorizeFail,FileHash: " + (mediaData == null ? null : mediaData.getFileHashValue()));
			setStartSend(false);
			return true;
		}
		return false;
	}

	public void updateCurAlbumId(String oldAlbumId, String newAlbumId, int albumType) {
		if (albumType <= 0) {
			return;
		}
		KGMusicWrapper song = getCurrentMedia();
		if (song != null) {
			if (TextUtils.isEmpty(oldAlbumId)) {
				return;
			}
			oldAlbumId.equals(song.getDisplayName());
		}
	}

	public void updateListenPart(KGMusicWrapper[] wrappers) {
		if (wrappers != null && wrappers.length != 0) {
			try {
				FeeChecker.updateListenParts(wrappers, new ArrayList<KGMusicWrapper>(Arrays.asList(getQueue())));
				notifyChange("com.zaltatro.dj.music.queuechanged");
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Matches on a positive equal file id, or on a music hash equal to hash ignoring case. &&
	 * binds before ||, so either test alone is enough.
	 */
	public void updateMusicHashInQueue(long fileId, String hash, String newHash) {
		try {
			List<KGMusicWrapper> list = getIQueue().getQueue();
			if (list != null) {
				for (int i = 0; i < list.size(); ++i) {
					KGMusicWrapper wrapper = list.get(i);
					if (wrapper != null) {
						long fileId_ = wrapper.getFileid();
						String hash_ = wrapper.getInnerKGfile().getMusichash();
						if (fileId_ > 0L && fileId_ == fileId || !TextUtils.isEmpty(hash_) && hash_.equalsIgnoreCase(hash)) {
							wrapper.getInnerKGfile().setMusichash(newHash);
						}
					}
				}
			}
		} catch (IndexOutOfBoundsException ignored) {
		}
	}

	public int viperARAddSpeaker(float x, float y, float z, int type, int isenable, float level) {
		return getIControl().getKGCoreEffectController().viperARAddSpeaker(x, y, z, type, isenable, level);
	}

	public int[] viperARBatchAddSpeaker(byte[] speakers) {
		return getIControl().getKGCoreEffectController().viperARBatchAddSpeaker(speakers);
	}

	public void viperARBatchRemoveSpeaker(int[] ids) {
		getIControl().getKGCoreEffectController().viperARBatchRemoveSpeaker(ids);
	}

	public void viperARBatchSetSpeakerLocations(byte[] speakers) {
		getIControl().getKGCoreEffectController().viperARBatchSetSpeakerLocations(speakers);
	}

	public byte[] viperARGetAllSpeakersStatus() {
		return getIControl().getKGCoreEffectController().viperARGetAllSpeakersStatus();
	}

	public int[] viperARGetSupportSpeakerTypes(int max) {
		return getIControl().getKGCoreEffectController().viperARGetSupportSpeakerTypes(max);
	}

	public void viperARRemoveSpeaker(int id) {
		getIControl().getKGCoreEffectController().viperARRemoveSpeaker(id);
	}

	public void viperARSetOverallVolume(float level) {
		getIControl().getKGCoreEffectController().viperARSetOverallVolume(level);
	}

	public void viperARSetProcessMode(int mode) {
		getIControl().getKGCoreEffectController().viperARSetProcessMode(mode);
	}

	public void viperARSetSpeakerDefine(int position, int id, int type) {
		getIControl().getKGCoreEffectController().viperARSetSpeakerDefine(position, id, type);
	}

	public void viperARSetSpeakerLocation(int id, float x, float y, float z) {
		getIControl().getKGCoreEffectController().viperARSetSpeakerLocation(id, x, y, z);
	}

	public void viperARSetSpeakerVolume(int id, float level) {
		getIControl().getKGCoreEffectController().viperARSetSpeakerVolume(id, level);
	}

	public void viperARSetWorld(float width, float height, float depth, int correction_angle) {
		getIControl().getKGCoreEffectController().viperARSetWorld(width, height, depth, correction_angle);
	}

	public void viperIsolateConfigVirtEnv(float bass_limit, float head_pos) {
		getIControl().getKGCoreEffectController().viperIsolateConfigVirtEnv(bass_limit, head_pos);
	}

	public void viperIsolateSetCenterGain(float center_left, float center_right, float center_merge) {
		getIControl().getKGCoreEffectController().viperIsolateSetCenterGain(center_left, center_right, center_merge);
	}

	/**
	 * A KGMusic track name overrides a KGFile one when a wrapper has both; an empty result falls
	 * back to parsing the display name.
	 */
	public static String getTrackName(Context context, KGMusicWrapper wrapper) {
		String trackName = "";
		if (wrapper != null) {
			if (wrapper.isConstructFromKGFile()) {
				trackName = wrapper.getInnerKGfile().getTrackName();
			}
			if (wrapper.isConstructFromKGmusic()) {
				trackName = wrapper.getKgmusic().getTrackName();
			}
			if (!TextUtils.isEmpty(trackName)) {
				return trackName;
			}
			trackName = ArtistMatcherUtil.getTrackName(wrapper.getDisplayName());
		}
		return trackName;
	}

	/**
	 * Clamps first to 0 and last to the final index, then removes from the top down so lower
	 * indices stay valid. Removing the current item with doNext set stops the player and reloads
	 * whatever is now current, keeping the play state. Return value: first -2 and last 1 with five
	 * items removes two and returns 2.
	 */
	private int removeTracksInternal(int first, int last, boolean doNext) {
		int firstPos;
		int lastPos;
		synchronized (mPlayListLock) {
			int curPos = getIQueue().getCurrentIndex();
			boolean gotonext = first <= curPos && curPos <= last;
			firstPos = first < 0 ? 0 : first;
			lastPos = last >= getQueueSize() ? getQueueSize() - 1 : last;

			for (int i = lastPos; i >= firstPos; --i) {
				getIQueue().remove(i);
			}

			if (gotonext && doNext) {
				if (getQueueSize() == 0) {
					notifyChange("com.zaltatro.dj.music.listchanged");
					stop();
				} else if (getIQueue().getCurrentIndex() >= getQueueSize()) {
					getIQueue().setCurrentIndex(0);
				}
				boolean isplay = isPlaying();
				stop();
				KGMusicWrapper playData = getCurrentMedia();
				if (null != playData) {
					getCore().audio().loadDataSource(playData, isplay);
				}
			}
			curSongListMd5 = "";
		}

		if (getQueueSize() <= 0) {
			notifyChange("com.zaltatro.dj.music.metachanged");
			notifyChange("com.zaltatro.dj.music.listen_part_changed");
		}
		return lastPos - firstPos + 1;
	}

	private void sendKGPlayerSession(int state, int state2, boolean resetespdata, KGMusicWrapper wrapper) {
		sendKGPlayerSession(state, state2, resetespdata, -1.0F, wrapper);
	}

	/**
	 * 0. 顺序播放 1. 随机播放 2. 单曲循环, -1 表示向前切换模式
	 */
	public void cyclePlayMode(int mode, boolean tips) {
		// 0, 1 or 2 is set directly. Anything else steps 0 to 2, 2 to 1 and 1 to 0, and an unknown
		// current mode goes to 0.
		if (mode != -1 && (mode == 1 || mode == 2 || mode == 0)) {
			setPlayMode(mode, true);
			return;
		}
		if (getPlayMode() == 2) {
			setPlayMode(1, true);
		} else if (getPlayMode() == 0) {
			setPlayMode(2, true);
		} else if (getPlayMode() == 1) {
			setPlayMode(0, true);
		} else {
			setPlayMode(0, true);
		}
	}

	public void dealWhenError(PlayErrorInfo errorInfo, int eof, int errorCode, boolean showTips) {
		dealWhenError(errorInfo, eof, errorCode, showTips, false);
	}

	/**
	 * Synchronized on the list because the handler thread adds to it.
	 */
	public boolean isCurSongAutoPlay(KGMusicWrapper song) {
		synchronized (autoSongs) {
			return autoSongs.contains(song);
		}
	}

	/**
	 * stop runs before currentPlayData changes, so the outgoing song's statistics use its own
	 * data. A pending user-chosen quality replaces the start position once. Without network, a
	 * remote song that is not fully downloaded is refused with a toast, unless this is a
	 * continue-play or music type 1.
	 */
	@Override
	public void loadDataSource(final KGMusicWrapper song, boolean isAutoPlayAfterBuffering, long finalMusicStartMs, final long finalMusicEndMs) {
		if (song == null) {
			return;
		}
		LogUtils.debug("DJPlayerManager", "loadDataSource ---TrackName:" + song.getTrackName() + ";FileHashValue:" + song.getFileHashValue() + ";mQuality:" + song.getAudioQuality());

		stop();
		acquirePlayerOwner();

		if (isUserSelQuality()) {
			song.forceMakeKGFile(true);
			finalMusicStartMs = savePositionForUserSelQuality;
			setUserSelQuality(false);
			savePositionForUserSelQuality = 0L;
		}

		currentPlayData = song;
		mQuality = song.getAudioQuality();
		PlaybackApmTracker.getInstance();
		PlaybackApmTracker.lastTime = 0L;
		PlaybackApmTracker.getInstance().startRecord(song);
		this.isAutoPlayAfterBuffering = isAutoPlayAfterBuffering;
		boolean isLocalSong = song.getSongType() == 0;
		final boolean isOpenLocalSong = getIsOpenLocalSong(song);
		LogUtils.debug("DJPlayerManager", "isOpenLocalSong:" + isOpenLocalSong + ";isLocal:" + isLocalSong);
		if (!isContinuePlay && !isLocalSong && !isOpenLocalSong && !SystemUtils.isNetworkAvailableNow() && mMusicType != 1) {
			ToastUtils.showShortRes(KGCommonApplication.getContext(), R.string.no_network);
			notifyChange("com.zaltatro.dj.music.playstatechanged");
			notifyChange("com.zaltatro.dj.music.changeto_stopstate");
			notifyChange("com.zaltatro.dj.music.metachanged");
			return;
		}

		// The first stop report uses the old token for the new wrapper, and is skipped while the
		// token is -1. The token then increases and a stop report is sent under the new one.
		notifyChange("com.zaltatro.dj.music.changeto_stopstate");
		sendKGPlayerSession(8, -1, true, currentPlayData);
		Token++;
		sendKGPlayerSession(8, -1, true);
		notifyChange("com.zaltatro.dj.music.metachanged");
		final long finalMusicStartMs2 = finalMusicStartMs;
		PlayerEnv.threadPool().execute(new Runnable() {
			@Override
			public void run() {
				long startMs = finalMusicStartMs2;
				long listenmsTrackCount = finalMusicEndMs;
				KGMusicWrapper wrapper = song;

				// Fee check on the worker thread. A refusal is sent to the listener as error 1029
				// for code 1, or 1030 otherwise, unless a coupon, single share play or required
				// full play allows the song.
				FeeChecker.CheckResult result = FeeChecker.check(wrapper, DJPlayerManager.this.isCurSongAutoPlay(wrapper));
				if (result.code != 0 && TextUtils.isEmpty(wrapper.getCouponID()) && !wrapper.isSharePlayOnce() && !TrackerInfo.isNeedFullPlay(wrapper)) {
					notifyChange("com.zaltatro.dj.music.listen_part_changed");
					if (result.code == 1) {
						DJPlayerManager.this.playListener.onError(ErrorCodeConvert.ErrorCode.ErrorCode_1029.getErrorcode(), 0);
					} else {
						DJPlayerManager.this.playListener.onError(ErrorCodeConvert.ErrorCode.ErrorCode_1030.getErrorcode(), 0);
					}
					return;
				}

				// A hash offset without a coupon plays only the listen part, from its start to its
				// end ms, replacing the caller's range.
				if (wrapper.getHashOffset() != null && TextUtils.isEmpty(wrapper.getCouponID())) {
					startMs = wrapper.getHashOffset().getStart_ms();
					listenmsTrackCount = wrapper.getHashOffset().getEnd_ms();
					wrapper.setIsListenPart(true);
				} else {
					wrapper.setIsListenPart(false);
				}

				notifyChange("com.zaltatro.dj.music.listen_part_changed");
				// A cache stream from PlayCacheMgr is preferred when the core supports it, and it
				// sets mIsNetPlay from the local check. A zero handle falls back to the file path,
				// then to a tracker URL.
				if (getCore().audio().isCore()) {
					long streamHandle = PlayCacheMgr.get().makeStream(song, isOpenLocalSong);
					if (streamHandle != 0L) {
						PlayStream stream = new PlayStream();
						stream.setStreamPtr(streamHandle);
						if (isOpenLocalSong) {
							mIsNetPlay = false;
							PlaybackApmTracker.getInstance().setState(1L);
						} else {
							mIsNetPlay = true;
							PlaybackApmTracker.getInstance().setState(3L);
						}
						getCore().audio().setDataSource(stream, startMs, listenmsTrackCount, new AudioTypeInfo());
						if (playerManagerCallback != null) {
							playerManagerCallback.onTrackChanged(song);
						}
						return;
					}
				}

				String filePath = song.getFilePath();
				if (TextUtils.isEmpty(filePath)) {
					filePath = getPlayUrl(song);
				}

				String playUrl = filePath;
				if (TextUtils.isEmpty(playUrl)) {
					ToastUtils.postShortText(mContext, "获取播放地址失败");
					return;
				}

				if (getCore().audio().isCore()) {
					getCore().audio().setDataSource(playUrl, startMs, listenmsTrackCount, new AudioTypeInfo());
				} else {
					getCore().audio().setDataSource(playUrl, startMs, listenmsTrackCount, null);
				}

				if (playerManagerCallback != null) {
					playerManagerCallback.onTrackChanged(song);
				}
			}
		});

		handleDJStyle();
	}

	/**
	 * The seek position is saved only when prepared, and 0 otherwise. curpos is clamped to the
	 * last item: five items with index 7 saves 4. For music type 1, the channel and its song
	 * history are saved too.
	 */
	public void saveQueue(boolean isReleaseBackgroundRes, long end_time) {
		SettingBundle bundle = new SettingBundle();
		if (isDataSourcePrepared()) {
			bundle.putLong("seekpos", (long) getCurrentPosition());
		} else {
			bundle.putLong("seekpos", 0L);
		}
		JSONArray arr = new JSONArray();
		List<KGMusicWrapper> list = getIQueue().getQueue();
		int saveSize = getQueueSize();
		for (int i = 0; i < saveSize; i++) {
			try {
				if (i < list.size()) {
					KGMusicWrapper file = list.get(i);
					if (file != null) {
						arr.put(file.toJSONObject());
					}
				}
			} catch (IndexOutOfBoundsException ex) {
				ex.printStackTrace();
				break;
			}
		}

		LogUtils.debug("", "save queue is " + arr.toString());
		MusicQueueStore.getInstance().saveQueue(arr.toString());

		if (this.mMusicType == 1) {
			ChannelOperator.saveChannel(PlaybackServiceUtil.getCurrentChannel());
			ChannelOperator.saveSongHistory(PlaybackServiceUtil.getPlayingWrappers());
		}

		int currentIndex = getIQueue().getCurrentIndex();
		bundle.putInt("curpos", getIQueue().size() > 0 && currentIndex >= getIQueue().size() ? getIQueue().size() - 1 : currentIndex);
		int playMode = MusicPrefs.getInstance().getPlayMode();
		boolean isNetPlay = this.mIsNetPlay;
		int currentMusicType = this.mMusicType;
		bundle.putInt("playmode", playMode);
		bundle.putBoolean("isnetplay", isNetPlay);
		bundle.putInt("musictype", currentMusicType);
		MusicPrefs.getInstance().save(bundle);
	}

	public void setV4ACommandSet(int command, int param, byte[] data) {
		getIControl().getKGCoreEffectController().setV4aCommandSet(command, param, data);
	}

	/**
	 * feetoast true suppresses the message; every other tip goes to the callback's onUrlChanged.
	 */
	public void showMsg(boolean feetoast, String msg) {
		if (feetoast) {
			return;
		}
		PlaybackListener callback = this.playerManagerCallback;
		if (callback != null) {
			callback.onUrlChanged(msg);
		}
	}

	/**
	 * Synchronized so concurrent stops do not interleave. STOP is logged and statistics are sent
	 * before the core stops, so they read the outgoing song's position and duration.
	 */
	public synchronized void stop() {
		LogUtils.debug("DJPlayerManager", "--------stop()-----------");
		PlaybackApmTracker.getInstance().reportCurrent();
		addSongStatusList(Enum_SongStatus.STOP);
		sendPlayBi();
		notifyChange("com.zaltatro.dj.music.changeto_stopstate");
		mIsNetPlay = false;
		getIControl().stop();
	}

	/**
	 * Wrappers not built from KGMusic whose singer equals the unknown-artist string return that
	 * string; all others parse the artist from the display name.
	 */
	public static String getArtistName(Context context, KGMusicWrapper wrapper) {
		if (wrapper != null) {
			if (!wrapper.isConstructFromKGmusic()) {
				String unKnownName = getUnKnownName();
				if (wrapper.getInnerKGfile().getSinger().equals(unKnownName)) {
					return unKnownName;
				}
			}
			return ArtistMatcherUtil.getArtistName(wrapper.getDisplayName());
		}
		return "";
	}

	/**
	 * Does nothing until the token is non-negative. The play speed is fixed at 1/1, so 1.0 is
	 * reported. Session state is 6 while buffering, unless state2 is 1 (buffer end), and 2
	 * otherwise; state 5 with state2 other than 0 or 2 gives 3. onBufferStart during buffering
	 * therefore sends 6, and onBufferEnd sends 2.
	 */
	private void sendKGPlayerSession(int state, int state2, boolean resetespdata, float playspeed, KGMusicWrapper wrapper) {
		if (Token < 0) {
			return;
		}

		KGPlayerSessionEntity entity = new KGPlayerSessionEntity();
		entity.setToken(Token);
		entity.setState(state);
		entity.setState2(state2);
		if (resetespdata) {
			// 用于停止
			entity.setPosition(0L);
			entity.setDuration(0L);
		} else {
			// 用于其他状态的汇报
			entity.setPosition(getCurrentPosition());
			entity.setDuration(getDuration());
		}
		entity.setUpdateTime(SystemClock.elapsedRealtime());
		if (playspeed > 0.0F) {
			entity.setPlayspeed(playspeed);
		} else {
			int[] speed = { 1, 1 };
			if (speed[0] > 0 && speed[1] > 0) {
				entity.setPlayspeed((float) speed[0] / speed[1]);
			}
		}
		entity.setWrapper(wrapper == null ? getCurrentMedia() : wrapper);
		curEntity = entity;

		int state3 = isBuffering() && state2 != 1 ? 6 : 2;
		if (state == 5 && state2 != 0 && state2 != 2) {
			// 暂停状态
			state3 = 3;
		}
		KGRemoteControlClient.getInstance().sendMediaSessionInfo(KGRemoteControlClient.player_KGPlayerManager, Token, state3);
	}

	/**
	 * Turns statistics on, cancels buffering, and shows the tip with a countdown suffix unless no
	 * song follows. Any pending follow-up is removed before a new one is queued for 3000 ms, so
	 * several errors in a row lead to one skip.
	 */
	public void dealWhenError(PlayErrorInfo errorInfo, int eof, int errorCode, boolean showTips, boolean feetoast) {
		setStartSend(true);
		PlaybackApmTracker.getInstance().onPlayStart(errorInfo.getErrorType(), eof, errorCode);
		notifyChange("");
		notifyChange("com.zaltatro.dj.cancel_buffering");
		boolean isLastSong = false;
		try {
			if (getIQueue().getOnCompleteNextIndex() == PlayQueue.NONE) {
				isLastSong = true;
			}
		} catch (Throwable e) {
		}
		if (mHowDoIfError == 3) {
			if (isLastSong) {
				showMsg(feetoast, errorInfo.getErrorTips());
			} else {
				showMsg(feetoast, errorInfo.getErrorTips() + "\uff0c3\u79d2\u540e\u5c06\u5207\u6362\u5230\u4e0a\u4e00\u9996\u6b4c\u66f2");
			}
		} else if (mHowDoIfError == 1) {
			if (isLastSong) {
				showMsg(feetoast, errorInfo.getErrorTips());
			} else if (TextUtils.isEmpty(errorInfo.getErrorTips())) {
				showMsg(feetoast, "3\u79d2\u540e\u5c06\u5207\u6362\u5230\u4e0b\u4e00\u9996\u6b4c\u66f2");
			} else {
				showMsg(feetoast, errorInfo.getErrorTips() + "\uff0c3\u79d2\u540e\u5c06\u5207\u6362\u5230\u4e0b\u4e00\u9996\u6b4c\u66f2");
			}
		} else {
			showMsg(feetoast, errorInfo.getErrorTips());
			if (getQueueSize() == 1) {
				notifyChange("com.zaltatro.dj.music.playstatechanged");
			}
		}
		// 3秒后按 mHowDoIfError 处理出错的歌曲
		Instruction2 instruction = new Instruction2();
		instruction.what = MSG_DEAL_WHEN_ERROR;
		instruction.obj = currentPlayData;
		mBackgroundHandler.removeInstructions(MSG_DEAL_WHEN_ERROR);
		mBackgroundHandler.sendInstructionDelayed(instruction, 3000L);
	}

	/**
	 * For each id only the first match is removed, because the scan stops there. A match at the
	 * current index waits until the scan ends. isClear is passed on as doNext, so false removes
	 * the current item without reloading.
	 */
	public int removeTrackById(long[] id, boolean isClear) {
		int removed = 0;
		synchronized (this) {
			try {
				List<KGMusicWrapper> queue = getIQueue().getQueue();
				for (int i = 0; i < id.length; i++) {
					int queueSize = getQueueSize();
					int pos = -1;
					for (int index = 0; index < queueSize; index++) {
						if (queue.get(index) != null && queue.get(index).getFileid() == id[i]) {
							if (index == getIQueue().getCurrentIndex()) {
								pos = index;
							} else {
								removed += removeTracksInternal(index, index, isClear);
							}
							break;
						}
					}
					if (pos != -1) {
						removed += removeTracksInternal(pos, pos, isClear);
					}
				}
			} catch (IndexOutOfBoundsException ex) {
			}
		}
		notifyChange("com.zaltatro.dj.music.queuechanged");
		return removed;
	}

	/**
	 * Records the position to resume from, marks the current item with the chosen hash and
	 * quality, then stops, resets the core and calls play. The next loadDataSource consumes the
	 * flag and position.
	 */
	public void setUserSelQuality(String hash, int quality, boolean needCheck) {
		setUserSelQuality(true);
		long position = getCurrentPosition();
		savePositionForUserSelQuality = position;
		if (position > 0L) {
			QualityBarPosition = (int) position;
		}
		KGMusicWrapper media = getCurrentMedia();
		if (media != null) {
			media.setNeedCheckQuality(needCheck);
			media.setUserSelQuality(hash, AudioQuality.intToAudioQuality(quality));
		}
		stop();
		getCore().audio().reset();
		play(0);
	}

	public void setV4ACommandSet(int command, int param, float[] values1, float[] values2) {
		getIControl().getKGCoreEffectController().setV4aCommandSet(command, param, values1, values2);
	}

	/**
	 * bIsAppend false means no queue-change broadcast is sent from here.
	 */
	public void insert(int position, KGMusicWrapper[] wrappers, boolean priority) {
		doInsertPlay(wrappers, position, false, priority);
	}

	private void reportError(IPlayError error) {
	}

	public void doReloadQueueAfterScan(boolean isOfflineQueue) {
	}

	public boolean interceptPlay() {
		return false;
	}

	public void resetNotification() {
	}

	public void saveQueueBeforeFm() {
	}

	/**
	 * Random index source that avoids repeating the last pick when there is more than one choice.
	 */
	public static class Shuffler {
		public int mPrevious;
		public Random mRandom = new Random();

		/**
		 * Returns the next random int
		 */
		public int nextInt(int interval) {
			// interval 0 or less returns 0 without changing mPrevious. For interval 1 the loop
			// stops at once with 0. For interval 2 with previous 1, it draws until it gets 0.
			if (interval <= 0) {
				return 0;
			}

			int ret;
			do {
				ret = mRandom.nextInt(interval);
			} while (ret == mPrevious && interval > 1);

			mPrevious = ret;
			return ret;
		}
	}

	/**
	 * One status log entry with its status, elapsedRealtime time and data-source token; the
	 * wrapper and position given to the constructor are not kept.
	 */
	public class SongStatus {
		public int status;
		public long time;
		public int dataSourceToken;

		public SongStatus(KGMusicWrapper musicWrapper, int status, long realTime, long time) {
			this.status = status;
			this.time = time;
			this.dataSourceToken = DJPlayerManager.this.mDataSourceToken.get();
		}

		@Override
		public String toString() {
			return "\n{" + status + ", " + time + "}";
		}
	}

	/**
	 * Source-only int constants used as the status in SongStatus.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Enum_SongStatus {
		int PAUSE = 2;
		int PLAY = 1;
		int STOP = 3;
	}

	public class SongEffectData {
		public long musicId;
		public KGFile kgfile;

		public SongEffectData(KGFile kgfile, long musicId) {
			this.musicId = musicId;
			this.kgfile = kgfile;
		}
	}

	public class BackgroundHandler extends InstructionHandler {
		public BackgroundHandler(String tag) {
			super(tag);
		}

		/**
		 * Runs on the handler's own thread. Wrappers whose DJ song type is non-zero are left out
		 * of history, and SQLite errors from the write are logged.
		 */
		@Override
		public void handleInstruction(Instruction2 msg) {
			if (msg.what == MSG_ADD_HISTORY) {
				KGMusicWrapper wrapper = (KGMusicWrapper) msg.obj;
				if (wrapper != null && wrapper.getDjSongType() != 0) {
					return;
				}
				LogUtils.debug(TAGBLUE, "" + (wrapper == null ? "null" : wrapper.getDisplayName()));
				try {
					addToHistory(wrapper, msg.arg1);
				} catch (SQLiteException e) {
					e.printStackTrace();
				}
			} else if (msg.what == MSG_DEAL_WHEN_ERROR) {
				// mErrorCount values 0 and 1 step the song; the next follow-up finds 2, resets it,
				// and pauses through broadcasts instead of changing songs.
				if (mErrorCount >= 2) {
					mErrorCount = 0;
					notifyChange("com.zaltatro.dj.music.musicservicecommand.pause");
					notifyChange("com.zaltatro.dj.music.playstatechanged");
					return;
				}
				mErrorCount++;
				if (mHowDoIfError == 3) {
					// After stepping, the new current item is added to autoSongs, so its record
					// shows it was started automatically.
					isContinuePlay = true;
					prev(101);
					addAutoPlaySong(getCurrentMedia());
				} else if (mHowDoIfError == 1) {
					isContinuePlay = true;
					next(102);
					addAutoPlaySong(getCurrentMedia());
				} else {
					pause();
				}
			} else if (msg.what == MSG_AUTOM_REDUCE_QUALITY) {
				// arg1 carries the target quality. Whether the reloaded song starts playing
				// follows isAutoPlay.
				KGMusicWrapper mediaData = (KGMusicWrapper) msg.obj;
				if (null != mediaData) {
					doAutoReduceAudioQuality(mediaData, msg.arg1, isAutoPlay());
				}
			}
		}
	}
}
