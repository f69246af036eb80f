/*
 * Contract for building the queue of songs to play when a song inside a given HotDJSongInfo is
 * clicked.
 */
package app.dj.hotlist

import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.dj.data.response.HotDJSongInfo

interface PlayListProvider {
    fun getPlayList(targetItem: HotDJSongInfo, clickSong: KGSong): List<KGSong>
}
