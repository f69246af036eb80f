/*
 * Wraps a DJShareInfo with its share type and, for rank shares, the song, rank and login state
 * needed to rebuild it. createFromSong records whether the user was logged in. refreshShareInfo
 * uses that to rebuild the rank info after a later login, so the link picks up the user's avatar
 * and nickname.
 */
package dj.share.reward

import android.text.TextUtils
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.android.common.entity.Playlist
import com.zaltatro.dj.shared.model.DJShareInfo
import app.util3.ImageLoadUtil
import app.util3.UserSession

class ShareModel() {

    private var song: KGSong? = null
    private var rank: Int? = null
    private var vipUser = false
    var shareInfo: DJShareInfo? = null
        private set

    /**
     * 分享类型：1 排行榜分享，2 歌单分享
     */
    var type = 0
        private set

    /**
     * Example: a model created while logged out has vipUser false; after login this rebuilds
     * shareInfo, and since vipUser is not updated, each later call rebuilds it again.
     */
    fun refreshShareInfo() {
        if (type != 1) {
            return
        }
        if (UserSession.isLoggedIn()) {
            if (!vipUser) {
                shareInfo = createFromSong(song, rank!!).shareInfo
            }
        }
    }

    constructor(type: Int, shareInfo: DJShareInfo) : this() {
        this.shareInfo = shareInfo
        this.type = type
    }

    companion object {
        @JvmStatic
        fun createFromPlaylist(playlist: Playlist): ShareModel {
            return ShareModel(2, ShareInfoFactory.createPlaylistShareInfo(playlist))
        }

        fun createFromSong(song: KGSong?, rank: Int): ShareModel {
            // Prefers coverUrl, then imgUrl, each resized to 150; a null song or empty URLs keep
            // the default cover.
            var picUrl = "https://img.example/default_cover.png"
            if (song != null) {
                if (!TextUtils.isEmpty(song.coverUrl)) {
                    picUrl = ImageLoadUtil.resizeUrl(song.coverUrl, 150)
                } else if (!TextUtils.isEmpty(song.imgUrl)) {
                    picUrl = ImageLoadUtil.resizeUrl(song.imgUrl, 150)
                }
            }
            return ShareModel(1, ShareInfoFactory.createRankShareInfo(picUrl, rank)).apply {
                this.song = song
                this.rank = rank
                vipUser = UserSession.isLoggedIn()
            }
        }

    }

}
