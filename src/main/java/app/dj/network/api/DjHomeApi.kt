/*
 * Declares Retrofit endpoints for the DJ home screen, covering top content, tags, authors, tag
 * audios, mix recommendations, hot songs, albums and daily recommendations. Relative paths resolve
 * against the Retrofit base URL. The album endpoints give absolute URLs, which replace the base
 * URL. Most calls return HttpResponse2 wrappers. getTagCollection, getHot and getTodayRecommend
 * declare other response types, so each caller has to check their errors itself.
 */
package app.dj.network.api

import app.dj.model2.HomePageData
import app.playlist.response.HotSongsHeader
import f.j.d.net.annotation.Hook
import f.j.d.net.annotation.Kind
import f.j.d.net.bean.DataHttpInfo
import f.j.d.net.bean.HttpResponse2
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.zaltatro.common.entity.SongListTag
import com.zaltatro.dj.data.entity.AlbumInfo
import com.zaltatro.dj.data.entity.MixData
import com.zaltatro.dj.data.entity.Musician
import com.zaltatro.dj.data.entity.TodayRecommendData
import com.zaltatro.dj.net.OpenHeaderHook
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

interface DjHomeApi {

    @Kind
    @GET("v1/top_show")
    fun getTopShow(): Observable<HttpResponse2<HomePageData>>

    /**
     * Sets a JSON Content-Type even though a GET sends no body. The result is wrapped in
     * DataHttpInfo, not HttpResponse2.
     */
    @Kind
    @GET("v1/tag_collection")
    @Headers("Content-Type:application/json;charset=utf-8")
    fun getTagCollection(): Observable<DataHttpInfo<List<SongListTag>>>

    /**
     * pagesize is the only parameter, so this call always asks for the first batch.
     */
    @Kind
    @GET("v1/author_index")
    fun getAuthorIndex(@Query("pagesize") pagesize: Int): Observable<HttpResponse2<List<Musician>>>

    /**
     * A POST with every argument in the query string and no body. When tagIds is null, Retrofit
     * leaves the tag_ids parameter out.
     */
    @Kind
    @POST("v1/tag_audios")
    fun getTagAudios(
        @Query("page")
        page: Int, @Query("pagesize")
        pageSize: Int, @Query("sort")
        sort: Int, @Query("tag_ids")
        tagIds: Int?
    ):
            Observable<HttpResponse2<List<JsonObject>>>

    //MIX2.0推荐接口
    @Kind
    @GET("v2/mix_recommand")
    fun getMixRecommend(
        @Query("userid") userid: Long,
        @Query("token") token: String?,
        @Query("page") page: Int,
        @Query("pagesize") pagesize: Int
    ): Observable<HttpResponse2<List<MixData>>>

    /**
     * Returns HotSongsHeader directly, with no response wrapper.
     */
    @Kind
    @GET("v1/hot")
    fun getHot(): Observable<HotSongsHeader>

    /**
     * The absolute URL sends this request to another host. The Hook annotation attaches
     * OpenHeaderHook to it.
     */
    @Kind
    @POST("https://openapi.musicapp.example/kmr/v2/albums")
    @Hook(clz = OpenHeaderHook::class)
    @Headers("Content-Type:application/json; charset=UTF-8")
    fun getAlbums(@Body body: Any?):
            Observable<HttpResponse2<List<AlbumInfo>>>

    /**
     * Goes to a third host without the hook, and returns raw JsonElement items for the caller to
     * parse.
     */
    @Kind
    @Headers("Content-Type:application/json; charset=UTF-8")
    @POST("https://gateway.musicapp.example/kmr.service/v1/album/audio")
    fun getAlbumAudio(@Body body: Any?): Observable<HttpResponse2<List<JsonElement>>>

    /**
     * Sends a body and query parameters together. token may be null, and Retrofit then omits it.
     */
    @Kind
    @POST("v1/recommand")
    fun getTodayRecommend(
        @Body
        body: Any?, @Query("userid")
        userid: Long, @Query("token")
        token: String?, @Query("uuid")
        uuid: String
    ): Observable<TodayRecommendData>

    /**
     * Unlike getAlbums, the body here is non-null.
     */
    @Kind
    @POST("v1/mix_tag_song")
    fun getMixTagSongs(@Body body: Any): Observable<HttpResponse2<List<MixData>>>
}
