/*
 * A checked exception with a message only and no extra state.
 */
package com.zaltatro.sdk.push.websocket.protocol.exception;

/**
 * 连接不在可以执行该操作的状态。重连策略按异常的类型决定怎样重试。
 */
public class InvalidStateException extends Exception {

    public InvalidStateException(String message) {
        super(message);
    }
}
