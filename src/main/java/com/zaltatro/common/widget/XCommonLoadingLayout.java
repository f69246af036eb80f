package com.zaltatro.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's loading indicator: a spinning progress circle with a text under it. While loading
 * (refresh state {@link #STATE_LOADING}) the text shows the loading string and, if loading lasts
 * longer than {@link #SECOND_TEXT_DELAY_MS}, the second loading string.
 */
public class XCommonLoadingLayout extends LinearLayout {

    /** View size: small indicator (list headers, footers, dialogs). */
    public static final int SIZE_SMALL = 1;
    /** Refresh state: loading. */
    public static final int STATE_LOADING = 3;
    public static final long SECOND_TEXT_DELAY_MS = 5000L;

    private final ProgressBar progressBar;
    private final TextView textView;
    private String loadingStr;
    private String loadingSecondStr;
    private int refreshState = 0;

    private final Runnable showSecondText = new Runnable() {
        @Override
        public void run() {
            if (refreshState == STATE_LOADING && !TextUtils.isEmpty(loadingSecondStr)) {
                setText(loadingSecondStr);
            }
        }
    };

    public XCommonLoadingLayout(Context context) {
        this(context, null);
    }

    public XCommonLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCommonLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.INVISIBLE);
        addView(progressBar, new LayoutParams(dp(36), dp(36)));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.GRAY);
        textView.setVisibility(View.GONE);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(6);
        addView(textView, textParams);
    }

    /**
     * @param size {@link #SIZE_SMALL} for a small indicator, anything else for the normal one
     */
    public void setViewSize(int size) {
        int side = dp(size == SIZE_SMALL ? 24 : 36);
        LayoutParams params = (LayoutParams) progressBar.getLayoutParams();
        params.width = side;
        params.height = side;
        progressBar.setLayoutParams(params);
    }

    /** @param sizePx text size in pixels */
    public void setTextSize(float sizePx) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setLoadingStr(String loadingStr) {
        this.loadingStr = loadingStr;
    }

    public void setLoadingSecondStr(String loadingSecondStr) {
        this.loadingSecondStr = loadingSecondStr;
    }

    /** Shows the loading string now. */
    public void refreshLoadingText() {
        setText(loadingStr);
    }

    /**
     * Entering {@link #STATE_LOADING} shows the loading string and, after
     * {@link #SECOND_TEXT_DELAY_MS}, the second one; other states stop that switch.
     */
    public void setRefreshState(int state) {
        refreshState = state;
        removeCallbacks(showSecondText);
        if (state == STATE_LOADING) {
            setText(loadingStr);
            postDelayed(showSecondText, SECOND_TEXT_DELAY_MS);
        }
    }

    public void startLoadingAnim() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void stopLoadingAnim() {
        removeCallbacks(showSecondText);
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(showSecondText);
    }

    private void setText(String text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
