/*
 * Fills the inherited waveform fields one setter at a time; each setter overwrites one field and
 * checks nothing.
 */
package app.mixing.cut.sound;

/**
 * A waveform filled from the native decoder's results (DJCutUtils.getWave).
 */
public class NativeSampleBuffer extends SampleBuffer {

    public void setSamples(int[] samples) {
        // Keeps the caller's own array as the per-frame gains, so later writes to that array show
        // through getData.
        frameGains = samples;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSamplesPerFrame(int samplesPerFrame) {
        this.samplesPerFrame = samplesPerFrame;
    }
}
