package player.ipc;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.tencent.qmethod.pandoraex.monitor.OaidMonitor;

/**
 * Client-side contract for the playback service reached through Binder. Every method can throw
 * RemoteException, so callers must handle a service process that has died or cannot be reached.
 */
public interface PlaybackService extends IInterface {

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements PlaybackService {

        /**
         * Each method follows one fixed sequence: write the descriptor, write arguments in
         * declared order, transact with a fixed code, read the exception header, then read the
         * result. Changing the code, the descriptor or the argument order on one side only makes
         * the other side handle the wrong call or read the wrong values.
         */
        public static class Proxy2 implements PlaybackService {

            /**
             * Must be set to the service's binder before any method is called, since every method
             * transacts on it.
             */
            public IBinder remote;

            /**
             * getLastError uses code 26 and takes no arguments. The reply is one int.
             */
            @Override
            public int getLastError() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        // Every method here sends this same descriptor string first. A receiver
                        // that checks it rejects a call whose string differs, so it must stay
                        // identical across all methods and match the service side.
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        // Code 26 is what the service side dispatches on for this call, and codes
                        // must stay unique within the interface. Flag 0 makes this a two-way call,
                        // so the reply parcel is filled before the next line runs.
                        OaidMonitor.binderTransact(this.remote, 26, localParcel1, localParcel2, 0);
                        // This must come before reading the result. The reply starts with an
                        // exception header, so an exception raised in the service is rethrown here
                        // instead of being misread as the int.
                        localParcel2.readException();
                        int i = localParcel2.readInt();
                        return i;
                    } finally {
                        // Both parcels go back to the pool on every path, including when the
                        // transaction or readException throws. Neither may be used after this.
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    // Both RemoteException and any runtime exception from reading the reply pass
                    // through rethrow$. Whatever it returns is thrown, so this path never returns
                    // a value.
                    throw rethrow$(thrown);
                }
            }

            /**
             * computeGain uses code 95. It sends one float and gets back an int.
             */
            @Override
            public int computeGain(float paramFloat) throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        // The argument is written as a 4-byte float. Read on the other side as an
                        // int, it would give the raw bit pattern instead of the value.
                        localParcel1.writeFloat(paramFloat);
                        OaidMonitor.binderTransact(this.remote, 95, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        int i = localParcel2.readInt();
                        return i;
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            /**
             * setBufferSize uses code 8 and sends one int with no result value. The empty reply
             * still carries the exception header, so the call waits and reports service-side
             * failures.
             */
            @Override
            public void setBufferSize(int bufsize) throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * isEnded uses code 30. The reply is an int read as a boolean.
             */
            @Override
            public boolean isEnded() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 30, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        int i = localParcel2.readInt();
                        boolean bool = false;
                        // Booleans come back as ints. Only 0 is false; any other value, such as 1
                        // or even 2, is true.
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

            /**
             * setPitch uses code 107 and sends one int. There is no result value.
             */
            @Override
            public void setPitch(int paramInt) throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * getCurrentArtist uses code 82. readString returns null when the service wrote null,
             * so callers must allow a null name.
             */
            @Override
            public String getCurrentArtist() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 82, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        String str = localParcel2.readString();
                        return str;
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            /**
             * setStartOffset uses code 4 and sends one int.
             */
            @Override
            public void setStartOffset(int paramInt) throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * getChannel uses code 75. The reply holds an int presence flag before the object.
             */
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
                        // A flag of 0 means the service sent no Channel and nothing else follows.
                        // Any nonzero flag means Channel.CREATOR must consume exactly the fields
                        // the service wrote. Reading the object without first reading the flag
                        // would shift every field by four bytes.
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

            /**
             * getArtistName uses code 51, a separate call from getCurrentArtist (code 82). It may
             * likewise return null.
             */
            @Override
            public String getArtistName() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 51, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        String str = localParcel2.readString();
                        return str;
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            /**
             * getBufferedDuration uses code 33, and the reply is a long. Reading it as an int
             * would take only half of the value.
             */
            @Override
            public long getBufferedDuration() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 33, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        long l = localParcel2.readLong();
                        return l;
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            /**
             * getDisplayName uses code 37. The string reply may be null.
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
                        String data = reply.readString();
                        return data;
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(parcel);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            /**
             * getPlayMode uses code 91, with an int reply.
             */
            @Override
            public int getPlayMode() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 91, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        int i = localParcel2.readInt();
                        return i;
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            /**
             * getQueue uses code 69 and sends no arguments.
             */
            @Override
            public KGMusicWrapper[] getQueue() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 69, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        // createTypedArray reads a length, then one presence flag per element. A
                        // length of -1 yields null rather than an empty array, and individual
                        // entries can also be null, so callers must check both.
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

            /**
             * getRtmpAccompanyPts uses code 155, with a long reply.
             */
            @Override
            public long getRtmpAccompanyPts() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 155, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        long l = localParcel2.readLong();
                        return l;
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            /**
             * setOutputChannel uses code 5 and sends one int.
             */
            @Override
            public void setOutputChannel(int paramInt) throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * getStatus uses code 78, with an int reply.
             */
            @Override
            public int getStatus() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 78, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        int i = localParcel2.readInt();
                        return i;
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            /**
             * setSessionId uses code 90 and sends one int.
             */
            @Override
            public void setSessionId(int paramInt) throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * init uses code 1, with no arguments and no result. It still blocks until the service
             * replies and rethrows any service-side exception.
             */
            @Override
            public void init() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * isBuffering uses code 27. A nonzero reply means true.
             */
            @Override
            public boolean isBuffering() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 27, localParcel1, localParcel2, 0);
                        localParcel2.readException();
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

