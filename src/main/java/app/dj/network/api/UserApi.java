/*
 * Declares the user-account endpoints: updating and fetching user info, uploading an avatar, the
 * youth-mode song list, status and verification, and the music-bag check. The first three use
 * absolute URLs. The rest use relative paths that resolve against the creating Retrofit instance's
 * base URL.
 */
package app.dj.network.api;

import com.zaltatro.dj.business.mine.userinfo.avatar.UploadImgResult;
import com.zaltatro.dj.business.settings.youngmode.YouthModeData;
import com.zaltatro.dj.data.entity.PkgStatus;
import com.zaltatro.dj.data.response.GetKgUserInfo;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import app.playlist.response.SongSummary;
import f.j.d.net.annotation.Kind;
import f.j.d.net.bean.DataHttpInfo;
import f.j.d.net.bean.HttpResponse2;
import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface UserApi {

    @Kind
    @POST("https://gateway.service.example/updateservice/v1/update_userinfo")
    Observable<DataHttpInfo<String>> updateUserInfo(@Body Map<String, Object> body);

    /**
     * The map named header is sent as query parameters, not as HTTP headers. The body may be any
     * object the converter can serialize.
     */
    @Kind
    @POST("https://gateway.service.example/relation.user/v2/get_my_userinfo")
    Observable<GetKgUserInfo> getUserInfo(@QueryMap Map<String, String> header, @Body Object body);

    @POST("http://imgphp.service.example/imageupload/post.php")
    Observable<UploadImgResult> uploadAvatar(@Body MultipartBody body);

    @Kind
    @GET("v1/youth/gd")
    Observable<HttpResponse2<List<SongSummary>>> getYouthList();

    /**
     * The status and verify calls both take loose maps, so their field names are set by the
     * caller.
     */
    @Kind
    @POST("v1/youth_status")
    Observable<HttpResponse2<YouthModeData>> getYouthStatus(@Body Map<String, Object> body);

    @Kind
    @POST("v1/youth_vertify")
    Observable<HttpResponse2<String>> verifyYouthMode(@Body Map<String, Object> body);

    @Kind
    @POST("v1/musicbag_check")
    Observable<HttpResponse2<PkgStatus>> checkMusicBag(@Body Map<String, Object> body);

}
