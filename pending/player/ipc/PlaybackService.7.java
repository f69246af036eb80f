package player.ipc;
import android.os.IInterface;
import android.os.RemoteException;

import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.common.player.manager.IPlayStateListener;

import app.priribex.player.PriribexVoicePlayCallback;

/**
 * This is the remote interface of the playback service. The nested Proxy2 turns each call into a
 * Parcel with a numeric transaction code and sends it over Binder.
 */
public interface PlaybackService extends IInterface {
    /**
     * Stub is abstract and, apart from that declaration, holds only the proxy.
     */
    abstract class Stub extends android.os.Binder implements player.ipc.PlaybackService {

        /**
         * Proxy implementation
         */
        public static class Proxy2 implements player.ipc.PlaybackService {
            /**
             * This must be assigned before any method is called. Every method transacts on it and
             * none checks it for null.
             */
            public android.os.IBinder remote;

            /**
             * The order array goes out as a length-prefixed int array. A null array is written as
             * length -1, so the service can tell it from an empty one.
             */
            @Override
            public void setPlayOrder(int[] ints) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        // The same descriptor string is written first in every method, ahead of
                        // any argument. It must stay identical across all of them.
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        _data.writeIntArray(ints);
                        // The transaction code and the order of the writes above form the wire
                        // contract for this method. A parcel is read back strictly in write order,
                        // so swapping two writes makes the service misread every later argument.
                        // The codes in this proxy are scattered rather than sequential, so each
                        // must be kept exactly as it is and never renumbered.
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 104, _data, _reply, 0);
                        // readException consumes the status header the service writes at the start
                        // of every reply, and throws if that header reports an exception. It must
                        // run before any result is read, or the header would be taken for data.
                        _reply.readException();
                    } finally {
                        // Both parcels are recycled even when the transaction or readException
                        // throws, with the reply released before the data.
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            /**
             * The queue is written first and the two flags after it. The service must read them in
             * that same order.
             */
            @Override
            public void setQueueOptions(com.zaltatro.framework.service.entity.KGMusicWrapper[] queue, boolean showToastAlways, boolean isFromHistory) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // With flags 0, writeTypedArray writes the element count and then each
                        // element. A null array is written as count -1, so a null queue and an
                        // empty queue stay distinct on the wire.
                        _data.writeTypedArray(queue, 0);
                        // Booleans cross as ints, 1 for true and 0 for false.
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

            /**
             * start and length are forwarded unchecked, so any bounds rule lives in the service.
             */
            @Override
            public com.zaltatro.framework.service.entity.KGMusicWrapper[] getQueueRange(int start, int length) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    com.zaltatro.framework.service.entity.KGMusicWrapper[] _result;
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        _data.writeInt(start);
                        _data.writeInt(length);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 68, _data, _reply, 0);
                        _reply.readException();
                        // The result is read inside the try, before the finally recycles the
                        // reply, and is returned only afterwards. Moving the read after the
                        // finally would read from a parcel already handed back to the pool.
                        // createTypedArray yields null when the service wrote a null array, so
                        // callers must allow a null queue slice.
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

