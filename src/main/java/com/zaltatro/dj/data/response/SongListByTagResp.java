/*
 * Binds a tag-filtered collection list: total is bound directly, and SpecialItemSerializer turns
 * the "data" array into Playlist objects. Each element is reparsed with org.json and passed to
 * parsePlaylist. That method maps ids, names, cover, intro, creator, heat and song count, picks a
 * list source from "type", and finishes with ExtraSongParser. stripHighlight removes highlight
 * tags from the names.
 */
package com.zaltatro.dj.data.response;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.zaltatro.android.common.entity.Playlist;

import f.j.d.net.bean.AbstractHttpInfo;
import app.download.quality.ExtraSongParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带标签的专辑列表
 */
public class SongListByTagResp extends AbstractHttpInfo<List<Playlist>> {

    @JsonAdapter(SpecialItemSerializer.class)
    @SerializedName("data")
    public List<Playlist> playlists;

    @SerializedName("total")
    public int total;

    @Override
    public List<Playlist> getData() {
        return playlists;
    }

    public static class SpecialItemSerializer implements JsonDeserializer<List<Playlist>> {

        @Override
        public List<Playlist> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            List<Playlist> lists = new ArrayList<Playlist>();

            // A "data" value that is not an array yields an empty list rather than an exception.
            if (!json.isJsonArray()) return lists;

            JsonArray array = json.getAsJsonArray();
            for (JsonElement ele : array) {
                try {
                    JSONObject object = new JSONObject(ele.toString());
                    Playlist specialItem = new Playlist(0, 1);
                    parsePlaylist(object, specialItem);
                    lists.add(specialItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return lists;
        }

        public Playlist parsePlaylist(JSONObject json, Playlist playlist) {
            playlist.setSpecialId(json.optInt("collection_id"));
            // Type 3 maps to list source 5, 1 to 3 and 0 to 1. A missing "type" reads as 0 and so
            // gets 1. Any other value leaves the source the Playlist constructor set.
            int type = json.optInt("type");
            if (type == 3) {
                playlist.setListSource(5);
            } else if (type == 1) {
                playlist.setListSource(3);
            } else if (type == 0) {
                playlist.setListSource(1);
            }
            playlist.setListId(json.optInt("cloudlist_id"));
            // collection_name passes through stripHighlight, so "<em>Rock</em> Mix" is stored as
            // "Rock Mix".
            playlist.setName(stripHighlight(json.optString("collection_name","")));
            playlist.setListIconPath(json.optString("cover"));
            playlist.setListIntro(json.optString("intro"));
            playlist.setCreateTime(json.optString("publish_date"));
            playlist.setCreateUserId(json.optLong("user_id"));
            playlist.setHeat(json.optLong("heat"));
            playlist.setNumOfSongs(json.optInt("audio_total"));
            playlist.setCreateUserName(json.optString("user_name"));
            playlist.setCreateUserName(json.optString("user_name"));
            playlist.setGlobalCollectionId(json.optString("global_collection_id"));
            playlist.setListType(1);
            ExtraSongParser.parseExtra(json, playlist);

            return playlist;
        }

        /**
         * 去掉接口返回字符串中的<em>高亮标签
         */
        public static String stripHighlight(String value) {
            if(TextUtils.isEmpty(value)) return "";
            // Null or empty input returns "" rather than null. Both tags are removed wherever they
            // occur, so "a<em>b</em>c<em>d</em>" becomes "abcd".
            value = value.replace("<em>", "");
            value = value.replace("</em>", "");

            return value;
        }
    }
}
