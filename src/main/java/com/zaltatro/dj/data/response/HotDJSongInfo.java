/*
 * Model for a hot DJ song entry, where Gson passes the nested song list to a deserializer that
 * builds each song with SongJsonParser under a fixed collection label.
 */
package com.zaltatro.dj.data.response;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.zaltatro.android.common.entity.KGSong;

import app.util3.SongJsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HotDJSongInfo {
    @SerializedName("songname")
    public String songName;
    @SerializedName("singername")
    public String singerName;
    @SerializedName("index")
    public int index;
    @SerializedName("songid")
    public int songId;
    /**
     * Has no serialized name, so Gson maps it by its field name; it defaults to false.
     */
    public boolean selected;


    @JsonAdapter(KgSongListSerializer.class)
    @SerializedName("songlist")
    public List<KGSong> songList;


    public static class KgSongListSerializer implements JsonDeserializer<List<KGSong>> {

        @Override
        public List<KGSong> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // getAsJsonArray throws if songlist is not an array; each element is passed on as JSON
            // text, and its result is added as returned, keeping the input order.
            JsonArray jsonArray = json.getAsJsonArray();
            List<KGSong> songList = new ArrayList<>();
            for (JsonElement jsonElement : jsonArray) {
                KGSong kgSong = SongJsonParser.parseSongWithAlbum("全网最火歌曲DJ版", jsonElement.toString());
                songList.add(kgSong);
            }
            return songList;
        }
    }
}
