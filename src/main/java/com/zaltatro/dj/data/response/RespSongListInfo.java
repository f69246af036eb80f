/*
 * Holds one page of a cloud playlist's songs: count, list version, list id and owner id are bound
 * by Gson, and ListSongSerializer turns the "info" array into KGSong objects. Each element goes
 * through parseSongFromJson. That method builds a song from the name, hash, size, fee, singer,
 * audio-type and in-list fields, then lets ExtraSongParser add extension fields. The static parse
 * methods can also be called directly with any song JSON string and a source type.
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

import app.util3.SongJsonParser;
import app.valdetix.BracketTextParser;
import app.model.TextHolder;
import app.download.quality.ExtraSongParser;
import app.download.fee.type.AudioTypes;
import app.util.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RespSongListInfo {

    @JsonAdapter(ListSongSerializer.class)
    @SerializedName("info")
    public List<KGSong> songs;

    @SerializedName("count")
    public int count;

    @SerializedName("list_ver")
    public int listVersion;

    @SerializedName("listid")
    public long listId;

    @SerializedName("userid")
    public long userId;

    /**
     * Plain alias of parseSongFromJson, with the same arguments and exceptions.
     */
    public static KGSong parseSong(String songJsonString, String sourceType) throws JSONException {
        return parseSongFromJson(songJsonString, sourceType);
    }

    public static KGSong parseSongFromJson(String songJsonString, String sourceType) throws JSONException {
        JSONObject jsonObject = new JSONObject(songJsonString);
        KGSong song = new KGSong("未知");
        song.setSourceType(sourceType);

        // 歌曲音频名称
        String songName = jsonObject.optString("name");
        if (!TextUtils.isEmpty(songName)) {
            // Drops the file extension from the last dot: "Song.mp3" becomes "Song" and "a.b.flac"
            // becomes "a.b". ".mp3" is kept whole because its dot is at index 0.
            int index = songName.lastIndexOf(".");
            if (index > 0) {
                songName = songName.substring(0, index);
            }

            if (!TextUtils.isEmpty(songName)) {
                // BracketTextParser splits the name into a display name and a subtitle, and the
                // subtitle is stored as the full name. An empty "name" skips this and leaves the
                // names the constructor set.
                TextHolder holder = BracketTextParser.parse(songName);
                String displayName = holder.getName();
                String fullName = holder.getSubtitle();
                song.setDisplayName(displayName);
                song.setFullName(fullName);
            }
        }
        song.setAudioId(jsonObject.optLong("audio_id"));
        song.setSize(jsonObject.optLong("size"));
        song.setHashValue(jsonObject.optString("hash"));
        song.setHashType(300);
        song.setBitrate(jsonObject.optInt("bitrate"));
        song.setExtName(jsonObject.optString("extname"));
        song.setDuration(jsonObject.optLong("timelen"));
        song.setPrivilege128(jsonObject.optInt("media_privilege"));
        song.setType(1);
        String artistName = song.getAllArtistName();
        song.setArtistName(artistName);

        String url = jsonObject.optString("cover");
        song.setCoverUrl(url);

        song.setSort(jsonObject.optInt("sort"));

        int is_publish = jsonObject.optInt("publish");
        song.setIsPublish(is_publish);

        // The current value is passed as the default, so a missing "mvhash" keeps what the new
        // KGSong already holds. "feetype" on the next line works the same way.
        song.setMvHashValue(jsonObject.optString("mvhash", song.getMvHashValue()));

        song.setFeeType(jsonObject.optInt("feetype", song.getFeeType()));
        // Uses the 128 privilege just read from media_privilege, together with the 320 and SQ
        // privileges the song currently holds. This JSON supplies neither of those two.
        song.setMusicCharge(song.getPrivilege128(), song.getPrivilege320(), song.getSqprivilege());

        int has_accompany = jsonObject.optInt("has_obbligato", 0);
        song.setHas_accompany(has_accompany);

        /*
         * 付费信息
         */
        song.setFeeAlbumId(jsonObject.optString("album_id"));
        song.setMusicFeeType(jsonObject.optString("media_type", ""));
        song.setOldCpy(jsonObject.optInt("media_old_cpy", -1));
        long time = System.currentTimeMillis();
        song.setUpdateFeeStatusTime(time);
        song.setMixId(jsonObject.optLong("mixsongid", 0L));
        song.setPlayListFileId(jsonObject.optLong("fileid", 0L));

        JSONArray singerInfoArray = jsonObject.optJSONArray("singerinfo");
        // Singer ids are read as long and cast to int, so an id above Integer.MAX_VALUE wraps
        // around. An entry that is not an object makes getJSONObject throw, and the whole song
        // fails with JSONException.
        if (singerInfoArray != null && singerInfoArray.length() > 0) {
            SingerInfo[] infos = new SingerInfo[singerInfoArray.length()];
            for (int i = 0; i < singerInfoArray.length(); i++) {
                SingerInfo info = new SingerInfo();
                JSONObject singerObject = singerInfoArray.getJSONObject(i);
                info.setSingerName(singerObject.optString("name"));
                info.setSingerId((int) (singerObject.optLong("id")));

                infos[i] = info;
            }
            song.setSingerInfos(infos);
        }

        song.setPayType(jsonObject.optInt("pay_type", 0));
        song.setFailProcess(jsonObject.optInt("fail_process", 0));
        /**
         * 音频付费类型信息
         */
        JSONObject albumInfo = jsonObject.optJSONObject("albuminfo");
        // The category defaults to 1 when "albuminfo" or its "category" is missing. If AudioTypes
        // does not recognize the mapped value, SongJsonParser.getPayBlockType works out the type
        // from the song JSON, with the mapped value passed along.
        int payBlockType = albumInfo != null ? albumInfo.optInt("category", 1) : 1;
        int audioType = AudioTypes.fromCategory(payBlockType);
        song.setAudioType(audioType);
        if (!AudioTypes.isKnown(song.getAudioType())) {
            song.setAudioType(SongJsonParser.getPayBlockType(jsonObject, song.getAudioType()));
        }

		/*
         * 解析扩展字段
		 */
        ExtraSongParser.parseExtra(jsonObject, song);

        // Sets the in-list flag. No "inlist" key gives 1, "inlist": 0 gives -1, and any other
        // number gives 1. A non-numeric value reads as 0 through optInt and so gives -1.
        if (jsonObject.has("inlist")) {
            if (jsonObject.optInt("inlist") == 0) {
                song.setInList(-1);
            } else {
                song.setInList(1);
            }
        } else {
            song.setInList(1);
        }

        // 调试时输出是否在版权列表中
        if (LogUtils.toastEnabled) {
            LogUtils.info("zyx log 是否在版权列表中：" + song.getInList());
        }

        return song;
    }

    public static class ListSongSerializer implements JsonDeserializer<List<KGSong>> {

        @Override
        public List<KGSong> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Elements that throw JSONException are logged and left out, so the list can be
            // shorter than the bound count. Every parsed song gets source type "1".
            JsonArray array = json.getAsJsonArray();
            List<KGSong> songs = new ArrayList<>();
            for (JsonElement ele : array) {
                try {
                    KGSong song = parseSong(ele.toString(), "1");
                    songs.add(song);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return songs;
        }
    }
}
