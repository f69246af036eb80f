/*
 * Declares the Retrofit endpoints of the collect-list service, all under v1 paths with absolute
 * URLs. They create, modify, fetch and delete lists, add and delete files, list files and read the
 * version. All nine methods carry the TokenInvalidHook hook and @Kind and return an Observable of
 * DataHttpInfo. Some take typed request objects and others take loose maps, so the same operation
 * can have two entry points.
 */
package app.dj.network.api;

import com.zaltatro.dj.data.response.ModifyPlaylistResp;
import com.zaltatro.dj.data.response.RespSongListInfo;
import com.zaltatro.dj.net.TokenInvalidHook;

import java.util.HashMap;
import java.util.Map;

import app.cloud.bean.CloudPlaylistResult;
import app.playlist.request.CreatePlaylistRequest;
import app.playlist.request.DeletePlaylistRequest;
import app.playlist.request.UploadRequest;
import app.playlist.response.PlaylistDetailResponse;
import app.playlist.response.PlaylistListResponse;
import app.playlist.response.UpdateResponse;
import f.j.d.net.annotation.Hook;
import f.j.d.net.annotation.Kind;
import f.j.d.net.annotation.Param;
import f.j.d.net.annotation.RequestParams;
import f.j.d.net.bean.DataHttpInfo;
import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * addList and addListFromMap post to the same add_list URL, one with a CreatePlaylistRequest and
 * one with a map, so both must produce the same JSON fields. addFile and deleteFile both take an
 * UploadRequest. modifyList declares HashMap rather than Map, so callers must pass a HashMap.
 * getFile is the only method that declares the fixed module=CLOUD_MUSIC body parameter.
 */
public interface CollectListApi {

    /**
     * 创建歌单
     *
     * @param request 创建歌单请求
     */
    @Hook(clz = TokenInvalidHook.class)
    @Kind
    @POST("https://gateway.service.example/collectlist/v1/add_list")
    Observable<DataHttpInfo<PlaylistDetailResponse>> addList(@Body CreatePlaylistRequest request);

    /**
     * 删除歌单
     *
     * @param request 删除歌单请求
     */
    @Hook(clz = TokenInvalidHook.class)
    @Kind
    @POST("https://gateway.service.example/collectlist/v1/del_list")
    Observable<DataHttpInfo<PlaylistDetailResponse>> deleteList(@Body DeletePlaylistRequest request);

    /**
     * 添加文件至歌单
     *
     * @param request 上传请求
     */
    @Hook(clz = TokenInvalidHook.class)
    @Kind
    @POST("https://gateway.service.example/collectlist/v1/add_file")
    Observable<DataHttpInfo<UpdateResponse>> addFile(@Body UploadRequest request);

    /**
     * 修改歌单信息
     */
    @Hook(clz = TokenInvalidHook.class)
    @Kind
    @POST("https://gateway.service.example/collectlist/v1/mod_list")
    Observable<DataHttpInfo<ModifyPlaylistResp>> modifyList(@Body HashMap<String, Object> body);

    /**
     * 获取歌单列表
     */
    @Hook(clz = TokenInvalidHook.class)
    @Kind
    @POST("https://gateway.service.example/collectlist/v1/get_list")
    Observable<DataHttpInfo<CloudPlaylistResult>> getList(@Body Map<String, Object> body);

    /**
     * 删除指定文件
     */
    @Hook(clz = TokenInvalidHook.class)
    @Kind
    @POST("https://gateway.service.example/collectlist/v1/del_file")
    Observable<DataHttpInfo<UpdateResponse>> deleteFile(@Body UploadRequest body);

    /**
     * 获取歌单内的歌
     */
    @Hook(clz = TokenInvalidHook.class)
    @Kind
    @RequestParams(bodyParams = @Param(name = "module", value = "CLOUD_MUSIC"))
    @POST("https://gateway.service.example/collectlist/v1/get_file")
    Observable<DataHttpInfo<RespSongListInfo>> getFile(@Body Map<String, Object> body);

    /**
     * 添加歌单列表
     */
    @Hook(clz = TokenInvalidHook.class)
    @Kind
    @POST("https://gateway.service.example/collectlist/v1/add_list")
    Observable<DataHttpInfo<PlaylistDetailResponse>> addListFromMap(@Body Map<String, Object> body);

    /**
     * 获取歌单版本信息
     */
    @Hook(clz = TokenInvalidHook.class)
    @Kind
    @POST("https://gateway.service.example/collectlist/v1/get_version")
    Observable<DataHttpInfo<PlaylistListResponse>> getVersion(@Body Map<String, Object> body);

}
