/*
 * Builds DJShareInfo objects for rank, promo and playlist shares, and loads the reward-share info
 * that RewardShareManager cached as JSON. Each built object gets inShareType 4, the value
 * isValidShareInfo requires. The rank and playlist links append their ids as query parameters to
 * H5 base URLs from ServerUrls.
 */
package dj.share.reward

import android.net.Uri
import android.text.TextUtils
import app.storage.ForegroundPrefs
import app.user.UserManager
import com.zaltatro.android.common.entity.Playlist
import com.zaltatro.dj.business.cloudlist.cover.PlayListCoverExt
import com.zaltatro.dj.shared.model.DJShareInfo
import com.zaltatro.dj.util.GsonUtil
import app.core.lifecycle.ServerUrls

object ShareInfoFactory {

    /**
     * 排行榜的分享信息
     */
    @JvmStatic
    fun createRankShareInfo(picUrl: String?, rankId: Int): DJShareInfo {
        val shareInfo = DJShareInfo().apply {
            title = "今日最热的DJ歌曲竟然是它！"
            subtitleTitle = "热门DJ歌曲排行榜"
            content = "热门DJ歌曲排行榜"
        }
        val avatar = UserManager.getInstance().userImageUrl
        val nickName = UserManager.getInstance().nickname
        // Example: rankId 24971 gives type=0 in the link; any other id gives type=1.
        val type = if (rankId == 24971) {
            0
        } else {
            1
        }
        // Percent-encoded so characters such as &, spaces or non-ASCII text in the nickname stay
        // inside their own query parameter.
        val encodeAvatar = Uri.encode(avatar)
        val encodeNickName = Uri.encode(nickName)
        shareInfo.webUrl = ServerUrls.H5Urls.getRankUrl() + "?avatar=" + encodeAvatar + "&nickName=" + encodeNickName + "&type=" + type + "&rank_id=" + rankId
        shareInfo.bitmapUrl = picUrl ?: "https://img.example/default_cover.png"
        shareInfo.inShareType = 4
        return shareInfo
    }

    /**
     * 推广下载页的分享信息
     */
    @JvmStatic
    fun createPromoShareInfo(): DJShareInfo {
        val shareInfo = DJShareInfo()
        shareInfo.title = "来一起听DJ劲爆嗨曲"
        shareInfo.subtitleTitle = "超多热门DJ劲爆嗨曲、抖音热歌，尽在示例音乐"
        shareInfo.content = "超多热门DJ劲爆嗨曲、抖音热歌，尽在示例音乐"
        shareInfo.bitmapUrl = "https://img.example/share_logo.png"
        shareInfo.webUrl = "https://activity.example/download/index.html"
        shareInfo.inShareType = 4
        return shareInfo
    }

    @JvmStatic
    fun createPlaylistShareInfo(playlist: Playlist): DJShareInfo {
        val shareInfo = DJShareInfo()
        shareInfo.title = playlist.name
        // A whitespace-only intro counts as empty and falls back to the default text.
        shareInfo.subtitleTitle = if (playlist.listIntro.trim().isNotEmpty()) playlist.listIntro else "超多热门DJ歌曲，尽在示例音乐！"
        shareInfo.content = if (playlist.listIntro.trim().isNotEmpty()) playlist.listIntro else "超多热门DJ歌曲，尽在示例音乐！"
        // Cover requested at size 120; a null path falls back to the default cover.
        val cover = PlayListCoverExt.getCoverPath(playlist, 120)
        shareInfo.bitmapUrl = cover ?: "https://img.example/default_cover.png"
        shareInfo.webUrl = ServerUrls.H5Urls.getActivityBaseUrl() + "?type=" + playlist.listType + "&specialid=" + playlist.specialId + "&global_collection_id=" + playlist.globalCollectionId
        shareInfo.inShareType = 4
        return shareInfo
    }

    /**
     * 读取分享信息app中心控制
     */
    @JvmStatic
    fun loadRewardShareInfo(): DJShareInfo? {
        // Written by RewardShareManager.refreshShareState; empty until a check succeeds.
        val shareJson = ForegroundPrefs.getInstance().getString("share_reward_app_json", "")
        var shareInfo: DJShareInfo? = null
        if (!TextUtils.isEmpty(shareJson)) {
            try {
                // Malformed JSON is printed and treated as missing, leading to the fallback below.
                shareInfo = GsonUtil.fromJson(shareJson, DJShareInfo::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // 说明没有获取到分享配置
        if (shareInfo == null || !isValidShareInfo(shareInfo)) {
            // Also reached when cached JSON parses but fails isValidShareInfo, e.g. one without
            // bitmapUrl.
            shareInfo = DJShareInfo().apply {
                title = "这首歌竟然还有DJ版！"
                subtitleTitle = "快嗨起来！！"
                content = "快嗨起来！！"
                bitmapUrl = "https://img.example/share_logo.png"
                webUrl = ServerUrls.H5Urls.getDownloadUrl()
                inShareType = 4
            }
        }
        return shareInfo
    }

    fun isValidShareInfo(shareInfo: DJShareInfo): Boolean {
        return shareInfo.inShareType == 4 && !shareInfo.title.isNullOrEmpty() && !shareInfo.webUrl.isNullOrEmpty() && !shareInfo.bitmapUrl.isNullOrEmpty()
    }

}
