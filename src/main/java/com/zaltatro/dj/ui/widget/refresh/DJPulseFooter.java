/*
 * Refresh footer with a FixedFront spinner style. It inflates the loading layout once, sets its
 * text size and colour, and centres it by hand in onLayout. The other refresh callbacks are empty,
 * horizontal drag is not supported, and setNoMoreData returns false.
 */
package com.zaltatro.dj.ui.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.common.widget.XCommonLoadingLayout;
import com.zaltatro.dj.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import app.util.SystemUtils;
import app.util3.DensityUtil;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Footer for the refresh layout. It shows a centred XCommonLoadingLayout that animates between the
 * onStartAnimator(RefreshLayout, int, int) and onFinish(RefreshLayout, boolean) callbacks.
 */
public class DJPulseFooter extends FrameLayout implements RefreshFooter {

    /**
     * Returned unchanged by getSpinnerStyle; nothing in this class changes it.
     */
    public SpinnerStyle spinnerStyle = SpinnerStyle.FixedFront;
    public XCommonLoadingLayout loadingLayout;

    public DJPulseFooter(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public DJPulseFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public DJPulseFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public final void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflated with no parent, so it gets its layout params from the addView call below.
        loadingLayout = (XCommonLoadingLayout) LayoutInflater.from(context).inflate(R.layout.kg_common_loading_layout, null, false);
        loadingLayout.setViewSize(1);
        loadingLayout.setTextSize(SystemUtils.spToPx(context, 12.0f));
        loadingLayout.setTextColor(Color.WHITE);
        addView(loadingLayout, -2, -2);
        // The 60 dp minimum keeps the footer at that height even when the loading layout is
        // smaller; onLayout centres the layout within the measured height.
        setMinimumHeight(DensityUtil.dipToPxDefault(60.0f));
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    /**
     * 不支持外部sdk修改
     */
    @Override
    @Deprecated
    public void setPrimaryColors(int ... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {}

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        loadingLayout.startLoadingAnim();
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {}

    @Override
    public void onHorizontalDrag(float percent, int offset, int footerHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Stops the animation started in onStartAnimator(RefreshLayout, int, int).
        loadingLayout.stopLoadingAnim();
        // Returns 0 as the finish duration, so the footer asks for no extra time after stopping
        // the animation.
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returning false tells the refresh layout that this footer does not handle the
        // no-more-data state.
        return false;
    }

    /**
     * Ignores the given bounds and the superclass layout, and places only the loading layout at
     * the centre of the footer's measured size using integer halves. Example: a 1080 by 180 footer
     * and a 200 by 100 loading layout give left 540 - 100 = 440 and top 90 - 50 = 40. A loading
     * layout larger than the footer gets a negative offset.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // layout加载提示框
        int contentWidth = getMeasuredWidth();
        int contentHeight = getMeasuredHeight();
        int loadingLayoutWidth = loadingLayout.getMeasuredWidth();
        int loadingLayoutHeight = loadingLayout.getMeasuredHeight();
        int loadingLayoutL = contentWidth / 2 - loadingLayoutWidth / 2;
        int loadingLayoutT = contentHeight / 2 - loadingLayoutHeight / 2;
        loadingLayout.layout(loadingLayoutL, loadingLayoutT, loadingLayoutL + loadingLayoutWidth, loadingLayoutT + loadingLayoutHeight);
    }
}
