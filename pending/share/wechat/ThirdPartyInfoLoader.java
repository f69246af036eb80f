/*
 * Trades a third-party login code for account tokens. fetchThirdInfo builds a ThirdInfoRequest,
 * runs it through HttpClient with a ThirdInfoResponseParser, and then has the parser fill a
 * LoginResult. requestThirdInfoAsync does the same work on AsyncRunner and posts the result to a
 * Handler as JSON. The request body holds a new AES key and the client time, encrypted with the
 * device public key into "pk", and holds the code plus the user token, encrypted with that AES
 * key, in "params". The body is built once per request object and then cached, so the GET
 * parameters and the POST entity carry the same key and timestamp.
 */
package share.wechat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.common.entity.PlatformKey;

import app.util.AsyncRunner;
import app.util.DeviceUtils;
import app.util.LogUtils;
import app.env.CommonEnvManager;
import app.crypto.AesCrypto;
import app.lib.common.security.crypto.FeePage;
import network.client.HttpClient;
import network.client.RequestParams;
import app.lib.common.network.request.ApiRequest;
import app.lib.common.network.request.ResponseHandler;

import app.lib.framework.http.parser.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyInfoLoader {
    /**
     * Filled by ThirdInfoResponseParser. failed becomes true on an error status, on missing data
     * or on an exception, and errCode and errMsg are set only on those paths.
     */
    public static class LoginResult {
        public String accessToken;
        public String openId;
        public String unionId;
        public int expiresIn;
        public String refreshToken;
        public String scope;
        public String errCode;
        public String errMsg;
        public boolean failed;

        /**
         * Writes only openid, access_token, expires_in, refresh_token and scope; unionId, the
         * error fields and failed are left out. JSONObject.put with a null value removes the key,
         * so unset string fields are simply absent. expiresIn stays 0 because the parser here
         * never sets it.
         */
        public String toJsonString() {

            final JSONObject resultJson = new JSONObject();

            try {
                resultJson.put("openid", this.openId);
                resultJson.put("access_token", this.accessToken);
                resultJson.put("expires_in", this.expiresIn);
                resultJson.put("refresh_token", this.refreshToken);
                resultJson.put("scope", this.scope);

                return resultJson.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reached only after a JSONException, so callers get an empty string rather than null.
            return "";
        }
    } // end LoginResult

    public static class ThirdInfoRequest extends ApiRequest {
        /**
         * Captured once at construction and written both into the plain body and inside the
         * encrypted pk, so the two copies match.
         */
        public long timestampMs = System.currentTimeMillis();
        public String thirdCode;
        public String cachedBody = null;

        public ThirdInfoRequest(final String thirdCode) {
            this.thirdCode = thirdCode;
            // The same Hashtable is handed to the base class and is filled later by
            // getGetRequestParams, so entries added there reach super.getGetRequestParams.
            this.mParams = new Hashtable<>();
            this.setParams(this.mParams);
        }

        /**
         * Builds the body on the first call only; later calls return cachedBody. Without the
         * cache, each call would take a new key from AesCrypto.createKey, and the pk sent in one
         * place would not match the params sent in another. If any step throws, the partly filled
         * object is still serialized and cached, so every later call returns that same body.
         */
        public final String buildRequestBody() {
            if (cachedBody == null) {
                final JSONObject bodyObj = new JSONObject();
                final JSONObject plainParamsObj = new JSONObject();
                final JSONObject pkObj = new JSONObject();

                try {
                    bodyObj.put("plat", "1");
                    bodyObj.put("userid", CommonEnvManager.getUserId());
                    bodyObj.put("partnerid", "36");
                    bodyObj.put("third_appid", PlatformKey.wechatAppId());
                    bodyObj.put("grant_type", "authorization_code");
                    bodyObj.put("clienttime_ms", timestampMs);

                    // pk field
                    final String soLoadKey = AesCrypto.createKey();
                    // The key is paired with the timestamp inside pk; the receiver needs it to
                    // read the params field below.
                    pkObj.put("clienttime_ms", timestampMs);
                    pkObj.put("key", soLoadKey);
                    String rsaEncryptedPk = FeePage.encryptWithPublicKey(pkObj.toString(), DeviceUtils.getPublicKey());
                    bodyObj.put("pk", rsaEncryptedPk);

                    // params field
                    plainParamsObj.put("third_code", this.thirdCode);
                    plainParamsObj.put("token", CommonEnvManager.getToken());

                    // Encrypted with the same key that went into pk, so the two fields must come
                    // from one pass through this method.
                    String aesEncryptedParams = AesCrypto.encryptWithKey(plainParamsObj.toString(), soLoadKey);
                    bodyObj.put("params", aesEncryptedParams);

                } catch (JSONException e) {
                    LogUtils.handleException(e);
                } catch (Exception e) {
                    LogUtils.handleException(e);
                }

                cachedBody = bodyObj.toString();
            }

            return cachedBody;
        }

        /**
         * Sets an empty srcappid and the cached body, copies them into mParams, and then lets the
         * base class build its result from that map.
         */
        @Override
        public String getGetRequestParams() {
            final RequestParams requestParams = RequestParams.create();
            //固定为空
            requestParams.put("srcappid", "");

            requestParams.setBody(buildRequestBody());

            this.mParams.putAll(requestParams.getParams());

            return super.getGetRequestParams();
        }

        /**
         * Sends the same cached body as UTF-8 JSON. If the encoding is rejected, it logs the error
         * and returns null.
         */
        @Override
        public HttpEntity getPostRequestEntity() {
            StringEntity entity = null;

            try {
                entity = new StringEntity(buildRequestBody(),"UTF-8");
                entity.setContentType("application/json");
            } catch (UnsupportedEncodingException e) {
                if(LogUtils.toastEnabled){
                    LogUtils.error("BLUE","JsonRequestPackage Login Related getPostRequestEntity error");
                }
                LogUtils.handleException(e);
            }

            return entity;
        }

        @Override
        public String getRequestType() {
            return null;
        }

        @Override
        public String getUrl() {
            return "https://userinfoservice.example/v1/get_thirdinfo";
        }

        @Override
        public String getRequestModuleName() {
            return null;
        }
    }

    public static class ThirdInfoResponseParser extends ResponseParser<LoginResult> {
        @Override
        public void getResponseData(LoginResult data) {

            JSONObject resultJson = null;
            JSONObject thirdInfoJson = null;

            try {
                final JSONObject rawResult = new JSONObject(responseText);

                // A missing status reads as 0, which falls into the failure branch.
                int statusCode = rawResult.optInt("status", 0);

                resultJson = rawResult.optJSONObject("data");

                if (resultJson != null) {
                    thirdInfoJson = resultJson.optJSONObject("third_info");
                }

                // Success needs all three conditions: status 1, a non-empty data object, and a
                // non-empty third_info object inside it. Any other reply is treated as a failed
                // login.
                if (statusCode == 1 && resultJson != null && resultJson.length() > 0
                        && thirdInfoJson != null && thirdInfoJson.length() > 0) {

                    data.accessToken = resultJson.optString("access_token");
                    data.refreshToken = resultJson.optString("refresh_token");
                    data.openId = resultJson.optString("openid");

                    //unionid字段在third_info字段内
                    data.unionId = thirdInfoJson.optString("unionid");

                    data.scope = resultJson.optString("scope");

                    data.failed = false;
                } else {

                    // optString returns an empty string when errcode is absent, so errMsg then
                    // ends right after the prefix.
                    data.errCode = rawResult.optString("errcode");
                    data.errMsg = "登录失败:" + rawResult.optString("errcode");
                    data.failed = true;

                }

            } catch (Exception e) {
                // Reached when responseText is not valid JSON; errCode stays unset in that case.
                LogUtils.handleException(e);
                data.errMsg = "登录失败";
                data.failed = true;
            }
        }

    } // end ThirdInfoResponseParser


    //------------------------------------------------------------------

    /**
     * 异步请求微信第三方Token
     *
     * @param handler - 异步请求结果handler，用于接收结果
     * @param thirdCode - 第三方登录时获取的code
     * @param messageWhat - 请求结果对应消息Type，用于区分不同的请求之间的结果
     */
    public void requestThirdInfoAsync(final Handler handler, final String thirdCode, final int messageWhat) {
        // Runs the blocking fetch off the caller's thread, and the Message is delivered on the
        // thread that owns handler. The bundle holds the toJsonString output under "result" and a
        // constant true under "fromKG". The failed flag is not carried, so a receiver sees a
        // failure only as missing token fields.
        AsyncRunner.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {

                LoginResult requestResult = fetchThirdInfo(thirdCode);

                Message msg = Message.obtain();
                msg.what = messageWhat;

                Bundle bundle = new Bundle();
                bundle.putString("result", requestResult.toJsonString());
                bundle.putBoolean("fromKG", true);
                msg.setData(bundle);

                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Never returns null. If the request throws before parsing, the result is marked failed.
     */
    public LoginResult fetchThirdInfo(String thirdCode) {
        // Always returned, never null. errMsg stays null when the exception comes from building or
        // executing the request rather than from parsing.
        LoginResult requestResult = new LoginResult();

        try {
            final ThirdInfoRequest request = new ThirdInfoRequest(thirdCode);
            ResponseHandler parser = new ThirdInfoResponseParser();
            // getResponseData reads responseText, so it can run only after execute has returned.
            HttpClient.createWithFlag(true).execute(request, parser);
            parser.getResponseData(requestResult);

        } catch (Exception e) {
            LogUtils.handleException(e);
            requestResult.failed = true;
        }
        return requestResult;
    }

}
