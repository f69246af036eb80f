/*
 * Declares the Retrofit endpoints of the cloud-playlist service: listing, creating, editing and
 * deleting playlists, and listing, adding and deleting the songs in them. All eight methods carry
 * the TokenInvalidHook hook and @Kind. They use absolute URLs, so Retrofit ignores the base URL of
 * whichever instance builds the service. Most send a free-form map as the request body and get
 * back an Observable of DataHttpInfo wrapping a typed response. deleteLists differs: its map goes
 * out as query parameters, the JSON to delete is a prebuilt RequestBody, and the reply is the raw
 * ResponseBody.
 */
package app.dj.network.api;

import com.zaltatro.dj.data.response.ModifyPlaylistResp;
import com.zaltatro.dj.data.response.RespSongListInfo;
import com.zaltatro.dj.net.TokenInvalidHook;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import app.cloud.bean.CloudPlaylistResult;
import app.playlist.response.PlaylistDetailResponse;
import app.playlist.response.PlaylistListResponse;
import app.playlist.response.UpdateResponse;
import f.j.d.net.annotation.Hook;
import f.j.d.net.annotation.Kind;
import f.j.d.net.annotation.RequestParams;
import f.j.d.net.annotation.Param;
import f.j.d.net.bean.DataHttpInfo;
import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * ApiFactory.getCloudListApi builds this on the tertiary Retrofit instance. The endpoints sit at
 * different version paths (v2, v3, v4, v7), so changing one does not move the others. getAllFiles
 * is the only method that declares the fixed module=CLOUD_MUSIC body parameter. Callers of the
 * other methods must put every required field in the map themselves.
 */
public interface CloudListApi {

    /**
     * 获取用户所有歌单
     */
    @Hook(clz = TokenInvalidHook.class)
    @Kind
    @POST("https://gateway.service.example/cloudlist.service/v7/get_all_list")
    Observable<DataHttpInfo<CloudPlaylistResult>> getAllLists(@Body Map<String, Object> body);

    /**
     * 删除歌单
     *
     * @param deleteJson 删除的数据列表 Json
     */
    @Hook(clz = TokenInvalidHook.class)
    @Kind
    @Headers("Content-Type:application/json; charset=UTF-8")
    @POST("https://gateway.service.example/cloudlist.service/v2/delete_list")
    Observable<ResponseBody> deleteLists(@QueryMap Map<String, Object> body, @Body RequestBody deleteJson);

    /**
     * 获取歌单内的歌
     */
    @Hook(clz = TokenInvalidHook.class)
    @Kind
    @RequestParams(bodyParams = @Param(name = "module", value = "CLOUD_MUSIC"))
    @POST("https://gateway.service.example/cloudlist.service/v3/get_list_all_file")
    Observable<DataHttpInfo<RespSongListInfo>> getAllFiles(@Body Map<String, Object> body);

    /**
     * 创建歌单
     */
    @Hook(clz = TokenInvalidHook.class)
    @Kind
    @POST("https://gateway.service.example/cloudlist.service/v4/add_list")
    Observable<DataHttpInfo<PlaylistDetailResponse>> addList(@Body Map<String, Object> body);

    /**
     * 获取歌单版本
     */
    @Hook(clz = TokenInvalidHook.class)
    @Kind
    @POST("https://gateway.service.example/cloudlist.service/v3/get_version")
    Observable<DataHttpInfo<PlaylistListResponse>> getVersion(@Body Map<String, Object> body);

    /**
     * 删除歌曲
     */
    @Hook(clz = TokenInvalidHook.class)
    @Kind
    @POST("https://gateway.service.example/cloudlist.service/v4/delete_songs")
    Observable<DataHttpInfo<UpdateResponse>> deleteSongs(@Body Map<String, Object> body);

    /**
     * 编辑歌单
     */
    @Hook(clz = TokenInvalidHook.class)
    @Kind
    @POST("https://gateway.service.example/cloudlist.service/v4/modify_list")
    Observable<DataHttpInfo<ModifyPlaylistResp>> modifyList(@Body Map<String, Object> body);

    /**
     * 加歌
     */
    @Hook(clz = TokenInvalidHook.class)
    @Kind
    @POST("https://gateway.service.example/cloudlist.service/v4/add_song")
    Observable<DataHttpInfo<UpdateResponse>> addSong(@Body Map<String, Object> body);

}
