/*
 * Carries a message's extra content with start, end and update times and a flag, plus the read
 * state of one session: server max and read ids, server unread count and local read id. All twelve
 * fields cross the parcel in one fixed order. Range is a plain start/end pair.
 */
package com.zaltatro.common.msgcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgExtra implements Parcelable {

    public long msgId;
    public String content;
    public long startTime;
    public long endTime;
    public long updateTime;
    public int flag;

    /** A row of the msg_extra table: the read state of one tag (session) of one user, as the server and this
     * device know it. */
    public long myUid;
    public String tag;
    public long serverMaxMsgId;
    public long serverReadMsgId;
    public int serverUnreadCount;
    public long localReadMsgId;

    public MsgExtra() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be appended here and at the same place in createFromParcel, or later
        // fields are misread.
        dest.writeLong(msgId);
        dest.writeString(content);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(updateTime);
        dest.writeInt(flag);
        dest.writeLong(myUid);
        dest.writeString(tag);
        dest.writeLong(serverMaxMsgId);
        dest.writeLong(serverReadMsgId);
        dest.writeInt(serverUnreadCount);
        dest.writeLong(localReadMsgId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in write order: msgId, content, startTime, endTime, updateTime, flag, myUid, tag,
     * serverMaxMsgId, serverReadMsgId, serverUnreadCount, localReadMsgId.
     */
    public static final Creator<MsgExtra> CREATOR = new Creator<MsgExtra>() {
        @Override
        public MsgExtra createFromParcel(Parcel source) {
            MsgExtra msg = new MsgExtra();
            msg.msgId = source.readLong();
            msg.content = source.readString();
            msg.startTime = source.readLong();
            msg.endTime = source.readLong();
            msg.updateTime = source.readLong();
            msg.flag = source.readInt();
            msg.myUid = source.readLong();
            msg.tag = source.readString();
            msg.serverMaxMsgId = source.readLong();
            msg.serverReadMsgId = source.readLong();
            msg.serverUnreadCount = source.readInt();
            msg.localReadMsgId = source.readLong();
            return msg;
        }

        @Override
        public MsgExtra[] newArray(int size) {
            return new MsgExtra[size];
        }
    };

    /**
     * No check that start is at most end; toString of Range(5, 9) gives "5-9".
     */
    public static class Range {
        public long start;
        public long end;

        public Range(long sTime, long eTime) {
            this.start = sTime;
            this.end = eTime;
        }

        @Override
        public String toString() {
            return start + "-" + end;
        }
    }
}
