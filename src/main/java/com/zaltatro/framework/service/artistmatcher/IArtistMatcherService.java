/*
 * Binder IPC contract for the artist-matcher service, laid out in the shape that AIDL generates.
 * The interface lists the operations. Stub is the service-side base: it unpacks each incoming
 * transaction code, calls the abstract method and writes the result. Proxy is the client side: it
 * packs the arguments into a Parcel, sends them with the matching code and reads the reply. Both
 * sides must agree on the descriptor, the code numbers and the order of arguments in each Parcel,
 * so a change on one side needs the same change on the other.
 */
package com.zaltatro.framework.service.artistmatcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qmethod.pandoraex.monitor.OaidMonitor;

import java.util.List;

/**
 * Every method declares RemoteException because a call through Proxy can fail in transport.
 */
public abstract interface IArtistMatcherService extends IInterface {
    public abstract String[] getArtistAndTrackTitle(String filename) throws RemoteException;

    public abstract String[] getArtistAndTrackTitleExt(String filename, String albumName) throws RemoteException;

    public abstract List<ArtistMatcherExtra> getArtistAndTrackTitles(List<ArtistMatcherExtra> files) throws RemoteException;

    public abstract String getArtistName(String filename) throws RemoteException;

    public abstract String getTrackName(String filename) throws RemoteException;

    public abstract String match(String filename) throws RemoteException;

    public abstract String matchSearchResult(String listhash) throws RemoteException;

    public abstract void scheduleUpdate() throws RemoteException;

    public abstract void setScanEnd() throws RemoteException;

    public abstract void setScanStart() throws RemoteException;

    public static abstract class Stub extends Binder implements IArtistMatcherService {
        /**
         * Token written first in every request and checked by enforceInterface; asInterface also
         * uses it as the key for queryLocalInterface.
         */
        public static final String DESCRIPTOR = "com.zaltatro.framework.service.artistmatcher.IArtistMatcherService";
        /**
         * Transaction codes. Proxy passes the same numbers as literals to binderTransact, and
         * onTransact switches on literals too, so these constants and both sets of literals must
         * stay in step.
         */
        public static final int TRANSACTION_getArtistAndTrackTitle = 6;
        public static final int TRANSACTION_getArtistAndTrackTitleExt = 7;
        public static final int TRANSACTION_getArtistAndTrackTitles = 10;
        public static final int TRANSACTION_getArtistName = 5;
        public static final int TRANSACTION_getTrackName = 4;
        public static final int TRANSACTION_match = 8;
        public static final int TRANSACTION_matchSearchResult = 9;
        public static final int TRANSACTION_scheduleUpdate = 1;
        public static final int TRANSACTION_setScanEnd = 3;
        public static final int TRANSACTION_setScanStart = 2;

