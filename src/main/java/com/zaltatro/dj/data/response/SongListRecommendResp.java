/*
 * Parses the recommended-playlist reply. DataSerializer reads session and total, then turns each
 * "special_list" entry into a SpecialItem and converts it to a Playlist for RecommendData.
 * parseSpecialItem and fillSpecialItem parse a single entry and are public static. fillSpecialItem
 * fills the collection, author, count, tag and reason fields, and builds a KGSong for each object
 * in the entry's "songs" array. getData returns the RecommendData, which is null when the payload
 * could not be parsed.
 */
package com.zaltatro.dj.data.response;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.Playlist;
import com.zaltatro.dj.data.entity.SpecialItem;

import f.j.d.net.bean.AbstractHttpInfo;
import app.dj.model2.KeyPair;
import app.download.quality.ExtraSongParser;
import app.util.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐歌单
 */
public class SongListRecommendResp extends AbstractHttpInfo<SongListRecommendResp.RecommendData> {

    @JsonAdapter(DataSerializer.class)
    @SerializedName("data")
    public RecommendData data;

    /**
     * Returns null for a null object or one without "specialid", and DataSerializer skips such
     * entries.
     */
    public static SpecialItem parseSpecialItem(JSONObject json) {
        if (json == null || !json.has("specialid")) {
            return null;
        }
        SpecialItem item = new SpecialItem();
        fillSpecialItem(json, item);

        return item;
    }

