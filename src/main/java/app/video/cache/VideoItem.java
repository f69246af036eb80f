/*
 * One video entry read from JSON: a hash that names its cache file, a download url, and a
 * localPath filled in by VideoCache.
 */
package app.video.cache;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoItem {
    @SerializedName("hash")
    public String hash;
    @SerializedName("url")
    public String url;
    @Expose(serialize = false, deserialize = false)
    public String localPath;
}
