/*
 * Turns a SampleBuffer's integer samples into a normalized envelope at several resolutions and
 * then finds a wide, high-energy segment in it. analyze smooths and resamples the samples to one
 * value per column. It clips the values by histogram percentiles to the range 0..1 and squares
 * them. It then fills five levels in levelData: level 0 has twice the resolution and each later
 * level halves the previous one. bestSegment, segmentAt and computeSegment read only level 1, so
 * analyze must run first. They lower the threshold or widen the bin step until the segment covers
 * at least 20% of the columns.
 */
package app.audio.spectrum;

import android.content.Context;

import com.zaltatro.common.base.KGCommonApplication;

import app.mixing.cut.sound.SampleBuffer;
import app.util3.ScreenUtil;

public class SpectrumAnalyzer {
    public double[] levelScales;
    public double[][] levelData;
    public double scale = 1.0;
    public int height;
    public int level;
    public int levelCount;
    public int[] levelSizes = null;
    public int width;

    public SpectrumAnalyzer(Context context) {}

    /**
     * Replaces every level field on each call; a width argument of 0 falls back to the screen
     * width.
     */
    public void analyze(SampleBuffer buffer, int width) {
        int i;
        double iScale;
        double min;
        int i2;
        this.width = buffer.getWidth();
        this.height = buffer.getHeight();
        int count = buffer.getCount();
        int[] src = buffer.getData();
        double[] all = new double[count];
        // One or two samples are copied as they are; longer input gets a three-point moving
        // average with two-point averages at both ends, e.g. {3, 6, 9} becomes {4.5, 6, 7.5}.
        if (count == 1) {
            all[0] = src[0];
        } else if (count == 2) {
            all[0] = src[0];
            all[1] = src[1];
        } else if (count > 2) {
            all[0] = (src[0] / 2.0) + (src[1] / 2.0);
            for (int loop = 1; loop < count - 1; loop++) {
                all[loop] = ((src[loop - 1] / 3.0) + (src[loop] / 3.0)) + (src[loop + 1] / 3.0);
            }
            all[count - 1] = (src[count - 2] / 2.0) + (src[count - 1] / 2.0);
        }
        if (width == 0) {
            width = ScreenUtil.getScreenWidth(KGCommonApplication.getContext());
        }
        // scale is the number of samples per output column, and toPixels uses it later.
        this.scale = count / ((double) width);
        // With a negative width no resampling is done, and count stays the sample count.
        if (width > 0) {
            double[] data = new double[width];
            for (i = 0; i < width; i++) {
                iScale = 0.0d;
                // Column i starts at sample floor(i * scale); e.g. 1000 samples over 250 columns
                // give scale 4, so column 3 averages samples 12 to 15.
                int start = (int) (((double) i) * this.scale);
                int j;
                // averages the samples while j stays below the (possibly fractional) scale
                for (j = 0; j < this.scale; j++) {
                    iScale += all[j + start];
                }
                data[i] = iScale / j;
            }
            all = data;
            count = width;
        }
        // maxAll starts at 1.0, so only peaks above 255 shrink the data; e.g. a peak of 1020 gives
        // a factor min of 0.25, mapping the peak to 255.
        double maxAll = 1.0d;
        for (i = 0; i < count; i++) {
            if (all[i] > maxAll) {
                maxAll = all[i];
            }
        }
        if (maxAll > 255.0d) {
            min = 255.0d / maxAll;
        } else {
            min = 1.0d;
        }
        // Builds a 256-bin histogram of the scaled values clamped to 0..255, reusing width as the
        // bin index; maxHst ends on the highest occupied bin.
        int[] hst = new int[256];
        double maxHst = 0.0d;
        for (i = 0; i < count; i++) {
            width = (int) (all[i] * min);
            if (width < 0) {
                width = 0;
            }
            if (width > 255) {
                width = 255;
            }
            if (((double) width) > maxHst) {
                maxHst = (double) width;
            }
            hst[width] = hst[width] + 1;
        }
        // Walks up from bin 0 until at least count/20 values (5%) are passed, capped at 255;
        // minHst ends one bin past the last counted bin, e.g. 200 columns stop once 10 values are
        // counted.
        width = 0;
        double minHst = 0.0d;
        while (true) {
            iScale = 255.0d;
            if (minHst <  iScale) {
                if (width >= count / 20) {
                    break;
                }
                width += hst[(int) minHst];
                minHst += 1.0d;
            } else {
                break;
            }
        }
        // Walks down from the top bin past about 1% of the values, never below bin 2; with fewer
        // than 100 columns count/100 is 0, so maxHst is kept.
        width = 0;
        while (maxHst > 2.0d && width < count / 100) {
            width += hst[(int) maxHst];
            maxHst -= 1.0d;
        }
        double[] iTmp = new double[count];
        // Each value is mapped to (v - minHst) / (maxHst - minHst), clamped to 0..1 and squared,
        // which pushes low values further down than high ones.
        iScale = maxHst - minHst;
        int n; 
        for (n = 0; n < count; n++) {
            double dlTmp = ((all[n] * min) - minHst) / iScale;
            if (dlTmp < 0.0d) {
                dlTmp = 0.0d;
            }
            if (dlTmp > 1.0d) {
            				dlTmp = 1.0d;
            }
            iTmp[n] = dlTmp * dlTmp;
        }
        this.levelCount = 5;
        this.levelSizes = new int[5];
        this.levelScales = new double[5];
        this.levelData = new double[5][];
        // Level 0 doubles the resolution: index 2n holds the midpoint of values n-1 and n, and
        // 2n+1 holds value n, e.g. {0.2, 0.6} gives {0.1, 0.2, 0.4, 0.6}.
        this.levelSizes[0] = count * 2;
        this.levelScales[0] = 2.0d;
        this.levelData[0] = new double[this.levelSizes[0]];
        if (count > 0) {
            this.levelData[0][0] = iTmp[0] * 0.5d;
            this.levelData[0][1] = iTmp[0];
        }
        for (n = 1; n < count; n++) {
            this.levelData[0][n * 2] = (iTmp[n - 1] + iTmp[n]) * 0.5d;
            this.levelData[0][(n * 2) + 1] = iTmp[n];
        }
        this.levelSizes[1] = count;
        this.levelData[1] = new double[this.levelSizes[1]];
        this.levelScales[1] = 1.0d;
        for (n = 0; n < this.levelSizes[1]; n++) {
            this.levelData[1][n] = iTmp[n];
        }
        // Levels 2 to 4 average adjacent pairs of the level above, with integer division dropping
        // an odd last element; 100 columns give sizes 200, 100, 50, 25, 12 and scales 2, 1, 0.5,
        // 0.25, 0.125.
        for (n = 2; n < 5; n++) {
            this.levelSizes[n] = this.levelSizes[n - 1] / 2;
            this.levelData[n] = new double[this.levelSizes[n]];
            this.levelScales[n] = this.levelScales[n - 1] / 2.0d;
            for (i2 = 0; i2 < this.levelSizes[n]; i2++) {
                this.levelData[n][i2] = (this.levelData[n - 1][i2 * 2] + this.levelData[n - 1][(i2 * 2) + 1]) * 0.5d;
            }
        }
        // Level 1 matches the column resolution, and toPixels reads its scale.
        this.level = 1;
    }

