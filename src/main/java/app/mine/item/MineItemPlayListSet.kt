/*
 * Pairs a type code with playlists; hasPlaylistNamed needs an exact name match and gives false for
 * an empty list.
 */
package app.mine.item

import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist

data class MineItemPlayListSet(val type: Int, val playlists: List<DJCloudPlaylist>) {
    companion object

    fun hasPlaylistNamed(name: String) = playlists.isNotEmpty() && playlists.any { it.name == name }
}
