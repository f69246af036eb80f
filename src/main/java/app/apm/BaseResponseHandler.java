package app.apm;

import com.zaltatro.common.apm.auto.net.NetApmData;

import java.nio.charset.StandardCharsets;

import network.client.request.ResponseHandler;

/**
 * A response handler that keeps the body as text (jsonStr) and learns how its request ended:
 * HttpClient calls handleSuccess or handleFail(errorCode, message, exception class), and hands the
 * request's measurements to onHandleApmData.
 */
public abstract class BaseResponseHandler<T> implements ResponseHandler<T> {
    public String jsonStr;
    public boolean success;
    public int errorCode;
    public String errorMessage;
    public String errorType;

    @Override
    public void setContext(byte[] data) {
        jsonStr = data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public void handleSuccess() {
        success = true;
    }

    public void handleFail(int errorCode, String message, String exceptionClass) {
        success = false;
        this.errorCode = errorCode;
        this.errorMessage = message;
        this.errorType = exceptionClass;
    }

    public void onHandleApmData(NetApmData apmData) {
    }
}
