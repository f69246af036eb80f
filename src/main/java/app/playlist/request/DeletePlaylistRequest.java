/*
 * A serialisable body for deleting one playlist. It stamps the user id and token from UserAccount
 * and carries the caller's list id, list type and total version unchanged.
 */
package app.playlist.request;

import com.google.gson.annotations.SerializedName;

import app.account.UserAccount;

public class DeletePlaylistRequest {
    @SerializedName("listid")
    public long listId;
    @SerializedName("token")
    public String token;
    @SerializedName("total_ver")
    public int totalVer;
    @SerializedName("type")
    public int type;
    @SerializedName("userid")
    public long userId;

    /**
     * Sets every field, so only a null token from the account would leave a JSON key empty.
     */
    public static DeletePlaylistRequest create(long listId, int type, int totalVer) {
        DeletePlaylistRequest deletePlaylistRequest = new DeletePlaylistRequest();
        deletePlaylistRequest.userId = UserAccount.INSTANCE.getUserId();
        deletePlaylistRequest.token = UserAccount.INSTANCE.getToken();
        deletePlaylistRequest.totalVer = totalVer;
        deletePlaylistRequest.listId = listId;
        deletePlaylistRequest.type = type;
        return deletePlaylistRequest;
    }
}
