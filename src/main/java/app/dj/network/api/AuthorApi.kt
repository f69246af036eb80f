package app.dj.network.api

import f.j.d.net.annotation.Kind
import f.j.d.net.bean.HttpResponse2
import com.zaltatro.dj.data.entity.Musician
import com.zaltatro.dj.data.response.MusicianDJSongListResp
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

/**
 * Paths are relative and resolve against the base URL of the Retrofit instance that creates this.
 */
@JvmSuppressWildcards
interface AuthorApi {

    @Kind
    @POST("v1/author")
    fun getAuthors(@Body requestBody: Map<String, Any>): Observable<HttpResponse2<List<Musician>>>

    //获取关注电台列表
    @Kind
    @POST("v1/author_follow_list")
    fun getFollowedAuthors(@Body reuqestBody: Map<String, Any>): Observable<HttpResponse2<List<Musician>>>

    /**
     * 新增/取消电台关注
     */
    @Kind
    @POST("v1/author_follow")
    fun followAuthor(@Body reuqestBody: Map<String, Any>): Observable<HttpResponse2<Any>>

    /**
     * 获取电台信息
     */
    @Kind
    @POST("v1/author_info")
    fun getAuthorInfo(@Body requestBody: Map<String, Any>): Observable<HttpResponse2<Musician>>

    /**
     * Returns MusicianDJSongListResp rather than HttpResponse2, so ResponseCheckMapper and
     * ResponseCheckOperator cannot be applied.
     */
    @Kind
    @GET("v1/author_song")
    fun getAuthorSongs(
        @Query("author_id")
        authorId: Long, @Query("page")
        page: Int, @Query("pagesize")
        pageSize: Int
    ): Observable<MusicianDJSongListResp>
}
