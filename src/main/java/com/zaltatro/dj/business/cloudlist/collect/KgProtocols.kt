/*
 * Sends cloud playlist requests and keeps the local cache in step with their results. fetchFavInfo
 * requests the version response and stores it whenever the status is successful. deleteSongList
 * generates a nonce, encrypts the query parameters and the body with it, and decrypts the reply
 * with the same key and IV. It then converts the reply to a detail response and, on success,
 * removes the list from the cached playlists and updates the version.
 */
package com.zaltatro.dj.business.cloudlist.collect

import rx.Observable
import rx.functions.Func1
import rx.functions.Action1
import app.cloudlist.request.DefaultCloudList
import app.cloudlist.request.CollectRequestParams
import f.j.d.e.p.c.crypto.AesUtil
import app.dj.network.api.ApiFactory
import f.j.d.net.bean.DataHttpInfo
import app.net.sign.SignBuilder
import app.playlist.response.PlaylistDetailResponse
import app.playlist.response.PlaylistListResponse
import app.playlist.response.PlaylistSyncResponse
import com.google.gson.reflect.TypeToken
import com.zaltatro.dj.util.GsonUtil
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

object KgProtocols : DefaultCloudList() {

    /**
     * Shared side effect for version requests; an unsuccessful response leaves the cached version
     * untouched.
     */
    object SaveVersionAction : Action1<DataHttpInfo<PlaylistListResponse>> {
        override fun call(dataHttpInfo: DataHttpInfo<PlaylistListResponse>) {
            if (dataHttpInfo.isStatusSuccess()) {
                KgProtocols.cache.saveVersion(dataHttpInfo.getData())
            }
        }
    }

    fun fetchFavInfo(): Observable<DataHttpInfo<PlaylistListResponse>> {
        return ApiFactory.getCloudListApi().getVersion(CollectRequestParams.getUserParams())
            .doOnNext(SaveVersionAction)
    }

    fun deleteSongList(
        listId: Long,
        pageIndex: Int
    ): Observable<DataHttpInfo<PlaylistDetailResponse>> {
        val nonceArr = Array(3) { "" }
        // The lines below read the array at once, so they only see the nonce if this callback has
        // run by the time generateNonce returns. The key and IV are captured by the mapping lambda
        // because the reply must be decrypted with the same pair.
        SignBuilder.create().generateNonce(object : SignBuilder.NonceCallback {
            override fun onNonce(aes: String, key: String, iv: String) {
                nonceArr[0] = aes
                nonceArr[1] = key
                nonceArr[2] = iv
            }
        })

        // AES 加密参数
        val encrypted =
            CollectRequestParams.encryptedParams(nonceArr[0])

        // 构建加密请求体
        val body =
            CollectRequestParams.encryptListRequest(
                listId,
                pageIndex,
                nonceArr[1],
                nonceArr[2]
            )

        // RequestBody
        val request =
            RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), body)

        // 发起请求并解密结果
        return ApiFactory.getCloudListApi().deleteLists(encrypted, request)
            .map(Func1<ResponseBody, DataHttpInfo<PlaylistDetailResponse>> { response ->
                // 解密响应
                val decryptedJson = AesUtil.decryptAes(
                    response.bytes(),
                    "utf-8",
                    nonceArr[1],
                    nonceArr[2]
                )

                // 解析 JSON
                val token =
                    object : TypeToken<DataHttpInfo<PlaylistSyncResponse>>() {
                    }.type
                val syncResponse = GsonUtil.gson.fromJson<DataHttpInfo<PlaylistSyncResponse>>(
                    decryptedJson,
                    token
                )

                // The reply arrives as a sync response; only its status, its error code and the
                // data converted by toCollection are carried into the detail response that
                // subscribers receive.
                val dataHttpInfo = DataHttpInfo<PlaylistDetailResponse>()
                dataHttpInfo.mStatus = syncResponse.mStatus
                dataHttpInfo.mErrorCode = syncResponse.mErrorCode
                val data = syncResponse.getData().toCollection()
                dataHttpInfo.setData(data)
                return@Func1 dataHttpInfo
            })
            .doOnNext(Action1<DataHttpInfo<PlaylistDetailResponse>> { response ->
                if (response.isStatusSuccess) {
                    // 删除成功，更新本地缓存
                    val playlists = cache.loadPlaylists().toMutableList()
                    // Works on a copy and then saves it. Example: cached ids 5, 9 and 5 with
                    // listId 5 leave only 9, because every entry with that id is removed.
                    playlists.removeAll { it.listid == listId }
                    cache.savePlaylists(playlists)

                    // 更新版本
                    updateVersion(
                        response.data.totalVer,
                        response.data.preTotalVer
                    )
                }
            })
    }
}
