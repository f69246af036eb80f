/*
 * Binds a song-list response whose "data" array is converted by KgSongListSerializer, and getData
 * hands back that same list. Each array element is printed back to JSON text and passed to
 * SongJsonParser.parseSongWithAlbum with one fixed label for every element.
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

import f.j.d.net.bean.BaseHttpResponse;
import app.util3.SongJsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MusicianDJSongListResp extends BaseHttpResponse<List<KGSong>> {

    @JsonAdapter(KgSongListSerializer.class)
    @SerializedName("data")
    public List<KGSong> songs;

    @Override
    public List<KGSong> getData() {
        return songs;
    }

    public static class KgSongListSerializer implements JsonDeserializer<List<KGSong>> {

        @Override
        public List<KGSong> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // getAsJsonArray throws IllegalStateException when "data" is not an array. Element
            // order is kept, and each parser result is added as returned.
            JsonArray array = json.getAsJsonArray();
            ArrayList<KGSong> songs = new ArrayList<>();
            for (JsonElement ele : array) {
                KGSong song = SongJsonParser.parseSongWithAlbum("DJ音乐人", ele.toString());
                songs.add(song);
            }
            return songs;
        }
    }
}
