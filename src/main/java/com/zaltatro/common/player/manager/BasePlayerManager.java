/*
 * Wraps a lazily created native KGPlayer behind the IPlayerManager interface and turns the
 * player's callbacks into numbered states sent through a PlayStateDispatcher. Most control calls,
 * such as play, pause, seek and the setDataSource overloads, first go through checkPlayerExist and
 * then delegate to the player. checkPlayerExist creates the player and attaches the two listener
 * fields if none exists. When no player can be created, those calls fall back to defaults such as
 * 0, false or null. Engine events come back through mPlayerListener into the overridable onInfo,
 * onError, onPrepared and similar hooks, which also hold a wake lock shared by every instance and
 * update the global playback flag. The isAutoPlay field links the two directions: onPrepared
 * starts playback only while it is set, and pause and onCompletion clear it.
 */
package com.zaltatro.common.player.manager;

import android.content.Context;
import android.os.Looper;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.player.kgplayer.KGCorePlayer;
import com.zaltatro.common.player.kgplayer.KGPlayer;
import com.zaltatro.common.player.kgplayer.PlayStream;
import com.zaltatro.common.player.kgplayer.effect.KGEffectController;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.common.player.kugouplayer.LibraryManager;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.module.playercore.player.ICoreImpl;

import app.util.AsyncRunner;
import app.util.LogUtils;
import app.base.common.util.WakeLockHelper;
import app.env.CommonEnvManager;
import app.player.lyric.PlayerLog;

import java.util.Map;

public class BasePlayerManager implements IPlayerManager, IPlayerManagerExtra {

	/**
	 * Static, so every manager instance shares one lock. It is held for 60 seconds after errors,
	 * completion and info extras 6, 7 and 8, and without a timeout when onInfo sees extra 5.
	 */
	public static volatile WakeLockHelper.WakeLock wakeLocker;
	public static String TAG = "BasePlayerManager";
	
	public static volatile int  partyEhc;
	
	/**
	 * Double-checked locking: the volatile field lets the first unsynchronized check skip the lock
	 * once the wake lock exists, and the second check under the class lock stops two constructors
	 * racing to create two locks.
	 */
	private void checkPlayWakeLockerInstance(){
		if (wakeLocker == null) {
			synchronized (BasePlayerManager.class) {
				if (wakeLocker == null) {
					wakeLocker = WakeLockHelper.getInstance().createWakeLock(BasePlayerManager.class.getName());
				}
			}
		}
	}

	/**
	 * Every use checks this for null, so setting it to null silences all state notifications
	 * instead of throwing.
	 */
	public PlayStateDispatcher stateDispatcher;

	/**
	 * Read by onPrepared and start; set through setAutoPlay and cleared by pause and onCompletion.
	 */
	public boolean isAutoPlay = false;
	public KGEffectController mEffectController;
	public boolean mIsDataSourcePrepared = false;

	public BasePlayerManager() {
		checkPlayWakeLockerInstance();
		stateDispatcher = new PlayStateDispatcher();

		PlayerLog.logInfo(TAG, "new " + this.getClass() + " - " + this.hashCode());
	}

	/**
	 * Only acquirePlayerOwner reads this; when it is false that method returns false before
	 * logging.
	 */
	public volatile boolean mIsControlled = true;
	

	/**
	 * @return false when the player is not controlled by this manager
	 */
	@Override
    public boolean acquirePlayerOwner(){
		// play, start and the setDataSource overloads call this without using its result, so they
		// go on whether or not mIsControlled is set.
		if(!mIsControlled){
			return false;
		}
		if (LogUtils.toastEnabled) {
			LogUtils.debug(TAG, "acquirePlayerOwner ...");
		}
		return true;
	}

	/**
	 * Unless a subclass overrides hashCode, this is the object's identity hash, so separate
	 * managers normally report separate owner ids.
	 */
	@Override
    public int getPlayerOwner(){
		return this.hashCode();
	}

