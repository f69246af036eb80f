package player.ipc;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.priribex.player.PriribexInfo;
import com.zaltatro.common.musicfees.mediastore.entity.HashOffset;
import com.zaltatro.common.player.manager.IKGLyricChangeListener;
import com.zaltatro.common.player.manager.IPlayStateListener;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import app.priribex.player.PriribexPlayerCallback;
import app.priribex.player.PriribexVoicePlayCallback;

/**
 * Binder interface for the playback service. Every method declares RemoteException because a
 * caller in another process reaches it through a Binder transaction, which fails if the hosting
 * process dies or the transaction cannot be delivered. Callers must handle that exception even
 * when they happen to run in the service's own process.
 */
public interface PlaybackService extends IInterface {
    boolean isPaused() throws RemoteException;

    boolean isPreparing() throws RemoteException;

    boolean isFavorite() throws RemoteException;

    void play() throws RemoteException;

    boolean isShuffle() throws RemoteException;

    void pause() throws RemoteException;

    long getCurrentPosition() throws RemoteException;

    boolean isRepeating() throws RemoteException;

    boolean isOffline() throws RemoteException;

    void resume() throws RemoteException;

    String getFileHash() throws RemoteException;

    HashOffset getHashOffset() throws RemoteException;

    void stop() throws RemoteException;

    int getPlayedCount() throws RemoteException;

    boolean isEnded() throws RemoteException;

    boolean isCompleted() throws RemoteException;

    String getAlbumName() throws RemoteException;

    boolean isRecording() throws RemoteException;

    boolean isFading() throws RemoteException;

    void playNext() throws RemoteException;

    boolean hasNext() throws RemoteException;

    long getDuration() throws RemoteException;

    KGMusicWrapper[] getPlaylist() throws RemoteException;

    String getCurrentUrl() throws RemoteException;

    void skipNext() throws RemoteException;

    void playPrevious() throws RemoteException;

    String getCurrentHash() throws RemoteException;

    int applySoundEffect(float first, float second, float third, int mode, int level, float gain) throws RemoteException;

    int applyGain(int channel, int band, int level, float gain) throws RemoteException;

    int addToQueue(int position, long id, int type, String source) throws RemoteException;

    int sendCommand(int command, Bundle args) throws RemoteException;

    int registerClient(String token, String packageName, String id, String extra) throws RemoteException;

    int setPathList(String key, String value, String[] paths) throws RemoteException;

    int removeIds(long[] ids) throws RemoteException;

    int addPaths(String[] paths) throws RemoteException;

    String buildQueueJson(KGMusicWrapper[] tracks, boolean flag, int index, boolean autoPlay) throws RemoteException;

    void setRate(float rate) throws RemoteException;

    void setStereoVolume(float left, float right) throws RemoteException;

    void setChannelVolumes(float left, float center, float right) throws RemoteException;

    void setReverbParams(float roomSize, float damping, float wet, int mode) throws RemoteException;

    void setBandGain(int band, float gain) throws RemoteException;

    void setEffectParam(int effect, float first, float second, float third) throws RemoteException;

    void setCurrentIndex(int index, int offset) throws RemoteException;

    void setPlaybackRange(int start, int end, int mode) throws RemoteException;

    void writeBuffer(int offset, int length, byte[] data) throws RemoteException;

    void setEqualizerCurve(int band, int count, float[] frequencies, float[] gains) throws RemoteException;

    void setFlag(int flag, boolean enabled) throws RemoteException;

    void insertSongs(int position, KGSong[] songs, boolean play) throws RemoteException;

    void insertTracks(int position, KGMusicWrapper[] tracks, boolean play, boolean notify) throws RemoteException;

    void reportPlay(long playTimes, String hash, String url) throws RemoteException;

    void handleIntent(Intent intent) throws RemoteException;

    void setChannel(Channel channel) throws RemoteException;

    void joinPriribex(PriribexInfo priribexInfo, PriribexPlayerCallback callback, String state) throws RemoteException;

    /**
     * Listeners handed in here cross the process boundary as Binder objects. Each one added should
     * be removed with removePlayStateListener when its owner goes away.
     */
    void addPlayStateListener(IPlayStateListener listener) throws RemoteException;

