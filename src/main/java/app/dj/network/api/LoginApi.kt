/*
 * Declares login-related endpoints. These cover fetching an image verification code, sending an
 * SMS code, logging in by SMS code, password or a third-party platform, and querying VIP status.
 * Each path is an absolute URL, so every call ignores the Retrofit base URL. The login calls and
 * getUnionVip return Retrofit Response. Callers therefore get the HTTP status, headers and body
 * even for non-2xx replies, and must check these themselves instead of relying on an error
 * emission. loginByOpenPlat also adds caller-supplied headers through HeaderMap. Bodies are typed
 * Any, so their JSON shape is left to the caller.
 */
package app.dj.network.api

import f.j.d.net.annotation.Kind
import f.j.d.net.bean.DataHttpInfo
import com.google.gson.JsonElement
import com.zaltatro.dj.data.entity.VerifyInfo
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

/**
 *
 * Function: 登录相关接口
 */

interface LoginApi {

    /**
     * An empty named companion object, reachable as LoginApi.LoginApiHolder. It declares no
     * members.
     */
    companion object LoginApiHolder

    /**
     * 获取图形验证码信息
     */
    @GET("http://verifycode.service.musicapp.example/v2/get_img_code_ex")
    fun getImageCode(
        @Query("type") module: String,
        @Query("codetype") codeType: Int,
        @Query("pagesize") size: Int,
        @Query("appid") appId: Int,
        @Query("clienttime") clienttime: Long
    ): Observable<DataHttpInfo<VerifyInfo>>

    /**
     * 发送手机验证码
     */
    @Kind
    @Headers("Content-Type:application/json; charset=UTF-8")
    @POST("https://login.user.musicapp.example/v7/send_mobile_code")
    fun sendMobileCode(@Body body: Any): Observable<DataHttpInfo<Any>>


    //短信验证码登陆

    @Kind
    @Headers("Content-Type:application/json; charset=UTF-8")
    @POST("https://login.user.musicapp.example/v6/login_by_verifycode")
    fun loginByVerifyCode(@Body body: Any):
            Observable<Response<DataHttpInfo<JsonElement>>>


    //密码登录接口

    @Kind
    @Headers("Content-Type:application/json; charset=UTF-8")
    @POST("https://login.user.musicapp.example/v8/login_by_pwd")
    fun loginByPassword(@Body body: Any?):
            Observable<Response<DataHttpInfo<JsonElement>>>


    /**
     * 通过第三方登录接口
     */
    @Kind
    @Headers("Content-Type:application/json; charset=UTF-8")
    @POST("https://login.user.musicapp.example/v6/login_by_openplat")
    fun loginByOpenPlat(
        @HeaderMap headers: Map<String, String>,
        @Body body: Any?
    ): Observable<Response<DataHttpInfo<JsonElement>>>


    //vip状态查询接口
    @Kind
    @GET("https://vip.musicapp.example/v1/get_union_vip")
    fun getUnionVip(
        @Query("userid") userid: Long,
        @Query("busi_type") biz_type: String,
        @Query("token") token: String
    ): Observable<Response<JsonElement>>


}
