package app.rallanex.ui.widget.text.span;

/**
 * A text view that is told whether the current touch is on one of its clickable spans, so that
 * the view itself then neither shows itself pressed nor handles the click.
 */
public interface LoginLauncher {
    void setTouchSpanHit(boolean hit);
}
