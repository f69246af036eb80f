/*
 * Asks the upload host how far a multipart audio upload has progressed and writes the answer back
 * onto the given AudioUploadTask. queryPartNumber signs the parameters and sends them through a
 * QueryRequest. A QueryResponseParser then fills the task's status, part number and total length
 * from the JSON reply. The same task object is changed and returned on every path, so callers read
 * the outcome from its status and error code. Error codes built for this step carry the
 * notification type 4 as their leading digit.
 */
package app.upload.audio;

import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;

import app.env.CommonEnvManager;
import app.core.common.error.code.ErrorCodeMapper;
import network.client.HttpClient;
import network.client.RequestParams;
import app.util.SystemUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONObject;

public class PartNumberQuery {

    /**
     * Status 1 means the server accepted the query, 0 is left after a transport exception, and -2
     * marks a reply that could not be parsed.
     */
    public AudioUploadTask queryPartNumber(AudioUploadTask request, String bucket, boolean isAudio) {
        // The URL host and the base-class bucket come from the task itself, while the "bucket"
        // parameter uses the caller's argument, so the two can differ.
        QueryRequest queryRequest = new QueryRequest(request.getBucket(), request);
        Hashtable<String, Object> requestParams = new Hashtable<>();
        requestParams.put("bucket", bucket);
        requestParams.put("filename", request.getFileName());
        requestParams.put("upload_id", request.getUploadId());
        requestParams.put("is_audio", isAudio ? 1 : 0);
        requestParams.put("userid", CommonEnvManager.getUserId());
        requestParams.put("token", CommonEnvManager.getToken());
        requestParams.put("version", SystemUtils.getAppVersionCode(KGCommonApplication.getContext()));
        RequestParams.signParams(requestParams, null);
        queryRequest.setParams(requestParams);
        QueryResponseParser parser = new QueryResponseParser();
        try {
            HttpClient.createLegacy().execute(queryRequest, parser);
            parser.getResponseData(request);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception leaves status 0 and an exception-based code, such as 411000005 when the
            // exception maps to 1000005. It then returns early, so the server-error rewrite below
            // is skipped.
            request.setStatus(0);
            parser.reportError(queryRequest, parser, e);
            request.setErrorCode(parser.mapExceptionToCode(e, 4));
            int errorCode = ErrorCodeMapper.toErrorCode(e);
            // When the exception maps to 1000031 and an HTTP status was seen, the value passed to
            // the log is that status instead, e.g. 503 rather than 1000031.
            if (errorCode == 1000031 && parser.getStatusCode() > 0) {
                errorCode = parser.getStatusCode();
            }
            parser.logRequest(4, errorCode, request.getErrorCode(),
                    queryRequest.getUrl(), requestParams);
            return request;
        }
        // A server refusal or an unparsable reply reaches here with a positive code: a parse
        // failure sets 10, which becomes 42000010. An error_code of 0 or an empty body leaves the
        // code as it is and logs nothing.
        if (request.getStatus() != 1 && request.getErrorCode() > 0) {
            request.setErrorCode(parser.buildErrorCode(request.getErrorCode(), 4));
            parser.logRequest(4, request.getResultCode(), request.getErrorCode(),
                    queryRequest.getUrl(), requestParams);
        }
        return request;
    }

    public class QueryRequest extends BaseUploadRequest {
        public AudioUploadTask request;

        public QueryRequest(String bucket, AudioUploadTask request) {
            super(bucket);
            this.request = request;
        }

        @Override
        public String getUrl() {
            return request.getHost() + "/v2/multipart/query/partnumber";
        }

        @Override
        public String getRequestType() {
            return "GET";
        }

        @Override
        public Header[] getHttpHeaders() {
            // Authorization is the only header and carries the inherited authorization value; as a
            // GET request it sends no body, hence the null entity.
            List<Header> header = new ArrayList<>();
            header.add(new NameValueHeader("Authorization", authorization));
            return header.toArray(new Header[header.size()]);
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

    public class QueryResponseParser extends ResponseCallback<AudioUploadTask> {

        @Override
        public void getResponseData(AudioUploadTask response) {
            // An empty body returns without touching the task, so whatever status and codes it
            // already held remain.
            if (TextUtils.isEmpty(responseBody)) {
                return;
            }
            try {
                JSONObject json = new JSONObject(responseBody);
                int status = json.optInt("status");
                if (status == 1) {
                    response.setStatus(status);
                    JSONObject data = json.optJSONObject("data");
                    // Status 1 without a data object still counts as success but leaves the part
                    // number and total length unchanged; keys missing inside data read as 0.
                    if (data == null) {
                        return;
                    }
                    response.setPartNumber(data.optInt("partnumber"));
                    response.setTotalLength(data.optLong("total_length"));
                } else {
                    response.setStatus(status);
                    response.setErrorCode(json.optInt("error_code"));
                    // Copying the raw server code into the result code keeps it available after
                    // the error code is later rewritten with the step prefix.
                    response.setResultCode(response.getErrorCode());
                }
            } catch (Exception e) {
                // Any failure while reading the JSON is reported as status -2 with error code 10.
                response.setStatus(-2);
                response.setErrorCode(10);
                response.setResultCode(response.getErrorCode());
                e.printStackTrace();
            }
        }
    }
}
