/*
 * Central message record: built from server JSON by fromJson or on the device by createLocal, then
 * parcelled between processes and ordered by msgId. fromJson drops records for other platforms,
 * some modes and illegal tags, and rewrites a placeholder fan-chat tag. It stores a visibility bit
 * mask from computeVisibility in showType, whose bit 1 isShowable reads. tipCount, lastMsgId and
 * the fields from syncFlag down are not written to the parcel, so they return to defaults after
 * crossing processes.
 */
package com.zaltatro.common.msgcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltatro.common.msgcenter.MsgFilter;

import app.util.LogUtils;
import app.env.EnvStore;
import app.message.callback.MsgKeys;
import app.base.BaseComponent;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgEntity extends BaseComponent implements Parcelable, Comparable<MsgEntity> {
    public long uid;
    public String tag;
    public long msgId;// msg id
    public String message;//消息体
    public int msgType;

    public long addTime;
    public long myUid;// 我的uid
    public boolean isLast;// last
    public int unreadCount;


    /**
     * Mutates and returns the same instance, so it can be used inside an expression.
     */
    public static MsgEntity withUnreadCount(MsgEntity msg, int count) {
        msg.unreadCount = count;
        return msg;
    }

    public int tipCount;
    /**
     * 点赞的状态
     */
    public int starStatus;

    public int pushType = -1;
    public boolean pushFlag = false;

    public int type = 0;//消息类型
    public int showType = 0;
    public int autoReply;//自动回复

    public int sendState = 0;
    public boolean isDelete = false;//是否在删除中
    public boolean isMsgDone = false;//是否会话框读完了

    public int mode;

    public int groupId;

    public int mark;
    public long lastMsgId;

    public String extra = "";
    public int sdkExceeded;

    // Kept in the message process only (not parcelled, not stored).
    public int syncFlag;//同步标记: 2 已同步, 3 不计入连续区间
    public int sendChannel;//发送通道: 1 普通, 2 长链
    public boolean isFailed;
    public int isLong;//长消息
    public String originalTag;
    public boolean alreadyExists;

    public MsgEntity() {
    }


    @Override
    public String toString() {
        return "MsgEntity{" +
                "uid=" + uid +
                ", tag='" + tag + '\'' +
                ", msgid=" + msgId +
                ", message='" + message + '\'' +
                ", msgtype=" + msgType +
                ", myuid=" + myUid +
                ", isLast=" + isLast +
                ", type=" + type +
                ", sendState=" + sendState +
                ", isDelete=" + isDelete +
                ", unreadCount=" + unreadCount +
                ", isMsgDone=" + isMsgDone +
                ", showType=" + showType +
                ", mark=" + mark +
                ", addtime=" + addTime +
                '}';
    }

    public static final Creator<MsgEntity> CREATOR = new Creator<MsgEntity>() {
        @Override
        public MsgEntity createFromParcel(Parcel in) {
            // Each field is read in exactly the order writeToParcel writes it; adding a field
            // means appending it to both at the same position, or every later value shifts.
            MsgEntity msg = new MsgEntity();
            msg.uid = in.readLong();
            msg.tag = in.readString();
            msg.msgId = in.readLong();
            msg.message = in.readString();
            msg.msgType = in.readInt();
            msg.addTime = in.readLong();
            msg.myUid = in.readLong();
            // Booleans travel as ints; the writer only emits 0 or 1, so the == 1 and != 0 checks
            // here agree.
            msg.isLast = in.readInt() == 1;
            msg.unreadCount = in.readInt();
            msg.type = in.readInt();
            msg.sendState = in.readInt();
            msg.isDelete = in.readInt() != 0;
            msg.isMsgDone = (in.readInt() != 0);
            msg.showType = in.readInt();
            msg.mark = in.readInt();
            msg.mode = in.readInt();
            msg.groupId = in.readInt();
            msg.pushType = in.readInt();
            msg.pushFlag = in.readInt() != 0;
            msg.autoReply = in.readInt();
            msg.extra = in.readString();
            msg.sdkExceeded = in.readInt();
            msg.starStatus = in.readInt();

            return msg;
        }

        @Override
        public MsgEntity[] newArray(int size) {
            return new MsgEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(tag);
        dest.writeLong(msgId);
        dest.writeString(message);
        dest.writeInt(msgType);
        dest.writeLong(addTime);
        dest.writeLong(myUid);
        dest.writeInt(isLast ? 1 : 0);
        dest.writeInt(unreadCount);
        dest.writeInt(type);
        dest.writeInt(sendState);
        dest.writeInt(isDelete ? 1 : 0);
        dest.writeInt(isMsgDone ? 1 : 0);
        dest.writeInt(showType);
        dest.writeInt(mark);
        dest.writeInt(mode);
        dest.writeInt(groupId);
        dest.writeInt(pushType);
        dest.writeInt(pushFlag ? 1 : 0);
        dest.writeInt(autoReply);
        dest.writeString(extra);
        dest.writeInt(sdkExceeded);
        dest.writeInt(starStatus);
    }

    public boolean isShowable() {
        // Only bit 1 decides list visibility; e.g. showType 2 (createLocal) is shown, 3 or 7 is
        // not.
        return (showType & 1) == 0;
    }

    /** Without a tag a message belongs to no session and is not stored. */
    public boolean isInvalid() {
        return TextUtils.isEmpty(tag);
    }

    /** Made on this device (createLocal, or not yet given an id by the server). */
    public boolean isLocal() {
        // True for msgId 0 or negative, which covers createLocal's 0 and fromJson's default when
        // msgid is absent or unparseable.
        return msgId <= 0;
    }

    public boolean isChatType() {
        return type == 1 || type == 3;
    }

    public boolean isMarked() {
        return mark == 1;
    }

    /**
     * Builds the visibility bit mask (1, 2 and 4) for a message.
     */
    public static int computeVisibility(String tag, int msgType, int type, String message, long myUid, long sourceUID) {
        // Bit 1 is set when canMsgCenterShow fails, bit 4 when canMsgCenterReadShow fails, bit 2
        // when canNotifyShow fails or the tag is an fx chat tag; type 2 gets 3 outright and skips
        // the filters.
        int mask = 0;
        if (type == 2) {
            mask = 3;
        } else {
            if (tag != null) {
                // A tag with a colon is cut to its prefix plus the colon before the filter checks,
                // e.g. "gfm:12" becomes "gfm:"; only the local parameter changes, not the caller's
                // string.
                if (tag.contains(":")) {
                    tag = tag.split(":")[0] + ":";
                }
                if (!MsgFilter.canMsgCenterShow(tag, msgType, type, myUid, sourceUID)) {
                    mask |= 1;
                }
                if (!MsgFilter.canMsgCenterReadShow(tag, msgType, type, myUid, sourceUID)) {
                    mask |= 4;
                }

                if (!MsgFilter.canNotifyShow(msgType, type, myUid, sourceUID)) {
                    mask |= 2;
                }
                if (MsgFilter.isFxChatMsg(tag)) {
                    mask |= 2;
                }
            }
        }
        // For msgType 106 or 152 the body's userid is checked after the bits above, even for type
        // 2; a different userid forces mask 7, hiding the message everywhere. A parse failure or
        // missing userid is logged and the mask stays as computed.
        if (msgType == 106 || msgType == 152) {
            try {
                JSONObject json = new JSONObject(message);
                if (json.getLong("userid") != myUid) {
                    mask = 7;
                }
            } catch (JSONException e) {
                LogUtils.handleException(e);
            }
        }
        return mask;
    }

    public static MsgEntity fromJson(JSONObject json, long myUid, boolean isLast) throws JSONException {
        // Returns null for records this device skips: a non-empty platform other than android, md
        // "watch" or "play", or md "sing" while setting 30001 is false.
        String os = json.optString("platform");
        if (!TextUtils.isEmpty(os) && !os.equals("android")) {
            return null;
        }
        String md = json.optString("md");
        if (!TextUtils.isEmpty(md)) {
            if ("watch".equals(md)) {
                return null;
            } else if ("play".equals(md)) {
                return null;
            } else if ("sing".equals(md) && !EnvStore.getInstance().getBooleanValue(30001, false)) {
                return null;
            }
        }
        MsgEntity msg = new MsgEntity();
        msg.isLast = isLast;
        msg.mark = json.optInt("mark", 0);
        msg.addTime = json.optInt("addtime");
        msg.tag = json.optString("tag");//tag
        msg.uid = json.optLong("uid");
        msg.type = json.optInt("type");
        try {
            // Both ids arrive as strings, defaulting to "0"; if msgid fails to parse, lastmsgid is
            // never read and both stay 0.
            msg.msgId = Long.valueOf(json.optString("msgid", "0"));
            msg.lastMsgId = Long.valueOf(json.optString("lastmsgid", "0"));
        } catch (NumberFormatException e) {
            LogUtils.handleException(e);
        }
        msg.autoReply = json.optInt("arep", 0);//自动回复
        JSONObject message;
        // Throws JSONException, which propagates to the caller, when "message" is missing or not
        // an object.
        message = json.getJSONObject("message");
        msg.message = message.toString();//具体消息体
        msg.msgType = message.optInt("msgtype");//消息类型
        msg.mode = message.optInt("mode");
        msg.groupId = message.optInt("groupid", 0);
        msg.pushType = message.optInt("pushtype", -1);//push类型
        msg.sdkExceeded = message.optInt("sdk_exceeded");
        msg.starStatus = message.optInt("star_status");

        // Type 1 messages get myUid 0; all others carry the caller's uid.
        if (msg.type != 1) {
            msg.myUid = myUid;
        } else {
            msg.myUid = 0;
        }
        // The placeholder tag is replaced by the chat key for myUid and the sender before the
        // legality check, so that check sees the rewritten tag.
        if ("___CHAT:FANS___".equals(msg.tag)) {
            msg.tag = MsgKeys.chatKey(myUid, msg.uid);
        }

        if (!MsgFilter.isMsgTagLeagal(msg.tag)) {
            return null;
        } else {
            // The sender uid is passed as sourceUID.
            msg.showType = computeVisibility(msg.tag, msg.msgType, msg.type, msg.message, myUid, msg.uid);
        }


        return msg;
    }

    public static MsgEntity createLocal(String tag, long myuid, long time, int msgtype, long uid, String message) {
        // A null or empty tag yields null, matching isInvalid.
        if(TextUtils.isEmpty(tag)){
            return null;
        }
        MsgEntity msg = new MsgEntity();
        msg.addTime = time;
        msg.tag = tag;
        msg.msgId = 0;
        msg.message = message;
        msg.msgType = msgtype;
        msg.myUid = myuid;
        msg.uid = uid;
        // 2 leaves bit 1 clear, so isShowable is true, with only bit 2 set.
        msg.showType = 2;
        return msg;

    }

    public static String buildGfmTag(int groupId) {
        return "gfm:" + groupId;
    }

    @Override
    public int compareTo(MsgEntity m) {
        // Ascending by msgId, so local messages with id 0 sort before server ones.
        return Long.signum(msgId - m.msgId);
    }

    /**
     * These setters return the value written rather than the entity.
     */
    public static int setUnreadCount(MsgEntity msgEntity, int value) {
        msgEntity.unreadCount = value;
        return value;
    }

    public static int setSdkExceeded(MsgEntity msgEntity, int value) {
        msgEntity.sdkExceeded = value;
        return value;
    }

    public static int setStarStatus(MsgEntity msgEntity, int value) {
        msgEntity.starStatus = value;
        return value;
    }
}
