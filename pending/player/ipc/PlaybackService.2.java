package player.ipc;

/**
 * Binder interface of the playback service.
 */
public interface PlaybackService extends android.os.IInterface
{
    // --- Stub subclass ---

    /**
     * Service side: reads each incoming transaction from the parcel, calls the matching
     * method and writes its result to the reply.
     */
    public static abstract class Stub extends android.os.Binder implements PlaybackService
    {
        /**
         * Interface token that every call except INTERFACE_TRANSACTION must carry at the front of
         * its data parcel. The client proxy writes it with writeInterfaceToken and
         * enforceInterface compares it against this value, so both sides must hold the identical
         * string. Changing it here alone makes every incoming call fail with a SecurityException
         * before any method runs.
         */
        private static final java.lang.String DESCRIPTOR = "com.zaltatro.common.player.IKugouPlaybackService";

        /**
         * Dispatch table for the wire protocol. Each case number, together with the order and
         * types of its reads and writes, is a contract with the client proxy. A parcel carries no
         * field names, so values are decoded purely by position. Swapping two reads, turning an
         * int into a long or renumbering a case does not fail cleanly; it misreads the data sent
         * by existing clients. A new method needs a new, unused code, and codes already in use
         * must keep their meaning and layout. Returning true tells the Binder framework the code
         * was handled.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            // Codes are literal numbers counted from 1, the value of
            // IBinder.FIRST_CALL_TRANSACTION, and run without gaps up to 176.
            switch (code)
            {
                // System-defined code behind IBinder.getInterfaceDescriptor. It is answered
                // without a token check and without writeNoException, because the caller reads the
                // descriptor string directly from the reply.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case 1:
                {
                    // Reads and checks the interface token and throws on a mismatch, so the method
                    // below is never reached for a foreign caller. Every other case starts the
                    // same way, and this must stay the first read because the token sits at the
                    // front of the parcel.
                    data.enforceInterface(DESCRIPTOR);
                    // If the implementation throws, writeNoException is never reached. The Binder
                    // framework catches runtime and remote exceptions and, for a two-way call,
                    // writes the exception into the reply so the client can rethrow it.
                    this.init();
                    // The client proxy calls readException before anything else, so this marker
                    // must come before any result value. A void method writes only this marker.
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
                    // Booleans cross the wire as an int: 1 for true and 0 for false.
                    boolean _result = this.isPlaying();
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case 4:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // The single int argument follows directly after the token, taking four bytes.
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
                    this.setBufferSize(_arg0);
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
                    // An incoming boolean is read as an int, and any non-zero value counts as
                    // true. A client that writes 1 and one that writes -1 both arrive as true. The
                    // int comes first and the boolean second, matching the order the proxy writes
                    // them.
                    boolean _arg1 = (0 != data.readInt());
                    this.setFlag(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 12:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Results declared long are written as eight bytes. The client must read them
                    // with readLong; reading an int would leave it four bytes out of step.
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
                    // writeString accepts null, and the client then reads null. A missing value
                    // therefore arrives as null rather than as an empty string.
                    java.lang.String _result = this.getCurrentUrl();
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
                    // createTypedArray reads a length followed by that many elements, each built
                    // with the given CREATOR. A length of -1, which is how a null array is
                    // written, yields null. The implementation must therefore handle a null array
                    // as well as an empty one. Each element carries its own presence marker, so
                    // single entries can also be null.
                    com.zaltatro.android.common.entity.KGSong[] _arg1 = data.createTypedArray(com.zaltatro.android.common.entity.KGSong.CREATOR);
                    // This boolean follows the whole array. It only lines up if the array length
                    // and every element were read exactly as the proxy wrote them.
                    boolean _arg2 = (0 != data.readInt());
                    this.insertSongs(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 17:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // The same null-array and null-element rules apply as for code 16. Here the
                    // array comes first, with no leading index.
                    com.zaltatro.android.common.entity.KGSong[] _arg0 = data.createTypedArray(com.zaltatro.android.common.entity.KGSong.CREATOR);
                    boolean _arg1 = (0 != data.readInt());
                    this.setSongs(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 18:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Wrapper arrays follow the same length-prefix rules. Both booleans come after
                    // the array, in fixed order.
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
                    // The layout is identical to code 18: an array and two booleans. The two codes
                    // can only be told apart by their number.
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
                    // The int is read before the array, whereas code 19 starts with the array. A
                    // caller must write the index first.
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
                    // After the array and the boolean come two ints. Nothing in the parcel labels
                    // them, so caller and callee must agree on which one is which.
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
                    // The fourth argument here is a boolean, unlike code 21, which ends with two
                    // ints. The two calls look alike but have a different layout.
                    boolean _arg3 = (0 != data.readInt());
                    java.lang.String _result = this.buildQueueJson(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 23:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.zaltatro.common.player.manager.IPlayStateListener _arg0;
                    // readStrongBinder gives null when the caller passed a null listener. The
                    // binder is then wrapped so the implementation can call back into the caller.
                    // When the caller lives in another process, those callbacks travel over Binder
                    // and can fail once that process has died.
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
                    // Same wire layout as code 23, but a separate code and a separate method.
                    this.addPlayStateListener2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 25:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.zaltatro.android.common.entity.KGSong _result = this.getCurrentKGSong();
                    reply.writeNoException();
                    // Nullable parcelable result: a leading 1 means an object follows, and 0 means
                    // null. The client reads this int first and only invokes the CREATOR when it
                    // is non-zero.
                    if ((_result != null))
                    {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells the object it is being written as a
                        // method result. This lets it release resources it held only for the
                        // return.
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
                    boolean _result = this.isEnded();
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
                    // The index is passed through as sent. Any range check, including for negative
                    // values, happens only inside the implementation.
                    boolean _result = this.isIndexValid(_arg0);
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
                    // createStringArray yields null for a null array. The strings inside may be
                    // null as well.
                    java.lang.String[] _arg0 = data.createStringArray();
                    // The int result is written after the exception marker. The client reads it
                    // only after readException has returned normally.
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
                    // Same presence-marker convention as code 25, for another parcelable result
                    // type.
                    com.zaltatro.common.musicfees.mediastore.entity.HashOffset _result = this.getHashOffset();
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
                case 53:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // readString may return null when the caller passed null. The int that follows
                    // is read regardless.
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
                    this.removeFromQueue(_arg0);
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
                    // Layout: string, then int, then boolean as int. This matches the order the
                    // proxy writes them.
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
                    // Two strings followed by an int. Either string may be null.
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
                    // Two ints read in the order written. Nothing here checks them against each
                    // other.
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
                    // createLongArray yields null for a null array and an empty array for length
                    // zero. The implementation sees these as two different cases.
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
                case 66:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Two strings read in order. Either may be null.
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    this.setTag(_arg0, _arg1);
                    // no reply is written for this call
                    return true;
                }
                case 67:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // A single long, eight bytes, follows the token.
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
                    // Both ints are handed over unchecked. The result array is written with a
                    // length prefix, and -1 stands for null. A null return therefore reaches the
                    // client as null, not as an empty array.
                    com.zaltatro.framework.service.entity.KGMusicWrapper[] _result = this.getQueueRange(_arg0, _arg1);
                    reply.writeNoException();
                    // Each element gets its own presence marker, so null entries inside the
                    // returned array survive the trip.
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
                    // Incoming nullable parcelable: the caller writes 1 before the object, or 0
                    // for null. The object is only built when the marker is non-zero. The marker
                    // is always consumed, so anything read after it stays aligned.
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
                    // Layout: a long, then two strings. The long comes first, so a caller writing
                    // the strings first would shift every value.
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
                    if ((0 != data.readInt()))
                    {
                        // The intent is rebuilt from the parcel in this process. The
                        // implementation receives a new object, not the caller's instance.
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
                    // Floats travel as four bytes each. The client must write them with
                    // writeFloat.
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
                    // The listener binder is read before the int, matching the proxy's write
                    // order. A null binder gives a null listener.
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
                    int _result = this.computeLevel(_arg0);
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
                    // Three ints followed by a float. Reading the float as an int would yield its
                    // raw bits, not its value.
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
                    // Two strings and an int, in that order. Either string may be null.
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
                    // createByteArray reads a length and then the bytes, and yields null for a
                    // null array. Nothing here relates the two preceding ints to the array's
                    // length; any bounds check is the implementation's.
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
                    // Each float array carries its own length prefix. The two arrays may differ in
                    // length, and either may be null.
                    _arg2 = data.createFloatArray();
                    float[] _arg3;
                    _arg3 = data.createFloatArray();
                    this.setCurve(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case 104:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int[] _arg0;
                    // createIntArray yields null for a null array and an empty array for length
                    // zero.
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
                    this.setCacheEnabled(_arg0);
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
                    // Two floats read in order. The first written is the first read.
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
                    // Three floats, then an int. All four are read in the order written, with no
                    // names on the wire.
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
                    // Six mixed arguments: three floats, two ints, one float. The client must
                    // write exactly this type sequence, because a float and an int both take four
                    // bytes and a mix-up would go unnoticed.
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
                    // One int followed by three floats.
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
                    // Three ints in fixed order.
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
                    // An int followed by a float.
                    float _arg1 = data.readFloat();
                    this.setBandGain(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 135:
                {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0;
                    // The byte array is taken whole from the parcel. A null array arrives as null,
                    // not as an empty array.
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
                    int[] _result = this.decodeIndexes(_arg0);
                    reply.writeNoException();
                    // writeIntArray writes a length prefix, with -1 for null. A null result
                    // reaches the client as null.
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
                    // writeByteArray follows the same rule: -1 for null, otherwise the length and
                    // then the bytes.
                    reply.writeByteArray(_result);
                    return true;
                }
                case 139:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // The int argument is handed over unchecked. The result follows the same null
                    // rule as code 136.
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
                    // Two strings and then a string array, each of which may be null.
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
                    // Four strings read strictly in order. Any of them may be null.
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
                    this.setPreload(_arg0);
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
                    this.setAutoPlay(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 152:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.zaltatro.common.player.manager.IPlayStateListener _arg0;
                    // Removal receives a fresh reading of the caller's binder. The implementation
                    // can match it against a registered listener through the underlying binder.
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
                    // Two ints in the order written. Nothing here checks them against the queue.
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
                    // A string, then two ints. The string may be null.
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
                        // Same presence-marker rule as code 74. A null object reaches the
                        // implementation as null.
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
                    // Layout of code 169: a presence marker, an optional parcelable, a binder,
                    // then a string. The binder is read only after the parcelable has been fully
                    // consumed.
                    _arg1 = app.priribex.player.PriribexPlayerCallback.Stub.asInterface(data.readStrongBinder());
                    java.lang.String _arg2 = data.readString();
                    this.registerPriribexCallback(_arg0, _arg1, _arg2);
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
                    _arg0 = app.priribex.player.PriribexVoicePlayCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 173:
                {
                    data.enforceInterface(DESCRIPTOR);
                    app.priribex.player.PriribexVoicePlayCallback _arg0;
                    // Unregistration receives the caller's binder again, wrapped in the same way
                    // as in code 172.
                    _arg0 = app.priribex.player.PriribexVoicePlayCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 174:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // Two ints, then a string that may be null.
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
                    // A long sits between two ints. It takes eight bytes, so the string after it
                    // starts twelve bytes after the first int.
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
                    if ((0 != data.readInt()))
                    {
                        // Same presence-marker rule for the Bundle. Its entries are unpacked on
                        // first access rather than here.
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
            }
            // Unknown codes go to Binder.onTransact. It handles the remaining system-defined codes
            // and returns false for anything else, so the caller's transact reports the call as
            // not handled.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
