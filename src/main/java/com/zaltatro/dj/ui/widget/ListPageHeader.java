/*
 * Pull-to-refresh header for the SmartRefreshLayout API that shows a loading view centred in a box
 * at least 60 dp tall. The refresh layout drives it: onStartAnimator starts the loading animation
 * and onFinish stops it, while the other callbacks do nothing.
 */
package com.zaltatro.dj.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.common.widget.XCommonLoadingLayout;
import com.zaltatro.dj.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import app.util.SystemUtils;
import app.util3.DensityUtil;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ListPageHeader extends FrameLayout implements RefreshHeader {

    public XCommonLoadingLayout loadingLayout;

    public ListPageHeader(Context context) {
        super(context);
        SpinnerStyle spinnerStyle = SpinnerStyle.FixedFront;
        initView(context, null, 0);
    }

    public ListPageHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        SpinnerStyle spinnerStyle = SpinnerStyle.FixedFront;
        initView(context, attrs, 0);
    }

    public ListPageHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SpinnerStyle spinnerStyle = SpinnerStyle.FixedFront;
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Shared by all constructors; inflating with a null root drops the XML root's layout params,
     * so the view is added with explicit WRAP_CONTENT width and height.
     */
    public final void initView(Context context, AttributeSet attrs, int defStyle) {
        loadingLayout = (XCommonLoadingLayout) LayoutInflater.from(context).inflate(R.layout.dj_load_more_footer, null, false);
        loadingLayout.setViewSize(1);
        loadingLayout.setTextSize(SystemUtils.spToPx(context, 12f));
        loadingLayout.setTextColor(Color.WHITE);
        addView(loadingLayout, -2, -2);
        setMinimumHeight(DensityUtil.dipToPxDefault(60f));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Tells the refresh layout to place this header in the FixedFront style.
        return SpinnerStyle.FixedFront;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return true;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only loadingLayout is positioned, centred in the measured size; super.onLayout is not
        // called. Example: width 1080 and a loader 200 px wide give a left edge of 440.
        int aW = getMeasuredWidth();
        int aH = getMeasuredHeight();
        int lW = loadingLayout.getMeasuredWidth();
        int lH = loadingLayout.getMeasuredHeight();
        // 居中放置加载视图
        l = aW / 2 - lW / 2;
        t = aH / 2 - lH / 2;
        loadingLayout.layout(l, t, l + lW, t + lH);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        // Starts when the refresh layout begins its refresh animation.
        loadingLayout.startLoadingAnim();
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        loadingLayout.stopLoadingAnim();
        // Returning 0 asks for no extra delay before the refresh layout closes the header.
        return 0;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isHorizontalDrag, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }
}
