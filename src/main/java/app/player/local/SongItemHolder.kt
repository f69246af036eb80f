/*
 * Row holder for a KGSong that adds a more-menu, a playback gate and a status badge to
 * SongItemView. SongAdapter sets mineMode and playlist right after construction. bindSong then
 * stores the bound song in song2 and lays out the row, and the menu handlers read both values. The
 * badge and title dimming depend on the playlist's listSource, and playback is refused for approve
 * states -1 and -2.
 */
package app.player.local

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import app.cloudlist.request.PlaylistDeleteHelper
import app.player.scan.UgcSongManager
import app.song.adapter.SongItemView
import app.song.adapter.SongMenuDialogs
import app.song.tags.ShareMenuHelper
import app.util.MenuFactory
import app.rx.check.Preconditions
import app.util.ToastUtils
import app.view.util.setVisible
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.android.common.entity.Playlist
import com.zaltatro.common.dialog8.ListMoreDialog
import com.zaltatro.dj.R
import com.zaltatro.uilib.widget.textview.KGUITextView

class SongItemHolder(context: Context, parent: ViewGroup) :
    SongItemView(context, R.layout.item_ctl_mine_picked_song, parent) {

    /**
     * Last song passed to bindSong. The add-to handler reads this value, not the song argument
     * given to showMoreMenu.
     */
    private var song2: KGSong? = null

    /**
     * When true, the more-menu offers delete and report; otherwise it offers favourite and report.
     */
    var mineMode = false

    var playlist: Playlist? = null


    override fun showMoreMenu(song: KGSong?) {
        val menu = if (mineMode) {
            MenuFactory.createDeleteReportMenu(context)
        } else {
            MenuFactory.createFavReportMenu(context)
        }
        // moreDialog is assigned before show() is called, so the add-to handler can dismiss it.
        moreDialog = SongMenuDialogs.showMenu(
            context,
            song,
            menu,
            object : ListMoreDialog.OnMenuItemClickListener {
                override fun onItemClick(menuItem: MenuItem, v: View) {
                    //添加歌曲到列表
                    if (menuItem.itemId == R.id.pop_rightmenu_addto) {
                        // The menu is dismissed before the song is handed to UgcSongManager.
                        moreDialog.dismiss()
                        UgcSongManager
                            .addSongs(
                                context,
                                listOf(song2!!),
                                true,
                                pagePath
                            )
                    } else if (menuItem.itemId == R.id.pop_rightmenu_delete) { //删除
                        // Delete works through the playlist this holder was given. The playlist is
                        // checked with Preconditions and then dereferenced with !!.
                        Preconditions.checkNotNull(playlist)
                        PlaylistDeleteHelper.showDeleteSongDialog(song, playlist!!, context)
                    } else if (menuItem.itemId == R.id.pop_rightmenu_report) {
                        ShareMenuHelper.reportSongShare(context, song!!, pagePath)
                    }
                }
            }
        )
        moreDialog.show()
    }


    override fun playSong(kGSong: KGSong) {
        val approveState = kGSong.kgSongExtra.ugcApproveState
        // For approve states -1 and -2 this shows a toast and returns before super.playSong, so
        // the base playback never starts.
        if (approveState == -1 || approveState == -2) {
            ToastUtils.postShortText(
                context,
                "" + (if (approveState == -1) "" else "") + "，暂不支持播放等功能"
            )
            return
        }
        super.playSong(kGSong)
    }

    override fun bindSong(kgSong: KGSong) {
        super.bindSong(kgSong)
        song2 = kgSong
        val statusTextView = getView2<KGUITextView>(R.id.status_tv)
        // Only a playlist whose listSource is 10003 gets the status badge. Any other source, or a
        // null playlist, takes the uploader branch below.
        if (playlist?.listSource == 10003) {
            // 按审核状态选择文字与颜色
            val (statusText, color) = when (kgSong.kgSongExtra.ugcApproveState) {
                -2 -> {
                    Pair("", ContextCompat.getColor(context, R.color.color_red))
                }

                -1 -> {
                    Pair("", ContextCompat.getColor(context, R.color.color_gray))
                }

                1 -> {
                    Pair("", ContextCompat.getColor(context, R.color.ct_theme_alpha_30))
                }

                else -> {
                    Pair("", ContextCompat.getColor(context, R.color.ctl_yellow_alpha_30))
                }
            }

            statusTextView.apply {
                text = statusText
                setTextColor(color)
                setBorderColor(color)
            }
            statusTextView.setVisible(true)

            // Negative states dim the title to half opacity and other states restore full opacity,
            // because a reused holder may still carry an earlier alpha.
            if (kgSong.kgSongExtra.ugcApproveState < 0) {
                titleView.alpha = 0.5f
            } else {
                titleView.alpha = 1f
            }

            //不显示创建者
            setVisible(R.id.time_tv, false)
            setVisible(R.id.creator, false)
        } else {
            statusTextView.setVisible(false)
            //显示上传者信息
            val showUploader =
                !kgSong.musicalUploader.isNullOrEmpty()
            setText2(R.id.creator, "" + kgSong.musicalUploader)
            setVisible(R.id.time_tv, showUploader)
            setVisible(R.id.creator, showUploader)
        }
    }
}
