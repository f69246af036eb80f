/*
 * Makes every line the span covers exactly targetHeight pixels tall by scaling the font's descent
 * in proportion and then placing the ascent so that descent minus ascent equals targetHeight.
 */
package app.priribex.ui.span;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * 将应用该Span的行高缩放到目标高度
 * 
 */
public class ScaledLineHeightSpan implements LineHeightSpan {

    public final int targetHeight;

    public ScaledLineHeightSpan(int targetHeight) {
        this.targetHeight = targetHeight;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight,
            Paint.FontMetricsInt fm) {

        int originHeight = (fm.descent - fm.ascent);
        // A zero or negative font height would give a division by zero or a meaningless scale, so
        // the metrics are left unchanged.
        if (originHeight <= 0) {
            return;
        }

        float scale = (targetHeight * 1.0f) / originHeight;
        // E.g. ascent -30 and descent 10 give height 40; with target 60 the scale is 1.5, so
        // descent becomes 15 and ascent -45.
        fm.descent = Math.round(fm.descent * scale);
        fm.ascent = fm.descent - targetHeight;
    }
}
