/*
 * Container that switches between three state pages (loading, empty and error), each held by a
 * PageHolder under keys 0, 1 and 2. A page is inflated only when it is first shown. showPage
 * attaches it here, hides every other inflated page and makes the container visible. An initial
 * state from XML is applied once in onFinishInflate, and close() hides the whole container.
 */
package com.zaltatro.dj.ui.widget.load;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltatro.dj.R;

import app.resource.Releasable;

public class LoadStatePagerView extends FrameLayout implements Releasable {

    /** 初始时的页面状态：隐藏 */
    public static final int PAGE_STATE_NONE = -1;
    /** 初始时的页面状态：加载中 */
    public static final int PAGE_STATE_LOADING = 0;
    /** 初始时的页面状态：空视图 */
    public static final int PAGE_STATE_EMPTY = 1;
    /** 初始时的页面状态：错误视图 */
    public static final int PAGE_STATE_ERROR = 2;

    /** 页面的视图类型：加载中 */
    private static final int PAGE_LOADING = 0;
    /** 页面的视图类型：空视图 */
    private static final int PAGE_EMPTY = 1;
    /** 页面的视图类型：错误视图 */
    private static final int PAGE_ERROR = 2;

    public LoadStatePagerView(Context context) {
        this(context, null);
    }

    public LoadStatePagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Filled in the constructor with exactly the three page types; looking up any other key
     * returns null.
     */
    public final SparseArray<PageHolder> pageHolders = new SparseArray<>();

    public CloseCallback errorListener;
    public ReleaseCallback emptyListener;
    /**
     * Holds only the initial state: onFinishInflate reads it and showPage never updates it. The
     * public PAGE_STATE values 0 to 2 equal the private page types, so the value passes straight
     * to showPage.
     */
    public int pageState;
    public int errorButtonId;
    public int emptyButtonId;

