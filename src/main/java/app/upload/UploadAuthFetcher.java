/*
 * Requests an upload authorization string for a storage bucket from an auth endpoint and returns
 * it in an AuthResult. requestUploadAuth builds the query parameters, runs an AuthRequest through
 * the legacy HTTP client with an AuthResponseHandler, and lets the handler fill the result from
 * the response body. Transport failures and unsuccessful responses are turned into mapped error
 * codes and logged through the handler before the result is returned. Callers check the result's
 * status rather than catching exceptions.
 */
package app.upload;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.dj.business.upload.bss.BSSConstants;

import app.env.CommonEnvManager;
import app.core.common.error.code.ErrorCodeMapper;
import app.upload.audio.ResponseCallback;
import app.util.DeviceUtils;
import app.util.Md5Util;
import f.j.b.v.log.StringUtils2;

import network.client.HttpClient;
import network.client.RequestParams;
import network.client.request.ApiRequest;

import java.util.Hashtable;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

/**
 * 上传身份认证获取
 */
public class UploadAuthFetcher {

    /**
     * 请求上传认证信息
     * @param expiryDuration 传给请求对象的值
     * @param bucket 存储桶
     * @param filename 上传文件名
     * @return 认证结果
     */
    public AuthResult requestUploadAuth(int expiryDuration, BSSConstants.Bucket bucket, String filename) {
        AuthResult result = new AuthResult();

        AuthRequest request = new AuthRequest(expiryDuration);
        AuthResponseHandler handler = new AuthResponseHandler();

        // Hashtable rejects null values, so filename is changed to an empty string here; a null
        // user id or token would throw before the try block.
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("bucket", bucket.name);
        if (!TextUtils.isEmpty(filename)) {
            params.put("filename", filename);
        } else {
            params.put("filename", "");
        }
        params.put("method", "POST");
        params.put("userid", CommonEnvManager.getUserId());
        params.put("token", CommonEnvManager.getUserInfo().token);
        // Sent as 1 or 0 rather than as a boolean.
        params.put("loginType", CommonEnvManager.isLoggedIn() ? 1 : 0);
        // The digest input is the version code, bucket name and salt joined into one string, in
        // that order.
        params.put("buVerifyCode", Md5Util.getStringMd5(DeviceUtils.getVersionCode() + bucket.name + bucket.salt));
        params.put("extranet", 1);
        // Always 3600 in this request.
        params.put("expires", 3600);

        // Common parameters are added into the same table before it is attached to the request.
        RequestParams.appendCommonParams(params, null);
        request.setParams(params);

        try {
            HttpClient client = HttpClient.createLegacy();
            client.execute(request, handler);
            // Parsing runs only after execute returns normally; any exception skips it and goes to
            // the catch branch.
            handler.getResponseData(result);
        } catch (Exception e) {
            e.printStackTrace();
            handler.reportError(request, handler, e);
            result.errorMessage = Log.getStackTraceString(e);
            result.errorCode = handler.mapExceptionToCode(e, 2);
            int errorCode = ErrorCodeMapper.getErrorCode(e);

            // When the generic code is 1000031 and an HTTP status was received, the status is
            // logged instead, for example 503 rather than 1000031; result.errorCode is not
            // affected.
            if (errorCode == 1000031 && handler.getStatusCode() > 0) {
                errorCode = handler.getStatusCode();
            }

            handler.logRequest(2, errorCode, result.errorCode, request.getUrl(), params);
            return result;
        }

        // A result with status 0 and errorCode 0, as after an empty body or a success response
        // without data, is returned without logging.
        if (result.status != 1 && result.errorCode > 0) {
            int originalCode = result.errorCode;
            result.errorCode = handler.buildErrorCode(originalCode, 2);
            handler.logRequest(2, originalCode, result.errorCode, request.getUrl(), params);
        }

        return result;
    }

    /**
     * 认证请求
     */
    public class AuthRequest extends ApiRequest {

        public AuthRequest(int tag) {
        }

        @Override
        public String getUrl() {
            return "https://api-gateway.example/bsstrackercdngz/v1/upload/auth";
        }

        @Override
        public String getRequestType() {
            // No body entity is supplied for this GET request.
            return "GET";
        }

        @Override
        public HttpEntity getPostRequestEntity() {
            return null;
        }

        @Override
        public String getRequestModuleName() {
            return null;
        }
    }

    /**
     * 认证结果
     */
    public static class AuthResult {
        // 1-success 0-error
        public int status;
        /**
         * Stays 0 unless the server or a failure supplies a code; mapped values come from
         * buildErrorCode or mapExceptionToCode.
         */
        public int errorCode;
        public String errorMessage;
        /**
         * Set only when the server's status is nonzero and a data object is present.
         */
        public String authorization;
    }

    /**
     * 认证响应处理器
     */
    public class AuthResponseHandler extends ResponseCallback<AuthResult> {

        @Override
        public void getResponseData(AuthResult responseData) {
            // An empty body leaves the result untouched, so its status stays 0.
            if (!StringUtils2.isEmpty(responseBody)) {
                try {
                    JSONObject root = new JSONObject(responseBody);
                    int status = root.optInt("status");
                    int errorCode = root.optInt("error_code");
                    // Any nonzero status counts as success, but only when a data object exists;
                    // otherwise the result keeps its defaults.
                    if (status == 0) {
                        responseData.status = status;
                        responseData.errorCode = errorCode;
                    } else {
                        JSONObject dataObj = root.optJSONObject("data");
                        if (dataObj != null) {
                            String authString = dataObj.optString("authorization");
                            responseData.status = 1;
                            responseData.authorization = authString;
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON is reported as status 0 with error code 10, which the caller
                    // then rewrites through buildErrorCode.
                    responseData.status = 0;
                    responseData.errorCode = 10;
                    e.printStackTrace();
                }
            }
        }
    }
}
