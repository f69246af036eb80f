/*
 * Defines the methods of a remote service and both ends of the binder transport that carries them.
 * The abstract Stub runs in the service and unpacks incoming transactions; Stub.Proxy runs in a
 * client and packs calls into them. A client wraps the service's IBinder with Stub.asInterface.
 * Each Proxy method then writes the interface token and its arguments into a Parcel, transacts
 * under a fixed code, checks the reply for a recorded exception and reads any result, while
 * onTransact switches on that code, verifies the token, reads the arguments back in the same
 * order, calls the abstract method and writes the exception header and result. Codes, argument
 * order and encodings are shared by the two halves and must change together: booleans travel as
 * ints, nullable parcelables carry a leading 1 or 0 marker, and codes 66 and 67 are one-way with
 * no reply.
 */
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
import android.os.Parcel;
import com.tencent.qmethod.pandoraex.monitor.OaidMonitor;

/**
 * Each method declares RemoteException because the Proxy implementation reports binder failures
 * that way. A local Stub subclass returned by asInterface is called directly in the caller's
 * thread. A call that arrives through onTransact runs on one of the service process's binder
 * threads, so an implementation can see concurrent calls.
 */
public interface PlaybackService extends IInterface {
    /**
     * Transaction code 150 with no arguments; the service answers with one int and the proxy reads
     * any nonzero value as true.
     */
    boolean isPaused() throws RemoteException;

    /**
     * Code 34, no arguments; the boolean comes back as an int, 1 for true and 0 for false as
     * written in onTransact.
     */
    boolean isPreparing() throws RemoteException;

    /**
     * Code 43; carries nothing but the token and returns a boolean decoded from the reply's single
     * int.
     */
    boolean isFavorite() throws RemoteException;

    /**
     * Code 6; only the interface token is sent, and the reply holds nothing but the exception
     * header.
     */
    void rewind() throws RemoteException;

    /**
     * Code 160; boolean reply, decoded by the proxy as reply int != 0.
     */
    boolean isShuffle() throws RemoteException;

    /**
     * Code 40, a different transaction from play(int) on code 8; no arguments and no result beyond
     * the exception header.
     */
    void play2() throws RemoteException;

    /**
     * Code 12; the reply carries a single long after the exception header.
     */
    long getDuration2() throws RemoteException;

    /**
     * Code 141; boolean reply with no arguments.
     */
    boolean isRepeating() throws RemoteException;

    /**
     * Code 145; boolean reply decoded from an int.
     */
    boolean isOffline() throws RemoteException;

    /**
     * Code 140; no arguments and a void reply, though the caller still waits for the service to
     * finish.
     */
    void resume() throws RemoteException;

    /**
     * Code 83; the result travels through writeString and readString, so a null string from the
     * service arrives at the client as null.
     */
    String getFileHash() throws RemoteException;

    /**
     * Code 52; the reply puts a 1 or 0 presence marker before the HashOffset, so a null result
     * from the service reaches the client as null rather than as an empty object.
     */
    HashOffset getHashOffset() throws RemoteException;

    /**
     * Code 41; no arguments, void reply.
     */
    void stop2() throws RemoteException;

    /**
     * Code 87; returns the one int the service writes after the exception header.
     */
    int getPlayedCount() throws RemoteException;

    /**
     * Code 30; no arguments and a boolean reply.
     */
    boolean interceptPlay() throws RemoteException;

    /**
     * Code 153; boolean reply.
     */
    boolean isCompleted() throws RemoteException;

    /**
     * Code 76; string reply, where null passes through as null.
     */
    String getAlbumName2() throws RemoteException;

    /**
     * Code 157; boolean reply.
     */
    boolean isRecording() throws RemoteException;

    /**
     * Code 28; boolean reply.
     */
    boolean isFading() throws RemoteException;

    /**
     * Code 48; void, no arguments.
     */
    void playNext() throws RemoteException;

    /**
     * Code 31; boolean reply.
     */
    boolean hasNext() throws RemoteException;

    /**
     * Code 59; the reply holds one long.
     */
    long getCurrentPosition2() throws RemoteException;

    /**
     * Code 73; the array goes out through writeTypedArray and is rebuilt with createTypedArray. A
     * null array therefore returns as null, and a null element inside it stays null.
     */
    KGMusicWrapper[] getPlaylist() throws RemoteException;

    /**
     * Code 14; string reply.
     */
    String getPath() throws RemoteException;

    /**
     * Code 7; void, no arguments.
     */
    void skipNext() throws RemoteException;

    /**
     * Code 154; void, no arguments.
     */
    void playPrevious() throws RemoteException;

    /**
     * Code 35; string reply.
     */
    String getCurrentHash() throws RemoteException;

    /**
     * Code 130; the arguments are packed as float, float, float, int, int, float in declaration
     * order, and one int comes back. Reordering these parameters means changing both the proxy's
     * writes and the case that reads them.
     */
    int applyEffect(float in, float gain, float freq, int type, int mode, float level) throws RemoteException;

    /**
     * Code 99; sent as three ints followed by one float, with one int returned.
     */
    int applyGain(int a, int b, int c, float f) throws RemoteException;

    /**
     * Code 175; the layout is int, long, int, String, so trackId takes eight bytes on the wire
     * where its int neighbours take four. Returns an int.
     */
    int addToQueue(int position, long trackId, int sourceId, String sourcePath) throws RemoteException;

    /**
     * Code 176; the command int goes first, then a presence marker and, when extras is non-null,
     * the Bundle itself. Returns an int.
     */
    int sendCommand(int command, android.os.Bundle extras) throws RemoteException;

    /**
     * Code 144; four strings in order s1 to s4, each of which may be null. Returns an int.
     */
    int registerClient(String s1, String s2, String s3, String s4) throws RemoteException;

    /**
     * Code 143; two strings and then a string array, any of which may be null. Returns an int.
     */
    int queryTracks(String sortExpr, String extraWhere, String[] return_columns) throws RemoteException;

    /**
     * Code 63; the ids go as a long array, with the length first or -1 for null. Returns an int.
     */
    int removeIds(long[] songIds) throws RemoteException;

    /**
     * Code 47; paths go as a string array. Returns an int.
     */
    int addPaths(java.lang.String[] paths) throws RemoteException;

    /**
     * Code 22; writes the wrapper array, showToast, startOffset and isFromHistory in that order
     * and reads back one string, which may be null.
     */
    java.lang.String buildQueueJson(com.zaltatro.framework.service.entity.KGMusicWrapper[] queue, boolean showToast, int startOffset, boolean isFromHistory) throws RemoteException;

    /**
     * Code 120; one float.
     */
    void setRate(float rate) throws RemoteException;

    /**
     * Code 118; left is written before right, and onTransact reads them in that order into the
     * same positions.
     */
    void setPan(float left, float right) throws RemoteException;

    /**
     * Code 117; three floats in the order f1, f2, f3.
     */
    void setEqualizer3(float f1, float f2, float f3) throws RemoteException;

    /**
     * Code 128; three floats, then the int type last.
     */
    void setReverb(float roomSize, float damping, float mix, int type) throws RemoteException;

    /**
     * Code 134; the int bandIndex, then the float gain.
     */
    void setBandGain(int bandIndex, float gain) throws RemoteException;

    /**
     * Code 132; one int followed by three floats.
     */
    void setEffectParam(int i1, float f1, float f2, float f3) throws RemoteException;

    /**
     * Code 159; two ints, position then flags.
     */
    void setCurrentIndex(int position, int flags) throws RemoteException;

    /**
     * Code 101; three ints in parameter order.
     */
    void setRange(int a, int b, int c) throws RemoteException;

    /**
     * Code 102; two ints, then a byte array that may be null and is then read back as null.
     */
    void writeBuffer(int a, int b, byte[] bytes) throws RemoteException;

    /**
     * Code 103; two ints, then xs and ys as separate float arrays. Their lengths travel
     * independently, so the transport itself does not compare them.
     */
    void setCurve(int a, int b, float[] xs, float[] ys) throws RemoteException;

    /**
     * Code 11; the int index, then the flag as 1 or 0.
     */
    void setFlag(int index, boolean flag) throws RemoteException;

    /**
     * Code 16; the int startIndex, the KGSong typed array, then shuffle.
     */
    void insertSongs(int startIndex, KGSong[] songs, boolean shuffle) throws RemoteException;

    /**
     * Code 20; the int index, the wrapper array, then the two booleans position and
     * deleteExisting, in that order.
     */
    void insertTracks(int index, com.zaltatro.framework.service.entity.KGMusicWrapper[] tracks, boolean position, boolean deleteExisting) throws RemoteException;

    /**
     * Code 77; the long songId, then source and hash as strings.
     */
    void reportPlay(long songId, String source, String hash) throws RemoteException;

    /**
     * Code 81; a presence marker precedes the Intent, so null may be passed and arrives at the
     * service as null.
     */
    void handleIntent(android.content.Intent intent) throws RemoteException;

    /**
     * Code 74; the Channel is sent behind a presence marker, so null is allowed.
     */
    void setChannel(Channel channel) throws RemoteException;

    /**
     * Code 169; PriribexInfo behind a presence marker, then the callback as a strong binder (null
     * allowed), then tag.
     */
    void joinPriribex(com.zaltatro.android.priribex.player.PriribexInfo info, PriribexPlayerCallback callback, String tag) throws RemoteException;

    /**
     * Code 24; the listener crosses as its binder through writeStrongBinder, and null is allowed.
     */
    void removePlayStateListener(IPlayStateListener listener) throws RemoteException;

    /**
     * Code 172; the callback is sent as a strong binder.
     */
    void registerCallback(PriribexVoicePlayCallback callback) throws RemoteException;

    /**
     * Code 161; the uri string, then the two ints startMs and endMs.
     */
    void setStreamRange(String uri, int startMs, int endMs) throws RemoteException;

    /**
     * Code 57; the path string, the int mask and the boolean add.
     */
    void setOption(java.lang.String path, int mask, boolean add) throws RemoteException;

    /**
     * Code 66, sent one-way: the proxy does not wait for the service and reads no reply, so
     * neither completion nor a service-side exception is seen by the caller.
     */
    void setTag(java.lang.String key, java.lang.String value) throws RemoteException;

    /**
     * Code 100; two strings, then an int.
     */
    void setSource(String source, String label, int offset) throws RemoteException;

    /**
     * Code 65; one boolean. It is a different transaction from setLoop on code 142.
     */
    void setLooping(boolean looping) throws RemoteException;

    /**
     * Code 135; a single byte array, null allowed.
     */
    void setBuffer(byte[] bytes) throws RemoteException;

    /**
     * Code 104; an int array, prefixed with its length.
     */
    void setPlayOrder(int[] ints) throws RemoteException;

    /**
     * Code 17; the KGSong typed array, then shuffle.
     */
    void setSongs(KGSong[] songs, boolean shuffle) throws RemoteException;

    /**
     * Code 55; a wrapper array and nothing else.
     */
    void updateListenPart(KGMusicWrapper[] wrappers) throws RemoteException;

