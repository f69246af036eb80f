/*
 * Shows one playlist as a grid cell with title, cover and either a heat count or a playing
 * animation. A click opens SongListDetailFragment through the hosting activity's fragment stack
 * and reports the click with the playlist's special id and name. updatePlayState resets the icon
 * on every bind, so reused cells do not keep a previous playlist's state.
 */
package f.j.d.e.format.grid

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.core.common.statistics.report.StatisticsReporter
import app.stat.event.PageEvent
import app.util.SystemUtils
import app.playback.NumberFormatter
import app.ui.recycler.CommonViewHolder
import app.util3.ImageLoadUtil
import app.util3.ScreenUtil
import com.zaltatro.android.common.entity.Playlist
import com.zaltatro.common.statistics.easytrace.task.ClickTask
import com.zaltatro.dj.R
import com.zaltatro.dj.business.radio.songlist.SongListDetailFragment
import com.zaltatro.dj.main.KGDJBaseFragmentActivity
import kotlin.math.roundToInt

class PlaylistGridHolder(parent: ViewGroup, val source: String)
    : CommonViewHolder(parent.context, R.layout.layout_dj_home_playlist_grid_item, parent) {

    private val selectedPosition = -1

    init {
        // Same width formula as the channel grid but without the 10 dp reduction: a 1080 px screen
        // at density 3 gives an image height of 285 px.
        val itemWidth = ((ScreenUtil.getScreenWidth(parent.context) - ScreenUtil.dpToPx(parent.context, 75f)) / 3).toFloat()
        val albumHeight = itemWidth.roundToInt()
        getView2<ImageView>(R.id.grid_item_image).layoutParams.height = albumHeight
    }

    fun isSelected(playlist: Playlist): Boolean {
        return getAdapterPosition() == selectedPosition
    }

    fun bindPlaylist(songList: Playlist) {
        setText2(R.id.grid_item_title_tv, songList.name)

        val iconUrl = SystemUtils.replaceSizePlaceholder(itemView.context, songList.listIconPath,
                2, false)
        ImageLoadUtil.loadImageDefault(getView2<ImageView>(R.id.grid_item_image), iconUrl)

        // selectedPosition is fixed at -1, so the playing state shows only while getAdapterPosition()
        // returns -1; otherwise the heat count shows.
        updatePlayState(isSelected(songList), songList)

        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The safe casts make navigation a no-op when the context is not a
                // KGDJBaseFragmentActivity or it has no fragmentStackManager; the click report
                // below still runs.
                view.context.let { context ->
                    (context as? KGDJBaseFragmentActivity)?.fragmentStackManager?.let {
                        // 创建一个 Fragment 来展示列表上的歌曲
                        SongListDetailFragment.startFragment(it, source, 1, songList)
                    }
                }
                val bundle = Bundle()
                // The playlist is put under PLAY_LIST as a Parcelable and the source 1 under
                // PLAY_LIST_SOURCE, the keys handed to the fragment.
                bundle.putParcelable("PLAY_LIST", songList)
                bundle.putInt("PLAY_LIST_SOURCE", 1)
                view.context.let {
                    (it as? KGDJBaseFragmentActivity)?.fragmentStackManager?.showFragment(null, SongListDetailFragment::class.java,
                            bundle, true, false, false, false)
                }

                StatisticsReporter.report(ClickTask(PageEvent.PLAYLIST_CLICK)
                        .setSpecial_id("${songList.specialId}")
                        .setSpecial_name(songList.name))
            }
        })
    }

    fun updatePlayState(isPlaying: Boolean, playlist: Playlist) {
        val ivPlaying = getView2<ImageView>(R.id.grid_item_iv_hot)
        val tvHot = getView2<TextView>(R.id.grid_item_tv_hot)

        // Stops an animation left from an earlier bind before the icon is replaced.
        if (ivPlaying.drawable is AnimationDrawable) {
            (ivPlaying.drawable as AnimationDrawable).stop()
        }

        if (isPlaying) {
            val drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.anim_playing_list_item, null) as AnimationDrawable
            ivPlaying.setImageDrawable(drawable)
            drawable.start()
            tvHot.text = "正在播放"
        } else {
            ivPlaying.setImageResource(R.drawable.dj_frag_select_icon)
            // E.g. a heat of 25000 shows as 2.5万 and 800 shows as 800.
            tvHot.text = "${NumberFormatter.formatCount(playlist.heat)}"
        }
    }
}