    /**
     * Registration pairs with unregisterCallback; the same callback instance must be passed to
     * both.
     */
    void registerCallback(PriribexVoicePlayCallback callback) throws RemoteException;

    void setStreamRange(String hash, int index, int mask) throws RemoteException;

    void setOption(String key, int option, boolean enabled) throws RemoteException;

    void setTag(String key, String value) throws RemoteException;

    void setSource(String source, String mediaPath, int version) throws RemoteException;

    void setLooping(boolean looping) throws RemoteException;

    void setBuffer(byte[] buffer) throws RemoteException;

    void setPlayOrder(int[] order) throws RemoteException;

    void loadSongs(KGSong[] songs, boolean play) throws RemoteException;

    void removeFromQueue(KGMusicWrapper[] tracks) throws RemoteException;

    void playQueue(KGMusicWrapper[] tracks, boolean play, int index, int offset) throws RemoteException;

    void replaceQueue(KGMusicWrapper[] tracks, boolean play, boolean notify) throws RemoteException;

    boolean isIndexValid(int index) throws RemoteException;

    boolean isInPriribex(PriribexInfo priribexInfo) throws RemoteException;

    boolean addLyricListener(IKGLyricChangeListener listener, int mode) throws RemoteException;

    boolean hasOption(String key, int option) throws RemoteException;

    void setSpeed(float speed) throws RemoteException;

    void setMode(int mode) throws RemoteException;

    void setLoopRange(int start, int end, int count) throws RemoteException;

    void setItemTitle(int index, int type, String title) throws RemoteException;

    void removePlayStateListener(IPlayStateListener listener) throws RemoteException;

    void unregisterCallback(PriribexVoicePlayCallback callback) throws RemoteException;

    void updateTag(String hash, String tag, int type) throws RemoteException;

    void removeIndexes(int[] indexes) throws RemoteException;

    void appendToQueue(KGMusicWrapper[] tracks) throws RemoteException;

    void insertQueue(KGMusicWrapper[] tracks, boolean play, boolean notify) throws RemoteException;

    int[] decodeIndexes(byte[] data) throws RemoteException;

    KGMusicWrapper[] getQueueRange(int start, int end) throws RemoteException;

    int getScore(int first, int second) throws RemoteException;

    String getLyricText() throws RemoteException;

    void setPitch(float pitch) throws RemoteException;

    void setAudioSource(int source) throws RemoteException;

    void registerPlayStateListener(IPlayStateListener listener) throws RemoteException;

    void setDucking(boolean ducking) throws RemoteException;

    void setIndexes(int[] indexes) throws RemoteException;

    int getRepeatCount() throws RemoteException;

    int applyTempo(float tempo) throws RemoteException;

    void setKeepScreenOn(boolean keepOn) throws RemoteException;

    KGMusicWrapper getCurrentSong() throws RemoteException;

    void setGain(float gain) throws RemoteException;

    void setOutputDevice(int device) throws RemoteException;

    boolean isLooping() throws RemoteException;

    void setBassLevel(float level) throws RemoteException;

    void setTimeout(int timeout) throws RemoteException;

    void setRepeat(boolean repeat) throws RemoteException;

    String getCurrentArtist() throws RemoteException;

    int applyPitch(float pitch) throws RemoteException;

    long getTotalDuration() throws RemoteException;

    void playFromQueue(int index) throws RemoteException;

    void seekTo(long position) throws RemoteException;

    void setCacheEnabled(boolean enabled) throws RemoteException;

    Channel getChannel() throws RemoteException;

    String getArtistName() throws RemoteException;

    long getBufferedDuration() throws RemoteException;

    String getDisplayName() throws RemoteException;

    int getPlayMode() throws RemoteException;

    KGMusicWrapper[] getQueue() throws RemoteException;

    long getRtmpAccompanyPts() throws RemoteException;

    int applyReverb(float level) throws RemoteException;

    long getElapsedTime() throws RemoteException;

    void setMaxQueue(int size) throws RemoteException;

    void setStereo(boolean stereo) throws RemoteException;

    int getQueueSize() throws RemoteException;

    void setTreble(float level) throws RemoteException;

    void setRepeatCount(int count) throws RemoteException;

    void setShuffle(boolean shuffle) throws RemoteException;

    void init() throws RemoteException;

