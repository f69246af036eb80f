/*
 * Binds songs into a multitype list: each row is built on song_item_normal with the shared song
 * list, labelled by the song's hotType and given the singer name as subtitle.
 */
package app.song.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.dj.R
import app.util3.SongJsonParser
import f.j.b.v.log.StringUtils2
import me.drakeet.multitype.ItemViewBinder

class HotTagSongAdapter(
    private var songs: List<KGSong>?,
    private var fromSource: String
) : ItemViewBinder<KGSong, SongItemView>() {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup): SongItemView {
        val itemView = HotSongItemView(layoutInflater, R.layout.song_item_normal, viewGroup, fromSource)
        itemView.setSongList(songs)
        return itemView
    }

    override fun onBindViewHolder(itemView: SongItemView, song: KGSong) {
        // hotType 2 and 3 have their own labels; any other value gets the recommendation label.
        itemView.setSourceTag(when(song.hotType) {
            2 -> "热门"
            3 -> "飙升"
            else -> "个性化推荐"
        })
        itemView.bindSong(song)
        itemView.subtitleView?.run {
            text = SongJsonParser.getSingerDisplayName(song)
            // Runs after the name is set, since truncate is handed the view itself.
            text = StringUtils2.truncate(itemView.subtitleView, 160)
        }
    }

}
