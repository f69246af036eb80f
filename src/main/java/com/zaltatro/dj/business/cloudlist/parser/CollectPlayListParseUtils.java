/*
 * Two Gson deserializers that hand playlist JSON over to the org.json-based
 * DJCloudPlaylist.parseFromNet: each turns the Gson element back into text, parses that text again
 * with org.json, and fills new DJCloudPlaylist objects from it. An org.json error is wrapped in
 * JsonParseException, so whoever runs Gson sees it as an ordinary Gson parse failure.
 */
package com.zaltatro.dj.business.cloudlist.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the playlist objects of the cloud list answers through {@link DJCloudPlaylist#parseFromNet}.
 */
public class CollectPlayListParseUtils {

    /** The "info" array of a playlist list answer; a null or non-array element gives an empty list. */
    public static class ListSerializer implements JsonDeserializer<List<DJCloudPlaylist>> {
        @Override
        public List<DJCloudPlaylist> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            List<DJCloudPlaylist> list = new ArrayList<>();
            if (json == null || !json.isJsonArray()) {
                return list;
            }
            try {
                // parseFromNet takes org.json objects, so the Gson tree is written out as text and
                // parsed a second time.
                JSONArray array = new JSONArray(json.toString());
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject gives null for an element that is not an object, such as a
                    // number or JSON null; that element is skipped, so [{…}, 3, {…}] gives two
                    // playlists.
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        DJCloudPlaylist playlist = new DJCloudPlaylist();
                        DJCloudPlaylist.parseFromNet(playlist, item);
                        list.add(playlist);
                    }
                }
            } catch (JSONException e) {
                // This is the only failure that reaches the caller; a bad element does not fail
                // the call, it is just left out.
                throw new JsonParseException(e);
            }
            return list;
        }
    }

    /** One playlist object; a null or non-object element gives null. */
    public static class ItemSerializer implements JsonDeserializer<DJCloudPlaylist> {
        @Override
        public DJCloudPlaylist deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            if (json == null || !json.isJsonObject()) {
                return null;
            }
            try {
                DJCloudPlaylist playlist = new DJCloudPlaylist();
                // Same text round trip as the list case, for a single object.
                DJCloudPlaylist.parseFromNet(playlist, new JSONObject(json.toString()));
                return playlist;
            } catch (JSONException e) {
                throw new JsonParseException(e);
            }
        }
    }
}
