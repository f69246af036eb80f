/*
 * Builds the body for adding files to a playlist: list id, list version and type come from the
 * caller, and the user id and token come from UserAccount. The two factories differ only in how
 * they build the data array. One maps songs to their mix ids and the other wraps raw file ids, and
 * each value becomes one fileid entry.
 */
package app.playlist.request;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.android.common.entity.KGSong;

import app.account.UserAccount;
import app.util2.ListUtils;

import java.util.List;

public class UploadRequest {
    @SerializedName("data")
    public List<FileRef> data;
    @SerializedName("listid")
    public long listId;
    @SerializedName("list_ver")
    public int listVer;
    /**
     * The factories never set scene or slow_upload, so scene stays null (omitted by default Gson)
     * and slow_upload goes out as 0.
     */
    @SerializedName("scene")
    public String scene;
    @SerializedName("slow_upload")
    public int slowUpload;
    @SerializedName("token")
    public String token;
    @SerializedName("type")
    public int type;
    @SerializedName("userid")
    public long userId;

    public static class FileRef {
        @SerializedName("fileid")
        public long fileId;

        public FileRef(long fileId) {
            this.fileId = fileId;
        }
    }

    public static UploadRequest ofSongs(long listId, int listVer, int type, List<KGSong> songs) {
        UploadRequest uploadRequest = new UploadRequest();
        uploadRequest.userId = UserAccount.INSTANCE.getUserId();
        uploadRequest.token = UserAccount.INSTANCE.getToken();
        uploadRequest.listId = listId;
        uploadRequest.listVer = listVer;
        uploadRequest.type = type;
        // Each song contributes its mix id as the fileid value.
        uploadRequest.data = ListUtils.mapList(songs, (ListUtils.Mapper<FileRef, KGSong>) song -> new FileRef(song.getMixId()));
        return uploadRequest;
    }

    public static UploadRequest ofFileIds(long listId, int listVer, int type, List<Long> fileIds) {
        UploadRequest uploadRequest = new UploadRequest();
        uploadRequest.userId = UserAccount.INSTANCE.getUserId();
        uploadRequest.token = UserAccount.INSTANCE.getToken();
        uploadRequest.listId = listId;
        uploadRequest.listVer = listVer;
        uploadRequest.type = type;
        // FileRef::new unboxes each Long, so a null element throws NullPointerException.
        uploadRequest.data = ListUtils.mapList(fileIds, (ListUtils.Mapper<FileRef, Long>) FileRef::new);
        return uploadRequest;
    }
}
