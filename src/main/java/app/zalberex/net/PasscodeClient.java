/*
 * Fetches a passcode answer from a server url and parses its JSON into a PasscodeResult.
 * fetchResultWithFlag builds a new Retrofit service for each call and runs the request
 * synchronously on the calling thread, either as a plain GET or with a query map. The converter
 * reads status and, only when it marks success, the data string, which is URL-decoded when it
 * holds a percent escape. Apart from an empty url, which gives null, an IOException or a parse
 * failure ends as a result with status 0.
 */
package app.zalberex.net;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.zaltatro.common.config.ConfigKey;

import network.client.StringArrayConfig;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class PasscodeClient {

    /**
     * Gives the same result as decodeUrl; the converter calls this name.
     */
    public static String decodeSafely(String s) {
        return decodeUrl(s);
    }

    public static String decodeUrl(String url) {
        // Skipping strings without a percent escape keeps a plain '+' as it is: "a+b" comes back
        // unchanged, while "a%20b+c" decodes to "a b c".
        if (TextUtils.isEmpty(url) || !url.contains("%")) {
            return url;
        }
        try {
            // This one-argument decode uses the platform default charset; a malformed escape such
            // as "%zz" throws IllegalArgumentException and the input is returned unchanged.
            return URLDecoder.decode(url);
        } catch (IllegalArgumentException e) {
            return url;
        }
    }

    public PasscodeResult fetchResult(String url) {
        return fetchResultWithFlag(url, false);
    }

    /**
     * Blocks on execute(), so it has to run off the main thread; requestPasscode calls it inside
     * an Observable map.
     */
    public PasscodeResult fetchResultWithFlag(String url, boolean flag) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!URLUtil.isNetworkUrl(url)) {
            if (url.startsWith("/")) {
                url = "" + url;
            } else {
                url = "" + url;
            }
        }

        PasscodeService service = new Retrofit.Builder()
                .setModuleName("")
                .addConverterFactory(new ResultConverterFactory().create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .setMultiUrl(StringArrayConfig.resolve((ConfigKey) null, url))
                .setExcludeEndChar()
                .build()
                .create(PasscodeService.class);
        // Default answer with status 0, so isSuccess is false when the request fails or the
        // response is not 2xx.
        PasscodeResult result = new PasscodeResult();
        try {
            Response<PasscodeResult> resp;
            if (flag) {
                HashMap<String, String> params = new LinkedHashMap<>();
                params.put("", "1");
                resp = service.fetchWithParams(params).execute();
            } else {
                resp = service.fetchMain().execute();
            }
            // A 2xx body replaces the default whatever its status, so the caller sees the server's
            // own failure status.
            if (resp.isSuccessful()) {
                PasscodeResult body = resp.body();
                if (body != null) {
                    result = body;
                    if (result.isSuccess()) {
                        return result;
                    }
                }
            }
        } catch (IOException e) {
            // Only IOException is caught here; a runtime exception from the call reaches the
            // caller.
            e.printStackTrace();
        }
        return result;
    }

    public interface PasscodeService {
        @GET(".")
        Call<PasscodeResult> fetchMain();

        @GET(".")
        Call<PasscodeResult> fetchWithParams(@QueryMap Map<String, String> params);
    }

    public class ResultConverterFactory extends Converter.Factory {
        public ResultConverterFactory create() {
            return new ResultConverterFactory();
        }

        /**
         * The same converter is returned for every requested type; both service methods declare
         * PasscodeResult.
         */
        @Override
        public Converter<ResponseBody, PasscodeResult> responseBodyConverter(Type type,
                                                                           Annotation[] annotations,
                                                                           Retrofit retrofit) {
            return new Converter<ResponseBody, PasscodeResult>() {
                @Override
                public PasscodeResult convert(ResponseBody responseBody) throws IOException {
                    // string() reads the whole body into memory.
                    String text = responseBody.string();
                    PasscodeResult result = new PasscodeResult();
                    if (!TextUtils.isEmpty(text)) {
                        try {
                            JSONObject json = new JSONObject(text);
                            // getInt throws when status is missing or not a number, so the result
                            // keeps status 0.
                            result.status = json.getInt("status");
                            int errCode = json.optInt("err_code");
                            if (result.isSuccess()) {
                                // data is read only for a success status; a missing key leaves
                                // data empty and undecoded.
                                result.data = json.optString("data");
                                if (!TextUtils.isEmpty(result.data)) {
                                    result.data = PasscodeClient.decodeSafely(result.data);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return result;
                }
            };
        }
    }
}
