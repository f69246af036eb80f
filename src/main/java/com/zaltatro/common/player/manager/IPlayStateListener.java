/*
 * Defines the player state callback contract and its Binder plumbing, so a player can report
 * buffering, play, pause, completion, error, info, prepare and seek events to a listener that may
 * live in another process. Each Proxy method writes the interface descriptor and its int or String
 * arguments into a Parcel and sends a transaction whose code identifies the event. Stub.onTransact
 * switches on that code, reads the arguments back in the same order and calls the matching
 * abstract method. The numeric codes are the only link between the two sides, so the Proxy
 * literals and the switch cases must stay in step.
 */
package com.zaltatro.common.player.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qmethod.pandoraex.monitor.OaidMonitor;

/**
 * Every method is a void event notification declared to throw RemoteException, because on a Proxy
 * each one is a cross-process call that can fail.
 */
public interface IPlayStateListener extends IInterface {
    void onBufferingEnd() throws RemoteException;

    void onBufferingStart() throws RemoteException;

    void onBufferingUpdate(int percent) throws RemoteException;

    void onCompletion() throws RemoteException;

    void onError(int what, int extra) throws RemoteException;

    void onInfo(int what, int extra) throws RemoteException;

    /**
     * Extends onInfo with a trailing String, which travels as a third parcel field after the two
     * ints.
     */
    void onInfo2(int what, int extra, String extraData) throws RemoteException;

    void onNotPlay() throws RemoteException;

    void onPause() throws RemoteException;

    void onPlay() throws RemoteException;

    void onPrepared() throws RemoteException;

    void onSeekComplete() throws RemoteException;

    /**
     * Implementations extend Stub and supply the twelve event methods; Binder hands each incoming
     * transaction to onTransact, which dispatches it to one of them.
     */
    public static abstract class Stub extends Binder implements IPlayStateListener {
        public static final String DESCRIPTOR = "com.zaltatro.common.player.manager.IPlayStateListener";
        /**
         * Transaction codes run from 1 to 12 in the order the Proxy methods appear, not
         * alphabetically; for example, onBufferingStart is 1 and onBufferingEnd is 2. The Proxy
         * and the switch pass these as literals, so renumbering a constant without changing the
         * matching literal and case sends events to the wrong method.
         */
        public static final int TRANSACTION_onBufferingEnd = 2;
        public static final int TRANSACTION_onBufferingStart = 1;
        public static final int TRANSACTION_onBufferingUpdate = 11;
        public static final int TRANSACTION_onCompletion = 6;
        public static final int TRANSACTION_onError = 7;
        public static final int TRANSACTION_onInfo = 8;
        public static final int TRANSACTION_onInfo2 = 9;
        public static final int TRANSACTION_onNotPlay = 4;
        public static final int TRANSACTION_onPause = 5;
        public static final int TRANSACTION_onPlay = 3;
        public static final int TRANSACTION_onPrepared = 10;
        public static final int TRANSACTION_onSeekComplete = 12;

