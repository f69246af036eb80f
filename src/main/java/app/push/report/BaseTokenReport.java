package app.push.report;

import android.text.TextUtils;

import java.io.IOException;

import app.net.sign.SleepTimerSettings;
import app.util.Md5Util;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Binds (uid above 0) or unbinds (uid 0) a vendor push token to the user on the push server: the
 * vendor's JSON body (buildRequestBody) is POSTed to the report URL, signed with the vendor's
 * report key (header "sign": MD5 of body and key). The answer comes back on OkHttp's thread.
 */
public abstract class BaseTokenReport {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public final String tokenReportUrl;
    public final String key;

    public BaseTokenReport(String tokenReportUrl, String key) {
        this.tokenReportUrl = tokenReportUrl;
        this.key = key;
    }

    /** The vendor's JSON body for the token and user, or null when it can't be built. */
    public abstract String buildRequestBody(String token, long uid);

    public String sign(String body) {
        return Md5Util.md5((body != null ? body : "") + (key != null ? key : ""));
    }

    public void report(String token, long uid, final TokenReportCallback callback) {
        if (TextUtils.isEmpty(tokenReportUrl)) {
            if (callback != null) {
                callback.onFailure(null, "no token report url");
            }
            return;
        }
        String body = buildRequestBody(token, uid);
        if (body == null) {
            if (callback != null) {
                callback.onFailure(null, "no request body");
            }
            return;
        }
        Request request = new Request.Builder()
                .url(tokenReportUrl)
                .header("sign", sign(body))
                .post(RequestBody.create(JSON, body))
                .build();
        SleepTimerSettings.getPrimaryClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(null, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String text = response.body() != null ? response.body().string() : "";
                    if (callback == null) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        callback.onSuccess(text);
                    } else {
                        callback.onFailure(response.code(), text);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }
}
