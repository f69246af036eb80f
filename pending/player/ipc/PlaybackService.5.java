package player.ipc;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.player.manager.IPlayStateListener;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.tencent.qmethod.pandoraex.monitor.OaidMonitor;

// The proxy side of the playback service forwards each playback call to the remote binder
// as a transaction and reads back the reply.
public interface PlaybackService extends android.os.IInterface {

    public abstract class Stub extends android.os.Binder implements PlaybackService {
        /**
         * Client side of the binder interface. Every method runs the same sequence: obtain two
         * parcels, write the descriptor, write the arguments, transact with a fixed code, check
         * the reply status, read any result, then release both parcels. The layout is purely
         * positional, so the order of writes here must match the order of reads at the receiving
         * end.
         */
        public static class Proxy2 implements PlaybackService {
            /**
             * All calls go to whichever binder is stored here when the call runs. The field is
             * public and not final, so it can be replaced between calls.
             */
            public android.os.IBinder remote;

            /**
             * Sends transaction code 40 with no arguments and expects no result. It returns only
             * after the reply has been checked for a reported exception.
             */
            @Override
            public void play2() throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        // The descriptor is always the first thing written, before any argument.
                        // Every method in this proxy writes the same string.
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // The code number alone selects the method at the receiving end, and each
                        // method here uses a different one. Reusing another method's code would
                        // route the call to that method. The flags value 0 leaves the call
                        // two-way, which is why a reply parcel is read afterwards.
                        OaidMonitor.binderTransact(remote, 40, _data, _reply, 0);
                        // This must come before any result is read. It consumes the reply's status
                        // header and throws if the service reported an exception, so a value read
                        // first would start at the wrong position.
                        _reply.readException();
                    } finally {
                        // Both parcels are released in finally, so they are returned even when the
                        // transaction or the status check throws. Nothing may read from either
                        // parcel after this point.
                        OaidMonitor.parcelRecycle(_reply);
                        OaidMonitor.parcelRecycle(_data);
                    }
                } catch (Throwable undeclared$) {
                    // Every Throwable, including RemoteException and unchecked exceptions, passes
                    // through rethrow$. Writing it as a throw leaves the method with no path that
                    // falls through without a value.
                    throw rethrow$(undeclared$);
                }
            }

            /**
             * Sends code 12 and reads back a long.
             */
            @Override
            public long getDuration2() throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    // Declared outside the inner try so the value is read before the parcels are
                    // released in finally, and returned only after that.
                    long _result;
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        OaidMonitor.binderTransact(remote, 12, _data, _reply, 0);
                        _reply.readException();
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

            /**
             * Sends code 92 with the mode as an int. Any int value is passed through without a
             * range check on this side.
             */
            @Override
            public void setPlayMode(int mode) throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // Arguments go between the descriptor and the transaction. Anything
                        // written after the transact call is never sent.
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

            /**
             * Sends code 13 and reads back a long.
             */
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

            /**
             * Sends code 9 with the priority as an int, unchecked.
             */
            @Override
            public void setPriority(int priority) throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * Sends code 28 and reads the boolean result as an int.
             */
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
                        // Any non-zero int counts as true, not only 1.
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

            /**
             * Sends code 34 and reads the boolean result as an int.
             */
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

            /**
             * Sends code 32 and reads the boolean result as an int.
             */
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

            /**
             * Sends code 124 with the time as a float. Negative values and NaN are sent as given,
             * with no check on this side.
             */
            @Override
            public void setCrossfade(float timeInSec) throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * Sends code 109 and carries the boolean as an int.
             */
            @Override
            public void setDucking(boolean duck) throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // True is encoded as 1 and false as 0. This matches the non-zero test the
                        // getters in this proxy apply to replies.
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

            /**
             * Sends code 84 with the volume as a float, unchecked on this side.
             */
            @Override
            public void setVolume(float vol) throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * Sends code 145 and reads the boolean result as an int.
             */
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

            /**
             * Sends code 119 with the tempo value as a float, unchecked on this side.
             */
            @Override
            public void setTempo(float value) throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * Sends code 105 with the track number as an int. Zero and negative values pass
             * through unchanged.
             */
            @Override
            public void setTrack(int tracknum) throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * Sends code 129 with the mode as an int.
             */
            @Override
            public void setScanMode(int mode) throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * Sends code 108 with the offset as an int. Nothing here keeps it non-negative.
             */
            @Override
            public void setLyricOffset(int value) throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * Sends code 71 with the mode as an int.
             */
            @Override
            public void setTimeStretch(int timeStretchMode)
                    throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * Sends code 80 with the device value as an int.
             */
            @Override
            public void setOutputDevice(int outDev) throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * Sends code 10 with the count as an int. Zero and negative counts are sent as given.
             */
            @Override
            public void setMaxQueue(int queueCt) throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * Sends code 138 and reads back a byte array, which may be null.
             */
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
                        // This allocates a new array, so the result stays valid after the reply
                        // parcel is released. It yields null when the reply carries a length of
                        // -1, which is how a null array is written.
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

            /**
             * Sends code 157 and reads the boolean result as an int.
             */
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

            /**
             * Sends code 86 and reads back a long.
             */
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

            /**
             * Sends code 25. The result is null when the reply marks the song as absent.
             */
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
                        // A leading int marks whether the object is present. When it is 0, nothing
                        // more is read and null is returned. Otherwise the object's fields follow
                        // and the creator reads them from the current position, so skipping this
                        // marker would shift every later read by one int.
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

            /**
             * Sends code 60. This uses the same presence marker as the song getter above, so the
             * result may be null.
             */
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
                        if ((0 != _reply.readInt())) {
                            // The creator starts reading just past the presence marker. The fields
                            // must be laid out in exactly the order this creator expects.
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

            /**
             * Sends code 24 with the listener passed as a binder object, not as a copied value.
             */
            @Override
            public void addPlayStateListener2(IPlayStateListener listener) throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
                        // A null listener is sent as a null binder instead of failing here. A
                        // non-null one is sent as its binder, which gives the receiving side a
                        // live reference it can call back into.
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

            /**
             * Sends code 49 with no arguments and expects no result.
             */
            @Override
            public void flushBuffers() throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * Sends code 50 with no arguments and expects no result.
             */
            @Override
            public void clearHistory() throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * Sends code 168 with no arguments and expects no result.
             */
            @Override
            public void clearPending() throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * Sends code 79 with no arguments and expects no result.
             */
            @Override
            public void fastForward() throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * Sends code 6 with no arguments and expects no result.
             */
            @Override
            public void rewind() throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

            /**
             * Sends code 2 with no arguments and expects no result. The stored binder is kept
             * afterwards, so later calls on this proxy still go to it.
             */
            @Override
            public void release() throws android.os.RemoteException {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(_data, "com.zaltatro.common.player.IKugouPlaybackService");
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

        }
    }
}
