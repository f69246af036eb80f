package com.zaltatro.dj.data.response;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.zaltatro.android.common.entity.KGSong;

import app.util.SystemUtils;
import app.util3.SongJsonParser;
import app.download.quality.ExtraSongParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumSongList {
    @SerializedName("total")
    public int totalCount;

    @JsonAdapter(AlbumSongSerializer.class)
    @SerializedName("songs")
    public List<KGSong> songs;


    public static class AlbumSongSerializer implements JsonDeserializer<List<KGSong>> {

        /**
         * Returns null instead of throwing, both for an unpublished entry and for any exception,
         * so callers must skip null results. Each group is optional; a missing group leaves those
         * fields at their defaults.
         */
        public static KGSong parseSong(JSONObject json, String collectName, String listSource) {
            try {
                KGSong kgSong = new KGSong(collectName);
                kgSong.setSourceType(listSource);

                kgSong.setHashType(300);
                kgSong.setType(1);

                // Update time comes from the server clock helper, not the device clock.
                kgSong.setUpdateFeeStatusTime(SystemUtils.getServerTimeMillis());
                JSONObject audioinfo = json.optJSONObject("audio_info");
                if (audioinfo != null) {
                    kgSong.setHashValue(audioinfo.optString("hash"));
                    kgSong.setBitrate(audioinfo.optInt("bitrate"));
                    kgSong.setExtName(audioinfo.optString("extname"));
                    kgSong.setDuration(audioinfo.optLong("duration"));
                    kgSong.setSize(audioinfo.optLong("filesize"));
                    kgSong.setHash_320(audioinfo.optString("hash_320"));
                    kgSong.setSize_320(audioinfo.optInt("filesize_320"));
                    kgSong.setSqHash(audioinfo.optString("hash_flac"));
                    kgSong.setSqSize(audioinfo.optInt("filesize_flac"));
                }


                JSONObject base = json.optJSONObject("base");
                if (base != null) {
                    kgSong.setIsPublish(base.optInt("is_publish"));
                    // Only 1 and 3 are kept: a base group without is_publish reads as 0 and the
                    // song is dropped, while a response with no base group at all skips this
                    // check.
                    if (kgSong.getIsPublish() != 3 && kgSong.getIsPublish() != 1) {   // 歌曲下架
                        return null;
                    }
                    kgSong.setMixId(base.optLong("album_audio_id", 0L));
                    kgSong.setAlbumId(base.optInt("album_id"));
                    kgSong.setFeeAlbumId(base.optString("album_id"));
                    kgSong.setAudioId(base.optLong("audio_id"));
                    kgSong.setArtistName(base.optString("author_name"));
                    kgSong.setTrackName(base.optString("audio_name"));
                    kgSong.setDisplayName(base.optString("author_name") + " - " + base.optString("audio_name"));
                    kgSong.setFullName(base.optString("author_name") + " - " + base.optString("audio_name"));
                    kgSong.setImgUrl(base.optString("cover"));
                }

                JSONObject extend = json.optJSONObject("extend");
                if (extend != null) {
                    kgSong.setHas_accompany(extend.optInt("has_obbligato", 0));
                    kgSong.setSort(extend.optInt("sort", 0));
                }

                // The deprecated group serves as the transfer params and is changed in place
                // below, so the caller's JSON object is modified.
                JSONObject trans_param = json.optJSONObject("deprecated");

                if (trans_param != null) {
                    kgSong.setMvHashValue(trans_param.optString("video_hash"));
                    kgSong.setMusicFeeType(trans_param.optString("type", ""));
                    kgSong.setPayType(trans_param.optInt("pay_type", 0));
                    kgSong.setOldCpy(trans_param.optInt("old_cpy", -1));
                }
                int allQualityFree = 0;
                JSONObject copyright = json.optJSONObject("copyright");
                if (copyright != null) {
                    allQualityFree = copyright.optInt("all_quality_free");
                    if (trans_param != null) {
                        // org.json removes a key when it is put with a null value, so an absent
                        // viponly_tag or audition field leaves no key here rather than a null
                        // entry.
                        trans_param.put("musicpack_advance", copyright.opt("viponly_tag"));
                        trans_param.put("hash_offset", copyright.opt("audition"));
                    }
                    kgSong.setFailProcess(copyright.optInt("sale_mode_download", 0));
                    kgSong.setMusicCharge(copyright.optInt("privilege"), copyright.optInt("privilege_320"), copyright.optInt("privilege_flac"));
                    kgSong.setPrivilege(copyright.optInt("privilege"));
                }

                JSONObject musical = json.optJSONObject("musical");
                if (musical != null) {
                    kgSong.setMusicalPublishTime(musical.optString("publish_time"));
                    kgSong.setMusicalUploader(musical.optString("uploader"));
                }
                kgSong.setM4aSize(json.optInt("m4afilesize"));
                kgSong.setFeeType(json.optInt("feetype", 0));

                // A missing inlist counts as 1; only an explicit 0 maps to -1, and any other value
                // maps to 1.
                if (json.optInt("inlist", 1) == 0) {
                    kgSong.setInList(-1);
                } else {
                    kgSong.setInList(1);
                }

                JSONObject extra = new JSONObject();
                if (trans_param != null) {
                    trans_param.put("all_quality_free", allQualityFree);
                    extra.put("trans_param", trans_param);
                }
                extra.put("rp_type", kgSong.getMusicFeeType());
                kgSong.setAudioType(SongJsonParser.getPayBlockType(extra, kgSong.getAudioType()));
                ExtraSongParser.fillExtraInfo(extra, kgSong);
                return kgSong;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }

        /**
         * getAsJsonArray throws if the songs value is not an array. Each element goes through a
         * string round trip into org.json; a JSONException skips just that element, and null songs
         * from parseSong are left out, so the list can be shorter than the input.
         */
        @Override
        public List<KGSong> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            List<KGSong> songList = new ArrayList<>();
            JsonArray jsonArray = json.getAsJsonArray();
            JSONObject jsonObject;
            KGSong song;
            for (JsonElement jsonElement : jsonArray) {
                try {
                    jsonObject = new JSONObject(jsonElement.toString());
                    // Every song gets the same fixed collection label and source type "4".
                    song = parseSong(jsonObject, "歌单", "4");
                    if (song != null) {
                        songList.add(song);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return songList;
        }
    }
}