        public static class Proxy implements IPlayStateListener {
            /**
             * Binder of the remote Stub that every transaction is sent to; asBinder returns it
             * rather than the proxy itself.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void onBufferingStart() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The descriptor goes first because the receiving Stub calls enforceInterface
                    // with the same string before reading anything else.
                    OaidMonitor.writeParcelToken(_data, Stub.DESCRIPTOR);
                    // The flags argument is 0, not a one-way flag, so this is a two-way call whose
                    // reply is read just below.
                    OaidMonitor.binderTransact(this.mRemote, 1, _data, _reply, 0);
                    // Rethrows any exception the remote side recorded in the reply; a successful
                    // call finds only the no-exception marker written by the Stub.
                    _reply.readException();
                } finally {
                    // Recycling happens in finally so both parcels are handed back even when the
                    // transaction throws.
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }
            }

            public void onBufferingEnd() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(_data, Stub.DESCRIPTOR);
                    OaidMonitor.binderTransact(this.mRemote, 2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }
            }

            public void onPlay() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(_data, Stub.DESCRIPTOR);
                    OaidMonitor.binderTransact(this.mRemote, 3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }
            }

            public void onNotPlay() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(_data, Stub.DESCRIPTOR);
                    OaidMonitor.binderTransact(this.mRemote, 4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }
            }

            public void onPause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(_data, Stub.DESCRIPTOR);
                    OaidMonitor.binderTransact(this.mRemote, 5, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }
            }

            public void onCompletion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(_data, Stub.DESCRIPTOR);
                    OaidMonitor.binderTransact(this.mRemote, 6, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }
            }

            public void onError(int what, int extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(_data, Stub.DESCRIPTOR);
                    // what is written before extra, and the Stub's onError(data.readInt(),
                    // data.readInt()) relies on Java evaluating arguments left to right to read
                    // them back in this order.
                    _data.writeInt(what);
                    _data.writeInt(extra);
                    OaidMonitor.binderTransact(this.mRemote, 7, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }
            }

            public void onInfo(int what, int extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(_data, Stub.DESCRIPTOR);
                    _data.writeInt(what);
                    _data.writeInt(extra);
                    OaidMonitor.binderTransact(this.mRemote, 8, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }
            }

            public void onInfo2(int what, int extra, String extraData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(_data, Stub.DESCRIPTOR);
                    _data.writeInt(what);
                    _data.writeInt(extra);
                    // A null extraData is written as a null string, and readString on the other
                    // side returns null for it.
                    _data.writeString(extraData);
                    OaidMonitor.binderTransact(this.mRemote, 9, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }
            }

            public void onPrepared() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(_data, Stub.DESCRIPTOR);
                    OaidMonitor.binderTransact(this.mRemote, 10, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }
            }

            public void onBufferingUpdate(int percent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(_data, Stub.DESCRIPTOR);
                    // Only the int is sent; neither side checks its range, so the value arrives
                    // unchanged.
                    _data.writeInt(percent);
                    OaidMonitor.binderTransact(this.mRemote, 11, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }
            }

            public void onSeekComplete() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(_data, Stub.DESCRIPTOR);
                    OaidMonitor.binderTransact(this.mRemote, 12, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }
            }
        }

        /**
         * Attaching the interface under DESCRIPTOR lets queryLocalInterface on this binder return
         * the Stub itself, which is how same-process callers of asInterface get the object
         * directly.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A binder from a Stub in this process yields that Stub,
         * cast, with no marshalling. A binder whose local interface is missing or is not an
         * IPlayStateListener is wrapped in a new Proxy.
         */
        public static IPlayStateListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IPlayStateListener)) {
                return new Proxy(obj);
            }
            return (IPlayStateListener) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs for each incoming call and returns true for every code it handles; any other code
         * goes to Binder's default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1598968902 is the interface descriptor query transaction
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case 1:
                    // Each case checks the descriptor before reading arguments, so a parcel
                    // written for another interface is rejected instead of being misread.
                    data.enforceInterface(DESCRIPTOR);
                    onBufferingStart();
                    // The handler runs before writeNoException, so a two-way caller stays blocked
                    // until the listener method has returned.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    onBufferingEnd();
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    onPlay();
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    onNotPlay();
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    onPause();
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    onCompletion();
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface(DESCRIPTOR);
                    onError(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface(DESCRIPTOR);
                    onInfo(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order the Proxy wrote them: two ints, then the
                    // string.
                    onInfo2(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 10:
                    data.enforceInterface(DESCRIPTOR);
                    onPrepared();
                    reply.writeNoException();
                    return true;
                case 11:
                    data.enforceInterface(DESCRIPTOR);
                    onBufferingUpdate(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onSeekComplete /*12*/:
                    data.enforceInterface(DESCRIPTOR);
                    onSeekComplete();
                    reply.writeNoException();
                    return true;
                // Unknown codes fall through to Binder.onTransact, which serves Binder's own
                // reserved codes and returns false for the rest.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
