/*
 * Gson-mapped download details for a song: a main URL, a backup URL, the size in bytes and the
 * file extension.
 */
package app.download.model;

import com.google.gson.annotations.SerializedName;

public class DownloadInfo {
    @SerializedName("url")
    public String url;

    @SerializedName("backup_url")
    public String backupUrl;

    @SerializedName("fileSize")
    public long fileSize;


    @SerializedName("extName")
    public String extName;
}