    /**
     * Code 21; the wrapper array, startPlaying, resumePosition and startOffset, in that order.
     */
    void setQueueWithPosition(com.zaltatro.framework.service.entity.KGMusicWrapper[] queue, boolean startPlaying, int resumePosition, int startOffset) throws RemoteException;

    /**
     * Code 19; the wrapper array, followed by play and cancelDownload.
     */
    void replaceQueue(KGMusicWrapper[] tracks, boolean play, boolean cancelDownload) throws RemoteException;

    /**
     * Code 38; takes an int and returns a boolean. seekTo2 differs: it takes a long, is one-way
     * and returns nothing.
     */
    boolean seekTo(int idx) throws RemoteException;

    /**
     * Code 165; PriribexInfo behind a presence marker, with a boolean reply.
     */
    boolean isInPriribex(com.zaltatro.android.priribex.player.PriribexInfo info) throws RemoteException;

    /**
     * Code 88; the listener binder, then the int type, with a boolean reply.
     */
    boolean addLyricListener(com.zaltatro.common.player.manager.IKGLyricChangeListener listener, int type) throws RemoteException;

    /**
     * Code 53; the string path and the int mask, with a boolean reply. setOption on code 57 sends
     * the same two values first.
     */
    boolean hasOption(java.lang.String path, int mask) throws RemoteException;

    /**
     * Code 127; one float.
     */
    void setSpeed(float speed) throws RemoteException;

    /**
     * Code 147; one int.
     */
    void setMode(int repeatMode) throws RemoteException;

    /**
     * Code 133; the three ints slot, bg and fg.
     */
    void setSlot(int slot, int bg, int fg) throws RemoteException;

    /**
     * Code 174; the int type, the int index, then the title string.
     */
    void setItemTitle(int type, int index, java.lang.String title) throws RemoteException;

    /**
     * Code 152; the listener binder. This is a separate code from removePlayStateListener on 24,
     * although both carry the same single binder argument.
     */
    void unregisterPlayStateListener(IPlayStateListener listener) throws RemoteException;

    /**
     * Code 173; the callback binder. registerCallback uses code 172.
     */
    void unregisterCallback(PriribexVoicePlayCallback listener) throws RemoteException;

    /**
     * Code 58; two strings, then an int.
     */
    void updateTag(String artist, String album, int track) throws RemoteException;

    /**
     * Code 149; an int array.
     */
    void removeIndexes(int[] indexes) throws RemoteException;

    /**
     * Code 72; a single wrapper array.
     */
    void setQueue(com.zaltatro.framework.service.entity.KGMusicWrapper[] queue) throws RemoteException;

    /**
     * Code 18; the wrapper array, then two booleans.
     */
    void setQueueOptions(com.zaltatro.framework.service.entity.KGMusicWrapper[] queue, boolean showToastAlways, boolean isFromHistory) throws RemoteException;

    /**
     * Code 136; sends a byte array and returns an int array, and either may be null on the wire.
     */
    int[] decodeIndexes(byte[] utf16Bytes) throws RemoteException;

    /**
     * Code 68; start and then length as ints, with a wrapper array returned.
     */
    com.zaltatro.framework.service.entity.KGMusicWrapper[] getQueueRange(int start, int length) throws RemoteException;

    /**
     * Code 62; start and then end as ints, with one int returned.
     */
    int getScore(int start, int end) throws RemoteException;

    /**
     * Code 54; string reply.
     */
    String getLyricText() throws RemoteException;

    /**
     * Code 107; one int.
     */
    void setPitch(int paramInt) throws RemoteException;

    /**
     * Code 163; one int.
     */
    void setAudioSource(int source) throws RemoteException;

    /**
     * Code 23; the listener binder. unregisterPlayStateListener uses code 152.
     */
    void registerPlayStateListener(IPlayStateListener listener) throws RemoteException;

    /**
     * Code 109; one boolean.
     */
    void setDucking(boolean duck) throws RemoteException;

    /**
     * Code 137; an int array.
     */
    void setIndexes(int[] indexes) throws RemoteException;

    /**
     * Code 148; int reply.
     */
    int getRepeatCount() throws RemoteException;

    /**
     * Code 94; one float in, one int out.
     */
    int computeTempo(float paramFloat) throws RemoteException;

    /**
     * Code 116; one boolean.
     */
    void setKeepScreenOn(boolean keep) throws RemoteException;

    /**
     * Code 60; the KGMusicWrapper comes behind a presence marker and is null when the service
     * returns none.
     */
    KGMusicWrapper getCurrentSong() throws RemoteException;

    /**
     * Code 123; one float.
     */
    void setGain(float value) throws RemoteException;

    /**
     * Code 80; one int.
     */
    void setOutputDevice(int outDev) throws RemoteException;

    /**
     * Code 15; boolean reply.
     */
    boolean isLooping() throws RemoteException;

    /**
     * Code 119; one float.
     */
    void setTempo(float value) throws RemoteException;

    /**
     * Code 106; one int.
     */
    void setTimeout(int timeout) throws RemoteException;

    /**
     * Code 112; one boolean.
     */
    void setRepeat(boolean on) throws RemoteException;

    /**
     * Code 82; string reply.
     */
    String getCurrentArtist() throws RemoteException;

    /**
     * Code 95; float in, int out.
     */
    int computeGain(float paramFloat) throws RemoteException;

    /**
     * Code 61; long reply.
     */
    long getTotalDuration() throws RemoteException;

    /**
     * Code 4; one int.
     */
    void setStartOffset(int paramInt) throws RemoteException;

    /**
     * Code 67, sent one-way: the long is sent and the proxy returns without a reply, so this call
     * cannot report back whether the service acted on it.
     */
    void seekTo2(long timeMs) throws RemoteException;

    /**
     * Code 115; one boolean.
     */
    void setIsolateEnabled(boolean enable) throws RemoteException;

    /**
     * Code 75; the Channel comes behind a presence marker.
     */
    Channel getChannel() throws RemoteException;

    /**
     * Code 51; string reply.
     */
    String getArtistName() throws RemoteException;

    /**
     * Code 33; long reply.
     */
    long getBufferedDuration() throws RemoteException;

    /**
     * Code 37; string reply.
     */
    String getDisplayName() throws RemoteException;

    /**
     * Code 91; int reply. setPlayMode is on code 92.
     */
    int getPlayMode() throws RemoteException;

    /**
     * Code 69; wrapper array reply.
     */
    KGMusicWrapper[] getQueue() throws RemoteException;

    /**
     * Code 155; long reply.
     */
    long getRtmpAccompanyPts() throws RemoteException;

    /**
     * Code 96; float in, int out.
     */
    int computeOverallGain(float value) throws RemoteException;

    /**
     * Code 13; long reply.
     */
    long getElapsedTime() throws RemoteException;

    /**
     * Code 10; one int.
     */
    void setMaxQueue(int queueCt) throws RemoteException;

    /**
     * Code 93; one boolean.
     */
    void setStereo(boolean stereo) throws RemoteException;

    /**
     * Code 26; int reply. getErrorCode is a separate transaction on code 36.
     */
    int getLastError() throws RemoteException;

    /**
     * Code 121; one float.
     */
    void setPreamp(float value) throws RemoteException;

    /**
     * Code 46; one int.
     */
    void setRepeatCount(int count) throws RemoteException;

    /**
     * Code 114; one boolean.
     */
    void setShuffle(boolean b) throws RemoteException;

    /**
     * Code 1, the lowest code in the switch; no arguments.
     */
    void init() throws RemoteException;

    /**
     * Code 27; boolean reply.
     */
    boolean isBuffering() throws RemoteException;

    /**
     * Code 29; boolean reply.
     */
    boolean isInitialized() throws RemoteException;

    /**
     * Code 39; boolean reply.
     */
    boolean isNetPlay() throws RemoteException;

    /**
     * Code 3; boolean reply.
     */
    boolean isPlaying() throws RemoteException;

    /**
     * Code 97; float in, int out.
     */
    int computeVolume(float value) throws RemoteException;

    /**
     * Code 5; one int.
     */
    void setOutputChannel(int paramInt) throws RemoteException;

    /**
     * Code 44; one boolean.
     */
    void setNormalize(boolean normalize) throws RemoteException;

    /**
     * Code 45; int reply.
     */
    int getIndex() throws RemoteException;

    /**
     * Code 98; float in, int out.
     */
    int computePan(float value) throws RemoteException;

    /**
     * Code 8; one int argument. It is separate from play2 on code 40.
     */
    void play(int bufsize) throws RemoteException;

    /**
     * Code 113; one boolean.
     */
    void setEqEnabled(boolean enabled) throws RemoteException;

    /**
     * Code 49; no arguments.
     */
    void flushBuffers() throws RemoteException;

    /**
     * Code 124; one float.
     */
    void setCrossfade(float timeInSec) throws RemoteException;

    /**
     * Code 111; one boolean.
     */
    void setMute(boolean mute) throws RemoteException;

    /**
     * Code 139; an int in, an int array out, null allowed.
     */
    int[] getIndexesAt(int index) throws RemoteException;

    /**
     * Code 78; int reply.
     */
    int getStatus() throws RemoteException;

    /**
     * Code 122; one float.
     */
    void setBalance(float value) throws RemoteException;

    /**
     * Code 71; one int.
     */
    void setTimeStretch(int timeStretchMode) throws RemoteException;

    /**
     * Code 110; one boolean.
     */
    void setMixEnabled(boolean enable) throws RemoteException;

    /**
     * Code 164; int reply.
     */
    int getRepeatMode() throws RemoteException;

    /**
     * Code 151; one boolean.
     */
    void setPaused(boolean b) throws RemoteException;

    /**
     * Code 36; int reply.
     */
    int getErrorCode() throws RemoteException;

    /**
     * Code 70; int reply.
     */
    int getQueueSize2() throws RemoteException;

    /**
     * Code 85; no arguments.
     */
    void clearQueue() throws RemoteException;

    /**
     * Code 90; one int.
     */
    void setSessionId(int paramInt) throws RemoteException;

    /**
     * Code 142; one boolean.
     */
    void setLoop(boolean enable) throws RemoteException;

    /**
     * Code 89; long reply.
     */
    long getBufferPosition() throws RemoteException;

    /**
     * Code 167; one int.
     */
    void setSampleRate(int mode) throws RemoteException;

    /**
     * Code 146; one boolean.
     */
    void setTrafficProtected(boolean enable) throws RemoteException;

    /**
     * Code 25; the KGSong comes behind a presence marker.
     */
    KGSong getCurrentKGSong() throws RemoteException;

    /**
     * Code 50; no arguments.
     */
    void clearHistory() throws RemoteException;

    /**
     * Code 2; no arguments.
     */
    void release() throws RemoteException;

    /**
     * Code 86; long reply.
     */
    long getBytesRead() throws RemoteException;

    /**
     * Code 131; one int.
     */
    void setBitrate(int bitrate) throws RemoteException;

    /**
     * Code 170; one boolean.
     */
    void setEnhancer(boolean enable) throws RemoteException;

    /**
     * Code 138; byte array reply, null allowed.
     */
    byte[] getAudioBuffer() throws RemoteException;

