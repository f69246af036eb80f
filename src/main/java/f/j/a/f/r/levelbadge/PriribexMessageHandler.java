/*
 * Static handlers that turn incoming chat message entities into group state changes and UI work.
 * Each parses the entity's JSON message text, checks that it targets the current group through
 * PriribexGroupManager, then updates group info, posts EventBus events (RoomNameOrImgChangedEvent,
 * MicStateFlags) or drives the chat fragment through its UiHandler. sendDelayedMessage queues a
 * list of UI entities on that same handler. In the batch handlers parse errors are caught per
 * message, so one bad message does not stop the rest of the batch.
 */
package f.j.a.f.r.levelbadge;

import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.kuqunchat.PririBexChatFragment;
import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI;
import com.zaltatro.android.priribex.kuqunchat.entities.KunQunChatGroupInfo;
import com.zaltatro.common.msgcenter.entity.MsgEntity;

import de.greenrobot.event.EventBus;

import app.event.filter.PriribexGroupManager;
import app.priribex.chat.menu.PriribexMsgUtils;
import app.priribex.msg.model.TipInfo;
import app.media.CollectionUtils;
import app.util.LogUtils;
import f.j.a.f.r.kuqunmodel.RoomNameOrImgChangedEvent;
import f.j.a.f.r.micstate.MicStateFlags;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PriribexMessageHandler {

    /**
     * Applies a group setting message only when its groupid equals the current group's id;
     * setting_type 1 sets the unread count to setting_value.
     */
    public static void handleGroupSettingMessage(PriribexMsgEntityForUI entity) {
        KunQunChatGroupInfo groupInfo = PriribexGroupManager.getInstance().getGroupInfo();
        if (!TextUtils.isEmpty(entity.message)) {
            try {
                JSONObject json = new JSONObject(entity.message);
                // optInt yields 0 for a missing groupid, so such a message matches only a group
                // whose id is 0.
                if (json.optInt("groupid") == groupInfo.groupId) {
                    if (json.has("setting_type") && json.has("setting_value")) {
                        int type = json.optInt("setting_type");
                        int value = json.optInt("setting_value");

                        if (type == 1) {
                            groupInfo.setUnreadCount(value);
                        }
                    }
                    // optString returns an empty string for a missing key, so absent fields count
                    // as empty in the checks below.
                    String image = json.optString("image");
                    String name = json.optString("name");
                    // Posts one event that matches what changed: both fields give type 3, name
                    // alone type 2, image alone type 1, and neither posts nothing.
                    if (!TextUtils.isEmpty(image) && !TextUtils.isEmpty(name)) {
                        groupInfo.setGroupName(name);
                        groupInfo.setGroupIcon(image);

                        RoomNameOrImgChangedEvent event = RoomNameOrImgChangedEvent.forImageAndName(name, image);
                        EventBus.getDefault().post(event);
                    } else if (!TextUtils.isEmpty(name)) {
                        groupInfo.setGroupName(name);
                        EventBus.getDefault().post(RoomNameOrImgChangedEvent.forName(name));
                    } else if (!TextUtils.isEmpty(image)) {
                        groupInfo.setGroupIcon(image);
                        EventBus.getDefault().post(RoomNameOrImgChangedEvent.forImage(image));
                    }
                }
            } catch (JSONException e) {
                LogUtils.handleException(e);
            }
        }
    }

    /**
     * For message types 116, 108 and 109 whose userid passes isGroupIdMatch, resets the group id
     * and posts MicStateFlags with state 1.
     */
    public static void handleMemberChangeMessages(MsgEntity[] entitys) {
        if (entitys == null || entitys.length == 0) {
            return;
        }

        for (MsgEntity entity : entitys) {
            if (entity != null) {
                if (entity.msgType == 116 || entity.msgType == 108 || entity.msgType == 109) {
                    int action = 0;
                    long userId = 0;
                    try {
                        if (!TextUtils.isEmpty(entity.message)) {
                            JSONObject jsonObject = new JSONObject(entity.message);
                            userId = jsonObject.optLong("userid");
                            action = jsonObject.optInt("action");
                        }
                    } catch (Exception e) {
                        LogUtils.handleException(e);
                    }

                    if (PriribexGroupManager.getInstance().isGroupIdMatch(userId)) {
                        // Type 116 triggers the update only when action is 0; types 108 and 109
                        // always do, so e.g. type 116 with action 1 is ignored.
                        boolean needUpdateData = entity.msgType == 116 ? action == 0 : true;
                        if (needUpdateData) {
                            PriribexGroupManager.getInstance().resetGroupId();
                            // State 1 sets neither bit 2 nor bit 4, so every flag check on this
                            // event is false.
                            EventBus.getDefault().post(new MicStateFlags(3, 1));
                        }
                    }
                }
            }
        }
    }

    /**
     * For type 178 messages whose groupid passes isTypeMatch against the current group, and only
     * while the fragment allows unlogged tips, adds an entry tip when action is 1 and sends UI
     * message 37.
     */
    public static void handleUnloginEnterMessages(PririBexChatFragment fragment, PririBexChatFragment.UiHandler mUIHandler, MsgEntity[] msgEntities) {
        if (!CollectionUtils.isNotEmpty(msgEntities)) {
            return;
        }

        // Read once before the loop, so every message in the batch is compared against the same
        // group id.
        int state = PriribexGroupManager.getInstance().getGroupId();
        for (MsgEntity entity : msgEntities) {
            if (entity != null && !TextUtils.isEmpty(entity.message) && entity.msgType == 178) {
                try {
                    JSONObject jsonObject = new JSONObject(entity.message);
                    if (PriribexMsgUtils.isTypeMatch(jsonObject.optInt("groupid"), state)) {
                        if (fragment.canShowUnloginTip) {
                            int action = jsonObject.optInt("action");
                            if (action == 1) {
                                String userEnterTip = fragment.getResources().getString(R.string.priribex_unlogin_user_enter_tip);
                                fragment.addTipMessage(new TipInfo("", userEnterTip));
                            }
                            // Sent for every action value, not only 1.
                            fragment.handleUiMessage(mUIHandler.obtainMessage(37));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Posts the list as message what 4, arg2 5 after delayMillis; a null or empty list posts
     * nothing. The handler receives the list object itself, not a copy.
     */
    public static void sendDelayedMessage(List<PriribexMsgEntityForUI> entities, PririBexChatFragment.UiHandler handler, long delayMillis) {
        if (!CollectionUtils.isNotEmpty(entities)) {
            return;
        }

        Message msg = handler.obtainMessage();
        msg.what = 4;
        msg.arg2 = 5;
        msg.obj = entities;
        handler.sendMessageDelayed(msg, delayMillis);
    }
}