            /**
             * Written as 1 or 0. No other value can reach the service through this call.
             */
            @Override
            public void setAutoPlay(boolean b) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * Index first, then the tracks, then the two flags. The index is sent unchecked, so it
             * is the service that decides what an out-of-range index means.
             */
            @Override
            public void insertTracks(int index, com.zaltatro.framework.service.entity.KGMusicWrapper[] tracks, boolean position, boolean deleteExisting) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * The float is sent unchanged with no range check here, so 0, negative or NaN values
             * all reach the service as given.
             */
            @Override
            public void setRate(float rate) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * The same rule as setRate applies. The fade value is passed through unchecked.
             */
            @Override
            public void setFadeLevel(float fade) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * Three ints in the order slot, bg, fg, giving 12 bytes of payload after the
             * descriptor. Swapping bg and fg would not fail anywhere; the service would simply
             * apply them the wrong way round.
             */
            @Override
            public void setSlot(int slot, int bg, int fg) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * resumePosition and startOffset are plain ints sent unchecked. Keep them after the
             * startPlaying flag, in the order shown.
             */
            @Override
            public void setQueueWithPosition(com.zaltatro.framework.service.entity.KGMusicWrapper[] queue, boolean startPlaying, int resumePosition, int startOffset) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * The mode int is forwarded as is. The meaning of each value belongs to the service.
             */
            @Override
            public void setSampleRate(int mode) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * The byte array goes out with a length prefix, and null becomes length -1.
             * createIntArray returns null when the service writes a null array, so the result may
             * be null.
             */
            @Override
            public int[] decodeIndexes(byte[] utf16Bytes) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    int[] _result;
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * readString may return null if the service writes a null string, so callers must
             * handle a null result.
             */
            @Override
            public java.lang.String buildQueueJson(com.zaltatro.framework.service.entity.KGMusicWrapper[] queue, boolean showToast, int startOffset, boolean isFromHistory) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    java.lang.String _result;
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * The repeat mode is forwarded unchanged, with no validation on this side.
             */
            @Override
            public void setMode(int repeatMode) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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
                        // A null listener is still sent, as a null binder, so the service receives
                        // the call either way. It is the binder that crosses the process, not the
                        // listener object. The receiver gets the same IBinder for the same local
                        // object each time, so register and unregister calls made with one
                        // listener arrive as one identity.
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

            /**
             * The indexes go out as one length-prefixed int array in a single transaction, not one
             * call per index.
             */
            @Override
            public void removeIndexes(int[] indexes) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * The validity check is made by the service. The answer may go stale as soon as the
             * queue changes.
             */
            @Override
            public boolean isIndexValid(int idx) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    boolean _result;
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        _data.writeInt(idx);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 38, _data, _reply, 0);
                        _reply.readException();
                        // Any nonzero int reads back as true, not only 1.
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
                        // Pass the same listener object that was registered, so the service
                        // receives the same binder identity it saw on registration.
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

            /**
             * A null paths array is written as length -1. The int returned is whatever the service
             * writes after the status header.
             */
            @Override
            public int addPaths(java.lang.String[] paths) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    int _result;
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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
                        // As with the play-state listener, a null callback goes out as a null
                        // binder. The binder identity is what the service receives.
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
                        _data.writeString(path);
                        _data.writeInt(mask);
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 53, _data, _reply, 0);
                        _reply.readException();
                        // As with isIndexValid, any nonzero reply int counts as true.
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

            /**
             * type and index go as ints and the title as a string, which may be null.
             */
            @Override
            public void setItemTitle(int type, int index, java.lang.String title) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * This pairs with hasOption. The same path and mask are sent, and the boolean add
             * follows as 1 or 0.
             */
            @Override
            public void setOption(java.lang.String path, int mask, boolean add) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * Each id takes 8 bytes after a 4-byte count. Three ids, for example, make 4 + 24 = 28
             * bytes of payload. The int returned is read from the reply after readException.
             */
            @Override
            public int removeIds(long[] songIds) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    int _result;
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            @Override
            public void setTag(java.lang.String key, java.lang.String value) throws RemoteException {
                // Only a data parcel is obtained here, unlike every other method, because a
                // one-way transaction carries no reply.
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        _data.writeString(key);
                        _data.writeString(value);
                        // This call passes FLAG_ONEWAY with a null reply, so it returns without
                        // waiting for the service and never calls readException. A failure thrown
                        // inside the service therefore never reaches this caller. Reading a reply
                        // here would also mean dropping the flag.
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(remote, 66, _data, null, FLAG_ONEWAY);
                    } finally {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            /**
             * This is the simplest queue call, carrying only the typed array with no flags. A null
             * queue is sent as count -1.
             */
            @Override
            public void setQueue(com.zaltatro.framework.service.entity.KGMusicWrapper[] queue) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * Channel writes itself with flags 0, straight into this parcel, after the presence
             * flag.
             */
            @Override
            public void setChannel(Channel channel) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // A leading 1 or 0 tells the receiver whether a Channel payload follows,
                        // which is how a null channel is told apart from a real one. The flag must
                        // stay ahead of writeToParcel, because the receiver reads it first to
                        // decide whether to read a payload at all.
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

            /**
             * A long and then two strings. writeString accepts null, so a missing source or hash
             * still goes through as null.
             */
            @Override
            public void reportPlay(long songId, String source, String hash) throws RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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
        }

    }
}
