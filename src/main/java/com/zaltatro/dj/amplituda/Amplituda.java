/*
 * Decodes a local audio file and reduces it to a waveform of amplitudes. processAudio wraps decode
 * between the listener's start and stop callbacks, so onStopProgress also runs when decode throws.
 * decode picks the first audio track and pumps it through a MediaCodec decoder. It mixes each PCM
 * frame down to one value and feeds it to an Accumulator, which turns each window of frames into
 * one amplitude. Exceptions raised while decoding are returned inside AmplitudaProcessingOutput,
 * along with whatever duration was known.
 */
package com.zaltatro.dj.amplituda;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * 算出本地音频文件的振幅（画波形用）：用系统的解码器（MediaExtractor、MediaCodec）把音频解成 16 位 PCM，
 * 各声道混成一路，再按 Compress 每秒取若干个振幅。在调用的线程上同步完成。
 */
public class Amplituda {

    /**
     * Longest wait in microseconds (10 ms) for each input or output dequeue; on a timeout the loop
     * simply goes round again.
     */
    private static final long TIMEOUT_US = 10_000;

    private final Context context;

    public Amplituda(Context context) {
        this.context = context;
    }

    public AmplitudaProcessingOutput<String> processAudio(String path, Compress compress,
                                                          AmplitudaProgressListener listener) {
        if (listener != null) {
            listener.onStartProgress();
        }
        try {
            return decode(path, compress, listener);
        } finally {
            if (listener != null) {
                listener.onStopProgress();
            }
        }
    }

