/*
 * Shows UgcSong items as SongMoreHolder rows. The current listener is handed to the holder on
 * every bind, so a listener assigned later takes effect once rows rebind.
 */
package app.player.local

import android.content.Context
import android.view.ViewGroup
import com.zaltatro.common.widget.AbstractKGRecyclerAdapter
import ugc.api.UgcSong

class SongListAdapter(private val context: Context) :
    AbstractKGRecyclerAdapter<UgcSong, SongMoreHolder>() {


    var listener: SongSelectListener? = null


    override fun onBindViewHolder(vh: SongMoreHolder, i: Int) {
        vh.bindSong(getItem(i), i)
        vh.listener = listener
    }

    override fun onCreateViewHolder(group: ViewGroup, i: Int): SongMoreHolder {

        return SongMoreHolder(context, group)
    }



    /**
     * Called with the row's song when the delete item is picked in that row's menu.
     */
    interface SongSelectListener {
        fun onSongSelected(song: UgcSong)
    }
}
