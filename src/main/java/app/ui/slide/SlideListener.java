/*
 * Contract for slide panels: animated show, direct state set, finish callback.
 */
package app.ui.slide;

public interface SlideListener {

    void setShown(boolean shown);

    void setHidden(boolean hidden);

    void onSlideFinished(boolean shown);
}
