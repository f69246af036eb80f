package push.impl;

import com.zaltatro.sdk.push.websocket.protocol.exception.OfflineModeException;

/**
 * Turns a close into the reconnect code that ReconnectState carries: 2 no network, 4 the token
 * was refused, 1 any other error.
 */
public class ErrorConverter {

    public static int convert(int code, String reason, boolean remote, Exception e) {
        if (code == 40001 || e instanceof OfflineModeException) {
            return 2;
        }
        if ("token error".equals(reason) || (e instanceof IllegalArgumentException && "token error".equals(e.getMessage()))) {
            return 4;
        }
        return 1;
    }
}
