/*
 * Gson model of a cloud playlist response: the JSON keys total_ver, list_count, userid and info
 * fill the fields, and a custom ListSerializer adapter parses info into DJCloudPlaylist objects.
 */
package app.cloud.bean;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist;
import com.zaltatro.dj.business.cloudlist.parser.CollectPlayListParseUtils;

import java.util.List;

public class CloudPlaylistResult {
    @SerializedName("total_ver")
    public int totalVer;

    @SerializedName("list_count")
    public int listCount;

    @SerializedName("userid")
    public long userId;

    @JsonAdapter(CollectPlayListParseUtils.ListSerializer.class)
    @SerializedName("info")
    public List<DJCloudPlaylist> playlists;
}