    /**
     * Code 92; one int.
     */
    void setPlayMode(int mode) throws RemoteException;

    /**
     * Code 84; one float.
     */
    void setVolume(float vol) throws RemoteException;

    /**
     * Code 105; one int.
     */
    void setTrack(int tracknum) throws RemoteException;

    /**
     * Code 171; boolean reply.
     */
    boolean isFrozen() throws RemoteException;

    /**
     * Code 56; boolean reply.
     */
    boolean isMuted() throws RemoteException;

    /**
     * Code 108; one int.
     */
    void setLyricOffset(int value) throws RemoteException;

    /**
     * Code 32; boolean reply.
     */
    boolean isEqualizerOn() throws RemoteException;

    /**
     * Code 126; boolean reply.
     */
    boolean isRunning() throws RemoteException;

    /**
     * Code 42; boolean reply.
     */
    boolean isStopped() throws RemoteException;

    /**
     * Code 64; no arguments.
     */
    void pause2() throws RemoteException;

    /**
     * Code 129; one int.
     */
    void setScanMode(int mode) throws RemoteException;

    /**
     * Code 166; it takes an int, where setSpeed on code 127 takes a float.
     */
    void setPlaybackSpeed(int speed) throws RemoteException;

    /**
     * Code 156; boolean reply.
     */
    boolean isSeekable() throws RemoteException;

    /**
     * Code 158; boolean reply.
     */
    boolean isPrepared() throws RemoteException;

    /**
     * Code 79; no arguments.
     */
    void fastForward() throws RemoteException;

    /**
     * Code 9; one int.
     */
    void setPriority(int priority) throws RemoteException;

    /**
     * Code 162; no arguments.
     */
    void prepareNext() throws RemoteException;

    /**
     * Code 168; no arguments.
     */
    void clearPending() throws RemoteException;

    /**
     * Code 125; one float.
     */
    void setFadeLevel(float fade) throws RemoteException;

    /**
     * Code 177, the highest code the switch handles; two booleans, theater first.
     */
    void setPanoramaOutput(boolean theater, boolean extra) throws RemoteException;

    /**
     * The server half. A service subclasses Stub, implements the interface methods and exposes the
     * instance as a binder. Incoming transactions reach onTransact, which calls those methods on
     * this same object.
     */
    abstract class Stub extends Binder implements PlaybackService {
        /**
         * attachInterface stores this object under the descriptor, which lets queryLocalInterface
         * in asInterface hand back the object itself when the caller shares the process. The
         * literal must stay equal to DESCRIPTOR and to the token every proxy writes.
         */
        public Stub() {
            attachInterface(this, "com.zaltatro.common.player.IKugouPlaybackService");
        }

        // Returns the local implementation when in the same process, otherwise a remote proxy.
        public static PlaybackService asInterface(IBinder binder) {
            // A null binder yields null, not a Proxy, so callers must handle a missing service
            // before calling through the result.
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns non-null only for a binder that attached this same
            // descriptor in this process; for a handle to another process it returns null.
            IInterface local = binder.queryLocalInterface("com.zaltatro.common.player.IKugouPlaybackService");
            // The instanceof check stops a local object that is registered under the descriptor
            // but does not implement PlaybackService from being cast; such an object falls through
            // to a Proxy.
            if (local != null && local instanceof PlaybackService) {
                return (PlaybackService) local;
            }
            // A new Proxy is built on each call with a remote binder. It holds nothing but the
            // handle, so several proxies for one binder behave alike.
            return new Proxy(binder);
        }

