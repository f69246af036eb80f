/*
 * Holds the two settings Amplituda.decode reads: the type selects the branch in Accumulator.flush,
 * and the per-second count divides the sample rate to give the window length. withParams is the
 * only way to build one.
 */
package com.zaltatro.dj.amplituda;

/**
 * 振幅的压缩：每秒取 preferredSamplesPerSecond 个振幅，每个振幅由那一段的采样按 type 算出——
 * NONE 取段首的采样，PEEK 取最大值，AVERAGE 取绝对值的平均，其他值取均方根。
 */
public class Compress {

    public static final int NONE = 1;
    public static final int PEEK = 2;
    public static final int AVERAGE = 3;
    public static final int RMS = 4;

    private final int type;
    private final int preferredSamplesPerSecond;

    private Compress(int type, int preferredSamplesPerSecond) {
        this.type = type;
        // Clamped to at least 1, so the division in decode cannot divide by zero; 0 becomes one
        // amplitude per second.
        this.preferredSamplesPerSecond = Math.max(1, preferredSamplesPerSecond);
    }

    public static Compress withParams(int type, int preferredSamplesPerSecond) {
        return new Compress(type, preferredSamplesPerSecond);
    }

    public int getType() {
        return type;
    }

    public int getPreferredSamplesPerSecond() {
        return preferredSamplesPerSecond;
    }
}
