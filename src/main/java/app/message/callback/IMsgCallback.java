/*
 * Defines a Binder callback contract for message operations together with both ends of its wire
 * format. A caller holding an IBinder goes through Stub.asInterface, which yields the object
 * itself in-process or a Proxy2 that flattens each call into a Parcel tagged with a transaction
 * code. On the receiving side Stub.onTransact switches on that code, reads the arguments back in
 * the same order, invokes the abstract method, then writes a no-exception header and any int
 * result. Both halves share DESCRIPTOR and the TRANSACTION_ constants, and nullable parcelable
 * arguments travel as a 1 or 0 presence int, followed by the object's body only when 1.
 */
package app.message.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgListEntity;
import com.zaltatro.common.msgcenter.entity.MsgMultiListEntity;
import com.zaltatro.common.msgcenter.entity.MsgTipEntity;
import com.tencent.qmethod.pandoraex.monitor.OaidMonitor;

/**
 * Declares fifteen operations: the eight that return int send that value back as the reply int,
 * and the seven void ones still read the reply's exception header before returning.
 */
public interface IMsgCallback extends IInterface {
    /**
     * Server-side base: a subclass supplies the fifteen methods, and this class turns incoming
     * transactions into calls on them. It is both the Binder handed out to callers and the local
     * IMsgCallback, which is why asBinder returns this.
     */
    public static abstract class Stub extends Binder implements IMsgCallback {
        /**
         * Interface token checked by enforceInterface at the start of every request, and the key
         * that attachInterface registers for queryLocalInterface; it must be identical on both
         * ends.
         */
        private static final String DESCRIPTOR = "com.zaltatro.common.msgcenter.entity.IMsgCallback";
        /**
         * The codes are listed alphabetically, not numerically, and cover 1 to 15 with no gaps;
         * onTransact switches on them and Proxy2 sends the same constants, so each value must stay
         * unique.
         */
        static final int TRANSACTION_getId = 1;
        static final int TRANSACTION_getUnreadCount = 9;
        static final int TRANSACTION_insertMessage = 15;
        static final int TRANSACTION_markRead = 12;
        static final int TRANSACTION_onMsgList = 11;
        static final int TRANSACTION_onMsgsReceived = 7;
        static final int TRANSACTION_onMultiMsgList = 8;
        static final int TRANSACTION_onSessionChanged = 10;
        static final int TRANSACTION_onSourceUpdated = 6;
        static final int TRANSACTION_removeMessage = 14;
        static final int TRANSACTION_reset = 13;
        static final int TRANSACTION_saveMessage = 3;
        static final int TRANSACTION_saveMessageWithTip = 5;
        static final int TRANSACTION_saveMessages = 2;
        static final int TRANSACTION_updateMessage = 4;

