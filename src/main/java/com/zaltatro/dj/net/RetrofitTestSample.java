/*
 * Shows two calls through the primary Retrofit service. The first is a plain Call enqueued with
 * callbacks that only log. The second is an RxJava Observable, subscribed and observed on the io
 * scheduler, whose Subscriber logs the parsed ApiResponse. ApiService declares the endpoints with
 * annotations for a header hook and fixed query params, and SampleHeaderHook appends the
 * configured headers to a request.
 */
package com.zaltatro.dj.net;

import rx.Observable;
import rx.Subscriber;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zaltatro.dj.net.core.PackageHook;

import f.j.d.net.annotation.Hook;
import f.j.d.net.annotation.Kind;
import f.j.d.net.annotation.Param;
import f.j.d.net.annotation.RequestParams;

import app.net.sign.RetrofitHolder;

import java.util.List;


import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.schedulers.Schedulers;

public class RetrofitTestSample {
    public static void runSamples(){

        ApiService apiService = RetrofitHolder.getPrimary().createService(ApiService.class);


        retrofit2.Call<ResponseBody> testCall = apiService.test();

        // enqueue runs the call asynchronously; neither callback reads the response or the error.
        testCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                Log.d("-----", "onResponse: ");
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                Log.d("-----", "onFailure: ");

            }
        });



        // Asks for page 1 with 10 items and user id 0; Retrofit leaves out a @Query whose value is
        // null, so no token parameter is sent.
        Observable<ApiResponse<List<Object>>> call = apiService.fetchRandomBounty(1, 10, 0, null);
        call.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<ApiResponse<List<Object>>>() {
                    @Override
                    public void onCompleted() {
                        Log.d("TestSample", "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d("TestSample", "onError: ");
                    }

                    @Override
                    public void onNext(ApiResponse<List<Object>> response) {
                        Log.d("TestSample", "onNext: " + response.toString());
                    }
                });


    }

    public class ApiResponse<T> {
        // 返回的状态码
        @Expose
        @SerializedName("status")
        public int status;

        // 返回的文本信息
        @Expose
        @SerializedName("msg")
        public String message;

        // 返回的数据（属于泛型）
        @Expose
        @SerializedName("data")
        public T data;

        /**
         * Left as a raw JsonElement, so any JSON shape here parses without a mapped type.
         */
        @Expose
        @SerializedName("extension")
        public JsonElement extension;

        @Override
        public String toString() {
            return "TouchHttpInfo{" +
                    "mStatus=" + status +
                    ", mMsg='" + message + '\'' +
                    ", mData=" + data +
                    ", mExtension=" + extension +
                    '}';
        }
    }

    public interface ApiService {
        @Kind
        @Hook(clz = SampleHeaderHook.class,
                params = {
                        @Param(name = "header1", value = "value1"),
                        @Param(name = "header2", value = "value2")
                }
        )
        @GET("https://www.baidu.com/")
        retrofit2.Call<ResponseBody> test();

        @Kind
        @RequestParams(queries = {
                @Param(name = "key1", value = "value1"),
                @Param(name = "key2", value = "value2")
        })
        @GET("https://api.example/bounty/random")
        Observable<ApiResponse<List<Object>>> fetchRandomBounty(@Query("page") int page, @Query("pageSize") int pageSize,
                                                                  @Query("kugouId") long userId, @Query("token") String token);
    }

    /**
     * Static so it can be built without an outer instance. Headers.Builder.add appends, so a
     * header already present with the same name stays beside the new one.
     */
    public static class SampleHeaderHook extends PackageHook {

        public SampleHeaderHook(Param[] params) {
            super(params);
        }

        @Override
        public Request rewriteRequest(Request request) {
            Headers.Builder headerBuilder = request.headers().newBuilder();
            for (Param header : params) {
                headerBuilder.add(header.name(), header.value());
            }
            return request.newBuilder().headers(headerBuilder.build()).build();

        }
    }
}
