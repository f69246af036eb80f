/*
 * Wraps share data in a JSON object whose data array holds entries of user id, special id and
 * global collection id.
 */
package app.playlist.request;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class ShareRequest {
    @SerializedName("data")
    public List<Entry> data;

    public static class Entry {
        @SerializedName("global_collection_id")
        public String globalCollectionId;
        @SerializedName("specialid")
        public int specialId;
        /**
         * The user id is a string here, unlike the numeric userid in the other request types.
         */
        @SerializedName("userid")
        public String userId;

        public Entry(String userId, int specialId, String globalCollectionId) {
            this.userId = userId;
            this.specialId = specialId;
            this.globalCollectionId = globalCollectionId;
        }
    }

    /**
     * Builds a request with exactly one entry. singletonList is immutable, so adding to data
     * afterwards throws UnsupportedOperationException.
     */
    public static ShareRequest of(String userId, int specialId, String globalCollectionId) {
        ShareRequest shareRequest = new ShareRequest();
        shareRequest.data = Collections.singletonList(new Entry(userId, specialId, globalCollectionId));
        return shareRequest;
    }
}
