/*
 * Stands for LoggerInterface of the Xiaomi push SDK (MiPush, not served): where the SDK's log lines go.
 */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {

    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
