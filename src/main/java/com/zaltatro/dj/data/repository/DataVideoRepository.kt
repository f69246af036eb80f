/*
 * Sends video list and like requests through one lazily created VideoApi service. Both requests
 * put the current user id and token in a body map. fetchVideoShows unwraps its result with
 * composeNetResult, while likeVideo only applies thread scheduling and returns the raw
 * HttpResponse2.
 */
package com.zaltatro.dj.data.repository

import app.dj.network.ThreadSchedulerTransformer
import app.dj.network.api.VideoApi
import f.j.d.net.bean.HttpResponse2
import app.net.sign.RetrofitHolder
import app.util3.UserSession
import app.util3.composeNetResult
import com.zaltatro.dj.data.entity.VideoShow
import rx.Observable

object DataVideoRepository {
    /**
     * Created on first use through getVideoService().
     */
    private val service: VideoApi by lazy {
        RetrofitHolder.getSecondary().createService(VideoApi::class.java)
    }

    /**
     * 获取视频数据列表
     */
    fun fetchVideoShows(page: Int, pageSize: Int) : Observable<List<VideoShow>> {
        val body = HashMap<String, Any?>().apply {
            put("userid", UserSession.getUserId())
            put("token", UserSession.getToken())
            put("page", page)
            put("pagesize",pageSize)
        }
        return getVideoService().getVideos(body).composeNetResult()
    }

    // 点赞视频
    fun likeVideo(videoId: String?, status: Int): Observable<HttpResponse2<String>> {
        // videoId may be null and is put into the body as is; status is passed through unchanged.
        val body = HashMap<String, Any?>().apply {
            put("userid", UserSession.getUserId())
            put("token", UserSession.getToken())
            put("video_id", videoId)
            put("status", status)
        }
        return getVideoService().likeVideo(body)
            .compose(ThreadSchedulerTransformer())
    }

    fun getVideoService() = service
}
