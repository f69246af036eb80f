/*
 * Binds MixStation items into list rows for the multitype library. onCreateViewHolder inflates the
 * station row and gives the optional click listener to a StationViewHolder, and onBindViewHolder
 * passes the item to its bind. bind fills the name, description and a cover loaded at size 240,
 * sends row clicks to the listener with the bound station, then converts the station to a Channel
 * to draw its play state. That state is read live from PlaybackServiceUtil, so the row shows
 * playback as of the last bind or updatePlayState call.
 */
package app.dj.home.rank

import android.graphics.drawable.AnimationDrawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util3.ImageLoadUtil
import app.view.util.setVisible
import com.zaltatro.android.common.entity.Channel
import com.zaltatro.dj.R
import com.zaltatro.dj.business.home.binder.MixStation
import com.zaltatro.framework.service.PlaybackServiceUtil
import com.zaltatro.uilib.widget.imageview.KGUIImageView
import com.zaltatro.uilib.widget.layout.framelayout.KGUIFrameLayout

class MixStationAdapter(private val listener: OnStationClickListener?) :
    me.drakeet.multitype.ItemViewBinder<MixStation,MixStationAdapter.StationViewHolder>() {

    interface OnStationClickListener{
        fun onStationClick(mixStation: MixStation)
    }

    override fun onBindViewHolder(holder: StationViewHolder, item: MixStation) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): StationViewHolder {
        val itemView = inflater.inflate(R.layout.item_mix_station,parent,false)
        return StationViewHolder(itemView, listener)
    }

    /**
     * Looks up its views once, when it is constructed. The four views fetched with !! must exist
     * in item_mix_station or construction throws. The play-state icon may be missing, and every
     * use of it is null-safe.
     */
    class StationViewHolder(itemView: View,val listener: OnStationClickListener?): RecyclerView.ViewHolder(itemView){
        val coverView: KGUIImageView = itemView.findViewById<KGUIImageView>(R.id.item_station_cover)!!
        val nameText: TextView = itemView.findViewById<TextView>(R.id.item_station_name)!!
        val descText: TextView = itemView.findViewById<TextView>(R.id.item_station_desc)!!
        val playStateIcon: ImageView? = itemView.findViewById(R.id.iv_play_state)
        val playStateMask: KGUIFrameLayout = itemView.findViewById<KGUIFrameLayout>(R.id.item_play_state_mask)!!

        fun bind(mixStation: MixStation){
            nameText.text = mixStation.fmname
            descText.text = mixStation.description
            ImageLoadUtil.loadImageSized(coverView, mixStation.imgurl, 240)
            // Set again on every bind so a recycled row reports the station it shows now, not the
            // one it was first bound to.
            itemView.setOnClickListener { listener?.onStationClick(mixStation) }
            updatePlayState(mixStation.toChannel())
        }

        fun updatePlayState(channel: Channel) {
            when {
                // Only the playing state shows the animated icon and the mask. Idle, loading and
                // starting all take the else branch and look the same.
                computePlayState(channel) == PLAY_STATE_PLAYING -> {
                    // The resource is set first so the cast below sees this drawable. The
                    // animation starts only if that drawable is an AnimationDrawable; otherwise
                    // the icon stays still.
                    playStateIcon?.setImageResource(R.drawable.player_state_icon)

                    (playStateIcon?.drawable as? AnimationDrawable)?.start()
                    playStateMask.setVisible(true)
                }
                else -> {
                    (playStateIcon?.drawable as? AnimationDrawable)?.stop()
                    playStateMask.setVisible(false)
                }
            }
        }

        // Only the channel that is currently playing in radio mode gets a non-idle state.
        fun computePlayState(channel: Channel?): Int {
            // With a channel fmId of 7, a playback index of 7 and radio mode on, a player that is
            // not playing but is buffering gives PLAY_STATE_LOADING. A different index, or radio
            // mode off, gives PLAY_STATE_IDLE even while playing.
            return if (PlaybackServiceUtil.getPlaybackIndex() == channel?.fmId && PlaybackServiceUtil.isRadioMode()) {
                if (PlaybackServiceUtil.isPlayingNow()) {
                    PLAY_STATE_PLAYING
                } else {
                    if (PlaybackServiceUtil.isBufferingNow()) PLAY_STATE_LOADING else PLAY_STATE_STARTING
                }
            } else {
                PLAY_STATE_IDLE
            }
        }
    }

    /**
     * The play states that computePlayState returns. The code only needs them to be distinct,
     * since updatePlayState compares only against PLAY_STATE_PLAYING.
     */
    companion object{
        val PLAY_STATE_IDLE = 0
        val PLAY_STATE_PLAYING = 1
        val PLAY_STATE_LOADING = 2
        val PLAY_STATE_STARTING = 3
    }
}
