/*
 * Defines a Binder IPC contract for a message store, in three parts: the interface lists the
 * calls, Stub receives them in the serving process, and Proxy2 sends them from a client. A client
 * gets an implementation through Stub.asInterface. It returns the local object when the binder
 * lives in the same process, and otherwise wraps the remote binder in Proxy2. Each Proxy2 method
 * writes the interface descriptor and then its arguments into a Parcel in a fixed order, transacts
 * with its TRANSACTION code, and reads any reported exception before the result. Stub.onTransact
 * switches on that code, checks the descriptor, reads the arguments in the same order, calls the
 * concrete implementation and writes the reply. The write order in the proxy and the read order in
 * the stub must stay in step for every method.
 */
package app.ipc.local.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.message.callback.IMsgCallback;
import com.zaltatro.common.msgcenter.entity.FollowUsersEntity;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgExtra;
import com.zaltatro.common.msgcenter.entity.MsgListEntity;
import com.zaltatro.common.userinfo.entity.FriendEntity;
import com.tencent.qmethod.pandoraex.monitor.OaidMonitor;

import java.util.List;

/**
 * Every method declares RemoteException because a call made through Proxy2 crosses a process
 * boundary and the transaction itself can fail. An implementation returned locally by asInterface
 * is called directly, with no marshalling.
 */
public interface MsgManager extends IInterface {

    /**
     * Carried by TRANSACTION_getUnreadCount with no arguments after the token. The answer comes
     * back as a single int in the reply.
     */
    int getUnreadCount() throws RemoteException;

    void clearAllMessages() throws RemoteException;

    void markAllRead() throws RemoteException;

    void refreshAll() throws RemoteException;

    void syncMessages() throws RemoteException;

    /**
     * Both longs are written in declaration order and read back in that order by the stub. The
     * count returns as one int.
     */
    int countMessages(long msgId, long msgType) throws RemoteException;

    /**
     * The String[] crosses via writeStringArray and createStringArray, so a null array arrives as
     * null rather than as an empty array. Each boolean becomes a 1 or 0 int, and any non-zero
     * value reads back as true.
     */
    int countMessagesByUsers(long userId, String[] tags, boolean overwrite, boolean notify) throws RemoteException;

    /**
     * The list is sent with writeTypedList and rebuilt on the other side with
     * FollowUsersEntity.CREATOR. Each element must therefore round-trip through that creator. The
     * int result is passed back unchanged.
     */
    int addFollowUsers(List<FollowUsersEntity> users, long userId, boolean overwrite, boolean notify)
            throws RemoteException;

    /**
     * May return null. On the wire, a leading 0 means null and a leading 1 precedes the parcelled
     * MsgListEntity. Example: ascending=true is written as 1, and the stub's readInt() != 0 turns
     * it back into true.
     */
    MsgListEntity getMessageList(String tag, long userId, long msgId, int count, boolean ascending)
            throws RemoteException;

    /**
     * Tags travel as a string list through writeStringList and createStringArrayList, so null and
     * empty lists stay distinct. The result uses the same 1/0 null marker as getMessageList.
     */
    MsgListEntity getMessageListByIds(List<String> tags, long userId, long msgId, int count)
            throws RemoteException;

    void clearUserMessages(long uid) throws RemoteException;

    /**
     * The types array crosses via writeIntArray and createIntArray, so a null array reaches the
     * implementation as null.
     */
    void updateMessageStatus(long userId, int status, String tag, long msgId, int[] types)
            throws RemoteException;

    /**
     * The widest call in the protocol. The stub reads long, long, String, int, int, String, long,
     * then a 1/0 int for isSelf. Any change to this parameter list has to be made in both
     * Proxy2.sendMessage and the stub's sendMessage case.
     */
    void sendMessage(long uid, long targetUid, String content, int seq, int type, String extra, long timestamp, boolean isSelf) throws RemoteException;

    void saveMessage(long userId, long msgId, String tag, int type, long timestamp) throws RemoteException;

    void updateMessage(long userId, long msgId, String tag, boolean enabled, long timestamp, int type)
            throws RemoteException;

    /**
     * A null entity is allowed. The proxy sends a 0 marker, and the stub then calls the
     * implementation with null.
     */
    void addMessage(MsgEntity entity) throws RemoteException;

    /**
     * The callback crosses as a strong binder, and the stub rewraps it with
     * IMsgCallback.Stub.asInterface before calling the implementation. A null callback is sent as
     * a null binder.
     */
    void registerCallback(String tag, IMsgCallback callback) throws RemoteException;

    /**
     * Two longs and an int are sent in this order, and the boolean answer comes back as a 1/0 int.
     */
    boolean hasMessage(long msgId, long srcUid, int otherInt) throws RemoteException;

    /**
     * Unlike hasMessage, the second identifier here is a String, written with writeString.
     */
    boolean hasUnreadFrom(long userId, String srcUid) throws RemoteException;

