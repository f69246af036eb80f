/*
 * Holds the server reply to a playlist change: the version fields inherited from ListVersionBase,
 * plus the previous total version, last area, last operation time and song count. The "info"
 * object skips default Gson binding. Serializer reparses it with org.json, fills the common
 * playlist fields through DJCloudPlaylist.parseFromNet, then attaches the optional "reasons"
 * block. Callers read getErrorTip on the result to get a single reason string.
 */
package com.zaltatro.dj.data.response;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist;

import app.playlist.response.ListVersionBase;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPlaylistResp extends ListVersionBase {

    @JsonAdapter(Serializer.class)
    @SerializedName("info")
    public PlayListWithReason playlistInfo;

    @SerializedName("pre_total_ver")
    public int preTotalVer;

    @SerializedName("last_area")
    public String lastArea;

    /**
     * 歌单最后操作的时间戳
     */
    @SerializedName("last_time")
    public long lastTime;

    /**
     * 歌单总歌曲数；
     */
    @SerializedName("list_count")
    public int listCount;

    public static class Serializer implements JsonDeserializer<PlayListWithReason> {

        @Override
        public PlayListWithReason deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // The Gson tree is printed back to text and reparsed because parseFromNet takes an
                // org.json JSONObject. An "info" value that is not an object fails here and
                // surfaces as the JsonParseException thrown in the catch.
                JSONObject mjson = new JSONObject(json.toString());
                PlayListWithReason playlist = new PlayListWithReason();

                DJCloudPlaylist.parseFromNet(playlist, mjson);

                // 错误信息
                JSONObject jsonErrorData = mjson.optJSONObject("reasons");
                // Without "reasons" the field stays null and getErrorTip returns null. Keys
                // missing inside the block become empty strings through optString.
                if (jsonErrorData != null) {
                    PlaylistReasons errorData = new PlaylistReasons();
                    errorData.name = jsonErrorData.optString("name");
                    errorData.pic = jsonErrorData.optString("pic");
                    errorData.intro = jsonErrorData.optString("intro");

                    playlist.reasons = errorData;
                }

                return playlist;
            } catch (JSONException e) {
                e.printStackTrace();
                throw new JsonParseException(e);
            }
        }
    }

    public static class PlayListWithReason extends DJCloudPlaylist {
        @SerializedName("reasons")
        public PlaylistReasons reasons;

        /**
         * Picks the first non-empty field of name, pic and intro, in that order. For example, name
         * "" and pic "p" gives "p", while all three empty gives null.
         */
        public String getErrorTip() {
            if (reasons == null) {
                return null;
            }
            if (!TextUtils.isEmpty(reasons.name)) {
                return reasons.name;
            }
            if (!TextUtils.isEmpty(reasons.pic)) {
                return reasons.pic;
            }
            if (!TextUtils.isEmpty(reasons.intro)) {
                return reasons.intro;
            }
            return null;
        }
    }

    public static class PlaylistReasons {
        @SerializedName("name")
        public String name;

        @SerializedName("pic")
        public String pic;

        @SerializedName("intro")
        public String intro;
    }
}
