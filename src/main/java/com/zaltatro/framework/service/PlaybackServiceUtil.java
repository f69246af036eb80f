/*
 * Static facade that forwards player, queue, lyric and audio-effect calls to a PlaybackService
 * proxy obtained from BinderPool, and turns remote failures into default values such as 0, -1,
 * -99, "", false or null. Two shared static fields hold the proxy and whether init() succeeded on
 * it. getRemoteService and bindService fill these fields lazily, and resetServiceBinding clears
 * them after a RemoteException so the next call binds again. Almost every method first asks
 * isServiceConnected, which returns true only when BinderPool.isDjProcess is true; in any other
 * process it starts a bind and reports false, so guarded calls there send nothing. Large wrapper
 * arrays go to the service in slices of 100 and are read back in pages of 100. The play and queue
 * methods that must not interleave synchronize on PlaybackServiceUtil.class.
 */
package com.zaltatro.framework.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.priribex.player.PriribexInfo;
import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.musicfees.mediastore.entity.HashOffset;
import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect;
import com.zaltatro.common.player.manager.IKGLyricChangeListener;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.common.player.manager.SimplePlayStateListener;
import com.zaltatro.framework.musicfees.entity.FeeCheckTransferEntity;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import app.priribex.player.PriribexPlayerCallbackStub;
import app.priribex.player.VoicePlayCallbackAdapter;
import music.util.EmptyMusicArrays;
import app.env.CommonEnvManager;
import player.ipc.PlaybackService;
import app.music.playback.PlaybackCallback;
import app.music.playback.PlaybackHelper;
import app.account.EqualizerPrefs;
import app.util.AsyncRunner;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.util.SystemUtils;
import app.download.quality.ListUtil;
import app.dravalor.BinderPool;
import app.dravalor.MusicWrapperFactory;
import app.player.lyric.KGLyricController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlaybackServiceUtil {
    /**
     * Proxy obtained from BinderPool by bindService. It stays null when the pool yields no binder
     * and is set back to null only by resetServiceBinding. getRemoteService reads it lazily, so
     * any method that calls getRemoteService may start a bind.
     */
    public static PlaybackService serviceInstance_;
    /**
     * Becomes true only after init() on the proxy returns without a RemoteException, in either
     * bindService or getRemoteService. getRemoteService treats a non-null proxy with this flag
     * false as the cue to run init again.
     */
    public static boolean serviceBound_;

    /**
     * Sends the whole array in one setQueue call, with no filtering and no chunking, unlike
     * appendWrappersChunked. Any exception is only printed, and the binding is kept.
     */
    public static void addWrappers(KGMusicWrapper[] wrappers) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setQueue(wrappers);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the filtered wrappers to replaceQueue, in a single call when at most 100 remain. A
     * RemoteException drops the binding through resetServiceBinding, so the next getRemoteService
     * binds again. Other exceptions are only printed.
     */
    public static void appendWrappersChunked(KGMusicWrapper[] wrappers, boolean z) {
        if (isServiceConnected()) {
            try {
                // ListUtil.filter runs before the size check, so the limit of 100 applies to the
                // filtered count and not to the count passed in.
                KGMusicWrapper[] filtered = ListUtil.filter(Arrays.asList(wrappers)).toArray(new KGMusicWrapper[0]);
                if (filtered.length <= 100) {
                    getRemoteService().replaceQueue(filtered, true, true);
                } else {
                    // Sent in chunks of 100; only the last chunk is flagged as final
                    KGMusicWrapper[] kGMusicWrapperArr = new KGMusicWrapper[100];
                    int length = filtered.length;
                    // The loop runs while more than 100 items remain. Example with 250 items: send
                    // 0–99 (length 250→150), then send 100–199 (150→50), then stop; the final
                    // block sends the 50 items from offset 200 with the final flag. With exactly
                    // 200 items, one pass sends 0–99 and the final call sends the 100 items from
                    // offset 100.
                    while (length / 100.0f > 1.0f) {
                        // The offset filtered.length - length is the index of the first unsent
                        // item. The same 100-slot array is refilled on every pass and handed to
                        // each non-final call.
                        System.arraycopy(filtered, filtered.length - length, kGMusicWrapperArr, 0, 100);
                        length -= 100;
                        getRemoteService().replaceQueue(kGMusicWrapperArr, false, true);
                    }
                    if (length >= 0) {
                        // After the loop, 1 to 100 items remain: this branch is only entered with
                        // more than 100 items, and the loop stops once 100 or fewer are left. That
                        // tail gets a fresh array sized exactly to it.
                        KGMusicWrapper[] kGMusicWrapperArr2 = new KGMusicWrapper[length];
                        System.arraycopy(filtered, filtered.length - length, kGMusicWrapperArr2, 0, length);
                        getRemoteService().replaceQueue(kGMusicWrapperArr2, true, true);
                    }
                }
            } catch (RemoteException e) {
                resetServiceBinding();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Same slicing as appendWrappersChunked, but through setQueueOptions and without filtering; z
     * is passed unchanged to every slice, and only the middle flag marks the last slice. A null
     * array returns before any remote call. Every exception, RemoteException included, goes to
     * LogUtils.handleException, and the binding is kept.
     */
    public static void appendWrappersChunkedPlay(KGMusicWrapper[] wrappers, boolean z) {
        if (isServiceConnected()) {
            try {
                if (wrappers == null) {
                    return;
                }
                if (wrappers.length <= 100) {
                    getRemoteService().setQueueOptions(wrappers, true, z);
                    return;
                }
                KGMusicWrapper[] kGMusicWrapperArr = new KGMusicWrapper[100];
                int length = wrappers.length;
                while (length / 100.0f > 1.0f) {
                    System.arraycopy(wrappers, wrappers.length - length, kGMusicWrapperArr, 0, 100);
                    length -= 100;
                    getRemoteService().setQueueOptions(kGMusicWrapperArr, false, z);
                }
                if (length >= 0) {
                    KGMusicWrapper[] kGMusicWrapperArr2 = new KGMusicWrapper[length];
                    System.arraycopy(wrappers, wrappers.length - length, kGMusicWrapperArr2, 0, length);
                    getRemoteService().setQueueOptions(kGMusicWrapperArr2, true, z);
                }
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
    }

    /**
     * Inserts the filtered wrappers at position i through insertTracks, sliced by 100 as in
     * appendWrappersChunked. Every slice carries the same position i and the same z, and the third
     * argument is true only on the last slice. For example, 250 wrappers arrive as three calls at
     * i holding 100, 100 and then 50 items, with the flag set on the third.
     */
    public static void insertWrappersAt(int i, KGMusicWrapper[] wrappers, boolean z) {
        if (isServiceConnected()) {
            try {
                KGMusicWrapper[] filtered = ListUtil.filter(Arrays.asList(wrappers)).toArray(new KGMusicWrapper[0]);
                if (filtered.length <= 100) {
                    getRemoteService().insertTracks(i, filtered, true, z);
                } else {
                    KGMusicWrapper[] kGMusicWrapperArr = new KGMusicWrapper[100];
                    int length = filtered.length;
                    while (length / 100.0f > 1.0f) {
                        System.arraycopy(filtered, filtered.length - length, kGMusicWrapperArr, 0, 100);
                        length -= 100;
                        getRemoteService().insertTracks(i, kGMusicWrapperArr, false, z);
                    }
                    if (length >= 0) {
                        KGMusicWrapper[] kGMusicWrapperArr2 = new KGMusicWrapper[length];
                        System.arraycopy(filtered, filtered.length - length, kGMusicWrapperArr2, 0, length);
                        getRemoteService().insertTracks(i, kGMusicWrapperArr2, true, z);
                    }
                }
            } catch (RemoteException e) {
                resetServiceBinding();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Forwards the ids to the service's removeIds and returns its count. The result is 0 when
     * disconnected or on a RemoteException, so a 0 does not tell those cases apart from a real
     * zero result.
     */
    public static int addIdsToQueue(long[] jArr) {
        if (isServiceConnected()) {
            try {
                return getRemoteService().removeIds(jArr);
            } catch (RemoteException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    /**
     * Sends stop2. Any failure is dropped silently.
     */
    public static void releaseSession() {
        if (isServiceConnected()) {
            try {
                getRemoteService().stop2();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Forwards the room info, the callback stub and the string to joinPriribex. Failures are
     * logged and the binding is kept.
     */
    public static void joinPriribexRoom(PriribexInfo priribexInfo, PriribexPlayerCallbackStub priribexPlayerCallbackStub, String str) {
        if (isServiceConnected()) {
            try {
                getRemoteService().joinPriribex(priribexInfo, priribexPlayerCallbackStub, str);
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
    }

    public static void releaseService() {
        if (isServiceConnected()) {
            try {
                getRemoteService().release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The result is true only when the service accepts the listener. Disconnection and any
     * exception both give false.
     */
    public static boolean addLyricListener(IKGLyricChangeListener iKGLyricChangeListener, int i) {
        if (isServiceConnected()) {
            try {
                return getRemoteService().addLyricListener(iKGLyricChangeListener, i);
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public static void clearPlayList() {
        if (isServiceConnected()) {
            try {
                // A RemoteException here is swallowed without dropping the binding.
                getRemoteService().clearQueue();
            } catch (RemoteException e) {

            }
        }
    }

    /**
     * Forwards the three values to the service's setOption. Failures are only printed.
     */
    public static void setSongOption(String str, int i, boolean z) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setOption(str, i, z);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends fastForward. A RemoteException is swallowed and the binding kept.
     */
    public static void nextTrack() {
        if (isServiceConnected()) {
            try {
                getRemoteService().fastForward();
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Forwards its argument to setOutputChannel; pause() passes 0 and setPausedState passes 18. A
     * RemoteException drops the binding, and other exceptions are ignored.
     */
    public static void pause(int i) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setOutputChannel(i);
            } catch (RemoteException e) {
                resetServiceBinding();
            } catch (Exception e2) {

            }
        }
    }

    public static void reportPlay(long j, String str, String str2) {
        if (isServiceConnected()) {
            try {
                getRemoteService().reportPlay(j, str, str2);
            } catch (RemoteException e) {

            }
        }
    }

    /**
     * The argument is not forwarded. The call always becomes setShuffleEnabled(true), which sends
     * setNormalize(true).
     */
    public static void resetPlayMode(int i) {
        setShuffleEnabled(true);
    }

    /**
     * Clears both fields only when a proxy exists and is marked bound; a proxy whose init failed
     * keeps its value. After a clear, the next getRemoteService finds a null proxy and rebinds
     * through bindService. The RemoteException handlers of many methods here call it.
     */
    public static void resetServiceBinding() {
        LogUtils.debug("PlaybackServiceUtil::ServiceUtil ", "resetServiceNoBindStatus");
        if (serviceInstance_ != null && serviceBound_) {
            serviceInstance_ = null;
            serviceBound_ = false;
        }
    }

    public static void setDisplayMode(int i) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setAudioSource(i);
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
    }

    public static void setLpRecordSpeed(float f) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setBalance(f);
            } catch (RemoteException e) {

            }
        }
    }

    /**
     * The initiator check applies only when LogUtils.toastEnabled is true, and only for a non-null
     * channel whose initiator reports isInvalidate.
     */
    public static void setChannel(Channel channel, Initiator initiator) {
        if (isServiceConnected()) {
            try {
                if (channel != null && initiator != null && LogUtils.toastEnabled && initiator.isInvalidate()) {
                    // The thrown IllegalArgumentException is caught by this method's own catch
                    // block, so the caller sees no exception. Its only effect is that neither
                    // setTimeStretch nor setChannel is sent.
                    throw new IllegalArgumentException("Initiator for channel-setting must be validate");
                }
                // A null channel also resets local state: CommonEnvManager's channel is cleared
                // and its play index set to 0, which makes isRadioMode false. setTimeStretch(-1)
                // reaches the service before setChannel(null).
                if (channel == null) {
                    CommonEnvManager.setChannel((Channel) null);
                    CommonEnvManager.setCurrentPlayIndex(0);
                    getRemoteService().setTimeStretch(-1);
                }
                getRemoteService().setChannel(channel);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends the array as given to the service's setPlayOrder. removeArSpeakers and setBandLevels
     * pass their arrays to setIndexes and removeIndexes in the same way.
     */
    public static void setEqValues(int[] iArr) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setPlayOrder(iArr);
            } catch (RemoteException e) {

            }
        }
    }

    public static void removeArSpeakers(int[] iArr) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setIndexes(iArr);
            } catch (RemoteException e) {

            }
        }
    }

    public static void setCurrentIndex(int i) {
        if (isServiceConnected()) {
            try {
                getRemoteService().play(i);
            } catch (RemoteException e) {
                resetServiceBinding();
            } catch (Exception e2) {

            }
        }
    }

    /**
     * There is no isServiceConnected check, so getRemoteService is called directly and may bind. A
     * null proxy raises a NullPointerException, which the catch hands to LogUtils.handleException
     * together with any remote failure.
     */
    public static void setBassBoost(int i) {
        try {
            getRemoteService().setTimeout(i);
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }

    public static void set3DRotateSpeed(int i) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setTrack(i);
            } catch (RemoteException e) {

            }
        }
    }

    public static void setLpStartYear(float f) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setRate(f);
            } catch (RemoteException e) {

            }
        }
    }

    public static void setAncientryGain(float f, float f2, float f3) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setEqualizer3(f, f2, f3);
            } catch (RemoteException e) {

            }
        }
    }

    /**
     * Sends setTimeStretch, the same remote call setChannel(null) makes with -1.
     * playWrappersFromPosition calls this before queuing.
     */
    public static void setEqualizerPreset(int i) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setTimeStretch(i);
            } catch (Exception e) {

            }
        }
    }

    public static void setAncientryReverb(float f, float f2) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setPan(f, f2);
            } catch (RemoteException e) {

            }
        }
    }

    public static void setLoopEnabled(boolean enabled) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setLoop(enabled);
            } catch (RemoteException e) {

            }
        }
    }

    public static void setViper3DEnabled(boolean enabled) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setStereo(enabled);
            } catch (RemoteException e) {

            }
        }
    }

    /**
     * Leaves the stored effect switch (EqualizerPrefs eq open) to the effect chosen, which this
     * call is one step of.
     */
    public static void setPanoramaEnabled(boolean enabled) {
        setLikeState(enabled, false);
    }

    public static void setViperParam(int i, int i2, int i3) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setRange(i, i2, i3);
            } catch (RemoteException e) {

            }
        }
    }

    /**
     * Sends setPlayMode to the service, while setPlayMode below sends setRepeatCount. playFiles
     * and playWrappersFromPosition go through the latter.
     */
    public static void setRepeatMode(int i) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setPlayMode(i);
            } catch (RemoteException e) {

            }
        }
    }

    public static void setShuffleEnabled(boolean enabled) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setNormalize(enabled);
            } catch (Exception e) {

            }
        }
    }

    public static void setViperFiles(String str, String str2, int i) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setSource(str, str2, i);
            } catch (RemoteException e) {

            }
        }
    }

    /** Sends the saved virtual surround level (the one setVolumeLevels keeps) to the player again. */
    public static void updateVirtualSurround() {
        setSurroundLevel(EqualizerPrefs.getInstance().getEqSurroundSound());
    }

    public static void setPanoramaOutput(boolean theater, boolean extra) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setPanoramaOutput(theater, extra);
            } catch (RemoteException e) {

            }
        }
    }

    /**
     * Forwards the level to setPitch. updateVirtualSurround feeds it from
     * EqualizerPrefs.getEqSurroundSound.
     */
    public static void setSurroundLevel(int i) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setPitch(i);
            } catch (RemoteException e) {

            }
        }
    }

    public static void setArRoomLocation(float f, float f2, float f3, int i) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setReverb(f, f2, f3, i);
            } catch (RemoteException e) {

            }
        }
    }

    /**
     * ViperAREffect.speakerLocationsSerialize flattens the locations into one payload, which
     * setBuffer then sends. Serialization only runs when connected.
     */
    public static void setArSpeakerLocations(ViperAREffect.SpeakerLocation[] speakerLocationArr) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setBuffer(ViperAREffect.speakerLocationsSerialize(speakerLocationArr));
            } catch (RemoteException e) {

            }
        }
    }

    /**
     * Serializes the speaker objects, sends them through decodeIndexes and returns the int array
     * it gives back. null means disconnected or a RemoteException; an exception thrown by the
     * serializer itself is not caught here.
     */
    public static int[] addArSpeakers(ViperAREffect.SpeakerObject[] speakerObjectArr) {
        if (isServiceConnected()) {
            try {
                return getRemoteService().decodeIndexes(ViperAREffect.speakerObjectsSerialize(speakerObjectArr));
            } catch (RemoteException e) {
                return null;
            }
        }
        return null;
    }

    public static void setViper3DRotateEnabled(boolean enabled) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setMute(enabled);
            } catch (RemoteException e) {

            }
        }
    }

    /**
     * Forwards the string and both bounds to setStreamRange. Any failure is logged.
     */
    public static void setStringRange(String str, int i, int i2) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setStreamRange(str, i, i2);
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
    }

    public static void setLpEnabled(boolean enabled) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setShuffle(enabled);
            } catch (Exception e) {

            }
        }
    }

    public static void setFadeEnabled(boolean enabled) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setTrafficProtected(enabled);
            } catch (RemoteException e) {

            }
        }
    }

    public static void setDynamicBassEnabled(boolean enabled) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setDucking(enabled);
            } catch (RemoteException e) {

            }
        }
    }

    public static void setAncientryEnabled(boolean enabled) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setIsolateEnabled(enabled);
            } catch (RemoteException e) {

            }
        }
    }

    /**
     * Returns -99 when disconnected or on a RemoteException. setPanoramaDistance, setPanoramaSpeaker,
     * setPanoramaSpread and setPanoramaDepth use the same value.
     */
    public static int setPanoramaLevel(float f) {
        if (isServiceConnected()) {
            try {
                return getRemoteService().computeGain(f);
            } catch (RemoteException e) {
                return -99;
            }
        }
        return -99;
    }

    /**
     * When the service reports playing, pause(18) is sent before setLooping(z). isPlayingNow
     * returns false on any failure, which skips the pause. setAutoPlayOn calls this with true.
     */
    public static void setPausedState(boolean z) {
        if (isServiceConnected()) {
            try {
                if (isPlayingNow()) {
                    pause(18);
                }
                getRemoteService().setLooping(z);
            } catch (RemoteException e) {
                resetServiceBinding();
            } catch (Exception e2) {

            }
        }
    }

    public static int setPanoramaDistance(float f) {
        if (isServiceConnected()) {
            try {
                return getRemoteService().computeTempo(f);
            } catch (RemoteException e) {
                return -99;
            }
        }
        return -99;
    }

    public static void setSoundEffect(int i) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setPriority(i);
            } catch (Exception e) {

            }
        }
    }

    public static void setChannelBalance(int i) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setLyricOffset(i);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Sends setSampleRate(i), then calls getCurrentIndex and discards its result, so each call
     * costs a second remote round trip.
     */
    public static void setQueueIndex(int i) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setSampleRate(i);
                getCurrentIndex();
            } catch (Exception e) {

            }
        }
    }

    public static void setPlayRange(int i, int i2) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setCurrentIndex(i, i2);
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
    }

    /**
     * Forwards the index and flag to setFlag. playWrappersReturnId uses this when hasOption
     * accepts the queue.
     */
    public static void setPlayStateInt(int playlistIndex, boolean z) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setFlag(playlistIndex, z);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setPlayMode(int i) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setRepeatCount(i);
            } catch (Exception e) {

            }
        }
    }

    public static void setPlayPosition(int i) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setMaxQueue(i);
            } catch (RemoteException e) {

            }
        }
    }

    public static void setEqualizerBand(int i) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setMode(i);
            } catch (RemoteException e) {

            }
        }
    }

    /**
     * Needs a connection, but then reads getPlaybackPosition(true), which comes from the lyric
     * controller rather than the service. Returns -1 when disconnected.
     */
    public static long getCurrentPlayPosition() {
        if (isServiceConnected()) {
            return getPlaybackPosition(true);
        }
        return -1;
    }

    /**
     * Returns getBufferedTimeMs, which is the service's getElapsedTime, or -1 when disconnected or
     * on failure.
     */
    public static long getCachedPosition() {
        return getBufferedTimeMs(true);
    }

    /**
     * Returns getPositionMs, which is the service's getDuration2, or -1 when disconnected or on
     * failure.
     */
    public static long getDuration() {
        return getPositionMs(true);
    }

    /**
     * The service's getCurrentPosition2, or 0 on disconnect or any exception.
     */
    public static long getCurrentDuration() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getCurrentPosition2();
            } catch (Exception e) {

            }
        }
        return 0;
    }

    /**
     * The service's getIndex, or 0 on disconnect or any exception, so a 0 does not by itself prove
     * the call succeeded.
     */
    public static int getCurrentIndex() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getIndex();
            } catch (Exception e) {

            }
        }
        return 0;
    }

    public static String getCurrentSongHash() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getFileHash();
            } catch (RemoteException e) {

            }
        }
        return "";
    }

    public static String getCurrentSongName() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getPath();
            } catch (Exception e) {
            }
        }
        return "";
    }

    public static int getPlayMode() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getPlayMode();
            } catch (RemoteException e) {
                resetServiceBinding();
            } catch (Exception e2) {

            }
        }
        return 0;
    }

    public static int getPlayListType() {
        return getEqualizerPreset(false);
    }

    /**
     * The count comes from the service's getLastError; getQueueAll and isQueueEmpty read the same
     * call as the queue length. Returns 0 on disconnect or failure, and a RemoteException also
     * drops the binding.
     */
    public static int getQueueSize() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getLastError();
            } catch (RemoteException e) {
                resetServiceBinding();
            } catch (Exception e2) {
            }
        }
        return 0;
    }

    /**
     * static synchronized, so it holds the class lock that playWrappers' task,
     * playWrappersReturnId, syncPlaylist and queryRange also take; within this process a fetch
     * cannot interleave with those calls. Up to 100 entries come back in one getQueue call, and
     * null entries are removed on both paths.
     */
    public static synchronized KGMusicWrapper[] getQueueAll() {
        if (isServiceConnected()) {
            try {
                if (getRemoteService() == null) {
                    return EmptyMusicArrays.EMPTY_MUSIC_WRAPPERS;
                }
                int queueSize = getRemoteService().getLastError();
                if (queueSize > 100) {
                    // Large queues are fetched page by page; restart if the queue size changed meanwhile
                    KGMusicWrapper[] kGMusicWrapperArr = new KGMusicWrapper[queueSize];
                    int i = 0;
                    // The loop runs while more than 100 entries remain after i. Example: size 250
                    // fetches pages at 0 and 100, leaving i = 200, and the tail below then asks
                    // for 50 from 200. Size 200 fetches one page at 0 and then a tail of 100 from
                    // 100.
                    while (i + 100 < queueSize) {
                        KGMusicWrapper[] queueRange = getRemoteService().getQueueRange(i, 100);
                        if (queueRange.length > 0) {
                            // Each non-empty page is copied as exactly 100 entries into positions
                            // i to i+99.
                            for (int i3 = 0; i3 < 100; i3++) {
                                kGMusicWrapperArr[i + i3] = queueRange[i3];
                            }
                            i += 100;
                        } else if (queueSize != getRemoteService().getLastError()) {
                            return getQueueAll();
                        }
                    }
                    // i4 is the remaining count, 1 to 100. An empty tail leaves those slots null,
                    // and removeNullWrappers drops them, so the result can be shorter than the
                    // reported size.
                    int i4 = queueSize - i;
                    KGMusicWrapper[] queueRange2 = getRemoteService().getQueueRange(i, i4);
                    if (queueRange2.length > 0) {
                        for (int i5 = 0; i5 < i4; i5++) {
                            kGMusicWrapperArr[i + i5] = queueRange2[i5];
                        }
                    }
                    return removeNullWrappers(kGMusicWrapperArr);
                }
                return removeNullWrappers(getRemoteService().getQueue());
            } catch (RemoteException e) {

            }
        }
        return EmptyMusicArrays.EMPTY_MUSIC_WRAPPERS;
    }

    /**
     * Returns the service's current wrapper, or null when disconnected or on failure. A
     * RemoteException also drops the binding. getCurrentSource and isMatchingWrapper build on it.
     */
    public static KGMusicWrapper getCurrentWrapper() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getCurrentSong();
            } catch (RemoteException e) {
                resetServiceBinding();
            } catch (Exception e2) {

            }
        }
        return null;
    }

    public static String getCurrentDisplayName() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getDisplayName();
            } catch (RemoteException e) {
                resetServiceBinding();
            } catch (Exception e2) {

            }
        }
        return "";
    }

    /**
     * Returns the service's interceptPlay. The boolean queries that follow map to differently
     * named remote calls the same way, and each returns false when disconnected or on any
     * exception.
     */
    public static boolean isStreamingPlay() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().interceptPlay();
            } catch (Exception e) {

            }
        }
        return false;
    }

    /**
     * ViperAREffect.bytesToSpeakElementList decodes the service's getAudioBuffer payload. The
     * result is null, not an empty list, when disconnected or on a RemoteException.
     */
    public static List<ViperAREffect.SpeakElement> getArSpeakers() {
        if (isServiceConnected()) {
            try {
                return ViperAREffect.bytesToSpeakElementList(getRemoteService().getAudioBuffer());
            } catch (RemoteException e) {

            }
        }
        return null;
    }

    /**
     * Requires i > 0, so 0 or a negative index never matches even when getPlayIndexInQueue returns
     * it. The position compared comes from the service's getRepeatMode.
     */
    public static boolean isCurrentIndex(int i) {
        return i > 0 && i == getPlayIndexInQueue();
    }

    public static boolean isBufferingNow() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().isBuffering();
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static boolean isPlayerReady() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().isFading();
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static boolean isMusicPrepared() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().isLooping();
            } catch (RemoteException e) {
                resetServiceBinding();
            } catch (Exception e2) {

            }
        }
        return false;
    }

    public static boolean isPlayingLocal() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().isStopped();
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static boolean isShuffleOn() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().isShuffle();
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static boolean isRepeatAll() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().isFavorite();
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static boolean isServiceInitialized() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().isInitialized();
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static boolean isPriribexMode() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().isFrozen();
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
        return false;
    }

    public static boolean isPriribexRoom(PriribexInfo priribexInfo) {
        if (isServiceConnected()) {
            try {
                return getRemoteService().isInPriribex(priribexInfo);
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
        return false;
    }

    public static boolean isFeatureSupported() {
        return false;
    }

    public static boolean isEffectEnabled() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().isPaused();
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
        return false;
    }

    public static boolean isLocalSong() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().isPrepared();
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
        return false;
    }

    public static boolean isOnlinePlaying() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().isNetPlay();
            } catch (Exception e) {

            }
        }
        return false;
    }

    public static boolean isFmChannel() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().hasNext();
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static boolean isAutoPlayEnabled() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().isPreparing();
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static boolean isStopped() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().isEqualizerOn();
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static boolean isSupported() {
        return true;
    }

    /**
     * Sends the array as given to updateListenPart, without filtering or slicing. Failures are
     * logged.
     */
    public static void insertWrappersNext(KGMusicWrapper[] wrappers) {
        if (isServiceConnected()) {
            try {
                getRemoteService().updateListenPart(wrappers);
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
    }

    /**
     * Reads only the local CommonEnvManager play index and makes no remote call; true when that
     * index is 1. setChannel(null) sets it to 0.
     */
    public static boolean isRadioMode() {
        return CommonEnvManager.getCurrentPlayIndex() == 1;
    }

    public static boolean isPlayingNow() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().isPlaying();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static void setCurrentIndex() {
        setCurrentIndex(0);
    }

    /**
     * Returns getPlaylist as the service gives it, without removeNullWrappers, and null instead of
     * an empty array on failure, unlike getQueueAll.
     */
    public static KGMusicWrapper[] getPlayingWrappers() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getPlaylist();
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static void reloadQueue() {
        if (isServiceConnected()) {
            try {
                LogUtils.debug("QueueDebug", "reloadQueue");
                getRemoteService().resume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getCurrentAudioPath() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getAlbumName2();
            } catch (RemoteException e) {

            }
        }
        return "";
    }

    public static String getCurrentFileName() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getCurrentArtist();
            } catch (RemoteException e) {

            }
        }
        return "";
    }

    public static String getCurrentSongPath() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getLyricText();
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
        return null;
    }

    /**
     * Makes the same getDisplayName call, with the same defaults and binding reset, as
     * getCurrentDisplayName.
     */
    public static String getTrackName() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getDisplayName();
            } catch (RemoteException e) {
                resetServiceBinding();
            } catch (Exception e2) {
            }
        }
        return "";
    }

    public static String getCurrentArtistName() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getArtistName();
            } catch (RemoteException e) {
                resetServiceBinding();
            } catch (Exception e2) {
            }
        }
        return "";
    }

    public static String getEqualizerPresetName() {
        return null;
    }

    /**
     * Makes the same getCurrentHash call as getLyricText but skips the connection check, so
     * getRemoteService may bind. Any failure, including a null proxy, gives "".
     */
    public static String getLyricPathDefault() {
        try {
            return getRemoteService().getCurrentHash();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLyricText() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getCurrentHash();
            } catch (RemoteException e) {
            }
        }
        return "";
    }

    /**
     * Hands the wrappers to PlaybackHelper.cacheWrappers and returns its string. playWrappersAsync
     * uses that string as the key for playSongsByKey.
     */
    public static String buildWrapperString(KGMusicWrapper[] wrappers) {
        return PlaybackHelper.cacheWrappers(wrappers);
    }

    public static String toHashString(KGMusicWrapper[] wrappers) {
        return buildWrapperString(wrappers);
    }

    /**
     * Copies the non-null entries, in order, into a new array. A null input gives an empty array,
     * never null.
     */
    public static KGMusicWrapper[] removeNullWrappers(KGMusicWrapper[] kGMusicWrapperArr) {
        ArrayList arrayList = new ArrayList();
        if (kGMusicWrapperArr != null) {
            for (KGMusicWrapper kGMusicWrapper : kGMusicWrapperArr) {
                if (kGMusicWrapper != null) {
                    arrayList.add(kGMusicWrapper);
                }
            }
        }
        return (KGMusicWrapper[]) arrayList.toArray(new KGMusicWrapper[arrayList.size()]);
    }

    /**
     * Checks the connection on the caller's thread, then converts and plays the wrappers later on
     * AsyncRunner. Unlike playWrappers, it takes no class lock and shows no message for an empty
     * array.
     */
    public static void playWrappersAsync(KGMusicWrapper[] wrappers, PlaybackCallback callback, boolean v1) {
        if (isServiceConnected()) {
            AsyncRunner.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {
                    PlaybackHelper.playSongsByKey(PlaybackServiceUtil.toHashString(wrappers), v1, true, callback);
                }
            });
        }
    }

    /**
     * Null or empty songs post a toast and return. In radio mode a different toast is posted and
     * nothing is played. Otherwise the songs are wrapped with an Initiator that carries pagePath
     * and handed to playWrappersAsync, which still needs a connection.
     */
    public static void insertSongs(KGSong[] songs, String pagePath, PlaybackCallback callback, boolean useWrapperSplit) {
        if (songs != null && songs.length > 0) {
            if (isRadioMode()) {
                ToastUtils.postShortText(KGCommonApplication.getContext(), "电台播放中，暂不支持插入歌曲");
                return;
            }
            playWrappersAsync(MusicWrapperFactory.wrapSongs(songs, Initiator.espCreate(1024L).carryPagePath(pagePath)), callback, useWrapperSplit);
            return;
        }
        ToastUtils.postShortText(KGCommonApplication.getContext(), "不能插入空列表");
    }

    public static void setBandLevels(int[] iArr) {
        if (isServiceConnected()) {
            try {
                getRemoteService().removeIndexes(iArr);
            } catch (Exception e) {

            }
        }
    }

    public static Channel getCurrentChannel() {
        return CommonEnvManager.getChannel();
    }

    public static void setHifiLiveEnabled(boolean enabled) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setRepeat(enabled);
            } catch (RemoteException e) {

            }
        }
    }

    /**
     * When not in priribex mode, setEnhancer(true) is sent without its own connection check.
     * isPriribexMode also returns false when disconnected, so this path goes through
     * getRemoteService, which may bind. With logging on, isPriribexMode is queried twice.
     */
    public static void syncPriribexState() {
        if (LogUtils.toastEnabled) {
            LogUtils.error("PriribexDebug", "PlaybackServiceUtil-->run,iskuqunMode()=" + isPriribexMode());
        }
        if (!isPriribexMode()) {
            try {
                getRemoteService().setEnhancer(true);
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
    }

    /**
     * Compares a wrapper, or the current one when kw is null and v is true, against a hash,
     * a display name and a mix id. The result is false when disconnected, even for a
     * given wrapper, and when no wrapper is found.
     */
    public static boolean isMatchingWrapper(KGMusicWrapper kw, boolean v, String hash, String displayName, long mixId) {
        if (isServiceConnected()) {
            if (kw == null && v) {
                kw = getCurrentWrapper();
            }
            if (kw != null) {
                // File-based wrappers take the mix id and hash from their KGFile and leave the
                // name null, so only the hash counts for them. Other wrappers take mix id, name
                // and hash from their KGMusic. If that inner object is null, every field stays
                // empty and the result is false.
                boolean pc = kw.isConstructFromKGFile();
                String reasn = null;
                String n = null;
                long wrapperMixId = 0;
                if (pc) {
                    KGFile kw2 = kw.getInnerKGfile();
                    if (kw2 != null) {
                        wrapperMixId = kw2.getMixId();
                        reasn = kw2.getMusichash();
                    }
                } else {
                    KGMusic gi = kw.getKgmusic();
                    if (gi != null) {
                        wrapperMixId = gi.getMixId();
                        n = gi.getDisplayName();
                        reasn = gi.getHashValue();
                    }
                }
                // Mix ids win when both sides have one; otherwise hash (and name for non-file songs) must match
                if (mixId <= 0 || wrapperMixId <= 0) {
                    if (mixId > 0 || wrapperMixId > 0) {
                        return false;
                    }
                    // With no mix id on either side, both hashes must be non-empty and equal,
                    // case-sensitively. Examples: mixId=5 and wrapperMixId=5 match whatever the hashes are; mixId=5
                    // and wrapperMixId=0 fail; mixId=0 and wrapperMixId=0 with equal hashes match.
                    if (!TextUtils.isEmpty(reasn) && !TextUtils.isEmpty(hash)) {
                        boolean reds = reasn.equals(hash);
                        // For non-file wrappers where both names are non-empty, a hash match also
                        // needs a case-insensitive name match. With equal hashes, "Song" against
                        // "song" matches and "Song" against "Other" fails. If either name is
                        // empty, the hash decides alone.
                        if (!pc && !TextUtils.isEmpty(n) && !TextUtils.isEmpty(displayName)) {
                            if (reds && n.equalsIgnoreCase(displayName)) {
                                reds = true;
                            } else {
                                reds = false;
                            }
                        }
                        if (reds) {
                            return true;
                        }
                    }
                } else if (mixId == wrapperMixId) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Always compares against the service's current wrapper, because it passes a null wrapper with
     * v set to true.
     */
    public static boolean isMatchingSong(String hash, String displayName, long mixId) {
        return isMatchingWrapper(null, true, hash, displayName, mixId);
    }

    /**
     * Matches the given wrapper against the current one using getHashValue, the display name and
     * the mix id. isWrapperPlaying differs only in using getHashValueV2. Both return false for
     * null and when disconnected.
     */
    public static boolean isSameWrapper(KGMusicWrapper kgMusicWrapper) {
        if (kgMusicWrapper == null) {
            return false;
        }
        return isMatchingSong(kgMusicWrapper.getHashValue(), kgMusicWrapper.getDisplayName(), kgMusicWrapper.getMixId());
    }

    public static boolean isWrapperPlaying(KGMusicWrapper kgMusicWrapper) {
        if (kgMusicWrapper == null) {
            return false;
        }
        return isMatchingSong(kgMusicWrapper.getHashValueV2(), kgMusicWrapper.getDisplayName(), kgMusicWrapper.getMixId());
    }

    /**
     * The intent goes to handleIntent. A RemoteException is printed only when
     * LogUtils.toastEnabled is set, and it never drops the binding.
     */
    public static void sendIntentToService(Intent intent) {
        if (isServiceConnected()) {
            try {
                getRemoteService().handleIntent(intent);
            } catch (RemoteException e) {
                if (LogUtils.toastEnabled) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Delegates straight to PlaybackHelper.cacheSongs without checking the connection here.
     */
    public static boolean playSongsWithBundle(KGSong[] songs, Bundle bundle, boolean useWrapperSplit, PlaybackCallback callback) {
        return PlaybackHelper.cacheSongs(songs, bundle, useWrapperSplit, callback);
    }

    /**
     * Passes every argument unchanged to PlaybackHelper.playWithQuality, without checking the
     * connection here.
     */
    public static void checkFeeAndPlay(KGMusicWrapper wrapper, String str, int i, boolean z, FeeCheckTransferEntity entity, boolean z1, PlaybackCallback callback) {
        PlaybackHelper.playWithQuality(wrapper, str, i, z, entity, z1, callback);
    }

    /**
     * The position goes to seekTo2. Any exception is both printed and passed to
     * LogUtils.handleException, and the binding is kept.
     */
    public static void seekTo(long position) {
        if (isServiceConnected()) {
            try {
                getRemoteService().seekTo2(position);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.handleException(e);
            }
        }
    }

    public static void setAudioPath(String str, String str2) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setTag(str, str2);
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
    }

    public static void setAutoPlayOn() {
        setPausedState(true);
    }

    public static int setPanoramaSpeaker(int i, int i2, int i3, float f) {
        if (isServiceConnected()) {
            try {
                return getRemoteService().applyGain(i, i2, i3, f);
            } catch (RemoteException e) {
                return -99;
            }
        }
        return -99;
    }

    public static int setPanoramaSpread(float f) {
        if (isServiceConnected()) {
            try {
                return getRemoteService().computePan(f);
            } catch (RemoteException e) {
                return -99;
            }
        }
        return -99;
    }

    /**
     * With callStereo true, the EqualizerPrefs flag is written before setEqEnabled is sent, so the
     * stored value changes even if the remote call then fails; with false, only the service
     * changes. Neither happens when disconnected. setPanoramaEnabled passes false.
     */
    public static void setLikeState(boolean enabled, boolean callStereo) {
        if (isServiceConnected()) {
            try {
                if (callStereo) {
                    EqualizerPrefs.getInstance().setEqOpen(enabled);
                }
                getRemoteService().setEqEnabled(enabled);
            } catch (RemoteException e) {

            }
        }
    }

    public static void setLpEndYear(float value) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setPreamp(value);
            } catch (RemoteException e) {

            }
        }
    }

    public static void setLpNoiseLevel(float value) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setGain(value);
            } catch (RemoteException e) {

            }
        }
    }

    public static void setLpTone(float value) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setTempo(value);
            } catch (RemoteException e) {

            }
        }
    }

    public static void setLpCrackleLevel(float value) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setCrossfade(value);
            } catch (RemoteException e) {

            }
        }
    }

    public static void setVolumeFactor(float value) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setVolume(value);
            } catch (RemoteException e) {

            }
        }
    }

    public static void setClearVoiceEnabled(boolean enabled) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setMixEnabled(enabled);
            } catch (RemoteException e) {

            }
        }
    }

    public static void setLpWearLevel(float value) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setFadeLevel(value);
            } catch (RemoteException e) {

            }
        }
    }

    public static int setPanoramaDepth(float value) {
        if (isServiceConnected()) {
            try {
                return getRemoteService().computeVolume(value);
            } catch (RemoteException e) {
                return -99;
            }
        }
        return -99;
    }

    public static void setArRoomEnabled(boolean enablePlay) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setKeepScreenOn(enablePlay);
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
    }

    /**
     * Returns the service's getPlayedCount. When disconnected or on a RemoteException it falls
     * back to the type of AudioQuality.QUALITY_STANDARD rather than a sentinel.
     */
    public static int getQuality() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getPlayedCount();
            } catch (RemoteException e) {

            }
        }
        return AudioQuality.QUALITY_STANDARD.getType();
    }

    public static long getBufferedTimeMs(boolean z) {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getElapsedTime();
            } catch (Exception e) {

            }
        }
        return -1;
    }

    public static long getPositionMs(boolean z) {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getDuration2();
            } catch (Exception e) {

            }
        }
        return -1;
    }

    /**
     * With fromLyric true, the position comes from the lyric controller rather than the service and needs
     * no connection. With fromLyric false, it is the service's getBufferPosition, or -1.
     */
    public static long getPlaybackPosition(boolean fromLyric) {
        if (fromLyric) {
            return KGLyricController.getPlaybackInstance().getLyricPositionMs();
        }
        if (isServiceConnected()) {
            try {
                return getRemoteService().getBufferPosition();
            } catch (RemoteException e) {
            }
        }
        return -1;
    }

    /**
     * static synchronized, like getQueueAll. Sends clearHistory and drops the binding on a
     * RemoteException.
     */
    public static synchronized void syncPlaylist() {
        if (isServiceConnected()) {
            try {
                getRemoteService().clearHistory();
            } catch (RemoteException e) {
                resetServiceBinding();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns a boxed Boolean, with false boxed on disconnect or failure. playWrappersReturnId
     * unboxes it directly in its condition.
     */
    public static Boolean hasOption(String str, int i) {
        if (isServiceConnected()) {
            try {
                return getRemoteService().hasOption(str, i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static int getPlaybackIndex() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getQueueSize2();
            } catch (Exception e) {

            }
        }
        return -1;
    }

    /**
     * The service's getRepeatMode, or 0 on disconnect or failure. isCurrentIndex compares against
     * this value.
     */
    public static int getPlayIndexInQueue() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getRepeatMode();
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
        return 0;
    }

    public static boolean isTrackSeekable() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().isSeekable();
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
        return false;
    }

    /**
     * The service's getBytesRead, or -1. getBufferedPlayTime returns 0 in the same situations, and
     * getFileLength returns -1.
     */
    public static long getProgress() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getBytesRead();
            } catch (RemoteException e) {

            }
        }
        return -1;
    }

    public static long getBufferedPlayTime() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getBufferedDuration();
            } catch (Exception e) {

            }
        }
        return 0;
    }

    public static long getFileLength() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getTotalDuration();
            } catch (RemoteException e) {

            }
        }
        return -1;
    }

    public static int getRepeatCount() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getRepeatCount();
            } catch (Exception e) {

            }
        }
        return 0;
    }

    public static int getSessionId() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getStatus();
            } catch (Exception e) {

            }
        }
        return 0;
    }

    /**
     * null when disconnected or on any failure. A RemoteException also drops the binding.
     */
    public static HashOffset getHashOffset() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getHashOffset();
            } catch (RemoteException e) {
                resetServiceBinding();
            } catch (Exception e2) {

            }
        }
        return null;
    }

    public static void addPlayStateListener(SimplePlayStateListener simplePlayStateListener) {
        if (isServiceConnected()) {
            try {
                getRemoteService().registerPlayStateListener(simplePlayStateListener);
            } catch (RemoteException e) {

            }
        }
    }

    /**
     * Forwards i to the service's seekTo(int) and returns its boolean; false also on disconnect or
     * failure. This is separate from seekTo(long), which uses seekTo2.
     */
    public static boolean canPlayIndex(int i) {
        if (isServiceConnected()) {
            try {
                return getRemoteService().seekTo(i);
            } catch (Exception e) {

            }
        }
        return false;
    }

    public static boolean isSoundEffectOn() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().isMuted();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isAbLoopOn() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().isRecording();
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
        return false;
    }

    public static boolean isEqualizerEnabled() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().isOffline();
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
        return false;
    }

    public static boolean isPlayerActive() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().isCompleted();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Reads the same getLastError count as getQueueSize. Disconnection or any failure reports the
     * queue as empty, the opposite default from most boolean queries here.
     */
    public static boolean isQueueEmpty() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getLastError() <= 0;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return true;
    }

    /**
     * Binds lazily. A null proxy triggers bindService, and a non-null proxy that is not yet bound
     * gets init() again and is marked bound on success. It does not check isServiceConnected
     * itself and can return null when BinderPool yields no binder.
     */
    public static PlaybackService getRemoteService() {
        if (serviceInstance_ == null) {
            bindService();
        }
        if (!(serviceInstance_ == null || serviceBound_)) {
            try {
                serviceInstance_.init();
                serviceBound_ = true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return serviceInstance_;
    }

    public static boolean isServiceBound() {
        return serviceBound_;
    }

    /**
     * Returns true only when BinderPool.isDjProcess is true. In any other process every path
     * returns false, after first starting bindService when BinderPool is not already binding. So
     * guarded methods there send nothing and return their defaults, while the bind still refreshes
     * serviceInstance_.
     */
    public static boolean isServiceConnected() {
        if (BinderPool.isDjProcess()) {
            return true;
        }
        if (!BinderPool.isBinding()) {
            LogUtils.debug("PlaybackServiceUtil", "播放服务断开，重新绑定checkServiceBinded");
            bindService();
        }
        return false;
    }

    /**
     * Asks BinderPool for binder 3 and wraps it with Stub.asInterface. The proxy field is
     * overwritten even with null. init runs at once, and serviceBound_ is set only if it returns;
     * a RemoteException is printed and the flag keeps its prior value.
     */
    public static void bindService() {
        PlaybackService service = PlaybackService.Stub.asInterface(BinderPool.getInstance(KGCommonApplication.getContext()).queryBinder(3));
        serviceInstance_ = service;
        if (service != null) {
            try {
                service.init();
                serviceBound_ = true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the caller's thread. It sends setTimeStretch(i2) through setEqualizerPreset, sends
     * playNext when the service index is not 1, and sends setRepeatCount(1) through setPlayMode.
     * It then schedules playWrappersFrom with play mode 1 and index i, whose task checks the index
     * again.
     */
    public static void playWrappersFromPosition(KGMusicWrapper[] kGMusicWrapperArr, int i, int i2, long j, boolean z, PlaybackCallback playbackCallback) {
        if (isServiceConnected()) {
            try {
                setEqualizerPreset(i2);
                if (getRemoteService().getIndex() != 1) {
                    getRemoteService().playNext();
                }
                setPlayMode(1);
                playWrappersFrom(kGMusicWrapperArr, i, 1, playbackCallback);
            } catch (RemoteException e) {
                resetServiceBinding();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Same index transition as playWrappers, but it runs synchronously and setPlayMode(playMode) is sent
     * first. The index defaults to 0 when getIndex fails, which leads to the playNext branch for
     * playMode = 1. playWrappersFrom then repeats the check and setRepeatCount inside its own task.
     */
    public static void playFiles(KGFile[] kGFileArr, Initiator initiator, int playIndex, int playMode, PlaybackCallback playbackCallback) {
        if (isServiceConnected()) {
            int index = 0;
            try {
                index = getRemoteService().getIndex();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            setPlayMode(playMode);
            if (playMode == 1) {
                if (index != 1) {
                    try {
                        getRemoteService().playNext();
                    } catch (RemoteException e2) {
                        e2.printStackTrace();
                    }
                }
            } else if (index == 1) {
                try {
                    getRemoteService().flushBuffers();
                } catch (RemoteException e3) {
                    e3.printStackTrace();
                }
            }
            playWrappersFrom(MusicWrapperFactory.wrapFiles(kGFileArr, initiator), playIndex, playMode, playbackCallback);
        }
    }

    /**
     * Null or empty arrays show the emptyplaylist message. When disconnected, it returns silently.
     * The work runs on AsyncRunner inside a block synchronized on PlaybackServiceUtil.class, the
     * same lock the static synchronized methods use, so queued play tasks make their remote calls
     * one at a time.
     */
    public static void playWrappers(final KGMusicWrapper[] kgMusicWrapperArr, final int playIndex, final int playMode, final boolean v1, final PlaybackCallback playbackCallback) {
        if (kgMusicWrapperArr != null && kgMusicWrapperArr.length != 0) {
            if (!isServiceConnected()) {
                return;
            }
            AsyncRunner.getInstance().executeTask(() -> {
                LogUtils.debug("PlaybackServiceUtil::ServiceUtil ", "------playAll-----------");
                synchronized (PlaybackServiceUtil.class) {
                    LogUtils.debug("PlaybackServiceUtil::ServiceUtil ", "------playAll-----enter------");
                    try {
                        int index = getRemoteService().getIndex();
                        // When playMode is 1 and the service index is not, playNext runs. When the index
                        // is 1 and playMode is not, flushBuffers runs. When both or neither are 1,
                        // nothing extra is sent. A failure in either step is only printed, and the
                        // play goes ahead.
                        if (playMode == 1) {
                            if (index != 1) {
                                try {
                                    getRemoteService().playNext();
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (index == 1) {
                            try {
                                getRemoteService().flushBuffers();
                            } catch (RemoteException e2) {
                                e2.printStackTrace();
                            }
                        }
                        // The repeat count is set to playMode before playAll. A RemoteException from
                        // getIndex or from this call skips playAll and drops the binding.
                        getRemoteService().setRepeatCount(playMode);
                        // This runs inside the lock, so a getQueueAll on another thread waits
                        // until PlaybackHelper.playWrappers returns.
                        PlaybackHelper.playWrappers(kgMusicWrapperArr, playIndex, false, playbackCallback, v1, false, -1, null, false);
                    } catch (RemoteException e3) {
                        resetServiceBinding();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
            });
            return;
        }
        KGCommonApplication.showMsg(KGCommonApplication.getContext().getString(R.string.emptyplaylist));
    }

    /**
     * Runs on the caller's thread and holds the class lock. Returns the string from the last
     * buildQueueJson call, or "" when disconnected, on failure, or when the hasOption branch is
     * taken.
     */
    public static String playWrappersReturnId(final KGMusicWrapper[] kGMusicWrapperArr, final int i, boolean v1, final boolean z, final boolean v2) {
        String result = "";
        if (isServiceConnected()) {
            LogUtils.debug("PlaybackServiceUtil::ServiceUtil ", "------playAll-----------");
            synchronized (PlaybackServiceUtil.class) {
                LogUtils.debug("PlaybackServiceUtil::ServiceUtil ", "------playAll-----enter------");
                try {
                    KGMusicWrapper[] filtered = ListUtil.filter(Arrays.asList(kGMusicWrapperArr)).toArray(new KGMusicWrapper[0]);
                    // Unless v2 is true, hasOption is asked about SystemUtils.buildMusicHash of
                    // the filtered list together with its length. If it answers true, only
                    // setPlayStateInt(i, z) is sent and the queue is not resent. v2 set to true
                    // always resends.
                    if (!v2 && hasOption(SystemUtils.buildMusicHash(filtered), filtered.length)) {
                        setPlayStateInt(i, z);
                    } else if (filtered.length <= 100) {
                        result = getRemoteService().buildQueueJson(filtered, true, i, z);
                    } else {
                        KGMusicWrapper[] kGMusicWrapperArr2 = new KGMusicWrapper[100];
                        int length = filtered.length;
                        // Same 100-item slicing as appendWrappersChunked; i and z go to every
                        // slice. Only the final buildQueueJson result is kept, and the results of
                        // the middle slices are discarded.
                        while (length / 100.0f > 1.0f) {
                            System.arraycopy(filtered, filtered.length - length, kGMusicWrapperArr2, 0, 100);
                            length -= 100;
                            getRemoteService().buildQueueJson(kGMusicWrapperArr2, false, i, z);
                        }
                        if (length >= 0) {
                            KGMusicWrapper[] kGMusicWrapperArr3 = new KGMusicWrapper[length];
                            System.arraycopy(filtered, filtered.length - length, kGMusicWrapperArr3, 0, length);
                            result = getRemoteService().buildQueueJson(kGMusicWrapperArr3, true, i, z);
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    resetServiceBinding();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Always passes true for v1 to playWrappers, which runs asynchronously.
     */
    public static void playWrappersFrom(KGMusicWrapper[] kGMusicWrapperArr, int playIndex, int playMode, PlaybackCallback playbackCallback) {
        playWrappers(kGMusicWrapperArr, playIndex, playMode, true, playbackCallback);
    }

    public static void setSongsForQueue(KGSong[] songs, boolean z) {
        if (isServiceConnected()) {
            try {
                getRemoteService().setSongs(songs, z);
            } catch (Exception e) {
            }
        }
    }

    /** The play source of the current song, "" when nothing is loaded. */
    public static String getCurrentSource() {
        KGMusicWrapper wrapper = getCurrentWrapper();
        return wrapper != null ? wrapper.getSource() : "";
    }

    public static KGSong getCurrentSong() {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getCurrentKGSong();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Sends pause2. The next three methods send prepareNext, play2 and clearPending in the same
     * guarded way.
     */
    public static void stopAndClear() {
        if (isServiceConnected()) {
            try {
                getRemoteService().pause2();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void resumePlay() {
        if (isServiceConnected()) {
            try {
                getRemoteService().prepareNext();
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
    }

    public static void resetPlayState() {
        if (isServiceConnected()) {
            try {
                getRemoteService().play2();
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
    }

    public static void resetEffects() {
        if (isServiceConnected()) {
            try {
                getRemoteService().clearPending();
            } catch (Exception e) {
            }
        }
    }

    /**
     * static synchronized, taking the class lock like getQueueAll. Returns the service's getScore,
     * or 0 on disconnect or any exception.
     */
    public static synchronized int queryRange(int start, int end) {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getScore(start, end);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * The flag is not sent. Returns the service's getErrorCode, or -1. getPlayListType calls it
     * with false.
     */
    public static int getEqualizerPreset(boolean is_post) {
        if (isServiceConnected()) {
            try {
                return getRemoteService().getErrorCode();
            } catch (Exception e) {
            }
        }
        return -1;
    }

    public static void pause() {
        pause(0);
    }

    public static void addVoicePlayCallback(VoicePlayCallbackAdapter callback) {
    }

    public static void removeVoicePlayCallback(VoicePlayCallbackAdapter callback) {
    }
}
