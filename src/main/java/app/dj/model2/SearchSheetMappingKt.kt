/*
 * Maps a search result sheet to a Playlist, copying its id, name, song count and cover image path.
 */
package app.dj.model2

import com.zaltatro.android.common.entity.Playlist
import com.zaltatro.dj.data.entity.SearchSheet

/**
 * SearchSheet 转 Playlist
 */
fun SearchSheet.toPlayList(): Playlist {
    val list = Playlist(0, 1)
    list.setGlobalCollectionId(gid)
    list.setName(special_name)
    list.setNumOfSongs(song_count)
    list.setListIconPath(img)
    return list
}
