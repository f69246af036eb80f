/*
 * A checked exception with only a message and no fields.
 */
package com.zaltatro.sdk.push.websocket.protocol.exception;

/**
 * 推送服务端返回异常。重连策略按异常的类型决定怎样重试。
 */
public class ServerException extends Exception {

    public ServerException(String message) {
        super(message);
    }
}
