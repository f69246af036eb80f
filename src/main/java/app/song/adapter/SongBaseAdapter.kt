/*
 * Binds songs into a multitype list using item_favorite_song rows; each holder is created with the
 * source name and the whole song list, and binding only passes the song to bindSong.
 */
package app.song.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.dj.R
import me.drakeet.multitype.ItemViewBinder

class SongBaseAdapter(private var songs: List<KGSong>?,
                      private var fromSource: String) : ItemViewBinder<KGSong, SongItemView>() {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup): SongItemView {
        val itemView = SongItemView(layoutInflater, R.layout.item_favorite_song, viewGroup, fromSource)
        itemView.setSongList(songs)
        return itemView
    }

    override fun onBindViewHolder(itemView: SongItemView, song: KGSong) {
        itemView.bindSong(song)
    }

}