        /**
         * Converts a raw IBinder: null stays null. A binder whose queryLocalInterface finds an
         * IMsgCallback under DESCRIPTOR (a Stub in this process) is returned as is, so calls skip
         * parceling. Anything else is wrapped in a new Proxy2, created afresh on each call.
         */
        public static IMsgCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(Stub.DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof IMsgCallback)) {
                return new Proxy2(iBinder);
            }
            return (IMsgCallback) localInterface;
        }

        /**
         * Registers this object under DESCRIPTOR so that asInterface on its own binder returns it
         * directly instead of a proxy.
         */
        public Stub() {
            attachInterface(this, Stub.DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's descriptor query; it is answered with just
            // the descriptor string, before any token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_getId:
                    // Every case first checks the request's interface token, so a parcel built for
                    // a different descriptor fails here before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int id = getId();
                    // The no-exception header is written before the result, the order in which
                    // Proxy2 reads them back with readException and then readInt.
                    reply.writeNoException();
                    reply.writeInt(id);
                    return true;
                case TRANSACTION_saveMessages:
                    data.enforceInterface(DESCRIPTOR);
                    MsgEntity[] msgEntities = data.createTypedArray(MsgEntity.CREATOR);
                    // Java evaluates arguments left to right, so the typed array is read first,
                    // then the flag int, then option, matching Proxy2.saveMessages. A written 1
                    // becomes true and 0 becomes false; a null array sent by the proxy arrives as
                    // null.
                    int saveMessages = saveMessages(msgEntities, data.readInt() != 0, data.readInt());
                    reply.writeNoException();
                    reply.writeInt(saveMessages);
                    return true;
                case TRANSACTION_saveMessage:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads key, then the presence int, then the entity only when that int is
                    // nonzero, then option. For example, a null entity is sent as a single 0, so
                    // createFromParcel is skipped, null is passed on, and the next int read is
                    // option.
                    int saveMessage = saveMessage(data.readLong(), data.readInt() != 0 ? MsgEntity.CREATOR.createFromParcel(data) : null, data.readInt());
                    reply.writeNoException();
                    reply.writeInt(saveMessage);
                    return true;
                case TRANSACTION_updateMessage:
                    data.enforceInterface(DESCRIPTOR);
                    // Same presence-int rule; updateMessage, removeMessage and insertMessage all
                    // receive null when the caller passed null.
                    int updateMessage = updateMessage(data.readInt() != 0 ? MsgEntity.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeInt(updateMessage);
                    return true;
                case TRANSACTION_saveMessageWithTip:
                    data.enforceInterface(DESCRIPTOR);
                    // The seven values are read in exactly the order Proxy2.saveMessageWithTip
                    // writes them: key, entity marker and body, flag, option, tag, extra, tip
                    // marker and body. Reading one out of place shifts every later read.
                    long key = data.readLong();
                    MsgEntity msgEntity = data.readInt() != 0 ? MsgEntity.CREATOR.createFromParcel(data) : null;
                    boolean flag = data.readInt() != 0;
                    int option = data.readInt();
                    // readString yields null when the caller sent a null tag.
                    String tag = data.readString();
                    int extra = data.readInt();
                    MsgTipEntity msgTipEntity = data.readInt() != 0 ? MsgTipEntity.CREATOR.createFromParcel(data) : null;
                    int saveMessageWithTip = saveMessageWithTip(key, msgEntity, flag, option, tag, extra, msgTipEntity);
                    reply.writeNoException();
                    reply.writeInt(saveMessageWithTip);
                    return true;
                case TRANSACTION_onSourceUpdated:
                    data.enforceInterface(DESCRIPTOR);
                    // Read inline, left to right: the tag string before the long key.
                    onSourceUpdated(data.readString(), data.readLong());
                    // Void callbacks still write the no-exception header so that the proxy's
                    // readException returns normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onMsgsReceived:
                    data.enforceInterface(DESCRIPTOR);
                    // createTypedArray restores null slots where the sender had null elements, and
                    // returns null for a null array.
                    onMsgsReceived(data.createTypedArray(MsgEntity.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onMultiMsgList:
                    data.enforceInterface(DESCRIPTOR);
                    onMultiMsgList(data.readInt() != 0 ? MsgMultiListEntity.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getUnreadCount:
                    data.enforceInterface(DESCRIPTOR);
                    int unreadCount = getUnreadCount();
                    reply.writeNoException();
                    reply.writeInt(unreadCount);
                    return true;
                case TRANSACTION_onSessionChanged:
                    data.enforceInterface(DESCRIPTOR);
                    // The flag int is read before the tag string, the order the proxy writes them.
                    onSessionChanged(data.readInt() != 0, data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onMsgList:
                    data.enforceInterface(DESCRIPTOR);
                    onMsgList(data.readInt() != 0 ? MsgListEntity.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_markRead:
                    data.enforceInterface(DESCRIPTOR);
                    // createStringArray returns null when the caller sent a null array.
                    markRead(data.createStringArray());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_reset:
                    data.enforceInterface(DESCRIPTOR);
                    reset();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_removeMessage:
                    data.enforceInterface(DESCRIPTOR);
                    int removeMessage = removeMessage(data.readInt() != 0 ? MsgEntity.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeInt(removeMessage);
                    return true;
                case TRANSACTION_insertMessage:
                    data.enforceInterface(DESCRIPTOR);
                    int insertMessage = insertMessage(data.readInt() != 0 ? MsgEntity.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeInt(insertMessage);
                    return true;
                default:
                    // Unknown codes go to Binder.onTransact, which handles the framework's
                    // standard codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation for binders that are not local. Every method follows one
         * sequence: obtain a request parcel and a reply parcel, write the interface token, write
         * the arguments in the order Stub.onTransact reads them, call binderTransact with flags 0
         * (not one-way), read the exception header, read any int result, and hand both parcels to
         * parcelRecycle in finally.
         */
        public static class Proxy2 implements IMsgCallback {
            /**
             * The binder that every transaction targets; it is public and non-final, and asBinder
             * returns it unchanged.
             */
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int getId() throws RemoteException {
                // Each call takes its own request and reply parcels, so no parcel is shared
                // between concurrent calls.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token goes in before any argument, because the stub's enforceInterface
                    // reads it first.
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_getId, data, reply, 0);
                    // readException must come before readInt: it consumes the header written by
                    // writeNoException, and if the remote side reported an exception it rethrows
                    // that exception here instead of letting a value be returned.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels reach parcelRecycle even when the transaction or readException
                    // throws.
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void reset() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_reset, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public int getUnreadCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_getUnreadCount, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public int saveMessage(long key, MsgEntity msgEntity, int option) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    data.writeLong(key);
                    // Either 1 followed by the entity body, or 0 alone when the entity is null;
                    // the stub uses this int to decide whether to call MsgEntity.CREATOR.
                    if (msgEntity != null) {
                        data.writeInt(1);
                        msgEntity.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(option);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_saveMessage, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public int updateMessage(MsgEntity msgEntity) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    if (msgEntity != null) {
                        data.writeInt(1);
                        msgEntity.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_updateMessage, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public int saveMessageWithTip(long key, MsgEntity msgEntity, boolean flag, int option, String tag, int extra, MsgTipEntity msgTipEntity) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    data.writeLong(key);
                    if (msgEntity != null) {
                        data.writeInt(1);
                        msgEntity.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(flag ? 1 : 0);
                    data.writeInt(option);
                    // A null tag is allowed; the stub's readString returns null for it.
                    data.writeString(tag);
                    data.writeInt(extra);
                    // The tip has its own presence marker, independent of the entity's; if both
                    // are null, two separate 0 markers are written.
                    if (msgTipEntity != null) {
                        data.writeInt(1);
                        msgTipEntity.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_saveMessageWithTip, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public int insertMessage(MsgEntity msgEntity) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    if (msgEntity != null) {
                        data.writeInt(1);
                        msgEntity.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_insertMessage, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public int saveMessages(MsgEntity[] msgEntities, boolean flag, int option) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    data.writeTypedArray(msgEntities, 0);
                    data.writeInt(flag ? 1 : 0);
                    data.writeInt(option);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_saveMessages, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public int removeMessage(MsgEntity msgEntity) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    if (msgEntity != null) {
                        data.writeInt(1);
                        msgEntity.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_removeMessage, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void onSourceUpdated(String tag, long key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    data.writeString(tag);
                    data.writeLong(key);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_onSourceUpdated, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void onMsgsReceived(MsgEntity[] msgEntities) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    data.writeTypedArray(msgEntities, 0);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_onMsgsReceived, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void onMultiMsgList(MsgMultiListEntity msgMultiListEntity) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    if (msgMultiListEntity != null) {
                        data.writeInt(1);
                        msgMultiListEntity.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_onMultiMsgList, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void onSessionChanged(boolean flag, String tag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    data.writeInt(flag ? 1 : 0);
                    data.writeString(tag);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_onSessionChanged, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void onMsgList(MsgListEntity msgListEntity) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    if (msgListEntity != null) {
                        data.writeInt(1);
                        msgListEntity.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_onMsgList, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void markRead(String[] values) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    data.writeStringArray(values);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_markRead, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }
        }
    }

    /**
     * Sent under TRANSACTION_getId; SimpleMsgCallback answers with its callbackId.
     */
    int getId() throws RemoteException;

    int getUnreadCount() throws RemoteException;

    int insertMessage(MsgEntity msgEntity) throws RemoteException;

    void markRead(String[] values) throws RemoteException;

    void onMsgList(MsgListEntity msgListEntity) throws RemoteException;

    void onMsgsReceived(MsgEntity[] msgEntities) throws RemoteException;

    void onMultiMsgList(MsgMultiListEntity msgMultiListEntity) throws RemoteException;

    void onSessionChanged(boolean flag, String tag) throws RemoteException;

    void onSourceUpdated(String tag, long key) throws RemoteException;

    int removeMessage(MsgEntity msgEntity) throws RemoteException;

    /**
     * Takes no arguments; only the token travels with TRANSACTION_reset.
     */
    void reset() throws RemoteException;

    int saveMessage(long key, MsgEntity msgEntity, int option) throws RemoteException;

    int saveMessageWithTip(long key, MsgEntity msgEntity, boolean flag, int option, String tag, int extra, MsgTipEntity msgTipEntity) throws RemoteException;

    int saveMessages(MsgEntity[] msgEntities, boolean flag, int option) throws RemoteException;

    int updateMessage(MsgEntity msgEntity) throws RemoteException;
}
