/*
 * Binds songs into a multitype list with HotSongItemView rows on song_item_normal; each holder
 * gets the source name and the whole song list at creation, and binding just calls bindSong
 * without a tag or subtitle.
 */
package app.song.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.dj.R
import me.drakeet.multitype.ItemViewBinder

class SongListAdapter(
    private var songs: List<KGSong>?,
    private var fromSource: String
) : ItemViewBinder<KGSong, SongItemView>() {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup): SongItemView {
        val itemView = HotSongItemView(layoutInflater, R.layout.song_item_normal, viewGroup, fromSource)
        itemView.setSongList(songs)
        return itemView
    }

    override fun onBindViewHolder(itemView: SongItemView, song: KGSong) {
        itemView.bindSong(song)
    }

}
