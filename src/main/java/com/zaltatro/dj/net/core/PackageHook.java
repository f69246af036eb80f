package com.zaltatro.dj.net.core;

import f.j.d.net.annotation.Param;

import okhttp3.Request;
import okhttp3.Response;

/**
 * A hook that a Retrofit method names in its @Hook annotation: it may change the request before
 * it is signed and sent, and the response before it is read. It gets the annotation's params.
 * A subclass has a constructor taking exactly one Param[] (ParamInterceptor.createHook).
 */
public abstract class PackageHook {

    protected final Param[] params;

    public PackageHook(Param[] params) {
        this.params = params != null ? params : new Param[0];
    }

    /** Called by the interceptor on the way out; hands the request to rewriteRequest. */
    public Request handleRequest(Request request) {
        return rewriteRequest(request);
    }

    /** Returns the request to send; unchanged here. */
    public Request rewriteRequest(Request request) {
        return request;
    }

    /** Returns the response to read; unchanged here. */
    public Response handleResponse(Response response) {
        return response;
    }

    /** Marks an empty slot of @Hook; never run. */
    public static final class Default extends PackageHook {

        private Default(Param[] params) {
            super(params);
        }
    }
}
