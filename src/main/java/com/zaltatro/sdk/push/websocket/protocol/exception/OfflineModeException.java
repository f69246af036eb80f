/*
 * A checked exception that holds only a message and nothing else.
 */
package com.zaltatro.sdk.push.websocket.protocol.exception;

/**
 * 客户端处于离线模式，不连接推送服务。重连策略按异常的类型决定怎样重试。
 */
public class OfflineModeException extends Exception {

    public OfflineModeException(String message) {
        super(message);
    }
}
