/*
 * Runs a second, standalone audio player on its own HandlerThread, fed by an RTMP URL, and keeps a
 * small integer play state alongside the base manager's player. A caller sets the source with
 * setDataSourceWithRTMP, which clears isPrepared, and then calls startPlay. Because the player is
 * not yet prepared, that call triggers prepareAsync; the listener's onPrepared then sets
 * isPrepared and calls startPlay again, which now starts playback. Errors and completion reset the
 * player and clear isPrepared and the shared playback flag, and each callback is forwarded to an
 * optional external listener. release quits the thread's looper and drops the singleton.
 */
package com.zaltatro.common.player.manager;

import android.os.HandlerThread;
import android.os.RemoteException;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.player.kgplayer.KGCorePlayer;
import com.zaltatro.common.player.kgplayer.PlayStream;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.common.player.kugouplayer.LibraryManager;

import app.util.LogUtils;
import app.env.CommonEnvManager;

public class KGSecondPlayerManager extends BasePlayerManager {
    public final String TAG = "KGSecondPlayerManager";

    public volatile static KGSecondPlayerManager instance;
    /**
     * Creates the manager on the first call; the constructor loads the player library and starts
     * its thread, so that first call pays for both.
     */
    public static synchronized KGSecondPlayerManager getInstance() {
        if (instance == null) {
            synchronized (KGSecondPlayerManager.class) {
                if (instance == null) {
                    instance = new KGSecondPlayerManager();
                }
            }
        }
        return instance;
    }

    public HandlerThread mHandlerThread;
    /**
     * Set true only in onPrepared, and back to false on stop, error, completion and each new RTMP
     * source; startPlay uses it to choose between start and prepareAsync.
     */
    public boolean isPrepared = false;
    /**
     * Holds the last code passed to setCurrentState: 4 on prepared, 5 on start, 6 on pause, 7 on
     * error and 8 on stop or completion; getPlayStatus returns it.
     */
    public int sCurrentState;
    public boolean isSetDataSourceSuccess = false;
    public static final String D_AMR = ".amr";
    public static final String D_AMRKGTMP = D_AMR + ".kgtmp";
    public PlayStream mPlayStream;

    public KGSecondPlayerManager() {
        super();

        // playStateListener is a field initializer, which Java runs before this constructor body,
        // so it is already non-null when initPlayer registers it.
        initPlayer(false);
        mPlayStream = new PlayStream();
    }

    @Override
    public boolean acquirePlayerOwner() {
        return true;
    }

    @Override
    public void askStop() {

    }

    @Override
    public void askPauseVolume() {
        super.askPauseVolume();
    }

    @Override
    public void askResumeVolume() {
        super.askResumeVolume();
    }

    @Override
    public int getBufferedDuration() {
        return super.getBufferedDuration();
    }

    @Override
    public void initPlayer(boolean isNeedInitEffect) {
        if (LogUtils.toastEnabled) {
            LogUtils.infoTagged(TAG, "initPlayer() isNeedInitEffect = " + isNeedInitEffect);
        }
        // Everything below depends on the native library; if loading fails, no thread is started
        // and no listener is added.
        if (LibraryManager.loadLibrary()) {
            mHandlerThread = new HandlerThread("KGSecondPlayerManager");
            mHandlerThread.start();
            kgPlayer = KGCorePlayer.create(KGCommonApplication.getContext(), mHandlerThread.getLooper());
            if (kgPlayer != null) {
                super.initPlayer(false);
                addPlayStateListener(playStateListener);
                ((KGCorePlayer) kgPlayer).setFadeIn(false);
                kgPlayer.setVolume(1);
            }
        }
    }

    //////////////////////////////////////////////////////////////////
    //////////////////////播放逻辑///////////////////////////////////
    /////////////////////////////////////////////////////////////////

    private void setCanUseSeekByte(boolean isCan) {
        if (kgPlayer instanceof KGCorePlayer) {
            ((KGCorePlayer) kgPlayer).setCanUseSeekByte(isCan);
        }
    }

    /*得到当前状态值*/
    @Override
    public int getPlayStatus(){
        return sCurrentState;
    }

    /**
     * 设置当前状态值
     */
    public void setCurrentState(int state) {
        sCurrentState = state;
        if (LogUtils.toastEnabled) {
            LogUtils.infoTagged(TAG, "setCurrentState = " + sCurrentState);
        }
    }
    /**得到当前时长值**/
    public  int getPlayCurrentPosition(){
        return super.getCurrentPosition();
    }
    /**得到总时长值**/
    public int getPlayDuration(){
        return super.getDuration();
    }

    public void pausePlay(){
        if(LogUtils.toastEnabled)
            LogUtils.infoTagged(TAG, "pausePlay");
        super.pause();
        setCurrentState(6);
    }

    public void startPlay(){
        if(LogUtils.toastEnabled)
            LogUtils.infoTagged(TAG, "startPlay");
        // Until onPrepared runs, isPrepared is false, so each call here goes to prepareAsync.
        if(isPrepared){
            setCurrentState(5);
            super.start();
        }else
            super.prepareAsync();
    }

    public void stopPlay(){
        if(LogUtils.toastEnabled)
            LogUtils.infoTagged(TAG, "stopPlay");
        // State is set before stopping and isPrepared is cleared after, so the next startPlay
        // prepares again.
        setCurrentState(8);
        super.stop();
        isPrepared = false;
    }

