/*
 * Wraps a stored chat message for display. The constructor parses the inherited JSON `message`
 * text, fills the sender and group fields, and builds a typed body through `createBody`. After
 * construction, `equals`/`hashCode` identify the item by `msgId` plus raw message text, and
 * `getItemType` caches the priority that `MsgFilter2` assigns. `checkNeedTimeHeader` uses that
 * cached type to suppress time headers for type -1 items. `toUiList` converts a whole list in one
 * pass.
 */
package com.zaltatro.android.priribex.kuqunchat.PriribexMessage;

import android.text.TextUtils;

import app.env.CommonEnvManager;
import app.priribex.chat.menu.PriribexMsgSender;
import app.task.TextTask;
import app.util.LogUtils;
import com.zaltatro.common.msgcenter.commonui.bean.MsgEntityBaseForUI;
import com.zaltatro.common.msgcenter.entity.MsgEntity;

import itemtype.a;
import f.j.a.f.r.msglist.MsgFilter2;
import f.j.a.f.r.message.AudioMessage;
import f.j.a.f.r.message.KickMessage;
import f.j.a.f.r.message.LocationMessage;
import f.j.a.f.r.message.NoticeMessage;
import f.j.a.f.r.message.ShareMusicMessage;
import f.j.a.f.r.message.SongDataMessage;
import f.j.a.f.r.message.TipMessage;
import f.j.a.f.r.message.RichTextMessage;
import f.j.a.f.r.message.ImageMessage;
import f.j.a.f.r.message.EmojiMessage;
import f.j.a.f.r.message.FollowMessage;
import f.j.a.f.r.message.JoinRoomMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 酷群对 MsgEntity 的扩展。
 */

public class PriribexMsgEntityForUI extends MsgEntityBaseForUI implements a {
    public String nickname;
    public int groupId2;
    public int auto;
    public long userId;
    /**
     * Stays null when the message is empty or unparseable, for type 154, and for any type
     * `createBody` does not list.
     */
    public TextTask content = null;
    /**
     * Filled only by `createBody` for message type 154; 0 otherwise.
     */
    public int points;
    public int state;
    /**
     * 本地缓存的每条消息的ItemType，-2 表示尚未计算
     */
    public int cachedItemType = -2;

    /**
     * Field initializers run after `super(msgEntity)` and before this body, so `content` and
     * `cachedItemType` already hold null and -2 when parsing starts.
     */
    public PriribexMsgEntityForUI(MsgEntity msgEntity) {
        super(msgEntity);
        try {
            if (!TextUtils.isEmpty(message)) {
                JSONObject msgJson = new JSONObject(message);
                // Overwrites the inherited `msgType` with the JSON "msgtype", or 0 if absent;
                // `createBody` below depends on this value.
                msgType = msgJson.optInt("msgtype", 0);
                userId = msgJson.optLong("userid", 0);
                groupId2 = msgJson.optInt("groupid", 0);
                // `optString` returns an empty string, not null, when the key is missing.
                nickname = msgJson.optString("nickname");
                auto = msgJson.optInt("auto", 0);
                this.content = createBody(msgType, message, msgJson);
            }
        } catch (Exception e) {
            // On a parse failure, fields set before the failing step keep their values and the
            // rest stay at defaults; the exception is logged, not rethrown.
            LogUtils.handleException(e);
        }
        // This runs outside the try, so it also applies when the JSON was missing or broken. For
        // the current user's own message with a sort time of -1, the sender's own name replaces
        // any parsed nickname.
        if (uid == CommonEnvManager.getUserId() && getSortTime() == -1) {
            setNickname(PriribexMsgSender.getSenderName());
        }
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Requires the exact class, so an instance of a subclass never equals an instance of this
        // class.
        if (o != null && o.getClass() == PriribexMsgEntityForUI.class) {
            PriribexMsgEntityForUI that = (PriribexMsgEntityForUI) o;
            // Two items are equal when both `msgId` and the full raw JSON text match, with two
            // null messages counting as equal.
            return msgId == that.msgId && (message != null ? message.equals(that.message) : that.message == null);
        }
        return false;
    }

