package player.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.zaltatro.common.musicfees.mediastore.entity.HashOffset;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.tencent.qmethod.pandoraex.monitor.OaidMonitor;

/** Binder interface to the playback service; the proxy sends each call to the remote side as a transaction. */
public interface PlaybackService extends IInterface {

    /**
     * Local side of the interface: the object is its own binder, so a caller in the same process
     * gets this object back from asBinder and not a proxy.
     */
    abstract class Stub extends Binder implements PlaybackService {

        @Override
        public IBinder asBinder() {
            // Returning this keeps binder identity stable, so two handles to the same service
            // compare equal by binder.
            return this;
        }

        // Each call is wrapped so that any failure is passed on unchanged through rethrow.
        public static class Proxy implements PlaybackService {
            /**
             * Every call goes through this binder; if the remote process has died, the failure
             * comes out of the call as a RemoteException or other Throwable.
             */
            public IBinder remote;

            /**
             * No null check is made here, so a null binder only fails later, at the first call.
             */
            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Every proxy method follows the same order: write the token, write arguments,
             * transact, check for a remote exception, then read the result. The service side reads
             * and writes in that same order, so changing the order on either side alone breaks the
             * call.
             */
            @Override
            public boolean isSeekable() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        // The token string and the transaction code together pick the remote
                        // method, so both must match the service side exactly.
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // A flag of 0 rather than the one-way flag makes this a blocking two-way
                        // call, so a reply parcel exists to read below.
                        OaidMonitor.binderTransact(remote, 156, _data, _reply, 0);
                        // The exception header comes first in the reply, so it must be read before
                        // any result; a remote failure is thrown here as an exception.
                        _reply.readException();
                        // Booleans travel as ints, and any nonzero value reads as true.
                        return _reply.readInt() != 0;
                    } finally {
                        // Java evaluates the return expression before this finally block runs, so
                        // the result is read out before the reply parcel is recycled.
                        OaidMonitor.parcelRecycle(_reply);
                        // Both parcels are recycled on every path, including after a failure,
                        // because each proxy call obtains a fresh pair.
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    // Writing this as a throw tells the compiler the method cannot fall through
                    // without a return value; rethrow only has to produce the Throwable to throw.
                    throw rethrow(thrown);
                }
            }

            @Override
            public boolean isLooping() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // Transaction codes are not in call order, so each one has to be checked
                        // against the service; no two methods here share a code.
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

            @Override
            public void prepareNext() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // Nothing is read after the exception check, but the call still waits for
                        // a reply, so a remote failure reaches the caller instead of being lost.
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

            @Override
            public long getCurrentPosition2() throws RemoteException {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 59, _data, _reply, 0);
                        _reply.readException();
                        // A long must be read with readLong; readInt would take only four of its
                        // eight bytes and misread the value.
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
                        // A leading 0 means the service sent null; any other value means a
                        // HashOffset follows and its creator reads it from the same reply.
                        return _reply.readInt() != 0 ? HashOffset.CREATOR.createFromParcel(_reply) : null;
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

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
                        // A negative length in the reply gives null instead of an empty array, so
                        // callers must tell the two apart.
                        return _reply.createTypedArray(KGMusicWrapper.CREATOR);
                    } finally {
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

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
                        _data.writeInt(index);
                        // The flag goes as 1 or 0, matching how boolean results are read back.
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
                        // A null array is written as length -1 and an empty one as length 0, so
                        // the service can tell the two apart. Flag 0 means no return-value write
                        // mode is asked for the elements.
                        _data.writeTypedArray(tracks, 0);
                        // The two booleans follow the array in this order and are read back on the
                        // service side in the same order.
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

            @Override
            public String getCurrentUrl() throws RemoteException {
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
        }
    }
}
