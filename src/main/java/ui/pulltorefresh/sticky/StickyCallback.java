/*
 * Receives the pinned header's vertical offset, or notice that the header should be cleared.
 */
package ui.pulltorefresh.sticky;

/**
 * 头部悬浮
 *
 */
public interface StickyCallback {

    void onHeaderOffset(int offset);

    void onHeaderCleared();
}
