/*
 * Holds a shared song. execute reads the song fields from JSON and builds a new KGMusic from them,
 * which getMusic returns. The song id becomes the music's hash value, and the song name fills both
 * its display name and full name.
 */
package f.j.a.f.r.message;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGMusic;

import live.request.SonglistRequest;

import app.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareMusicMessage extends BaseMessage {
    public KGMusic music;
    public String singerName;
    public String content;
    public String songName;
    public String songId;
    public int state;
    public String imgUrl;//后台提供的封面url
    public int contriId;

    public String getContent() {
        return content;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public KGMusic getMusic() {
        return music;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSongName() {
        return songName;
    }
    public int getState() {
        return state;
    }

    public ShareMusicMessage(String cmdBody) {
        super(cmdBody);
    }

    @Override
    public void execute(String message) {
        // Empty input returns early and keeps music and the other fields. Malformed JSON is logged
        // with the same result.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        try {
            JSONObject e = new JSONObject(message);
            this.taskId = e.optInt("msgtype", -1);
            content = e.optString("content");
            long userId = e.optLong("userid");
            songId = e.optString("songid");
            songName = e.optString("songname");
            singerName = e.optString("singername");
            imgUrl = e.optString("imgurl");
            contriId = e.optInt("contri_id");
            // state is 0 when absent, and setState can change it afterwards.
            state = e.optInt("state");
            String nickName = e.optString("nickname", "");
            // Each call creates a fresh KGMusic tagged with SonglistRequest.sourceTag, replacing
            // any built by an earlier execute.
            music = new KGMusic(SonglistRequest.sourceTag);
            music.setHashValue(songId);
            music.setArtistName(singerName);
            music.setDisplayName(songName);
            music.setFullName(songName);
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }

    }



    public int getContriId() {
        return contriId;
    }
}
