/*
 * Answers whether a scrollable view is at its top, and flings it; handles AdapterView, ScrollView,
 * LinearLayout, RecyclerView and WebView. The view comes from a ScrollableProvider when one is
 * set, otherwise from setScrollView. It is re-read on every call, so a provider can swap it.
 * isAtTop dispatches by type to static per-type checks that callers can also use directly.
 */
package app.ui.scroll;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 该类封装对某个特定的View进行统一的滑动处理
 */
public class ScrollHelper {
    public ScrollableProvider provider;
    public View scrollView;
    /**
     * fling2 reads this field instead of Build.VERSION.SDK_INT directly, so assigning it changes
     * which fling path runs.
     */
    public int sdkVersion = Build.VERSION.SDK_INT;

    public void setScrollableProvider(ScrollableProvider provider) {
        this.provider = provider;
    }

    /**
     * 当前实现总是返回false
     */
    public boolean refreshScrollState() {
        // Only resolves the current view; the result is discarded.
        getScrollView();
        return false;
    }

    /**
     * 判断当前是否已经滚动到达顶部，或者是接近于顶部
     *
     * @return true:已经到达顶部或者是接近于顶部
     */
    public boolean isAtTop() {
        View scrollView = getScrollView();
        // A missing view counts as not at top, while a hidden view counts as at top.
        if (scrollView == null) return false;

        if (!scrollView.isShown()) return true;

        if (scrollView instanceof AdapterView) {
            return isAdapterViewAtTop((AdapterView) scrollView);
        }

        if (scrollView instanceof ScrollView) {
            return isScrollViewAtTop((ScrollView) scrollView);
        }

        if (scrollView instanceof LinearLayout) {
            return isLinearLayoutAtTop((LinearLayout) scrollView);
        }

        if (scrollView instanceof RecyclerView) {
            return isRecyclerViewAtTop((RecyclerView) scrollView);
        }

        if (scrollView instanceof WebView) {
            return isWebViewAtTop((WebView) scrollView);
        }

        // Any other view type is treated as a programming error and throws.
        throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView "
                + scrollView.getClass());
    }

    public void setScrollView(View scrollView) {
        this.scrollView = scrollView;
    }

    public View getScrollView() {
        // A provider, once set, overrides any view given to setScrollView.
        if (provider == null) return scrollView;

        return provider.getScrollableView();
    }

    public interface ScrollableProvider {
        View getScrollableView();
    }

    public static boolean isRecyclerViewAtTop(RecyclerView scrollView) {
        if (scrollView != null) {
            RecyclerView.LayoutManager manager = scrollView.getLayoutManager();
            // Also covers GridLayoutManager, which extends LinearLayoutManager.
            if (manager instanceof LinearLayoutManager) {
                int firstVisiblePosition = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                View view = scrollView.getChildAt(0);
                // With no laid-out children, as with an empty list, the view counts as at top.
                if (view == null) {
                    return true;
                }
                int firstVisiblePositionTop = 0;
                // A zero-height first child is not counted. For example, if
                // findFirstVisibleItemPosition returns 1 and child 0 has height 0, the check goes
                // on as if position 0 were first.
                if (view.getHeight() == 0) {
                    // 第一个item高度为0时，不把它计入位置
                    firstVisiblePositionTop = firstVisiblePosition - 1;
                } else {
                    firstVisiblePositionTop = firstVisiblePosition;
                }
                if (firstVisiblePositionTop == 0) {
                    int marginTop = ((ViewGroup.MarginLayoutParams) view
                            .getLayoutParams()).topMargin;
                    // At top when the first child sits no higher than its own top margin; for
                    // example, with topMargin 8, top 8 gives true and top 2 gives false.
                    if (view.getTop() >= marginTop) {
                        return true;
                    }
                }
            } else if (manager instanceof StaggeredGridLayoutManager) {
                // Each span's slot receives its first visible position; the list is at top when
                // the smallest is 0 and the first child passes the same margin check.
                int[] firstPositions = new int[((StaggeredGridLayoutManager) manager)
                        .getSpanCount()];
                try {
                    ((StaggeredGridLayoutManager) manager)
                            .findFirstVisibleItemPositions(firstPositions);
                } catch (Exception e) {
                    // If the positions cannot be read, the view is treated as not at top.
                    e.printStackTrace();
                    return false;
                }
                int minimumPosition = minValue(firstPositions);
                if (minimumPosition == 0) {
                    View view = scrollView.getChildAt(0);
                    if (view == null) {
                        return true;
                    }
                    int marginTop = ((ViewGroup.MarginLayoutParams) view
                            .getLayoutParams()).topMargin;
                    if (view.getTop() >= marginTop) {
                        return true;
                    }
                }
            }

        }
        // Any other layout manager, or a null view, reports not at top.
        return false;
    }

    /**
     * Returns the smallest element; for example, {3, 0, 2} gives 0, and a null or empty array also
     * gives 0.
     */
    public static int minValue(int[] arr) {
        if (arr == null || arr.length == 0) {
            return 0;
        }
        int min = arr[0];

        for (int anArr : arr) {
            if (min > anArr) {
                min = anArr;
            }
        }
        return min;
    }

    /*
     * 判断adapterView是否已经到达顶部位置
     */
    public static boolean isAdapterViewAtTop(AdapterView<?> adapterView) {
        if (adapterView != null) {
            int firstItemPosition = adapterView.getFirstVisiblePosition();
            View firstVisibleView = adapterView.getChildAt(0);
            int topPadding = adapterView.getPaddingTop();
            if (firstVisibleView == null) {
                return true;
            }
            // Needs position 0 with its first child at 0 or exactly at the top padding; for
            // example, with padding 12, top 12 is true and top 6 is false.
            if (firstItemPosition == 0
                    && (firstVisibleView.getTop() == 0 || firstVisibleView
                    .getTop() == topPadding)) {
                return true;
            }
            return false;
        }
        return false;
    }

    /*
     * Scrollview是否已经达到顶部位置
     */
    public static boolean isScrollViewAtTop(ScrollView scrollView) {
        // A scroll offset of zero or below counts as top.
        return scrollView != null && scrollView.getScrollY() <= 0;
    }

    public static boolean isLinearLayoutAtTop(LinearLayout scrollView) {
        return scrollView != null && scrollView.getScrollY() <= 0;
    }

    public static boolean isWebViewAtTop(WebView scrollView) {
        return scrollView != null && scrollView.getScrollY() <= 0;
    }

    /**
     * direction is used as a vertical velocity for ScrollView, RecyclerView, WebView and, on API
     * 21 and later, AbsListView; views of any other type are left untouched.
     */
    @SuppressLint("NewApi")
    public void fling2(int direction, int low, int high) {
        View scrollView = getScrollView();
        if (scrollView instanceof AbsListView) {
            // AbsListView.fling exists from API 21. Older releases call smoothScrollBy instead,
            // with low as the distance in pixels and high as the duration in milliseconds.
            if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                ((AbsListView) scrollView).fling(direction);
            } else {
                ((AbsListView) scrollView).smoothScrollBy(low, high);
            }
        } else if (scrollView instanceof ScrollView) {
            ((ScrollView) scrollView).fling(direction);
        } else if (scrollView instanceof RecyclerView) {
            ((RecyclerView) scrollView).fling(0, direction);
        } else if (scrollView instanceof WebView) {
            ((WebView) scrollView).flingScroll(0, direction);
        }
    }
}
