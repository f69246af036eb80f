/*
 * Converts playlist JSON into PlaylistWithGlobal objects. parsePlaylist maps an org.json object
 * field by field. Two Gson deserializers wrap it, so Gson can build a single playlist or a list of
 * them. Each deserializer prints the Gson tree back to JSON text and reparses it with org.json, so
 * all three paths share one mapping.
 */
package com.zaltatro.dj.business.mine.songlist;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.zaltatro.android.common.entity.PlaylistWithGlobal;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KgMusicPlayListParseUtils {

	/**
	 * Every read uses an opt getter, so an absent or non-numeric key gives "" or 0 instead of an
	 * exception. For example, a missing "count" leaves audio_total at 0.
	 */
	public static PlaylistWithGlobal parsePlaylist(JSONObject result) {
		PlaylistWithGlobal info = new PlaylistWithGlobal();
		info.global_collection_id = result.optString("global_collection_id");
		info.collection_name = result.optString("name");
		info.collection_id = result.optInt("specialid");
		info.parent_global_collection_id = result.optString("parent_global_collection_id");
		info.sourceType = result.optInt("source");
		info.intro = result.optString("intro");
		info.list_id = result.optInt("listid");
		info.flexible_cover = result.optString("pic");
		info.is_publish = result.optInt("is_publish");
		info.is_feature = result.optInt("is_featured");
		info.user_id = result.optLong("list_create_userid");
		info.user_name = result.optString("list_create_username");
		info.audio_total = result.optInt("count");
		info.user_avatar = result.optString("create_user_pic");
		info.tagsStr = result.optString("tags");
		info.cloudlist_id = result.optInt("list_create_listid");
		info.list_create_gid = result.optString("list_create_gid");
		info.is_def = result.optInt("is_def");
		JSONArray tagsJson = result.optJSONArray("musiclib_tags");
		// The tag list is assigned only when musiclib_tags has at least one entry. An absent or
		// empty array leaves info.tags as the new object had it.
		if (tagsJson != null && tagsJson.length() > 0) {
			int tagsLen = tagsJson.length();
			List<PlaylistWithGlobal.TagsGlobal> tags = new ArrayList<>();
			for (int j = 0; j < tagsLen; j++) {
				JSONObject tagObj = tagsJson.optJSONObject(j);
				PlaylistWithGlobal.TagsGlobal tag = new PlaylistWithGlobal.TagsGlobal();
				tag.tag_id = tagObj.optInt("tag_id");
				tag.parent_tag_id = tagObj.optInt("parent_id");
				tag.tag_name = tagObj.optString("tag_name");
				// A tag is marked published only when its id is positive. A tag_id of 7 gives 1,
				// while 0 or a missing tag_id gives 0.
				tag.is_publish = tag.tag_id > 0 ? 1 : 0;
				tags.add(tag);
			}
			info.tags = tags;
		}
		// Like the tags, plist entries are kept in array order, and the field is set only for a
		// non-empty array.
		JSONArray dan = result.optJSONArray("plist");
		if (dan != null && dan.length() > 0) {
			int danLen = dan.length();
			List<PlaylistWithGlobal.MultiGlobal> danJi = new ArrayList<>();
			for (int j = 0; j < danLen; j++) {
				JSONObject danObj = dan.optJSONObject(j);
				PlaylistWithGlobal.MultiGlobal danJiGlobal = new PlaylistWithGlobal.MultiGlobal();
				danJiGlobal.global_collection_id = danObj.optString("global_collection_id");
				danJiGlobal.periodical_date = danObj.optString("periodical_date");
				danJiGlobal.count = danObj.optInt("song_count");
				danJiGlobal.sort = danObj.optInt("sort");
				danJiGlobal.title = danObj.optString("title");
				danJi.add(danJiGlobal);
			}
			info.plist = danJi;
		}
		info.percount = result.optInt("per_count");
		info.ugc_talent_review = result.optInt("ugc_talent_review");
		info.create_time = result.optLong("create_time");
		// This must follow the ugc_talent_review read. When special_auth_info is absent, the
		// fallback is a fixed label if ugc_talent_review is 1, and an empty string otherwise.
		info.ugc_talent_auth = result.optString("special_auth_info", info.ugc_talent_review == 1 ? "歌单达人" : "");
		info.is_pri = result.optInt("is_pri");
		return info;
	}

	public static class PlaylistWithGlobalSerializer implements JsonDeserializer<PlaylistWithGlobal> {

		@Override
		public PlaylistWithGlobal deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

			try {
				// A failure here is logged and rethrown as JsonParseException, which Gson passes
				// up to its caller.
				JSONObject jsonObject = new JSONObject(json.toString());
				return parsePlaylist(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
				throw new JsonParseException(e);
			}
		}
	}


	public static class PlaylistListSerializer implements JsonDeserializer<List<PlaylistWithGlobal>> {

		@Override
		public List<PlaylistWithGlobal> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonArray array = json.getAsJsonArray();
			List<PlaylistWithGlobal> retval = new ArrayList<>();

			// Each element is parsed on its own. One that org.json rejects is logged and dropped,
			// so the result can be shorter than the array.
			for (JsonElement itemJson : array) {
				JSONObject itemObj;
				try {
					itemObj = new JSONObject(itemJson.toString());
					retval.add(parsePlaylist(itemObj));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return retval;
		}
	}
}
