/*
 * Reports the result of a list update: per-file entries with a result code and mix song id, plus
 * the previous list version alongside the inherited version fields.
 */
package app.playlist.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateResponse extends ListVersionBase {
    @SerializedName("info")
    public List<UpdateItem> items;
    @SerializedName("pre_list_ver")
    public int preListVer;

    public static class UpdateItem {
        @SerializedName("fileid")
        public long fileId;
        @SerializedName("code")
        public int code;
        @SerializedName("mixsongid")
        public long mixSongId;
    }
}