        /**
         * Registers this object under the descriptor, so queryLocalInterface in the same process
         * hands it back directly.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. If the binder lives in this process and implements the
         * interface, it returns that local object. Otherwise it wraps the binder in a Proxy that
         * forwards each call over IPC.
         */
        public static IArtistMatcherService asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && ((iin instanceof IArtistMatcherService)))
                return (IArtistMatcherService) iin;
            return new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each branch checks the interface token and reads the arguments in the order Proxy wrote
         * them. It then calls the implementation and writes writeNoException before any result,
         * because Proxy's readException expects that marker first.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Codes not handled below go to Binder's own handling.
                default:
                    return super.onTransact(code, data, reply, flags);
                // This value equals IBinder.INTERFACE_TRANSACTION, the system request for the
                // descriptor, and it is answered without an interface check.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    scheduleUpdate();
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    setScanStart();
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    setScanEnd();
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    // Single-string calls read one string and reply with one string after the
                    // no-exception marker.
                    String trackName = getTrackName(data.readString());
                    reply.writeNoException();
                    reply.writeString(trackName);
                    return true;
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    String artistName = getArtistName(data.readString());
                    reply.writeNoException();
                    reply.writeString(artistName);
                    return true;
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    String[] artistAndTrackTitle = getArtistAndTrackTitle(data.readString());
                    reply.writeNoException();
                    reply.writeStringArray(artistAndTrackTitle);
                    return true;
                case 7:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in order, file name first and then album name, matching
                    // the write order in Proxy's getArtistAndTrackTitleExt.
                    String[] artistAndTrackTitleExt = getArtistAndTrackTitleExt(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeStringArray(artistAndTrackTitleExt);
                    return true;
                case 8:
                    data.enforceInterface(DESCRIPTOR);
                    String matched = match(data.readString());
                    reply.writeNoException();
                    reply.writeString(matched);
                    return true;
                case 9:
                    data.enforceInterface(DESCRIPTOR);
                    String searchResult = matchSearchResult(data.readString());
                    reply.writeNoException();
                    reply.writeString(searchResult);
                    return true;
                // Code 10 has no body, so control leaves the switch and runs the statements below.
                // Every other code has already returned, so only code 10 reaches them.
                case 10:
            }
            data.enforceInterface(DESCRIPTOR);
            // Rebuilds the list through ArtistMatcherExtra.CREATOR. The reply is written with
            // writeTypedList, and Proxy reads it back with createTypedArrayList.
            List<ArtistMatcherExtra> files          = data.createTypedArrayList(ArtistMatcherExtra.CREATOR);
            List<ArtistMatcherExtra> list           = getArtistAndTrackTitles(files);
            reply.writeNoException();
            reply.writeTypedList(list);
            return true;
        }

        /**
         * Client-side implementation that holds the remote binder and turns each call into one
         * synchronous transaction, since flags 0 means the call is not one-way.
         */
        public static class Proxy implements IArtistMatcherService {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String[] getArtistAndTrackTitle(String filename) throws RemoteException {
                // Both parcels are obtained here and recycled in the finally block, even when the
                // transaction or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try{
                    // The token written here must equal DESCRIPTOR, or the service's
                    // enforceInterface rejects the request.
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.artistmatcher.IArtistMatcherService");
                    data.writeString(filename);
                    OaidMonitor.binderTransact(this.mRemote, 6, data, reply, 0);
                    // Rethrows an exception that the service reported, so the array is read only
                    // on success.
                    reply.readException();
                    return reply.createStringArray();
                }finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }

            }

            public String[] getArtistAndTrackTitleExt(String filename, String albumName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try{
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.artistmatcher.IArtistMatcherService");
                    data.writeString(filename);
                    data.writeString(albumName);
                    OaidMonitor.binderTransact(this.mRemote, 7, data, reply, 0);
                    reply.readException();
                    return reply.createStringArray();
                }finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }

            }

            public List<ArtistMatcherExtra> getArtistAndTrackTitles(List<ArtistMatcherExtra> files) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try{
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.artistmatcher.IArtistMatcherService");
                    // The list travels as a typed list, and the service side rebuilds it with the
                    // CREATOR.
                    data.writeTypedList(files);
                    OaidMonitor.binderTransact(this.mRemote, 10, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(ArtistMatcherExtra.CREATOR);

                }finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }

            }

            public String getArtistName(String filename) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try{
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.artistmatcher.IArtistMatcherService");
                    data.writeString(filename);
                    OaidMonitor.binderTransact(this.mRemote, 5, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                }finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }

            }

            /**
             * Returns the same descriptor that each request writes as its token.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public String getTrackName(String filename) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try{
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.artistmatcher.IArtistMatcherService");
                    data.writeString(filename);
                    OaidMonitor.binderTransact(this.mRemote, 4, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                }finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }

            }

            public String match(String filename) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try{
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.artistmatcher.IArtistMatcherService");
                    data.writeString(filename);
                    OaidMonitor.binderTransact(this.mRemote, 8, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                }finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }

            }

            /**
             * Sends code 9 with the parameter as its only string argument and returns the single
             * string in the reply.
             */
            public String matchSearchResult(String filename) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try{
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.artistmatcher.IArtistMatcherService");
                    data.writeString(filename);
                    OaidMonitor.binderTransact(this.mRemote, 9, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                }finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }

            }

            /**
             * Void calls still wait for the reply, so readException can surface a failure on the
             * service side.
             */
            public void scheduleUpdate() throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try{
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.artistmatcher.IArtistMatcherService");
                    OaidMonitor.binderTransact(this.mRemote, 1, data, reply, 0);
                    reply.readException();
                }finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            public void setScanEnd() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try{
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.artistmatcher.IArtistMatcherService");
                    OaidMonitor.binderTransact(this.mRemote, 3, data, reply, 0);
                    reply.readException();
                }finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            /**
             * Sends no arguments, only the interface token, under code 2.
             */
            public void setScanStart() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try{
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.artistmatcher.IArtistMatcherService");
                    OaidMonitor.binderTransact(this.mRemote, 2, data, reply, 0);
                    reply.readException();
                }finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }
        }
    }
}
