/*
 * Builds login-related requests and returns them as RxJava Observables, all sent through one
 * LoginApi service created on first use. Each method gathers its parameters from
 * AuthRequest.LoginRequest, an AuthRequest platform object or a SignBuilder, calls one LoginApi
 * endpoint and applies ThreadSchedulerTransformer. The object keeps no state besides that shared
 * service, so its methods can be called in any order. Only loginByOpen alters a response, adding
 * the key it generated to a successful body.
 */
package com.zaltatro.dj.data.repository

import app.crypto.AesCrypto
import app.util.DeviceUtils
import app.util.SystemUtils
import auth.AuthRequest
import app.dj.network.ThreadSchedulerTransformer
import app.dj.network.api.LoginApi
import f.j.d.net.bean.DataHttpInfo
import app.net.sign.RetrofitHolder
import app.net.sign.SignBuilder
import com.google.gson.JsonElement
import com.zaltatro.common.base.KGCommonApplication
import com.zaltatro.dj.data.entity.VerifyInfo
import org.json.JSONException
import retrofit2.Response
import rx.Observable

object DataLoginRepository {
    /**
     * Kotlin's lazy is synchronized by default, so only one service is created even when several
     * threads call in at once.
     */
    private val mLoginServer: LoginApi by lazy {
        RetrofitHolder
            .getPrimary()
            .createService(LoginApi::class.java)
    }

    fun loginByPwd(
        username: String?,
        password: String?,
        verifyId: String?,
        verifyCode: String?
    ): Observable<Response<DataHttpInfo<JsonElement>>> {
        val request = AuthRequest.LoginRequest()
        val manual = try {
            // A null verifyId picks plain username and password parameters; any non-null id
            // switches to verify-login parameters that also carry verifyCode, which may itself be
            // null.
            if ((null == verifyId)) {
                request.buildLoginParams(username, password)
            } else {
                request.buildVerifyLoginParams(username, password, verifyId, verifyCode)
            }
        } catch (e: JSONException) {
            // On JSONException the trace is printed and manual becomes null, and loginByPassword
            // is still called with that null.
            e.printStackTrace()
            null
        }
        return mLoginServer.loginByPassword(manual).compose(ThreadSchedulerTransformer())
    }

    fun getVerifyCode(): Observable<DataHttpInfo<VerifyInfo>> {
        val builder: SignBuilder = SignBuilder.create()
        builder.addParam("type", "LoginCheckCode")
        builder.addObjectParam("codetype", 3)
        builder.addObjectParam(
            "pagesize",
            SystemUtils.getAppVersionCode(KGCommonApplication.getContext())
        )
        builder.addObjectParam("appid", DeviceUtils.getVersionCode())
        builder.addObjectParam(
            "clienttime",
            System.currentTimeMillis() / 1000
        )
        builder.getParams()
        // The endpoint takes the values as separate arguments; clienttime is whole epoch seconds,
        // so 1700000000999 ms becomes 1700000000.
        return mLoginServer.getImageCode(
            "LoginCheckCode",
            3,
            SystemUtils.getAppVersionCode(KGCommonApplication.getContext()),
            DeviceUtils.getVersionCode(),
            System.currentTimeMillis() / 1000
        )
            .compose(ThreadSchedulerTransformer())
    }

    fun loginByMsg(
        phone: String?,
        phoneCode: String?,
        businessId: Long?
    ): Observable<Response<DataHttpInfo<JsonElement>>> {
        val map = AuthRequest.LoginRequest()
            .buildSmsLoginParams(phone, phoneCode, businessId)
        return mLoginServer.loginByVerifyCode(map).compose(ThreadSchedulerTransformer())
    }

    /**
     * Sends the fixed tag "djmusic" with the user id and token; the response is a bare
     * JsonElement, with no DataHttpInfo wrapper.
     */
    fun refreshUser(
        userId: Long,
        token: String
    ): Observable<Response<JsonElement>> {
        return mLoginServer.getUnionVip(
            userId,
            "djmusic",
            token
        ).compose(
            ThreadSchedulerTransformer()
        )
    }

    fun loginByOpen(
        code: String?,
        appId: String?,
        regTrackText: String?,
        loginType: String,
        deviceId: String?
    ): Observable<Response<DataHttpInfo<JsonElement>>> {
        // loginType must match exactly, case included: "Wechat" or "QQ" picks a platform builder,
        // and any other value leaves data null, so a null parameter body is sent.
        val isWx = "Wechat" == loginType
        val data = if (isWx)
            AuthRequest.WechatPlatform() else if ("QQ" == loginType) AuthRequest.QqPlatform() else null
        val headers: MutableMap<String, String> = LinkedHashMap()
        // VerifyData is added only when a device id is given; otherwise the header map goes out
        // empty.
        if (null != deviceId) {
            headers["VerifyData"] = deviceId
        }
        // A fresh key is made on each call, passed into the platform parameters and later handed
        // back inside the response data.
        val localResKey = AesCrypto.createKey()
        return mLoginServer.loginByOpenPlat(
            headers,
            if (null != data) data.buildThirdPartyParams(
                code,
                appId,
                localResKey,
                regTrackText
            ) else null
        )
            // attach the generated key to a successful login result
            .doOnNext { res ->
                val body = res.body()
                // Only a present body whose status reports success is changed; every other
                // response passes through untouched.
                if (null != body && body.isStatusSuccess) {
                    val data = body.data
                    // Arrays, primitives and JSON null are left alone, since only an object can
                    // take the extra property.
                    if (null != data && data.isJsonObject) {
                        data.asJsonObject.addProperty("local_res_key", localResKey)
                    }
                }
            }
            .compose(ThreadSchedulerTransformer())
    }

    fun sendMsgCode(
        phone: String?,
        businessId: Int?
    ): Observable<DataHttpInfo<Any>> {
        val build: SignBuilder = SignBuilder.create()
        build.addObjectParam("plat", 1)
        build.addObjectParam("force_login", 1)
        build.addObjectParam("businessid", businessId)
        // DeviceUtils.isPhoneNumber picks the key: a phone number goes as mobile, and anything
        // else goes as userid.
        if (DeviceUtils.isPhoneNumber(phone)) {
            build.addParam("mobile", phone)
        } else {
            build.addParam("userid", phone)
        }
        return mLoginServer.sendMobileCode(build.getParams()).compose(ThreadSchedulerTransformer())
    }
}