    boolean hasMessageOf(long userId, String type, long extra1) throws RemoteException;

    boolean sendFollowMessage(long userId, String tag, long msgId, boolean notify, boolean silent)
            throws RemoteException;

    boolean deleteMessages(long userId, List<String> tags) throws RemoteException;

    boolean setNotify(long userId, boolean enabled) throws RemoteException;

    boolean setFlag(String tag, long userId, boolean enabled) throws RemoteException;

    /**
     * Returned as a long through writeLong and readLong, so the full 64-bit value survives the
     * trip.
     */
    long getLastMsgId(String tag, long userId) throws RemoteException;

    /**
     * Uses the same tag-then-binder layout as registerCallback, under its own transaction code.
     */
    void unregisterCallback(String tag, IMsgCallback callback) throws RemoteException;

    boolean deleteMessagesFrom(long userId, String tag) throws RemoteException;

    boolean removeMessage(long userId, String tag, long msgId) throws RemoteException;

    /**
     * May return null, using the 1/0 marker ahead of the parcelled MsgEntity.
     */
    MsgEntity getMessage(String tag, long msgId) throws RemoteException;

    /**
     * Note the argument order: userId comes before tag here, while getMessage and getLastMsgId put
     * tag first. The proxy and the stub both follow this order.
     */
    MsgListEntity getMessageListFrom(long userId, String tag) throws RemoteException;

    /**
     * Lists come back through writeTypedList and createTypedArrayList. A null list from the
     * implementation reaches the caller as null, and an empty one arrives empty.
     */
    List<MsgEntity> getMessagesFor(long userId) throws RemoteException;

    List<MsgExtra> getExtras(long userId, String tag) throws RemoteException;

    void clearMessage(String tag, long msgId) throws RemoteException;

    boolean hasPending(long msgId) throws RemoteException;

    /**
     * Takes only a String and returns a long.
     */
    long getCount(String srcUid) throws RemoteException;

    void deleteConversation(long userId) throws RemoteException;

    /**
     * FriendEntity elements are rebuilt on the client side with FriendEntity.CREATOR.
     */
    List<FriendEntity> getFriends(long uid) throws RemoteException;

    List<FollowUsersEntity> getFollowUsers(long userId) throws RemoteException;

    List<MsgEntity> getMessages(long userId) throws RemoteException;

    /**
     * Sends no arguments after the token and gets back only the no-exception header.
     */
    void clearCache() throws RemoteException;

    /**
     * Server-side base class. A concrete service extends Stub, supplies the MsgManager methods and
     * hands out this object as its binder. Binder then routes each incoming call to onTransact,
     * which turns the Parcel back into a method call.
     */
    abstract class Stub extends Binder implements MsgManager {

        /**
         * Interface token shared by both sides. The proxy writes it first in every request,
         * enforceInterface rejects a request carrying a different token, and queryLocalInterface
         * looks up same-process objects by it. It must be identical in every process that speaks
         * this protocol.
         */
        private static final String DESCRIPTOR = "com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService";
        /**
         * One code per method. The proxy and the stub must use the same number for the same
         * method, and each number must be unique. They start at 1, the first user transaction code
         * Binder allows. They do not follow the interface's declaration order, so a new method
         * needs an unused number on both sides.
         */
        static final int TRANSACTION_registerCallback = 1;
        static final int TRANSACTION_unregisterCallback = 2;
        static final int TRANSACTION_getMessageList = 3;
        static final int TRANSACTION_getMessageListByIds = 4;
        static final int TRANSACTION_getMessage = 5;
        static final int TRANSACTION_clearMessage = 6;
        static final int TRANSACTION_getMessageListFrom = 7;
        static final int TRANSACTION_saveMessage = 8;
        static final int TRANSACTION_deleteMessagesFrom = 9;
        static final int TRANSACTION_sendFollowMessage = 10;
        static final int TRANSACTION_deleteMessages = 11;
        static final int TRANSACTION_setNotify = 12;
        static final int TRANSACTION_countMessagesByUsers = 13;
        static final int TRANSACTION_getMessagesFor = 14;
        static final int TRANSACTION_getMessages = 15;
        static final int TRANSACTION_getExtras = 16;
        static final int TRANSACTION_updateMessageStatus = 17;
        static final int TRANSACTION_updateMessage = 18;
        static final int TRANSACTION_addMessage = 19;
        static final int TRANSACTION_setFlag = 20;
        static final int TRANSACTION_getLastMsgId = 21;
        static final int TRANSACTION_markAllRead = 22;
        static final int TRANSACTION_syncMessages = 23;
        static final int TRANSACTION_deleteConversation = 24;
        static final int TRANSACTION_clearCache = 25;

        static final int TRANSACTION_clearUserMessages = 26;

        static final int TRANSACTION_getFriends = 27;
        static final int TRANSACTION_hasMessage = 28;
        static final int TRANSACTION_hasMessageOf = 29;

