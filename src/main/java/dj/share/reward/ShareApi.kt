package dj.share.reward

import f.j.d.net.annotation.Kind
import f.j.d.net.bean.HttpResponse2
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

/**
 * All three endpoints take a body of userid and token. reportPlayMusic is Rx; the other two return
 * Call and are executed synchronously by RewardShareManager.
 */
@JvmSuppressWildcards
interface ShareApi {

    @Kind
    @POST("v1/task/share_callback")
    fun reportShareCallback(@Body body: Map<String, Any?>): Call<HttpResponse2<ResponseStatus>>

    /**
     * 上报播放音乐
     */
    @Kind
    @POST("v1/task/play_music")
    fun reportPlayMusic(@Body body: Map<String, Any?>): Observable<HttpResponse2<ResponseStatus>>

    @Kind
    @POST("v1/task/share_check")
    fun checkShare(@Body body: Map<String, Any?>): Call<HttpResponse2<ShareCheckResult>>

}
