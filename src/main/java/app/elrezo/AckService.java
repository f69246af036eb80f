/*
 * Carries nineteen host-related calls between processes over Binder, with a stub that serves them
 * and a proxy that sends them. A caller gets an AckService from asInterface: inside the same
 * process it receives the registered local stub itself, and otherwise an AckServiceProxy wrapping
 * the remote IBinder. Each proxy method writes the descriptor and its arguments into a Parcel,
 * transacts with that method's code and then reads the reply. AckServiceStub.onTransact decodes
 * the same layout, calls the abstract method a concrete subclass supplies, and writes the result
 * back. Nullable Parcelables travel behind an int presence flag, booleans travel as 0/1 ints, and
 * lists, arrays and strings use the Parcel's own null encoding.
 */
package app.elrezo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.common.network.elrezo.AckUpdateStatEntity;
import com.zaltatro.common.network.elrezo.HostKeyProtocolEntity;
import com.zaltatro.common.network.elrezo.ElrezoEntity;
import com.zaltatro.common.network.retry.RetryConfigInfo;
import com.zaltatro.common.network.retrystatics.RetryStaticsEntity;
import com.zaltatro.fanxing.entity.AckHostListWrapper;
import com.tencent.qmethod.pandoraex.monitor.OaidMonitor;

import java.util.List;

/**
 * Binder contract for the ack/elrezo host service. Each method maps to a fixed transaction code
 * (1 to 19) in AckServiceStub.onTransact and AckServiceProxy. Both sides must keep the same code
 * and the same argument order for every method, or calls will read the wrong fields.
 */
public interface AckService extends IInterface {
    void clearHost(String host) throws RemoteException;

    boolean setHostEnabled(String host, boolean enabled) throws RemoteException;

    boolean setHostOnline(String host, boolean online) throws RemoteException;

    boolean setAckDnsAddressAvailable(String host, String address, boolean isAvailable) throws RemoteException;

    boolean setHostUsable(String host, boolean usable) throws RemoteException;

    /**
     * The two int values are copied through unchanged as two consecutive ints, first before
     * second; the stub hands them to the implementation in that same order.
     */
    void reportResult(String host, String address, int first, int second) throws RemoteException;

    void setLastUpdateTime(long time) throws RemoteException;

    /**
     * A null entity is allowed: the proxy sends only a 0 flag, and the stub then passes null to
     * the implementation.
     */
    void reportRetryStatics(RetryStaticsEntity entity) throws RemoteException;

    List<ElrezoEntity> getElrezoEntities(String host) throws RemoteException;

    /**
     * Returns null on the calling side whenever the serving side returned null, because the reply
     * then carries only a 0 presence flag.
     */
    AckHostListWrapper getHostList2(String host) throws RemoteException;

    AckUpdateStatEntity getUpdateStat() throws RemoteException;

    List<String> getDefaultHosts() throws RemoteException;

    List<String> getAddresses(String host) throws RemoteException;

    List<String> getHostNames() throws RemoteException;

    HostKeyProtocolEntity getHostKey(String host) throws RemoteException;

    String getAckAddress(String host) throws RemoteException;

    /**
     * May return null: a null array written by the stub is read back as null by createIntArray,
     * not as an empty array.
     */
    int[] getPorts(String host) throws RemoteException;

    RetryConfigInfo getRetryConfig(String host) throws RemoteException;

    boolean isEnabled() throws RemoteException;

    /**
     * Server side of the contract; a concrete subclass implements the AckService methods and this
     * class turns incoming transactions into calls on them.
     */
    abstract class AckServiceStub extends Binder implements AckService {
        public AckServiceStub() {
            // Registering the descriptor is what lets queryLocalInterface find this object, so
            // callers in the same process skip parceling and call the implementation directly.
            this.attachInterface(this, "com.zaltatro.framework.service.elrezo.IAckService");
        }

