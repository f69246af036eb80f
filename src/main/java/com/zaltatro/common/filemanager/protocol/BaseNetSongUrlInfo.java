package com.zaltatro.common.filemanager.protocol;

/**
 * What a song URL request (UrlRequestor) answered: the URL, or the error it ended with.
 * errorType 0 means no error; the other values are the tracker's error types that
 * RuntimeFile.parseTrackerError maps to engine errors.
 */
public class BaseNetSongUrlInfo {

    /** The request did not reach the server or its answer could not be read. */
    public static final int ERROR_NETWORK = 6;
    /** The server refused the request (status 0 or an error code). */
    public static final int ERROR_SERVER = 7;
    /** The server answered without any URL. */
    public static final int ERROR_NO_URL = 8;

    public int errorType;
    public String errorMessage = "";
    public String requestUrl = "";
    public String url;

    public int getErrorType() {
        return errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isError() {
        return errorType != 0;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
