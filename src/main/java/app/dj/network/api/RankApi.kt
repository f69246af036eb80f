/*
 * Declares the ranking endpoints. One reads rank volume data by query parameters, and one posts a
 * body to fetch ranked songs with their play counts. Both use absolute URLs and return
 * HttpResponse2 wrappers.
 */
package app.dj.network.api

import f.j.d.net.annotation.Hook
import f.j.d.net.annotation.Kind
import f.j.d.net.bean.HttpResponse2
import com.zaltatro.dj.data.entity.RankSongData
import com.zaltatro.dj.data.entity.RankVol
import com.zaltatro.dj.net.OpenHeaderHook
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

/**
 *
 * Function: 播放次数排行榜api
 */

interface RankApi {

    /**
     * An empty named companion object, reachable as RankApi.RankApiHolder.
     */
    companion object RankApiHolder

    /**
     * Every parameter is required. plat is a non-null String, and the rest are Ints.
     */
    @Kind
    @GET("https://gateway.musicapp.example/mobileservice/api/v5/rank/vol")
    fun getRankVol(
        @Query("plat") plat: String,   //平台
        @Query("ranktype") rankType: Int,  //排行类型
        @Query("rankid") rankId: Int,   //榜单分类ID
        @Query("type") type: Int
    ): Observable<HttpResponse2<RankVol>>

    /**
     * 获取排行榜播放次数数据
     */
    @Kind
    @Headers("Content-Type:application/json; charset=UTF-8")
    @POST("https://gateway.musicapp.example/openapi/kmr/v2/rank/audio")
    @Hook(clz = OpenHeaderHook::class)
    fun getRankSongs(@Body body: Any?): Observable<HttpResponse2<RankSongData>>
}