    public static void fillSpecialItem(JSONObject json, SpecialItem item) {
        item.specialId = json.optInt("specialid", 0);
        item.globalCollectionId = json.optString("global_collection_id", "");
        item.collectType = json.optInt("collectType", 0);
        // 调试时输出ZTCMarkUtil.parseObj信息
        if (LogUtils.toastEnabled) {
            LogUtils.debug("ZTCMarkUtil.parseObj: SpecialRecProtocol");
        }
        // perCount is read, defaulting to 1, only when isMulti is true at this point. By then
        // specialId, globalCollectionId and collectType are already filled in. Otherwise perCount
        // keeps its existing value.
        if (item.isMulti())
            item.perCount = json.optInt("percount", 1);
        item.singerName = json.optString("singername");
        item.specialName = json.optString("specialname", "");
        item.slid = json.optInt("slid");
        item.suid = json.optInt("suid", 0);
        item.url = json.optString("url");
        item.userName = json.optString("nickname", "");
        item.collectCount = json.optInt("collectcount");
        item.playCount = json.optLong("play_count");
        item.commentCount = json.optInt("commentcount");
        item.imgUrl = json.optString("imgurl");
        item.type = json.optInt("type");
        // Every type except 6 counts as a guess special, including a missing "type", which reads
        // as 0.
        item.isGuessSpecial = item.type != 6;
        item.reportInfo = json.optString("report_info");
        item.recommendFirst = json.optInt("recommendfirst");
        item.intro = json.optString("intro");

		/*
         * 解析扩展字段
		 */
        ExtraSongParser.parseExtra(json, item);

        JSONArray tagArray = json.optJSONArray("tags");
        // With no "tags" array, or an empty one, item.tags is not assigned. Entries that are not
        // objects are skipped.
        if (tagArray != null && tagArray.length() != 0) {
            item.tags = new ArrayList<KeyPair>();
            for (int i = 0; i < tagArray.length(); i++) {
                JSONObject tagObj = tagArray.optJSONObject(i);
                if (tagObj != null) {
                    item.tags.add(new KeyPair(tagObj.optInt("tag_id"), tagObj.optString("tag_name")));
                }
            }
        }

        // 优选理由；
        item.show = json.optString("show");

        item.showFormat = json.optString("show_format");
        item.showFormatMixId = json.optLong("source_mixsongid");
        // optString returns "" for a missing key, so toLowerCase is never called on null here.
        item.showFormatHash = json.optString("source_hash").toLowerCase();
        item.showFormatGlobal = json.optString("source_gid");

        // "selected_reason" replaces the "show" text whenever the key exists, even when its value
        // is an empty string.
        if (json.has("selected_reason")) {
            item.show = json.optString("selected_reason", "");
        }

        JSONArray songArray = json.optJSONArray("songs");
        // The list is created even when "songs" is missing, so item.songs ends up empty rather
        // than null. Entries that are not objects are skipped.
        List<KGSong> kgs = new ArrayList<>(songArray == null ? 0 : songArray.length());
        for (int i = 0; songArray != null && i < songArray.length(); i++) {
            JSONObject songObj = songArray.optJSONObject(i);
            if (songObj != null) {
                KGSong kgSong = new KGSong("");
                // Each song takes the enclosing item's globalCollectionId.
                kgSong.setGlobalCollectionId(item.globalCollectionId);
                kgSong.setAudioId(songObj.optLong("audio_id"));
                kgSong.setHashValue(songObj.optString("hash", ""));
                kgSong.setAlbumId(songObj.optInt("album_id"));
                kgSong.setMixId(songObj.optLong("album_audio_id"));
                kgSong.setAbTestId(songObj.optInt("ivar_id", 0));
                String songName = songObj.optString("filename");
                // The raw filename is used for both display name and full name, without the
                // bracket splitting that RespSongListInfo applies.
                kgSong.setDisplayName(songName);
                kgSong.setFullName(songName);
                kgSong.setSize(songObj.optLong("filesize"));
                kgSong.setHashType(300);
                kgSong.setBitrate(songObj.optInt("bitrate"));
                kgSong.setExtName(songObj.optString("extname", ""));
                // Duration is multiplied by 1000, so a "duration" of 215 is stored as 215000.
                kgSong.setDuration(songObj.optLong("duration") * 1000);

                kgSong.setM4aSize(songObj.optInt("m4afilesize"));
                kgSong.setHash_320(songObj.optString("320hash", ""));
                kgSong.setSize_320(songObj.optInt("320filesize"));

                kgSong.setSqHash(songObj.optString("sqhash", ""));
                kgSong.setSqSize(songObj.optInt("sqfilesize"));

                kgSong.setFeeType(songObj.optInt("feetype"));

                // 所属话题名称
                kgSong.setTopic(songObj.optString("topic"));
                kgSong.setRemark(songObj.optString("remark", ""));

                String coverUrl = songObj.optString("album_sizable_cover");
                // A sizable cover has "{size}" replaced by 240, so "img/{size}/c.jpg" becomes
                // "img/240/c.jpg". Without the placeholder, the cover is set to the literal
                // "album".
                if (!TextUtils.isEmpty(coverUrl) && coverUrl.contains("{size}")) {
                    coverUrl = coverUrl.replace("{size}", "240");
                    kgSong.setCoverUrl(coverUrl);
                } else {
                    kgSong.setCoverUrl("album");
                }

                String artistName = kgSong.getAllArtistName();
                kgSong.setArtistName(artistName);
                // Unlike the fee setup in RespSongListInfo, all three privileges come from this
                // JSON: privilege, 320privilege and sqprivilege, each 0 when absent.
                kgSong.setMusicCharge(songObj.optInt("privilege"),
                        songObj.optInt("320privilege"), songObj.optInt("sqprivilege"));
                int hasAccompany = songObj.optInt("has_accompany", 0);
                kgSong.setHas_accompany(hasAccompany);

                kgSong.setType(1);
                kgSong.setFeeAlbumId(songObj.optString("album_id"));

                /*
                 * 解析扩展字段
                 */
                ExtraSongParser.parseExtra(songObj, kgSong);

                kgSong.setMusicFeeType(songObj.optString("rp_type"));
                kgSong.setFailProcess(songObj.optInt("fail_process", 0));
                kgSong.setPayType(songObj.optInt("pay_type", 0));
                kgSong.setOldCpy(songObj.optInt("old_cpy", -1));
                // One timestamp serves as both the fee-status update time and the request time, so
                // the two match for every song from this parse.
                long time = System.currentTimeMillis();
                kgSong.setUpdateFeeStatusTime(time);
                kgSong.setRequestTime(time);

                try {
                    // getInt throws when "inlist" is missing or not numeric. The catch then leaves
                    // inList at whatever the new KGSong holds, whereas RespSongListInfo sets 1 for
                    // a missing key.
                    if (songObj.getInt("inlist") == 0) {
                        kgSong.setInList(-1);
                    } else {
                        kgSong.setInList(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 调试时输出是否在版权列表中
                if (LogUtils.toastEnabled) {
                    LogUtils.info("zyx log 是否在版权列表中：" + kgSong.getInList());
                }
                kgs.add(kgSong);
            }
        }
        item.songs = kgs;
    }

    @Override
    public RecommendData getData() {
        return data;
    }

    public static class DataSerializer implements JsonDeserializer<RecommendData> {

        @Override
        public RecommendData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JSONObject jsonData;
            try {
                // Reparses the data object with org.json. If it is not a valid object, the error
                // is logged and null is returned, leaving data null.
                jsonData = new JSONObject(json.toString());

                RecommendData recommendData = new RecommendData();
                recommendData.session = jsonData.optString("session");
                recommendData.total = jsonData.optInt("total");

                JSONArray specialArray = jsonData.optJSONArray("special_list");
                List<Playlist> items = new ArrayList<>();
                // A missing "special_list" leaves playlists as an empty list. Entries without
                // "specialid", and entries that are not objects, are skipped.
                for (int i = 0; specialArray != null && i < specialArray.length(); i++) {
                    try {
                        SpecialItem item = parseSpecialItem(specialArray.getJSONObject(i));
                        if (item == null)
                            continue;
                        Playlist playlist = new Playlist(0, 1);
                        // Each kept SpecialItem is copied into a fresh Playlist through
                        // toPlayList, and only the Playlist goes into the result.
                        item.toPlayList(playlist);

                        items.add(playlist);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                recommendData.playlists = items;

                return recommendData;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Result of DataSerializer: total and session come straight from the data object, and the
     * converted playlists keep server order.
     */
    public static class RecommendData {
        public int total;
        public String session;
        public List<Playlist> playlists;
    }
}
