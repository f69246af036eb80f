package app.util3

import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.dj.data.entity.AlbumInfo

internal class AlbumCoverMapper(
    private val songs: List<KGSong>
) : k.n.n<List<AlbumInfo?>, List<KGSong>> {
    override fun call(albumInfos: List<AlbumInfo?>): List<KGSong> {
        songs.forEachIndexed { index, kgSong ->
            albumInfos[index]?.let { kgSong.coverUrl = it.sizable_cover }
        }
        return songs
    }
}
