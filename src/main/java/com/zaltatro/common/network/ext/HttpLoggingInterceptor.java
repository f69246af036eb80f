package com.zaltatro.common.network.ext;

import java.io.IOException;

import app.util.LogUtils;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each OkHttp call (the app's own copy of OkHttp's logging interceptor): with a level above
 * NONE, the request line and the answer's code, through LogUtils.debug.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level == null ? Level.NONE : level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        LogUtils.debug("--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        LogUtils.debug("<-- " + response.code() + " " + request.url());
        return response;
    }
}
