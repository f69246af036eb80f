/*
 * Binds KGSong items to SongItemHolder rows in a multitype list. onCreateViewHolder copies songs,
 * playlist and showTags into each new holder once, so changing those properties later only affects
 * holders created afterwards.
 */
package app.player.local

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.android.common.entity.Playlist
import me.drakeet.multitype.ItemViewBinder

open class SongAdapter(private val songs: List<KGSong>?, private val onItemClick: ((KGSong) -> Unit)?) :
    ItemViewBinder<KGSong, SongItemHolder>() {

    var showTags = false

    var playlist: Playlist? = null


    /**
     * Each bind replaces the row's click listener with one that captures this song. When
     * onItemClick is null, clicks do nothing.
     */
    override fun onBindViewHolder(holder: SongItemHolder, song: KGSong) {
        holder.bindSong(song)
        holder.setItemClickListener {
            onItemClick?.invoke(song)
        }

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SongItemHolder {
        return SongItemHolder(parent.context, parent).apply {
            // A null songs list leaves the holder's own songList in place.
            songList = songs ?: songList
            playlist = this@SongAdapter.playlist
            mineMode = showTags
        }
    }
}
