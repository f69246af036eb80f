/*
 * Gson-mapped push payload naming a collection by id and name, plus a gd_type integer.
 */
package app.push.message;

import com.google.gson.annotations.SerializedName;

public class PushCollectionData extends PushMessageBase {
    @SerializedName("collection_name")
    public String collectionName;
    @SerializedName("collection_id")
    public String collectionId;

    @SerializedName("gd_type")
    public int gdType;
}