    private AmplitudaProcessingOutput<String> decode(String path, Compress compress,
                                                     AmplitudaProgressListener listener) {
        // A null path, or one that is not a regular file, gives an empty result with duration 0
        // and a FileNotFoundException, without creating a decoder.
        if (path == null || !new File(path).isFile()) {
            return new AmplitudaProcessingOutput<>(new AmplitudaResult<>(path, null, 0),
                    new FileNotFoundException(String.valueOf(path)));
        }
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        long durationUs = 0;
        try {
            extractor.setDataSource(path);
            int track = -1;
            MediaFormat format = null;
            // Only the first track whose MIME type starts with audio/ is used; any later audio
            // tracks are ignored.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat trackFormat = extractor.getTrackFormat(i);
                String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    track = i;
                    format = trackFormat;
                    break;
                }
            }
            if (track < 0) {
                throw new IOException("no audio track: " + path);
            }
            extractor.selectTrack(track);
            // Without a duration key durationUs stays 0, which turns off progress reports and
            // makes the final duration come from the counted frames.
            if (format.containsKey(MediaFormat.KEY_DURATION)) {
                durationUs = format.getLong(MediaFormat.KEY_DURATION);
            }
            int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            // Frames per amplitude, e.g. 44100 Hz at 50 per second gives 882; a per-second count
            // above the sample rate still gives a window of 1.
            int window = Math.max(1, sampleRate / compress.getPreferredSamplesPerSecond());
            // Capacity hint of whole seconds plus one times the rate, e.g. 180.5 s at 50 per
            // second gives 181 * 50 = 9050 slots.
            Accumulator acc = new Accumulator(compress.getType(), window,
                    (int) (durationUs / 1_000_000L + 1) * compress.getPreferredSamplesPerSecond());

            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean outputDone = false;
            int lastProgress = -1;
            // Each pass offers at most one input sample and takes at most one output buffer, until
            // the decoder marks end of stream on its output.
            while (!outputDone) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (in >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(in);
                        int size = buffer == null ? -1 : extractor.readSampleData(buffer, 0);
                        // With no samples left, an empty buffer flagged end of stream is queued so
                        // the decoder drains; after that only output is polled.
                        if (size < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            long time = extractor.getSampleTime();
                            codec.queueInputBuffer(in, 0, size, time, 0);
                            extractor.advance();
                            if (listener != null && durationUs > 0) {
                                // Percent of the duration reached by this sample's timestamp,
                                // capped at 100, e.g. 45 s into a 180 s file gives 25; only a
                                // changed value is reported.
                                int progress = (int) Math.min(100, time * 100 / durationUs);
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    listener.onProgress(ProgressOperation.DECODING, progress);
                                }
                            }
                        }
                    }
                }
                int out = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (out >= 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(out);
                    if (buffer != null && info.size > 0) {
                        // Limits the view to the valid bytes, then reads them as 16-bit samples in
                        // native byte order, interleaved by channel.
                        buffer.position(info.offset);
                        buffer.limit(info.offset + info.size);
                        ShortBuffer pcm = buffer.order(ByteOrder.nativeOrder()).asShortBuffer();
                        // A frame's channels are averaged with integer division, e.g. stereo 1000
                        // and -3001 give -1000; trailing shorts that do not fill a frame are
                        // dropped.
                        while (pcm.remaining() >= channels) {
                            int sum = 0;
                            for (int c = 0; c < channels; c++) {
                                sum += pcm.get();
                            }
                            acc.add(sum / channels);
                        }
                    }
                    // The buffer is released only after its samples are read, so the last buffer's
                    // data is counted before the end-of-stream flag stops the loop.
                    codec.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                } else if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat outFormat = codec.getOutputFormat();
                    if (outFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                        channels = Math.max(1, outFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
                    }
                }
            }
            // finish flushes a partly filled last window, so the tail of the audio still yields
            // one amplitude.
            int[] amplitudes = acc.finish();
            if (listener != null) {
                listener.onProgress(ProgressOperation.PROCESSING, 100);
            }
            // Fallback from counted frames, e.g. 441000 frames at 44100 Hz give 10000 ms.
            long durationMs = durationUs > 0 ? durationUs / 1000 : acc.samples() * 1000L / sampleRate;
            return new AmplitudaProcessingOutput<>(new AmplitudaResult<>(path, amplitudes, durationMs), null);
        } catch (Exception e) {
            // The duration is what the track format gave, or 0 if the failure came before it was
            // read.
            return new AmplitudaProcessingOutput<>(new AmplitudaResult<>(path, null, durationUs / 1000), e);
        } finally {
            if (codec != null) {
                try {
                    codec.stop();
                } catch (RuntimeException ignored) {
                    // not started
                }
                // Release follows even when stop threw.
                codec.release();
            }
            // The extractor is released on every path, including the no-audio-track exception.
            extractor.release();
        }
    }

    /** 把一路采样按窗口压成振幅 */
    private static final class Accumulator {
        private final int type;
        private final int window;
        private int[] out;
        /**
         * Number of amplitudes written to out so far.
         */
        private int count;
        private int inWindow;
        /**
         * Mixed frames across all windows; decode uses it for the fallback duration.
         */
        private long samples;
        private int first;
        private int peak;
        private long absSum;
        private double squareSum;

        /**
         * expected only sizes the first buffer, at least 16 slots; flush grows it when exceeded.
         */
        Accumulator(int type, int window, int expected) {
            this.type = type;
            this.window = window;
            this.out = new int[Math.max(16, expected)];
        }

        void add(int sample) {
            int abs = Math.abs(sample);
            if (inWindow == 0) {
                first = abs;
            }
            peak = Math.max(peak, abs);
            absSum += abs;
            squareSum += (double) sample * sample;
            inWindow++;
            samples++;
            // A full window emits one amplitude and resets the sums for the next.
            if (inWindow == window) {
                flush();
            }
        }

        long samples() {
            return samples;
        }

        private void flush() {
            // An empty window adds nothing, so finish adds no zero after an exactly full last
            // window.
            if (inWindow == 0) {
                return;
            }
            int value;
            // Example with window 2 and frames 3 and -4: NONE gives 3, PEEK 4, AVERAGE 3, and RMS
            // sqrt(12.5) truncated to 3.
            switch (type) {
                case Compress.NONE:
                    value = first;
                    break;
                case Compress.PEEK:
                    value = peak;
                    break;
                case Compress.AVERAGE:
                    value = (int) (absSum / inWindow);
                    break;
                default:
                    value = (int) Math.sqrt(squareSum / inWindow);
                    break;
            }
            // Capacity doubles when full.
            if (count == out.length) {
                int[] bigger = new int[out.length * 2];
                System.arraycopy(out, 0, bigger, 0, count);
                out = bigger;
            }
            // Capped because the absolute value of -32768 is 32768, one above the range.
            out[count++] = Math.min(32767, value);
            // first is not reset; add overwrites it when the next window starts.
            inWindow = 0;
            peak = 0;
            absSum = 0;
            squareSum = 0;
        }

        int[] finish() {
            flush();
            // Trimmed copy holding exactly the written amplitudes.
            int[] result = new int[count];
            System.arraycopy(out, 0, result, 0, count);
            return result;
        }
    }
}