    @Override
    public boolean isPrepared(){
        return isPrepared;
    }

    /**
     * Read-and-clear: returns whether the last setDataSourceWithRTMP got through setDataSource,
     * then resets the flag, so a second call without a new source returns false.
     */
    public boolean isSetDataSourceSuccess() {
        boolean isSuc = isSetDataSourceSuccess;
        isSetDataSourceSuccess = false;
        return isSuc;
    }

    public synchronized void setDataSourceWithRTMP(String rtmpUrl, int bufferSize_min, int bufferSize_max)
            throws RemoteException {
        if (LogUtils.toastEnabled)
            LogUtils.infoTagged(TAG, "setDataSourceWithRTMP rtmpUrl = " + rtmpUrl);

        // Cleared first so that a startPlay for the new source prepares it instead of starting the
        // old one.
        isPrepared = false;
        AudioTypeInfo audioTypeInfo = new AudioTypeInfo();
        audioTypeInfo.firstCacheSize = bufferSize_min;
        audioTypeInfo.totalCacheSize = bufferSize_max;
        // The caller's min and max become the first and total cache sizes; the audio type code is
        // fixed at 6 for this path.
        audioTypeInfo.audioType = 6;

        setDataSource(rtmpUrl, audioTypeInfo);
        // Reached only if setDataSource returns normally; if it throws, the flag stays as it was.
        isSetDataSourceSuccess = true;
    }

    @Override
    public void release() {
        if(LogUtils.toastEnabled)
            LogUtils.infoTagged(TAG, "release");
        if (mHandlerThread != null) {
            // Quitting the looper ends the HandlerThread; the base release runs after it, and the
            // instance is dropped last so getInstance builds a new manager with a new thread.
            if (mHandlerThread.getLooper() != null) mHandlerThread.getLooper().quit();
        }
        super.release();
        instance = null;
    }

    @Override
    public void seekTo(int msec) {
        super.seekTo(msec);
    }

    @Override
    public void setVolume(float vol) {
        super.setVolume(vol);
    }

    public IPlayStateListener mmPlayerListener;
    public void setPlayerListener(IPlayStateListener listener){
        mmPlayerListener = listener;
    }

    public SimplePlayStateListener playStateListener = new SimplePlayStateListener() {

        @Override
        public void onError(int statusCode, int errorCode) throws RemoteException {
            super.onError(statusCode, errorCode);

            if(LogUtils.toastEnabled)
                LogUtils.infoTagged(TAG, "onError: what = " + statusCode + ", extra = " + errorCode);
            setCurrentState(7);

            // A RemoteException from the external listener is logged and swallowed, so the reset,
            // isPrepared and playback flag steps below still run.
            try {
                if(mmPlayerListener != null)
                    mmPlayerListener.onError(statusCode, errorCode);
            } catch (RemoteException e) {
                LogUtils.handleException(e);
            }
            KGSecondPlayerManager.this.reset();
            isPrepared = false;
            CommonEnvManager.setPlaybackFlag(false);
        }

        @Override
        public void onPrepared() throws RemoteException {
            super.onPrepared();
            if(LogUtils.toastEnabled)
                LogUtils.infoTagged(TAG, "onPrepared");
            try {
                // isPrepared must be true before startPlay, or startPlay would call prepareAsync
                // again instead of start; state goes to 4 here and then to 5 inside startPlay.
                isPrepared = true;
                setCurrentState(4);
                if(mmPlayerListener != null)
                    mmPlayerListener.onPrepared();
                startPlay();
                CommonEnvManager.setPlaybackFlag(true);
                if (LogUtils.isReportEnabled())
                    LogUtils.debug("UseTimeManager start2");
            } catch (RemoteException e) {
                LogUtils.handleException(e);
            }
        }

        @Override
        public void onCompletion() throws RemoteException {
            if(LogUtils.toastEnabled)
                LogUtils.infoTagged(TAG, "onCompletion");
            // reset and setPlaying(false) sit after this try, so they run even if the listener
            // call throws.
            try {
                setCurrentState(8);
                if(mmPlayerListener != null)
                    mmPlayerListener.onCompletion();
            } catch (RemoteException e) {
                LogUtils.handleException(e);
            }
            KGSecondPlayerManager.this.reset();
            isPrepared = false;
            CommonEnvManager.setPlaybackFlag(false);
        }

        // The remaining callbacks only forward to the external listener when one is set, logging
        // any RemoteException it throws.
        @Override
        public void onBufferingStart() throws RemoteException {
            try {
                if(mmPlayerListener != null)
                    mmPlayerListener.onBufferingStart();
            } catch (RemoteException e) {
                LogUtils.handleException(e);
            }
        }

        @Override
        public void onBufferingEnd() throws RemoteException {
            try {
                if(mmPlayerListener != null)
                    mmPlayerListener.onBufferingEnd();
            } catch (RemoteException e) {
                LogUtils.handleException(e);
            }
        }

        @Override
        public void onPause() throws RemoteException {
            try {
                if(mmPlayerListener != null)
                    mmPlayerListener.onPause();
            } catch (RemoteException e) {
                LogUtils.handleException(e);
            }
        }

        @Override
        public void onInfo2(int info2, int ext, String data) throws RemoteException {
            try {
                if(mmPlayerListener != null)
                    mmPlayerListener.onInfo2(info2, ext, data);
            } catch (RemoteException e) {
                LogUtils.handleException(e);
            }
        }
    };

}
