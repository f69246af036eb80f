/*
 * Watches successful responses for a token-expired error. If the body is not content-encoded and
 * looks like text, a copy of the buffered body is read and parsed as JSON. When error_code is
 * "20018", a TokenInvaildEvent tagged with the request path is posted on the default EventBus.
 * Each normal exit passes the response to super.handleResponse and returns it unchanged. Reading
 * or charset failures are only logged.
 */
package com.zaltatro.dj.net;

import com.zaltatro.common.useraccount.entity.TokenInvaildEvent;
import com.zaltatro.dj.net.core.PackageHook;

import de.greenrobot.event.EventBus;

import app.util.LogUtils;
import f.j.d.net.annotation.Param;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * token 失效响应拦截器
 */

public class TokenInvalidHook extends PackageHook {

    public TokenInvalidHook(Param[] params) {
        super(params);
    }

    /**
     * A null header or identity means plain bytes; any other value, such as gzip, means compressed
     * bytes, so the body is not inspected.
     */
    public final boolean hasContentEncoding(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Copies at most the first 64 bytes and decodes at most 16 code points. A control character
     * that is not whitespace, such as NUL, marks the body as binary, while tab and newline pass.
     * An empty buffer returns true.
     */
    public static boolean isPlainText(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    @Override
    public Response handleResponse(Response response) {
        // Only 2xx responses are inspected.
        if (response.isSuccessful()) {
            if (response.body() == null) {
                super.handleResponse(response);
                return response;
            }
            String retPath = response.request().url().encodedPath();
            try {
                ResponseBody responseBody = response.body();
                if (!hasContentEncoding(response.headers())) {
                    BufferedSource source = responseBody.source();
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    Buffer buffer = source.buffer();
                    if (isPlainText(buffer)) {
                        // contentLength is -1 when unknown, so only a declared zero length is
                        // skipped and chunked bodies are still read.
                        if (responseBody.contentLength() != 0) {
                            MediaType contentType = responseBody.contentType();
                            Charset charset = StandardCharsets.UTF_8;
                            if (contentType != null) {
                                // Uses the Content-Type charset, falling back to UTF-8 when none
                                // is declared.
                                charset = contentType.charset(StandardCharsets.UTF_8);
                            }
                            // Reading from a clone leaves the buffered body unread, so the caller
                            // can still consume it.
                            String bodyString = buffer.clone().readString(charset);

                            if (isTokenInvalidJson(bodyString, retPath)) {
                                EventBus.getDefault().post(new TokenInvaildEvent("TokenInvalidHook-" + retPath));
                            }
                        }
                    } else {
                        super.handleResponse(response);
                        return response;
                    }
                }
            } catch (UnsupportedCharsetException | NullPointerException | IOException e) {
                // The response is still handed on after the log.
                LogUtils.error("TokenInvalidHook", "IOException:" + e.getMessage() + "--path=" + retPath);
            }
        }

        super.handleResponse(response);
        return response;
    }

    /**
     * optString returns "" for a missing key and turns a JSON number into text, so both "20018"
     * and 20018 match. Text that is not a JSON object throws JSONException, which is logged and
     * yields false.
     */
    public final boolean isTokenInvalidJson(String json, String retPath) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String errorCode = jsonObject.optString("error_code");
            boolean isTokenStaleTime = "20018".equals(errorCode);
            if (isTokenStaleTime) {
                return true;
            }

            return false;
        } catch (JSONException e) {
            LogUtils.error("TokenInvalidHook", "JSONException:" + e.getMessage() + "; path="+ retPath);
            return false;
        }
    }
}
