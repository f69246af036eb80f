/*
 * Runs sheet, song and tag searches against a lazily created SearchApi service and unwraps each
 * response with composeNetResult. The two keyword searches also send the current UserSession user
 * id. They then turn the unwrapped result into a plain list through a stateless Func1 object. Tags
 * come back without any mapping.
 */
package com.zaltatro.dj.data.repository

import app.dj.model2.toKgSong
import app.dj.network.api.SearchApi
import app.net.sign.RetrofitHolder
import app.util3.UserSession
import app.util3.composeNetResult
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.dj.data.entity.SearchSheet
import com.zaltatro.dj.data.entity.SearchSheetResult
import com.zaltatro.dj.data.entity.SearchSongResult
import com.zaltatro.dj.data.entity.SearchTag
import rx.Observable
import rx.functions.Func1

object DataSearchRepository {
    private val mServer: SearchApi by lazy {
        RetrofitHolder
            .getPrimary()
            .createService(SearchApi::class.java)
    }

    fun searchSheet(
        keyword: String?,
        page: Int,
        pageSize: Int
    ): Observable<List<SearchSheet>> {
        // The user id is read each time the method is called, not stored in the repository.
        return (
            mServer.searchSheets(
                keyword,
                page,
                pageSize,
                UserSession.getUserId()
            )
        ).composeNetResult()
            .map(SearchSheetMapper)
    }

    fun searchSong(
        keyword: String?,
        page: Int,
        pageSize: Int
    ): Observable<List<KGSong>> {
        return (
            mServer.searchSongs(
                keyword,
                page,
                pageSize,
                UserSession.getUserId()
            )
        ).composeNetResult().map(SearchSongMapper)
    }

    fun searchTags(): Observable<List<SearchTag>> {
        return mServer.getSearchTags().composeNetResult()
    }

    object SearchSheetMapper : Func1<SearchSheetResult, List<SearchSheet>> {
        override fun call(result: SearchSheetResult): List<SearchSheet> {
            // Hands back result.lists directly, without copying it.
            return result.lists
        }
    }

    object SearchSongMapper : Func1<SearchSongResult, List<KGSong>> {
        override fun call(result: SearchSongResult): List<KGSong> {
            // A null lists gives an empty list; otherwise each entry is converted by toKgSong in
            // order, so three results yield three KGSong values.
            return result.lists?.map {
                it.toKgSong()
            } ?: emptyList()
        }
    }
}
