/*
 * A song row that, on play, first replaces its song list with the queue from its PlayListProvider
 * for its HotDJSongInfo. It then plays the song as SongItemView does.
 */
package app.dj.hotlist

import com.zaltatro.dj.R
import android.view.ViewGroup
import app.song.adapter.SongItemView
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.dj.data.response.HotDJSongInfo

class SongItemHolder(parent: ViewGroup, sourceTag: String?) : SongItemView(
    parent.context,
    R.layout.adapter_hot_song_item_2, parent, sourceTag
) {
    private var playListProvider: PlayListProvider? = null
    private var songInfo: HotDJSongInfo? = null

    fun setPlayListProvider(playListProvider: PlayListProvider?) {
        this.playListProvider = playListProvider
    }

    /**
     * songInfo must be set before play, or the !! throws. When no provider is set, setSongList
     * receives null.
     */
    override fun playSong(song: KGSong) {
        this@SongItemHolder.setSongList(
           playListProvider?.getPlayList(songInfo!!, song)
        )
        super.playSong(song)
    }

    fun setSongInfo(songInfo: HotDJSongInfo?) {
        this.songInfo = songInfo
    }
}
