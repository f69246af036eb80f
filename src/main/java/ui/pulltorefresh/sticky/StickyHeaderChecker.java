/*
 * Tells StickyDecoration which adapter positions pin to the top.
 */
package ui.pulltorefresh.sticky;

/**
 * 判断该位置是否为吸顶项
 *
 */
public interface StickyHeaderChecker {

    boolean isStickyPosition(int position);

}
