/*
 * Shows a bottom dialog holding a single report item for a musician, video, chat group or chat
 * member. It also sends report statistics for songs, playlists and chat-room messages directly,
 * without a menu. Each share method picks a title and hands showShareMenu a private listener bound
 * to the object and the caller's context. Tapping the item sends an AbsFunctionTask and shows the
 * same success toast. The direct song and playlist reports go through StatisticsReporter.report,
 * while the chat-room report and every listener use reportNow.
 */
package app.song.tags

import android.content.Context
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.ui.dialog.BottomMenuDialog
import app.util.MenuUtils
import app.util.ToastUtils
import app.util3.SongJsonParser
import app.util3.UserSession
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.android.common.entity.Playlist
import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember
import com.zaltatro.android.priribex.kuqunchat.entities.KunQunChatGroupInfo
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.dj.R
import com.zaltatro.dj.data.entity.Musician
import com.zaltatro.dj.data.entity.VideoShow

/**
 * 底部菜单展示及相关统计上报。
 */
object ShareMenuHelper {

    /**
     * 上报歌曲统计并提示
     */
    fun reportSongShare(context: Context, kgSong: KGSong, fo: String) {
        // svar1 carries the mix id, svar2 the track name and svar3 the singer name from
        // SongJsonParser, with fo passed through as fo1.
        val task = AbsFunctionTask(PageEvent.SONG_REPORT)
            .setSvar1(kgSong.mixId.toString())
            .setSvar2(kgSong.trackName)
            .setSvar3(SongJsonParser.getSingerDisplayName(kgSong))
            .setFo1(fo)
        StatisticsReporter.report(task)
        ToastUtils.showShortRes(context, R.string.str_report_success_tip)
    }

    /**
     * 上报歌单统计并提示
     */
    fun reportPlaylistShare(context: Context, playlist: Playlist, fo: String) {
        // svar1 is the playlist's global collection id and svar2 is its name.
        val task = AbsFunctionTask(PageEvent.PLAYLIST_REPORT)
            .setSvar1(playlist.globalCollectionId)
            .setSvar2(playlist.name)
            .setFo1(fo)
        StatisticsReporter.report(task)
        ToastUtils.showShortRes(context, R.string.str_report_success_tip)
    }

    /**
     * 展示音乐人菜单
     */
    fun shareMusician(context: Context, musician: Musician, fo: String) {
        val title: String = musician.authorName
        // The subtitle is empty, so showShareMenu hides it; the same holds for every caller in
        // this file.
        showShareMenu(context, title, "",
                MusicianShareListener(musician, fo, context))
    }

    /**
     * 展示视频菜单
     */
    fun shareVideo(context: Context, video: VideoShow, fo: String) {
        // A null video title becomes an empty dialog title.
        val title = video.title ?: ""
        showShareMenu(context, title, "",
                VideoShareListener(video, fo, context))
    }

    /**
     * 上报聊天室消息统计并提示
     */
    fun reportChatRoomShare(context: Context, roomId: Long, msg: String) {
        // The message text goes in svar1 and the room id in svar2, with a fixed fo1 instead of a
        // caller-supplied one.
        val task = AbsFunctionTask(PageEvent.CHAT_REPORT)
            .setSvar1(msg)
            .setSvar2(roomId.toString())
            .setFo1("聊天\\唱聊室详情页")
        StatisticsReporter.reportNow(task)
        ToastUtils.showShortRes(context, R.string.str_report_success_tip)
    }

    /**
     * 展示聊天群菜单
     */
    fun shareGroupChat(context: Context, groupInfo: KunQunChatGroupInfo) {
        val name: String = groupInfo.groupName
        showShareMenu(context, name, "",
                ChatGroupShareListener(groupInfo, context))
    }