            /**
             * isInitialized uses code 29. A nonzero reply means true.
             */
            @Override
            public boolean isInitialized() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 29, localParcel1, localParcel2, 0);
                        localParcel2.readException();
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

            /**
             * isNetPlay uses code 39. A nonzero reply means true.
             */
            @Override
            public boolean isNetPlay() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 39, localParcel1, localParcel2, 0);
                        localParcel2.readException();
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

            /**
             * isPlaying uses code 3. A nonzero reply means true.
             */
            @Override
            public boolean isPlaying() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 3, localParcel1, localParcel2, 0);
                        localParcel2.readException();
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

            /**
             * computeTempo uses code 94. It takes a float and returns an int, the same shape as
             * computeGain but with a different code.
             */
            @Override
            public int computeTempo(float paramFloat) throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        localParcel1.writeFloat(paramFloat);
                        OaidMonitor.binderTransact(this.remote, 94, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        int i = localParcel2.readInt();
                        return i;
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            /**
             * getErrorCode uses code 36, a separate call from getLastError (code 26). Both return
             * an int.
             */
            @Override
            public int getErrorCode() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 36, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        int i = localParcel2.readInt();
                        return i;
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            /**
             * setLooping uses code 65.
             */
            @Override
            public void setLooping(boolean looping) throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        // The boolean travels as int 1 or 0.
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

            /**
             * clearQueue uses code 85, with no arguments and no result.
             */
            @Override
            public void clearQueue() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * getRepeatCount uses code 148, with an int reply.
             */
            @Override
            public int getRepeatCount() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 148, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        int i = localParcel2.readInt();
                        return i;
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            /**
             * setEqEnabled uses code 113. The boolean is sent as 1 or 0.
             */
            @Override
            public void setEqEnabled(boolean enabled) throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * setNormalize uses code 44. The boolean is sent as 1 or 0.
             */
            @Override
            public void setNormalize(boolean normalize) throws RemoteException {
                try {
                    Parcel dataIn = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(dataIn, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * getIndex uses code 45, with an int reply.
             */
            @Override
            public int getIndex() throws RemoteException {
                try {
                    Parcel dataIn = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(dataIn, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 45, dataIn, reply, 0);
                        reply.readException();
                        int data = reply.readInt();
                        return data;
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(dataIn);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            /**
             * getPlayedCount uses code 87, with an int reply.
             */
            @Override
            public int getPlayedCount() throws RemoteException {
                try {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(localParcel1, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(this.remote, 87, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        int i = localParcel2.readInt();
                        return i;
                    } finally {
                        OaidMonitor.parcelRecycle(localParcel2);
                        OaidMonitor.parcelRecycle(localParcel1);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }
        }
    }
}
