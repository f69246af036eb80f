/*
 * Serves two web commands. 764 returns a signed parameter set synchronously, and 186 runs an HTTP
 * request on an IO thread and hands the response to a JavaScript callback named in the request.
 * Signing merges the page's "get" parameters with the common request parameters and signs them
 * with the device key and the "post" body.
 */
package app.web.bridge.request;

import android.util.Log;

import com.zaltatro.common.base.KGCommonApplication;

import app.renrovo.web.logic.BaseWebLogic;
import app.renrovo.web.logic.CompositeWebLogic;
import app.music.playback.JsonUtils;
import app.share.request.JsonHttpRequest;
import app.util.DeviceUtils;
import app.util.LogUtils;
import app.util.NetworkUtils;
import app.web.bridge.host.WebHost;
import f.j.b.v.log.StringUtils2;
import rx.Observable;
import network.client.RequestParams;
import network.client.StringArrayConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignedRequestHandler extends BaseWebLogic {
    /**
     * Passed through unchanged to JsonHttpRequest.execute2; nothing in this class sets it away
     * from false.
     */
    public boolean callbackPending = false;

    public SignedRequestHandler(WebHost webHost) {
        super(webHost);
    }

    // Merges the "get" params with the common request params and signs them together with the "post" body.
    public static String buildSignedParams(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            JSONObject getParams = json.optJSONObject("get");
            HashMap<String, String> hashMap = new HashMap<>();
            if (getParams != null) {
                Iterator<String> keys = getParams.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Values pass through String.valueOf, so numbers and nested objects become
                    // their text form.
                    String value = getParams.has(key) ? String.valueOf(getParams.opt(key)) : null;
                    hashMap.put(key, value);
                }
            }
            // A nested "post" object is signed in its serialized form; without the key, null is
            // passed to sign.
            String postParam = json.has("post") ? json.opt("post").toString() : null;
            if (postParam != null && LogUtils.toastEnabled) {
                LogUtils.info("req-log", "postParam:" + postParam);
            }
            RequestParams requestParams = RequestParams.getInstance();
            requestParams.prepare();
            Map<String, String> map = requestParams.toMap();
            String encodedKey = DeviceUtils.getEncodedKey();
            // putAll runs after the page keys, so a common parameter overrides a page "get" key of
            // the same name.
            hashMap.putAll(map);
            // The signature covers the merged map, but it is stored only in the common parameter
            // map, so the returned JSON holds the common parameters plus signature, not the page's
            // "get" values.
            map.put("signature", StringArrayConfig.sign(encodedKey, hashMap, postParam));
            JSONObject result = JsonUtils.mapToJson(map);
            if (result == null) {
                result = new JSONObject();
                result.put("status", 0);
            } else {
                // status is 1 when the map converts to JSON and 0 otherwise; a JSON failure while
                // parsing or building returns null instead.
                result.put("status", 1);
            }
            return result.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String onCommandWithJson(int command, String json) {
        if (command != 186) {
            return command != 764 ? super.onCommandWithJson(command, json) : buildSignedParams(json);
        }
        launchRequest(json, this.callbackPending);
        // The literal "AndroidCallback" returns at once, and the response arrives later through
        // the named callback.
        return "AndroidCallback";
    }

    @Override
    public int[] getCommandCodes() {
        return CompositeWebLogic.REQUEST_COMMANDS;
    }

    public void launchRequest(String jsonArg, boolean callbackPending) {
        try {
            // optString yields an empty string when the key is missing.
            String callback = new JSONObject(jsonArg).optString("AndroidCallback");
            // Offline, the page gets status 0 with errMsg "无网络", URL-encoded, without any request
            // being made.
            if (!NetworkUtils.isNetworkConnected(KGCommonApplication.getContext())) {
                JSONObject errorJson = new JSONObject();
                errorJson.put("status", 0);
                errorJson.put("errno", 0);
                errorJson.put("errMsg", "无网络");
                errorJson.put("data", "");
                String encoded = StringUtils2.urlEncode(errorJson.toString());
                if (callback != null) {
                    postToH5("javascript:" + callback + "(" + encoded + ")");
                }
            } else {

                // The request runs on an IO thread and the result is delivered on the main thread,
                // URL-encoded, through invokeBackToH5 on success or postToH5 with the stack trace
                // on error.
                Observable.just("")
                        .subscribeOn(Schedulers.io())
                        .map(ignored -> {
                            return new JsonHttpRequest().execute2(jsonArg, callbackPending);
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s -> {
                            invokeBackToH5("javascript:" + callback + "(" + StringUtils2.urlEncode(s) + ")");
                        }, e -> {
                            try {
                                JSONObject errorJson = new JSONObject();
                                errorJson.put("status", 0);
                                errorJson.put("errno", 0);
                                errorJson.put("errMsg", "Client Exception: " + Log.getStackTraceString(e));
                                errorJson.put("data", "");
                                postToH5("javascript:" + callback + "(" + StringUtils2.urlEncode(errorJson.toString()) + ")");
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        });


            }
        } catch (JSONException e) {
            // Malformed input only logs, since the callback name is unknown and the page receives
            // nothing.
            LogUtils.handleException(e);
        }

    }
}
