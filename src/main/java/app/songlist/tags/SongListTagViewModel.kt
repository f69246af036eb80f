/*
 * Keeps the song-list tags in a ViewModel-scoped MutableLiveData, so they outlive configuration
 * changes and observers get each new list.
 */
package app.songlist.tags

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.zaltatro.common.entity.SongListTag

class SongListTagViewModel : ViewModel(){

    val songListTags: MutableLiveData<List<SongListTag>> = MutableLiveData()

}