        /**
         * The Stub is its own binder. Proxy.asBinder returns the remote handle instead, so passing
         * either one across a binder call refers to the same service object.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        // Each call is wrapped so that any failure is passed on unchanged through rethrow.
        private static final java.lang.String DESCRIPTOR = "com.zaltatro.common.player.IKugouPlaybackService";

        /**
         * Runs for each incoming transaction. Returning true marks the code as handled; codes the
         * switch does not list go to Binder.onTransact at the end.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            // Each case reads its arguments in exactly the order the matching Proxy method writes
            // them. If the two drift apart, later values are read from the wrong offsets and
            // Parcel does not necessarily raise an error.
            switch (code)
            {
                // INTERFACE_TRANSACTION is the framework's request for a binder's descriptor, and
                // it is answered without enforceInterface.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case 1:
                {
                    // enforceInterface reads the token the proxy wrote first and throws
                    // SecurityException if it differs from DESCRIPTOR, so arguments are only read
                    // from parcels built for this interface.
                    data.enforceInterface(DESCRIPTOR);
                    this.init();
                    // Void calls still write the exception header: the proxy's readException
                    // consumes it, and without it the reply would be read out of step.
                    reply.writeNoException();
                    return true;
                }
                case 2:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.release();
                    reply.writeNoException();
                    return true;
                }
                case 3:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isPlaying();
                    reply.writeNoException();
                    // The boolean becomes 1 or 0, and the proxy's isPlaying compares the int with
                    // 0, so both sides must keep using an int for it.
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 4:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // The int arrives as the proxy wrote it; for example, setStartOffset(250) on
                    // the client gives _arg0 == 250 here.
                    int _arg0 = data.readInt();
                    this.setStartOffset(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 5:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setOutputChannel(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 6:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.rewind();
                    reply.writeNoException();
                    return true;
                }
                case 7:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.skipNext();
                    reply.writeNoException();
                    return true;
                }
                case 8:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.play(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 9:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setPriority(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 10:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setMaxQueue(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 11:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // Any nonzero int decodes as true, so a sender that wrote 2 would still set
                    // the flag; the proxy sends only 1 or 0.
                    boolean _arg1 = (0 != data.readInt());
                    this.setFlag(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 12:
                {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = this.getDuration2();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case 13:
                {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = this.getElapsedTime();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case 14:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _result = this.getPath();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 15:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isLooping();
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 16:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // createTypedArray reads the length stored by the proxy's writeTypedArray. A
                    // length of -1 gives a null array, so setSongs-style implementations here must
                    // accept null songs.
                    com.zaltatro.android.common.entity.KGSong[] _arg1 = data.createTypedArray(com.zaltatro.android.common.entity.KGSong.CREATOR);
                    boolean _arg2 = (0 != data.readInt());
                    this.insertSongs(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 17:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.zaltatro.android.common.entity.KGSong[] _arg0 = data.createTypedArray(com.zaltatro.android.common.entity.KGSong.CREATOR);
                    boolean _arg1 = (0 != data.readInt());
                    this.setSongs(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 18:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Same array format as for songs: a null array arrives as null, and each
                    // element has its own presence marker, so null entries survive as well.
                    com.zaltatro.framework.service.entity.KGMusicWrapper[] _arg0 = data.createTypedArray(com.zaltatro.framework.service.entity.KGMusicWrapper.CREATOR);
                    boolean _arg1 = (0 != data.readInt());
                    boolean _arg2 = (0 != data.readInt());
                    this.setQueueOptions(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 19:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.zaltatro.framework.service.entity.KGMusicWrapper[] _arg0 = data.createTypedArray(com.zaltatro.framework.service.entity.KGMusicWrapper.CREATOR);
                    boolean _arg1 = (0 != data.readInt());
                    boolean _arg2 = (0 != data.readInt());
                    this.replaceQueue(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 20:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    com.zaltatro.framework.service.entity.KGMusicWrapper[] _arg1 = data.createTypedArray(com.zaltatro.framework.service.entity.KGMusicWrapper.CREATOR);
                    boolean _arg2 = (0 != data.readInt());
                    boolean _arg3 = (0 != data.readInt());
                    this.insertTracks(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case 21:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.zaltatro.framework.service.entity.KGMusicWrapper[] _arg0 = data.createTypedArray(com.zaltatro.framework.service.entity.KGMusicWrapper.CREATOR);
                    boolean _arg1 = (0 != data.readInt());
                    // Two ints follow the boolean, resumePosition first and then startOffset,
                    // matching the order in setQueueWithPosition.
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    this.setQueueWithPosition(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case 22:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.zaltatro.framework.service.entity.KGMusicWrapper[] _arg0 = data.createTypedArray(com.zaltatro.framework.service.entity.KGMusicWrapper.CREATOR);
                    boolean _arg1 = (0 != data.readInt());
                    int _arg2 = data.readInt();
                    boolean _arg3 = (0 != data.readInt());
                    // The four values are read as array, boolean, int, boolean; the returned
                    // string is written with writeString and may be null.
                    java.lang.String _result = this.buildQueueJson(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 23:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.zaltatro.common.player.manager.IPlayStateListener _arg0;
                    // The listener arrives as a binder reference and is converted with
                    // IPlayStateListener.Stub.asInterface before the call.
                    _arg0 = com.zaltatro.common.player.manager.IPlayStateListener.Stub.asInterface(data.readStrongBinder());
                    this.registerPlayStateListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 24:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.zaltatro.common.player.manager.IPlayStateListener _arg0;
                    _arg0 = com.zaltatro.common.player.manager.IPlayStateListener.Stub.asInterface(data.readStrongBinder());
                    this.removePlayStateListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 25:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.zaltatro.android.common.entity.KGSong _result = this.getCurrentKGSong();
                    reply.writeNoException();
                    // A null result is written as the single int 0; otherwise 1 precedes the
                    // object. The proxy reads that marker before deciding whether to call
                    // KGSong.CREATOR.
                    if ((_result != null))
                    {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells the Parcelable it is being written
                        // as a method result, a flag it may take into account while writing
                        // itself.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 26:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getLastError();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 27:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isBuffering();
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 28:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isFading();
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 29:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isInitialized();
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 30:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.interceptPlay();
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 31:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.hasNext();
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 32:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isEqualizerOn();
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 33:
                {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = this.getBufferedDuration();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case 34:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isPreparing();
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 35:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _result = this.getCurrentHash();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 36:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getErrorCode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 37:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _result = this.getDisplayName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 38:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = this.seekTo(_arg0);
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 39:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isNetPlay();
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 40:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.play2();
                    reply.writeNoException();
                    return true;
                }
                case 41:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.stop2();
                    reply.writeNoException();
                    return true;
                }
                case 42:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isStopped();
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 43:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isFavorite();
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 44:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.setNormalize(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 45:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getIndex();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 46:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setRepeatCount(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 47:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // createStringArray gives null when the proxy wrote a null array.
                    java.lang.String[] _arg0 = data.createStringArray();
                    int _result = this.addPaths(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 48:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.playNext();
                    reply.writeNoException();
                    return true;
                }
                case 49:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.flushBuffers();
                    reply.writeNoException();
                    return true;
                }
                case 50:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearHistory();
                    reply.writeNoException();
                    return true;
                }
                case 51:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _result = this.getArtistName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 52:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.zaltatro.common.musicfees.mediastore.entity.HashOffset _result = this.getHashOffset();
                    reply.writeNoException();
                    // HashOffset uses the same presence-marker scheme as the KGSong result on code
                    // 25.
                    if ((_result != null))
                    {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 53:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    boolean _result = this.hasOption(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 54:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _result = this.getLyricText();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 55:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.zaltatro.framework.service.entity.KGMusicWrapper[] _arg0 = data.createTypedArray(com.zaltatro.framework.service.entity.KGMusicWrapper.CREATOR);
                    this.updateListenPart(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 56:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isMuted();
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 57:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    boolean _arg2 = (0 != data.readInt());
                    this.setOption(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 58:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    this.updateTag(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 59:
                {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = this.getCurrentPosition2();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case 60:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.zaltatro.framework.service.entity.KGMusicWrapper _result = this.getCurrentSong();
                    reply.writeNoException();
                    if ((_result != null))
                    {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 61:
                {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = this.getTotalDuration();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case 62:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _result = this.getScore(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 63:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // A null long array from the proxy arrives as null.
                    long[] _arg0 = data.createLongArray();
                    int _result = this.removeIds(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 64:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.pause2();
                    reply.writeNoException();
                    return true;
                }
                case 65:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.setLooping(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Code 66 arrives one-way: the proxy passes no reply parcel and does not wait, so
                // nothing after setTag reaches the caller.
                case 66:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    this.setTag(_arg0, _arg1);
                    // no reply is written for this call
                    return true;
                }
                // Code 67 is also one-way. The long is read with readLong to match the proxy's
                // writeLong, and the caller has already returned by the time seekTo2 runs.
                case 67:
                {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    this.seekTo2(_arg0);
                    // no reply is written for this call
                    return true;
                }
                case 68:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    com.zaltatro.framework.service.entity.KGMusicWrapper[] _result = this.getQueueRange(_arg0, _arg1);
                    reply.writeNoException();
                    // writeTypedArray writes -1 for a null array, and the proxy's createTypedArray
                    // turns that back into null.
                    reply.writeTypedArray(_result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case 69:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.zaltatro.framework.service.entity.KGMusicWrapper[] _result = this.getQueue();
                    reply.writeNoException();
                    reply.writeTypedArray(_result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case 70:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getQueueSize2();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 71:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setTimeStretch(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 72:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.zaltatro.framework.service.entity.KGMusicWrapper[] _arg0 = data.createTypedArray(com.zaltatro.framework.service.entity.KGMusicWrapper.CREATOR);
                    this.setQueue(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 73:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.zaltatro.framework.service.entity.KGMusicWrapper[] _result = this.getPlaylist();
                    reply.writeNoException();
                    reply.writeTypedArray(_result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case 74:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.zaltatro.android.common.entity.Channel _arg0;
                    // Reads the marker the proxy wrote for a nullable Channel; 0 means the client
                    // passed null.
                    if ((0 != data.readInt()))
                    {
                        _arg0 = com.zaltatro.android.common.entity.Channel.CREATOR.createFromParcel(data);
                    }
                    else
                    {
                        _arg0 = null;
                    }
                    this.setChannel(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 75:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.zaltatro.android.common.entity.Channel _result = this.getChannel();
                    reply.writeNoException();
                    if ((_result != null))
                    {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 76:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _result = this.getAlbumName2();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 77:
                {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    this.reportPlay(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 78:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 79:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.fastForward();
                    reply.writeNoException();
                    return true;
                }
                case 80:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setOutputDevice(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 81:
                {
                    data.enforceInterface(DESCRIPTOR);
                    android.content.Intent _arg0;
                    // The Intent uses the same marker scheme, and Intent.CREATOR reads the rest
                    // only when the marker is nonzero.
                    if ((0 != data.readInt()))
                    {
                        _arg0 = android.content.Intent.CREATOR.createFromParcel(data);
                    }
                    else
                    {
                        _arg0 = null;
                    }
                    this.handleIntent(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 82:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _result = this.getCurrentArtist();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 83:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _result = this.getFileHash();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 84:
                {
                    data.enforceInterface(DESCRIPTOR);
                    float _arg0 = data.readFloat();
                    this.setVolume(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 85:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearQueue();
                    reply.writeNoException();
                    return true;
                }
                case 86:
                {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = this.getBytesRead();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case 87:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getPlayedCount();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 88:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.zaltatro.common.player.manager.IKGLyricChangeListener _arg0;
                    // The lyric listener binder comes first and the int after it, the order in
                    // which the proxy wrote them.
                    _arg0 = com.zaltatro.common.player.manager.IKGLyricChangeListener.Stub.asInterface(data.readStrongBinder());
                    int _arg1 = data.readInt();
                    boolean _result = this.addLyricListener(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 89:
                {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = this.getBufferPosition();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case 90:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setSessionId(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 91:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getPlayMode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 92:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setPlayMode(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 93:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.setStereo(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 94:
                {
                    data.enforceInterface(DESCRIPTOR);
                    float _arg0 = data.readFloat();
                    int _result = this.computeTempo(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 95:
                {
                    data.enforceInterface(DESCRIPTOR);
                    float _arg0 = data.readFloat();
                    int _result = this.computeGain(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 96:
                {
                    data.enforceInterface(DESCRIPTOR);
                    float _arg0 = data.readFloat();
                    int _result = this.computeOverallGain(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 97:
                {
                    data.enforceInterface(DESCRIPTOR);
                    float _arg0 = data.readFloat();
                    int _result = this.computeVolume(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 98:
                {
                    data.enforceInterface(DESCRIPTOR);
                    float _arg0 = data.readFloat();
                    int _result = this.computePan(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 99:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    float _arg3 = data.readFloat();
                    int _result = this.applyGain(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 100:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    this.setSource(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 101:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    this.setRange(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 102:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    byte[] _arg2;
                    // createByteArray returns null for a null array from the proxy.
                    _arg2 = data.createByteArray();
                    this.writeBuffer(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 103:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    float[] _arg2;
                    _arg2 = data.createFloatArray();
                    float[] _arg3;
                    // The second float array is read right after the first, so xs and ys keep
                    // their roles only while the proxy writes them in that order.
                    _arg3 = data.createFloatArray();
                    this.setCurve(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case 104:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int[] _arg0;
                    // A null int array from the proxy arrives as null.
                    _arg0 = data.createIntArray();
                    this.setPlayOrder(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 105:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setTrack(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 106:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setTimeout(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 107:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setPitch(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 108:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setLyricOffset(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 109:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.setDucking(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 110:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.setMixEnabled(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 111:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.setMute(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 112:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.setRepeat(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 113:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.setEqEnabled(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 114:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.setShuffle(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 115:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.setIsolateEnabled(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 116:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.setKeepScreenOn(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 117:
                {
                    data.enforceInterface(DESCRIPTOR);
                    float _arg0 = data.readFloat();
                    float _arg1 = data.readFloat();
                    float _arg2 = data.readFloat();
                    this.setEqualizer3(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 118:
                {
                    data.enforceInterface(DESCRIPTOR);
                    float _arg0 = data.readFloat();
                    float _arg1 = data.readFloat();
                    this.setPan(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 119:
                {
                    data.enforceInterface(DESCRIPTOR);
                    float _arg0 = data.readFloat();
                    this.setTempo(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 120:
                {
                    data.enforceInterface(DESCRIPTOR);
                    float _arg0 = data.readFloat();
                    this.setRate(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 121:
                {
                    data.enforceInterface(DESCRIPTOR);
                    float _arg0 = data.readFloat();
                    this.setPreamp(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 122:
                {
                    data.enforceInterface(DESCRIPTOR);
                    float _arg0 = data.readFloat();
                    this.setBalance(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 123:
                {
                    data.enforceInterface(DESCRIPTOR);
                    float _arg0 = data.readFloat();
                    this.setGain(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 124:
                {
                    data.enforceInterface(DESCRIPTOR);
                    float _arg0 = data.readFloat();
                    this.setCrossfade(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 125:
                {
                    data.enforceInterface(DESCRIPTOR);
                    float _arg0 = data.readFloat();
                    this.setFadeLevel(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 126:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isRunning();
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 127:
                {
                    data.enforceInterface(DESCRIPTOR);
                    float _arg0 = data.readFloat();
                    this.setSpeed(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 128:
                {
                    data.enforceInterface(DESCRIPTOR);
                    float _arg0 = data.readFloat();
                    float _arg1 = data.readFloat();
                    float _arg2 = data.readFloat();
                    int _arg3 = data.readInt();
                    this.setReverb(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case 129:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setScanMode(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 130:
                {
                    data.enforceInterface(DESCRIPTOR);
                    float _arg0 = data.readFloat();
                    float _arg1 = data.readFloat();
                    float _arg2 = data.readFloat();
                    int _arg3 = data.readInt();
                    int _arg4 = data.readInt();
                    float _arg5 = data.readFloat();
                    int _result = this.applyEffect(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 131:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setBitrate(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 132:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    float _arg1 = data.readFloat();
                    float _arg2 = data.readFloat();
                    float _arg3 = data.readFloat();
                    this.setEffectParam(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case 133:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    this.setSlot(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 134:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    float _arg1 = data.readFloat();
                    this.setBandGain(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 135:
                {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    this.setBuffer(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 136:
                {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    // The bytes are passed to decodeIndexes untouched, and the reply carries the
                    // resulting int array, or -1 when it is null.
                    int[] _result = this.decodeIndexes(_arg0);
                    reply.writeNoException();
                    reply.writeIntArray(_result);
                    return true;
                }
                case 137:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int[] _arg0;
                    _arg0 = data.createIntArray();
                    this.setIndexes(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 138:
                {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _result = this.getAudioBuffer();
                    reply.writeNoException();
                    // writeByteArray writes -1 for null, so a null buffer reaches the client as
                    // null.
                    reply.writeByteArray(_result);
                    return true;
                }
                case 139:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int[] _result = this.getIndexesAt(_arg0);
                    reply.writeNoException();
                    reply.writeIntArray(_result);
                    return true;
                }
                case 140:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.resume();
                    reply.writeNoException();
                    return true;
                }
                case 141:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isRepeating();
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 142:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.setLoop(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 143:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String[] _arg2;
                    _arg2 = data.createStringArray();
                    int _result = this.queryTracks(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 144:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    java.lang.String _arg3 = data.readString();
                    int _result = this.registerClient(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 145:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isOffline();
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 146:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.setTrafficProtected(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 147:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setMode(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 148:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getRepeatCount();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 149:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int[] _arg0;
                    _arg0 = data.createIntArray();
                    this.removeIndexes(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 150:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isPaused();
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 151:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.setPaused(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 152:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.zaltatro.common.player.manager.IPlayStateListener _arg0;
                    _arg0 = com.zaltatro.common.player.manager.IPlayStateListener.Stub.asInterface(data.readStrongBinder());
                    this.unregisterPlayStateListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 153:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isCompleted();
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 154:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.playPrevious();
                    reply.writeNoException();
                    return true;
                }
                case 155:
                {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = this.getRtmpAccompanyPts();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case 156:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isSeekable();
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 157:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isRecording();
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 158:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isPrepared();
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 159:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    this.setCurrentIndex(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 160:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isShuffle();
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 161:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    this.setStreamRange(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 162:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.prepareNext();
                    reply.writeNoException();
                    return true;
                }
                case 163:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setAudioSource(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 164:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getRepeatMode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 165:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.zaltatro.android.priribex.player.PriribexInfo _arg0;
                    if ((0 != data.readInt()))
                    {
                        // The nullable PriribexInfo uses the same 1 or 0 marker as Channel and
                        // Intent.
                        _arg0 = com.zaltatro.android.priribex.player.PriribexInfo.CREATOR.createFromParcel(data);
                    }
                    else
                    {
                        _arg0 = null;
                    }
                    boolean _result = this.isInPriribex(_arg0);
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 166:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setPlaybackSpeed(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 167:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setSampleRate(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 168:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearPending();
                    reply.writeNoException();
                    return true;
                }
                case 169:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.zaltatro.android.priribex.player.PriribexInfo _arg0;
                    if ((0 != data.readInt()))
                    {
                        _arg0 = com.zaltatro.android.priribex.player.PriribexInfo.CREATOR.createFromParcel(data);
                    }
                    else
                    {
                        _arg0 = null;
                    }
                    app.priribex.player.PriribexPlayerCallback _arg1;
                    // The callback binder sits between the info and the tag, so joinPriribex's
                    // three arguments must be read in this order.
                    _arg1 = app.priribex.player.PriribexPlayerCallback.Stub.asInterface(data.readStrongBinder());
                    java.lang.String _arg2 = data.readString();
                    this.joinPriribex(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 170:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.setEnhancer(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 171:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isFrozen();
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 172:
                {
                    data.enforceInterface(DESCRIPTOR);
                    app.priribex.player.PriribexVoicePlayCallback _arg0;
                    // The voice callback arrives as a binder and is typed with
                    // PriribexVoicePlayCallback.Stub.asInterface.
                    _arg0 = app.priribex.player.PriribexVoicePlayCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 173:
                {
                    data.enforceInterface(DESCRIPTOR);
                    app.priribex.player.PriribexVoicePlayCallback _arg0;
                    _arg0 = app.priribex.player.PriribexVoicePlayCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 174:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    java.lang.String _arg2 = data.readString();
                    this.setItemTitle(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 175:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    long _arg1 = data.readLong();
                    int _arg2 = data.readInt();
                    java.lang.String _arg3 = data.readString();
                    int _result = this.addToQueue(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 176:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    android.os.Bundle _arg1;
                    // The Bundle follows the command int and its own presence marker; a marker of
                    // 0 passes null extras.
                    if ((0 != data.readInt()))
                    {
                        _arg1 = android.os.Bundle.CREATOR.createFromParcel(data);
                    }
                    else
                    {
                        _arg1 = null;
                    }
                    int _result = this.sendCommand(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 177:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Two booleans, theater then extra, read in the order the proxy writes them.
                    boolean _arg0 = 0 != data.readInt();
                    boolean _arg1 = 0 != data.readInt();
                    this.setPanoramaOutput(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes outside the switch fall through to Binder.onTransact, which handles framework
            // codes and otherwise returns false to report the code as unrecognised.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Passes a failure from a proxy call on to the caller: a RemoteException is returned to be
         * thrown, unchecked exceptions and errors are thrown as they are, and any other Throwable
         * is wrapped in a RemoteException.
         */
        static RemoteException rethrow(Throwable thrown) {
            // For example, DeadObjectException, raised when the service process has died, is a
            // RemoteException; it is returned here for the proxy's catch block to throw.
            if (thrown instanceof RemoteException) {
                return (RemoteException) thrown;
            }
            // For example, a SecurityException or IllegalStateException re-raised by readException
            // is thrown directly and keeps its original type for the caller.
            if (thrown instanceof RuntimeException) {
                throw (RuntimeException) thrown;
            }
            // Errors such as OutOfMemoryError also pass through unchanged.
            if (thrown instanceof Error) {
                throw (Error) thrown;
            }
            // The interface methods declare only RemoteException, so any other checked exception
            // has to be wrapped; String.valueOf(thrown) supplies the message.
            RemoteException wrapped = new RemoteException(String.valueOf(thrown));
            // initCause keeps the original as getCause(), so its stack trace stays reachable from
            // the wrapper.
            wrapped.initCause(thrown);
            return wrapped;
        }

