/*
 * Builds the body for a playlist-creation call, either as a Gson-serialised object or as a plain
 * map keyed with the same JSON names. Both paths read the user id and token from the shared
 * UserAccount singleton at build time. A request that has already been built therefore keeps the
 * account values from the moment it was created.
 */
package app.playlist.request;

import com.google.gson.annotations.SerializedName;

import app.account.UserAccount;

import java.util.HashMap;
import java.util.Map;

public class CreatePlaylistRequest {
    @SerializedName("callback")
    public String callback;
    @SerializedName("copy_from_name")
    public String copyFromName;
    @SerializedName("is_pri")
    public int isPri;
    @SerializedName("list_create_gid")
    public String listCreateGid;
    @SerializedName("list_create_listid")
    public long listCreateListId;
    @SerializedName("list_create_userid")
    public long listCreateUserId;
    @SerializedName("name")
    public String name;
    @SerializedName("scene")
    public String scene;
    @SerializedName("source")
    public int source;
    @SerializedName("token")
    public String token;
    @SerializedName("total_ver")
    public int totalVer;
    @SerializedName("type")
    public int type;
    @SerializedName("userid")
    public long userId;

    /**
     * The fields not set here (callback, copy_from_name, scene and list_create_gid) stay null, and
     * Gson omits null fields by default when serialising.
     */
    public static CreatePlaylistRequest create(String name, boolean isPrivate, int totalVer) {
        CreatePlaylistRequest createPlaylistRequest = new CreatePlaylistRequest();
        createPlaylistRequest.userId = UserAccount.INSTANCE.getUserId();
        createPlaylistRequest.token = UserAccount.INSTANCE.getToken();
        createPlaylistRequest.name = name;
        createPlaylistRequest.totalVer = totalVer;
        createPlaylistRequest.type = 0;
        createPlaylistRequest.source = 1;
        // The private flag is sent as an int: true gives 1 and false gives 0.
        createPlaylistRequest.isPri = isPrivate ? 1 : 0;
        createPlaylistRequest.listCreateUserId = 0;
        createPlaylistRequest.listCreateListId = 0;
        return createPlaylistRequest;
    }

    /**
     * Unlike create, this map sends type 1 and a list_create_gid, and it omits is_pri, source and
     * the creator ids. Numeric values are autoboxed into the map.
     */
    public static Map<String, Object> toMap(String name, int totalVer, String listCreateGid) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userid", UserAccount.INSTANCE.getUserId());
        hashMap.put("token", UserAccount.INSTANCE.getToken());
        hashMap.put("type", 1);
        hashMap.put("name", name);
        hashMap.put("list_create_gid", listCreateGid);
        hashMap.put("total_ver", totalVer);
        return hashMap;
    }
}
