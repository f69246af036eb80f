/*
 * Immutable holder built only within this package; the accessors hand out copies, so callers
 * cannot change the stored amplitudes.
 */
package com.zaltatro.dj.amplituda;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一段音频的振幅：按时间顺序的振幅（16 位采样的量级，0–32767）与音频时长。
 *
 * @param <T> 音频来源的类型（文件路径为 String）
 */
public class AmplitudaResult<T> {

    public enum DurationUnit {
        SECONDS,
        MILLIS
    }

    private final T audioSource;
    private final int[] amplitudes;
    private final long durationMillis;

    AmplitudaResult(T audioSource, int[] amplitudes, long durationMillis) {
        this.audioSource = audioSource;
        // A failed decode passes null, which becomes an empty array, so the accessors always have
        // an array to copy.
        this.amplitudes = amplitudes == null ? new int[0] : amplitudes;
        this.durationMillis = durationMillis;
    }

    public T getAudioSource() {
        return audioSource;
    }

    public long getAudioDuration(DurationUnit unit) {
        // Integer division truncates, e.g. 10999 ms gives 10 s.
        return unit == DurationUnit.SECONDS ? durationMillis / 1000 : durationMillis;
    }

    public List<Integer> amplitudesAsList() {
        List<Integer> list = new ArrayList<>(amplitudes.length);
        for (int a : amplitudes) {
            list.add(a);
        }
        // A fresh list that cannot be modified.
        return Collections.unmodifiableList(list);
    }

    public int[] amplitudesAsArray() {
        // Copy, so writes by the caller leave this result unchanged.
        return amplitudes.clone();
    }
}
