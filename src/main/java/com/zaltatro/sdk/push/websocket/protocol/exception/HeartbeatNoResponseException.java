/*
 * A checked exception that carries only a message and adds no fields.
 */
package com.zaltatro.sdk.push.websocket.protocol.exception;

/**
 * 心跳连续多次收不到回应（PONG）。重连策略按异常的类型决定怎样重试。
 */
public class HeartbeatNoResponseException extends Exception {

    public HeartbeatNoResponseException(String message) {
        super(message);
    }
}
