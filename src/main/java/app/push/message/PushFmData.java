/*
 * Gson-mapped push payload with an FM type code, an FM id and a class id.
 */
package app.push.message;

import com.google.gson.annotations.SerializedName;

public class PushFmData extends PushMessageBase {
    @SerializedName("fmtype")
    public int fmType;
    @SerializedName("fmid")
    public String fmId;
    @SerializedName("classid")
    public String classId;
}
