/*
 * Parses a heartbeat push payload into a list of typed status items and answers lookups by item
 * type. execute first passes the raw message to BaseMessage, then reads the JSON info array and
 * builds one HeartBeatItem per entry. Entries of type 3 with status 3 also record a game type, and
 * for game type 1 they keep the nested info object. Lookups scan items in order, so the first
 * entry of a matching type wins. They return 0 or false until execute has built a non-empty list.
 */
package f.j.a.f.r.heartbeat;

import android.text.TextUtils;

import f.j.a.f.r.message.BaseMessage;
import app.util.LogUtils;
import app.media.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeartBeatInfo extends BaseMessage {

    /**
     * Stays null until execute sees a non-empty info array; a later message without one leaves the
     * previous list in place.
     */
    public List<HeartBeatItem> items;

    public HeartBeatInfo(String pushContent) {
        super(pushContent);
    }

    public int getType3Value() {
        return getValueByType(3);
    }

    /**
     * Returns the status of the first item whose type matches, or 0 when none does, so a real
     * status of 0 looks the same as an absent type; hasType tells the two apart.
     */
    public final int getValueByType(int type) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).type == type)
                    return items.get(i).status;
            }
        }
        return 0;
    }

    public boolean hasType(int type) {
        if(CollectionUtils.isNotEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).type == type)
                    return true;
            }

        }
        return false;
    }

    @Override
    public void execute(String message) {
        super.execute(message);

        if (TextUtils.isEmpty(message)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(message);
            int groupId = jsonObject.optInt("groupid", -1);
            JSONArray infoArr = jsonObject.optJSONArray("info");
            if (infoArr != null && infoArr.length() > 0) {
                items = new ArrayList<>();
                for (int i = 0; i < infoArr.length(); i++) {
                    JSONObject infoObj = infoArr.optJSONObject(i);
                    int type = infoObj.optInt("type");
                    int status = infoObj.optInt("status");
                    String msgTxt = infoObj.optString("msgtxt");
                    HeartBeatItem heart = new HeartBeatItem(type, status, msgTxt);

                    // Only a type 3 item with status 3 reads game data from its extra block, and
                    // the nested info object is kept only when game_type is 1.
                    if (type == 3 && status == 3) {
                        JSONObject extraObj = infoObj.optJSONObject("extra");
                        if (extraObj != null) {
                            int mode = extraObj.optInt("mode");
                            heart.setMode(mode);

                            int frd_mode = extraObj.optInt("frd_mode");
                            int warfare = extraObj.optInt("warfare");
                            int gameType = extraObj.optInt("game_type");
                            heart.gameType = gameType;
                            if (gameType == 1) {
                                JSONObject minigame = extraObj.optJSONObject("info");
                                parseExtraInfo(heart, minigame);
                            }
                        }
                    }
                    // Type 8 counts only with status 3 or 4, while types 10 and 12 match at any
                    // status.
                    boolean hasType8 = type == 8 && (status == 3 || status == 4);
                    boolean hasType10 = type == 10;
                    boolean hasType12 = type == 12;
                    if (hasType8 || hasType10 || hasType12) {
                        JSONObject extraObj = infoObj.optJSONObject("extra");
                        if (extraObj != null) {
                            int mode = extraObj.optInt("mode");
                            heart.setMode(mode);

                            long memberId = extraObj.optLong("memberid");
                            long userId = extraObj.optLong("userid");
                        }
                    }
                    // The item is added even when its extra block is missing, with gameType left
                    // at 0 and info null.
                    items.add(heart);
                }
            }
        } catch (Exception e) {
            // A malformed payload stops parsing here, and items keeps the entries added before the
            // failure.
            LogUtils.logException("torahlog", e);
        }
    }

    /**
     * Stores the game info on the item, which may be null when extra has no info object, and logs
     * it only when reporting is enabled.
     */
    public final void parseExtraInfo(HeartBeatItem heart, JSONObject info) {
        heart.info = info;
        if(LogUtils.isReportEnabled()) {
            LogUtils.warn("torahlog", "parseHeartBeat --- info:" + info);
        }
    }

    /**
     * 心跳包
     */
    public static class HeartBeatItem {

        /**
         * type and status are 0 when the entry lacks them, since optInt falls back to 0.
         */
        public int type;
        public int status;
        public int gameType;
        public JSONObject info;

        public HeartBeatItem(int type, int status, String msgTxt) {
            this.type = type;
            this.status = status;
        }

        public void setMode(int mode) {
        }
    }
}
