/*
 * Maps a playlist index response: account-wide limits and counts, the total version and page size,
 * and per-list summaries under info.
 */
package app.playlist.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaylistListResponse {
    @SerializedName("favourite_count_max")
    public int favouriteCountMax;
    @SerializedName("file_count_max")
    public int fileCountMax;
    @SerializedName("info")
    public List<ListInfo> lists;
    @SerializedName("list_count")
    public int listCount;
    @SerializedName("list_count_max")
    public int listCountMax;
    @SerializedName("list_pagesize")
    public int listPageSize;
    @SerializedName("total_ver")
    public int totalVer;
    @SerializedName("userid")
    public long userId;

    /**
     * One summary per list. The is_del, is_drop and is_edit flags stay as raw ints from the JSON,
     * and nothing here turns them into booleans.
     */
    public static class ListInfo {
        @SerializedName("global_collection_id")
        public String globalCollectionId;
        @SerializedName("is_del")
        public int isDel;
        @SerializedName("is_drop")
        public int isDrop;
        @SerializedName("is_edit")
        public int isEdit;
        @SerializedName("list_ver")
        public int listVer;
        @SerializedName("listid")
        public long listId;
        @SerializedName("pub_type")
        public int pubType;
        @SerializedName("status")
        public int status;
        @SerializedName("type")
        public int type;
    }
}
