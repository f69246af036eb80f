/*
 * Shared base for cloud-list operations keyed by a numeric list id, which selects a CloudListType
 * and the per-id Internal cache. applyOptResults and updateVersion both write server results back
 * into that cache, and a cached version moves only when the server's previous version matches it.
 */
package app.cloudlist.request

import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist
import com.zaltatro.dj.business.cloudlist.collect.CloudPlayListManager
import com.zaltatro.dj.business.cloudlist.collect.Internal
import app.playlist.response.PlaylistListResponse
import app.playlist.response.UpdateResponse
import app.util2.ValueUtils

abstract class CloudListBase(val listId: Int) {
    val vars: CloudListType =  CloudListType.fromCode(listId)

    val cache: Internal
        get() = Internal.getInstance(listId)

    fun getVersion(): Int {
        return vars.songLimit
    }

    fun getTotalCount(): Int {
        return vars.totalVersion
    }


    /**
     * Applies server updates to this type's playlists and saves the whole list to the cache;
     * updates whose listId matches no playlist are skipped. Example: local list_ver 5, preListVer
     * 5, listVer 6 gives 6; with local 4 the version stays 4, but count is still overwritten.
     */
    fun applyOptResults(optResult: List<UpdateResponse>) {
        val list = CloudPlayListManager.getInstance()
                .getPlaylistsByType(listId)
        for (update in optResult) {
            list.find { it.listid == update.listId }?.let {
                if (it.list_ver == update.preListVer)
                    it.list_ver = update.listVer
                it.count = update.count
            }
        }
        cache.savePlaylists(list)
    }

    fun updateVersion(totalVer:Int? = null,
                                preTotalVer:Int? = null,
                                list:List<DJCloudPlaylist>? = null) {
        // Without a cached version nothing changes or is saved; otherwise totalVer moves only when
        // preTotalVer equals the current total, and each given playlist updates its ListInfo by
        // listId or is appended as a new one.
        cache.loadCachedVersion()?.let {ver ->
            totalVer?.let {
                val currTotal = ver.totalVer
                if (preTotalVer != null && currTotal == preTotalVer){
                    ver.totalVer = it
                }
            }

            ver.lists.let{ currLists ->
                ValueUtils.nonNullList(list).forEach {
                    (currLists.find { example -> example.listId == it.listid }
                            ?: PlaylistListResponse.ListInfo().apply(currLists::add))
                            .apply {
                                globalCollectionId = it.global_collection_id
                                listId = it.listid
                                status = it.status
                                listVer = it.list_ver
                                type = it.type
                            }
                }
            }

            cache.saveVersion(ver)
        }
    }

    companion object
}
