/*
 * Gson-mapped push payload carrying a single h5 link string.
 */
package app.push.message;

import com.google.gson.annotations.SerializedName;

public class PushH5Data extends PushMessageBase {
    @SerializedName("h5")
    public String h5Url;
}