    /**
     * Scans backward from from and returns the first index of the run of values not below
     * threshold, or 0 if the run reaches the start; e.g. {0.1, 0.5, 0.7} with threshold 0.3 and
     * from 2 returns 1.
     */
    public final int lowerBound(double[] data, double threshold, int from) {
        for (int i = from; i >= 0; i--) {
            if (Double.compare(data[i], threshold) < 0) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Mirror of lowerBound scanning forward: returns the last index of the run, or the final index
     * if the run reaches the end.
     */
    public final int upperBound(double[] data, double threshold, int from) {
        for (int i = from; i < data.length; i++) {
            if (Double.compare(data[i], threshold) < 0) {
                return i - 1;
            }
        }
        return data.length - 1;
    }

    public int toPixels(double px) {
        // Scales px by the current level's scale and by width / (height * scale) using the
        // buffer's dimensions, then rounds by adding 0.5 before truncation.
        return (int) (((this.levelScales[this.level] * px * this.width) / (this.height * this.scale)) + 0.5d);
    }

    public BandRange bestSegment() {
        int start;
        double[] data = this.levelData[1];
        int count = this.levelSizes[1];
        double avg = 0.0d;
        double max = 0.0d;
        for (start = 0; start < count; start++) {
            avg += data[start];
            if (data[start] > max) {
                max = data[start];
            }
        }
        // The threshold starts near twice the mean (mean + 19/20 of it) and steps down by mean/20;
        // e.g. a mean of 0.4 starts at 0.78 and falls by 0.02 per pass until the segment covers
        // 20% of the columns or segmentAt gets a threshold of 0 or less.
        double thres = avg / ((double) count);
        double frac = thres / 20.0d;
        thres += 19.0d * frac;
        BandRange range = segmentAt(thres);
        double factor = ((double) range.getCount()) / ((double) count);
        while (factor < 0.2d && thres > 0.0d) {
            thres -= frac;
            range = segmentAt(thres);
            factor = ((double) range.getCount()) / ((double) count);
        }
        return range;
    }

    public final BandRange segmentAt(double thres) {
        // A threshold of 0 or less yields an all-zero range, which also ends the loop in
        // bestSegment.
        if (thres <= 0.0d) {
            BandRange range = new BandRange();
            range.setBegin(0);
            range.setEnd(0);
            range.setStart(0);
            range.setCount(0);
            return range;
        }
        int count = this.levelSizes[1];
        double[] data = this.levelData[1];
        double beg = 1.0d;
        BandRange range = computeSegment(1.0d, data, count, thres);
        double factor = ((double) range.getCount()) / ((double) count);
        // Doubles the bin step from 1 up to at most 1024 while coverage stays under 20% and more
        // than three bins exceed the threshold; width holds that bin count, since scale does not
        // change it.
        while (factor < 0.2d && beg < 513.0d && range.getWidth() > 3) {
            beg *= 2.0d;
            range = computeSegment(beg, data, count, thres);
            factor = ((double) range.getCount()) / ((double) count);
        }
        return range;
    }

    public final BandRange computeSegment(double step, double[] data, int count, double thres) {
        int i;
        int low;
        // Bin i averages step values starting at index floor(i * step); e.g. step 2 over 10
        // columns gives 5 bins, bin 3 covering columns 6 and 7.
        int binCount = (int) (((double) count) / step);
        double[] tmp = new double[binCount];
        double avg = 0.0d;
        int sz = 0;
        for (i = 0; i < binCount; i++) {
            int b = (int) (((double) i) * step);
            double s = 0.0d;
            for (low = 0; low < step; low++) {
                s += data[low + b];
            }
            tmp[i] = s / low;
            avg += tmp[i];
        }
        avg /= (double) binCount;
        int[] list = new int[binCount];
        for (i = 0; i < binCount; i++) {
            // Peaks are bins strictly above thres, but each segment is grown around its peak while
            // bins stay at or above the bin average, so a segment can be wider than the peak run.
            if (Double.compare(thres, tmp[i]) < 0) {
                list[sz] = i;
                sz++;
            }
        }
        int maxSize = 0;
        BandRange maxSeg = new BandRange();
        for (i = 0; i < sz; i++) {
            BandRange seg = new BandRange();
            seg.setWidth(sz);
            int peak = list[i];
            seg.setStart(peak);
            low = lowerBound(tmp, avg, peak);
            seg.setBegin(low);
            int high = upperBound(tmp, avg, peak);
            seg.setEnd(high);
            int nsize = (high - low) + 1;
            // The strict comparison keeps the earliest of equally long segments; setCount after
            // the comparison still reaches maxSeg because it is the same object.
            if (nsize > maxSize) {
                maxSize = nsize;
                maxSeg = seg;
            }
            seg.setCount(nsize);
        }

        // Converts bin indices back to column indices; if no bin exceeds thres, an all-zero range
        // is returned.
        maxSeg.scale(step);
        return maxSeg;
    }
}
