/*
 * Declares the video endpoints for fetching videos, liking one and getting player videos.
 */
package app.dj.network.api

import f.j.d.net.annotation.Kind
import f.j.d.net.bean.HttpResponse2
import app.video.cache.VideoItem
import com.zaltatro.dj.data.entity.VideoShow
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import rx.Observable

/**
 *
 * Function: 视频模块相关api
 */

interface VideoApi {


    @Kind
    @POST("v1/video")
    fun getVideos(@Body body: Any?): Observable<HttpResponse2<List<VideoShow>>>

    /**
     * The result data is a String.
     */
    @Kind
    @POST("v1/video_like")
    fun likeVideo(@Body body: Any): Observable<HttpResponse2<String>>

    /**
     * Returns a Retrofit Call rather than an Observable, so the caller must execute or enqueue it.
     */
    @Kind
    @GET("v1/player_video")
    fun getPlayerVideo(): Call<HttpResponse2<List<VideoItem>>>

}
