/*
 * Binds KGSong rows in a multitype list and marks each with its rank. The first three positions
 * show a medal image and the rest show a number. The position comes from the optional Indexer, or
 * else from the holder's adapter position. Every created row gets the binder's songs list as its
 * song list.
 */
package app.dj.model.binder

import com.zaltatro.dj.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.song.adapter.SongItemView
import com.zaltatro.android.common.entity.KGSong

class SongNumberBinder(private var songs: List<KGSong>?, private val fo: String) :
    me.drakeet.multitype.ItemViewBinder<KGSong, SongItemView>() {
    fun getSongs(): List<KGSong>? {
        return this.songs
    }

    private var callback: Indexer? = null

    interface Indexer {
        fun getIndex(kgSong: KGSong): Int
    }

    fun setCallback(indexer: Indexer?) {
        callback = indexer
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SongItemView {
        // Actions are enabled on each row, and the songs list is attached once at creation rather
        // than on every bind.
        var view: SongItemView = SongItemView(inflater, R.layout.song_item, parent, fo)
        view.setActionsEnabled(true)
        view.setSongList(songs)
        return view
    }

    override fun onBindViewHolder(holder: SongItemView, data: KGSong) {
        holder.bindSong(data)
        // Positions 0, 1 and 2 select medals 1, 2 and 3; the number text is hidden for them.
        var position: Int = callback?.getIndex(data) ?: holder.getAdapterPosition()
        if (position < 3) {
            (holder.getView2<View>(R.id.rankImg) as ImageView?)?.setVisibility(View.VISIBLE)
            (holder.getView2<View>(R.id.rankIndicator) as TextView?)?.setVisibility(
                View.GONE
            )
            (holder.getView2<View>(R.id.rankImg) as ImageView?)
                ?.setImageResource(if (position == 0) R.drawable.ic_song_album_1 else if (position == 1) R.drawable.ic_song_album_2 else R.drawable.ic_song_album_3)
        } else {
            (holder.getView2<View>(R.id.rankImg) as ImageView?)?.setVisibility(View.INVISIBLE)
            (holder.getView2<View>(R.id.rankIndicator) as TextView?)?.setVisibility(View.VISIBLE)
            // For ranks past the medals, the number is recomputed from the song's index in songs
            // when that list is set, which overrides the callback. Example: a song at index 4
            // shows 5. A song missing from the list gives -1, which shows 0.
            songs?.let { position = it.indexOf(data) }
            (holder.getView2<View>(R.id.rankIndicator) as TextView?)
                ?.setText(java.lang.String.valueOf(position + 1))
        }
    }
}