	/**
	 * Every info event is first forwarded as state 7 with what and extra, plus the data source
	 * string when one is given; then what 0, 1, 2 and 5 get further handling.
	 */
	public void onInfo(int what, int extra, String datasource) {
		if (stateDispatcher != null) {
			if (datasource == null) {
				stateDispatcher.notifyState(7, what, extra);
			} else {
				stateDispatcher.notifyState(7, what, extra, datasource);
			}
		}
		// Example: what 1 emits state 7 and then state 2; what 0 emits state 7 and then state 1;
		// what 3 emits only state 7.
		switch (what) {
		case 0:
		{
			if (stateDispatcher != null) {
				stateDispatcher.notifyState(1);
			}
			break;
		}
		case 1:
		{
			if (stateDispatcher != null) {
				stateDispatcher.notifyState(2);
			}
			break;
		}
		case 2:
		case 5:
		{
			// Extra 5 takes the wake lock with no timeout and sets the playback flag; extras 6, 7
			// and 8 take it for 60 seconds and clear the flag; any other extra does nothing more.
			if (extra == 5) {
				wakeLocker.acquire();

				// 均衡器未启用时才修改标志
				AsyncRunner.getInstance().executeTask(new Runnable() {

					@Override
					public void run() {
						if (!PlaybackServiceUtil.isEffectEnabled()) {
							CommonEnvManager.setPlaybackFlag(true);
						}
					}

				});

			} else if (extra == 6//
					|| extra == 8//
					|| extra == 7) {

				// 60 * 1000 ms is a one-minute hold.
				wakeLocker.acquire(60 * 1000);

				// 均衡器未启用时才修改标志
				AsyncRunner.getInstance().executeTask(new Runnable() {

					@Override
					public void run() {
						if (!PlaybackServiceUtil.isEffectEnabled()) {
							CommonEnvManager.setPlaybackFlag(false);
						}
					}

				});

			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Byte payloads routed here by mPlayerListener are dropped in this class; no state is
	 * dispatched for them.
	 */
	public void onInfo(int what, int extra, byte[] datasource) {
		
	}

	/**
	 * Takes the shared wake lock for 60 seconds, then reports state 5 carrying the engine's what
	 * and extra codes.
	 */
	public void onError(int what, int extra) {
		wakeLocker.acquire(60 * 1000);

		if (stateDispatcher != null) {
			stateDispatcher.notifyState(5, what, extra);
		}

	}

	// onPrepare
	public void onPrepared() {
		// States 2 and 8 are sent before the auto-play decision, so listeners see them ahead of
		// any state 3 sent by start.
		if (stateDispatcher != null) {
			stateDispatcher.notifyState(2);
			stateDispatcher.notifyState(8);
		}

		// isPlayerOwner returns true in this class, so isAutoPlay alone decides here; if a
		// subclass reports no ownership while auto-play is set, neither branch runs.
		if (isAutoPlay() && isPlayerOwner()) {
			if (LogUtils.toastEnabled) {
				LogUtils.debug(TAG, "autoPlay");
			}
			start();
		} else if (!isAutoPlay()) {
			onNotStart();
		}
	}

	public void onPreNext(boolean isFinish) {

	}

	public void onAutoNext() {

	}

	/**
	 * The percent travels as the third argument with 0 in the second slot, e.g. 40 percent becomes
	 * notifyState(10, 0, 40).
	 */
	public void onBufferingUpdate(int percent) {
		if (stateDispatcher != null) {
			stateDispatcher.notifyState(10, 0, percent);
		}
	}

	/**
	 * Clearing isAutoPlay means the next onPrepared calls onNotStart unless setAutoPlay(true) runs
	 * first.
	 */
	public void onCompletion() {
		wakeLocker.acquire(60 * 1000);

		setAutoPlay(false);
		if (stateDispatcher != null) {
			stateDispatcher.notifyState(6);
		}
	}

	/**
	 * Called by the setDataSource overloads after the source reaches the player; it only logs
	 * here.
	 */
	public void onDataSourceChange() {
		if (LogUtils.toastEnabled) {
			LogUtils.debug(TAG, "onDataSourceChange exec...");
		}
	}

	public void onSeekComplete() {
		if (stateDispatcher != null) {
			stateDispatcher.notifyState(9);
		}
	}

	/**
	 * Width and height ride as the two extra arguments of state 11.
	 */
	public void onVideoSizeChanged(int width, int height) {
		if (stateDispatcher != null) {
			stateDispatcher.notifyState(11, width, height);
		}
	}

	@Override
	public void addPlayStateListener(IPlayStateListener listener) {
		if (stateDispatcher != null) {
			stateDispatcher.addStateListener(listener);
		}
	}

    @Override
    public void enableExtendAudioTrack(boolean enable) {
        // checkPlayerExist may create the player; the extra null check covers the case where
        // creation failed.
        if(checkPlayerExist() && kgPlayer != null){
            kgPlayer.enableExtendAudioTrack(enable);
        }
    }

	/**
	 * Volume 0.0 mutes without pausing; askResumeVolume sets 1.0 rather than restoring any earlier
	 * volume.
	 */
	public void askPauseVolume() {
		setVolume(0.0f);
	}

	public void askResumeVolume() {
		setVolume(1.0f);
	}

	public void askStop() {
		if (LogUtils.toastEnabled) {
			LogUtils.debug(TAG, "getPlayStatus() = " + getPlayStatus());
		}
		// Statuses 0 through 5 lead to pause; any other value leaves the player alone.
		// getPlayStatus is re-read for each comparison, and each read may go through
		// checkPlayerExist.
		if (getPlayStatus() == 0//
				|| getPlayStatus() == 1//
				|| getPlayStatus() == 2//
				|| getPlayStatus() == 3//
				|| getPlayStatus() == 4//
				|| getPlayStatus() == 5) {
			pause();
		}
	}

	/**
	 * initPlayer runs under the class lock and re-checks kgPlayer itself, so a second caller that
	 * waited on the lock only re-attaches the listeners. If LibraryManager.loadLibrary fails,
	 * kgPlayer stays null, this returns false and the getters below return their fallbacks.
	 */
	public boolean checkPlayerExist(){
		if (kgPlayer != null) {
			return true;
		}
		synchronized (BasePlayerManager.class) {
			initPlayer(false);
		}
		return kgPlayer != null;
	}


	@Override
	public int getAudioTrackCount() {
		if (checkPlayerExist() && kgPlayer != null) {
			return kgPlayer.getAudioTrackCount();
		}
		// One track is reported when no player exists.
		return 1;
	}

	@Override
	public int getBufferedDuration() {
		if (checkPlayerExist() && kgPlayer != null) {
			return kgPlayer.getBufferSize();
		}
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		// Position is read only once prepared; before that 0 is returned.
		if (checkPlayerExist() && kgPlayer != null && kgPlayer.isPrepared()) {
			return kgPlayer.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public int getDuration() {
		if (checkPlayerExist() && kgPlayer != null) {
			return kgPlayer.getDuration();
		}
		return 0;
	}

	@Override
	public KGEffectController getEffectController() {
		// This class does not assign mEffectController, so the result is null unless other code
		// sets the field.
		if (checkPlayerExist()) {
			return mEffectController;
		}
		return null;
	}

	/**
	 * Returns the field directly without creating the player, so the result can be null.
	 */
	@Override
	public KGPlayer getPlayer() {
		return kgPlayer;
	}

	@Override
	public int getPlayStatus() {
		if (checkPlayerExist() && kgPlayer != null) {
			return kgPlayer.getPlayStatus();
		}
		return 0;
	}

	/**
	 * 获取伴奏数据播放到的pts
	 */
	@Override
	public int getRtmpAccompanyPts() {
		if (checkPlayerExist() && kgPlayer != null && kgPlayer.isPrepared()) {
			return kgPlayer.getRtmpAccompanyPts();
		}
		return 0;
	}
	
	/**
	 * Requires kgPlayer to be a KGCorePlayer; any other KGPlayer implementation makes the cast
	 * throw ClassCastException.
	 */
	public double getVolumeRatio() {
		if (checkPlayerExist() && kgPlayer != null) {
			return ((KGCorePlayer) kgPlayer).getVolumeRadio();
		}
		return 0;
	}

	/**
	 * isNeedInitEffect is only logged. The listeners are set on every call, even when the player
	 * already existed, so calling this again just re-binds mMessageListener and mPlayerListener.
	 */
	public void initPlayer(boolean isNeedInitEffect) {
		if (LogUtils.toastEnabled) {
			LogUtils.debug(TAG, "initPlayer() isNeedInitEffect = " + isNeedInitEffect);
		}
		if(kgPlayer == null && LibraryManager.loadLibrary()) {
			kgPlayer = KGCorePlayer.create(KGCommonApplication.getContext(), null);
		}
		if (kgPlayer != null) {
			kgPlayer.setOnKGPlayerMessageListener(mMessageListener);
			kgPlayer.setIKGPlayerListener(mPlayerListener);

		}
	}

	@Override
	public boolean isAutoPlay() {
		return isAutoPlay;
	}

	@Override
	public boolean isBuffering() {
		if (checkPlayerExist() && kgPlayer != null) {
			return kgPlayer.isBuffering();
		}
		return false;
	}
	
	@Override
	public boolean isExtendAudioTrackEnabled() {
		if (checkPlayerExist() && kgPlayer != null) {
			return kgPlayer.isExtendAudioTrackEnabled();
		}
		return false;
	}

	@Override
	public boolean isLooping() {
		if (checkPlayerExist() && kgPlayer != null) {
			return kgPlayer.isLooping();
		}
		return false;
	}

	@Override
	public boolean isPlaying() {
		if (checkPlayerExist() && kgPlayer != null) {
			return kgPlayer.isPlaying();
		}
		return false;
	}

	@Override
	public boolean isPrepared() {
		if (checkPlayerExist() && kgPlayer != null) {
			return kgPlayer.isPrepared();
		}
		return false;
	}

	/**
	 * 判断是否已经停止
	 */
	@Override
	public boolean isStop() {
		if(checkPlayerExist() && kgPlayer != null) {
			return kgPlayer.isStop();
		}
		return false;
	}

	@Override
	public boolean isUserCorePlayer() {
		// Unlike most queries this skips checkPlayerExist, so it returns false rather than
		// creating a player.
		return kgPlayer != null && kgPlayer.isCorePlayer();
	}

	@Override
	public void pause() {
		if (LogUtils.toastEnabled) {
			LogUtils.debug(TAG, "pause");
		}
		// isAutoPlay is cleared only when a player exists, but state 4 is sent either way.
		if (checkPlayerExist()) {
			setAutoPlay(false);
			if (kgPlayer != null) {
				kgPlayer.pause();
			}
		}
		if (stateDispatcher != null) {
			stateDispatcher.notifyState(4);
		}
	}

	@Override
	public void play() {
		acquirePlayerOwner();
		if (LogUtils.toastEnabled) {
			LogUtils.debug(TAG, "play");
		}
		// Unlike start, this has no playing or buffering guard and sends only state 3.
		if (checkPlayerExist()) {
			if (kgPlayer != null) {
				kgPlayer.start();
			}
			if (stateDispatcher != null) {
				stateDispatcher.notifyState(3);
			}
		}
	}

	@Override
	public void prepare() {
		if (LogUtils.toastEnabled) {
			LogUtils.debug(TAG, "prepare");
		}
		// State 1 is sent as soon as preparation is requested, before the engine's onPrepared
		// reports states 2 and 8; prepareAsync below does the same.
		if (checkPlayerExist()) {
			if (kgPlayer != null) {
				kgPlayer.prepare();
			}
			if (stateDispatcher != null) {
				stateDispatcher.notifyState(1);
			}
		}
	}

	@Override
	public void prepareAsync() {
		if (LogUtils.toastEnabled) {
			LogUtils.debug(TAG, "prepareAsync");
		}
		if (checkPlayerExist()) {
			if (kgPlayer != null) {
				kgPlayer.prepareAsync();
			}
			if (stateDispatcher != null) {
				stateDispatcher.notifyState(1);
			}
		}

	}

	@Override
	public void release() {
		// If no player exists yet, checkPlayerExist first tries to create one; the wake lock is
		// released only when a player is available.
		if (checkPlayerExist()) {
			wakeLocker.release();
			if (kgPlayer != null) {
				kgPlayer.release();
			}
		}
	}

	@Override
	public void removePlayStateListener(IPlayStateListener listener) {
		if (stateDispatcher != null) {
			stateDispatcher.removeStateListener(listener);
		}

	}

	@Override
	public void reset() {
		if (LogUtils.toastEnabled) {
			LogUtils.debug(TAG, "reset");
		}
		if (checkPlayerExist()) {
			if (kgPlayer != null) {
				kgPlayer.reset();
			}
		}
	}

	@Override
	public void seekTo(int time) {
		if (checkPlayerExist()) {
			// Negative times become 0, e.g. -500 seeks to 0; the seek is dropped until the player
			// reports prepared.
			time = time > 0 ? time : 0;
			if (isPrepared()) {
				if (kgPlayer != null) {
					kgPlayer.seekTo(time);
				}
			}
		}
	}

	@Override
	public void sendCommand(int command) {
		if (checkPlayerExist()) {
			if (kgPlayer != null) {
				kgPlayer.sendCommand(command);
			}
		}
	}

	@Override
	public void setAutoPlay(boolean isAutoPlay) {

		// Logged at info level on every call, not only when toastEnabled is set.
		LogUtils.info(TAG, "AAABB setAutoPlay:" + isAutoPlay);

		this.isAutoPlay = isAutoPlay;
	}

	@Override
	public void setDataSource(String urlStr) {
		if (LogUtils.toastEnabled) {
			LogUtils.debug(TAG, "setDataSource: path = " + urlStr);
		}
		acquirePlayerOwner();
		if (checkPlayerExist()) {
			if (kgPlayer != null) {
				kgPlayer.setDataSource(urlStr);
			}

			this.onDataSourceChange();
		}
	}


	@Override
	public void setLoop(boolean isLoop) {
		if (checkPlayerExist()) {
			if (kgPlayer != null) {
				kgPlayer.setLooping(isLoop);
			}
		}
	}

	/**
	 * Skips checkPlayerExist, so calling this before the player exists has no effect.
	 */
	public void setLooper(Looper looper) {
		if (kgPlayer != null) {
			kgPlayer.setLooper(looper);
		}

	}

	@Override
	public void setProxyServer(String proxyServerPort, int timeOutMs) {
		if (checkPlayerExist()) {
			if (kgPlayer != null) {
				kgPlayer.setProxyServer(proxyServerPort, timeOutMs);
			}
		}
	}

	@Override
	public void setRTMPTimeout(int timeOutMs) {
		if (checkPlayerExist()) {
			if (kgPlayer != null) {
				kgPlayer.setRTMPTimeout(timeOutMs);
			}
		}
	}

	@Override
	public void setUnicomProxy(Map<String, String> params) {
		if (checkPlayerExist()) {
			if (kgPlayer != null) {
				kgPlayer.setUnicomProxy(params);
			}
		}
	}

	@Override
	public void setVoiceMoveStep(int step) {
		if (checkPlayerExist()) {
			if (kgPlayer != null) {
				kgPlayer.setVoiceMoveStep(step);
			}
		}
	}

	@Override
	public void setVolume(float volume) {
		if (checkPlayerExist()) {
			if (kgPlayer != null) {
				kgPlayer.setVolume(volume);
			}
		}
	}

	@Override
	public void setVolumeRate(float rateR, float rateL) {
		if (checkPlayerExist()) {
			if (kgPlayer != null) {
				kgPlayer.setVolumeRate(rateR, rateL);
			}
		}
	}

	public void setVolumeRatio(double volume) {
		if (checkPlayerExist()) {
			// Same KGCorePlayer cast requirement as getVolumeRatio.
			if (kgPlayer != null) {
				((KGCorePlayer) kgPlayer).setVolumeRatio(volume);
			}
		}
	}

	@Override
	public void setWakeMode(Context context, int mode) {
		if (checkPlayerExist()) {
			if (kgPlayer != null) {
				kgPlayer.setWakeMode(context, mode);
			}
		}
	}

	@Override
	public void start() {
		acquirePlayerOwner();
		if (LogUtils.toastEnabled) {
			LogUtils.debug(TAG, "start");
		}
		if (checkPlayerExist()) {
			// Already playing, or buffering with auto-play set, returns without starting or
			// sending states; otherwise the player starts and states 2 then 3 are sent. Example:
			// onPrepared with auto-play on calls start, and if the engine still reports buffering
			// nothing happens here.
			if (isPlaying()) {
				return;
			}
			if (isBuffering() && isAutoPlay()) { // 如果处于缓冲而且已经设置自动播放状态就忽略start
				return;
			}

			if (kgPlayer != null) {
				kgPlayer.start();
			}
			if (stateDispatcher != null) {
				stateDispatcher.notifyState(2);
				stateDispatcher.notifyState(3);
			}
		}

	}

	/**
	 * 当引擎没启动起来。
	 */
	public void onNotStart() {

	}


	@Override
	public void stop() {

		if (LogUtils.toastEnabled) {
			LogUtils.debug(TAG, "stop");
		}

		if (checkPlayerExist()) {
			if (kgPlayer != null) {
				kgPlayer.stop();
			}
		}

		if (stateDispatcher != null) {
			stateDispatcher.notifyState(4);
		}

	}

	/**
	 * Same engine call as stop, but no state 4 is dispatched, so listeners see no change.
	 */
	public void stopWithNoDispatcher() {
		if (LogUtils.toastEnabled) {
			LogUtils.debug(TAG, "stopWithNoDispatcher");
		}

		if (checkPlayerExist()) {
			if (kgPlayer != null) {
				kgPlayer.stop();
			}
		}

	}

	@Override
	public void setLoop(int times) {
		if (checkPlayerExist()) {
			if (kgPlayer != null) {
				kgPlayer.setLoop(times);
			}
		}
	}

	@Override
	public void setUnicomProxy(String proxyServerPort) {
		if (checkPlayerExist()) {
			if (kgPlayer != null) {
				kgPlayer.setUnicomProxy(proxyServerPort);
			}
		}
	}

	@Override
	public void setVolume(int left, int right) {
		if (checkPlayerExist()) {
			if (kgPlayer != null) {
				kgPlayer.setVolume(left, right);
			}
		}
	}

	/**
	 * Attached by initPlayer; it ignores every message.
	 */
	public ICoreImpl.OnKGPlayerMessageListener mMessageListener = new ICoreImpl.OnKGPlayerMessageListener() {

		@Override
		public void onPlayerMessageReceived(KGPlayer mp, android.os.Message msg) {
		}
	};

	public KGPlayer kgPlayer;

	/**
	 * Routes engine callbacks into this manager's overridable hooks, so subclasses that override
	 * onInfo, onPrepared and the rest receive them; attached in initPlayer.
	 */
	public ICoreImpl.IKGPlayerListener mPlayerListener = new ICoreImpl.IKGPlayerListener() {

        @Override
        public void onInfo(KGPlayer mp, int what, int extra, String datasource) {
            if (LogUtils.toastEnabled) {
                LogUtils.debug(TAG, "onInfo what = " + what + ", extra = " + extra + ", data = " + datasource);
            }
            BasePlayerManager.this.onInfo(what, extra, datasource);
        }

        @Override
        public void onInfo(KGPlayer mp, int what, int extra, byte[] datasource) {
            if (LogUtils.toastEnabled) {
                LogUtils.debug(TAG, "onInfo what = " + what + ", extra = " + extra + ", datasize = " + (datasource != null ? datasource.length : 0));
            }
            BasePlayerManager.this.onInfo(what, extra, datasource);
        }

		@Override
		public void onPlayerMessageReceived(KGPlayer mp, android.os.Message msg) {

		}

		@Override
		public void onError(KGPlayer mp, int what, int extra) {
			if (LogUtils.toastEnabled) {
				LogUtils.debug(TAG, "onError what = " + what + ", extra = " + extra);
			}
			BasePlayerManager.this.onError(what, extra);
		}

		@Override
		public void onPrepared(KGPlayer mp) {
			if (LogUtils.toastEnabled) {
				LogUtils.debug(TAG, "onPrepared");
			}
			BasePlayerManager.this.onPrepared();
		}

		@Override
		public void onInfo(KGPlayer mp, int what, int extra) {
			if (LogUtils.toastEnabled) {
				LogUtils.debug(TAG, "onInfo what = " + what + ", extra = " + extra);
			}
			// The (String) cast selects the String overload, since a bare null would be ambiguous
			// between String and byte[]; with null the dispatch becomes notifyState(7, what,
			// extra).
			BasePlayerManager.this.onInfo(what, extra, (String) null);
		}

		@Override
		public void onCompletion(KGPlayer mp) {
			if (LogUtils.toastEnabled) {
				LogUtils.debug(TAG, "onCompletion");
			}
			BasePlayerManager.this.onCompletion();
			// Unlike the onInfo path, this clears the playback flag at once on the callback thread
			// and without checking whether an effect is enabled.
			CommonEnvManager.setPlaybackFlag(false);
		}

		@Override
		public void onBufferingUpdate(KGPlayer mp, int percent) {
			BasePlayerManager.this.onBufferingUpdate(percent);
		}

		@Override
		public void onSeekComplete(KGPlayer mp) {
			if (LogUtils.toastEnabled) {
				LogUtils.debug(TAG, "onSeekComplete");
			}
			BasePlayerManager.this.onSeekComplete();
		}
	};

	/**
	 * Returns the array itself, so a caller's changes are visible to every later reader.
	 */
	public int[] getLocalPlaySpeedCache(){
		return localPlaySpeedCache;
	}

	/**
	 * Starts as {1, 1}; nothing in this class changes it.
	 */
	public int[] localPlaySpeedCache = new int[]{1, 1};

    @Override
    public void setDataSource(String path, AudioTypeInfo audioTypeInfo) {
        if (LogUtils.toastEnabled) {
            LogUtils.debug(TAG, "setDataSource: path = " + path
                    + ", audioTypeInfo = " + audioTypeInfo);
        }
        acquirePlayerOwner();
        // onDataSourceChange runs only when the source was actually handed to the player; the
        // other overloads follow the same pattern.
        if (checkPlayerExist() && kgPlayer != null) {
            kgPlayer.setDataSource(path, audioTypeInfo);
            this.onDataSourceChange();
        }
    }

    public void setDataSource(String path, long seekPos, long decodeFrames, AudioTypeInfo audioTypeInfo) {
        if (LogUtils.toastEnabled) {
            LogUtils.debug(TAG, "setDataSource: path = " + path
                    + ", audioTypeInfo = " + audioTypeInfo);
        }
        acquirePlayerOwner();
        if (checkPlayerExist() && kgPlayer != null) {
            kgPlayer.setDataSource(path, seekPos, decodeFrames, audioTypeInfo);
            this.onDataSourceChange();
        }
    }

    @Override
    public void setDataSource(String path, long seekPos, long decodeFrames) {
        acquirePlayerOwner();
        if (checkPlayerExist() && kgPlayer != null) {
            kgPlayer.setDataSource(path, seekPos, decodeFrames);
            this.onDataSourceChange();
        }
    }

    @Override
    public void setDataSource(String path, long seekPos) {
        if (LogUtils.toastEnabled) {
            LogUtils.debug(TAG, "setDataSource: path = " + path
                    + ", startMs = " + seekPos);
        }
        acquirePlayerOwner();
        if (checkPlayerExist() && kgPlayer != null) {
            kgPlayer.setDataSource(path, seekPos);
            this.onDataSourceChange();
        }
    }

    @Override
    public void setDataSource(PlayStream playStream, long seekPos) {
        acquirePlayerOwner();
        if (checkPlayerExist() && kgPlayer != null) {
            kgPlayer.setDataSource(playStream, seekPos);
            this.onDataSourceChange();
        }
    }

    public void setDataSource(PlayStream playStream, long seekPos, long decodeFrames, AudioTypeInfo audioTypeInfo) {
        acquirePlayerOwner();
        if (checkPlayerExist() && kgPlayer != null) {
            kgPlayer.setDataSource(playStream, seekPos, decodeFrames, audioTypeInfo);
            this.onDataSourceChange();
        }
    }

    @Override
    public void setDataSource(PlayStream playStream, long seekPos, long decodeFrames) {
        acquirePlayerOwner();
        if (checkPlayerExist() && kgPlayer != null) {
            kgPlayer.setDataSource(playStream, seekPos, decodeFrames);
            this.onDataSourceChange();
        }
    }

    @Override
    public void setDataSource(PlayStream playStream) {
        acquirePlayerOwner();
        if (checkPlayerExist() && kgPlayer != null) {
            kgPlayer.setDataSource(playStream);
            this.onDataSourceChange();
        }
    }

    /**
     * These three return fixed values in this class: no current media, not network play, and
     * always the owner.
     */
    @Override
    public IMedia getCurrentMedia() {
        return null;
    }

    @Override
    public boolean isNetPlay() {
        return false;
    }

    @Override
    public boolean isPlayerOwner() {
        return true;
    }

}
