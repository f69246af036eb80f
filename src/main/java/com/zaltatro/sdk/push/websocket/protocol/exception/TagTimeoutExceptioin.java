/*
 * A checked exception that carries only its message and no fields.
 */
package com.zaltatro.sdk.push.websocket.protocol.exception;

/**
 * Tag 订阅等待服务端确认超时。重连策略按异常的类型决定怎样重试。
 */
public class TagTimeoutExceptioin extends Exception {

    public TagTimeoutExceptioin(String message) {
        super(message);
    }
}