        static final int TRANSACTION_removeMessage = 30;
        static final int TRANSACTION_hasUnreadFrom = 31;
        static final int TRANSACTION_getCount = 32;
        static final int TRANSACTION_getUnreadCount = 33;

        static final int TRANSACTION_getFollowUsers = 34;
        static final int TRANSACTION_countMessages = 35;
        static final int TRANSACTION_addFollowUsers = 36;
        static final int TRANSACTION_hasPending = 37;
        static final int TRANSACTION_clearAllMessages = 38;
        static final int TRANSACTION_refreshAll = 39;
        /**
         * The highest code in use. Any code without a case falls through to the default branch of
         * onTransact.
         */
        static final int TRANSACTION_sendMessage = 40;

        /**
         * attachInterface registers this object under DESCRIPTOR, so queryLocalInterface in the
         * same process finds it. That lookup is what lets asInterface skip the proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the local implementation when the binder is a
         * same-process MsgManager. In any other case it builds a new Proxy2 on each call, so
         * callers wanting a single shared proxy have to keep the result themselves.
         */
        public static MsgManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from another process has no local interface attached, so this yields null
            // there and the proxy path is taken.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local == null || !(local instanceof MsgManager)) {
                return new Proxy2(binder);
            }
            return (MsgManager) local;
        }

        /**
         * The stub is itself the Binder, so it returns itself.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs in the serving process for each incoming call. Each case checks the token, reads
         * its arguments, calls the implementation, writes writeNoException and then any result,
         * and returns true to mark the code as handled. If the implementation throws, the
         * exception leaves this method before writeNoException is written.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Shared by the sendFollowMessage and updateMessage cases, which decode one boolean
            // into this local before the call. It starts false on every call, and every case
            // returns, so no value carries over between transactions.
            boolean enabled = false;
            // 1598968902 is the interface transaction, which answers with the descriptor
            if (code != 1598968902) {
                // Remains null unless the addMessage case reads a non-zero marker saying an entity
                // follows.
                MsgEntity msgEntity = null;
                switch (code) {
                    case TRANSACTION_registerCallback:
                        // Reads and checks the token the proxy wrote first, and throws on a
                        // mismatch before any argument is read. Every case starts with this call,
                        // which also leaves the read position at the first argument.
                        data.enforceInterface(DESCRIPTOR);
                        // Reads the tag string, then the binder, matching the proxy's write order.
                        // The binder is wrapped as an IMsgCallback before the call.
                        registerCallback(data.readString(), IMsgCallback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_unregisterCallback:
                        data.enforceInterface(DESCRIPTOR);
                        unregisterCallback(data.readString(), IMsgCallback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getMessageList:
                        data.enforceInterface(DESCRIPTOR);
                        // Java evaluates arguments left to right, so these reads happen in the
                        // order the proxy wrote them: tag, userId, msgId, count, then the
                        // ascending flag. Any non-zero int for the flag counts as true.
                        MsgListEntity messageList = getMessageList(data.readString(), data.readLong(), data.readLong(), data.readInt(), data.readInt() != 0);
                        reply.writeNoException();
                        // The leading 1 or 0 tells the proxy whether a MsgListEntity follows. Flag
                        // 1 is PARCELABLE_WRITE_RETURN_VALUE, which marks the object as a return
                        // value.
                        if (messageList != null) {
                            reply.writeInt(1);
                            messageList.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_getMessageListByIds:
                        data.enforceInterface(DESCRIPTOR);
                        // Reads the tag list first, then two longs and an int, the same order
                        // Proxy2.getMessageListByIds writes them.
                        MsgListEntity messageListByIds = getMessageListByIds(data.createStringArrayList(), data.readLong(), data.readLong(), data.readInt());
                        reply.writeNoException();
                        if (messageListByIds != null) {
                            reply.writeInt(1);
                            messageListByIds.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_getMessage:
                        data.enforceInterface(DESCRIPTOR);
                        // Reads the tag and then the message id. The nullable result gets the same
                        // 1/0 marker treatment as the lists above.
                        MsgEntity message = getMessage(data.readString(), data.readLong());
                        reply.writeNoException();
                        if (message != null) {
                            reply.writeInt(1);
                            message.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_clearMessage:
                        data.enforceInterface(DESCRIPTOR);
                        // Nothing is written after the no-exception header, because the method
                        // returns void.
                        clearMessage(data.readString(), data.readLong());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getMessageListFrom:
                        data.enforceInterface(DESCRIPTOR);
                        // userId is read before the tag here, the reverse of getMessage.
                        MsgListEntity messageListFrom = getMessageListFrom(data.readLong(), data.readString());
                        reply.writeNoException();
                        if (messageListFrom != null) {
                            reply.writeInt(1);
                            messageListFrom.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_saveMessage:
                        data.enforceInterface(DESCRIPTOR);
                        // The order is long, long, String, int, long, matching Proxy2.saveMessage
                        // field for field.
                        saveMessage(data.readLong(), data.readLong(), data.readString(), data.readInt(), data.readLong());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_deleteMessagesFrom:
                        data.enforceInterface(DESCRIPTOR);
                        boolean deleteMessagesFrom = deleteMessagesFrom(data.readLong(), data.readString());
                        reply.writeNoException();
                        // The boolean result is encoded as 1 for true and 0 for false. The proxy
                        // reads it back with readInt() != 0.
                        reply.writeInt(deleteMessagesFrom ? 1 : 0);
                        return true;
                    case TRANSACTION_sendFollowMessage:
                        data.enforceInterface(DESCRIPTOR);
                        // The arguments are read into locals one by one. The fourth int becomes
                        // followOption (the notify parameter), and the fifth decides enabled,
                        // which is passed as the silent parameter.
                        long followUserId = data.readLong();
                        String followTag = data.readString();
                        long followMsgId = data.readLong();
                        boolean followOption = data.readInt() != 0;
                        // Example: if the proxy wrote silent=true as 1, this sets enabled to true,
                        // and sendFollowMessage receives true as its last argument.
                        if (data.readInt() != 0) {
                            enabled = true;
                        }
                        boolean sendFollowMessage = sendFollowMessage(followUserId, followTag, followMsgId, followOption, enabled);
                        reply.writeNoException();
                        reply.writeInt(sendFollowMessage ? 1 : 0);
                        return true;
                    case TRANSACTION_deleteMessages:
                        data.enforceInterface(DESCRIPTOR);
                        // The userId is read first, then the tag list, which may arrive as null.
                        boolean deleteMessages = deleteMessages(data.readLong(), data.createStringArrayList());
                        reply.writeNoException();
                        reply.writeInt(deleteMessages ? 1 : 0);
                        return true;
                    case TRANSACTION_setNotify:
                        data.enforceInterface(DESCRIPTOR);
                        // Reads the user id and a 1/0 flag. The boolean returned by the
                        // implementation goes back as 1/0.
                        boolean notify = setNotify(data.readLong(), data.readInt() != 0);
                        reply.writeNoException();
                        reply.writeInt(notify ? 1 : 0);
                        return true;
                    case TRANSACTION_countMessagesByUsers:
                        data.enforceInterface(DESCRIPTOR);
                        // Reads the user id, then the string array, then two 1/0 flags in
                        // overwrite-then-notify order. The int result is written as is.
                        int countMessagesByUsers = countMessagesByUsers(data.readLong(), data.createStringArray(), data.readInt() != 0, data.readInt() != 0);
                        reply.writeNoException();
                        reply.writeInt(countMessagesByUsers);
                        return true;
                    case TRANSACTION_getMessagesFor:
                        data.enforceInterface(DESCRIPTOR);
                        List<MsgEntity> messagesFor = getMessagesFor(data.readLong());
                        reply.writeNoException();
                        // writeTypedList writes a count and then each element. A null list is
                        // written as -1, which the proxy's createTypedArrayList turns back into
                        // null.
                        reply.writeTypedList(messagesFor);
                        return true;
                    case TRANSACTION_getMessages:
                        data.enforceInterface(DESCRIPTOR);
                        List<MsgEntity> messages = getMessages(data.readLong());
                        reply.writeNoException();
                        reply.writeTypedList(messages);
                        return true;
                    case TRANSACTION_getExtras:
                        data.enforceInterface(DESCRIPTOR);
                        // Reads the user id and then the tag. The MsgExtra list is written the
                        // same way as the message lists.
                        List<MsgExtra> extras = getExtras(data.readLong(), data.readString());
                        reply.writeNoException();
                        reply.writeTypedList(extras);
                        return true;
                    case TRANSACTION_updateMessageStatus:
                        data.enforceInterface(DESCRIPTOR);
                        // The types array is read last, after userId, status, tag and msgId.
                        updateMessageStatus(data.readLong(), data.readInt(), data.readString(), data.readLong(), data.createIntArray());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_updateMessage:
                        data.enforceInterface(DESCRIPTOR);
                        // The first three arguments and the enabled flag are read into locals. The
                        // timestamp long and the type int are then read inside the call's argument
                        // list, after enabled has been decided. This keeps the order long, long,
                        // String, int, long, int.
                        long updateUserId = data.readLong();
                        long updateMsgId = data.readLong();
                        String updateTag = data.readString();
                        if (data.readInt() != 0) {
                            enabled = true;
                        }
                        updateMessage(updateUserId, updateMsgId, updateTag, enabled, data.readLong(), data.readInt());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_addMessage:
                        data.enforceInterface(DESCRIPTOR);
                        // A 0 marker means the proxy sent null, so msgEntity stays null and the
                        // implementation is called with null.
                        if (data.readInt() != 0) {
                            // MsgEntity.CREATOR must consume exactly the bytes that
                            // entity.writeToParcel wrote on the proxy side. Otherwise the parcel
                            // is misread.
                            msgEntity = MsgEntity.CREATOR.createFromParcel(data);
                        }
                        addMessage(msgEntity);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_setFlag:
                        data.enforceInterface(DESCRIPTOR);
                        // The tag is read before the user id here, followed by a 1/0 flag.
                        boolean flag = setFlag(data.readString(), data.readLong(), data.readInt() != 0);
                        reply.writeNoException();
                        reply.writeInt(flag ? 1 : 0);
                        return true;
                    case TRANSACTION_getLastMsgId:
                        data.enforceInterface(DESCRIPTOR);
                        long lastMsgId = getLastMsgId(data.readString(), data.readLong());
                        reply.writeNoException();
                        // The long is written as the whole result, and the proxy reads it with
                        // readLong.
                        reply.writeLong(lastMsgId);
                        return true;
                    case TRANSACTION_markAllRead:
                        data.enforceInterface(DESCRIPTOR);
                        // No arguments follow the token. markAllRead, syncMessages, clearCache,
                        // clearAllMessages and refreshAll share this shape.
                        markAllRead();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_syncMessages:
                        data.enforceInterface(DESCRIPTOR);
                        syncMessages();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_deleteConversation:
                        data.enforceInterface(DESCRIPTOR);
                        // Reads a single long and returns nothing.
                        deleteConversation(data.readLong());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_clearCache:
                        data.enforceInterface(DESCRIPTOR);
                        clearCache();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_clearUserMessages:
                        data.enforceInterface(DESCRIPTOR);
                        clearUserMessages(data.readLong());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getFriends:
                        data.enforceInterface(DESCRIPTOR);
                        // FriendEntity elements are parcelled one by one through writeTypedList,
                        // with the same null-list encoding of -1.
                        List<FriendEntity> friends = getFriends(data.readLong());
                        reply.writeNoException();
                        reply.writeTypedList(friends);
                        return true;
                    case TRANSACTION_hasMessage:
                        data.enforceInterface(DESCRIPTOR);
                        // Reads two longs and then an int, matching Proxy2.hasMessage.
                        boolean hasMessage = hasMessage(data.readLong(), data.readLong(), data.readInt());
                        reply.writeNoException();
                        reply.writeInt(hasMessage ? 1 : 0);
                        return true;
                    case TRANSACTION_hasMessageOf:
                        data.enforceInterface(DESCRIPTOR);
                        // Reads a long, a String and then a long, matching Proxy2.hasMessageOf.
                        boolean hasMessageOf = hasMessageOf(data.readLong(), data.readString(), data.readLong());
                        reply.writeNoException();
                        reply.writeInt(hasMessageOf ? 1 : 0);
                        return true;
                    case TRANSACTION_removeMessage:
                        data.enforceInterface(DESCRIPTOR);
                        // Reads userId, tag and msgId in that order. The success flag goes back as
                        // 1/0.
                        boolean removeMessage = removeMessage(data.readLong(), data.readString(), data.readLong());
                        reply.writeNoException();
                        reply.writeInt(removeMessage ? 1 : 0);
                        return true;
                    case TRANSACTION_hasUnreadFrom:
                        data.enforceInterface(DESCRIPTOR);
                        // Reads userId and then a String identifier.
                        boolean hasUnreadFrom = hasUnreadFrom(data.readLong(), data.readString());
                        reply.writeNoException();
                        reply.writeInt(hasUnreadFrom ? 1 : 0);
                        return true;
                    case TRANSACTION_getCount:
                        data.enforceInterface(DESCRIPTOR);
                        // The only argument is a String. The result is written as a long.
                        long count = getCount(data.readString());
                        reply.writeNoException();
                        reply.writeLong(count);
                        return true;
                    case TRANSACTION_getUnreadCount:
                        data.enforceInterface(DESCRIPTOR);
                        // No arguments. The count is written as one int.
                        int unreadCount = getUnreadCount();
                        reply.writeNoException();
                        reply.writeInt(unreadCount);
                        return true;
                    case TRANSACTION_getFollowUsers:
                        data.enforceInterface(DESCRIPTOR);
                        // The FollowUsersEntity list is written with writeTypedList. The proxy
                        // rebuilds it with FollowUsersEntity.CREATOR.
                        List<FollowUsersEntity> followUsers = getFollowUsers(data.readLong());
                        reply.writeNoException();
                        reply.writeTypedList(followUsers);
                        return true;
                    case TRANSACTION_countMessages:
                        data.enforceInterface(DESCRIPTOR);
                        // Reads two longs. The count goes back as an int.
                        int countMessages = countMessages(data.readLong(), data.readLong());
                        reply.writeNoException();
                        reply.writeInt(countMessages);
                        return true;
                    case TRANSACTION_addFollowUsers:
                        data.enforceInterface(DESCRIPTOR);
                        // The list is read first with FollowUsersEntity.CREATOR and may be null.
                        // Then come the user id and two 1/0 flags for overwrite and notify.
                        int addFollowUsers = addFollowUsers(data.createTypedArrayList(FollowUsersEntity.CREATOR), data.readLong(), data.readInt() != 0, data.readInt() != 0);
                        reply.writeNoException();
                        reply.writeInt(addFollowUsers);
                        return true;
                    case TRANSACTION_hasPending:
                        data.enforceInterface(DESCRIPTOR);
                        // Reads one long. The answer is written as 1/0.
                        boolean hasPending = hasPending(data.readLong());
                        reply.writeNoException();
                        reply.writeInt(hasPending ? 1 : 0);
                        return true;
                    case TRANSACTION_clearAllMessages:
                        data.enforceInterface(DESCRIPTOR);
                        clearAllMessages();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_refreshAll:
                        data.enforceInterface(DESCRIPTOR);
                        refreshAll();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_sendMessage:
                        data.enforceInterface(DESCRIPTOR);
                        // Reads all eight arguments inline, left to right: uid, targetUid,
                        // content, seq, type, extra, timestamp, then isSelf as a 1/0 int.
                        sendMessage(data.readLong(), data.readLong(), data.readString(), data.readInt(), data.readInt(), data.readString(), data.readLong(), data.readInt() != 0);
                        reply.writeNoException();
                        return true;


                    default:
                        // Unknown codes go to Binder's own handling, which covers the standard
                        // system transactions.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                // Answered without enforceInterface, because the reply carries only the descriptor
                // string.
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        /**
         * Client-side implementation wrapped around a remote IBinder. Each method passes flag 0, a
         * two-way call whose reply is read straight after the transaction, so the caller waits for
         * the serving side to finish.
         */
        public static class Proxy2 implements MsgManager {
            /**
             * Set once by the constructor and used as the target of every transaction.
             */
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Returns the wrapped remote binder, not the proxy itself, so the proxy can be
             * parcelled onward or passed back to asInterface.
             */
            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void registerCallback(String tag, IMsgCallback callback) throws RemoteException {
                // Both parcels are taken from the pool and handed back in finally, reply first,
                // even when the transaction or readException throws. Neither parcel may be used
                // after the method returns.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The descriptor goes first in every request, so the stub's enforceInterface
                    // check can match it before reading arguments.
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeString(tag);
                    // A null callback is sent as a null binder. Otherwise the callback's own
                    // binder is sent, and the serving side builds its own wrapper around it.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_registerCallback,
                            data, reply, 0);
                    // Rethrows an exception the serving side reported in the reply header.
                    // Otherwise it steps past the header so that later reads start at the result.
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void unregisterCallback(String tag, IMsgCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeString(tag);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_unregisterCallback,
                            data, reply, 0);
                    // Same layout as registerCallback: token, tag, then binder.
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public MsgListEntity getMessageList(String tag, long userId, long msgId, int count, boolean ascending) throws RemoteException {
                // Writes tag, userId, msgId, count and the ascending flag in the exact order the
                // stub's getMessageList case reads them.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeString(tag);
                    data.writeLong(userId);
                    data.writeLong(msgId);
                    data.writeInt(count);
                    // Example: ascending=false is written as 0, and the stub's readInt() != 0
                    // yields false.
                    data.writeInt(ascending ? 1 : 0);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_getMessageList,
                            data, reply, 0);
                    reply.readException();
                    // Reads the marker the stub wrote. A 0 gives null, and anything else means a
                    // MsgListEntity follows and CREATOR rebuilds it. The object is fully built
                    // before finally recycles the reply.
                    return reply.readInt() != 0 ? MsgListEntity.CREATOR.createFromParcel(reply) : null;
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public MsgListEntity getMessageListByIds(List<String> tags, long userId, long msgId, int count) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    // writeStringList on a null list writes -1, which the stub reads back as a
                    // null list.
                    data.writeStringList(tags);
                    data.writeLong(userId);
                    data.writeLong(msgId);
                    data.writeInt(count);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_getMessageListByIds,
                            data, reply, 0);
                    reply.readException();
                    // Uses the same null-marker decoding as getMessageList.
                    return reply.readInt() != 0 ? MsgListEntity.CREATOR.createFromParcel(reply) : null;
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public MsgEntity getMessage(String tag, long msgId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeString(tag);
                    data.writeLong(msgId);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_getMessage, data,
                            reply, 0);
                    reply.readException();
                    // A 0 marker gives null. Otherwise MsgEntity.CREATOR rebuilds the message from
                    // the reply.
                    return reply.readInt() != 0 ? MsgEntity.CREATOR.createFromParcel(reply) : null;
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void clearMessage(String tag, long msgId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeString(tag);
                    // Writes the tag and then the id. The only thing read back is the exception
                    // header.
                    data.writeLong(msgId);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_clearMessage, data,
                            reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public MsgListEntity getMessageListFrom(long userId, String tag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeLong(userId);
                    // userId is written before the tag, the reverse of getMessage, to match the
                    // stub's getMessageListFrom case.
                    data.writeString(tag);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_getMessageListFrom,
                            data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? MsgListEntity.CREATOR.createFromParcel(reply) : null;
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void saveMessage(long userId, long msgId, String tag, int type, long timestamp) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeLong(userId);
                    data.writeLong(msgId);
                    data.writeString(tag);
                    data.writeInt(type);
                    // The timestamp goes last as a long, after the int type, in the order the
                    // stub's saveMessage case reads.
                    data.writeLong(timestamp);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_saveMessage, data,
                            reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public boolean deleteMessagesFrom(long userId, String tag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeLong(userId);
                    data.writeString(tag);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_deleteMessagesFrom,
                            data, reply, 0);
                    reply.readException();
                    // Any non-zero int counts as success, mirroring the stub's 1-for-true write.
                    return reply.readInt() != 0;
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public boolean sendFollowMessage(long userId, String tag, long msgId, boolean notify,
                                             boolean silent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeLong(userId);
                    data.writeString(tag);
                    data.writeLong(msgId);
                    // notify is written before silent. The stub reads the first into followOption
                    // and the second into enabled.
                    data.writeInt(notify ? 1 : 0);
                    data.writeInt(silent ? 1 : 0);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_sendFollowMessage,
                            data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public boolean deleteMessages(long userId, List<String> tags) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeLong(userId);
                    // The user id is written before the list, matching the stub's deleteMessages
                    // case.
                    data.writeStringList(tags);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_deleteMessages,
                            data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public boolean setNotify(long userId, boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeLong(userId);
                    // The boolean is written as a 1/0 int after the user id.
                    data.writeInt(enabled ? 1 : 0);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_setNotify, data,
                            reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public int countMessagesByUsers(long userId, String[] tags, boolean overwrite,
                                            boolean notify) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeLong(userId);
                    // A null array is written as -1 and reaches the implementation as null.
                    data.writeStringArray(tags);
                    data.writeInt(overwrite ? 1 : 0);
                    // Produces the same 1-for-true, 0-for-false encoding as the overwrite line
                    // above, written the other way round.
                    data.writeInt(!notify ? 0 : 1);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_countMessagesByUsers,
                            data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public List<MsgEntity> getMessagesFor(long userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeLong(userId);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_getMessagesFor, data,
                            reply, 0);
                    reply.readException();
                    // Returns null when the stub wrote a null list (count -1), and a new list
                    // otherwise.
                    return reply.createTypedArrayList(MsgEntity.CREATOR);
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public List<MsgEntity> getMessages(long userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeLong(userId);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_getMessages, data,
                            reply, 0);
                    reply.readException();
                    // Decoded the same way as getMessagesFor, with MsgEntity.CREATOR.
                    return reply.createTypedArrayList(MsgEntity.CREATOR);
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public List<MsgExtra> getExtras(long userId, String tag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeLong(userId);
                    data.writeString(tag);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_getExtras, data,
                            reply, 0);
                    reply.readException();
                    // Rebuilds MsgExtra elements with MsgExtra.CREATOR. A null list stays null.
                    return reply.createTypedArrayList(MsgExtra.CREATOR);
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void updateMessageStatus(long userId, int status, String tag, long msgId, int[] types)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeLong(userId);
                    data.writeInt(status);
                    data.writeString(tag);
                    data.writeLong(msgId);
                    // The int array goes last. A null array is written as -1 and read back as
                    // null.
                    data.writeIntArray(types);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_updateMessageStatus,
                            data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void updateMessage(long userId, long msgId, String tag, boolean enabled, long timestamp,
                                      int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeLong(userId);
                    data.writeLong(msgId);
                    data.writeString(tag);
                    // The enabled flag sits between the tag and the timestamp. The stub decodes it
                    // into its enabled local before reading the remaining two values.
                    data.writeInt(enabled ? 1 : 0);
                    data.writeLong(timestamp);
                    data.writeInt(type);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_updateMessage, data,
                            reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void addMessage(MsgEntity entity) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    // A 1 marker means an entity follows. A 0 marker tells the stub to pass null
                    // to the implementation.
                    if (entity != null) {
                        data.writeInt(1);
                        // Flag 0 marks the entity as an argument, not a return value. The stub
                        // rebuilds it with MsgEntity.CREATOR.
                        entity.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_addMessage, data,
                            reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public boolean setFlag(String tag, long userId, boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeString(tag);
                    data.writeLong(userId);
                    // The tag is written before the user id, the order the stub's setFlag case
                    // expects.
                    data.writeInt(enabled ? 1 : 0);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_setFlag, data,
                            reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public long getLastMsgId(String tag, long userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeString(tag);
                    data.writeLong(userId);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_getLastMsgId, data,
                            reply, 0);
                    reply.readException();
                    // Reads the full 64-bit value the stub wrote with writeLong.
                    return reply.readLong();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void markAllRead() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Only the token is written. The reply carries nothing past the exception
                    // header.
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_markAllRead, data,
                            reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void syncMessages() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    // Same no-argument shape as markAllRead, under its own code.
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_syncMessages, data,
                            reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void deleteConversation(long userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    // A single long is written, and no result is read back.
                    data.writeLong(userId);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_deleteConversation,
                            data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void clearCache() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Only the token is written.
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_clearCache, data,
                            reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void clearUserMessages(long uid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    // A single long is written, matching the stub's clearUserMessages case.
                    data.writeLong(uid);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_clearUserMessages,
                            data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public List<FriendEntity> getFriends(long uid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeLong(uid);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_getFriends, data,
                            reply, 0);
                    reply.readException();
                    // Returns null when the stub wrote a null list. Otherwise each element is
                    // rebuilt with FriendEntity.CREATOR.
                    return reply.createTypedArrayList(FriendEntity.CREATOR);
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public boolean hasMessage(long msgId, long srcUid, int otherInt) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeLong(msgId);
                    data.writeLong(srcUid);
                    // The int follows the two longs, the order the stub's hasMessage case reads.
                    data.writeInt(otherInt);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_hasMessage, data,
                            reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public boolean hasMessageOf(long userId, String type, long extra1) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeLong(userId);
                    // The String sits between the two longs.
                    data.writeString(type);
                    data.writeLong(extra1);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_hasMessageOf,
                            data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public boolean removeMessage(long userId, String tag, long msgId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeLong(userId);
                    data.writeString(tag);
                    // Writes userId, tag, then msgId. The 1/0 result is read back as a boolean.
                    data.writeLong(msgId);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_removeMessage,
                            data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public boolean hasUnreadFrom(long userId, String srcUid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeLong(userId);
                    // The second identifier is written as a String here, not a long.
                    data.writeString(srcUid);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_hasUnreadFrom,
                            data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public long getCount(String srcUid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    // The only argument is a String. The result is read as a long.
                    data.writeString(srcUid);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_getCount, data,
                            reply, 0);
                    reply.readException();
                    return reply.readLong();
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
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_getUnreadCount, data,
                            reply, 0);
                    reply.readException();
                    // The count is the only value after the exception header.
                    return reply.readInt();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public List<FollowUsersEntity> getFollowUsers(long userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeLong(userId);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_getFollowUsers, data,
                            reply, 0);
                    reply.readException();
                    // FollowUsersEntity.CREATOR rebuilds each element. A -1 count gives null.
                    return reply.createTypedArrayList(FollowUsersEntity.CREATOR);
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public int countMessages(long msgId, long msgType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeLong(msgId);
                    // Both longs are written in parameter order. The count is read back as an int.
                    data.writeLong(msgType);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_countMessages, data,
                            reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public int addFollowUsers(List<FollowUsersEntity> users, long userId, boolean overwrite,
                                      boolean notify) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    // writeTypedList writes a count and each element. A null list becomes -1,
                    // which the stub reads back as a null list.
                    data.writeTypedList(users);
                    data.writeLong(userId);
                    data.writeInt(overwrite ? 1 : 0);
                    // Produces the same 1-for-true encoding as the overwrite line above.
                    data.writeInt(!notify ? 0 : 1);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_addFollowUsers, data,
                            reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public boolean hasPending(long msgId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeLong(msgId);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_hasPending, data,
                            reply, 0);
                    reply.readException();
                    // Any non-zero int reads back as true.
                    return reply.readInt() != 0;
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void clearAllMessages() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    // Only the token precedes the transaction, and only the header is read back.
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_clearAllMessages,
                            data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void refreshAll() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    // Same no-argument shape as clearAllMessages.
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_refreshAll, data,
                            reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void sendMessage(long uid, long targetUid, String content, int seq, int type,
                                    String extra, long timestamp, boolean isSelf)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The eight arguments follow the token in the order the stub's sendMessage
                    // case reads them inline.
                    OaidMonitor.writeParcelToken(data, DESCRIPTOR);
                    data.writeLong(uid);
                    data.writeLong(targetUid);
                    data.writeString(content);
                    data.writeInt(seq);
                    data.writeInt(type);
                    data.writeString(extra);
                    data.writeLong(timestamp);
                    // isSelf goes last as a 1/0 int.
                    data.writeInt(isSelf ? 1 : 0);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_sendMessage,
                            data, reply, 0);
                    reply.readException();
                } finally {
                    // The reply is recycled first and the request second. This is the same pattern
                    // every Proxy2 method follows in finally.
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

        }
    }
}
