/*
 * Declares the public-song endpoints: playlist details, another user's list files, all tags, the
 * lists under a tag, an album song list and automix features. ApiFactory builds it on the tertiary
 * instance. Most URLs are absolute, but getAllTags uses a relative path that resolves against that
 * instance's base URL.
 */
package app.dj.network.api;

import com.zaltatro.common.entity.SongListTag;
import com.zaltatro.dj.data.response.AlbumSongList;
import com.zaltatro.dj.data.response.GetOtherListFile;
import com.zaltatro.dj.data.response.PlaylistNewResult;
import com.zaltatro.dj.data.response.SongListByTagResp;

import app.mixing.segment.FeatureResult;
import app.playlist.request.ShareRequest;
import f.j.d.net.annotation.Kind;
import f.j.d.net.annotation.Param;
import f.j.d.net.annotation.RequestParams;
import f.j.d.net.bean.DataHttpInfo;
import f.j.d.net.bean.HttpResponse2;
import rx.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PubSongsApi {
    /**
     * 获取歌单详情
     */
    @Kind
    @POST("https://gateway.service.example/pubsongs/v1/get_list_info")
    Observable<PlaylistNewResult> getListInfo(@Body ShareRequest body);

    /**
     * 获取其他用户的列表文件
     */
    @Kind
    @RequestParams(
            queries = {
                    @Param(name = "area_code", value = "1"),
                    @Param(name = "module", value = "CLOUD_MUSIC"),
                    @Param(name = "type", value = "0"),
            }
    )
    @GET("https://pubsongscdn.service.example/v2/get_other_list_file")
    Observable<GetOtherListFile> getOtherListFile(
            @HeaderMap Map<String, String> header,
            @Query("userid") long userid,
            @Query("global_collection_id") String global_collection_id,
            @Query("page") int page,
            @Query("pagesize") int pagesize,
            @Query("specialid") int specialId
    );

    /**
     * This is the only method here that returns a Retrofit Call rather than an Observable, so the
     * caller must execute or enqueue it.
     */
    @Kind
    @POST("https://gateway.service.example/openapi/kmr/v1/audio/automix")
    Call<DataHttpInfo<List<FeatureResult>>> getAutoMix(@Body Map<String, Object> body);

    /**
     * 分类标签
     */
    @Kind
    @GET("v1/tag_all")
    Observable<HttpResponse2<List<SongListTag>>> getAllTags();

    /**
     * 标签下的歌单
     *
     * @param pagesize 每页
     */
    @Kind
    @GET("https://gateway.service.example/pubsongs/v1/get_lists_by_tagid")
    Observable<SongListByTagResp> getListsByTagId(
            @Query("tag_id") long tag_id,
            @Query("sort") int sort,
            @Query("page") int page,
            @Query("pagesize") int pagesize);

    @Kind
    @Headers({"KG-TID: 77"})
    @POST("https://gateway.service.example/openapi/kmr/v1/album_songlist")
    Observable<DataHttpInfo<AlbumSongList>> getAlbumSongList(@Body Map<String, Object> body);

}
