/*
 * Maps a radio channel's song page: the channel id and type, the offset and size of the page, and
 * songs that a custom Gson adapter parses into song objects.
 */
package app.playlist.response;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.dj.business.radio.ChannelParseUtils;

import java.util.List;

public class RadioSongsRequest {
    @SerializedName("fmid")
    public int fmId;
    @SerializedName("fmtype")
    public int fmType;
    @SerializedName("offset")
    public int offset;
    @SerializedName("size")
    public int size;
    @SerializedName("songs")
    @JsonAdapter(ChannelParseUtils.RadioSongListSerializer.class)
    public List<KGSong> songs;
}
