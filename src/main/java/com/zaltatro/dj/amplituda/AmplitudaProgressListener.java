/*
 * Base class, so callers override only onProgress; start and stop do nothing by default.
 */
package com.zaltatro.dj.amplituda;

/**
 * 处理进度：开始、每个阶段的百分比、结束。回调在调用 processAudio 的线程上。
 */
public abstract class AmplitudaProgressListener {

    public void onStartProgress() {
    }

    public void onStopProgress() {
    }

    public abstract void onProgress(ProgressOperation operation, int progress);
}
