/*
 * Decides whether an Apache HTTP response counts as successful.
 */
package network.client;

import network.client.log.HeaderParser;
import network.client.request.AvatarHttpRequest;

import org.apache.http.HttpResponse;

/**
 * 是否响应成功
 */
public final class ResponseChecker {

    // 响应头解析结果非空且状态码为 200 时视为成功
    public static boolean isSuccess(HttpResponse response) {
        // A response whose headers HeaderParser cannot turn into a result fails even with status
        // 200. One that parses succeeds only on exactly 200, so 204 or 304 also return false.
        if (HeaderParser.parse(response.getAllHeaders()) == null) {
            return false;
        }

        return response.getStatusLine()
                .getStatusCode() == 200;
    }

    public void handle(AvatarHttpRequest request, HttpResponse response) {
        throw null;
    }

    public void handleBytes(AvatarHttpRequest request, byte[] bytes, HttpResponse response) {
        throw null;
    }

    public ResponseData parse(AvatarHttpRequest request) {
        throw null;
    }

    public final static class ResponseData {
        public int statusCode;

        public byte[] getBody() {
            throw null;
        }
    }

}
