/*
 * Callback contract reporting a size change with a maximum width, and refresh requests.
 */
package app.priribex.chat.menu;

public interface MenuCallback {
    void onSizeChanged(int maxWidth, int i);

    void onRefresh();
}
