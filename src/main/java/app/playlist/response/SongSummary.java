/*
 * Maps a song collection summary from JSON and converts it into a Playlist, copying the name,
 * global id, creator id and name, cover and play count.
 */
package app.playlist.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.android.common.entity.Playlist;

public class SongSummary {
    @SerializedName("title")
    public String title;
    @SerializedName("cover")
    public String cover;
    @SerializedName("singer_name")
    public String singerName;
    @SerializedName("url")
    public String url;
    @SerializedName("play_count_friendly")
    public String playCountFriendly;
    @SerializedName("suid")
    public long suid;
    @SerializedName("play_count")
    public long playCount;
    @SerializedName("global_specialid")
    public String globalSpecialId;
    /**
     * An alternate JSON key spelling for the same global id. Both keys are read.
     */
    @SerializedName("global_specailid")
    public String globalSpecialIdFallback;

    public Playlist toPlaylist() {
        Playlist playlist = new Playlist(0, 2);
        playlist.setName(title);
        // Order matters: when both ids are present, the second setter call wins, so
        // global_specailid overrides global_specialid. An empty or null value leaves the id
        // untouched.
        if (!TextUtils.isEmpty(globalSpecialId)) {
            playlist.setGlobalCollectionId(globalSpecialId);
        }
        if (!TextUtils.isEmpty(globalSpecialIdFallback)) {
            playlist.setGlobalCollectionId(globalSpecialIdFallback);
        }
        playlist.setCreateUserId(suid);
        playlist.setCreateUserName(singerName);
        playlist.setListIconPath(cover);
        playlist.setHeat(playCount);
        return playlist;

    }
}