        /**
         * Delegates to rethrow with the same result; proxy methods use the two names
         * interchangeably.
         */
        static RemoteException rethrow$(Throwable thrown) {
            return rethrow(thrown);
        }

        /**
         * The client half. Each method packs its arguments for one transaction on remote and
         * unpacks the reply. It keeps no state besides the handle, so calls are independent; most
         * use flags 0 and block the calling thread until the service has finished.
         */
        public static class Proxy implements PlaybackService {
            /**
             * The binder every transaction goes to; asBinder hands it out unchanged. The field is
             * public and not final, so reassigning it redirects later calls.
             */
            public IBinder remote;

            /**
             * Called from Stub.asInterface when the binder is not local; the handle is stored
             * without any check.
             */
            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Pattern shared by the synchronous methods below: obtain a data parcel and a reply
             * parcel, write the token, transact with flags 0, call readException so that a
             * service-side exception is thrown here, then read the result. Both parcels are
             * recycled in finally, even when the transaction throws.
             */
            @Override
            public boolean isSeekable() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        // The token written first is the same string onTransact passes to
                        // enforceInterface; here it goes through OaidMonitor.writeParcelToken
                        // rather than Parcel.writeInterfaceToken.
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // With flags 0 the call is synchronous: the thread waits here until
                        // onTransact on the service side has returned.
                        OaidMonitor.binderTransact(remote, 156, _data, _reply, 0);
                        // readException must come before readInt, because the reply starts with
                        // the exception header written on the service side.
                        _reply.readException();
                        // The service writes 1 or 0; any nonzero value reads as true.
                        return _reply.readInt() != 0;
                    } finally {
                        // The reply is recycled before the data parcel. The boolean has already
                        // been read, so recycling cannot change it.
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    // Any Throwable from the block, including a RemoteException from the
                    // transaction, goes through rethrow, which itself throws unchecked ones.
                    throw rethrow(thrown);
                }
            }

