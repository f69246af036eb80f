/*
 * Maps song JSON from several server response shapes onto KGSong entities, and picks a singer name
 * to display for a song or a local file. fillSongFromJson is the general mapper that writes into a
 * caller-supplied song, and parseSongFromJson wraps it with JSON parsing and a new KGSong.
 * parseSongWithAlbum and parseRankSong are separate mappers for other shapes, and they return null
 * when no 128, 192 or 320 hash is found. optFilesize is the shared reader for sizes that may
 * arrive as strings, and every hash is lowercased before it is stored. All methods are static and
 * share no state, so they can be called in any order.
 */
package app.util3;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SingerInfo;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.filemanager.entity.KGFile;

import app.util.SystemUtils;
import app.util.LogUtils;
import app.download.fee.type.AudioTypes;
import app.download.quality.ExtraSongParser;
import app.media.SongTitleParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no fields, so callers need no instance.
 */
public class SongJsonParser {

    /**
     * Writes into the given song rather than creating one; most missing keys fall back to
     * alternate key names, then to empty strings or zero, so a sparse object still yields a partly
     * filled song.
     */
    public static void fillSongFromJson(JSONObject jObj, KGSong kgSong) throws JSONException {
        String sName = jObj.optString("singername");
        // optString returns an empty string for a missing key, so emptiness is the test for
        // falling back to the alternate key.
        if (sName.isEmpty()) {
            sName = jObj.optString("author_name");
        }
        kgSong.setSingerName(sName);
        if (jObj.has("singerinfo")) {
            JSONArray jinfoArray = jObj.optJSONArray("singerinfo");
            if (jinfoArray != null) {
                List<SingerInfo> singerInfos = new ArrayList();
                for (int i = 0; i < jinfoArray.length(); i++) {
                    JSONObject object = jinfoArray.optJSONObject(i);
                    SingerInfo info = new SingerInfo();
                    info.setSingerName(object.optString("name"));
                    // A missing or non-numeric id reads as 0.
                    info.setSingerId(Integer.valueOf(object.optInt("id", 0)));
                    singerInfos.add(info);
                }
                // An empty singerinfo array still produces an empty, non-null array on the song.
                kgSong.setSingerInfos(singerInfos.toArray(new SingerInfo[0]));
            }
        }
        String sSongName = jObj.optString("songname");
        if (sSongName.isEmpty()) {
            sSongName = jObj.optString("audio_name");
        }
        kgSong.setSongName(sSongName);
        String fullNameStr = jObj.optString("displayname");
        // A non-empty song name always overrides displayname, e.g. singername "A" and songname "B"
        // give "A - B"; filename and then name are consulted only when both of those are empty.
        if (!sSongName.isEmpty()) {
            fullNameStr = sName + " - " + sSongName;
        }
        if (fullNameStr.isEmpty()) {
            fullNameStr = jObj.optString("filename");
        }
        if (fullNameStr.isEmpty()) {
            fullNameStr = jObj.optString("name");
        }
        kgSong.setDisplayName(fullNameStr);
        kgSong.setFullName(fullNameStr);
        // sName is reused here for the cover URL, and later for the plain hash.
        sName = jObj.optString("cover");
        if (sName.isEmpty()) {
            sName = jObj.optString("sizable_cover");
        }
        kgSong.setCoverUrl(sName);
        long mixId = jObj.optLong("mixsongid", 0);
        // Ids of zero or below count as missing, so the chain moves on through songid to
        // album_audio_id.
        if (mixId <= 0) {
            mixId = jObj.optLong("songid", 0);
        }
        if (mixId <= 0) {
            mixId = jObj.optLong("album_audio_id", 0);
        }
        kgSong.setMixId(mixId);
        kgSong.setDescribe(jObj.optString("describe", ""));
        kgSong.setDurationStr(jObj.optString("duration", ""));
        kgSong.setId(jObj.optLong("songid", 0));
        kgSong.setScid(jObj.optLong("scid", 0));
        kgSong.setFileId(jObj.optInt("fileid", 0));
        sName = jObj.optString("hash");
        String hash_128 = jObj.optString("hash_128");
        if (hash_128.isEmpty()) {
            hash_128 = jObj.optString("128hash");
        }
        String hash2 = jObj.optString("hash_192");
        if (hash2.isEmpty()) {
            hash2 = jObj.optString("192hash");
        }
        String hash_320 = jObj.optString("hash_320");
        if (hash_320.isEmpty()) {
            hash_320 = jObj.optString("320hash");
        }
        long size;
        // Chooses the primary hash in the order plain, 128, 192, 320; only the first non-empty one
        // is used. The plain branch leaves bitrate unset and reads its duration and size from
        // unsuffixed keys or their underscore variants.
        if (!TextUtils.isEmpty(sName)) {
            kgSong.setHashValue(sName.toLowerCase());
            size = jObj.optLong("timelength");
            if (size <= 0) {
                size = jObj.optLong("time_length");
            }
            if (size > 0) {
                kgSong.setDuration(size);
            }
            size = optFilesize(jObj, "filesize");
            if (size <= 0) {
                size = optFilesize(jObj, "file_size");
            }
            if (size > 0) {
                kgSong.setSize(size);
            }
        } else if (!TextUtils.isEmpty(hash_128)) {
            kgSong.setHashValue(hash_128.toLowerCase());
            kgSong.setBitrate(128);
            size = jObj.optLong("timelength_128");
            if (size > 0) {
                kgSong.setDuration(size);
            }
            size = optFilesize(jObj, "filesize_128");
            if (size > 0) {
                kgSong.setSize(size);
            }
        } else if (!TextUtils.isEmpty(hash2)) {
            kgSong.setHashValue(hash2.toLowerCase());
            kgSong.setBitrate(192);
            size = jObj.optLong("timelength_192");
            if (size > 0) {
                kgSong.setDuration(size);
            }
            size = optFilesize(jObj, "filesize_192");
            if (size > 0) {
                kgSong.setSize(size);
            }
        } else if (!TextUtils.isEmpty(hash_320)) {
            kgSong.setHashValue(hash_320.toLowerCase());
            kgSong.setBitrate(320);
            size = jObj.optLong("timelength_320");
            if (size > 0) {
                kgSong.setDuration(size);
            }
            size = optFilesize(jObj, "filesize_320");
            if (size > 0) {
                kgSong.setSize(size);
            }
        }
        // The 320 hash is stored on its own field even when another hash became primary; its size
        // is narrowed to int.
        if (!TextUtils.isEmpty(hash_320)) {
            kgSong.setHash_320(hash_320.toLowerCase());
            size = optFilesize(jObj, "filesize_320");
            if (size > 0) {
                kgSong.setSize_320((int) size);
            }
        }
        // hash_128 is reused for the lossless hash: the ape hash wins over flac, and the size is
        // read from the key of whichever format was chosen.
        hash_128 = jObj.optString("hash_ape");
        if (TextUtils.isEmpty(hash_128)) {
            hash_128 = jObj.optString("hash_flac");
            size = optFilesize(jObj, "filesize_flac");
        } else {
            size = optFilesize(jObj, "filesize_ape");
        }
        if (!TextUtils.isEmpty(hash_128)) {
            kgSong.setSqHash(hash_128.toLowerCase());
            if (size > 0) {
                kgSong.setSqSize((int) size);
            }
        }
        if (jObj.has("score")) {
            // Score is scaled by 100 and truncated, e.g. 0.86 gives 86 and 0.875 gives 87; a value
            // outside 0..100, such as 1.5 giving 150, is replaced by a random value from 60 to 99.
            int score = (int) (jObj.optDouble("score", 0.86d) * 100.0d);
            if (score > 100 || score < 0) {
                score = new Random().nextInt(40) + 60;
            }
            kgSong.setBuy(score);
        }
        // album may be an array, of which only the first element is read, or a single object; any
        // exception in this block, for example when album is neither, is logged and the fill goes
        // on.
        if (jObj.has("album")) {
            try {
                JSONArray album = jObj.optJSONArray("album");
                if (album != null) {
                    if (album.length() > 0) {
                        int albumId = album.optJSONObject(0).optInt("albumid");
                        kgSong.setAlbumId(albumId);
                        kgSong.setFeeAlbumId(String.valueOf(albumId));
                        kgSong.setAlbumName(album.optJSONObject(0).optString("albumname"));
                    }
                } else {
                    JSONObject jObj2 = jObj.optJSONObject("album");
                    int albumId2 = jObj2.optInt("albumid");
                    kgSong.setAlbumId(albumId2);
                    kgSong.setFeeAlbumId(String.valueOf(albumId2));
                    kgSong.setAlbumName(jObj2.optString("albumname"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without an album entry, the flat album_id is stored both as the fee album string and
            // as the int album id.
            kgSong.setFeeAlbumId(jObj.optString("album_id"));
            kgSong.setAlbumId(jObj.optInt("album_id"));
            kgSong.setAlbumName(jObj.optString("album_name"));
        }
        // Only the first res_privilege entry is read, and its privilege value is written as both
        // the charge and the privilege.
        if (jObj.has("res_privilege")) {
            JSONArray privilege = jObj.optJSONArray("res_privilege");
            if (privilege.length() > 0) {
                JSONObject privilegeObj = privilege.optJSONObject(0);
                kgSong.setFailProcess(privilegeObj.optInt("fail_process", 0));
                kgSong.setPayType(privilegeObj.optInt("pay_type", 0));
                kgSong.setOldCpy(privilegeObj.optInt("old_cpy", -1));
                kgSong.setMusicFeeType(privilegeObj.optString("type"));
                kgSong.setCharge(privilegeObj.optInt("privilege"));
                kgSong.setPrivilege(privilegeObj.optInt("privilege"));
                // Records the server time at which these fee fields were set.
                kgSong.setUpdateFeeStatusTime(SystemUtils.getServerTimeMillis());
                JSONObject jObj2 = privilegeObj.optJSONObject("trans_param");
                if (jObj2 != null) {
                    int cid = jObj2.optInt("cid");
                    // hash_offset is stored as a flag for the key being present, whatever its
                    // value.
                    boolean hashOffset = jObj2.has("hash_offset");
                    kgSong.setCid(cid);
                    kgSong.setHashOffset(hashOffset);
                }
                // Runs after the fee fields above are set, passing the same privilege entry to
                // ExtraSongParser.
                ExtraSongParser.fillExtraFromJson(privilegeObj, kgSong);
            }
        } else {
            // The flat form takes the fee type from rp_type instead of type.
            kgSong.setMusicFeeType(jObj.optString("rp_type"));
            kgSong.setFailProcess(jObj.optInt("fail_process", 0));
            kgSong.setPayType(jObj.optInt("pay_type", 0));
            kgSong.setOldCpy(jObj.optInt("old_cpy", -1));
            kgSong.setCharge(jObj.optInt("privilege"));
            kgSong.setPrivilege(jObj.optInt("privilege"));
        }
        // size and mixId are reused here for the soaring and heat values.
        size = (long) jObj.optInt("soaring");
        mixId = (long) jObj.optInt("heat");
        // A positive heat selects hot type 2 with the heat value; otherwise type 3 holds soaring,
        // even when it is 0, e.g. heat 0 and soaring 15 give type 3 with value 15.
        if (mixId > 0) {
            kgSong.setHotType(2);
            kgSong.setHotValue((int) mixId);
        } else {
            kgSong.setHotType(3);
            kgSong.setHotValue((int) size);
        }
        kgSong.setAbTestId(jObj.optInt("ivar_id", 0));
        // Hash type and song type are set to these constants whatever the input.
        kgSong.setHashType(300);
        kgSong.setType(1);
        String topic = jObj.optString("remark", "");
        String songType = jObj.optString("str_song_type", "");
        // extname defaults to mp3 when the key is absent.
        String extName = jObj.optString("extname", "mp3");
        kgSong.setTopic(topic);
        kgSong.setSongType(songType);
        kgSong.setExtName(extName);
    }

    /**
     * Any failure, whether parsing the string or inside fillSongFromJson, is logged and gives
     * null, so callers never get a half-filled song from here.
     */
    public static KGSong parseSongFromJson(String hash, String jsonString) {
        KGSong kgSong = null;
        try {
            JSONObject jObj = new JSONObject(jsonString);
            kgSong = new KGSong(hash);
            fillSongFromJson(jObj, kgSong);
            return kgSong;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A separate mapper for responses that carry only suffixed hashes; it returns null on any
     * uncaught exception or when no 128, 192 or 320 hash exists, and marks a returned song with
     * source 3.
     */
    public static KGSong parseSongWithAlbum(String hash, String jsonString) {
        try {
            JSONObject jObj = new JSONObject(jsonString);
            String sName = jObj.optString("singername");
            String sSongName = jObj.optString("songname");
            KGSong kgSong = new KGSong(hash);
            kgSong.setCoverUrl(jObj.optString("cover"));
            kgSong.setSongName(sSongName);
            kgSong.setSingerName(sName);
            String fullNameStr = sName + " - " + sSongName;
            // With no singer the separator is dropped, e.g. an empty singername and songname "B"
            // give "B", not " - B".
            if (TextUtils.isEmpty(sName)) {
                fullNameStr = sSongName;
            }
            kgSong.setDisplayName(fullNameStr);
            kgSong.setFullName(fullNameStr);
            if (jObj.has("album")) {
                try {
                    JSONArray album = jObj.optJSONArray("album");
                    if (album != null) {
                        if (album.length() > 0) {
                            int albumId = album.optJSONObject(0).optInt("albumid");
                            kgSong.setAlbumId(albumId);
                            kgSong.setFeeAlbumId(String.valueOf(albumId));
                            kgSong.setAlbumName(album.optJSONObject(0).optString("albumname"));
                        }
                    } else {
                        JSONObject jObj2 = jObj.optJSONObject("album");
                        int albumId2 = jObj2.optInt("albumid");
                        kgSong.setAlbumId(albumId2);
                        kgSong.setFeeAlbumId(String.valueOf(albumId2));
                        kgSong.setAlbumName(jObj2.optString("albumname"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (jObj.has("score")) {
                int score = (int) (jObj.optDouble("score", 0.86d) * 100.0d);
                if (score > 100 || score < 0) {
                    score = new Random().nextInt(40) + 60;
                }
                kgSong.setBuy(score);
            }
            // Chooses by key presence, not value, so a mixsongid of 0 stays 0 and songid is not
            // consulted.
            if (jObj.has("mixsongid")) {
                kgSong.setMixId(jObj.optLong("mixsongid", 0));
            } else {
                kgSong.setMixId(jObj.optLong("songid", 0));
            }
            kgSong.setAbTestId(jObj.optInt("ivar_id", 0));
            kgSong.setId(jObj.optLong("songid", 0));
            kgSong.setScid(jObj.optLong("scid", 0));
            kgSong.setFileId(jObj.optInt("fileid", 0));
            JSONArray jArray;
            if (jObj.has("res_privilege")) {
                jArray = jObj.optJSONArray("res_privilege");
                if (jArray.length() > 0) {
                    JSONObject privilegeObj = jArray.optJSONObject(0);
                    kgSong.setFailProcess(privilegeObj.optInt("fail_process", 0));
                    kgSong.setPayType(privilegeObj.optInt("pay_type", 0));
                    kgSong.setOldCpy(privilegeObj.optInt("old_cpy", -1));
                    kgSong.setMusicFeeType(privilegeObj.optString("type"));
                    kgSong.setCharge(privilegeObj.optInt("privilege"));
                    kgSong.setPrivilege(privilegeObj.optInt("privilege"));
                    // publish defaults to 1 when the privilege entry omits it.
                    kgSong.setIsPublish(privilegeObj.optInt("publish", 1));
                    kgSong.setUpdateFeeStatusTime(SystemUtils.getServerTimeMillis());
                    JSONObject jObj2 = privilegeObj.optJSONObject("trans_param");
                    if (jObj2 != null) {
                        int cid = jObj2.optInt("cid");
                        boolean hashOffset = jObj2.has("hash_offset");
                        kgSong.setCid(cid);
                        kgSong.setHashOffset(hashOffset);
                    }
                    ExtraSongParser.fillExtraFromJson(privilegeObj, kgSong);
                }
            }
            String topic = jObj.optString("remark", "");
            String songType = jObj.optString("str_song_type", "");
            kgSong.setTopic(topic);
            kgSong.setSongType(songType);
            // The extension is always mp3 here; extname is not read.
            kgSong.setExtName("mp3");
            // sName and sSongName are reused here to hold the 128 and 192 hashes.
            sName = jObj.optString("hash_128");
            sSongName = jObj.optString("hash_192");
            String hash_320 = jObj.optString("hash_320");
            long size;
            if (!TextUtils.isEmpty(sName)) {
                kgSong.setHashValue(sName.toLowerCase());
                kgSong.setBitrate(128);
                // Unlike fillSongFromJson, the duration is set even when the key is missing, which
                // stores 0.
                kgSong.setDuration(jObj.optLong("timelength_128"));
                size = optFilesize(jObj, "filesize_128");
                if (size > 0) {
                    kgSong.setSize(size);
                }
            } else if (!TextUtils.isEmpty(sSongName)) {
                kgSong.setHashValue(sSongName.toLowerCase());
                kgSong.setBitrate(192);
                kgSong.setDuration(jObj.optLong("timelength_192"));
                size = optFilesize(jObj, "filesize_192");
                if (size > 0) {
                    kgSong.setSize(size);
                }
            } else if (TextUtils.isEmpty(hash_320)) {
                return null;
            } else {
                kgSong.setHashValue(hash_320.toLowerCase());
                kgSong.setBitrate(320);
                kgSong.setDuration(jObj.optLong("timelength_320"));
                size = optFilesize(jObj, "filesize_320");
                if (size > 0) {
                    kgSong.setSize(size);
                }
            }
            kgSong.setHashType(300);
            kgSong.setType(1);
            if (!TextUtils.isEmpty(hash_320)) {
                kgSong.setHash_320(hash_320.toLowerCase());
                size = optFilesize(jObj, "filesize_320");
                if (size > 0) {
                    kgSong.setSize_320((int) size);
                }
            }
            // A failure in the lossless fields is logged without dropping the song.
            try {
                hash_320 = jObj.optString("hash_ape");
                if (TextUtils.isEmpty(hash_320)) {
                    hash_320 = jObj.optString("hash_flac");
                    size = optFilesize(jObj, "filesize_flac");
                } else {
                    size = optFilesize(jObj, "filesize_ape");
                }
                if (!TextUtils.isEmpty(hash_320)) {
                    kgSong.setSqHash(hash_320.toLowerCase());
                    if (size > 0) {
                        kgSong.setSqSize((int) size);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // slots: standard, 320 (level 4), lossless (level 5)
                int[] chargeInfo = new int[]{0, 0, 0};
                // The charge tiers are set only when the top-level object has non-null level and
                // privilege; level 4 goes to slot 1, level 5 to slot 2 and any other level to slot
                // 0, e.g. level 5 with privilege 8 gives {0, 0, 8}.
                if (!(jObj.isNull("level") || jObj.isNull("privilege"))) {
                    int charge = jObj.optInt("level");
                    chargeInfo[charge == 4 ? 1 : charge == 5 ? 2 : 0] = jObj.optInt("privilege");
                    if (!jObj.isNull("relate_goods")) {
                        jArray = jObj.optJSONArray("relate_goods");
                        int mLen = jArray.length();
                        if (mLen > 0) {
                            // Each related goods entry writes its own slot, so a later entry with
                            // the same level overwrites an earlier one; jObj is reassigned to each
                            // entry, and nothing after this block reads the original object.
                            for (int i = 0; i < mLen; i++) {
                                jObj = jArray.optJSONObject(i);
                                if (!(jObj.isNull("level") || jObj.isNull("privilege"))) {
                                    charge = jObj.optInt("level");
                                    chargeInfo[charge == 4 ? 1 : charge == 5 ? 2 : 0] = jObj.optInt("privilege");
                                }
                            }
                        }
                    }
                    // The tier log line is written only when the toast logging flag is on.
                    if (LogUtils.isToastEnabled) {
                        LogUtils.info("song_parser", "privilege:" + chargeInfo[0] + "320privilege:" + chargeInfo[1] + "sqprivilege:" + chargeInfo[2]);
                    }
                    kgSong.setMusicCharge(chargeInfo[0], chargeInfo[1], chargeInfo[2]);
                    // Privilege is overwritten with the standard slot, replacing the value taken
                    // from res_privilege earlier.
                    kgSong.setPrivilege(chargeInfo[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            kgSong.setSongSource(3);
            return kgSong;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the value as a string and parses it as a long, so both numeric and string JSON values
     * work; a missing key, non-numeric text or a fractional value gives 0, e.g. "4096" gives 4096
     * and "1.5" gives 0.
     */
    public static long optFilesize(JSONObject jObj, String flag) {
        try {
            if (jObj.has(flag)) {
                return Long.valueOf(jObj.optString(flag)).longValue();
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Tries four sources in order, the artist parsed from the display name, the song's all-artist
     * name, its singers joined, then its singer name, treating the placeholder literal compared
     * below like an empty result; it may still return null, an empty string or the placeholder.
     */
    public static String getSingerDisplayName(KGSong song) {
        String singer = null;
        try {
            // Any exception from the title parser is swallowed, leaving singer null so the next
            // source is tried.
            singer = SongTitleParser.getInstance(KGCommonApplication.getContext()).getArtistAndTitle(song.getDisplayName())[0];
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(singer) || singer.equals("未知歌手")) {
            singer = song.getAllArtistName();
        }
        if (TextUtils.isEmpty(singer) || singer.equals("未知歌手")) {
            String[] singerArray = song.getSingers();
            if (singerArray != null && singerArray.length > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                // Appends a separator after each name and then drops the final character, e.g.
                // {"A", "B"} becomes "A、B".
                for (String append : singerArray) {
                    stringBuilder.append(append);
                    stringBuilder.append("、");
                }
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                singer = stringBuilder.toString();
            }
        }
        // The plain singer name is used only when it is non-empty, so an earlier placeholder is
        // not replaced by an empty string.
        if ((TextUtils.isEmpty(singer) || singer.equals("未知歌手")) && !TextUtils.isEmpty(song.getSingerName())) {
            singer = song.getSingerName();
        }
        return singer;
    }

    /**
     * Uses the artist parsed from the file's music name and falls back to the file's singer field
     * when that is empty or the placeholder; the fallback itself is returned unchecked.
     */
    public static String getFileSingerName(KGFile file) {
        String singer = null;
        try {
            singer = SongTitleParser.getInstance(KGCommonApplication.getContext()).getArtistAndTitle(file.getMusicname())[0];
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(singer) || singer.equals("未知歌手")) {
            singer = file.getSinger();
        }
        return singer;
    }

    /**
     * Maps a ranking entry built from nested objects; only JSONException is caught, so other
     * exceptions reach the caller, and null is returned when audio_info is present but holds no
     * 128, 192 or 320 hash.
     */
    public static KGSong parseRankSong(String jsonString) {
        KGSong kgSong = null;
        try {
            JSONObject jObj = new JSONObject(jsonString);
            // The constructor gets a fixed literal rather than a hash from the JSON.
            kgSong = new KGSong("排行榜");
            int[] chargeInfo = new int[]{0, 0, 0};
            kgSong.setSourceType("5");
            kgSong.setAudioId(jObj.optLong("audio_id"));
            kgSong.setMixId(jObj.optLong("album_audio_id"));
            kgSong.setAbTestId(jObj.optInt("ivar_id", 0));
            kgSong.setFeeAlbumId(jObj.optString("album_id"));
            kgSong.setAlbumId(jObj.optInt("album_id"));
            kgSong.setType(1);
            kgSong.setHashType(300);
            // The three download privileges fill the standard, high and lossless charge tiers in
            // that order; any exception here is swallowed and leaves the charge unset.
            if (jObj.has("privilege_download")) {
                JSONObject jPrivilegeObtain = jObj.optJSONObject("privilege_download");
                try {
                    chargeInfo[0] = jPrivilegeObtain.optInt("privilege_128");
                    chargeInfo[1] = jPrivilegeObtain.optInt("privilege_high");
                    chargeInfo[2] = jPrivilegeObtain.optInt("privilege_super");
                    kgSong.setMusicCharge(chargeInfo[0], chargeInfo[1], chargeInfo[2]);
                } catch (Exception e) {
                }
            }
            long size;
            if (jObj.has("album_info")) {
                JSONObject jAlbumInfoObtain = jObj.optJSONObject("album_info");
                // The album's name is written as the song name, and its sizable cover as the cover
                // URL.
                kgSong.setSongName(jAlbumInfoObtain.optString("album_name"));
                kgSong.setCoverUrl(jAlbumInfoObtain.optString("sizable_cover"));
            }
            // Without audio_info the song is returned with no hash, bitrate or size at all.
            if (jObj.has("audio_info")) {
                JSONObject jAudioInfo = jObj.optJSONObject("audio_info");
                String hash_128 = jAudioInfo.optString("hash_128");
                String hash_192 = jAudioInfo.optString("hash_192");
                String hash_320 = jAudioInfo.optString("hash_320");
                if (!TextUtils.isEmpty(hash_128)) {
                    kgSong.setHashValue(hash_128.toLowerCase());
                    kgSong.setBitrate(128);
                    size = jAudioInfo.optLong("duration_128");
                    if (size > 0) {
                        kgSong.setDuration(size);
                    }
                    size = optFilesize(jAudioInfo, "filesize_128");
                    if (size > 0) {
                        kgSong.setSize(size);
                    }
                } else if (!TextUtils.isEmpty(hash_192)) {
                    kgSong.setHashValue(hash_192.toLowerCase());
                    kgSong.setBitrate(192);
                    size = jAudioInfo.optLong("duration_192");
                    if (size > 0) {
                        kgSong.setDuration(size);
                    }
                    size = optFilesize(jAudioInfo, "filesize_192");
                    if (size > 0) {
                        kgSong.setSize(size);
                    }
                } else if (TextUtils.isEmpty(hash_320)) {
                    return null;
                } else {
                    kgSong.setHashValue(hash_320.toLowerCase());
                    kgSong.setBitrate(320);
                    size = jAudioInfo.optLong("duration_320");
                    if (size > 0) {
                        kgSong.setDuration(size);
                    }
                    size = optFilesize(jAudioInfo, "filesize_320");
                    if (size > 0) {
                        kgSong.setSize(size);
                    }
                }
                if (!TextUtils.isEmpty(hash_320)) {
                    kgSong.setHash_320(hash_320.toLowerCase());
                    size = optFilesize(jAudioInfo, "filesize_320");
                    if (size > 0) {
                        kgSong.setSize_320((int) size);
                    }
                }
                hash_128 = jAudioInfo.optString("hash_ape");
                if (TextUtils.isEmpty(hash_128)) {
                    hash_128 = jAudioInfo.optString("hash_flac");
                    size = optFilesize(jAudioInfo, "filesize_flac");
                } else {
                    size = optFilesize(jAudioInfo, "filesize_ape");
                }
                if (!TextUtils.isEmpty(hash_128)) {
                    kgSong.setSqHash(hash_128.toLowerCase());
                    if (size > 0) {
                        kgSong.setSqSize((int) size);
                    }
                }
            }
            // The display name comes only from the business filename; without business it stays
            // unset.
            if (jObj.has("business")) {
                JSONObject jObjBusiness = jObj.optJSONObject("business");
                kgSong.setDisplayName(jObjBusiness.optString("filename"));
                kgSong.setSongeTime(jObjBusiness.optString("addtime"));
                kgSong.setBuyCount(jObjBusiness.optInt("buy_count"));
                kgSong.setSort(jObjBusiness.optInt("sort"));
            }
            return kgSong;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns 2 when trans_param's pay_block_tpl, defaulting to 0 when absent, is a template
     * AudioTypes recognises, and otherwise returns defaultType unchanged.
     */
    public static int getPayBlockType(JSONObject jObj, int defaultType) {
        int payBlockType = 0;
        if (!jObj.isNull("trans_param")) {
            JSONObject jTransParam = jObj.optJSONObject("trans_param");
            if (jTransParam != null) {
                payBlockType = jTransParam.optInt("pay_block_tpl", 0);
            }
        }
        if (AudioTypes.isPayBlockTemplate(payBlockType)) {
            return 2;
        }
        return defaultType;
    }
}
