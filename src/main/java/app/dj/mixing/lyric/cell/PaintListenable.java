/*
 * Marks cell types that accept a CellPaintListener, so the adapter can attach one without knowing
 * the concrete class.
 */
package app.dj.mixing.lyric.cell;

public interface PaintListenable {
    void setPaintListener(CellPaintListener listener);
}
