/*
 * Retrofit interface with one GET call that fetches DownloadInfo for a bucket and filename. The
 * absolute URL in @GET overrides any base URL, and a fixed routing header is sent. All six
 * parameters go out as query strings, and the caller executes or enqueues the returned Call.
 */
package app.upload

import app.download.model.DownloadInfo
import f.j.d.net.annotation.Kind
import f.j.d.net.bean.DataHttpInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface SongUrlService {

    @Kind
    @GET("https://gateway.example/v3/query_url")
    @Headers("x-router:tracker.example")
    fun querySongUrl(
        @Query("bucket") bucket: String,
        @Query("filename") filename: String,
        @Query("sign") sign: String,
        @Query("pid") pid: Int,
        @Query("serverid") serverId: Int,
        @Query("appid") appId: String
    ): Call<DataHttpInfo<DownloadInfo?>?>?
}
