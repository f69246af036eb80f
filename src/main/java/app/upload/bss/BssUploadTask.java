/*
 * Uploads a whole file in one POST to a storage service. uploadFile checks the file, then builds
 * and signs string parameters. BssUploadRequest sends those parameters URL-encoded in the query
 * and streams the file body through ProgressFileEntity, reporting to progressListener. The host
 * depends on the bucket's forBigFile flag. BssUploadResponseHandler keeps the raw reply in
 * setContext and later copies its fields into a BssUploadResult. APM data the handler receives is
 * stored in this task's apmData field.
 */
package app.upload.bss;

import android.text.TextUtils;

import com.zaltatro.common.apm.auto.net.NetApmData;
import com.zaltatro.dj.business.upload.bss.BSSConstants;

import app.apm.BaseResponseHandler;
import app.upload.audio.BaseUploadRequest;
import app.util.LogUtils;
import network.client.HttpClient;
import network.client.RequestParams;
import network.client.ResponseType;
import network.client.request.ApiRequest;
import network.client.request.ResponseHandler;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONObject;

public class BssUploadTask {

    /**
     * Sent as the optional "type" parameter and used as the request's module name.
     */
    public final String type;
    public long userId;
    public String token;
    public ProgressFileEntity.ProgressListener progressListener;
    public int connectTimeout = 0;
    public int readTimeout = 0;
    /**
     * The only constructor sets this to true, so the given timeouts are always applied to the
     * client.
     */
    public boolean useTimeout = false;
    public NetApmData apmData;

    public BssUploadTask(String type, long userId, String token, final int connectTimeout, final int readTimeout) {
        this.useTimeout = true;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.type = type;
        this.userId = userId;
        this.token = token;
    }

    public static String getType(BssUploadTask uploadProtocol) {
        return uploadProtocol.type;
    }

    public BssUploadResult uploadFile(File file, BSSConstants.Bucket bucket, String authorization, String md5, String extension) {
        BssUploadResult result = new BssUploadResult();
        // A missing file or a directory returns at once with status -1, with no network call.
        if (file == null || !file.exists() || file.isDirectory()) {
            result.setStatus(-1);
            return result;
        }

        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("bucket", bucket.name);
        params.put("authorization", authorization);
        params.put("userid", String.valueOf(userId));
        params.put("token", token);
        if (!TextUtils.isEmpty(this.type)) {
            params.put("type", this.type);
        }
        // The md5 is sent as "filename" only when it is non-empty.
        if (!TextUtils.isEmpty(md5)) {
            params.put("filename", md5);
        }
        // An explicit extension also sets use_ext=1. Otherwise it is derived from the file name,
        // for example "song.mp3" gives "mp3" and "README" gives "".
        if (!TextUtils.isEmpty(extension)) {
            params.put("use_ext", "1");
            params.put("extendname", extension);
        } else {
            params.put("extendname", this.getExtension(file));
        }

        params.put("body_empty", "1");
        // Signing comes after the last put, so every parameter, including body_empty, is covered.
        RequestParams.signStringParams(params, null);

        new NetApmData();

        BssUploadRequest request = new BssUploadRequest(params, bucket, file);
        BssUploadResponseHandler handler = new BssUploadResponseHandler();
        // Each upload gets its own client, unlike the reused client of the multipart path.
        HttpClient httpClient = HttpClient.createLegacy();
        if (useTimeout) {
            httpClient.setTimeouts(connectTimeout, readTimeout);
        }
        try {
            httpClient.execute(request, (ResponseHandler) handler);
            handler.getResponseData(result);

        } catch (Exception e) {
            // The reply is parsed even after an exception, so any body received is still read;
            // with no body the handler's own catch handles it.
            handler.getResponseData(result);
            LogUtils.handleException(e);
        }
        return result;
    }

