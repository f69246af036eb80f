/*
 * Uploads one chunk of an audio file per call to a multipart upload endpoint and writes the
 * outcome back into the caller's task object. uploadPart builds and signs the query parameters,
 * then wraps the task in a PartUploadRequest whose body is the chunk at the task's offset. It runs
 * the request on a reused HttpClient and lets AudioUploadResponseParser copy the status, part
 * number and total length, or the error codes, into that same task, which it returns. The client
 * and the last host are kept in fields between calls. Before each call the caller sets the file,
 * offset, part size, host, upload id and part number on the task.
 */
package app.upload.audio;

import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.network.protocol.ProtocolFeature;

import app.env.CommonEnvManager;
import app.util.FileUtils;
import app.util.LogUtils;
import f.j.b.v.log.StringUtils2;
import app.util.SystemUtils;
import network.client.HttpClient;
import network.client.RequestParams;
import app.core.common.error.code.ErrorCodeMapper;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Hashtable;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioUploadProtocol {

    /**
     * Request for a single chunk: the string passed in becomes the Authorization header, and the
     * task supplies the host, the file and the chunk's position and size.
     */
    public class PartUploadRequest extends BaseUploadRequest {
        public AudioUploadTask request;

        public PartUploadRequest(String authorization, AudioUploadTask request) {
            super(authorization);
            this.request = request;
        }

        @Override
        public String getRequestModuleName() {
            return null;
        }

        @Override
        public String getUrl() {
            return request.getHost() + "/v3/multipart/upload";
        }

        @Override
        public String getRequestType() {
            return "POST";
        }

        @Override
        public HttpEntity getPostRequestEntity() {
            // The body is the part-size window of the file starting at the task's offset; the long
            // offset is narrowed to int for readChunk.
            byte[] data = FileUtils
                    .readChunk(request.getFile().getPath(), request.getPartSize(), (int) request.getOffset());
            ByteArrayEntity httpEntity = new ByteArrayEntity(data);
            return httpEntity;
        }

        @Override
        public Header[] getHttpHeaders() {
            ArrayList<NameValueHeader> headers = new ArrayList<>();
            headers.add(new NameValueHeader("Authorization", authorization));
            return headers.toArray(new Header[headers.size()]);
        }

    }

    /**
     * Maps the JSON reply onto the task. An empty or unparseable body gives status 0 and result
     * code -2. Status 1 with a data object copies partnumber and total_length and sets status 1.
     * Any other status copies status and error_code, and the result code mirrors the error code.
     */
    public static class AudioUploadResponseParser extends ResponseCallback<AudioUploadTask> {
        @Override
        public void getResponseData(AudioUploadTask info) {
            if (TextUtils.isEmpty(this.responseBody)) {
                info.setStatus(0);
                info.setResultCode(-2);
                return;
            }
            try {
                JSONObject object;
                object = new JSONObject(this.responseBody);
                int status = object.optInt("status");
                // With status 1 but no data object, the task is left exactly as it was, including
                // its previous status.
                if (status == 1) {
                    JSONObject data = object.optJSONObject("data");
                    if (data != null) {
                        info.setPartNumber(data.optInt("partnumber"));
                        info.setTotalLength(data.optLong("total_length"));
                        info.setStatus(status);
                    }
                } else {
                    info.setStatus(status);
                    info.setErrorCode(object.optInt("error_code"));
                    info.setResultCode(info.getErrorCode());

                }
            } catch (JSONException e) {
                info.setStatus(0);
                info.setResultCode(-2);
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared across calls so consecutive parts reuse one connection; domain remembers the host of
     * the previous call to detect a switch.
     */
    public HttpClient client;
    public String domain;

    public AudioUploadProtocol() {

    }

    public AudioUploadTask uploadPart(AudioUploadTask task, String bucket) {
        String fileName = task.getFileName();
        AudioUploadTask requestBean = task;
        PartUploadRequest request = new PartUploadRequest(requestBean.getBucket(), requestBean);
        Hashtable<String, Object> hashTable = new Hashtable<>();
        hashTable.put("bucket", bucket);
        hashTable.put("filename", fileName);
        hashTable.put("partnumber", requestBean.getPartNumber());
        hashTable.put("upload_id", requestBean.getUploadId());
        hashTable.put("version", SystemUtils.getAppVersionCode(KGCommonApplication.getContext()));
        hashTable.put("userid", CommonEnvManager.getUserId());
        hashTable.put("token", CommonEnvManager.getToken());
        hashTable.put("body_empty", 1);
        RequestParams.signParams(hashTable, null);
        request.setParams(hashTable);
        AudioUploadResponseParser parser = new AudioUploadResponseParser();
        // A changed upload host forces a new client below.
        boolean canchange = false;
        // A switch is only seen when both hosts are non-empty. On the first call domain is null,
        // so canchange stays false and the client is built only because it is still null.
        if (!StringUtils2.isEmpty(domain) && !StringUtils2.isEmpty(requestBean.getHost())) {
            if (!domain.equals(requestBean.getHost())) {
                canchange = true;
                if (LogUtils.isReportEnabled()) {
                    LogUtils.debug("AudioUploadingProtocol", "上传域名有变化");
                }
            }
        }
        // Updated before the request runs, so a failed call still counts as the last host seen.
        domain = requestBean.getHost();
        try {
            if (client == null || canchange) {
                // Connect and read timeouts are both 40 seconds.
                client = HttpClient.createWithFeatures(EnumSet.of(ProtocolFeature.KEEPALIVE_WITHOUT_RETRY));
                client.setTimeouts(40000, 40000);
            }
            client.execute(request, parser);
            // Parsing runs only after execute returns normally; the exception path below never
            // touches the response body.
            parser.getResponseData(requestBean);
        } catch (Exception ex) {
            // Dropping the client makes the next call build a fresh one.
            client = null;
            parser.reportError(request, parser, ex);
            requestBean.setStatus(0);
            requestBean.setErrorCode(parser.mapExceptionToCode(ex, 5));
            int resultCode = ErrorCodeMapper.toErrorCode(ex);
            // If the mapped code is 1000031 and the parser recorded an HTTP status above zero,
            // that status code is logged in its place.
            if (resultCode == 1000031 && parser.getStatusCode() > 0) {
                resultCode = parser.getStatusCode();
            }
            parser.logRequest(5, resultCode, requestBean.getErrorCode(), request.getUrl(),
                              hashTable);
            return requestBean;
        }
        // Only server-reported failures with a positive error code are logged, after the code is
        // rebuilt with module 5.
        if (requestBean.getStatus() != 1 && requestBean.getErrorCode() > 0) {
            requestBean.setErrorCode(parser.buildErrorCode(requestBean.getErrorCode(), 5));
            parser.logRequest(5, requestBean.getResultCode(), requestBean.getErrorCode(),
                              request.getUrl(),
                              hashTable);
        }
        return requestBean;
    }
}
