/*
 * Base handler for the upload endpoints' HTTP calls. It records the latest HTTP or failure code
 * and the text body, which subclasses then parse in getResponseData. The same instance also turns
 * failures into numeric error codes whose leading digit names the upload step. The rest of the
 * code comes from an exception category, an HTTP status or a server code. Callers execute the
 * request first, so statusCode and responseBody are filled before any parsing or code building.
 */
package app.upload.audio;

import app.core.common.error.code.ErrorCodeMapper;
import network.client.DownloadTask2;
import network.client.ResponseType;
import network.client.request.ApiRequest;
import network.client.request.ResponseHandler;
import app.util2.ValueUtils;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;

public abstract class ResponseCallback<T> implements ResponseHandler<T>, DownloadTask2.HeaderListener {
    /**
     * Stays -1 until a response code or a header or content failure arrives; callers treat only
     * positive values as a real HTTP status.
     */
    public int statusCode = -1;
    /**
     * Remains null when the delivered body is null or empty, which parsers check before reading
     * JSON.
     */
    public String responseBody;
    @Override
    public boolean onHeaders(Header[] headerArray) {
        return true;
    }

    @Override
    public boolean onContentType(String contentType) {
        return true;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public void onHeaderException(int level, String info, int code, Header[] header) {
        this.statusCode = code;
    }

    @Override
    public boolean onResponseCode(int responseCode) {
        this.statusCode = responseCode;
        return true;
    }

    @Override
    public void onContentException(int level, String info, int code, byte[] array) {
        this.statusCode = code;
    }

    @Override
    public ResponseType getResponseType() {
        return ResponseType.TEXT;
    }

    @Override
    public void setContext(byte[] array) {
        if (array == null || array.length == 0) {
            return;
        }
        // The bytes are decoded with the platform default charset.
        responseBody = new String(array);
    }

    public void reportError(ApiRequest request, ResponseCallback response, Exception exception) {
        if (request == null || response == null || exception == null) {
            return;
        }
        response.getStatusCode();
    }

    public void logRequest(int notification, int errorCode, int resultCode, String logId, Hashtable<String, Object> params) {
        if (params == null || params.size() == 0) {
            return;
        }
        String paramStr = "";
        Set<Map.Entry<String, Object>> entries = params.entrySet();
        Iterator<Map.Entry<String, Object>> it = entries.iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            paramStr += entry.getKey() + ":" + entry.getValue() + "@";
        }
        logErrorCode(resultCode);
    }

    public final void logErrorCode(int code) {
        if (code == -1 || code < 10) {
            return;
        }
        try {
            String codeStr = code + "";
            String prefixedCode = "0" + codeStr.substring(0, 1);
            codeStr.substring(1, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Prefixes the server error code with the notification type; -1 when there is no error code
    public int buildErrorCode(int subResultCode, int notification) {
        if (subResultCode > 0) {
            // For example, code 25 with notification 4 gives "4" + "2000025" = 42000025, and code
            // 2000005 wraps to 2000005, giving 62000005 for notification 6.
            String errorCodeInfo = notification + "" + wrapCode(2000000, subResultCode);
            int errorCode = ValueUtils.parseIntOr(errorCodeInfo, -1);
            return errorCode;
        }
        return -1;
    }

    /**
     * Known exception categories become the notification digit plus "1" plus the category, so
     * 1000006 with notification 6 gives 611000006, and 1000180 shares 1000011's code. Otherwise a
     * positive HTTP status is wrapped under 3000000, so 404 with notification 4 gives 43000404.
     * With neither, the fixed 11000000 is used without the notification digit.
     */
    public int mapExceptionToCode(Exception exception, int notification) {
        String errorCodeInfo;
        int errorCode = ErrorCodeMapper.toErrorCode(exception);

        if (errorCode == 1000005) {
            errorCodeInfo = notification + "11000005";
        } else if (errorCode == 1000006) {
            errorCodeInfo = notification + "11000006";
        } else if (errorCode == 1000011 || errorCode == 1000180) {
            errorCodeInfo = notification + "11000011";
        } else if (errorCode == 1000001) {
            errorCodeInfo = notification + "11000001";
        } else if (errorCode == 1000170) {
            errorCodeInfo = notification + "11000170";
        } else if (errorCode == 1000032) {
            errorCodeInfo = notification + "11000032";
        } else if (errorCode == 1000181) {
            errorCodeInfo = notification + "11000181";
        } else if (this.statusCode > 0) {
            errorCodeInfo = notification + String.valueOf(wrapCode(3000000, statusCode));
        } else {
            errorCodeInfo = "11000000";
        }
        return ValueUtils.parseIntOr(errorCodeInfo, -1);
    }

    // Adds the code to the base, wrapping codes larger than the base
    public final int wrapCode(int prefix, int code) {
        // For example, wrapCode(3000000, 404) = 3000404, and wrapCode(3000000, 3000007) = 3000000
        // + 7 = 3000007. A code exactly equal to the base is not wrapped and yields twice the
        // base.
        return code > prefix ? prefix + code % prefix : prefix + code;
    }
}