            /**
             * No arguments; a reply of 1 returns true and 0 returns false.
             */
            @Override
            public boolean isLooping() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 15, _data, _reply, 0);
                        _reply.readException();
                        return _reply.readInt() != 0;
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * Returns readInt() != 0; for example, a reply of 1 gives true and 0 gives false.
             */
            @Override
            public boolean isCompleted() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 153, _data, _reply, 0);
                        _reply.readException();
                        return _reply.readInt() != 0;
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * A void call still requests a reply and calls readException, so a service-side
             * exception reaches the caller even though nothing else is read.
             */
            @Override
            public void prepareNext() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 162, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * Boolean getter: only the token goes out, and a single int comes back.
             */
            @Override
            public boolean isFavorite() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 43, _data, _reply, 0);
                        _reply.readException();
                        return _reply.readInt() != 0;
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * Void with no arguments; the caller still blocks until the service returns, because
             * the flags are 0.
             */
            @Override
            public void skipNext() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 7, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * readLong consumes eight bytes after the header, matching the writeLong in the
             * service's case for code 59.
             */
            @Override
            public long getCurrentPosition2() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 59, _data, _reply, 0);
                        _reply.readException();
                        return _reply.readLong();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * The boolean is decoded as the reply int compared with 0.
             */
            @Override
            public boolean isShuffle() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 160, _data, _reply, 0);
                        _reply.readException();
                        return _reply.readInt() != 0;
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * Same no-argument boolean round trip as isSeekable, on its own code.
             */
            @Override
            public boolean isPrepared() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 158, _data, _reply, 0);
                        _reply.readException();
                        return _reply.readInt() != 0;
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * No arguments and no result; an exception recorded by the service is still thrown
             * here by readException.
             */
            @Override
            public void resume() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 140, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * readString returns null when the service wrote null, so callers must allow a null
             * text.
             */
            @Override
            public String getLyricText() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 54, _data, _reply, 0);
                        _reply.readException();
                        return _reply.readString();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public HashOffset getHashOffset() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 52, _data, _reply, 0);
                        _reply.readException();
                        // The marker decides: 0 returns null without touching HashOffset.CREATOR,
                        // and a nonzero marker builds the object from the rest of the reply.
                        return _reply.readInt() != 0 ? HashOffset.CREATOR.createFromParcel(_reply) : null;
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * No arguments and a void reply.
             */
            @Override
            public void pause2() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 64, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * Returns the int exactly as the service wrote it; the transport does not check its
             * range.
             */
            @Override
            public int getRepeatMode() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 164, _data, _reply, 0);
                        _reply.readException();
                        return _reply.readInt();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * The boolean is decoded from one int.
             */
            @Override
            public boolean isMuted() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 56, _data, _reply, 0);
                        _reply.readException();
                        return _reply.readInt() != 0;
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * The boolean is decoded from one int; the matching setter, setPaused, is on code 151.
             */
            @Override
            public boolean isPaused() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 150, _data, _reply, 0);
                        _reply.readException();
                        return _reply.readInt() != 0;
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * The string result may be null.
             */
            @Override
            public String getCurrentHash() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 35, _data, _reply, 0);
                        _reply.readException();
                        return _reply.readString();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * The boolean is decoded from one int.
             */
            @Override
            public boolean isRepeating() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 141, _data, _reply, 0);
                        _reply.readException();
                        return _reply.readInt() != 0;
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * The boolean is decoded from one int.
             */
            @Override
            public boolean isStopped() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 42, _data, _reply, 0);
                        _reply.readException();
                        return _reply.readInt() != 0;
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * Void with no arguments, waiting for the service to finish.
             */
            @Override
            public void stop2() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 41, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * The boolean is decoded from one int.
             */
            @Override
            public boolean hasNext() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 31, _data, _reply, 0);
                        _reply.readException();
                        return _reply.readInt() != 0;
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * A long is read after the exception header.
             */
            @Override
            public long getTotalDuration() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 61, _data, _reply, 0);
                        _reply.readException();
                        return _reply.readLong();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public KGMusicWrapper[] getPlaylist() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 73, _data, _reply, 0);
                        _reply.readException();
                        // createTypedArray returns null when the service wrote a null array, and
                        // yields null entries wherever an element's marker was 0.
                        return _reply.createTypedArray(KGMusicWrapper.CREATOR);
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * The string result may be null.
             */
            @Override
            public String getAlbumName2() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 76, _data, _reply, 0);
                        _reply.readException();
                        return _reply.readString();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * Void with no arguments.
             */
            @Override
            public void playNext() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 48, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * Void with no arguments.
             */
            @Override
            public void playPrevious() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 154, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * The string result may be null.
             */
            @Override
            public String getFileHash() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 83, _data, _reply, 0);
                        _reply.readException();
                        return _reply.readString();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void setFlag(int index, boolean flag) throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // The two values are written after the token in the order the service's
                        // case for code 11 reads them; setFlag(3, true) sends 3 and then 1.
                        _data.writeInt(index);
                        _data.writeInt(flag ? 1 : 0);
                        OaidMonitor.binderTransact(remote, 11, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * Returns the remote handle, not this proxy, so a caller that passes it on hands over
             * the service's own binder.
             */
            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void replaceQueue(KGMusicWrapper[] tracks, boolean play, boolean cancelDownload) throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // writeTypedArray with flags 0 writes -1 for a null array, or the length
                        // followed by a 1 or 0 marker and the contents of each element.
                        _data.writeTypedArray(tracks, 0);
                        _data.writeInt(play ? 1 : 0);
                        _data.writeInt(cancelDownload ? 1 : 0);
                        OaidMonitor.binderTransact(remote, 19, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * The string result may be null.
             */
            @Override
            public String getPath() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 14, _data, _reply, 0);
                        _reply.readException();
                        return _reply.readString();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public int computeVolume(float value) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        // The float follows the token, and the int reply after the header is
                        // returned as is; computeVolume(0.5f) sends 0.5.
                        data.writeFloat(value);
                        OaidMonitor.binderTransact(remote,97,data,reply,0);
                        reply.readException();
                        return reply.readInt();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void insertSongs(int startIndex, KGSong[] songs, boolean shuffle) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        // The order is int, array, boolean; for example, insertSongs(2, songs,
                        // false) writes 2, the array, then 0.
                        data.writeInt(startIndex);
                        data.writeTypedArray(songs,0);
                        data.writeInt(shuffle?1:0);
                        OaidMonitor.binderTransact(remote,16,data,reply,0);
                        reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void updateListenPart(KGMusicWrapper[] wrappers) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        // The array is the only payload, and a null array is sent as -1.
                        data.writeTypedArray(wrappers,0);
                        OaidMonitor.binderTransact(remote,55,data,reply,0);
                        reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void setSongs(KGSong[] songs, boolean shuffle) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        // The array comes first and then the shuffle flag as 1 or 0.
                        data.writeTypedArray(songs,0);
                        data.writeInt(shuffle?1:0);
                        OaidMonitor.binderTransact(remote,17,data,reply,0);
                        reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void setRepeatCount(int count) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        // The count is sent unchanged, negative values included; the transport
                        // applies no range check.
                        data.writeInt(count);
                        OaidMonitor.binderTransact(remote,46,data,reply,0);
                        reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * Returns the int the service wrote, with no local caching, so each call makes a fresh
             * transaction.
             */
            @Override
            public int getQueueSize2() throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote,70,data,reply,0);
                        reply.readException();
                        return reply.readInt();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * One-way call: only a data parcel is obtained, the reply argument is null, and there
             * is no readException because nothing comes back.
             */
            @Override
            public void seekTo2(long timeMs) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        data.writeLong(timeMs);
                        // FLAG_ONEWAY lets the transaction return without waiting for the service
                        // to run seekTo2.
                        OaidMonitor.binderTransact(remote,67,data,null,Binder.FLAG_ONEWAY);
                    } finally {
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public int getScore(int start, int end) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        // start is written before end, so getScore(10, 20) arrives at the service
                        // with _arg0 10 and _arg1 20.
                        data.writeInt(start);
                        data.writeInt(end);
                        OaidMonitor.binderTransact(remote,62,data,reply,0);
                        reply.readException();
                        return reply.readInt();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void setTimeout(int timeout) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        // The timeout int is sent as given; its unit is decided by the service.
                        data.writeInt(timeout);
                        OaidMonitor.binderTransact(remote,106,data,reply,0);
                        reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void setLoop(boolean enable) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        // The flag goes as 1 for true and 0 for false.
                        data.writeInt(enable?1:0);
                        OaidMonitor.binderTransact(remote,142,data,reply,0);
                        reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * A long is read after the exception header.
             */
            @Override
            public long getBufferPosition() throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote,89,data,reply,0);
                        reply.readException();
                        return reply.readLong();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void setMute(boolean mute) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        // The flag goes as 1 for true and 0 for false.
                        data.writeInt(mute?1:0);
                        OaidMonitor.binderTransact(remote,111,data,reply,0);
                        reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void setKeepScreenOn(boolean keep) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        // The flag goes as 1 for true and 0 for false.
                        data.writeInt(keep?1:0);
                        OaidMonitor.binderTransact(remote,116,data,reply,0);
                        reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void setEnhancer(boolean enable) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        // The flag goes as 1 for true and 0 for false.
                        data.writeInt(enable?1:0);
                        OaidMonitor.binderTransact(remote,170,data,reply,0);
                        reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public boolean isRunning() throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote,126,data,reply,0);
                        reply.readException();
                        // A nonzero reply int gives true.
                        return reply.readInt()!=0;
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public int[] getIndexesAt(int index) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        data.writeInt(index);
                        OaidMonitor.binderTransact(remote,139,data,reply,0);
                        reply.readException();
                        // createIntArray returns null when the service wrote a null array (length
                        // -1).
                        return reply.createIntArray();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public boolean isFrozen() throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote,171,data,reply,0);
                        reply.readException();
                        // A nonzero reply int gives true.
                        return reply.readInt()!=0;
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public int computeOverallGain(float value) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        // The float is written after the token, and one int comes back.
                        data.writeFloat(value);
                        OaidMonitor.binderTransact(remote,96,data,reply,0);
                        reply.readException();
                        return reply.readInt();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void setGain(float value) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        // One float, with no result.
                        data.writeFloat(value);
                        OaidMonitor.binderTransact(remote,123,data,reply,0);
                        reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void setBitrate(int bitrate) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        // One int, with no result.
                        data.writeInt(bitrate);
                        OaidMonitor.binderTransact(remote,131,data,reply,0);
                        reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public int computePan(float value) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        // Float in, int out, like the other compute methods.
                        data.writeFloat(value);
                        OaidMonitor.binderTransact(remote,98,data,reply,0);
                        reply.readException();
                        return reply.readInt();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void setMixEnabled(boolean enable) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        // The flag goes as 1 or 0.
                        data.writeInt(enable?1:0);
                        OaidMonitor.binderTransact(remote,110,data,reply,0);
                        reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void setStereo(boolean stereo) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        // The flag goes as 1 or 0.
                        data.writeInt(stereo?1:0);
                        OaidMonitor.binderTransact(remote,93,data,reply,0);
                        reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void setBalance(float value) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        // One float, with no result.
                        data.writeFloat(value);
                        OaidMonitor.binderTransact(remote,122,data,reply,0);
                        reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void setPlaybackSpeed(int speed) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        // The speed goes as an int, unlike setSpeed, which writes a float.
                        data.writeInt(speed);
                        OaidMonitor.binderTransact(remote,166,data,reply,0);
                        reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void setAudioSource(int source) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        // One int, with no result.
                        data.writeInt(source);
                        OaidMonitor.binderTransact(remote,163,data,reply,0);
                        reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void updateTag(String artist, String album, int track) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        // Two strings and then an int; updateTag(null, null, 1) is allowed on the
                        // wire and arrives as two nulls and 1.
                        data.writeString(artist);
                        data.writeString(album);
                        data.writeInt(track);
                        OaidMonitor.binderTransact(remote,58,data,reply,0);
                        reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void setTrafficProtected(boolean enable) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        // The flag goes as 1 or 0.
                        data.writeInt(enable?1:0);
                        OaidMonitor.binderTransact(remote,146,data,reply,0);
                        reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void setIsolateEnabled(boolean enable) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        // The flag goes as 1 or 0.
                        data.writeInt(enable?1:0);
                        OaidMonitor.binderTransact(remote,115,data,reply,0);
                        reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void setPreamp(float value) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        // One float, with no result.
                        data.writeFloat(value);
                        OaidMonitor.binderTransact(remote,121,data,reply,0);
                        reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * The same pattern as above, but failures go through rethrow$, which has the same
             * effect as rethrow.
             */
            @Override
            public int getLastError() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 26, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        return localParcel2.readInt();
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public int computeGain(float paramFloat) throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        // The float argument follows the token, and the int after the header is
                        // returned.
                        localParcel1.writeFloat(paramFloat);
                        OaidMonitor.binderTransact(this.remote, 95, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        return localParcel2.readInt();
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void play(int bufsize) throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        // The int argument follows the token; play(4096) arrives at the service as
                        // 4096.
                        localParcel1.writeInt(bufsize);
                        OaidMonitor.binderTransact(this.remote, 8, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public boolean interceptPlay() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 30, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        // The int-to-boolean step written out: a reply of 0 returns false, and any
                        // other value, such as 1 or 7, returns true, the same rule as readInt() !=
                        // 0 elsewhere.
                        int i = localParcel2.readInt();
                        boolean bool = false;
                        if (i == 0) {
                            return bool;
                        }
                        bool = true;
                        return bool;
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void setPitch(int paramInt) throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        // One int, with no result.
                        localParcel1.writeInt(paramInt);
                        OaidMonitor.binderTransact(this.remote, 107, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public String getCurrentArtist() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 82, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        // The string result may be null.
                        return localParcel2.readString();
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void setStartOffset(int paramInt) throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        // One int, with no result.
                        localParcel1.writeInt(paramInt);
                        OaidMonitor.binderTransact(this.remote, 4, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public Channel getChannel() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 75, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        Channel localChannel;
                        // A marker of 0 gives a null Channel; otherwise Channel.CREATOR reads the
                        // rest of the reply.
                        if (localParcel2.readInt() != 0) {
                            localChannel = Channel.CREATOR.createFromParcel(localParcel2);
                        } else {
                            localChannel = null;
                        }
                        return localChannel;
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public String getArtistName() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 51, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        // The string result may be null.
                        return localParcel2.readString();
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public long getBufferedDuration() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 33, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        // A long is read after the header.
                        return localParcel2.readLong();
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            /**
             * The same flow with differently named locals: the data parcel is parcel and the reply
             * is reply.
             */
            @Override
            public String getDisplayName() throws RemoteException {
                try {
                    Parcel parcel = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(parcel, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 37, parcel, reply, 0);
                        reply.readException();
                        return reply.readString();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(parcel);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public int getPlayMode() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 91, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        // Returns the int as written by the service.
                        return localParcel2.readInt();
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public KGMusicWrapper[] getQueue() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 69, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        // createTypedArray returns null for a null array from the service.
                        KGMusicWrapper[] wrappers = localParcel2
                                .createTypedArray(KGMusicWrapper.CREATOR);
                        return wrappers;
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public long getRtmpAccompanyPts() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 155, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        // A long is read after the header.
                        return localParcel2.readLong();
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void setOutputChannel(int paramInt) throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        // One int, with no result.
                        localParcel1.writeInt(paramInt);
                        OaidMonitor.binderTransact(this.remote, 5, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public int getStatus() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 78, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        // Returns the int as written by the service.
                        return localParcel2.readInt();
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void setSessionId(int paramInt) throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        // One int, with no result.
                        localParcel1.writeInt(paramInt);
                        OaidMonitor.binderTransact(this.remote, 90, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void init() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        // Code 1 with only the token; readException surfaces any exception init
                        // threw on the service side.
                        OaidMonitor.binderTransact(this.remote, 1, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public boolean isBuffering() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 27, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        // Long form of readInt() != 0: a reply of 0 gives false, anything else
                        // gives true.
                        int i = localParcel2.readInt();
                        boolean bool = false;
                        if (i == 0) {
                            return bool;
                        }
                        bool = true;
                        return bool;
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public boolean isInitialized() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 29, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        // Long form of readInt() != 0.
                        int i = localParcel2.readInt();
                        boolean bool = false;
                        if (i == 0) {
                            return bool;
                        }
                        bool = true;
                        return bool;
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public boolean isNetPlay() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 39, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        // Long form of readInt() != 0.
                        int i = localParcel2.readInt();
                        boolean bool = false;
                        if (i == 0) {
                            return bool;
                        }
                        bool = true;
                        return bool;
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public boolean isPlaying() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 3, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        // Long form of readInt() != 0; for a reply of 1 the branch falls through
                        // to true.
                        int i = localParcel2.readInt();
                        boolean bool = false;
                        if (i == 0) {
                            return bool;
                        }
                        bool = true;
                        return bool;
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public int computeTempo(float paramFloat) throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        // The float goes in and the int after the header comes back.
                        localParcel1.writeFloat(paramFloat);
                        OaidMonitor.binderTransact(this.remote, 94, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        return localParcel2.readInt();
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public int getErrorCode() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 36, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        // Returns the int as written by the service; it is a separate transaction
                        // from getLastError.
                        return localParcel2.readInt();
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void setLooping(boolean looping) throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        // The flag goes as 1 or 0, and this method passes remote without the this.
                        // prefix, which refers to the same field.
                        localParcel1.writeInt(looping ? 1 : 0);
                        OaidMonitor.binderTransact(remote, 65, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void clearQueue() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        // Void with no arguments.
                        OaidMonitor.binderTransact(this.remote, 85, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public int getRepeatCount() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 148, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        // Returns the int as written by the service.
                        return localParcel2.readInt();
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void setEqEnabled(boolean enabled) throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        // The flag goes as 1 or 0.
                        localParcel1.writeInt(enabled ? 1 : 0);
                        OaidMonitor.binderTransact(this.remote, 113, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void setNormalize(boolean normalize) throws RemoteException {
                try {
                    Parcel dataIn = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(dataIn, "com.zaltatro.common.player.IKugouPlaybackService");
                        // The flag goes as 1 or 0 in dataIn, which is the outgoing parcel despite
                        // its name.
                        dataIn.writeInt(normalize ? 1 : 0);
                        OaidMonitor.binderTransact(remote, 44, dataIn, reply, 0);
                        reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(dataIn);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public int getIndex() throws RemoteException {
                try {
                    Parcel dataIn = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(dataIn, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 45, dataIn, reply, 0);
                        reply.readException();
                        // Returns the int as written by the service.
                        return reply.readInt();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(dataIn);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public int getPlayedCount() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 87, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        // Returns the int as written by the service.
                        return localParcel2.readInt();
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            /**
             * Void with no arguments; it uses fully qualified android.os.Parcel, which is the same
             * class as the imported Parcel.
             */
            @Override
            public void play2() throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 40, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public long getDuration2() throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    long _result;
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 12, _data, _reply, 0);
                        _reply.readException();
                        // The result is stored in a local inside try and returned after finally,
                        // so the long is read before the reply is recycled.
                        _result = _reply.readLong();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                    return _result;
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public void setPlayMode(int mode) throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // One int, with no result.
                        _data.writeInt(mode);
                        OaidMonitor.binderTransact(remote, 92, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public long getElapsedTime() throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    long _result;
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 13, _data, _reply, 0);
                        _reply.readException();
                        // Read into a local before finally recycles the reply.
                        _result = _reply.readLong();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                    return _result;
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public void setPriority(int priority) throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // One int, with no result.
                        _data.writeInt(priority);
                        OaidMonitor.binderTransact(remote, 9, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public boolean isFading() throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    boolean _result;
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 28, _data, _reply, 0);
                        _reply.readException();
                        // 0 != readInt() gives the boolean and is stored before the parcels are
                        // recycled.
                        _result = 0 != _reply.readInt();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                    return _result;
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public boolean isPreparing() throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    boolean _result;
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 34, _data, _reply, 0);
                        _reply.readException();
                        // Same decoding as isFading, stored before recycling.
                        _result = 0 != _reply.readInt();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                    return _result;
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public boolean isEqualizerOn() throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    boolean _result;
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 32, _data, _reply, 0);
                        _reply.readException();
                        // Same decoding as isFading, stored before recycling.
                        _result = 0 != _reply.readInt();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                    return _result;
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public void setCrossfade(float timeInSec) throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // One float, with no result.
                        _data.writeFloat(timeInSec);
                        OaidMonitor.binderTransact(remote, 124, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public void setDucking(boolean duck) throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // The flag goes as 1 or 0.
                        _data.writeInt(((duck) ? (1) : (0)));
                        OaidMonitor.binderTransact(remote, 109, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public void setVolume(float vol) throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // One float, with no result; setVolume(0.8f) sends 0.8.
                        _data.writeFloat(vol);
                        OaidMonitor.binderTransact(remote, 84, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public boolean isOffline() throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    boolean _result;
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 145, _data, _reply, 0);
                        _reply.readException();
                        // Decoded as 0 != readInt() and stored before recycling.
                        _result = 0 != _reply.readInt();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                    return _result;
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public void setTempo(float value) throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // One float, with no result.
                        _data.writeFloat(value);
                        OaidMonitor.binderTransact(remote, 119, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public void setTrack(int tracknum) throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // One int, with no result.
                        _data.writeInt(tracknum);
                        OaidMonitor.binderTransact(remote, 105, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public void setScanMode(int mode) throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // One int, with no result.
                        _data.writeInt(mode);
                        OaidMonitor.binderTransact(remote, 129, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public void setLyricOffset(int value) throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // One int, with no result, negative values included.
                        _data.writeInt(value);
                        OaidMonitor.binderTransact(remote, 108, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public void setTimeStretch(int timeStretchMode)
                    throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // One int, with no result.
                        _data.writeInt(timeStretchMode);
                        OaidMonitor.binderTransact(remote, 71, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public void setOutputDevice(int outDev) throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // One int, with no result.
                        _data.writeInt(outDev);
                        OaidMonitor.binderTransact(remote, 80, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public void setMaxQueue(int queueCt) throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // One int, with no result.
                        _data.writeInt(queueCt);
                        OaidMonitor.binderTransact(remote, 10, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public byte[] getAudioBuffer() throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    byte[] _result;
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 138, _data, _reply, 0);
                        _reply.readException();
                        // createByteArray returns null when the service wrote a null array, so
                        // callers must allow a null buffer.
                        _result = _reply.createByteArray();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                    return _result;
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public boolean isRecording() throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    boolean _result;
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 157, _data, _reply, 0);
                        _reply.readException();
                        // Decoded as 0 != readInt().
                        _result = 0 != _reply.readInt();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                    return _result;
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public long getBytesRead() throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    long _result;
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 86, _data, _reply, 0);
                        _reply.readException();
                        // A long, stored before recycling.
                        _result = _reply.readLong();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                    return _result;
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public KGSong getCurrentKGSong() throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    KGSong _result;
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 25, _data, _reply, 0);
                        _reply.readException();
                        // A marker of 0 gives null; otherwise KGSong.CREATOR reads the object from
                        // the remaining reply.
                        if ((0 != _reply.readInt())) {
                            _result = KGSong.CREATOR.createFromParcel(_reply);
                        } else {
                            _result = null;
                        }
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                    return _result;
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public KGMusicWrapper getCurrentSong() throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    KGMusicWrapper _result;
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 60, _data, _reply, 0);
                        _reply.readException();
                        // Same marker scheme with KGMusicWrapper.CREATOR.
                        if ((0 != _reply.readInt())) {
                            _result = KGMusicWrapper.CREATOR.createFromParcel(_reply);
                        } else {
                            _result = null;
                        }
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                    return _result;
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public void removePlayStateListener(IPlayStateListener listener) throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // A null listener is sent as a null binder instead of failing in asBinder.
                        _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                        OaidMonitor.binderTransact(remote, 24, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public void flushBuffers() throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // Void with no arguments.
                        OaidMonitor.binderTransact(remote, 49, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public void clearHistory() throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // Void with no arguments.
                        OaidMonitor.binderTransact(remote, 50, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public void clearPending() throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // Void with no arguments.
                        OaidMonitor.binderTransact(remote, 168, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public void fastForward() throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // Void with no arguments.
                        OaidMonitor.binderTransact(remote, 79, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public void rewind() throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // Void with no arguments.
                        OaidMonitor.binderTransact(remote, 6, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public void release() throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // Code 2, with only the token and a void reply; readException still
                        // reports a failure on the service side.
                        OaidMonitor.binderTransact(remote, 2, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }


            @Override
            public void setPlayOrder(int[] ints) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // writeIntArray writes -1 for a null array; otherwise it writes the length
                        // and then each int, so {2, 0, 1} goes as 3, 2, 0, 1.
                        _data.writeIntArray(ints);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 104, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void setQueueOptions(com.zaltatro.framework.service.entity.KGMusicWrapper[] queue, boolean showToastAlways, boolean isFromHistory) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // The array comes first and then the two flags, matching case 18's read
                        // order.
                        _data.writeTypedArray(queue, 0);
                        _data.writeInt(showToastAlways ? 1 : 0);
                        _data.writeInt(isFromHistory ? 1 : 0);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 18, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public com.zaltatro.framework.service.entity.KGMusicWrapper[] getQueueRange(int start, int length) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    com.zaltatro.framework.service.entity.KGMusicWrapper[] _result;
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // start is written before length; the returned array may be null.
                        _data.writeInt(start);
                        _data.writeInt(length);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 68, _data, _reply, 0);
                        _reply.readException();
                        _result = _reply.createTypedArray(com.zaltatro.framework.service.entity.KGMusicWrapper.CREATOR);
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                    return _result;
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void setPaused(boolean b) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // The flag goes as 1 or 0.
                        _data.writeInt(b ? 1 : 0);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 151, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void setShuffle(boolean b) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // The flag goes as 1 or 0.
                        _data.writeInt(b ? 1 : 0);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 114, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void insertTracks(int index, com.zaltatro.framework.service.entity.KGMusicWrapper[] tracks, boolean position, boolean deleteExisting) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // The order is int, array, boolean, boolean, as case 20 reads them.
                        _data.writeInt(index);
                        _data.writeTypedArray(tracks, 0);
                        _data.writeInt(position ? 1 : 0);
                        _data.writeInt(deleteExisting ? 1 : 0);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 20, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void setRate(float rate) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // One float, with no result.
                        _data.writeFloat(rate);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 120, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void setFadeLevel(float fade) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // One float, with no result.
                        _data.writeFloat(fade);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 125, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void setSlot(int slot, int bg, int fg) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // Three ints in the order slot, bg, fg.
                        _data.writeInt(slot);
                        _data.writeInt(bg);
                        _data.writeInt(fg);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 133, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void setQueueWithPosition(com.zaltatro.framework.service.entity.KGMusicWrapper[] queue, boolean startPlaying, int resumePosition, int startOffset) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // The array, the startPlaying flag, then resumePosition and startOffset as
                        // ints.
                        _data.writeTypedArray(queue, 0);
                        _data.writeInt(startPlaying ? 1 : 0);
                        _data.writeInt(resumePosition);
                        _data.writeInt(startOffset);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 21, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void setSampleRate(int mode) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // One int, with no result.
                        _data.writeInt(mode);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 167, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public int[] decodeIndexes(byte[] utf16Bytes) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    int[] _result;
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // The bytes are sent as given, with null as -1; the int array reply may be
                        // null.
                        _data.writeByteArray(utf16Bytes);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 136, _data, _reply, 0);
                        _reply.readException();
                        _result = _reply.createIntArray();
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                    return _result;
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public java.lang.String buildQueueJson(com.zaltatro.framework.service.entity.KGMusicWrapper[] queue, boolean showToast, int startOffset, boolean isFromHistory) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    java.lang.String _result;
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // Four values in the order array, boolean, int, boolean, then one string
                        // is read back.
                        _data.writeTypedArray(queue, 0);
                        _data.writeInt(showToast ? 1 : 0);
                        _data.writeInt(startOffset);
                        _data.writeInt(isFromHistory ? 1 : 0);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(
                                remote, 22, _data, _reply, 0);
                        _reply.readException();
                        _result = _reply.readString();
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                    return _result;
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void setMode(int repeatMode) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // One int, with no result.
                        _data.writeInt(repeatMode);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 147, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void registerPlayStateListener(IPlayStateListener listener) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // A null listener is sent as a null binder.
                        _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 23, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void removeIndexes(int[] indexes) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // A null array is sent as -1.
                        _data.writeIntArray(indexes);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 149, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public boolean seekTo(int idx) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    boolean _result;
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // The int goes out, and a boolean comes back decoded as 0 != readInt().
                        _data.writeInt(idx);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 38, _data, _reply, 0);
                        _reply.readException();
                        _result = (0 != _reply.readInt());
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                    return _result;
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void unregisterPlayStateListener(IPlayStateListener listener) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // A null listener is sent as a null binder.
                        _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 152, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public int addPaths(java.lang.String[] paths) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    int _result;
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // writeStringArray writes -1 for null, or the length and then each string.
                        _data.writeStringArray(paths);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 47, _data, _reply, 0);
                        _reply.readException();
                        _result = _reply.readInt();
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                    return _result;
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void unregisterCallback(PriribexVoicePlayCallback listener) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // A null callback is sent as a null binder.
                        _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 173, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public boolean hasOption(java.lang.String path, int mask) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    boolean _result;
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // path and then mask, with a boolean reply.
                        _data.writeString(path);
                        _data.writeInt(mask);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 53, _data, _reply, 0);
                        _reply.readException();
                        _result = (0 != _reply.readInt());
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                    return _result;
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void setItemTitle(int type, int index, java.lang.String title) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // type and index as ints, then the title string, which may be null.
                        _data.writeInt(type);
                        _data.writeInt(index);
                        _data.writeString(title);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 174, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void setOption(java.lang.String path, int mask, boolean add) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // path, mask and the add flag as 1 or 0, in that order.
                        _data.writeString(path);
                        _data.writeInt(mask);
                        _data.writeInt(add ? 1 : 0);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 57, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public int removeIds(long[] songIds) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    int _result;
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // A null long array is sent as -1; the int reply follows the header.
                        _data.writeLongArray(songIds);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 63, _data, _reply, 0);
                        _reply.readException();
                        _result = _reply.readInt();
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                    return _result;
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            /**
             * One-way like seekTo2: no reply parcel, no readException, and the caller does not
             * wait for the service.
             */
            @Override
            public void setTag(java.lang.String key, java.lang.String value) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        _data.writeString(key);
                        _data.writeString(value);
                        // FLAG_ONEWAY is inherited from IBinder through the Stub, which is why it
                        // needs no Binder. prefix here.
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 66, _data, null, FLAG_ONEWAY);
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void setQueue(com.zaltatro.framework.service.entity.KGMusicWrapper[] queue) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // The array is the only payload.
                        _data.writeTypedArray(queue, 0);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 72, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void setChannel(Channel channel) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // A null channel writes only the marker 0; otherwise 1 is followed by the
                        // Channel's own parcel data.
                        if ((channel != null)) {
                            _data.writeInt(1);
                            channel.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 74, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            @Override
            public void reportPlay(long songId, String source, String hash) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // A long, then two strings, matching case 77's reads.
                        _data.writeLong(songId);
                        _data.writeString(source);
                        _data.writeString(hash);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 77, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            /**
             * From here on the proxies obtain their parcels outside try and have no catch, so
             * exceptions from the transaction or from readException propagate as thrown, without
             * passing through rethrow.
             */
            @Override
            public void handleIntent(android.content.Intent intent) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // A null intent writes only the marker 0; otherwise 1 is followed by the
                    // Intent's parcel data.
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 81, data, reply, 0);
                    reply.readException();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public boolean addLyricListener(com.zaltatro.common.player.manager.IKGLyricChangeListener listener, int type) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // The listener binder, or null, then the int type; the reply int becomes the
                    // boolean.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    data.writeInt(type);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 88, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public int applyGain(int a, int b, int c, float f) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // Three ints and a float in parameter order, with the int result read after
                    // the header.
                    data.writeInt(a);
                    data.writeInt(b);
                    data.writeInt(c);
                    data.writeFloat(f);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 99, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void setSource(String source, String label, int offset) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // Two strings and an int.
                    data.writeString(source);
                    data.writeString(label);
                    data.writeInt(offset);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 100, data, reply, 0);
                    reply.readException();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void setRange(int a, int b, int c) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // Three ints in parameter order.
                    data.writeInt(a);
                    data.writeInt(b);
                    data.writeInt(c);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 101, data, reply, 0);
                    reply.readException();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void writeBuffer(int a, int b, byte[] bytes) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // Two ints, then the byte array, null as -1.
                    data.writeInt(a);
                    data.writeInt(b);
                    data.writeByteArray(bytes);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 102, data, reply, 0);
                    reply.readException();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void setCurve(int a, int b, float[] xs, float[] ys) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    data.writeInt(a);
                    data.writeInt(b);
                    // xs is written before ys, and case 103 reads them in the same order.
                    data.writeFloatArray(xs);
                    data.writeFloatArray(ys);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 103, data, reply, 0);
                    reply.readException();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void setRepeat(boolean on) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // The flag goes as 1 or 0.
                    data.writeInt(on ? 1 : 0);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 112, data, reply, 0);
                    reply.readException();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void setEqualizer3(float f1, float f2, float f3) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // Three floats in parameter order.
                    data.writeFloat(f1);
                    data.writeFloat(f2);
                    data.writeFloat(f3);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 117, data, reply, 0);
                    reply.readException();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void setPan(float left, float right) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // left, then right.
                    data.writeFloat(left);
                    data.writeFloat(right);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 118, data, reply, 0);
                    reply.readException();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void setSpeed(float speed) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // One float, with no result.
                    data.writeFloat(speed);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 127, data, reply, 0);
                    reply.readException();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void setReverb(float roomSize, float damping, float mix, int type) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // Three floats, then the int type.
                    data.writeFloat(roomSize);
                    data.writeFloat(damping);
                    data.writeFloat(mix);
                    data.writeInt(type);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 128, data, reply, 0);
                    reply.readException();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public int applyEffect(float in, float gain, float freq, int type, int mode, float level) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // Six values in the order float, float, float, int, int, float; the int result
                    // is read after the header.
                    data.writeFloat(in);
                    data.writeFloat(gain);
                    data.writeFloat(freq);
                    data.writeInt(type);
                    data.writeInt(mode);
                    data.writeFloat(level);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 130, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void setEffectParam(int i1, float f1, float f2, float f3) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // One int, then three floats.
                    data.writeInt(i1);
                    data.writeFloat(f1);
                    data.writeFloat(f2);
                    data.writeFloat(f3);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 132, data, reply, 0);
                    reply.readException();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void setBandGain(int bandIndex, float gain) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // The int band index, then the float gain.
                    data.writeInt(bandIndex);
                    data.writeFloat(gain);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 134, data, reply, 0);
                    reply.readException();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void setBuffer(byte[] bytes) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // A null array is sent as -1.
                    data.writeByteArray(bytes);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 135, data, reply, 0);
                    reply.readException();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void setIndexes(int[] indexes) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // A null array is sent as -1.
                    data.writeIntArray(indexes);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 137, data, reply, 0);
                    reply.readException();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public int queryTracks(String sortExpr, String extraWhere, String[] return_columns) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // Two strings, then the string array; the int result follows the header.
                    data.writeString(sortExpr);
                    data.writeString(extraWhere);
                    data.writeStringArray(return_columns);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 143, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public int registerClient(String s1, String s2, String s3, String s4) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // Four strings in order; the int result follows the header.
                    data.writeString(s1);
                    data.writeString(s2);
                    data.writeString(s3);
                    data.writeString(s4);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 144, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void setCurrentIndex(int position, int flags) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // position, then flags.
                    data.writeInt(position);
                    data.writeInt(flags);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 159, data, reply, 0);
                    reply.readException();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void setStreamRange(String uri, int startMs, int endMs) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // The string, then two ints.
                    data.writeString(uri);
                    data.writeInt(startMs);
                    data.writeInt(endMs);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 161, data, reply, 0);
                    reply.readException();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public boolean isInPriribex(com.zaltatro.android.priribex.player.PriribexInfo info) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // The info is written behind a 1 or 0 marker, and the boolean reply is decoded
                    // as 0 != readInt().
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 165, data, reply, 0);
                    reply.readException();
                    return (0 != reply.readInt());
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void joinPriribex(com.zaltatro.android.priribex.player.PriribexInfo info, PriribexPlayerCallback callback, String tag) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // The order is info marker and data, callback binder, then tag, matching case
                    // 169.
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    data.writeString(tag);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 169, data, reply, 0);
                    reply.readException();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void registerCallback(PriribexVoicePlayCallback callback) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // A null callback is sent as a null binder.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 172, data, reply, 0);
                    reply.readException();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public int addToQueue(int position, long trackId, int sourceId, String sourcePath) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // int, long, int, String, in that order; addToQueue(0, 5L, 1, null) sends 0,
                    // 5, 1 and a null string.
                    data.writeInt(position);
                    data.writeLong(trackId);
                    data.writeInt(sourceId);
                    data.writeString(sourcePath);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 175, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public int sendCommand(int command, android.os.Bundle extras) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // The command int goes before the Bundle marker, so case 176 reads the int
                    // first.
                    data.writeInt(command);
                    if (extras != null) {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 176, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            /**
             * setPanoramaOutput uses code 177. Each boolean is sent as 1 or 0.
             */
            @Override
            public void setPanoramaOutput(boolean theater, boolean extra) throws RemoteException {
                // Same unguarded pattern as the methods above: no catch, so exceptions are not
                // routed through rethrow.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // setPanoramaOutput(true, false) sends 1 and then 0.
                    data.writeInt(theater ? 1 : 0);
                    data.writeInt(extra ? 1 : 0);
                    OaidMonitor.binderTransact(remote, 177, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }
        }
    }
}
