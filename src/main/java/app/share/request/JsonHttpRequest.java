/*
 * Runs one HTTP call described by a JSON string from the web layer and returns the outcome as a
 * JSON string. execute2 copies url, method, param, header and timeout into the public fields.
 * buildRequest then uses buildHeaders and buildUrl to turn those fields into an OkHttp request,
 * which runs synchronously on the calling thread. The result is wrapped as status, errno and
 * either data or errMsg, and is also kept in responseJson; the builders read only the shared
 * fields, so they depend on those being set first.
 */
package app.share.request;

import android.text.TextUtils;

import okhttp3.logging.HttpLoggingInterceptor;

import app.util.LogUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.KGOKHttpClientExt;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHttpRequest {
    public String url;
    public String method;
    public String header;
    public String param;

    /**
     * Holds the last result built by execute2; it is returned unchanged when building a new result
     * fails, so it may be empty or hold an earlier call's result.
     */
    public String responseJson = "";

    public JsonHttpRequest() {
    }

    public String execute2(String fromJs, boolean pToMain) {

        int timeout = 0;
        try {
            JSONObject jsonObject = new JSONObject(fromJs);
            url = jsonObject.optString("url");
            method = jsonObject.optString("method");
            param = jsonObject.optString("param");
            header = jsonObject.optString("header");
            timeout = jsonObject.optInt("timeout", 0);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.handleException(e);
        }

        int status = 0;
        String errMsg = null;
        String data = null;
        int errno = 0;
        try {

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder clientBuilder = KGOKHttpClientExt.onlyCallByKGHttpClient()
                    .newBuilder()
                    .addInterceptor(loggingInterceptor);
            // A positive timeout in milliseconds, for example 5000, sets both connect and read
            // timeouts to five seconds; 0 keeps the base client's timeouts.
            if (timeout > 0) {
                clientBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS)
                        .readTimeout(timeout, TimeUnit.MILLISECONDS);
            }
            OkHttpClient client = clientBuilder.build();

            Request request = buildRequest();
            Response response = client.newCall(request).execute();
            // Status 1 means a 2xx reply; any other HTTP code leaves status 0 and puts the code in
            // errno, e.g. a 404 gives status 0 and errno 404.
            if (response.isSuccessful()) {
                data = response.body().string();
                status = 1;
            } else {
                errno = response.code();
                response.close();
            }
        } catch (SocketTimeoutException e) {
            // Status 2 marks a socket timeout; this catch must come before the IOException one
            // because SocketTimeoutException is a subclass of it.
            status = 2;
            e.printStackTrace();
            errMsg = "CONNECT_TIMEOUT";
        } catch (IOException e) {
            errMsg = e.getMessage();
            e.printStackTrace();
        }

        try {
            if (status == 1) {
                // A successful body must be a JSON object; otherwise the exception is swallowed
                // and responseJson keeps its previous value.
                JSONObject dataObject = new JSONObject(data);
                JSONObject resultObject = new JSONObject();
                resultObject.put("status", status);
                resultObject.put("errno", errno);
                resultObject.put("data", dataObject);
                responseJson = resultObject.toString();

            } else {
                JSONObject resultObject = new JSONObject();
                resultObject.put("status", status);
                resultObject.put("errno", errno);
                resultObject.put("errMsg", errMsg);
                responseJson = resultObject.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return responseJson;
    }

    public Headers buildHeaders() {
        Headers.Builder headerBuilder = new Headers.Builder();
        // Headers arrive as a JSON object string such as {"Content-Type":"application/json"}; each
        // non-empty key becomes one header, and invalid JSON yields no headers.
        if (!TextUtils.isEmpty(header)) {
            try {
                JSONObject json = new JSONObject(header);
                Iterator<String> keys = json.keys();
                if (keys != null) {
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (!TextUtils.isEmpty(key)) {
                            headerBuilder.add(key, json.optString(key));
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }

        return headerBuilder.build();
    }

    public String buildUrl() {
        String queryUrl;
        // Only GET puts param into the URL, joining with & when a query already exists: url /a?x=1
        // with param y=2 gives /a?x=1&y=2.
        if ("GET".equalsIgnoreCase(method)) {
            if (url.contains("?")) {
                queryUrl = url + "&" + param;
            } else {
                queryUrl = url + "?" + param;
            }
        } else {
            queryUrl = url;
        }
        return queryUrl;
    }

    public final Request buildRequest() {
        Headers headers = buildHeaders();
        RequestBody body = null;
        // Only POST, PUT and PATCH get a body: param as UTF-8 bytes, typed by the first
        // Content-Type header or form encoding by default; other methods send no body, so for them
        // param is sent only if it went into the URL.
        if ("POST".equalsIgnoreCase(method) || "PUT".equalsIgnoreCase(method)
                || "PATCH".equalsIgnoreCase(method)) {
            List<String> list = headers.values("Content-Type");
            String contentType = "application/x-www-form-urlencoded";
            if (!list.isEmpty() && !TextUtils.isEmpty(list.get(0))) {
                contentType = list.get(0);
            }
            byte[] rawData;
            if (param != null) {
                rawData = param.getBytes(StandardCharsets.UTF_8);
            } else {
                rawData = new byte[0];

            }

            body = RequestBody.create(MediaType.parse(contentType), rawData);
        }

        return new Request.Builder()
                .url(buildUrl())
                .method(method.toUpperCase(), body)
                .headers(headers)
                .build();
    }

}
