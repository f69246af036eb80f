/*
 * Declares the mix-song collection endpoints: reading one collection, listing collections, listing
 * mix songs, adding and deleting a mix song. Each path is relative, so it resolves against the
 * base URL of the Retrofit instance that creates this interface. Every reply is wrapped in
 * HttpResponse2.
 */
package app.dj.network.api;

import com.google.gson.JsonArray;
import com.zaltatro.dj.business.cloudlist.mix.MixSongPlayList;
import com.zaltatro.dj.net.TokenInvalidHook;

import java.util.List;
import java.util.Map;

import app.core.dj.business.mixing.request.AddMixSongBody;
import f.j.d.net.annotation.Hook;
import f.j.d.net.annotation.Kind;
import f.j.d.net.bean.HttpResponse2;
import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MixSongApi {

    /**
     * The id goes out as the collection_id query parameter of a GET rather than in a body.
     */
    @Kind
    @GET("v1/collection_info")
    Observable<HttpResponse2<MixSongPlayList>> getCollectionInfo(@Query("collection_id") long collectionId);

    @Kind
    @POST("v1/add_mix_song")
    Observable<HttpResponse2<Object>> addMixSong(@Body AddMixSongBody body);

    @Kind
    @POST("v1/collection_list")
    Observable<HttpResponse2<List<MixSongPlayList>>> getCollectionList(@Body Map<String, Object> body);

    /**
     * The payload stays a raw Gson JsonArray, so callers must parse the entries themselves.
     */
    @Kind
    @POST("v1/mix_song_list")
    Observable<HttpResponse2<JsonArray>> getMixSongList(@Body Map<String, Object> body);

    /**
     * Only this method carries the TokenInvalidHook hook.
     */
    @Hook(clz = TokenInvalidHook.class)
    @Kind
    @POST("v1/mix_song_delete")
    Observable<HttpResponse2<String>> deleteMixSong(@Body Map<String, Object> body);

}
