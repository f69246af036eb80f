/*
 * Lists one HotDJSongInfo's songs as SongItemHolder rows. Each row is given that item and the
 * shared PlayListProvider, so playing any song asks the provider for its queue.
 */
package app.dj.hotlist

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import app.rx.util.sizeOrZero
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.dj.data.response.HotDJSongInfo

class SongSectionAdapter(
    private val iGetPlayList: PlayListProvider,
    private val sourceTag: String?
) : RecyclerView.Adapter<SongItemHolder>() {

    private var songInfo: HotDJSongInfo? = null
    private var songs: List<KGSong>? = null

    /**
     * Replaces the item and its songs together, then redraws every row so that no row keeps the
     * previous item.
     */
    fun setData(songInfo: HotDJSongInfo, data: List<KGSong>) {
        this.songInfo = songInfo
        this.songs = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongItemHolder {
        return SongItemHolder(parent, sourceTag)
    }

    override fun getItemCount(): Int {
        return this.songs.sizeOrZero()
    }

    /**
     * songInfo and the provider are set on every bind, so a recycled holder takes the item current
     * after the last setData.
     */
    override fun onBindViewHolder(holder: SongItemHolder, position: Int) {
        holder.bindSong(songs!![position])
        holder.setSongInfo(songInfo)
        holder.setPlayListProvider(iGetPlayList)
    }

}
