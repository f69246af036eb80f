/*
 * Lets a delegate show or hide a mini bar; PriribexMiniBar implements it.
 */
package app.priribex.minibar.callback;

public interface MiniBarVisibilityListener {
    void setMiniBarVisible(boolean b);
}
