/*
 * Receives each new left, top, right and bottom edge of an animated rectangle.
 */
package app.priribex.voice.anim;

public interface AnimBoundsListener {
    void onBoundsChanged(int left, int top, int right, int bottom);
}
