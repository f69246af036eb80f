package player.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.tencent.qmethod.pandoraex.monitor.OaidMonitor;

/**
 * IPC interface exposed by the playback service.
 */
public interface PlaybackService extends IInterface {

    /**
     * Stub has no members here; the nested Proxy is the client side. Every method of Proxy follows
     * one layout, and the receiving side must read each call's parcel in the same order it is
     * written here.
     */
    abstract class Stub extends Binder implements PlaybackService {

        /**
         * Client side proxy that marshals each call into a binder transaction.
         */
        public static class Proxy implements PlaybackService {
            /**
             * The binder every call is sent through. It is public and not set here, so it must be
             * assigned before any method runs; a null value fails inside the try and reaches the
             * catch below.
             */
            public IBinder remote;

            /**
             * Sends one float and returns one int. This method sets the layout every two-way call
             * below copies.
             */
            @Override
            public int computeValue(float value) throws RemoteException {
                // The outer try wraps the parcel handling, so any failure from building, sending
                // or reading passes through rethrow before it reaches the caller.
                try {
                    // Request and reply parcels come from the platform pool and are given back in
                    // the finally block below.
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        // Every call writes this same descriptor string first. The receiving stub
                        // checks it before reading arguments, so it must stay identical in every
                        // method and match the service.
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        data.writeFloat(value);
                        // Each transaction code picks the remote method. The number must match
                        // what the service dispatches on. Two methods sharing a code, or a code
                        // changing on one side only, would run the wrong handler on these bytes.
                        OaidMonitor.binderTransact(remote,97,data,reply,0);
                        // This must come before any result is read. It raises an exception the
                        // service wrote into the reply; reading the int first would misread that
                        // exception data as the result.
                        reply.readException();
                        // Returns from inside the inner try, so the finally block still recycles
                        // both parcels after the value is read.
                        return reply.readInt();
                    } finally {
                        // Recycling in finally returns both parcels to the pool whether the
                        // transaction succeeds or throws. Neither parcel may be used after this
                        // point.
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    // The throw lets the compiler see that this path never falls through. The
                    // caller gets whatever rethrow returns.
                    throw rethrow(thrown);
                }
            }

            /**
             * Writes the start index, then the song array, then the flag. The service must read
             * them in that order.
             */
            @Override
            public void insertSongs(int startIndex, KGSong[] songs, boolean shuffle) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        data.writeInt(startIndex);
                        // writeTypedArray records the array length and then each element, and uses
                        // -1 for a null array. Flag 0 means the elements are written as plain
                        // arguments, not as return values.
                        data.writeTypedArray(songs,0);
                        // Booleans travel as an int: 1 for true, 0 for false.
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

            /**
             * Sends only the wrapper array; nothing is read back beyond a possible exception.
             */
            @Override
            public void removeFromQueue(KGMusicWrapper[] wrappers) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * Same layout as insertSongs without the leading index: the array first, then the flag
             * as 1 or 0.
             */
            @Override
            public void setSongs(KGSong[] songs, boolean shuffle) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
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
             * Takes no arguments. The request holds only the descriptor.
             */
            @Override
            public int getQueueLength() throws RemoteException {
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
             * This is the only one-way call here. With FLAG_ONEWAY the transaction returns without
             * waiting for the service. No reply parcel exists, so no result and no remote
             * exception ever reach the caller.
             */
            @Override
            public void seekToAsync(long timeMs) throws RemoteException {
                try {
                    // Only the request parcel is obtained, because a one-way transaction has no
                    // reply to read.
                    Parcel data = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        data.writeLong(timeMs);
                        // The reply argument must stay null for a one-way call. Adding a
                        // readException here would need a two-way transaction and would make the
                        // caller wait.
                        OaidMonitor.binderTransact(remote,67,data,null,Binder.FLAG_ONEWAY);
                    } finally {
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * start is written before end. Swapping the two writes without changing the service
             * would swap the arguments it sees.
             */
            @Override
            public int getScore(int start, int end) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * The boolean result comes back as an int. Any nonzero value counts as true, not only
             * 1.
             */
            @Override
            public boolean isRunning() throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote,126,data,reply,0);
                        reply.readException();
                        return reply.readInt()!=0;
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * Returns an array built from the reply.
             */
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
                        // createIntArray reads a length and then that many ints. It returns null
                        // when the service wrote a null array, so callers must allow for null.
                        return reply.createIntArray();
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * Reads its result the same way as isRunning: zero is false, anything else is true.
             */
            @Override
            public boolean isFrozen() throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote,171,data,reply,0);
                        reply.readException();
                        return reply.readInt()!=0;
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * Has the same shape as computeValue and computePan: one float out, one int back. Only
             * the transaction code tells these three apart, so those codes must not be swapped.
             */
            @Override
            public int computeLevel(float value) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * A float argument with an int result. It is distinguished from computeValue and
             * computeLevel only by its code.
             */
            @Override
            public int computePan(float value) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * Both strings are written before the int, artist first. writeString accepts null and
             * marks it so the service reads null back.
             */
            @Override
            public void updateTag(String artist, String album, int track) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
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
            public void setPreload(boolean enable) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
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
            public void setCacheEnabled(boolean enable) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * Float setter with the same shape as setGain and setBalance. Only the transaction
             * code separates these three.
             */
            @Override
            public void setPreamp(float value) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data,"com.zaltatro.common.player.IKugouPlaybackService");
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
        }
    }
}