    /**
     * Joins key=value pairs with "&" in Hashtable iteration order, URL-encoding each value, so
     * {bucket:"a b"} gives "bucket=a+b". If UTF-8 were unsupported, the value would be left empty.
     */
    public static String buildQuery(Hashtable<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (String key : params.keySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(key).append("=");
            try {
                sb.append(URLEncoder.encode(params.get(key), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append("");
            }
        }
        return sb.toString();
    }

    public class BssUploadRequest extends ApiRequest {
        public Hashtable<String, String> params;
        public File file;
        public BSSConstants.Bucket bucket;

        public BssUploadRequest(Hashtable<String, String> params, BSSConstants.Bucket bucket, File file) {
            this.params = params;
            this.file = file;
            this.bucket = bucket;
        }

        @Override
        public String getUrl() {
            String uri = "https://bssul.service.example/v3/upload?" + buildQuery(params);
            // Big-file buckets switch to a separate host; the query string is the same.
            if (bucket.forBigFile) {
                uri = "https://bssulbig.service.example/v3/upload?" + buildQuery(params);
            }
            return uri;
        }

        @Override
        public String getRequestType() {
            return "POST";
        }

        @Override
        public String getRequestModuleName() {
            return getType(BssUploadTask.this);
        }

        @Override
        public HttpEntity getPostRequestEntity() {
            // The file is checked again at send time, and null is returned when it is no longer a
            // readable file.
            if (file == null || !file.exists() || file.isDirectory()) {
                return null;
            }

            return new ProgressFileEntity(file, getContentType(), progressListener);
        }

        @Override
        public Header[] getHttpHeaders() {
            ArrayList<BaseUploadRequest.NameValueHeader> headers = new ArrayList<BaseUploadRequest.NameValueHeader>();
            // Content-Length is the only header; the authorization travels as a query parameter
            // instead.
            headers.add(new BaseUploadRequest.NameValueHeader("Content-Length", String.valueOf(file.length())));
            return headers.toArray(new Header[0]);
        }
    }

    public class BssUploadResponseHandler extends BaseResponseHandler<BssUploadResult> {

        public String responseJson;

        @Override
        public ResponseType getResponseType() {
            return ResponseType.JSON;
        }

        /**
         * Decodes the body as UTF-8 and keeps it for getResponseData. Null or empty content leaves
         * responseJson unchanged.
         */
        @Override
        public void setContext(byte[] content) {
            if (content == null || content.length == 0) {
                return;
            }

            try {
                responseJson = new String(content, "UTF-8");

                if(LogUtils.isToastEnabled) {
                    LogUtils.debug("BSS_UPLOAD_FILE", "jsonString is " + responseJson);
                }
            } catch (UnsupportedEncodingException e) {
                LogUtils.handleException(e);
            }
        }

        /**
         * getInt throws when status or error_code is missing, and so does a null responseJson;
         * both cases land in the catch. Missing data fields become empty strings through
         * optString.
         */
        @Override
        public void getResponseData(BssUploadResult result) {
            try {
                JSONObject object = new JSONObject(responseJson);
                result.setStatus(object.getInt("status"));
                result.setErrorCode(object.getInt("error_code"));

                JSONObject data = object.optJSONObject("data");
                if (data != null) {
                    result.getInfo().setBucket(data.optString("x-bss-bucket"));
                    result.getInfo().setFileName(data.optString("x-bss-filename"));
                    result.getInfo().setHash(data.optString("x-bss-hash"));
                    result.getInfo().setEtag(data.optString("Etag"));
                }
                if (LogUtils.isToastEnabled) {
                    LogUtils.debug("UploadChatMsgBssProtocol", "data is "
                            + result.getInfo().getFileName());
                }
            } catch (Exception e) {
                result.setStatus(0);
                LogUtils.handleException(e);
            }
        }

        public void onHeaderException(int statusCode, String message, int errorCode, Header[] headers) {
        }

        @Override
        public void onContentException(int statusCode, String message, int errorCode, byte[] data) {
        }

        @Override
        public void onHandleApmData(NetApmData apmData) {
            setApmData(BssUploadTask.this, apmData);
        }
    }

    /**
     * Takes the text after the last dot only when a dot exists and is not the final character, so
     * "a." and "a" both give "".
     */
    public String getExtension(File file) {
        String extension = "";

        if (file != null && file.exists() && !file.isDirectory()) {
            String fileName = file.getName();
            int i = fileName.lastIndexOf('.');
            if (i > -1 && i < fileName.length() - 1) {
                extension = fileName.substring(i + 1);
            }
        }

        return extension;
    }

    /**
     * Static setter that also returns the data it stores on the task.
     */
    public static NetApmData setApmData(BssUploadTask protocol, NetApmData apmData) {
        protocol.apmData = apmData;
        return apmData;
    }

    public String getContentType() {
        return "application/octet-stream";
    }
}
