/*
 * Finds the clickable span under each touch with spanAt, then updates the single pressed span by
 * action. Down presses and selects the span, and a move off it releases the press. Up clicks the
 * span if the finger is still on it. Up, cancel and any other action clear the press. The hit flag
 * is both returned and passed to LoginLauncher views.
 */
package app.rallanex.ui.widget.text.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method of span text views: a touch on a clickable span presses that span (not the
 * view) and a release on it clicks it; the view, if it is a {@link LoginLauncher}, is told whether
 * the touch hit a span.
 */
public class FeePage extends LinkMovementMethod {

    private static FeePage instance;

    /**
     * The span pressed by the last down; every view that uses the shared instance shares this one
     * field.
     */
    private ClickableSpan pressedSpan;

    public static synchronized FeePage getInstance() {
        if (instance == null) {
            instance = new FeePage();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        ClickableSpan span = spanAt(widget, buffer, event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressedSpan = span;
                setPressed(pressedSpan, true);
                if (pressedSpan != null) {
                    Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Sliding onto another span or off all spans drops the press; moving back later
                // does not restore it.
                if (pressedSpan != null && span != pressedSpan) {
                    setPressed(pressedSpan, false);
                    pressedSpan = null;
                    Selection.removeSelection(buffer);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A click needs the release to land on the same span that the down pressed.
                if (pressedSpan != null && span == pressedSpan) {
                    pressedSpan.onClick(widget);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
            default:
                setPressed(pressedSpan, false);
                pressedSpan = null;
                Selection.removeSelection(buffer);
                break;
        }
        // After up, pressedSpan is already null, so an up counts as a hit only when it lands on a
        // span. For example, a down on a link and an up on plain text return false.
        boolean hit = pressedSpan != null || (action == MotionEvent.ACTION_UP && span != null);
        if (widget instanceof LoginLauncher) {
            ((LoginLauncher) widget).setTouchSpanHit(hit);
        }
        widget.invalidate();
        return hit;
    }

    private static void setPressed(ClickableSpan span, boolean pressed) {
        if (span instanceof FeeDialogState.TouchableSpan) {
            ((FeeDialogState.TouchableSpan) span).setPressed(pressed);
        }
    }

    private static ClickableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts the touch into layout coordinates by removing padding and adding scroll.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        // Without this, taps beside a line's text would snap to its nearest character and could
        // hit a span.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