    public LoadStatePagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadStatePagerView);
        int loadingLayout = typedArray.getResourceId(R.styleable.LoadStatePagerView_kgLoadingLayout, R.layout.default_loading_layout);
        int emptyLayout = typedArray.getResourceId(R.styleable.LoadStatePagerView_kgEmptyLayout, R.layout.default_empty_layout);
        int errorLayout = typedArray.getResourceId(R.styleable.LoadStatePagerView_kgErrorLayout, R.layout.default_error_layout);

        errorButtonId = typedArray.getResourceId(R.styleable.LoadStatePagerView_kgErrorButtonId, R.id.danmuloading_btn);
        emptyButtonId = typedArray.getResourceId(R.styleable.LoadStatePagerView_kgEmptyButtonId, R.id.kg_empty_downbutton);
        int initState;
        // Without the attribute, the layout editor previews the loading page, while a running app
        // starts with nothing shown (-1).
        if (typedArray.hasValue(R.styleable.LoadStatePagerView_kgPageState)) {
            initState = typedArray.getInt(R.styleable.LoadStatePagerView_kgPageState, PAGE_STATE_NONE);
        } else if (isInEditMode()) {
            initState = PAGE_STATE_LOADING;
        } else {
            initState = PAGE_STATE_NONE;
        }
        typedArray.recycle();

        pageHolders.put(PAGE_LOADING, new PageHolder(PAGE_LOADING, loadingLayout, this));
        pageHolders.put(PAGE_EMPTY, new PageHolder(PAGE_EMPTY, emptyLayout, this));
        pageHolders.put(PAGE_ERROR, new PageHolder(PAGE_ERROR, errorLayout, this));

        pageState = initState;
    }

    public void showLoading() {
        showPage(PAGE_LOADING);
    }

    public void showEmpty() {
        showPage(PAGE_EMPTY);

        // getView() does not throw here because showPage has just inflated the page. The click
        // listener is set again on each call and reads emptyListener at click time, so a listener
        // set later still receives the click. A layout without emptyButtonId gets no listener.
        View emptyButton = pageHolders.get(PAGE_EMPTY).getView().findViewById(emptyButtonId);

        if (emptyButton != null) {
            emptyButton.setOnClickListener(v -> {
                if (emptyListener != null) {
                    emptyListener.onRelease();
                }
            });
        }
    }

    /** Shows the error page (the form the screens call). */
    public void showError() {
        release();
    }

    @Override
    public void release() {
        // As in showEmpty, the button's listener is reset on each call and calls
        // errorListener.onClose() only if a listener is set at click time.
        showPage(PAGE_ERROR);

        View errorButton = pageHolders.get(PAGE_ERROR).getView().findViewById(errorButtonId);

        if (errorButton != null) {
            errorButton.setOnClickListener(v -> {
                if (errorListener != null) {
                    errorListener.onClose();
                }
            });
        }
    }

    @Override
    public void close() {
        setVisibility(GONE);
    }

    public ReleaseCallback getEmptyListener() {
        return emptyListener;
    }

    public CloseCallback getErrorListener() {
        return errorListener;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Shows the initial page only if the container starts visible and the state is 0, 1 or 2;
        // with -1 nothing is inflated.
        if (getVisibility() == VISIBLE
            && (pageState == PAGE_LOADING
                || pageState == PAGE_EMPTY
                || pageState == PAGE_ERROR)
        ) {
            showPage(pageState);
        }
    }

    public void setEmptyPageView(int layoutResId) {
        setPageLayoutId(PAGE_EMPTY, layoutResId);
    }

    public void setEmptyPageView(View emptyPageView) {
        setPageView(PAGE_EMPTY, emptyPageView);
    }

    public void setErrorPageView(int layoutResId) {
        setPageLayoutId(PAGE_ERROR, layoutResId);
    }

    public void setErrorPageView(View errorPageView) {
        setPageView(PAGE_ERROR, errorPageView);
    }

    public void setLoadingPageView(int layoutResId) {
        setPageLayoutId(PAGE_LOADING, layoutResId);
    }

    public void setLoadingPageView(View loadingPageView) {
        setPageView(PAGE_LOADING, loadingPageView);
    }

    public void setOnEmptyPagerClickListener(ReleaseCallback listener) {
        emptyListener = listener;
    }

    public void setOnEmptyViewInflateListener(PageInflateListener listener) {
        // The listener fires only on later inflations, so it must be set before the page is first
        // shown to receive the view.
        PageHolder.setInflateListener(pageHolders.get(PAGE_EMPTY), listener);
    }

    public void setOnErrorPagerClickListener(CloseCallback listener) {
        errorListener = listener;
    }

    public void setOnErrorViewInflateListener(PageInflateListener listener) {
        PageHolder.setInflateListener(pageHolders.get(PAGE_ERROR), listener);
    }

    public void setOnLoadingViewInflateListener(PageInflateListener listener) {
        PageHolder.setInflateListener(pageHolders.get(PAGE_LOADING), listener);
    }

    /**
     * newPage must be 0, 1 or 2. Any other value gets a null holder, and the inflate call throws
     * NullPointerException.
     */
    public void showPage(int newPage) {
        // 获取新的视图 inflater
        PageHolder newHolder = pageHolders.get(newPage);
        // 初始化视图并添加到当前视图树上
        View newView = newHolder.inflateView();
        if (newView.getParent() == null) {
            addView(newView);
        } else if (newView.getParent() != this) {
            ViewGroup parent = (ViewGroup) newView.getParent();
            parent.removeView(newView);
            addView(newView);
        }
        // 隐藏初始化过的其他的视图
        for (int i = 0, size = pageHolders.size(); i < size; i++) {
            PageHolder holder = pageHolders.valueAt(i);
            // Pages that were never inflated are skipped, so showing one page never inflates the
            // others. Example: showLoading then showError leaves loading GONE, error VISIBLE and
            // empty not created.
            if (holder.isInflated()) {
                holder.inflateView().setVisibility(holder == newHolder ? VISIBLE : GONE);
            }
        }
        // 显示就行
        setVisibility(VISIBLE);
    }

    public final void setPageLayoutId(int page, int layoutResId) {
        PageHolder holder = pageHolders.get(page);
        // An inflated page is replaced at once. The holder is reset and the new layout is
        // inflated, which fires the inflate listener. The new view is swapped in with the old
        // view's visibility only if the old view is in this container; otherwise it waits for
        // showPage to attach it.
        if (holder.isInflated()) {
            // 移除旧的视图
            View oldView = holder.getView();

            // 重置 holder
            holder.reset(layoutResId, this);
            View newView = holder.inflateView();
            if (oldView.getParent() == this) {
                removeView(oldView);
                newView.setVisibility(oldView.getVisibility());
                addView(newView);
            }
        } else {
            // Not inflated yet, so only the id changes and the new layout is used on first show.
            holder.setLayoutId(layoutResId);
        }
    }

    public final void setPageView(int page, View pageView) {
        PageHolder holder = pageHolders.get(page);
        // Hidden first so it does not appear unasked. When it replaces an attached view it takes
        // that view's visibility instead, and then it must have no parent, since addView refuses a
        // child that already has one.
        pageView.setVisibility(GONE);
        if (holder.isInflated()) {
            // 移除旧的视图
            View oldView = holder.getView();
            if (oldView.getParent() == this) {
                removeView(oldView);
                addView(pageView);
                pageView.setVisibility(oldView.getVisibility());
            }
        }
        // Stored even when not attached, and showPage attaches it later. Because the holder now
        // counts as inflated, the inflate listener is never called for this view.
        holder.setView(pageView);
    }

    public static class PageHolder {
        public int type;
        public int layoutId = -1;
        public ViewGroup parent;
        public View view;
        public PageInflateListener inflateListener;

        public PageHolder(int type, int layoutId, ViewGroup parent) {
            this.layoutId = layoutId;
            this.parent = parent;
            this.type = type;
        }

        /**
         * Throws IllegalStateException until a view exists; inflateView creates one on demand.
         */
        public View getView() {
            if (view == null) {
                throw new IllegalStateException("View还未初始化, 可调用getOrInflateView");
            }
            return view;
        }

        public View inflateView() {
            if (view == null) {
                // Inflated against the parent for layout params but not attached, because showPage
                // does the attaching. The listener runs once per inflated view, including after
                // reset.
                view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
                if (inflateListener != null) {
                    inflateListener.onPageInflated(type, view);
                }
            }
            return view;
        }

        public boolean isInflated() {
            return view != null;
        }

        public void reset(int layoutId, ViewGroup parent) {
            this.layoutId = layoutId;
            this.parent = parent;
            view = null;
        }

        public void setLayoutId(int layoutId) {
            this.layoutId = layoutId;
        }

        public void setView(View view) {
            this.view = view;
        }

        public static PageInflateListener setInflateListener(PageHolder holder, PageInflateListener inflateListener) {
            holder.inflateListener = inflateListener;
            return inflateListener;
        }
    }

    public interface PageInflateListener {

        void onPageInflated(int type, View view);
    }

}