    public int getAuto() {
        return auto;
    }

    @Override
    public int getItemType() {
        // -2 marks "not computed yet". The result is cached, so later changes to this item's
        // fields do not change the type. If `MsgFilter2` itself returns -2, the lookup repeats on
        // every call.
        if (-2 == cachedItemType) {
            cachedItemType = MsgFilter2.getPriority(this);
        }
        return cachedItemType;
    }

    public int getState() {
        return state;
    }

    public int getGroupId() {
        return groupId2;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields `equals` compares, which keeps equal items in the same
        // hash bucket; the `msgId ^ (msgId >>> 32)` fold mixes both halves of the long.
        int result = message != null ? message.hashCode() : 0;
        result = 31 * result + (int) (msgId ^ (msgId >>> 32));
        return result;
    }

    public TextTask getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPoints() {
        return points;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isMine() {
        // True only when the body is a `KickMessage` whose evictee equals the current user id;
        // every other body type, and a null body, gives false.
        return content != null && content instanceof KickMessage && ((KickMessage) content).getEvictee() == CommonEnvManager.getUserId();
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "PriribexMsgEntityForUI{" +
                "msgid=" + msgId +
                ", msgtype=" + msgType +
                ", groupid=" + groupId2 +
                ", message='" + message + '\'' +
                '}';
    }

    public static List<PriribexMsgEntityForUI> toUiList(List<MsgEntity> msgEntities) {
        // A null or empty input yields a fresh, mutable empty list, never null.
        if (msgEntities != null && msgEntities.size() > 0) {
            List<PriribexMsgEntityForUI> uiEntities = new ArrayList<>(msgEntities.size());
            for (MsgEntity entity : msgEntities) {
                uiEntities.add(new PriribexMsgEntityForUI(entity));
            }
            return uiEntities;
        }

        return new ArrayList<>(1);
    }

    @Override
    public boolean checkNeedTimeHeader(MsgEntityBaseForUI lastItem) {
        // Items of type -1 never get a time header, and the stored flag is cleared so a stale true
        // value cannot remain.
        if (getItemType() == -1) {
            setNeedTimeHeader(false);
            return false;
        } else {
            return super.checkNeedTimeHeader(lastItem);
        }
    }

    // 按消息类型创建对应的消息体，154 只读取分数
    public final TextTask createBody(int msgType, String jsonStr, JSONObject jsonObj) {
        // Called from the constructor; the method is `final`, so a subclass cannot replace it
        // while the object is only partly built.
        switch (msgType) {
            case 154:
                // Type 154 carries only a score: it stores `points` and leaves `content` null.
                points = jsonObj.optInt("points");
                return null;
            case 118:
            // Codes 118 and 2147483637 both produce a `NoticeMessage`, as do 203 and 204 below for
            // `AudioMessage`.
            case 2147483637:
                return new NoticeMessage(jsonStr);
            case 105:
                return new ShareMusicMessage(jsonStr);
            case 123:
                return new KickMessage(jsonStr);
            case 201:
                return new RichTextMessage(jsonStr);
            case 202:
                return new ImageMessage(jsonStr);
            case 203:
            case 204:
                return new AudioMessage(jsonStr);
            case 205:
                return new EmojiMessage(jsonStr);
            case 250:
                return new LocationMessage(jsonStr);
            case 256:
                return new SongDataMessage(jsonStr);
            case 2003:
                return new TipMessage(jsonStr);
            case 2147483641:
                return new FollowMessage(jsonStr);
            case 2147483642:
                return new JoinRoomMessage(jsonStr);
        }
        // Any code not listed, including the default 0, yields no body.
        return null;
    }
}
