/*
 * Rewrites a request by copying its headers and appending each configured Param. It then adds
 * X-Request-Id and referer, both set to an id built from the device id, plus a fixed KG-TID
 * header, and returns the rebuilt request.
 */
package com.zaltatro.dj.net;

import com.zaltatro.dj.net.core.PackageHook;

import app.util.DeviceIdUtils;
import f.j.d.net.annotation.Param;

import okhttp3.Headers;
import okhttp3.Request;

public class OpenHeaderHook extends PackageHook {

    public OpenHeaderHook(Param[] params) {
        super(params);
    }

    @Override
    public Request rewriteRequest(Request request) {
        Headers.Builder headerBuilder = request.headers().newBuilder();
        for (Param header : params) {
            headerBuilder.add(header.name(), header.value());
        }

        // The literal prefix, the device id and a trailing 1 are joined; device id abc gives
        // timestamp-abc1.
        String originRequestId = "timestamp-" + DeviceIdUtils.getDeviceId() + "1";
        headerBuilder.add("X-Request-Id", originRequestId);
        headerBuilder.add("referer", originRequestId);
        headerBuilder.add("KG-TID", "183");

        return request.newBuilder().headers(headerBuilder.build()).build();
    }
}
