package app.core.dj.business.mixing.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the request that publishes a finished DJ mix: its name, cover, the hash and length of
 * the mixed file, the user, and the song segments it was made of, in order.
 */
public class AddMixSongBody {
    @SerializedName("name")
    public String name;
    @SerializedName("cover")
    public String cover;
    @SerializedName("mix_hash")
    public String mixHash;
    /** Length of the mix in ms. */
    @SerializedName("duration")
    public long duration;
    @SerializedName("token")
    public String token;
    @SerializedName("userid")
    public String userId;
    @SerializedName("segments")
    public List<SegmentItem> segments;

    /** One song segment of the mix: the part of the song's file it uses, in ms. */
    public static class SegmentItem {
        @SerializedName("mixsongid")
        public long mixId;
        @SerializedName("file_hash")
        public String fileHash;
        @SerializedName("start_time")
        public long startTime;
        @SerializedName("end_time")
        public long endTime;
    }
}
