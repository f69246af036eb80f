/*
 * Parses a JSON array of song objects into KGSong models and appends a KGMusicWrapper for each one
 * to the caller's list, using MusicWrapperFactory.wrapSong with a newly created initiator. Missing
 * keys fall back to the org.json defaults of 0 or an empty string, except oldCpy and
 * guessYouLikeMark, which default to -1.
 */
package app.dravalor;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SingerInfo;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongJsonParser {

    /**
     * Appends to songs in array order and never clears the list first. If an array element or a
     * singer entry is not a JSON object, an exception is thrown, and the songs parsed before it
     * stay in the list.
     */
    public static void parseSongs(String data, List<KGMusicWrapper> songs) throws Exception {
        JSONArray jsonArray = new JSONArray(data);
        int length = jsonArray.length();
        KGSong kgSong;
        for (int i = 0; i < length; i++) {
            JSONObject songJson = (JSONObject) jsonArray.get(i);
            kgSong = new KGSong(songJson.optString("source"));
            kgSong.setId(songJson.optInt("id"));
            kgSong.setDisplayName(songJson.optString("displayname"));
            kgSong.setHashValue(songJson.optString("hashvalue"));
            kgSong.setSize(songJson.optLong("mp3size"));
            kgSong.setM4aSize(songJson.optInt("m4asize"));
            kgSong.setDuration(songJson.optLong("duration"));
            kgSong.setMimeType(songJson.optString("mime"));
            // The parsed type decides how wrapSong builds the wrapper: type 0 goes through a file
            // lookup by the fileid set below.
            kgSong.setType(songJson.optInt("type"));
            kgSong.setPlaylistId(songJson.optInt("playlistid"));
            kgSong.setFilePath(songJson.optString("path"));
            kgSong.setFileId(songJson.optInt("fileid"));
            kgSong.setWeight(songJson.optInt("weight"));
            kgSong.setSourceHash(songJson.optString("sourceHash"));
            kgSong.setFailProcess(songJson.optInt("failProcess"));
            kgSong.setUpdateFeeStatusTime(songJson.optLong("updateFeeStatusTime"));
            kgSong.setPayType(songJson.optInt("payType"));
            kgSong.setMusicFeeType(songJson.optString("musicFeeType"));
            kgSong.setOldCpy(songJson.optInt("oldCpy", -1));
            kgSong.setCurMark(songJson.optString("curMark", ""));
            JSONArray singerInfoArray = songJson.optJSONArray("singer_info");
            SingerInfo[] singers = null;
            // An absent or empty singer_info array leaves singers null.
            if (singerInfoArray != null && singerInfoArray.length() > 0) {
                singers = new SingerInfo[singerInfoArray.length()];
                SingerInfo singer;
                for (int j = 0; j < singerInfoArray.length(); j++) {
                    singer = new SingerInfo();
                    JSONObject singerJson = singerInfoArray.getJSONObject(j);
                    singer.setSingerId(singerJson.optInt("id"));
                    singer.setSingerName(singerJson.optString("name"));
                    singers[j] = singer;
                }
                kgSong.setSingerInfos(singers);
            }
            kgSong.setGuessYouLikeMark(songJson.optInt("guessYouLikeMark", -1));
            // This unconditional call repeats the one inside the branch above and sets the singers
            // to null when none were parsed.
            kgSong.setSingerInfos(singers);
            String hash320 = songJson.optString("hash320");
            // The 320 and SQ variants are set only when the hash is non-empty or the size is
            // positive. Missing keys therefore keep the KGSong's defaults instead of writing 0 or
            // an empty string.
            if (!TextUtils.isEmpty(hash320)) {
                kgSong.setHash_320(hash320);
            }
            int size320 = songJson.optInt("size320");
            if (size320 > 0) {
                kgSong.setSize_320(size320);
            }
            String sqHashValue = songJson.optString("hashSq");
            if (!TextUtils.isEmpty(sqHashValue)) {
                kgSong.setSqHash(sqHashValue);
            }
            int sqSize = songJson.optInt("sizeSq");
            if (sqSize > 0) {
                kgSong.setSqSize(sqSize);
            }
            // Only raise the hash type, never lower it
            int hashType = songJson.optInt("hashType");
            if (hashType > kgSong.getHashType()) {
                kgSong.setHashType(hashType);
            }
            // Each song gets its own initiator from Initiator.espCreate(2048L), and a null wrapper
            // is not added to the list.
            KGMusicWrapper wrapper = MusicWrapperFactory.wrapSong(kgSong, Initiator.espCreate(2048L));
            if (wrapper != null) {
                songs.add(wrapper);
            }
        }
    }

}
