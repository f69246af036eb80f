/*
 * Shared JSON fields for playlist responses: item count, list version, list id, account-wide total
 * version and user id.
 */
package app.playlist.response;

import com.google.gson.annotations.SerializedName;

public class ListVersionBase {
    @SerializedName("count")
    public int count;
    @SerializedName("list_ver")
    public int listVer;
    @SerializedName("listid")
    public long listId;
    @SerializedName("total_ver")
    public int totalVer;
    @SerializedName("userid")
    public long userId;
}
