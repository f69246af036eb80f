/*
 * Turns an audio file into a SampleBuffer for waveform drawing. It can use one of three decoders:
 * the Amplituda library, a cached or SoundFile-decoded buffer, or the native DJCutUtils wave
 * reader. CutSongController tries decodeWithAmplituda first and falls back to loadSoundFile.
 * loadSoundFile in turn falls back to decodeWithNative for unsupported files or on any exception.
 */
package app.mixing.cut;

import com.zaltatro.dj.amplituda.Amplituda;
import com.zaltatro.dj.amplituda.AmplitudaProgressListener;
import com.zaltatro.dj.amplituda.AmplitudaResult;
import com.zaltatro.dj.amplituda.Compress;
import com.zaltatro.dj.amplituda.ProgressOperation;
import com.zaltatro.dj.amplituda.callback.AmplitudaErrorListener;
import com.zaltatro.dj.business.mixing.soundfile.SoundFile;
import com.zaltatro.dj.main.DJBaseFragment;
import com.zaltatro.ndklibrary.DJCutUtils;

import app.mixing.cut.sound.NativeSampleBuffer;
import app.mixing.cut.sound.SampleBuffer;
import app.util.LogUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SoundFileLoader
{

    public static SampleBuffer decodeWithAmplituda(DJBaseFragment fragment, String filePath, long durationMs)
    {

        // Longer audio is sampled more sparsely: the rate drops with every started five minutes
        int samplesPerSecond = (int) Math.max(1L, 100L / (1L + durationMs / TimeUnit.MINUTES.toMillis(5L)));
        // For example, 240000 ms gives 100 per second, and 720000 ms gives 100 / 3 = 33. The floor
        // of 1 keeps very long files from reaching 0.
        AmplitudaResult<String> result = (new Amplituda(fragment.getActivity())).processAudio(filePath, Compress.withParams(4, samplesPerSecond), new AmplitudaProgressListener()
        {
            @Override
            public void onProgress(ProgressOperation operation, int progress)
            {

                String tag = "";
                switch (operation)
                {
                    // Only the three listed operations get a tag; any other operation logs with an
                    // empty one.
                    case PROCESSING:
                        tag = "Process audio";
                        break;
                    case DECODING:
                        tag = "Decode resource";
                        break;
                    case DOWNLOADING:
                        tag = "Download audio from url";
                }
                LogUtils.debug("mixing_wave", String.format("%s: %d%% %n", tag, progress));
            }

            @Override
            public void onStartProgress()
            {
                LogUtils.debug("mixing_wave", "Start Progress");
            }

            @Override
            public void onStopProgress()
            {
                LogUtils.debug("mixing_wave", "Stop Progress");
            }
        }).get((AmplitudaErrorListener) Throwable::printStackTrace);
        long audioDuration = result.getAudioDuration(AmplitudaResult.DurationUnit.MILLIS);
        List<Integer> amplitudes = result.amplitudesAsList();
        int[] samples = new int[amplitudes.size()];

        for (int i = 0; i < amplitudes.size(); ++i)
        {
            samples[i] = (int) amplitudes.get(i);
        }

        // Both derived values scale the amplitude count by 1024, the same value passed as the
        // per-frame size. For example, 6000 amplitudes over 60000 ms give a rate argument of
        // 102400. A zero audioDuration makes the float quotient infinite, which the int cast turns
        // into Integer.MAX_VALUE.
        int spp = samples.length * 1024;
        SampleBuffer soundFile = SoundFile.fromAmplitudes(new File(filePath), (int) ((float) (1000L * (long) samples.length) / (float) audioDuration * 1024.0F), 2, spp, 1024, samples);
        return soundFile;
    }

    /**
     * Tries a cached buffer first, then SoundFile when it supports the path, then native decoding.
     * Any exception inside the try also ends in decodeWithNative.
     */
    public static SampleBuffer loadSoundFile(DJBaseFragment fragment, String filePath) {
        try {
            if (SampleBuffer.isCached(filePath)) {
                return SampleBuffer.load(filePath, null);
            } else if (SoundFile.isSupported(filePath)) {
                // The progress callback returns whether the fragment is still alive.
                return SoundFile.create(filePath, sampleCount -> fragment.isAlive());
            } else {
                return decodeWithNative(filePath);
            }
        } catch (Exception e) {
            SampleBuffer fallback = decodeWithNative(filePath);
            e.printStackTrace();
            return fallback;
        }
    }

    public static SampleBuffer decodeWithNative(String filePath) {
        long start = System.currentTimeMillis();
        NativeSampleBuffer sampleBuffer = new NativeSampleBuffer();
        // getWave fills these four slots, which are read below as sample rate, frame count,
        // duration and samples per frame.
        int[] dataArray = new int[4];
        int[] samples = DJCutUtils.getInstance().getWave(filePath, 30, dataArray);
        // A null result returns a NativeSampleBuffer with none of these values set, rather than
        // null.
        if (samples != null) {
            sampleBuffer.setSamples(samples);
            sampleBuffer.setSampleRate(dataArray[0]);
            sampleBuffer.setFrameCount(dataArray[1]);
            sampleBuffer.setDuration(dataArray[2]);
            sampleBuffer.setSamplesPerFrame(dataArray[3]);
        }
        LogUtils.debug("lgh","getSoundFile -mSampleRate:" + dataArray[0] + "  numFrames:" + dataArray[1] + "----time:" + (System.currentTimeMillis() - start));
        return sampleBuffer;
    }
}
