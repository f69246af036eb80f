/*
 * Applies a fixed paint alpha when text is drawn and leaves measurement unchanged, so text layout
 * is unaffected.
 */
package app.ui.slide;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class AlphaSpan extends MetricAffectingSpan {

    public int alpha;

    public AlphaSpan(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void updateDrawState(TextPaint p) {
        p.setAlpha(alpha);
    }

    @Override
    public void updateMeasureState(TextPaint p) {

    }
}
