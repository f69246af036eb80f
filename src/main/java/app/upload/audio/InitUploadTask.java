/*
 * Calls the multipart initiation endpoint once and turns its JSON reply into an AudioUploadTask.
 * initiate stores its arguments in instance fields, builds POST parameters including user id,
 * token and common params, and runs the request through HttpClient with an InitResponseParser. The
 * parser is an inner class and reads those fields back for defaults, so they are set before
 * execute runs. Network exceptions and error replies become error codes on the task and are logged
 * rather than thrown.
 */
package app.upload.audio;

import android.text.TextUtils;

import app.env.CommonEnvManager;
import f.j.b.v.log.StringUtils2;
import app.core.common.error.code.ErrorCodeMapper;
import network.client.HttpClient;
import network.client.RequestParams;

import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

// 上传初始化接口
public class InitUploadTask {
    /**
     * Set by initiate and read by InitResponseParser as the unused string, the bucket value and
     * the fallback file name.
     */
    public String extendName;
    public String requestFilePath;
    public String fileName;

    public InitUploadTask() {}

    public AudioUploadTask initiate(String requestFilePath, String bucket, String extendName,
        String fileName) {
        this.requestFilePath = requestFilePath;
        this.fileName = fileName;
        this.extendName = extendName;
        AudioUploadTask task = new AudioUploadTask();
        InitUploadRequest request = new InitUploadRequest(requestFilePath);
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("bucket", bucket);
        // An empty file name or extension name is left out of the request rather than sent blank.
        if (!StringUtils2.isEmpty(fileName)) {
            params.put("filename", fileName);
        }
        if (!StringUtils2.isEmpty(extendName)) {
            params.put("extendname", extendName);
        }
        params.put("userid", CommonEnvManager.getUserId());
        params.put("token", CommonEnvManager.getToken());
        params.put("ssl", 1);
        RequestParams.addCommonParams(params, null);
        request.setParams(params);
        InitResponseParser parser = new InitResponseParser();
        try {
            HttpClient httpClient = HttpClient.createLegacy();
            httpClient.execute(request, parser);
            // The parser fills the task in place; an empty body leaves the task with its defaults.
            parser.getResponseData(task);
        } catch (Exception e) {
            parser.reportError(request, parser, e);
            // The exception becomes the task's error code; the separately mapped code is used only
            // for logging.
            int errorCode = parser.mapExceptionToCode(e, 3);
            task.setErrorCode(errorCode);
            int mappedErrorCode = ErrorCodeMapper.getErrorCode(e);
            // 错误码追踪
            if (mappedErrorCode == 1000031
                && parser.getStatusCode() > 0) {// 上报真实状态码
                // When the mapped code is 1000031 and an HTTP status was received, the real status
                // is logged instead.
                mappedErrorCode = parser.getStatusCode();
            }
            parser.logRequest(3, mappedErrorCode, task.getErrorCode(),request.getUrl(), params);
            return task;
        }
        // A reply that did not succeed but carried a positive error code has that code rebuilt by
        // buildErrorCode. An error reply without error_code leaves 0 and is neither rebuilt nor
        // logged here.
        if (task.getStatus() != 1 && task.getErrorCode() > 0) {
            task.setErrorCode(
                parser.buildErrorCode(task.getErrorCode(), 3)
            );
            parser.logRequest(3, task.getResultCode(), task.getErrorCode(),
                request.getUrl(), params
            );
        }
        return task;
    }

    public class InitUploadRequest extends BaseUploadRequest {
        public InitUploadRequest(String requestPath) {
            super(requestPath);
        }

        @Override
        public String getUrl() {
            return "https://upload.service.example/v3/multipart/initiate";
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
            return null;
        }
    }

    public class InitResponseParser extends ResponseCallback<AudioUploadTask> {
        public InitResponseParser() {}

        @Override
        public void getResponseData(AudioUploadTask task) {
            if (!TextUtils.isEmpty(responseBody)) {
                try {
                    JSONObject json = new JSONObject(responseBody);
                    // Only status 1 together with a data object marks the task successful.
                    if (json.optInt("status") == 1) {// 初始化请求成功
                        JSONObject responseData = json.optJSONObject("data");
                        if (null != responseData) {
                            String fileNameValue = responseData.optString("x-bss-filename");
                            String externalHost = responseData.optString("external_host");
                            if (!TextUtils.isEmpty(externalHost)) {
                                task.setKey(externalHost);
                                task.setHost(externalHost);
                            }
                            // optLong gives 0 when upload_id is missing; the delegate treats id 0
                            // with a file name as an upload that needs no parts.
                            task.setUploadId(responseData.optLong("upload_id"));
                            // Falls back to the MD5 passed in when the reply has no
                            // x-bss-filename.
                            task.setFileName((TextUtils.isEmpty(fileNameValue)) ? fileName : fileNameValue);
                            task.setBucket(requestFilePath);
                            task.setUnusedString(extendName);
                            task.setStatus(1);
                        } else {
                            task.setStatus(0);
                            task.setErrorCode(20);
                        }
                    } else {// 初始化请求报错，获取错误码
                        // Error replies leave the status as it was and copy error_code into both
                        // the error and the result code, using 0 when it is absent.
                        task.setErrorCode(json.optInt("error_code"));
                        task.setResultCode(task.getErrorCode());
                    }
                } catch (Exception e) {
                    // Unparsable JSON becomes status 0 with error 10.
                    task.setStatus(0);
                    task.setErrorCode(10);
                    task.setResultCode(task.getErrorCode());
                    e.printStackTrace();
                }
            }
        }
    }
}
