/*
 * Fetches the DJ takedown config on a background thread and stores it in DefaultPrefs. When the
 * server reports switchState 1, configValue is saved; any other state saves an empty string.
 * runInBackground hands TakedownLoadTask to ThreadUtils2, and its run() builds a one-off Retrofit
 * instance and makes a blocking call. A TakedownEvent is then posted on EventBus whether the
 * request succeeded or threw, so listeners can re-read the stored content.
 */
package app.dj.takedown

import com.zaltatro.common.prefs.DefaultPrefs
import app.config.ListenConfigKeys2
import network.client.RequestParams
import network.client.StringArrayConfig
import app.util.ThreadUtils2
import de.greenrobot.event.EventBus
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.QueryMap
import java.io.IOException

/**
 *
 * Function: dj下架
 */
object TakedownConfigLoader {
    /**
     * Returns at once; the fetch and the event posting happen on the executor thread.
     */
    fun runInBackground() {
        ThreadUtils2.execute(TakedownLoadTask)
    }

    /**
     * 拉取dj下架配置
     */
    private fun fetchConfig() {
        //初始化retrofit
        var retrofit =
            Retrofit.Builder()
                .setModuleName("dj_takedown")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .setMultiUrl(
                    StringArrayConfig.get(
                        ListenConfigKeys2.suspendUrl,
                        "https://gateway.musicapp.example/dj/v1/config"
                    )
                )
                .setExcludeEndChar()
                .build()
        // The service URL comes from StringArrayConfig, falling back to the gateway config URL.
        val configService = retrofit.create(ConfigService::class.java)

        val params: RequestParams = RequestParams.create()
        //网络请求body
        params.setRawBody("")
        // build() produces the map that getConfig sends as query parameters.
        val configResponseCall = configService.getConfig(params.build())

        try {
            // execute() blocks, so this must stay off the main thread.
            val response = configResponseCall.execute()
            // A non-2xx response leaves the stored takedown content unchanged.
            if (response != null && response.isSuccessful()) {
                val body = response.body()
                // A missing data or config also leaves the prefs untouched, but the event is still
                // posted.
                if (body?.data != null && body.data.config != null) {
                    // For example, switchState 1 stores configValue, while 0 stores an empty
                    // string.
                    if (body.data.config.switchState == 1) {
                        DefaultPrefs.getInstance()
                            .setAppTakedownContent(body.data.config.configValue)
                    } else {
                        //没有下架
                        DefaultPrefs.getInstance().setAppTakedownContent("")
                    }
                }
            }
        } catch (e: IOException) {
            // Only IOException is caught. Other exceptions still reach finally and then propagate.
            e.printStackTrace()
        } finally {
            // Runs on success, on failure and after an IOException, so subscribers are always told
            // the attempt ended.
            EventBus.getDefault().post(TakedownEvent())
        }
    }

    /**
     * 网络请求接口定义
     */
    interface ConfigService {
        /**
         * "." is resolved against the URL given to the builder, so the request goes to that
         * configured address.
         */
        @GET(".")
        fun getConfig(@QueryMap params: Map<String, String?>): Call<ConfigResponse>
    }

    /**
     * Carries no data; receivers read the result from DefaultPrefs.
     */
    class TakedownEvent

    /**
     * 下架信息请求
     */
    object TakedownLoadTask : Runnable {
        /**
         * Runs on the ThreadUtils2 thread, so fetchConfig's blocking call does not touch the UI
         * thread.
         */
        override fun run() {
            fetchConfig()
        }
    }
}
