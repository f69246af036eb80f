/*
 * Lays out one UgcSong row (cover, song and artist names, duration, uploader and a status badge)
 * and wires a row click that opens a simple menu. Only the delete item is reported outward,
 * through listener, which SongListAdapter assigns on each bind.
 */
package app.player.local

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.song.adapter.SongMenuDialogs
import app.ui.recycler.CommonViewHolder
import app.util3.ImageLoadUtil
import com.zaltatro.common.dialog8.ListMoreDialog
import com.zaltatro.dj.R
import com.zaltatro.uilib.widget.textview.KGUITextView
import ugc.api.UgcSong

class SongMoreHolder(ctx: Context, group: ViewGroup?) : CommonViewHolder(
    ctx, R.layout.item_ctl_mine_picked_song, group
) {

    var listener: SongListAdapter.SongSelectListener? = null


    fun bindSong(data: UgcSong, index: Int) {
        val cover = getView2<ImageView>(R.id.iv_cover)
        ImageLoadUtil.loadImageDefault(cover, data.cover)

        setText2(R.id.song_name_tv, data.songName)
        setText2(R.id.artist_name_tv, data.singerName)
        setText2(R.id.duration, data.timeLength)

        setText2(R.id.creator, "" + data.uploader)


        // 按审核状态选择文字与颜色
        val (statusText, color) = when (data.status) {
            -1 -> {
                Pair("", ContextCompat.getColor(context, R.color.color_gray))
            }

            0 -> {
                Pair("", ContextCompat.getColor(context, R.color.color_red))
            }

            1 -> {
                Pair("", ContextCompat.getColor(context, R.color.ct_theme_alpha_30))
            }

            else -> {
                Pair("", ContextCompat.getColor(context, R.color.ctl_yellow_alpha_30))
            }
        }

        getView2<KGUITextView>(R.id.status_tv).apply {
            text = statusText
            setTextColor(color)
            setBorderColor(color)
        }

        // The menu title joins singer and song with a dash, so singer "A" and song "B" give "A-B".
        // listener is read when the item is picked rather than when the row is bound, so with a
        // null listener delete does nothing.
        setItemClickListener {
            val name = data.singerName + "-" + data.songName
            SongMenuDialogs.showSimpleMenu(context, name, data.singerName,
                object : ListMoreDialog.OnMenuItemClickListener {
                    override fun onItemClick(menu: MenuItem, v: View) {
                        if (menu.itemId == R.id.pop_rightmenu_delete) {
                            listener?.onSongSelected(data)
                        }
                    }
                })
        }

    }


}
