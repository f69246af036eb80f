/*
 * Receives the stored error when AmplitudaProcessingOutput.get is given this listener.
 */
package com.zaltatro.dj.amplituda.callback;

/**
 * 处理音频出错（文件读不了、格式解不了）时的回调。
 */
public interface AmplitudaErrorListener {
    void onError(Exception exception);
}
