/*
 * Holds a song shared in chat. execute requires a nested data object and converts it into a KGSong
 * through parseSong, keeping both the raw object and the song.
 */
package f.j.a.f.r.message;

import com.zaltatro.android.common.entity.KGSong;

import app.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SongDataMessage extends BaseMessage {
    public KGSong song;
    public JSONObject data;

    public SongDataMessage(String cmdBody) {
        super(cmdBody);
    }

    @Override
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public final KGSong parseSong(JSONObject songDataJSONObject){
        KGSong kgSong = new KGSong("chat");
        // Every key defaults to an empty string, so a sparse object still yields a song. content
        // goes to the topic and filename goes to the display name.
        String songId = songDataJSONObject.optString("songid", "");
        kgSong.setHashValue(songId);
        String songName = songDataJSONObject.optString("songname", "");
        kgSong.setTrackName(songName);
        String singerName = songDataJSONObject.optString("singername", "");
        kgSong.setArtistName(singerName);
        String songImgUrl = songDataJSONObject.optString("content", "");
        kgSong.setTopic(songImgUrl);
        String songInfoName = songDataJSONObject.optString("filename", "");
        kgSong.setDisplayName(songInfoName);

        return kgSong;
    }

    @Override
    public void execute(String message) {
        try{
            JSONObject jsonObject = new JSONObject(message);
            taskId = jsonObject.optInt("msgtype", -1);
            String alert = jsonObject.optString("alert", "");
            String nickName = jsonObject.optString("nickname", "");
            int source = jsonObject.optInt("source");
            // getJSONObject throws if data is missing or not an object. The exception is logged,
            // taskId is already updated by then, and data and song keep their earlier values,
            // which are null on a new instance.
            data = jsonObject.getJSONObject("data");
            song = parseSong(data);
        } catch (JSONException e){
            LogUtils.handleException(e);
        }
    }
}
