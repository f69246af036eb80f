/*
 * Holds a sync response whose info array a custom adapter parses into playlists. The response can
 * reshape itself into the single-playlist detail form.
 */
package app.playlist.response;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist;
import com.zaltatro.dj.business.cloudlist.parser.CollectPlayListParseUtils;

import java.util.List;

public class PlaylistSyncResponse {
    @SerializedName("last_time")
    public long lastTime;
    @SerializedName("userid")
    public long userId;
    @SerializedName("last_area")
    public String lastArea;
    @SerializedName("total_ver")
    public int totalVer;
    @SerializedName("list_count")
    public int listCount;
    @SerializedName("pre_total_ver")
    public int preTotalVer;

    @SerializedName(value = "info")
    @JsonAdapter(CollectPlayListParseUtils.ListSerializer.class)
    public List<DJCloudPlaylist> playlists;

    /**
     * Copies the header fields across, then fills playlist, listId, listVer and count from the
     * first playlist only. For example, an info array of three playlists yields a detail built
     * from just the first one.
     */
    public PlaylistDetailResponse toCollection() {
        PlaylistDetailResponse playlistCollectionResponse = new PlaylistDetailResponse();
        playlistCollectionResponse.lastArea = lastArea;
        playlistCollectionResponse.lastTime = lastTime;
        playlistCollectionResponse.userId = userId;
        playlistCollectionResponse.totalVer = totalVer;
        playlistCollectionResponse.listCount = listCount;
        playlistCollectionResponse.preTotalVer = preTotalVer;
        // With a null or empty list, the detail keeps playlist null and listId, listVer and count
        // at 0.
        if (playlists != null && !playlists.isEmpty()) {
            DJCloudPlaylist djCloudPlaylist = playlists.get(0);
            playlistCollectionResponse.playlist = djCloudPlaylist;
            playlistCollectionResponse.listId = djCloudPlaylist.listid;
            playlistCollectionResponse.listVer = djCloudPlaylist.list_ver;
            playlistCollectionResponse.count = djCloudPlaylist.count;
        }
        return playlistCollectionResponse;
    }
}
