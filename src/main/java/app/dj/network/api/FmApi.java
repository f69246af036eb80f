/*
 * Declares the radio endpoints: the songs of a radio, with a dfid query parameter and a typed
 * body; recommended song lists, sent with caller-supplied headers; and the list of radio classes.
 * Only getRecommendSongs carries @Kind, and none of the three has a token hook. getRadioSongList
 * wraps a list in DataHttpInfo, while the other two return their response types directly.
 */
package app.dj.network.api;

import com.zaltatro.dj.data.request.DJRadioListReq;
import com.zaltatro.dj.data.request.DJRadioSongRecommendReq;
import com.zaltatro.dj.data.request.DJRadioSongReq;
import com.zaltatro.dj.data.response.RadioListRsp;
import com.zaltatro.dj.data.response.SongListRecommendResp;

import java.util.List;
import java.util.Map;

import app.playlist.response.RadioSongsRequest;
import f.j.d.net.annotation.Kind;
import f.j.d.net.bean.DataHttpInfo;
import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * ApiFactory.getFmApi builds this on the tertiary Retrofit instance. The absolute URLs mean that
 * instance's base URL is not used.
 */
public interface FmApi {

    /**
     * 电台的歌曲列表
     *
     */
    @POST("https://gateway.service.example/fm.service/v1/app_song_list_offset")
    Observable<DataHttpInfo<List<RadioSongsRequest>>> getRadioSongList(
            @Query("dfid") String dfid,
            @Body DJRadioSongReq djRadioSongReq);

    /**
     * 推荐歌单
     *
     */
    @Kind
    @POST("https://gateway.service.example/specialrec.service/special_recommend")
    Observable<SongListRecommendResp> getRecommendSongs(@HeaderMap Map<String, String> header,@Body DJRadioSongRecommendReq djRadioSongRecommendReq);

    /**
     * 电台列表
     *
     */
    @POST(" https://gateway.service.example/fm.service/v1/song_list_fmclass")
    Observable<RadioListRsp> getRadioList(@Body DJRadioListReq djRadioListReq);

}
