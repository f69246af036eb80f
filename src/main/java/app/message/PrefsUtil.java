package app.message;

import android.content.Context;

import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgListEntity;

import org.json.JSONObject;

import app.env.CommonEnvManager;
import app.ipc.local.push.MessagePushManager;
import app.ipc.push.ServiceProxy;
import app.lib.common.callback.ServiceCallback;
import app.message.callback.MsgKeys;
import app.message.db.MessageDao;
import app.util.LogUtils;

import java.util.List;

/**
 * Message-centre settings and read marks, as the message process uses them.
 */
public class PrefsUtil {

    /** Real-time push for the message centre; on unless turned off. */
    public static volatile boolean realTimePushEnabled = true;

    public static boolean isEnabled() {
        return realTimePushEnabled;
    }

    /** Marks the tag read up to msgId for the logged-in user; false when nothing was stored. */
    public static boolean setTagRead(String tag, long msgId, boolean notify) {
        return MessageDao.updateLocalReadId(CommonEnvManager.getUserId(), tag, msgId);
    }

    /** An int kept under a message tag, for the logged-in user unless global; 0 when none is kept. */
    public static int getIntValue(String key, boolean global) {
        String name = global ? key : CommonEnvManager.getUserId() + "_" + key;
        return KGCommonApplication.getContext().getSharedPreferences("msg_prefs", Context.MODE_PRIVATE).getInt(name, 0);
    }

    /** Deletes one stored message of the user under the tag. */
    public static boolean deleteMessage(long myUid, String tag, long msgId) {
        return MessageDao.deleteMsg(tag, myUid, msgId) > 0;
    }

    /** How many stored messages of a chat {@link #loadMessageList} reads, newest first. */
    public static final int PAGE_SIZE = 20;

    /**
     * A new message id under tag, after both minTime and the largest id stored there for the
     * logged-in user (ids of one chat only grow).
     */
    public static long createMsgId(String tag, long minTime) {
        long last = Math.max(minTime, MessageDao.getMaxMsgId(tag, CommonEnvManager.getUserId()));
        return MsgManager.nextMsgId(last);
    }

    /**
     * The stored messages of the chat under tag for the logged-in user, newest first (at most
     * PAGE_SIZE); with ignoreRange all of them count, not only the synced range. Null when none
     * can be read.
     */
    public static MsgListEntity loadMessageList(String tag, boolean ignoreRange) {
        List<MsgEntity> list = MessageDao.queryMsgs(tag, CommonEnvManager.getUserId(), -1L, PAGE_SIZE, ignoreRange, true, true);
        return list == null ? null : new MsgListEntity(list, 0);
    }

    /**
     * Sends a chat message of the user into group groupId's chat: it is stored under the group's
     * tag (a temporary one is not) and handed to the message service, which tells the tag's
     * listeners. sendTime is the add time (seconds) of an earlier try sent again, or -1 for a new
     * message; withFile marks a message whose local file goes with it; liveNow one that goes over
     * the long link (send channel 2).
     */
    public static void sendMessage(long myUid, int groupId, String jsonMsg, long sendTime, boolean withFile, boolean isTemp, boolean liveNow) {
        if (TextUtils.isEmpty(jsonMsg)) {
            return;
        }
        String tag = MsgKeys.gfmKey(groupId);
        MsgEntity entity = new MsgEntity();
        entity.tag = tag;
        entity.uid = myUid;
        entity.myUid = myUid;
        entity.message = jsonMsg;
        try {
            entity.msgType = new JSONObject(jsonMsg).optInt("msgtype", 0);
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        entity.msgId = createMsgId(tag, 0L);
        // addTime is in seconds; a message sent again keeps the time of its first try.
        entity.addTime = sendTime > 0 ? sendTime : System.currentTimeMillis() / 1000;
        entity.sendChannel = liveNow ? 2 : 1;
        entity.sendState = 2;
        if (!isTemp) {
            MessageDao.insertMsg(entity);
        }
        try {
            MessagePushManager.getService().addMessage(entity);
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }

    /** Tags the logged-in user as in the group chat under key; the pusher answers callback. */
    public static void tagGroup(String key, ServiceCallback callback) {
        ServiceProxy.registerListener(key, callback);
    }

    /** {@link #tagGroup} for a guest, under the guest's key. */
    public static void tagGroupAlt(String key, ServiceCallback callback) {
        ServiceProxy.registerListener(key, callback);
    }

    /** Reports the group tag under key again (a change in the room); the pusher answers callback. */
    public static void updateGroupTag(String key, ServiceCallback callback) {
        ServiceProxy.bindListener(key, callback);
    }

    /** {@link #updateGroupTag} for a guest, under the guest's key. */
    public static void updateGroupTagAlt(String key, ServiceCallback callback) {
        ServiceProxy.bindListener(key, callback);
    }
}
