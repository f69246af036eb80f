package app.mixing.cut.sound;

import java.util.HashMap;
import java.util.Map;

/**
 * The waveform of one audio file: one gain per frame of samplesPerFrame samples. The analyser
 * reads it as width = sample rate, height = samples per frame, count = frames, data = gains, so a
 * time in seconds maps to frame seconds * width / height.
 */
public abstract class SampleBuffer {

    /**
     * Told the share decoded so far; returning false stops the decoding.
     */
    public interface ProgressListener {
        boolean reportProgress(double progress);
    }

    /**
     * Buffers built in this process, by file path, so a file cut again is not decoded again.
     */
    public static final Map<String, SampleBuffer> CACHE = new HashMap<>();

    public int sampleRate;
    public int samplesPerFrame;
    public int frameCount;
    public int duration;
    public int[] frameGains = new int[0];

    public static synchronized boolean isCached(String path) {
        return path != null && CACHE.containsKey(path);
    }

    /**
     * The cached buffer of path, or null; the listener hears that it is complete.
     */
    public static synchronized SampleBuffer load(String path, ProgressListener listener) {
        SampleBuffer buffer = CACHE.get(path);
        if (buffer != null && listener != null) {
            listener.reportProgress(1.0);
        }
        return buffer;
    }

    public static synchronized void put(String path, SampleBuffer buffer) {
        if (path != null && buffer != null) {
            CACHE.put(path, buffer);
        }
    }

    public int getWidth() {
        return sampleRate;
    }

    public int getHeight() {
        return samplesPerFrame;
    }

    public int getCount() {
        return frameCount;
    }

    public int[] getData() {
        return frameGains;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{rate=" + sampleRate + ", samplesPerFrame=" + samplesPerFrame
                + ", frames=" + frameCount + ", duration=" + duration + "}";
    }
}
