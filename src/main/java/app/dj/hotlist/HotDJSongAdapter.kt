/*
 * Binds HotDJSongInfo items into HotDJSongsHolder rows. It also serves as the PlayListProvider
 * that each row receives, so a song click can build its queue across all items. Every holder
 * shares one RecycledViewPool and gets the tag from setFromTag. That tag is read only when a
 * holder is created, so set it before rows are built.
 */
package app.dj.hotlist

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.common.widget.AbstractKGRecyclerAdapter
import com.zaltatro.dj.business.recommend.HotDJSongsHolder
import com.zaltatro.dj.data.response.HotDJSongInfo

class HotDJSongAdapter : AbstractKGRecyclerAdapter<HotDJSongInfo, HotDJSongsHolder>(),
    PlayListProvider {

    private val viewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
    private var fromTag: String? = null

    fun setFromTag(tag: String?) {
        this.fromTag = tag
    }

    override fun onBindViewHolder(holder: HotDJSongsHolder, pos: Int) {
        holder.bindData(datas[pos], pos)
    }

    /**
     * Items with a null or empty song list are skipped. The target item adds all its songs only
     * when it equals targetItem and is selected; every other item adds only its first song.
     * Example: items with 3, 0 and 2 songs, where the first is the selected target, give 3 + 1 = 4
     * songs. clickSong is not read.
     */
    override fun getPlayList(targetItem: HotDJSongInfo, clickSong: KGSong): List<KGSong> {
        val songs = arrayListOf<KGSong>()
        this.datas.filter {
            !it.songList.isNullOrEmpty()
        }.forEachIndexed { index, item ->
            if (item == targetItem && item.selected)
                songs.addAll(item.songList!!)
            else
                songs.add(item.songList!![0])
        }
        return songs
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotDJSongsHolder {
        // Each holder gets the shared pool, this adapter as its PlayListProvider, and the current
        // fromTag.
        return HotDJSongsHolder(parent.context, parent, viewPool, this, fromTag)
    }

}