        /**
         * Turns a raw binder into an AckService: null gives null, a binder whose local interface
         * was registered under the descriptor gives that object back, and any other binder gets
         * wrapped in a new proxy.
         */
        public static AckService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.zaltatro.framework.service.elrezo.IAckService");
                return localInterface != null && localInterface instanceof AckService ? (AckService) localInterface : new AckServiceProxy(binder);
            }
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the Binder, so it returns this; the proxy instead returns the
            // remote binder it wraps.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Shared by all the boolean-returning cases (2, 5, 7, 9 and 11); each sets it before
            // writing it out.
            boolean result;
            switch (code) {
                case 1:
                    // Rejects the call unless the data begins with this exact descriptor, which
                    // the proxy writes before any argument.
                    data.enforceInterface("com.zaltatro.framework.service.elrezo.IAckService");
                    List<ElrezoEntity> entities = this.getElrezoEntities(data.readString());
                    reply.writeNoException();
                    // A null list is written with the Parcel's null marker, so
                    // createTypedArrayList on the proxy side yields null rather than an empty
                    // list.
                    reply.writeTypedList(entities);
                    return true;
                case 2:
                    data.enforceInterface("com.zaltatro.framework.service.elrezo.IAckService");
                    // The flag arrives as an int, and any nonzero value counts as true, so a
                    // sender writing 2 would still mean true.
                    result = this.setHostOnline(data.readString(), data.readInt() != 0);
                    reply.writeNoException();
                    // The byte cast is widened back to int by writeInt, so the reply still holds
                    // exactly 1 or 0.
                    byte onlineResult = (byte) (result ? 1 : 0);
                    reply.writeInt(onlineResult);
                    return true;
                case 3:
                    data.enforceInterface("com.zaltatro.framework.service.elrezo.IAckService");
                    // Must be read with readLong to match writeLong in the proxy; reading an int
                    // here would take only part of the value.
                    this.setLastUpdateTime(data.readLong());
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.zaltatro.framework.service.elrezo.IAckService");
                    List<String> addresses = this.getAddresses(data.readString());
                    reply.writeNoException();
                    reply.writeStringList(addresses);
                    return true;
                case 5:
                    data.enforceInterface("com.zaltatro.framework.service.elrezo.IAckService");
                    // Java evaluates arguments left to right, so the host is read first, then the
                    // address, then the flag, matching the proxy's write order.
                    result = this.setAckDnsAddressAvailable(data.readString(), data.readString(), data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case 6:
                    data.enforceInterface("com.zaltatro.framework.service.elrezo.IAckService");
                    // Takes no arguments, so nothing is read after the descriptor check.
                    List<String> hostNames = this.getHostNames();
                    reply.writeNoException();
                    reply.writeStringList(hostNames);
                    return true;
                case 7:
                    data.enforceInterface("com.zaltatro.framework.service.elrezo.IAckService");
                    result = this.setHostEnabled(data.readString(), data.readInt() != 0);
                    reply.writeNoException();
                    byte enabledResult = (byte) (result ? 1 : 0);
                    reply.writeInt(enabledResult);
                    return true;
                case 8:
                    data.enforceInterface("com.zaltatro.framework.service.elrezo.IAckService");
                    List<String> defaultHosts = this.getDefaultHosts();
                    reply.writeNoException();
                    reply.writeStringList(defaultHosts);
                    return true;
                case 9:
                    data.enforceInterface("com.zaltatro.framework.service.elrezo.IAckService");
                    result = this.setHostUsable(data.readString(), data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case 10:
                    data.enforceInterface("com.zaltatro.framework.service.elrezo.IAckService");
                    RetryStaticsEntity statics;
                    // A nonzero presence flag means an entity body follows and is rebuilt by its
                    // CREATOR; a 0 flag means the caller passed null and nothing else was written.
                    if (data.readInt() != 0) {
                        statics = RetryStaticsEntity.CREATOR.createFromParcel(data);
                    } else {
                        statics = null;
                    }

                    this.reportRetryStatics(statics);
                    reply.writeNoException();
                    return true;
                case 11:
                    data.enforceInterface("com.zaltatro.framework.service.elrezo.IAckService");
                    result = this.isEnabled();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case 12:
                    data.enforceInterface("com.zaltatro.framework.service.elrezo.IAckService");
                    // Left-to-right argument evaluation keeps the four reads in write order; for a
                    // proxy call with host "h", address "a", 3 and 7, they read "h", "a", 3, 7.
                    this.reportResult(data.readString(), data.readString(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 13:
                    data.enforceInterface("com.zaltatro.framework.service.elrezo.IAckService");
                    RetryConfigInfo retryConfig = this.getRetryConfig(data.readString());
                    reply.writeNoException();
                    // A non-null result is written as flag 1 and then its body, and a null result
                    // as flag 0 alone; the proxy reads the flag before deciding whether to parse
                    // anything.
                    if (retryConfig != null) {
                        reply.writeInt(1);
                        // Flag 1 here is the return-value write flag, since this object goes into
                        // a reply rather than into call arguments.
                        retryConfig.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 14:
                    data.enforceInterface("com.zaltatro.framework.service.elrezo.IAckService");
                    AckUpdateStatEntity updateStat = this.getUpdateStat();
                    reply.writeNoException();
                    if (updateStat != null) {
                        reply.writeInt(1);
                        // Same presence-flag layout as case 13, read back by getUpdateStat in the
                        // proxy.
                        updateStat.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 15:
                    data.enforceInterface("com.zaltatro.framework.service.elrezo.IAckService");
                    int[] ports = this.getPorts(data.readString());
                    reply.writeNoException();
                    // A null array is written with a -1 length, which createIntArray on the proxy
                    // side turns back into null.
                    reply.writeIntArray(ports);
                    return true;
                case 16:
                    data.enforceInterface("com.zaltatro.framework.service.elrezo.IAckService");
                    String ackAddress = this.getAckAddress(data.readString());
                    reply.writeNoException();
                    // The string may be null; readString on the proxy side returns null in that
                    // case.
                    reply.writeString(ackAddress);
                    return true;
                case 17:
                    data.enforceInterface("com.zaltatro.framework.service.elrezo.IAckService");
                    // Returns no value, but the no-exception header is still written so the
                    // proxy's readException has something to read.
                    this.clearHost(data.readString());
                    reply.writeNoException();
                    return true;
                case 18:
                    data.enforceInterface("com.zaltatro.framework.service.elrezo.IAckService");
                    HostKeyProtocolEntity hostKey = this.getHostKey(data.readString());
                    reply.writeNoException();
                    if (hostKey != null) {
                        reply.writeInt(1);
                        // Same presence-flag layout as cases 13 and 14, paired with getHostKey in
                        // the proxy.
                        hostKey.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 19:
                    data.enforceInterface("com.zaltatro.framework.service.elrezo.IAckService");
                    AckHostListWrapper hostList = this.getHostList2(data.readString());
                    reply.writeNoException();
                    if (hostList != null) {
                        reply.writeInt(1);
                        // Paired with getHostList2 in the proxy, which reads the flag and then
                        // parses the body only when the flag is nonzero.
                        hostList.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 1598968902:
                    // INTERFACE_TRANSACTION: reply with the interface descriptor
                    reply.writeString("com.zaltatro.framework.service.elrezo.IAckService");
                    return true;
                default:
                    // Codes not listed go to Binder's default handling, which deals with its own
                    // system codes and reports any other code as unhandled.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side of the contract for a binder in another process. Each method obtains a data
         * and a reply Parcel, writes the descriptor and its arguments, transacts with flags 0 so
         * the call blocks until the reply arrives, rethrows any remote exception, reads the
         * result, and recycles both parcels.
         */
        public static class AckServiceProxy implements AckService {
            /**
             * The remote binder every transaction goes through; each method reads it at call time,
             * so replacing it redirects all later calls.
             */
            public IBinder binder;

            public AckServiceProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public List<String> getHostNames() throws RemoteException {
                // Parcels come from a shared pool and must be returned, which the finally block
                // below does on every path.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                Object hostNames;
                try {
                    // The descriptor has to be the first thing in the data, because the stub's
                    // enforceInterface checks it before reading any argument.
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.elrezo.IAckService");
                    // Code 6 must be the same number as the stub case that calls getHostNames; a
                    // mismatch would run a different method on the server.
                    OaidMonitor.binderTransact(this.binder, 6, data, reply, 0);
                    // Consumes the stub's no-exception header, or throws the exception the server
                    // wrote, before any result is read.
                    reply.readException();
                    // Gives null if the server returned a null list, and a new list otherwise.
                    hostNames = reply.createStringArrayList();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }

                return (List) hostNames;
            }

            @Override
            public boolean isEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean enabled;
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.elrezo.IAckService");
                    OaidMonitor.binderTransact(this.binder, 11, data, reply, 0);
                    reply.readException();
                    // Mirrors the stub's 1/0 write; any nonzero value reads as true.
                    enabled = reply.readInt() != 0;
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }

                return enabled;
            }

            @Override
            public void reportRetryStatics(RetryStaticsEntity entity) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.elrezo.IAckService");
                    // Writes the presence flag that case 10 in the stub reads first; null sends
                    // only the 0 flag.
                    if (entity != null) {
                        data.writeInt(1);
                        // Flag 0 because the entity is written as a call argument, not as a return
                        // value.
                        entity.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    OaidMonitor.binderTransact(this.binder, 10, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }

            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, so asInterface on it from this process builds
                // a fresh proxy again.
                return this.binder;
            }

            @Override
            public RetryConfigInfo getRetryConfig(String host) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                Object retryConfig;
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.elrezo.IAckService");
                    // The host may be null; the stub's readString then passes null to the
                    // implementation.
                    data.writeString(host);
                    OaidMonitor.binderTransact(this.binder, 13, data, reply, 0);
                    reply.readException();
                    // Reads the presence flag that case 13 writes; only a nonzero flag means a
                    // RetryConfigInfo body follows.
                    if (reply.readInt() != 0) {
                        retryConfig = RetryConfigInfo.CREATOR.createFromParcel(reply);
                    } else {
                        retryConfig = null;
                    }
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }

                return (RetryConfigInfo) retryConfig;
            }

            @Override
            public int[] getPorts(String host) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int[] ports;
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.elrezo.IAckService");
                    data.writeString(host);
                    OaidMonitor.binderTransact(this.binder, 15, data, reply, 0);
                    reply.readException();
                    // Returns null when the stub wrote a null array, so callers must handle a null
                    // result, not only an empty array.
                    ports = reply.createIntArray();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }

                return ports;
            }


            @Override
            public boolean setHostOnline(String host, boolean online) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.elrezo.IAckService");
                    data.writeString(host);
                    // Booleans go across as ints, 1 for true and 0 for false, matching the stub's
                    // nonzero test.
                    data.writeInt(online ? 1 : 0);
                    OaidMonitor.binderTransact(this.binder, 2, data, reply, 0);
                    reply.readException();
                    // The returned boolean is whatever the server's setHostOnline reported, not
                    // the value that was sent.
                    result = reply.readInt() != 0;
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }

                return result;
            }

            @Override
            public List<String> getAddresses(String host) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                Object addresses;
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.elrezo.IAckService");
                    data.writeString(host);
                    OaidMonitor.binderTransact(this.binder, 4, data, reply, 0);
                    reply.readException();
                    // Null when the server returned a null list.
                    addresses = reply.createStringArrayList();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }

                return (List) addresses;
            }

