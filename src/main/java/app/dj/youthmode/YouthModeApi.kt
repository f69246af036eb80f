/*
 * Builds youth-mode requests for the current user. checkStatus and setStatus both go through
 * sendStatus with type "check" or "set", while verifyPassword uses its own endpoint. Each request
 * reads the user id and token from UserSession at call time. Any password is AES-encrypted and
 * then hex-encoded before it goes into the parameter map. The map is passed to a UserApi service
 * from the primary Retrofit holder, and the result is composed with ThreadSchedulerTransformer.
 */
package app.dj.youthmode

import rx.Observable as Call2
import f.j.d.e.p.c.crypto.AesUtil
import app.dj.network.ThreadSchedulerTransformer
import app.dj.network.api.UserApi
import f.j.d.net.bean.HttpResponse2
import app.net.sign.RetrofitHolder
import app.util2.HexUtils
import app.util3.UserSession
import com.zaltatro.dj.business.settings.youngmode.YouthModeData
import java.util.HashMap

object YouthModeApi {
    /**
     * 检查青少年模式状态
     */
    fun checkStatus(): Call2<HttpResponse2<YouthModeData>> {
        return sendStatus("check", null, null)
    }

    /**
     * 设置青少年模式
     */
    fun setStatus(status: Int?, password: String?): Call2<HttpResponse2<YouthModeData>> {
        return sendStatus("set", status, password)
    }

    /**
     * 密码不为空时加密后一并提交
     */
    fun sendStatus(type: String, status: Int? = null, password: String? = null): Call2<HttpResponse2<YouthModeData>> {
        val params = HashMap<String, Any?>().apply {
            put("userid", UserSession.getUserId())
            put("token", UserSession.getToken())
            put("type", type)
            // The status is put even when it is null, so a check request still carries a status
            // key with a null value.
            put("status", status)
            // When the password is null, the password key is left out of the map entirely.
            password?.let {
                put(
                    "password",
                    HexUtils.toHex(AesUtil.encryptAes(it, "UTF-8", "REPLACE_WITH_KEY", "REPLACE_WITH_IV_"))
                )
            }
        }
        return RetrofitHolder.getPrimary().createService(UserApi::class.java).getYouthStatus(params).compose(ThreadSchedulerTransformer())
    }

    /**
     * 校验青少年模式密码
     */
    fun verifyPassword(password: String?): Call2<HttpResponse2<String>> {
        val params = HashMap<String, Any?>().apply {

            put("userid", UserSession.getUserId())

            put("token", UserSession.getToken())

            put(
                "password",
                HexUtils.toHex(AesUtil.encryptAes(password, "UTF-8", "REPLACE_WITH_KEY", "REPLACE_WITH_IV_"))
            )
        }

        return RetrofitHolder.getPrimary().createService(UserApi::class.java).verifyYouthMode(params).compose(ThreadSchedulerTransformer())
    }
}
