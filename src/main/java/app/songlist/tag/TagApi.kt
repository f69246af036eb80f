package app.songlist.tag

import rx.Observable
import f.j.d.net.annotation.Kind
import f.j.d.net.bean.HttpResponse2
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

@JvmSuppressWildcards
interface TagApi {

    /**
     * Both fetch methods post to the same endpoint and differ only in the returned wrapper type.
     */
    @Kind
    @POST("v1/classify")
    fun fetchTagsObservable(@Body params: Map<String, Any?>): Observable<HttpResponse2<SongListTagData>>

    @Kind
    @POST("v1/classify")
    fun fetchTags(@Body params: Map<String, Any?>): retrofit2.Call<HttpResponse2<SongListTagData>>

    @Kind
    @POST("v1/classify/modify")
    fun modifyTags(@Body params: Map<String, Any?>): Call<HttpResponse2<Any>>

}
