/*
 * Writes each non-null album's sizable_cover onto the song at the same index and returns the same
 * list, changed in place. albumInfos needs at least songs.size entries.
 */
package app.util3

import rx.functions.Func1
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.dj.data.entity.AlbumInfo

internal class AlbumCoverMapper(
    private val songs: List<KGSong>
) : Func1<List<AlbumInfo?>, List<KGSong>> {
    override fun call(albumInfos: List<AlbumInfo?>): List<KGSong> {
        songs.forEachIndexed { index, kgSong ->
            albumInfos[index]?.let { kgSong.coverUrl = it.sizable_cover }
        }
        return songs
    }
}
