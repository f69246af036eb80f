/*
 * Gson-mapped push payload identifying a song by its hash and numeric mixsongid.
 */
package app.push.message;

import com.google.gson.annotations.SerializedName;

public class PushSongData extends PushMessageBase {
    /**
     * 歌曲hash
     */
    @SerializedName("hash")
    public String hash;
    /**
     * 歌曲id
     */
    @SerializedName("mixsongid")
    public int mixSongId;
}
