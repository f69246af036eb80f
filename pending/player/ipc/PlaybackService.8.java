package player.ipc;

import android.os.IInterface;

import app.priribex.player.PriribexPlayerCallback;
import app.priribex.player.PriribexVoicePlayCallback;

/**
 * Binder interface of the playback service. The transaction codes and argument order in each
 * method form the wire contract with the service process.
 */
public interface PlaybackService extends IInterface {

    /**
     * Extends Binder so that an implementation can be handed out as a service binder. The nested
     * proxy is the caller's side of the same contract.
     */
    public static abstract class Stub extends android.os.Binder implements PlaybackService {

        // Client-side proxy: each call writes the interface token and arguments, transacts
        // with the given code, checks the reply for an exception and reads any result.
        public static class Proxy2 implements PlaybackService {

            /**
             * Binder of the service that every transaction is sent through. It must be set before
             * any method here is called.
             */
            public android.os.IBinder remote;

            @Override
            public void handleIntent(android.content.Intent intent) throws android.os.RemoteException {
                // Both parcels come from the platform pool and are handed back exactly once in the
                // finally block below.
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    // The token is written first because the receiving side checks it before it
                    // reads any argument. Every method here sends the same descriptor string, so
                    // it must stay identical in all of them and match the descriptor the service
                    // expects.
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    // A Parcel carries no field names, so a nullable object travels behind a
                    // presence int. The proxy writes 1 followed by the flattened Intent, or 0 and
                    // nothing else. The service reads that int to decide whether an Intent
                    // follows, so both sides must use the same marker.
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // The code must equal the one the service dispatches on, and the codes are not
                    // consecutive. Renumbering one side alone sends calls to the wrong method with
                    // no error. Flag 0 makes this a two-way call, so the calling thread blocks
                    // until the service replies.
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 81, data, reply, 0);
                    // readException rethrows any exception the service reported. It must run
                    // before any result is read because the reply begins with that status.
                    reply.readException();
                } finally {
                    // Both parcels are released in finally, so they are returned even when the
                    // transaction or readException throws. Neither may be used after this point.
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
                    // A null listener is sent as a null binder rather than being left out. This
                    // keeps type at the position where the service reads it.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    data.writeInt(type);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 88, data, reply, 0);
                    reply.readException();
                    // The service sends the boolean as an int, and any nonzero value is taken as
                    // true.
                    return reply.readInt() != 0;
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            /**
             * Arguments are written in declaration order a, b, c, f, and the service reads them
             * back in that order. Swapping two same-typed ints still compiles and transacts, but
             * it hands the values to the wrong parameters.
             */
            @Override
            public int applyGain(int a, int b, int c, float f) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    data.writeInt(a);
                    data.writeInt(b);
                    data.writeInt(c);
                    data.writeFloat(f);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 99, data, reply, 0);
                    reply.readException();
                    // The result is read only after readException has confirmed the call
                    // succeeded.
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
                    data.writeInt(a);
                    data.writeInt(b);
                    // writeByteArray accepts null and writes its length as -1, so the service can
                    // tell a null array from an empty one. The whole array is copied into the
                    // transaction. The binder transaction buffer is about a megabyte and is shared
                    // by the process's calls in flight, so an oversized array fails with
                    // TransactionTooLargeException.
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
                    // Each float array carries its own length prefix, with -1 for null. The two
                    // lengths therefore travel independently of each other.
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
                    // The boolean is sent as an int, 1 or 0, because that is how the service reads
                    // it.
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

            /**
             * The write order is float, float, float, int, int, float. Each value must be read
             * with the matching type, because a float read as an int yields its raw bits.
             */
            @Override
            public int applyEffect(float in, float gain, float freq, int type, int mode, float level) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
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
                    // The same transaction size limit as in writeBuffer applies to this array.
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
                    // The length goes first, or -1 for null, followed by each element.
                    data.writeIntArray(indexes);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 137, data, reply, 0);
                    reply.readException();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            /**
             * sortExpr and extraWhere may be null, because writeString records null distinctly
             * from an empty string.
             */
            @Override
            public int queryTracks(String sortExpr, String extraWhere, String[] return_columns) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    data.writeString(sortExpr);
                    data.writeString(extraWhere);
                    // writeStringArray writes the count first, or -1 for a null array, and each
                    // element may itself be null.
                    data.writeStringArray(return_columns);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 143, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            /**
             * Four strings are written in order s1 to s4. Because they share one type, a
             * reordering on either side is not caught by the types.
             */
            @Override
            public int registerClient(String s1, String s2, String s3, String s4) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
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
                    data.writeInt(position);
                    data.writeInt(flags);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 159, data, reply, 0);
                    reply.readException();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            /**
             * Both bounds are ints, so they top out at 2,147,483,647. Counted in milliseconds,
             * that is about 24.8 days.
             */
            @Override
            public void setStreamRange(String uri, int startMs, int endMs) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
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
                    // Same presence marker as in handleIntent: 1 then the object, or 0 alone for
                    // null.
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 165, data, reply, 0);
                    reply.readException();
                    // Same int-to-boolean rule as in addLyricListener: 0 is false, anything else
                    // is true.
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
                    // Presence marker for info, written before the callback and tag. The service
                    // needs it to know whether to unflatten info before reading the binder.
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // The callback travels as a binder reference, not a copy. Calls the service
                    // makes on it therefore come back into this process.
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
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 172, data, reply, 0);
                    reply.readException();
                } finally {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(reply);
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(data);
                }
            }

            /**
             * Returns the int the service writes after a successful call. The arguments are
             * written as position, trackId, sourceId, sourcePath, in that order.
             */
            @Override
            public int addToQueue(int position, long trackId, int sourceId, String sourcePath) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.IKugouPlaybackService");
                    data.writeInt(position);
                    // trackId is the only long in this interface and takes 8 bytes. The service
                    // must read it with readLong, because reading an int here would shift sourceId
                    // and sourcePath by four bytes.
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
                    data.writeInt(command);
                    // command is written before the marker, so the service reads the int command
                    // first and only then checks whether a Bundle follows.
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
        }
    }
}
