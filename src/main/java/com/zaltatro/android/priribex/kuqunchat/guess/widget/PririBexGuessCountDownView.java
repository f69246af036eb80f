/*
 * Shows a countdown ring with a rounded inner panel that holds an image and a text overlapping
 * each other. The ring is added before the panel, so the panel, inset by 8 dp on every side, draws
 * over the ring's middle. The panel background is first built during construction and rebuilt in
 * onSizeChanged once the real height is known. The ring draws from its public sweep field and
 * never redraws on its own, so whoever changes sweep must invalidate it.
 */
package com.zaltatro.android.priribex.kuqunchat.guess.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.priribex.R;

import app.util.DisplayUtil;
import app.priribex.ui.style.DrawableFactory;

public class PririBexGuessCountDownView extends FrameLayout {
    public FrameLayout container;
    public ImageView imageView;
    public TextView textView;
    public CountDownRingView ringView;

    public PririBexGuessCountDownView(Context context,
                                   AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PririBexGuessCountDownView(Context context,
                                   AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        container = new FrameLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The 8 dp inset is wider than the ring's 4 dp stroke, so the panel stays clear of the
        // ring.
        int p = DisplayUtil.dpToPx(context, 8f);
        layoutParams.leftMargin = p;
        layoutParams.rightMargin = p;
        layoutParams.topMargin = p;
        layoutParams.bottomMargin = p;
        container.setLayoutParams(layoutParams);
        // This runs from the constructor before any measure, so the measured height is 0 here and
        // r equals -p; onSizeChanged rebuilds the background with the real height.
        int r = getMeasuredHeight() - p;
        container.setBackgroundDrawable(DrawableFactory.createRoundedDrawable(
                getResources().getColor(com.zaltatro.common.R.color.white_20alpha), r));
        // Image and text both fill the panel and overlap; the visibility setters choose which one
        // shows.
        imageView = new ImageView(context);
        LayoutParams ilp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(ilp);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        textView = new TextView(context);
        LayoutParams tlp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(tlp);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        textView.setTextColor(Color.WHITE);

        ringView = new CountDownRingView(context);
        LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        ringView.setLayoutParams(rlp);

        addView(ringView);
        addView(container);

        container.addView(imageView);
        container.addView(textView);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int p = DisplayUtil.dpToPx(getContext(), 8f);
        // The corner radius is the full view height minus one inset; a height of 100 px with an 8
        // dp inset of 16 px gives 84.
        int r = h - p;
        container.setBackgroundDrawable(DrawableFactory.createRoundedDrawable(
                getResources().getColor(com.zaltatro.common.R.color.white_20alpha), r));
    }

    public void setAnswerResult(boolean isAnswerTrue) {
        // GONE hides the countdown text so only the result image shows.
        textView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        imageView.setImageResource(isAnswerTrue ? R.drawable.priribex_answer_right : R.drawable.priribex_answer_error);
    }

    public void setImageViewResource(int drawableId) {
        if (imageView != null) {
            imageView.setImageResource(drawableId);
        }
    }

    public void setImageViewShow(boolean show) {
        if (imageView != null) {
            imageView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setTextViewContent(String value) {
        // Null or empty values leave the previous text in place.
        if (textView != null && !TextUtils.isEmpty(value)) {
            textView.setText(value);
        }
    }

    public void setTextViewShow(boolean show) {
        if (textView != null) {
            textView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public static class CountDownRingView extends View {
        /**
         * Stroke width in px, also used to inset the arc rectangle in onDraw.
         */
        public int strokeWidth;
        public Paint bgPaint;
        public Paint progressPaint;
        public RectF rect;
        /**
         * Degrees drawn in bgPaint, clockwise from the top; the rest of the circle is drawn in
         * progressPaint.
         */
        public int sweep;

        public CountDownRingView(Context context) {
            super(context);
            init(context);
        }

        public final void init(Context context) {
            strokeWidth = DisplayUtil.dpToPx(context, 4f);
            bgPaint = new Paint();
            bgPaint.setColor(context.getResources().getColor(com.zaltatro.common.R.color.white_20alpha));
            bgPaint.setAntiAlias(true);
            bgPaint.setStyle(Paint.Style.STROKE);
            bgPaint.setStrokeWidth(strokeWidth);

            progressPaint = new Paint();
            progressPaint.setColor(Color.parseColor("#ffeb40"));
            progressPaint.setAntiAlias(true);
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStrokeWidth(strokeWidth);

            rect = new RectF();
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // The arc box is inset by half the stroke, because a stroke is centered on its path
            // and would otherwise be clipped at the view edges; with an 8 px stroke the inset is 4
            // px, using integer division.
            rect.set(strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);
            canvas.drawArc(rect, -90, sweep, false, bgPaint);
            // A negative sweep runs counter-clockwise from the top and covers the 360 - sweep
            // degrees the first arc left. Sweep 90 gives a background quarter at the top right and
            // a progress arc over the other 270 degrees; sweep 0 gives a full progress ring.
            canvas.drawArc(rect, -90, 0 - (360 - sweep), false, progressPaint);
        }
    }
}