            @Override
            public boolean setHostUsable(String host, boolean usable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.elrezo.IAckService");
                    data.writeString(host);
                    data.writeInt(usable ? 1 : 0);
                    OaidMonitor.binderTransact(this.binder, 9, data, reply, 0);
                    reply.readException();
                    // Reads the 1/0 int that case 9 writes for the server's result.
                    result = reply.readInt() != 0;
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }

                return result;
            }

            @Override
            public boolean setHostEnabled(String host, boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.elrezo.IAckService");
                    data.writeString(host);
                    data.writeInt(enabled ? 1 : 0);
                    OaidMonitor.binderTransact(this.binder, 7, data, reply, 0);
                    reply.readException();
                    // Reads the 1/0 int that case 7 writes after the byte cast.
                    result = reply.readInt() != 0;
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }

                return result;
            }

            @Override
            public List<ElrezoEntity> getElrezoEntities(String host) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                Object entities;
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.elrezo.IAckService");
                    data.writeString(host);
                    OaidMonitor.binderTransact(this.binder, 1, data, reply, 0);
                    reply.readException();
                    // The list is rebuilt with ElrezoEntity.CREATOR, pairing with writeTypedList
                    // in case 1. It is null when the service returned a null list.
                    entities = reply.createTypedArrayList(ElrezoEntity.CREATOR);
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }

                // The raw List cast is unchecked; the contents are ElrezoEntity objects built by
                // the CREATOR above.
                return (List) entities;
            }

            @Override
            public AckHostListWrapper getHostList2(String host) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                Object hostList;
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.elrezo.IAckService");
                    data.writeString(host);
                    OaidMonitor.binderTransact(this.binder, 19, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        // Parsed only after a nonzero flag; with a 0 flag nothing else is in the
                        // reply, and null is returned.
                        hostList = AckHostListWrapper.CREATOR.createFromParcel(reply);
                    } else {
                        hostList = null;
                    }
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }

                return (AckHostListWrapper) hostList;
            }

            @Override
            public List<String> getDefaultHosts() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                Object defaultHosts;
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.elrezo.IAckService");
                    OaidMonitor.binderTransact(this.binder, 8, data, reply, 0);
                    reply.readException();
                    // Null when the server returned a null list; no argument besides the
                    // descriptor is sent for this code.
                    defaultHosts = reply.createStringArrayList();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }

                return (List) defaultHosts;
            }

            @Override
            public boolean setAckDnsAddressAvailable(String host, String address, boolean isAvailable)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean result;
                try {
                    OaidMonitor.writeParcelToken(_data, "com.zaltatro.framework.service.elrezo.IAckService");
                    // Host, then address, then the flag: case 5 reads them in exactly this order,
                    // so swapping the two strings would swap them on the server.
                    _data.writeString(host);
                    _data.writeString(address);
                    _data.writeInt(isAvailable ? 1 : 0);
                    OaidMonitor.binderTransact(this.binder, 5, _data, _reply, 0);
                    _reply.readException();
                    // Reads the 1/0 result that case 5 writes after the no-exception header.
                    result = _reply.readInt() != 0;
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }

                return result;
            }

            @Override
            public AckUpdateStatEntity getUpdateStat() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                Object updateStat;
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.elrezo.IAckService");
                    OaidMonitor.binderTransact(this.binder, 14, data, reply, 0);
                    reply.readException();
                    // Uses the same presence-flag layout that case 14 writes.
                    if (reply.readInt() != 0) {
                        updateStat = AckUpdateStatEntity.CREATOR.createFromParcel(reply);
                    } else {
                        updateStat = null;
                    }
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }

                return (AckUpdateStatEntity) updateStat;
            }

            @Override
            public void setLastUpdateTime(long time) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.elrezo.IAckService");
                    // Written as a long so that case 3's readLong reads the full 64-bit value.
                    data.writeLong(time);
                    OaidMonitor.binderTransact(this.binder, 3, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }

            }

            @Override
            public void reportResult(String host, String address, int first, int second)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.elrezo.IAckService");
                    // Writes host, address, first, second in the same order case 12 reads them;
                    // reordering either side would hand values to the wrong parameters.
                    data.writeString(host);
                    data.writeString(address);
                    data.writeInt(first);
                    data.writeInt(second);
                    // Even with no return value this call blocks for the reply, because flags 0
                    // makes the transaction two-way.
                    OaidMonitor.binderTransact(this.binder, 12, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }

            }

            @Override
            public String getAckAddress(String host) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String ackAddress;
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.elrezo.IAckService");
                    data.writeString(host);
                    OaidMonitor.binderTransact(this.binder, 16, data, reply, 0);
                    reply.readException();
                    // Returns the string case 16 wrote, which may be null.
                    ackAddress = reply.readString();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }

                return ackAddress;
            }

            @Override
            public void clearHost(String host) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.elrezo.IAckService");
                    data.writeString(host);
                    // Blocks until the server's clearHost finishes, and readException then
                    // surfaces any exception it wrote.
                    OaidMonitor.binderTransact(this.binder, 17, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }

            }

            @Override
            public HostKeyProtocolEntity getHostKey(String host) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                Object hostKey;
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.elrezo.IAckService");
                    data.writeString(host);
                    OaidMonitor.binderTransact(this.binder, 18, data, reply, 0);
                    reply.readException();
                    // Reads the presence flag that case 18 writes; a 0 flag returns null without
                    // parsing.
                    if (reply.readInt() != 0) {
                        hostKey = HostKeyProtocolEntity.CREATOR.createFromParcel(reply);
                    } else {
                        hostKey = null;
                    }
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }

                // Returns either the entity built by HostKeyProtocolEntity.CREATOR or null,
                // depending on the flag read above.
                return (HostKeyProtocolEntity) hostKey;
            }
        }
    }
}
