/*
 * Response model for one page of a user's list, holding ids, version, counts and songs. Gson sends
 * the info array to ListSongSerializer, which passes each element through parseSongFromJson to
 * parseSong. parseSong maps flat song fields, calls applyRelateGoods to fill 320, lossless and
 * fallback standard quality data from relate_goods, builds singer entries, and derives pay and
 * extra info from the raw JSON. Unlike AlbumSongList, parse errors propagate as JSONException, and
 * the serializer skips that element.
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
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SingerInfo;

import app.valdetix.BracketTextParser;
import app.util.LogUtils;
import f.j.d.net.bean.DataHttpInfo;
import app.util3.SongJsonParser;
import app.model.TextHolder;
import app.download.quality.ExtraSongParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOtherListFile extends DataHttpInfo<GetOtherListFile.OtherListData> {


    public static class ListSongSerializer implements JsonDeserializer<List<KGSong>> {

        @Override
        public List<KGSong> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            List<KGSong> songList = new ArrayList<>();
            // A non-array info value yields an empty list rather than an error.
            if (json.isJsonArray()) {
                JsonArray jsonArray = json.getAsJsonArray();
                KGSong song;
                for (JsonElement jsonElement : jsonArray) {
                    try {
                        song = parseSongFromJson(jsonElement.toString(), "1");

                        // parseSong never returns null, so each element that parses is added; only
                        // a JSONException drops one.
                        songList.add(song);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return songList;
        }
    }

    public static KGSong parseSongFromJson(String jsonStr, String sourceType) throws JSONException {

        return parseSong(jsonStr, sourceType);

    }

    /**
     * Throws JSONException when the text is not an object or when a singer or download entry is
     * not an object.
     */
    public static KGSong parseSong(String jsonStr, String sourceType) throws JSONException {
        JSONObject json = new JSONObject(jsonStr);
        KGSong kgSong = new KGSong("歌单");

        kgSong.setSourceType(sourceType);

        // The name string is split by BracketTextParser; its name part becomes the display name
        // and its subtitle the full name.
        TextHolder holder = BracketTextParser.parse(json.optString("name"));
        kgSong.setDisplayName(holder.getName());
        kgSong.setFullName(holder.getSubtitle());

        kgSong.setAudioId(json.optLong("audio_id"));
        kgSong.setSize(json.optLong("size"));
        kgSong.setHashValue(json.optString("hash"));
        kgSong.setHashType(300);
        kgSong.setBitrate(json.optInt("bitrate"));

        kgSong.setM4aSize(json.optInt("m4afilesize", 0));
        kgSong.setExtName(json.optString("extname"));
        kgSong.setDuration(json.optLong("timelen"));
        kgSong.setPrivilege128(json.optInt("privilege"));
        kgSong.setType(1);
        // Runs before the music charge is set below, because it fills the 320 and lossless
        // privileges that setMusicCharge reads.
        applyRelateGoods(kgSong, json);

        kgSong.setArtistName(kgSong.getAllArtistName());
        kgSong.setCoverUrl(json.optString("cover"));
        kgSong.setRemark(json.optString("remark"));
        kgSong.setBrief(json.optString("brief"));
        kgSong.setMvHashValue(json.optString("mvhash"));
        kgSong.setFeeType(json.optInt("feetype"));
        kgSong.setMusicCharge(kgSong.getPrivilege128(), kgSong.getPrivilege320(), kgSong.getSqprivilege());
        kgSong.setHas_accompany(json.optInt("has_obbligato", 0));
        kgSong.setFeeAlbumId(json.optString("album_id"));
        kgSong.setMusicFeeType(json.optString("medistype", ""));

        kgSong.setOldCpy(json.optInt("media_old_cpy", -1));
        // Uses the device clock, where AlbumSongList uses the server time helper.
        kgSong.setUpdateFeeStatusTime(System.currentTimeMillis());
        kgSong.setMixId(json.optLong("mixsongid", 0L));
        kgSong.setSort(json.optInt("sort", 0));
        JSONArray jSingerinfoArray = json.optJSONArray("singerinfo");
        if (jSingerinfoArray != null && jSingerinfoArray.length() > 0) {
            // One SingerInfo per array slot, in order; an empty or absent array leaves singer
            // infos unset.
            SingerInfo[] singerinfos = new SingerInfo[jSingerinfoArray.length()];

            SingerInfo singerInfo = null;
            JSONObject jsonObject = null;
            for (int i = 0; i < jSingerinfoArray.length(); i++) {
                singerInfo = new SingerInfo();
                jsonObject = jSingerinfoArray.getJSONObject(i);
                singerInfo.setSingerName(jsonObject.optString("name"));
                // The id is read as a long and cast to int, so values above Integer.MAX_VALUE
                // wrap; for example, 2147483648 becomes -2147483648.
                singerInfo.setSingerId((int) jsonObject.optLong("id"));
                singerinfos[i] = singerInfo;
            }
            kgSong.setSingerInfos(singerinfos);
        }
        JSONArray downloadArray = json.optJSONArray("download");
        if (downloadArray != null && downloadArray.length() > 0) {
            // Only the first download entry is read; later entries are ignored.
            JSONObject download = downloadArray.getJSONObject(0);
            if (download != null) {
                kgSong.setPayType(download.optInt("pay_type", 0));
                kgSong.setFailProcess(download.optInt("fail_process", 0));
            }
        }
        // Pay block type and extra info are read from the whole song object here.
        kgSong.setAudioType(SongJsonParser.getPayBlockType(json, kgSong.getAudioType()));
        ExtraSongParser.fillExtraInfo(json, kgSong);
        // Only an explicit 0 maps to -1; any other present value maps to 1.
        if (json.has("inlist")) {
            if (json.optInt("inlist") == 0) {
                kgSong.setInList(-1);
            } else {
                kgSong.setInList(1);
            }
        } else {
            kgSong.setInList(1);//如果没有inlist，默认设置成在版权列表里
        }

        // Logs the in-list state only when the toast flag in LogUtils is on.
        if (LogUtils.toastEnabled) {
            LogUtils.info("cwt log 是否在版权列表中：" + kgSong.getInList());
        }

        return kgSong;
    }


    /**
     * Paging data for the list; songs are built by ListSongSerializer, not by default field
     * mapping.
     */
    public static class OtherListData {
        @SerializedName("userid")
        public long userId;
        @SerializedName("listid")
        public long listId;
        @SerializedName("list_ver")
        public int listVersion;
        @SerializedName("count")
        public int count;
        @SerializedName("page")
        public int page;
        @SerializedName("pagesize")
        public int pageSize;

        @JsonAdapter(ListSongSerializer.class)
        @SerializedName("info")
        public List<KGSong> songs;

    }


    /**
     * A null song or JSON, or an absent or empty relate_goods array, returns without change.
     * Levels 4 and 5 overwrite their fields, so a later entry of the same level wins. Level 2 only
     * fills standard fields that are still empty or not positive: a top-level size of 0 with a
     * level 2 size of 3000000 becomes 3000000, but a top-level 4000000 is kept. Other levels and
     * non-object entries are skipped.
     */
    public static void applyRelateGoods(KGSong song, JSONObject kgsongJs) {
        if (song == null || kgsongJs == null) return;

        JSONArray arr = kgsongJs.optJSONArray("relate_goods");
        if (arr == null || arr.length() <= 0) return;

        for (int i = 0; i < arr.length(); i++) {
            JSONObject jsObj = arr.optJSONObject(i);
            if (jsObj != null) {
                int level = jsObj.optInt("level");
                if (level == 4) { // 高品/320
                    song.setHash_320(jsObj.optString("hash"));
                    song.setSize_320(jsObj.optInt("size"));
                    song.setPrivilege320(jsObj.optInt("privilege"));
                } else if (level == 5) { // 无损
                    song.setSqHash(jsObj.optString("hash"));
                    song.setSqSize(jsObj.optInt("size"));
                    song.setSqprivilege(jsObj.optInt("privilege"));
                } else if (level == 2) { //标准品质
                    if (TextUtils.isEmpty(song.getHashValue())) {
                        song.setHashValue(jsObj.optString("hash"));
                    }
                    if (song.getSize() <= 0) {
                        song.setSize(jsObj.optInt("size"));
                    }
                    if (song.getPrivilege128() <= 0) {
                        song.setPrivilege128(jsObj.optInt("privilege"));
                    }
                    if (song.getBitrate() <= 0) {
                        song.setBitrate(jsObj.optInt("bitrate"));
                    }
                }
            }
        }
    }
}
