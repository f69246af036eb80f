/*
 * Holds the text, widths, range, colors and bitmaps used to draw one view, plus up to four Segment
 * entries at indices 0 to 3 whose presence and bitmaps the helper methods check.
 */
package app.telnonix;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

/**
 * 需要绘制的信息
 */
public class ViewDrawInfo {

    public String tip;
    public int displayWidth;
    public float firstSubWidth;
    public float secondSubWidth;
    public int start;
    public int end;
    public int firstColor = Color.WHITE;
    public int secondColor = Color.WHITE;
    public int thirdColor = Color.WHITE;
    public Bitmap bitmap;
    public int[] gradientColors;
    public int lineCount;
    public String subTip;
    /**
     * Fixed length 4; the helpers read fixed indices 1, 2 and 3, and unset slots stay null.
     */
    public Segment[] segments = new Segment[4];
    public long updateTime;
    public int height;

    // 获取最后一个非空segment的偏移
    public int getLastSegmentWidth() {
        // Scans from index 3 down and returns the leftOffset, not the width, of the first non-null
        // segment. For example, segments[3] null and segments[2].leftOffset 40 gives 40; if all
        // are null the result is 0.
        for (int i = 3; i >= 0; i--) {
            if (segments[i] != null) {
                return segments[i].leftOffset;
            }
        }
        return 0;
    }
    // 检查第三段是否已生成逻辑
    public boolean hasThirdSegmentBitmap() {
        return segments[3] != null && segments[3].isBitmapValid();
    }
    // 检查是否有小字描述(第二段)逻辑
    public boolean hasSubTipSegment() {
        // Needs both a non-empty subTip and an allocated segment 2.
        return !TextUtils.isEmpty(subTip) && segments[2] != null;
    }
    // 检查第二段是否已生成逻辑
    public boolean hasSecondSegmentBitmap() {
        return segments[1] != null && segments[1].isBitmapValid();
    }
    // 检查是否start为0且end不为0
    public boolean hasOnlyEnd() {
        return this.start == 0 && this.end != 0;
    }
    /**
     * True only when start and end are both 0; when start is 0, exactly one of this and hasOnlyEnd
     * holds.
     */
    public boolean isFullRange() {
        return this.start == 0 && this.end == 0;
    }

    @Override
    public String toString() {
        // Only some fields appear, and colors print as packed ints.
        return "ViewDrawInfo{" +
            "tip='" + tip + '\'' +
            ", displayWidth=" + displayWidth +
            ", firtSubWidth=" + firstSubWidth +
            ", secondSubWidth=" + secondSubWidth +
            ", start=" + start +
            ", end=" + end +
            ", firstColor=" + firstColor +
            ", secondColor=" + secondColor +
            '}';
    }

    // 每一段的信息
    public static class Segment {
        public Bitmap bitmap;
        public int width;
        public int leftOffset;
        public int rightOffset;
        public int padding;

        /**
         * A recycled Bitmap can no longer be drawn, so it counts the same as no bitmap.
         */
        public boolean isBitmapValid() {
            return bitmap != null && !bitmap.isRecycled();
        }
    }
}
