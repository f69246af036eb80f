/*
 * Declares DJ search endpoints for the tag list, song search and sheet search. The two searches
 * use absolute URLs on a separate search host and page by query parameters.
 */
package app.dj.network.api

import f.j.d.net.annotation.Kind
import f.j.d.net.bean.HttpResponse2
import com.zaltatro.dj.data.entity.SearchSheetResult
import com.zaltatro.dj.data.entity.SearchSongResult
import com.zaltatro.dj.data.entity.SearchTag
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface SearchApi {

    @Kind
    @GET("v1/search_tag")
    fun getSearchTags(): Observable<HttpResponse2<List<SearchTag>>>

    /**
     * keys is nullable. When it is null, Retrofit drops the keyword parameter, and what the server
     * returns then is up to it.
     */
    @Kind
    @GET("https://djsongsearch.musicapp.example/v1/search/dj_song")
    fun searchSongs(
        @Query("keyword")
        keys: String?,
        @Query("page")
        page: Int,
        @Query("pagesize")
        pageSize: Int,
        @Query("userid")
        userid: Long
    ): Observable<HttpResponse2<SearchSongResult>>


    /**
     * Same parameters as searchSongs, but it returns SearchSheetResult.
     */
    @Kind
    @GET("https://djsongsearch.musicapp.example/v1/search/dj_special")
    fun searchSheets(
        @Query("keyword")
        keys: String?,
        @Query("page")
        page: Int,
        @Query("pagesize")
        pageSize: Int,
        @Query("userid")
        userid: Long
    ): Observable<HttpResponse2<SearchSheetResult>>

}
