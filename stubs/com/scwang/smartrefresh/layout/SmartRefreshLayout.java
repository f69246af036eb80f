/*
 * Stands for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): a layout around one content view that
 * the user pulls down to refresh and, at the content's end, up to load more. The header and footer (the app's own,
 * or those of the default creators) are told each move and state change.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Unlike the library, this layout never reads a header's or footer's SpinnerStyle and always
 * slides them with the content by translation, and it has no nested scrolling or overscroll
 * bounce.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** How much of the finger's move the content follows. */
    private static final float DRAG_RATE = 0.5f;
    /** The farthest pull, as a multiple of the header or footer height. */
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final int RESET_DURATION = 250;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private View contentView;
    private RefreshHeader header;
    private RefreshFooter footer;
    private int headerHeight;
    private int footerHeight;
    private boolean headerInitialized;
    private boolean footerInitialized;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private RefreshState state = RefreshState.None;
    private int spinner;
    private ValueAnimator animator;

    private final int touchSlop;
    private float downY;
    private int downSpinner;
    private boolean dragging;

    /**
     * Gives headers and footers only getRefreshLayout and setState, whereas the library's kernel
     * also lets them move and animate the spinner.
     */
    private final RefreshKernel kernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel setState(RefreshState newState) {
            notifyState(newState);
            return this;
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener autoLoadMoreWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (enableAutoLoadMore && canStartLoadMore() && contentView != null && !contentView.canScrollVertically(1)
                    && contentView.canScrollVertically(-1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            } else if (contentView == null) {
                contentView = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With no creator set, the layout here gets no header or footer, whereas the library falls
        // back to built-in ones.
        if (header == null && sHeaderCreator != null) {
            setRefreshHeader(sHeaderCreator.createRefreshHeader(getContext(), this));
        }
        if (footer == null && sFooterCreator != null) {
            setRefreshFooter(sFooterCreator.createRefreshFooter(getContext(), this));
        }
        getViewTreeObserver().addOnScrollChangedListener(autoLoadMoreWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(autoLoadMoreWatcher);
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        if (contentView != null) {
            contentView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                            ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY));
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = contentView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            }
        }
        int wrap = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int exactWidth = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
        if (header != null) {
            header.getView().measure(exactWidth, wrap);
            headerHeight = header.getView().getMeasuredHeight();
            if (!headerInitialized && headerHeight > 0) {
                headerInitialized = true;
                header.onInitialized(kernel, headerHeight, (int) (headerHeight * MAX_DRAG_RATE));
            }
        }
        if (footer != null) {
            footer.getView().measure(exactWidth, wrap);
            footerHeight = footer.getView().getMeasuredHeight();
            if (!footerInitialized && footerHeight > 0) {
                footerInitialized = true;
                footer.onInitialized(kernel, footerHeight, (int) (footerHeight * MAX_DRAG_RATE));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (contentView != null) {
            contentView.layout(left, top, left + contentView.getMeasuredWidth(), top + contentView.getMeasuredHeight());
        }
        if (header != null) {
            View view = header.getView();
            view.layout(left, top - headerHeight, left + view.getMeasuredWidth(), top);
        }
        if (footer != null) {
            View view = footer.getView();
            view.layout(left, bottom, left + view.getMeasuredWidth(), bottom + footerHeight);
        }
        applySpinner();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downSpinner = spinner;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (state == RefreshState.Refreshing || state == RefreshState.Loading || contentView == null) {
                    break;
                }
                if (dy > touchSlop && enableRefresh && header != null && !contentView.canScrollVertically(-1)) {
                    dragging = true;
                } else if (dy < -touchSlop && canStartLoadMore() && footer != null && !contentView.canScrollVertically(1)) {
                    dragging = true;
                }
                if (dragging) {
                    downY = ev.getY();
                }
                break;
            }
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveSpinner(downSpinner + (int) ((ev.getY() - downY) * DRAG_RATE), true);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onRelease();
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    /**
     * Follows the finger linearly at half rate and stops hard at 2.5 heights, where the library
     * eases the pull along a damped curve toward its maximum.
     */
    private void moveSpinner(int offset, boolean isDragging) {
        if (offset > 0) {
            offset = Math.min(offset, (int) (headerHeight * MAX_DRAG_RATE));
        } else if (offset < 0) {
            offset = Math.max(offset, (int) (-footerHeight * MAX_DRAG_RATE));
        }
        spinner = offset;
        applySpinner();
        if (isDragging) {
            if (offset > 0) {
                notifyState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            } else if (offset < 0) {
                notifyState(-offset >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            }
        }
        if (offset >= 0 && header != null && headerHeight > 0) {
            header.onMoving(isDragging, offset / (float) headerHeight, offset, headerHeight,
                    (int) (headerHeight * MAX_DRAG_RATE));
        }
        if (offset <= 0 && footer != null && footerHeight > 0) {
            footer.onMoving(isDragging, -offset / (float) footerHeight, -offset, footerHeight,
                    (int) (footerHeight * MAX_DRAG_RATE));
        }
    }

    private void applySpinner() {
        if (contentView != null) {
            contentView.setTranslationY(spinner);
        }
        if (header != null) {
            header.getView().setTranslationY(Math.max(spinner, 0));
        }
        if (footer != null) {
            footer.getView().setTranslationY(Math.min(spinner, 0));
        }
    }

    private void onRelease() {
        // Goes straight from ReleaseToRefresh (or ReleaseToLoad) to Refreshing (or Loading),
        // whereas the library passes through RefreshReleased (or LoadReleased) first.
        if (state == RefreshState.ReleaseToRefresh) {
            header.onReleased(this, headerHeight, (int) (headerHeight * MAX_DRAG_RATE));
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            footer.onReleased(this, footerHeight, (int) (footerHeight * MAX_DRAG_RATE));
            startLoadMore();
        } else {
            if (state == RefreshState.PullDownToRefresh) {
                notifyState(RefreshState.PullDownCanceled);
            } else if (state == RefreshState.PullUpToLoad) {
                notifyState(RefreshState.PullUpCanceled);
            }
            animateSpinner(0, RefreshState.None);
        }
    }

    private boolean canStartLoadMore() {
        return enableLoadMore && !noMoreData && state == RefreshState.None;
    }

    private void startRefresh() {
        notifyState(RefreshState.Refreshing);
        animateSpinner(headerHeight, null);
        if (header != null) {
            header.onStartAnimator(this, headerHeight, (int) (headerHeight * MAX_DRAG_RATE));
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        notifyState(RefreshState.Loading);
        animateSpinner(-footerHeight, null);
        if (footer != null) {
            footer.onStartAnimator(this, footerHeight, (int) (footerHeight * MAX_DRAG_RATE));
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    /** Moves the spinner to target; on arrival the state becomes endState (unless null). */
    private void animateSpinner(int target, final RefreshState endState) {
        if (animator != null) {
            animator.cancel();
        }
        if (spinner == target) {
            if (endState != null) {
                notifyState(endState);
            }
            return;
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(RESET_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
                if (animation.getAnimatedFraction() >= 1f && endState != null) {
                    notifyState(endState);
                }
            }
        });
        animator.start();
    }

    private void notifyState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
        }
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        headerInitialized = false;
        if (newHeader != null) {
            addView(newHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        footerInitialized = false;
        if (newFooter != null) {
            addView(newFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            newFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || listener != null;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(final boolean success) {
        if (state != RefreshState.Refreshing) {
            return this;
        }
        notifyState(RefreshState.RefreshFinish);
        int keep = header != null ? finishOf(header, success) : 0;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSpinner(0, RefreshState.None);
            }
        }, Math.max(keep, 0));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.Loading) {
                    setNoMoreData(noMoreData);
                    return;
                }
                notifyState(RefreshState.LoadFinish);
                int keep = footer != null ? finishOf(footer, success) : 0;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setNoMoreData(noMoreData);
                        animateSpinner(0, RefreshState.None);
                    }
                }, Math.max(keep, 0));
            }
        }, Math.max(delayed, 0));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    private int finishOf(RefreshInternal internal, boolean success) {
        return internal.onFinish(this, success);
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return state == RefreshState.Loading;
    }
}
