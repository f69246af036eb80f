package ugc.api

import rx.Observable
import f.j.d.net.annotation.Kind
import f.j.d.net.bean.HttpResponse2
import com.zaltatro.dj.business.uploadsong.net.UgcShareSongResp
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@JvmSuppressWildcards
interface UgcApi {
    /** 分页获取共享歌曲 */
    @Kind
    @GET("v1/ugc/share")
    fun getSharedSongs(
        @Query("sort") sort: Int,
        @Query("page") page: Int,
        @Query("pagesize") pageSize: Int
    ): Observable<UgcShareSongResp>

    /** 上传共享歌曲 */
    @Kind
    @POST("v1/ugc/upload")
    fun uploadSong(@Body body: Map<String, Any?>): Observable<HttpResponse2<Any>>

    /** 获取共享歌曲列表 */
    @Kind
    @POST("v1/ugc/list")
    fun listSongs(@Body body: Map<String, Any?>): Observable<HttpResponse2<List<UgcSong>>>

    /** 删除共享歌曲 */
    @Kind
    @POST("v1/ugc/del")
    fun deleteSong(@Body body: Map<String, Any?>): Observable<HttpResponse2<Any>>

    /** 收藏共享歌曲 */
    @Kind
    @POST("v1/ugc/collect")
    fun collectSong(@Body body: Map<String, Any?>): Observable<HttpResponse2<Any>>
}
