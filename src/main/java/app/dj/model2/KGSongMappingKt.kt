/*
 * Extension mappers that copy a KGSong's identifiers into new MatchHashData and TagAlbum objects;
 * only the fields shown are set.
 */
package app.dj.model2

import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.dj.data.entity.MatchHashData
import com.zaltatro.dj.data.entity.TagAlbum

/**
 * KGSong 转 MatchHashData
 */
fun KGSong.toMatchHashData(): MatchHashData {
    val data = MatchHashData()
    data.album_audio_id = mixId
    data.hash = hashValue
    return data
}

/**
 * KGSong 转 TagAlbum
 */
fun KGSong.toTagAlbum(): TagAlbum {
    val tag = TagAlbum()
    tag.album_id = albumId
    return tag
}