    /**
     * 展示聊天成员菜单
     */
    fun shareGroupMember(context: Context, pririBexMember: PririBexMember) {
        // Prefers the nickname, then the name, and otherwise uses an empty title, so a member with
        // an empty nickname but a set name shows that name.
        val name: String = when {
            !TextUtils.isEmpty(pririBexMember.nickName) -> pririBexMember.nickName
            !TextUtils.isEmpty(pririBexMember.name) -> pririBexMember.name
            else -> ""
        }
        showShareMenu(context, name, "",
                ChatMemberShareListener(pririBexMember, context))
    }

    // ---- 通用菜单构建 ----

    fun showShareMenu(context: Context, title: String, subtitle: String,
                      listener: BottomMenuDialog.OnMenuItemClickListener) {
        val adapter = BottomMenuDialog.MenuAdapter(listener)
        val menu = MenuUtils.createMenu(context)
        // Only the report item is added, so any click a listener receives is a report, and the
        // listeners never inspect item.
        menu.add(0, R.id.pop_rightmenu_report, 0, R.string.pop_rightmenu_report)
                .setIcon(R.drawable.list_more_icon_report)
        adapter.setMenu(menu)

        val dialog = BottomMenuDialog(context)
        dialog.setTitle4(title)
        // The subtitle row is shown only for a non-empty subtitle.
        dialog.setSubtitleVisible(!TextUtils.isEmpty(subtitle))
        dialog.setSubtitle(subtitle)
        dialog.setMenuAdapter(adapter)
        dialog.show()
    }

    // ---- 内部监听器 ----

    private class MusicianShareListener(
            private val musician: Musician,
            private val fo: String,
            private val context: Context
    ) : BottomMenuDialog.OnMenuItemClickListener {
        /**
         * Reports the musician's author id and name under SONG_TAB_REPORT, with the fo given to
         * shareMusician.
         */
        override fun onItemClick(item: MenuItem, view: View) {
            val task = AbsFunctionTask(PageEvent.SONG_TAB_REPORT)
                .setSvar1(musician.authorId.toString())
                .setSvar2(musician.authorName)
                .setFo1(fo)
            StatisticsReporter.reportNow(task)
            ToastUtils.showShortRes(context, R.string.str_report_success_tip)
        }
    }

    private class VideoShareListener(
            private val video: VideoShow,
            private val fo: String,
            private val context: Context
    ) : BottomMenuDialog.OnMenuItemClickListener {
        override fun onItemClick(item: MenuItem, view: View) {
            // Reports the video id and title, with the fo given to shareVideo.
            val task = AbsFunctionTask(PageEvent.VIDEO_REPORT)
                .setSvar1(video.video_id)
                .setSvar2(video.title)
                .setFo1(fo)
            StatisticsReporter.reportNow(task)
            ToastUtils.showShortRes(context, R.string.str_report_success_tip)
        }
    }

    private class ChatGroupShareListener(
            private val groupInfo: KunQunChatGroupInfo,
            private val context: Context
    ) : BottomMenuDialog.OnMenuItemClickListener {
        override fun onItemClick(item: MenuItem, view: View) {
            // svar1 is the group's member count as text, so 42 becomes "42", and svar2 is the
            // group name.
            val task = AbsFunctionTask(PageEvent.ROOM_REPORT)
                .setSvar1(groupInfo.getMemberCount().toString())
                .setSvar2(groupInfo.groupName)
                .setFo1("聊天\\唱聊室详情页")
            StatisticsReporter.reportNow(task)
            ToastUtils.showShortRes(context, R.string.str_report_success_tip)
        }
    }

    private class ChatMemberShareListener(
            private val member: PririBexMember,
            private val context: Context
    ) : BottomMenuDialog.OnMenuItemClickListener {
        override fun onItemClick(item: MenuItem, view: View) {
            // svar1 is the reported member's user id and svar2 is the logged-in user's id from
            // UserSession.
            val task = AbsFunctionTask(PageEvent.USER_REPORT)
                .setSvar1(member.getUserId().toString())
                .setSvar2(UserSession.getUserId().toString())
                .setFo1("聊天\\唱聊室详情页")
            StatisticsReporter.reportNow(task)
            ToastUtils.showShortRes(context, R.string.str_report_success_tip)
        }
    }
}
