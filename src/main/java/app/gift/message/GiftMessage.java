/*
 * Parses a gift message whose fields sit under an "info" object, unlike the flat layout
 * GroupRankMessage reads, and routes each value to the parent's setters or on...Changed hooks. The
 * cmd value selects extra receiver parsing: cmd 1 reads the receiver from info.extras only in gift
 * mode 1. cmd 2 reads receiver id, role, name and seat number directly from info. The
 * forced-refresh flag is stored in its own field.
 */
package app.gift.message;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftMessage extends GroupRankMessage {

    /**
     * 是否强制刷新
     */
    public boolean forceRefresh;


    public GiftMessage(String body) {
        super(body);
    }

    @Override
    public void execute(String body) {
        try {
            JSONObject json = new JSONObject(body);
            // taskId falls back to -1 when "msgtype" is missing; cmd falls back to 0, which
            // matches neither branch below.
            taskId = json.optInt("msgtype", -1);
            cmd = json.optInt("cmd");
            JSONObject infoJson = json.optJSONObject("info");
            if (infoJson != null) {
                long userId = infoJson.optLong("userid");
                // Of the values read here, only group id, gift mode, receiver id and forceRefresh
                // are stored on this object. The rest go to on...Changed hooks, which
                // GroupRankMessage defines with empty bodies.
                onUserIdChanged(userId);
                int groupId = infoJson.optInt("groupid");
                setGroupId(groupId);
                int type = infoJson.optInt("type");
                onTypeChanged(type);
                String giftImgUrl = infoJson.optString("gift_img");
                onGiftImgChanged(giftImgUrl);
                int giftId = infoJson.optInt("gift_id");
                onGiftIdChanged(giftId);
                String giftName = infoJson.optString("gift_name");
                onGiftNameChanged(giftName);

                int giftMode = infoJson.optInt("gift_mode");
                setGiftMode(giftMode);
                String nickname = infoJson.optString("nickname");
                onNicknameChanged(nickname);
                String imgUrl = infoJson.optString("imgurl");
                onImgUrlChanged(imgUrl);
                int nums = infoJson.optInt("nums");
                onNumsChanged(nums);
                // A missing is_show_animation counts as 1, so animation is shown by default; any
                // other value turns it off.
                int isShowAnimation = infoJson.optInt("is_show_animation", 1);
                onShowAnimationChanged(isShowAnimation == 1);
                int coins = infoJson.optInt("gift_coins");
                onCoinsChanged(coins);
                // True only when is_force_refresh is exactly 1; a missing key gives false.
                forceRefresh = infoJson.optInt("is_force_refresh") == 1;
                int special = infoJson.optInt("special");

                // For example, cmd 1 with gift_mode 1 and extras {"r_userid":7} sets receiverId to
                // 7. With gift_mode 0, receiverId is left as it was.
                if (cmd == 1) {
                    // getGiftMode reads the value setGiftMode stored a few lines earlier, so this
                    // check depends on that order.
                    if (getGiftMode() == 1) {
                        JSONObject extrasJson = infoJson.optJSONObject("extras");
                        if (extrasJson != null) {
                            long receiverId = extrasJson.optLong("r_userid");
                            setReceiverId(receiverId);
                        }
                    }
                } else if (cmd == 2) {
                    long receiverId = infoJson.optLong("r_userid");
                    setReceiverId(receiverId);
                    int receiverRole = infoJson.optInt("r_type");
                    onRoleChanged(receiverRole);
                    String receiverName = infoJson.optString("r_name");
                    onReceiverNameChanged(receiverName);
                    int seatNum = infoJson.optInt("seatnum");
                    onSeatNumChanged(seatNum);
                }
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, on a malformed body; the opt calls
            // never throw, so no field has been assigned when this catch runs.
            e.printStackTrace();
        }
    }

    public int getCmd() {
        return cmd;
    }

    /**
     * Command code from the top-level "cmd" key; 1 and 2 select the receiver-parsing branches in
     * execute.
     */
    public int cmd;


    public boolean isForceRefresh() {
        return forceRefresh;
    }
}
