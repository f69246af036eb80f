/*
 * Parses the room state JSON. Top-level mode fields are pushed straight into the
 * PriribexGroupManager singleton as a side effect. The seat array becomes PririBexLiveSeat
 * objects, wrapped in a ManageLinkState together with live_style and play_mode. As with org.json's
 * opt methods, missing numeric keys read as 0 and missing string keys as empty text.
 */
package priribex.chat;

import android.text.TextUtils;

import app.event.filter.PriribexGroupManager;
import app.priribex.msg.model.PririBexLiveSeat;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json数据解析器
 *
 */
public class SeatJsonParser {

    public static class ManageLinkState {
        public ManageLinkState(int liveStyle, List<PririBexLiveSeat> seats) {

        }

        public void setPlayMode(int playMode) {

        }
    }


    /**
     * 解析Json
     */
    public static ManageLinkState parseRoomState(String json) {
        // Returns null for empty input or unparseable JSON; otherwise returns a ManageLinkState.
        ManageLinkState groupState = null;
        if (TextUtils.isEmpty(json))
            return groupState;

        try {
            JSONObject jsonObject = new JSONObject(json);
            int playMode = jsonObject.optInt("play_mode");
            // A play_mode of 6 is the only value that calls onSkinChanged(true); other values
            // leave the skin untouched here.
            if (playMode == 6) {
                PriribexGroupManager.getInstance().onSkinChanged(true);
            }
            int state = jsonObject.optInt("live_mode");
            PriribexGroupManager.getInstance().setState(state);

            int roomType = jsonObject.optInt("frd_mode");
            PriribexGroupManager.getInstance().setRoomType(roomType);

            int liveStyle = jsonObject.optInt("live_style");

            int manageLink = jsonObject.optInt("manage_link");
            PriribexGroupManager.getInstance().setManageLinkState(manageLink);

            List<PririBexLiveSeat> kqSeats = parseSeats(jsonObject);

            groupState = new ManageLinkState(liveStyle, kqSeats);
            groupState.setPlayMode(playMode);
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }

        return groupState;
    }

    /**
     * Never returns null. Absent or empty seats give an empty list. Entries that are not JSON
     * objects are skipped, so list positions need not match array indexes; for example, [obj, 5,
     * obj] yields two seats.
     */
    public static List<PririBexLiveSeat> parseSeats(JSONObject jsonObject) {
        List<PririBexLiveSeat> seats = new ArrayList<PririBexLiveSeat>();
        JSONArray seatArray = jsonObject.optJSONArray("seats");
        if (seatArray != null && seatArray.length() > 0) {
            for (int j = 0; j < seatArray.length(); j++) {
                JSONObject seatObject = seatArray.optJSONObject(j);
                if (seatObject != null) {
                    PririBexLiveSeat pririBexLiveSeat = new PririBexLiveSeat();

                    pririBexLiveSeat.seatNum = seatObject.optInt("seatnum");
                    pririBexLiveSeat.status = seatObject.optInt("status");
                    pririBexLiveSeat.img = seatObject.optString("img");
                    pririBexLiveSeat.gender = seatObject.optInt("gender");
                    pririBexLiveSeat.memberId = seatObject.optLong("member_id");
                    pririBexLiveSeat.glamour = seatObject.optInt("glamour");
                    seatObject.optLong("coins");
                    pririBexLiveSeat.headwear = seatObject.optString("headwear");
                    pririBexLiveSeat.hatUrl = seatObject.optString("gif_url");
                    pririBexLiveSeat.staticHatUrl = seatObject.optString("hat_url");

                    // The animated gif_url wins. When it is missing or empty, hat_url fills both
                    // fields.
                    if (TextUtils.isEmpty(pririBexLiveSeat.hatUrl)) {
                        pririBexLiveSeat.hatUrl = pririBexLiveSeat.staticHatUrl;
                    }

                    seats.add(pririBexLiveSeat);
                }
            }
        }

        return seats;
    }
}