    boolean isBuffering() throws RemoteException;

    boolean isInitialized() throws RemoteException;

    boolean isNetPlay() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    int applyEcho(float level) throws RemoteException;

    void skipToIndex(int index) throws RemoteException;

    void setFavorite(boolean favorite) throws RemoteException;

    int getIndex() throws RemoteException;

    int applyBassBoost(float level) throws RemoteException;

    void setQuality(int quality) throws RemoteException;

    void setEqEnabled(boolean enabled) throws RemoteException;

    void stopAudio() throws RemoteException;

    void setMicVolume(float volume) throws RemoteException;

    void setMute(boolean mute) throws RemoteException;

    int[] getIndexesByType(int type) throws RemoteException;

    int getStatus() throws RemoteException;

    void setBalance(float balance) throws RemoteException;

    void setSongId(int songId) throws RemoteException;

    void setFadeEnabled(boolean enabled) throws RemoteException;

    int getRepeatMode() throws RemoteException;

    void setAutoPlay(boolean autoPlay) throws RemoteException;

    int getSessionId() throws RemoteException;

    int getPlayType() throws RemoteException;

    void clearQueue() throws RemoteException;

    void setPlayType(int type) throws RemoteException;

    void setPreloadEnabled(boolean enabled) throws RemoteException;

    long getBufferPosition() throws RemoteException;

    void setSampleRate(int rate) throws RemoteException;

    void setLowLatency(boolean enabled) throws RemoteException;

    KGSong getCurrentKGSong() throws RemoteException;

    void playNextSkip() throws RemoteException;

    void release() throws RemoteException;

    long getStartTime() throws RemoteException;

    void setBitrate(int bitrate) throws RemoteException;

    void setHighQuality(boolean enabled) throws RemoteException;

    byte[] getAudioBuffer() throws RemoteException;

    void setPlayMode(int mode) throws RemoteException;

    void setVolume(float volume) throws RemoteException;

    void setPlaylistType(int type) throws RemoteException;

    boolean isFrozen() throws RemoteException;

    boolean isMuted() throws RemoteException;

    void setFadeDuration(int duration) throws RemoteException;

    boolean isLocalPlay() throws RemoteException;

    boolean isHighQuality() throws RemoteException;

    boolean isStopped() throws RemoteException;

    void flush() throws RemoteException;

    void setDelay(int delay) throws RemoteException;

    void setLatency(int latency) throws RemoteException;

    boolean isEqEnabled() throws RemoteException;

    boolean isCacheEnabled() throws RemoteException;

    void reset() throws RemoteException;

    void setPriority(int priority) throws RemoteException;

    void prepare() throws RemoteException;

    void reloadQueue() throws RemoteException;

    void setRingMode(int mode) throws RemoteException;

    /**
     * Service side of the interface. A concrete service subclasses Stub, implements every method
     * above, and returns the Stub from its binding so clients can reach it through asInterface.
     */
    abstract class Stub extends Binder implements PlaybackService {
        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in
            // asInterface can find it within the same process. The string must match the one used
            // in asInterface character for character. If it differs, in-process callers silently
            // get a Proxy instead of the direct object.
            attachInterface(this, "com.zaltatro.common.player.IKugouPlaybackService");
        }

        // Returns the local implementation when in the same process, otherwise a remote proxy.
        public static PlaybackService asInterface(IBinder binder) {
            // A null binder, such as one from a service that is not connected, yields null rather
            // than a Proxy. Callers must therefore null-check the result.
            if (binder == null) {
                return null;
            }
            // Succeeds only when the binder is a Stub living in the caller's process and attached
            // under the same descriptor. For a binder from another process this returns null.
            IInterface local = binder.queryLocalInterface("com.zaltatro.common.player.IKugouPlaybackService");
            // The instanceof check guards against some other local interface registered under the
            // same descriptor string. Only a real PlaybackService is returned as-is, so in-process
            // calls go straight to the implementation.
            if (local != null && local instanceof PlaybackService) {
                return (PlaybackService) local;
            }
            // Every remote lookup builds a new Proxy around the binder; nothing is cached here.
            // Calling asInterface twice on the same remote binder gives two distinct wrapper
            // objects, so compare the underlying IBinder rather than the returned references.
            return new Proxy(binder);
        }
    }
}
