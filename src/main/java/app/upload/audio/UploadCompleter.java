/*
 * Finishes a multipart audio upload by sending the signed upload details to the host's complete
 * endpoint and reports the outcome in a new CompleteResult. completeUpload builds the parameters
 * from the AudioUploadTask and sends them through a CompleteRequest. A CompleteResponseParser then
 * fills the result from the JSON reply. Failures become codes led by the notification type 6,
 * while the raw server code is kept alongside in mappedErrorCode. The task passed in is only read
 * here, never updated.
 */
package app.upload.audio;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.base.KGCommonApplication;

import app.env.CommonEnvManager;
import app.core.common.error.code.ErrorCodeMapper;
import network.client.HttpClient;
import network.client.RequestParams;
import f.j.b.v.log.StringUtils2;
import app.util.SystemUtils;

import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadCompleter {

    public CompleteResult completeUpload(AudioUploadTask request, String bucket, boolean isAudio) {
        CompleteResult response = new CompleteResult();
        CompleteRequest requestApi = new CompleteRequest(request.getBucket(), request);

        requestApi.setRequest(request);
        // A task without a file name gets a zeroed result at once, with status 0 and error code 0,
        // and no request is sent.
        if (StringUtils2.isEmpty(request.getFileName())) {
            return response;
        }
        Hashtable<String, Object> requestParams = new Hashtable<>();
        requestParams.put("bucket", bucket);
        requestParams.put("filename", request.getFileName());
        requestParams.put("partnumber", request.getPartNumber());
        requestParams.put("upload_id", request.getUploadId());
        requestParams.put("md5", request.getFileName());
        requestParams.put("version", SystemUtils.getAppVersionCode(KGCommonApplication.getContext()));
        requestParams.put("userid", CommonEnvManager.getUserId());
        requestParams.put("token", CommonEnvManager.getToken());
        requestParams.put("is_audio", isAudio ? 1 : 0);
        RequestParams.signParams(requestParams, null);
        requestApi.setParams(requestParams);

        CompleteResponseParser parser = new CompleteResponseParser();
        try {
            HttpClient.createLegacy().execute(requestApi, parser);
            parser.getResponseData(response);
        } catch (Exception e) {
            parser.reportError(requestApi, parser, e);
            // On an exception the status stays 0, and the failure is described by the captured
            // stack trace text and an exception-based code such as 611000005.
            response.stackTrace = Log.getStackTraceString(e);
            response.errorCode = parser.mapExceptionToCode(e, 6);
            int errorCode = ErrorCodeMapper.toErrorCode(e);
            // A 1000031 mapping is replaced by the seen HTTP status for logging only; the result
            // keeps the exception-based code.
            if (errorCode == 1000031 && parser.getStatusCode() > 0) {
                errorCode = parser.getStatusCode();
            }
            parser.logRequest(6, errorCode, response.errorCode,
                    requestApi.getUrl(), requestParams);
            return response;
        }
        // A server refusal keeps its raw code in mappedErrorCode and gets the prefixed form in
        // errorCode, e.g. 123 becomes 62000123. A JSON parse failure sets only status -2, leaves
        // errorCode at 0, and so is neither prefixed nor logged.
        if (response.status != 1 && response.errorCode > 0) {
            response.mappedErrorCode = response.errorCode;
            response.errorCode = parser.buildErrorCode(response.errorCode, 6);
            parser.logRequest(6, response.mappedErrorCode, response.errorCode,
                    requestApi.getUrl(), requestParams);
        }
        return response;
    }

    /**
     * Holder filled only by completeUpload: status 1 marks success, -2 an unreadable reply, and 0
     * either an exception or an untouched result.
     */
    public static class CompleteResult {
        public int status;
        public int errorCode;
        public int mappedErrorCode;
        public String bssFilename;
        public String fileKey;
        public String stackTrace;
    }

    public class CompleteResponseParser extends ResponseCallback<CompleteResult> {

        @Override
        public void getResponseData(CompleteResult response) {
            // An empty body leaves the result at its defaults, so status stays 0 with no error
            // code.
            if (TextUtils.isEmpty(responseBody)) {
                return;
            }
            try {
                JSONObject json = new JSONObject(responseBody);
                int status = json.optInt("status");
                if (status == 1) {
                    response.status = 1;
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        // optString gives an empty string when the key is absent, so success
                        // without that key leaves bssFilename empty rather than null.
                        response.bssFilename = data.optString("x-bss-filename");
                    }
                } else {
                    response.status = status;
                    response.errorCode = json.optInt("error_code");
                }
            } catch (JSONException e) {
                response.status = -2;
                e.printStackTrace();
            }
        }
    }

    public class CompleteRequest extends BaseUploadRequest {
        public AudioUploadTask request;

        public void setRequest(AudioUploadTask request) {
            this.request = request;
        }

        public CompleteRequest(String bucket, AudioUploadTask request) {
            super(bucket);
            this.request = request;
        }

        @Override
        public String getUrl() {
            // The host is read from the task each time the URL is built.
            return request.getHost() + "/v3/multipart/complete";
        }

        @Override
        public String getRequestType() {
            return "POST";
        }

        @Override
        public String getRequestModuleName() {
            return null;
        }

        @Override
        public HttpEntity getPostRequestEntity() {
            // This class supplies no request body of its own; the parameters reach the request
            // only through setParams.
            return null;
        }
    }
}
