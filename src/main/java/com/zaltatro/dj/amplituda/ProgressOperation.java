/*
 * Stage passed to AmplitudaProgressListener.onProgress together with its percentage.
 */
package com.zaltatro.dj.amplituda;

/**
 * 处理音频的阶段：下载（网络音频）、解码、计算振幅。
 */
public enum ProgressOperation {
    DOWNLOADING,
    DECODING,
    PROCESSING
}
