/*
 * Trims the blank space under the last visible text line by shrinking the measured height. measure
 * works this offset out from the view's line bounds and font metrics. The view must already have
 * been measured once, because the check reads getMeasuredHeight.
 */
package app.textview.delegate;

import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.uilib.R;
import com.zaltatro.uilib.anno.DelegateAnno;

@DelegateAnno(targetView = "com.zaltatro.uilib.widget.textview.delegate.TextViewDelegate")
public class LastLineNoBottomDelegate extends BaseTextViewDelegate {
    public final Rect lineBounds = new Rect();
    public final Rect lastLineBounds = new Rect();
    //是否去掉最后一行下面的空白
    public boolean lastLineNoBottom = true;

    /**
     * On API 16 and below this returns 0. The same happens when no line is visible, for example
     * with zero lines.
     */
    public final int computeLastLineOffset() {
        if (Build.VERSION.SDK_INT > 16) {
            // This is the index of the last visible line, limited by maxLines. lastLine is the
            // last line of the full layout.
            final int max = Math.min(view.getMaxLines(), view.getLineCount()) - 1;
            final int lastLine = view.getLineCount() - 1;
            if (max >= 0) {
                final Layout layout = view.getLayout();
                // getLineBounds returns the line's baseline, so lineTop actually holds a baseline.
                final int lineTop = view.getLineBounds(max, lineBounds);
                view.getLineBounds(lastLine, lastLineBounds);
                // The trim applies only when the measured height equals the layout height minus
                // the extra height of lines hidden by maxLines.
                if (view.getMeasuredHeight() == view.getLayout().getHeight() - (lastLineBounds.bottom - lineBounds.bottom)) {
                    // offset below the descent of the last visible line
                    final int expectedLastBaseline = lineTop + layout.getPaint().getFontMetricsInt().descent;
                    // Example: a baseline of 80, a descent of 10 and a line bounds bottom of 96
                    // give an offset of 96 - 90 = 6.
                    return lineBounds.bottom - expectedLastBaseline;
                }
            }
        }
        return 0;
    }

    @Override
    public int[] measure(int widthMeasureSpec, int heightMeasureSpec) {
        if (lastLineNoBottom) {
            // The offset is subtracted from the measured height, which becomes an exact height
            // spec. Null is returned when trimming is off.
            final int offset = computeLastLineOffset();
            if (offset != 0) {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight() - offset, View.MeasureSpec.EXACTLY);
            }
            return new int[]{widthMeasureSpec, heightMeasureSpec};
        }
        return null;
    }

    /**
     * The attribute defaults to false, while the field itself defaults to true.
     */
    public static boolean readLastLineNoBottom(TypedArray mTypedArray) {
        return mTypedArray.getBoolean(R.styleable.KGUITextView_kgui_textview_last_line_no_bottom, false);
    }

    public void setLastLineNoBottom(boolean lastLineNoBottom) {
        this.lastLineNoBottom = lastLineNoBottom;
        // Asks for a new layout so that measure runs again with the new setting.
        view.requestLayout();
    }

    @Override
    public void initView(TextView view, TypedArray mTypedArray) {
        super.initView(view, mTypedArray);
    }
}
