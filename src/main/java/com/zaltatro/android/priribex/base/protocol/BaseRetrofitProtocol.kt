/*
 * Sends one GET request with query parameters to a base URL taken from configuration and returns
 * the parsed result. `request` builds a fresh service through `createService` and asks the
 * parameters to append a signature. It then turns them into a map, executes the call synchronously
 * and hands back the response body. Any exception thrown inside that sequence is logged and turns
 * into a null result.
 */
package com.zaltatro.android.priribex.base.protocol

import network.client.RequestParams
import app.util.LogUtils
import app.priribex.common.PririBexUtils
import com.google.gson.JsonElement
import com.zaltatro.common.config.ConfigKey
import com.zaltatro.common.kuqunapp.bean.PriribexNetResult
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.QueryMap

class BaseRetrofitProtocol {

    interface ProtocolService {
        /**
         * The relative path "." resolves to the base URL itself, so the endpoint is chosen only by
         * the configured URL and the query map.
         */
        @GET(".")
        fun requestData(@QueryMap params: Map<String, String>): Call<RetrofitElementResult>
    }

    class RetrofitElementResult : PriribexNetResult() {
        var data: JsonElement? = null

        /**
         * Gives the raw JSON text of the payload, or an empty string when no data was parsed.
         */
        fun getDataString(): String = data?.toString() ?: ""
    }

    fun request(paramGenerator: RequestParams, configKey: ConfigKey, defaultUrl: String, moduleName: String): RetrofitElementResult? {
        // This runs outside the try block, so a failure while building the service reaches the
        // caller instead of returning null.
        val protocolService = createService(configKey, defaultUrl, moduleName)
        try {
            paramGenerator.appendSignature("")

            val map = paramGenerator.toMapParams()

            val call = protocolService.requestData(map)

            // `execute` blocks the calling thread until the response arrives, so callers must not
            // run this on the Android main thread.
            val response = call.execute()

            // Retrofit leaves the body null for non-successful HTTP codes, so callers get null
            // both then and on exceptions.
            return response.body()
        } catch (e: Exception) {
            LogUtils.handleException(e)
        }
        return null
    }

    fun createService(
        configKey: ConfigKey,
        defaultUrl: String,
        moduleName: String
    ): ProtocolService {
        // A new Retrofit instance and service are built on every request; nothing is cached
        // between calls.
        val retrofit: Retrofit = Retrofit.Builder().setModuleName(moduleName)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .setMultiUrl(PririBexUtils.getConfigArrayWithDebugHost(configKey, defaultUrl)).setExcludeEndChar().build()
        return retrofit.create<ProtocolService>(ProtocolService::class.java)
    }
}
