/*
 * Gson-mapped push payload holding a single path string.
 */
package app.push.message;

import com.google.gson.annotations.SerializedName;

public class PushPathData extends PushMessageBase {
    @SerializedName("path")
    public String path;
}
