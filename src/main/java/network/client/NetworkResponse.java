package network.client;

/**
 * What became of one request of an HttpClient: the last address tried, the HTTP status (-1 before
 * an answer), the bytes received, how many tries it took, the exception it failed with (null on
 * success), and when it started and ended.
 */
public class NetworkResponse {
    public String url;
    public int httpCode = -1;
    public long contentLength;
    public int tries;
    public Exception error;
    public long startTime;
    public long endTime;

    public String getUrl() {
        return url;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public Exception getError() {
        return error;
    }

    public boolean isSuccess() {
        return error == null && httpCode >= 200 && httpCode < 300;
    }

    public long getTimeCost() {
        return endTime - startTime;
    }

    @Override
    public String toString() {
        return "NetworkResponse{" + url + ", http " + httpCode + ", " + contentLength + " bytes, tries " + tries
                + (error != null ? ", " + error : "") + ", " + getTimeCost() + " ms}";
    }
}
