/*
 * Builds per-frame gain arrays for SampleBuffer in one of two ways: fromAmplitudes takes gains
 * that were computed before, and create checks the file and then decodes it with decode. Both fill
 * sampleRate, samplesPerFrame, frameGains, frameCount and duration, and register the result with
 * put under the file's absolute path. decode pulls the first audio track through a MediaExtractor
 * into a MediaCodec decoder. It drains the PCM output in the same loop and folds each sample into
 * a running per-frame peak.
 */
package com.zaltatro.dj.business.mixing.soundfile;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Locale;

import app.mixing.cut.sound.SampleBuffer;

/**
 * The waveform of an audio file decoded with the platform's MediaCodec: for each frame of 1024
 * samples, the square root of its loudest sample (averaged over the channels).
 */
public class SoundFile extends SampleBuffer {
    /**
     * At 44100 Hz one frame covers about 23 ms (1024 / 44100).
     */
    public static final int SAMPLES_PER_FRAME = 1024;
    public static final String[] SUPPORTED_EXTENSIONS = {"mp3", "wav", "3gpp", "3gp", "amr", "aac", "m4a", "ogg", "flac"};

    public File file;
    public int channels;
    public int numSamples;

    public static boolean isSupported(String path) {
        if (path == null) {
            return false;
        }
        // Locale.US keeps the lowercasing the same whatever the device's language is.
        String lower = path.toLowerCase(Locale.US);
        for (String extension : SUPPORTED_EXTENSIONS) {
            // The leading dot keeps a name such as "foomp3" from matching.
            if (lower.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing is decoded here; frameCount comes from the length of the gains array, not from
     * numSamples / samplesPerFrame.
     */
    public static SoundFile fromAmplitudes(File file, int sampleRate, int channels, int numSamples, int samplesPerFrame, int[] frameGains) {
        SoundFile soundFile = new SoundFile();
        soundFile.file = file;
        soundFile.sampleRate = sampleRate;
        soundFile.channels = channels;
        soundFile.numSamples = numSamples;
        soundFile.samplesPerFrame = samplesPerFrame;
        soundFile.frameGains = frameGains;
        soundFile.frameCount = frameGains.length;
        // The long multiply keeps large counts from overflowing; 441000 samples at 44100 Hz give
        // 10000 ms, and a rate of 0 gives 0 instead of a division by zero.
        soundFile.duration = sampleRate > 0 ? (int) ((long) numSamples * 1000L / sampleRate) : 0;
        put(file.getAbsolutePath(), soundFile);
        return soundFile;
    }

    /**
     * Decodes the whole file; returns null when the listener stops the decoding.
     */
    public static SoundFile create(String path, ProgressListener listener) throws IOException {
        File file = new File(path);
        // A missing file throws, but an unsupported extension returns null, so callers must handle
        // both.
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }
        if (!isSupported(path)) {
            return null;
        }
        SoundFile soundFile = new SoundFile();
        soundFile.file = file;
        // A decode stopped by the listener is not registered with put.
        if (!soundFile.decode(listener)) {
            return null;
        }
        put(file.getAbsolutePath(), soundFile);
        return soundFile;
    }

    public boolean decode(ProgressListener listener) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(file.getPath());
            MediaFormat format = null;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat trackFormat = extractor.getTrackFormat(i);
                String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = trackFormat;
                    break;
                }
            }
            if (format == null) {
                throw new IOException("No audio track in " + file);
            }
            channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            // With no duration, progress is never reported, so the listener cannot stop the
            // decode.
            long durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0L;
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();

            ArrayList<Integer> gains = new ArrayList<>();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            int frameSample = 0;
            int frameMax = 0;
            while (true) {
                if (!inputDone) {
                    // The short 100 µs timeouts let one loop switch between feeding input and
                    // draining output without blocking.
                    int inIndex = codec.dequeueInputBuffer(100);
                    if (inIndex >= 0) {
                        ByteBuffer input = codec.getInputBuffer(inIndex);
                        int size = extractor.readSampleData(input, 0);
                        if (size < 0) {
                            // An empty buffer flagged end-of-stream makes the codec flush, and the
                            // flag later comes back on an output buffer, which ends the loop.
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                            if (listener != null && durationUs > 0
                                    && !listener.reportProgress((double) extractor.getSampleTime() / durationUs)) {
                                // Returning here still runs the finally block, and the gains read
                                // so far are dropped.
                                return false;
                            }
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, 100);
                if (outIndex >= 0) {
                    // The output is read as interleaved 16-bit little-endian PCM.
                    ShortBuffer pcm = codec.getOutputBuffer(outIndex).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                    while (pcm.remaining() >= channels) {
                        // The absolute values of the channels are averaged: a stereo pair of -3000
                        // and 1000 gives 2000. Each short is widened to int, so -32768 becomes
                        // 32768 without overflow.
                        int value = 0;
                        for (int c = 0; c < channels; c++) {
                            value += Math.abs(pcm.get());
                        }
                        value /= channels;
                        frameMax = Math.max(frameMax, value);
                        // This counts sample groups, one per moment in time, so duration measures
                        // playing time and not total samples.
                        numSamples++;
                        if (++frameSample == SAMPLES_PER_FRAME) {
                            // The square root squeezes the range: a peak of 32767 is stored as
                            // 181.
                            gains.add((int) Math.sqrt(frameMax));
                            frameSample = 0;
                            frameMax = 0;
                        }
                    }
                    codec.releaseOutputBuffer(outIndex, false);
                    // The loop only ends here; a negative outIndex, such as try-again or a format
                    // change, just leads to another pass.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
            // A partial last frame is kept: 2500 samples give frames of 1024, 1024 and 452.
            if (frameSample > 0) {
                gains.add((int) Math.sqrt(frameMax));
            }
            samplesPerFrame = SAMPLES_PER_FRAME;
            frameCount = gains.size();
            frameGains = new int[frameCount];
            for (int i = 0; i < frameCount; i++) {
                frameGains[i] = gains.get(i);
            }
            duration = sampleRate > 0 ? (int) ((long) numSamples * 1000L / sampleRate) : 0;
            return true;
        } finally {
            // Both are released on success, on cancel and on an exception.
            if (codec != null) {
                codec.release();
            }
            extractor.release();
        }
    }
}
