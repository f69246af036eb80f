package app.dj.home.rank

import com.zaltatro.android.common.entity.Playlist
import com.zaltatro.dj.business.home.binder.MixSheet

/**
 * MixSheet 转 Playlist, like a searched sheet: the global collection id, name, song count and cover,
 * with the sheet's id, intro and creator.
 */
fun MixSheet.toPlayList(): Playlist {
    val list = Playlist(0, 1)
    list.setGlobalCollectionId(global_collection_id)
    list.setName(specialname)
    list.setNumOfSongs(songcount)
    list.setListIconPath(imgurl)
    list.setSpecialId(specialid ?: 0)
    list.setListIntro(intro)
    list.setCreateUserName(nickname)
    list.setCreateUserId(suid)
    list.setUserAvatar(user_avatar)
    return list
}
