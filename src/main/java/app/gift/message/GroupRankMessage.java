/*
 * Parses a flat JSON gift and rank message into public fields: receiver, glamour update, coins,
 * sequence, group count and up to three top-ranked members. The on...Changed methods are hooks
 * with empty bodies that a subclass may override. GiftMessage replaces execute with its own parser
 * and feeds its values into these hooks and setters. isUpdGlamour ties the glamour flag to gift
 * mode 1.
 */
package app.gift.message;

import android.text.TextUtils;

import com.zaltatro.android.priribex.contribution.protocol.Member;

import app.priribex.common.PririBexUtils;
import app.image.url.ImageUrlUtils;
import f.j.a.f.r.message.BaseMessage;
import app.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupRankMessage extends BaseMessage {
    /**
     * Stays null until a message with a non-empty top_rank array is parsed; after that the same
     * list is cleared and refilled, holding at most three members.
     */
    public ArrayList<Member> topRank;
    public int giftMode;

    public int getReceiverGlamour() {
        return receiverGlamour;
    }

    public boolean updGlamour;
    /**
     * receiverGlamour and extraReceiverId are assigned only when isUpdGlamour is true while
     * execute runs.
     */
    public int receiverGlamour;
    public long receiverId;
    public long extraReceiverId;
    public long coins;
    public String sequence;
    public long groupCount;

    public int groupId;

    public GroupRankMessage(String body) {
        super(body);
    }

    @Override
    public void execute(String msgBody) {
        try {
            JSONObject json = new JSONObject(msgBody);
            // taskId falls back to -1 when "msgtype" is missing.
            taskId = json.optInt("msgtype", -1);
            long userId = json.optLong("userid");
            groupId = json.optInt("groupid");
            int type = json.optInt("type");
            String imgUrl = json.optString("imgurl");
            String nickname = json.optString("nickname");
            int nums = json.optInt("nums");
            int role = json.optInt("role");
            int giftId = json.optInt("gift_id");

            String giftName = json.optString("gift_name");
            int groupRank = json.optInt("grp_hot_rank");
            String giftImgUrl = ImageUrlUtils.getSizedImageUrl(json.optString("gift_img", ""));
            boolean isShowAnimation = json.optInt("is_show_animation", 1) == 1;
            int seatNum = json.optInt("seatnum");
            // Read from the top-level r_userid and 0 when missing; the gift-mode-1 fallback below
            // treats 0 as unset.
            receiverId = json.optLong("r_userid");
            String receiverName = json.optString("r_name");
            int receiverRole = json.optInt("r_type");
            giftMode = json.optInt("gift_mode");
            // grp_count defaults to 0 and is passed through PririBexUtils.clampToMax before being
            // stored.
            groupCount = PririBexUtils.clampToMax(json.optLong("grp_count", 0));
            int giftCoins = json.optInt("gift_coins");
            onCoinsChanged(giftCoins);
            JSONObject extras = json.optJSONObject("extras");
            if (extras != null) {
                sequence = extras.optString("seq");
                int sum = extras.optInt("sum");
                int boxId = extras.optInt("boxid");
                String propImg = PririBexUtils.getImageUrl(extras.optString("prop_img"));
                int refund = extras.optInt("refund");


                // 收礼者获得魅力值
                updGlamour = extras.optInt("upd_glamour") == 1;
                // giftMode is assigned above, so this check sees the current message. Gift mode 1
                // therefore reads glamour data even when upd_glamour is 0. For example, gift_mode
                // 1, top-level r_userid 0 and extras r_userid 55 give receiverId 55.
                if (isUpdGlamour()) {
                    extraReceiverId = extras.optLong("r_userid");
                    receiverGlamour = extras.optInt("r_glamour");
                    if (giftMode == 1) {
                        if (receiverId == 0) {
                            receiverId = extraReceiverId;
                        }
                    }
                }

                if (!TextUtils.isEmpty(sequence)) {
                    String[] parts = sequence.split("_");
                    if (parts.length > 2) {
                        String timestamp = parts[0] + "_" + parts[1];
                    }
                }
            }

            // The coins field takes the top-level "coins" key, separate from gift_coins passed to
            // onCoinsChanged above; it is 0 when missing.
            coins = json.optLong("coins");
            JSONArray topRankArr = json.optJSONArray("top_rank");
            // A missing or empty top_rank leaves topRank untouched, either null or the list from
            // an earlier parse.
            if (topRankArr != null && topRankArr.length() > 0) {
                if (topRank == null) {
                    topRank = new ArrayList<>();
                } else {
                    topRank.clear();
                }
                // 需要数据解析的长度
                int len = Math.min(3, topRankArr.length());
                for (int i = 0; i < len; i++) {
                    Member member = new Member();
                    JSONObject object = topRankArr.optJSONObject(i);
                    // Each member takes uid as its id, img with an empty default, and score stored
                    // through setNums.
                    member.setMember_id(object.optLong("uid"));
                    member.setImg(object.optString("img", ""));
                    member.setNums(object.optInt("score"));
                    topRank.add(member);
                }
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor throws here, on a malformed body; the exception is
            // passed to LogUtils and no field is assigned.
            LogUtils.handleException(e);
        }
    }

    /**
     * @return 为收礼人ID
     */
    public long getReceiverId() {
        return receiverId;
    }

    public long getCoins() {
        return coins;
    }

    public int getGiftMode() {
        return giftMode;
    }

    public long getExtraReceiverId() {
        return extraReceiverId;
    }

    /**
     * GiftMessage calls this before checking getGiftMode in its cmd 1 branch.
     */
    public void setGiftMode(int giftMode) {
        this.giftMode = giftMode;
    }

    public long getGroupCount() {
        return groupCount;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * True when upd_glamour was 1 or the gift mode is 1; execute calls this only after both fields
     * are set.
     */
    public boolean isUpdGlamour() {
        return updGlamour || giftMode == 1;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    /**
     * Empty hook; GiftMessage.execute passes the parsed gift image URL, and a subclass may
     * override it.
     */
    public void onGiftImgChanged(String img) {

    }

    public void onRoleChanged(int img) {

    }

    public void onUserIdChanged(long img) {

    }

    public void onReceiverNameChanged(String img) {

    }

    /**
     * Called from both execute implementations with the gift_coins value; it does not touch the
     * coins field.
     */
    public void onCoinsChanged(int coins) {

    }

    public void onTypeChanged(int img) {

    }

    public void onShowAnimationChanged(boolean flag) {

    }


    public void onSeatNumChanged(int img) {

    }

    public void onNumsChanged(int img) {

    }

    public void onImgUrlChanged(String img) {

    }

    public void onNicknameChanged(String img) {

    }

    public void onGiftNameChanged(String img) {

    }

    public void onGiftIdChanged(int img) {

    }

    public int getGroupId() {
        return groupId;
    }
}
