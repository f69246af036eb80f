/*
 * Gson model of one shared song returned by listSongs. Each field maps to the JSON key in its
 * SerializedName, missing keys keep 0 or null, and the duration stays a string.
 */
package ugc.api

import com.google.gson.annotations.SerializedName

class UgcSong {
    /** 歌曲ID */
    @SerializedName("id")
    var songId: Long = 0

    /** 状态 */
    @SerializedName("status")
    var status: Int = 0

    /** 歌手名 */
    @SerializedName("singername")
    var singerName: String? = null

    /** 歌曲名 */
    @SerializedName("songname")
    var songName: String? = null

    /** 上传者 */
    @SerializedName("uploader")
    var uploader: String? = null

    /** 用户ID */
    @SerializedName("userid")
    var userId: Int = 0

    /** 封面 */
    @SerializedName("cover")
    var cover: String? = null

    /** 时长 */
    @SerializedName("timelength")
    var timeLength: String? = null
}
