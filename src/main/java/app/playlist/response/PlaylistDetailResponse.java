/*
 * Describes a single playlist result. It adds the list count, last area and time, the previous
 * total version and the playlist itself to the version fields it inherits.
 */
package app.playlist.response;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist;
import com.zaltatro.dj.business.cloudlist.parser.CollectPlayListParseUtils;

public class PlaylistDetailResponse extends ListVersionBase {

    @SerializedName("list_count")
    public int listCount;
    @SerializedName("last_area")
    public String lastArea;
    @SerializedName("last_time")
    public long lastTime;

    public PlaylistDetailResponse() {
    }

    @SerializedName("pre_total_ver")
    public int preTotalVer;

    /**
     * A custom Gson adapter converts the info value into one playlist object instead of mapping it
     * field by field.
     */
    @SerializedName(value = "info")
    @JsonAdapter(CollectPlayListParseUtils.ItemSerializer.class)
    public DJCloudPlaylist playlist;
}
