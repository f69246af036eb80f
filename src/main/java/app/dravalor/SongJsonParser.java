package app.dravalor;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SingerInfo;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns a JSON array of song objects into playback wrappers.
 */
public class SongJsonParser {

    /**
     * Appends to songs and never clears it. A malformed array or a non-object element throws, and
     * wrappers added before that point stay in the list.
     */
    public static void parseSongs(String data, List<KGMusicWrapper> songs) throws Exception {
        JSONArray jsonArray = new JSONArray(data);
        int length = jsonArray.length();
        KGSong kgSong;
        for (int i = 0; i < length; i++) {
            JSONObject obj = (JSONObject) jsonArray.get(i);
            // Missing keys fall back to the optX defaults: 0, an empty string, or the explicit -1
            // and "" given below.
            kgSong = new KGSong(obj.optString("source"));
            kgSong.setId(obj.optInt("id"));
            kgSong.setDisplayName(obj.optString("displayname"));
            kgSong.setHashValue(obj.optString("hashvalue"));
            kgSong.setSize(obj.optLong("mp3size"));
            kgSong.setM4aSize(obj.optInt("m4asize"));
            kgSong.setDuration(obj.optLong("duration"));
            kgSong.setMimeType(obj.optString("mime"));
            kgSong.setType(obj.optInt("type"));
            kgSong.setPlaylistId(obj.optInt("playlistid"));
            kgSong.setFilePath(obj.optString("path"));
            kgSong.setFileId(obj.optInt("fileid"));
            kgSong.setWeight(obj.optInt("weight"));
            kgSong.setSourceHash(obj.optString("sourceHash"));
            kgSong.setFailProcess(obj.optInt("failProcess"));
            kgSong.setUpdateFeeStatusTime(obj.optLong("updateFeeStatusTime"));
            kgSong.setPayType(obj.optInt("payType"));
            kgSong.setMusicFeeType(obj.optString("musicFeeType"));
            kgSong.setOldCpy(obj.optInt("oldCpy", -1));
            kgSong.setCurMark(obj.optString("curMark", ""));
            JSONArray singerInfoArray = obj.optJSONArray("singer_info");
            SingerInfo[] singers = null;
            // A missing or empty singer array leaves singers null.
            if (singerInfoArray != null && singerInfoArray.length() > 0) {
                singers = new SingerInfo[singerInfoArray.length()];
                SingerInfo singer;
                for (int j = 0; j < singerInfoArray.length(); j++) {
                    singer = new SingerInfo();
                    JSONObject t = singerInfoArray.getJSONObject(j);
                    singer.setSingerId(t.optInt("id"));
                    singer.setSingerName(t.optString("name"));
                    singers[j] = singer;
                }
                kgSong.setSingerInfos(singers);
            }
            kgSong.setGuessYouLikeMark(obj.optInt("guessYouLikeMark", -1));
            kgSong.setSingerInfos(singers);
            // The 320 and lossless hash and size fields are set only when present and non-empty or
            // positive, so absent values keep the song's defaults.
            String hash320 = obj.optString("hash320");
            if (!TextUtils.isEmpty(hash320)) {
                kgSong.setHash_320(hash320);
            }
            int size320 = obj.optInt("size320");
            if (size320 > 0) {
                kgSong.setSize_320(size320);
            }
            String sqHashValue = obj.optString("hashSq");
            if (!TextUtils.isEmpty(sqHashValue)) {
                kgSong.setSqHash(sqHashValue);
            }
            int sqSize = obj.optInt("sizeSq");
            if (sqSize > 0) {
                kgSong.setSqSize(sqSize);
            }
            // Only raise the hash type, never lower it
            int hashType = obj.optInt("hashType");
            if (hashType > kgSong.getHashType()) {
                kgSong.setHashType(hashType);
            }
            // Each song gets its own initiator.
            KGMusicWrapper wrapper = MusicWrapperFactory.wrapSong(kgSong, Initiator.espCreate(2048L));
            if (wrapper != null) {
                songs.add(wrapper);
            }
        }
    }

}
