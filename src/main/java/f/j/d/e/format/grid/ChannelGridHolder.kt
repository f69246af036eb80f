/*
 * Shows one radio channel as a grid cell and toggles playback on click. init sizes the image from
 * the screen width, bindChannel sets name, cover and click handler, and updatePlayState swaps the
 * play icon for a playing animation. A click reports the channel, then either pauses or clears the
 * current radio channel, or starts the channel's songs with an initiator carrying pagePath, so
 * setPagePath should be called before clicks.
 */
package f.j.d.e.format.grid

import android.graphics.drawable.AnimationDrawable
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.core.common.statistics.report.StatisticsReporter
import app.stat.event.PageEvent
import app.util.NetworkUtils
import app.util.SystemUtils
import app.util.ToastUtils
import app.util2.ValueUtils
import app.ui.recycler.CommonViewHolder
import app.util3.DensityUtil
import app.util3.ImageLoadUtil
import app.util3.ScreenUtil
import app.view.util.setVisible
import app.music.fee.filter.DJFeeFilterUtils
import app.dravalor.MusicWrapperFactory
import com.zaltatro.android.common.activity.AbsBaseActivity
import com.zaltatro.android.common.entity.Channel
import com.zaltatro.common.player.manager.Initiator
import com.zaltatro.common.statistics.easytrace.task.ClickTask
import com.zaltatro.dj.R
import com.zaltatro.framework.service.PlaybackServiceUtil
import kotlin.math.roundToInt

class ChannelGridHolder(parent: ViewGroup) : CommonViewHolder(parent.context, R.layout.layout_channel_grid_item, parent) {
    private var pagePath: String = ""

    init {
        // E.g. a 1080 px screen at density 3 gives (1080 - 225) / 3 = 285 px per item, and the
        // image is 285 - 30 = 255 px high.
        val itemWidth = ((ScreenUtil.getScreenWidth(parent.context) - ScreenUtil.dpToPx(parent.context, 75f)) / 3).toFloat()
        val albumHeight = itemWidth.roundToInt() - DensityUtil.dipToPx(parent.context, 10f)
        getView2<ImageView>(R.id.grid_item_image).layoutParams.height = albumHeight
    }

    fun bindChannel(channel: Channel) {
        itemView.tag = channel
        setText2(R.id.grid_item_fm_name_tv, channel.fmName)

        val imageUrl = SystemUtils.replaceSizePlaceholder(itemView.context, channel.imgUrl, 2, false)
        ImageLoadUtil.loadImageDefault(getView2<ImageView>(R.id.grid_item_image), imageUrl)

        setItemClickListener(View.OnClickListener {
            playChannel(it, channel)
        })
    }

    fun setPagePath(path: String) {
        pagePath = path
    }

    fun updatePlayState(isPlaying: Boolean) {
        val ivPlay = getView2<ImageView>(R.id.fm_item_iv_play)
        val ivPlaying = getView2<ImageView>(R.id.fm_item_iv_playing)
        val vPlayingLight = getView2<View>(R.id.fm_item_playing_light)

        vPlayingLight.setVisible(isPlaying)
        ivPlay.setVisible(!isPlaying)

        // Stops any running animation first so a rebound cell that is no longer playing stops
        // animating.
        if (ivPlaying.drawable is AnimationDrawable) {
            (ivPlaying.drawable as AnimationDrawable).stop()
        }

        if (isPlaying) {
            val drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.anim_playing_list_item, null) as AnimationDrawable
            ivPlaying.setImageDrawable(drawable)
            drawable.start()
        }
    }

    private fun playChannel(view: View, channel: Channel) {
        StatisticsReporter.report(ClickTask(PageEvent.RADIO_CLICK)
            .setAlbum_id(channel.fmId.toString())
            .setAlbum_name(channel.fmName))

        // Clicking the channel already loaded in radio mode is a toggle: pause while playing or
        // buffering, otherwise clear the playlist, with no network check.
        if (PlaybackServiceUtil.getPlaybackIndex() == channel.fmId && PlaybackServiceUtil.isRadioMode()) {
            if (PlaybackServiceUtil.isPlayingNow() || PlaybackServiceUtil.isBufferingNow()) {
                PlaybackServiceUtil.pause()
            } else {
                PlaybackServiceUtil.clearPlayList()
            }
            return
        }

        if (!NetworkUtils.isNetworkConnected(view.context)) {
            ToastUtils.showShortRes(view.context, R.string.common_tip_no_internet)
            return
        }

        val audios = DJFeeFilterUtils.filter(ValueUtils.nonNullList(channel.audios))
        // Null audios count as empty, which shows the unsupported toast instead of playing.
        if (audios.isEmpty()) {
            ToastUtils.postShortText(context, "歌曲暂不支持播放等功能")
        } else {
            val songs = ValueUtils.nonNullList(channel.audios).toTypedArray()
            // Page path and channel name are joined by one backslash, e.g. home and Chill give
            // home\Chill.
            val initiator = Initiator.espCreate(1024L).carryPagePath("$pagePath\\${channel.fmName}")
            PlaybackServiceUtil.setChannel(channel, initiator)
            val wrappers = MusicWrapperFactory.wrapSongs(songs, initiator)
            // Playback starts at position 0 tied to the channel id; the context must be an
            // AbsBaseActivity for its default dialog, or the cast throws.
            PlaybackServiceUtil.playWrappersFromPosition(wrappers, 0, channel.fmId, -4,
                    false, (context as AbsBaseActivity).defaultDialog)
        }
    }
}
