/*
 * Checked exception that pairs a message with an integer type code, readable through the public
 * field or getType().
 */
package com.zaltatro.sdk.push.websocket.protocol.exception;

public class SchduleTimeoutException extends Exception {

    public int type;

    public SchduleTimeoutException(int type, String message) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
