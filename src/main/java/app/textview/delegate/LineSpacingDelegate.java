/*
 * Changes the line spacing multiplier depending on how many lines the text view has. refresh posts
 * updateLineSpacing, and it runs once the view has laid out its lines. onStart triggers the first
 * check.
 */
package app.textview.delegate;

import android.content.res.TypedArray;
import android.widget.TextView;

import com.zaltatro.uilib.R;
import com.zaltatro.uilib.anno.DelegateAnno;

@DelegateAnno(targetView = "com.zaltatro.uilib.widget.textview.delegate.TextViewDelegate")
public class LineSpacingDelegate extends BaseTextViewDelegate {
    /**
     * Defaults to 1.5 when the attribute is absent.
     */
    public float lineSpacingMult;
    /**
     * Defaults to 1. Example: with one line the multiplier becomes 1, and with three lines it
     * becomes lineSpacingMult.
     */
    public int minLineCount;

    /**
     * Only acts when extra spacing is above 0. With more than minLineCount lines it uses
     * lineSpacingMult, with exactly minLineCount it uses multiplier 1, and with fewer lines it
     * changes nothing.
     */
    public Runnable updateLineSpacing = new Runnable() {
        @Override
        public void run() {
            int lineCount = view.getLineCount();
            float lineSpacing = view.getLineSpacingExtra();
            if (lineSpacing > 0) {
                if (lineCount > minLineCount) {
                    view.setLineSpacing(lineSpacing, lineSpacingMult);
                } else if (lineCount == minLineCount) {
                    view.setLineSpacing(lineSpacing, 1f);
                }
            }
        }
    };

    @Override
    public void onStart() {
        refresh();
    }

    @Override
    public void refresh() {
        // Removing before posting leaves at most one pending update. Deferring the run lets
        // getLineCount reflect the current layout.
        view.removeCallbacks(updateLineSpacing);
        view.post(updateLineSpacing);
    }

    public static boolean hasLineSpacingAttrs(TypedArray mTypedArray) {
        return mTypedArray.hasValue(R.styleable.KGUITextView_kgui_line_space_min_line_count)
                || mTypedArray.hasValue(R.styleable.KGUITextView_kgui_line_space_mult);
    }

    @Override
    public void initView(TextView view, TypedArray mTypedArray) {
        // Only stores the view before reading the two attributes.
        super.setView(view);
        minLineCount = mTypedArray.getInteger(R.styleable.KGUITextView_kgui_line_space_min_line_count, 1);
        lineSpacingMult = mTypedArray.getFloat(R.styleable.KGUITextView_kgui_line_space_mult, 1.5f);
    }
}
