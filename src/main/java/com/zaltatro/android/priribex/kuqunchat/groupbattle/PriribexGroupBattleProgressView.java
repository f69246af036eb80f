/*
 * Draws a horizontal pill-shaped progress bar for a group battle, wrapped in a RelativeLayout that
 * builds the bar from XML attributes in initView and adds it at full size. The inner view paints a
 * rounded track, an optional outline, a fill whose width is current/total of the inner width, and
 * a value text. In label modes it paints only one centered word from labels instead. Each draw in
 * progress mode records the fill width for getCurrentProgressWidth and reports an x coordinate of
 * the fill edge to a ProgressListener. None of the setters request a redraw, so the caller must
 * invalidate after changing anything.
 */
package com.zaltatro.android.priribex.kuqunchat.groupbattle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zaltatro.android.priribex.R;

import app.util.SystemUtils;

/**
 * Container that always holds exactly one PriribexGroupBattleProgressBar filling its whole area, set
 * up from the XML attributes.
 */
public class PriribexGroupBattleProgressView extends RelativeLayout {

    public PriribexGroupBattleProgressView(Context context,
                                        AttributeSet attrs) {
        super(context, attrs);
        // Both constructors end in initView, so the bar exists and is attached once construction
        // finishes.
        initView(context, attrs);
    }

    public PriribexGroupBattleProgressView(Context context,
                                        AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public PriribexGroupBattleProgressBar progressBar;

    public final void initView(Context context, AttributeSet attrs) {
        // This default bar is used when no attributes are given; with attributes a bar is built
        // again below, and that second instance is the one added.
        progressBar = new PriribexGroupBattleProgressBar(context);
        if (attrs != null) {
            TypedArray ta = getResources().obtainAttributes(attrs, R.styleable.PriribexGroupBattleProgressView);
            if (null != ta) {
                // Each read falls back to the given default when the attribute is missing;
                // direction 1 fills from the left and 2 from the right, following the switch in
                // the bar's onDraw.
                int direction = ta.getInt(R.styleable.PriribexGroupBattleProgressView_group_battle_progress_direction, 1);
                int progressBarBgColor = ta.getColor(R.styleable.PriribexGroupBattleProgressView_group_battle_progress_bg_color, 0x33000000);
                int progressBarColor = ta.getColor(R.styleable.PriribexGroupBattleProgressView_group_battle_progress_color, 0xffff56a2);
                // Padding values are read as whole pixels and become the bar's own padding, which
                // onDraw subtracts from every edge of the track and the fill.
                int progressBarPaddingTop = ta.getDimensionPixelSize(R.styleable.PriribexGroupBattleProgressView_group_battle_progress_padding_top, 0);
                int progressBarPaddingBottom = ta.getDimensionPixelSize(R.styleable.PriribexGroupBattleProgressView_group_battle_progress_padding_bottom, 0);

                int progressBarPaddingLeft = ta.getDimensionPixelSize(R.styleable.PriribexGroupBattleProgressView_group_battle_progress_padding_left, 0);
                int progressBarPaddingRight = ta.getDimensionPixelSize(R.styleable.PriribexGroupBattleProgressView_group_battle_progress_padding_right, 0);

                progressBar = new PriribexGroupBattleProgressBar(context);
                progressBar.setDirection(direction);
                progressBar.setPadding(progressBarPaddingLeft, progressBarPaddingTop, progressBarPaddingRight, progressBarPaddingBottom);
                progressBar.setColors(progressBarColor, progressBarBgColor);

            // Recycling returns the TypedArray to the framework's pool, so no attribute may be
            // read from it after this.
            ta.recycle();
            }
        }
        // MATCH_PARENT on both axes makes the bar as large as this container, so the container's
        // height sets the bar's corner radius.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(progressBar, layoutParams);
    }

    public interface BattleProgressListener {
    }

    /**
     * Returns the width recorded during the bar's last progress-mode draw. It is 0 until the first
     * draw, and it is not updated in label modes or while the fill width is not positive.
     */
    public float getCurrentProgressWidth() {
        return progressBar != null ? progressBar.getProgressWidth() : 0;
    }

    public void setListener(BattleProgressListener listener) {
    }

    public void setOnlyShowCurrentValueText(boolean onlyShowCurrentValue) {
        if (null != progressBar) progressBar.setOnlyShowCurrentValue(onlyShowCurrentValue);
    }

    /**
     * Custom-drawn bar; all shape work happens in onDraw from the public fields below, which are
     * read fresh on every draw.
     */
    public static class PriribexGroupBattleProgressBar extends View {
        public int progressColor = 0xFFFF56A2;
        public int bgColor = 0x33000000;

        public Paint progressPaint;
        public Paint bgPaint;

        public TextPaint valueTextPaint;
        public int textColor = 0xFFFFFFFF;
        public float textSize = 10;

        public TextPaint labelTextPaint;
        public int subTextColor = 0x80ffffff;
        public float subTextSize = 10;

        public int textAlign = 1;   // 1 -> 左对齐 2 -> 右对齐

        public int direction = 1;  // 1 -> 从左到右  2 -> 从右到左

        public ProgressListener listener;

        /**
         * Text drawn over the track in progress mode; it starts empty, so nothing shows until a
         * caller assigns it.
         */
        public String valueText = "";

        /**
         * Gap between the inner track edge and the value text, on the side chosen by textAlign.
         */
        public float textPadding = SystemUtils.dpToPx(5f);

        // 1 -> 进度条
        // 3 -> "胜利"
        // 4 -> "失败"
        public int mode = 1;

        /**
         * Label modes use labels[0] when mode is 3 and labels[1] for any other value besides 1.
         */
        public String[] labels = new String[]{"胜利", "失败"};

        public Paint borderPaint;

        /**
         * These RectF fields are only used below Lollipop; each is allocated on first need and
         * reused by later draws, which avoids an allocation per frame.
         */
        public RectF borderRect;

        public RectF bgRect;

        public RectF progressRect;

        public RectF arcRect;

        /**
         * current/total gives the fill fraction; both are turned into float before dividing, so 30
         * of 100 gives 0.3.
         */
        public long current, total;

        /**
         * Width recorded by the last draw: the fill width, or the corner radius when the fill is
         * no wider than that.
         */
        public float progressWidth;

        /**
         * When true, the outline is stroked with borderPaint over the track and before the fill.
         */
        public boolean showBorder;

        public PriribexGroupBattleProgressBar(Context context,
                                           AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initPaints();
        }

        public PriribexGroupBattleProgressBar(Context context, AttributeSet attrs) {
            super(context, attrs);
            initPaints();
        }

        public void setOnlyShowCurrentValue(boolean onlyShowCurrentValue) {
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public PriribexGroupBattleProgressBar(Context context) {
            super(context);
            initPaints();
        }

        /**
         * Text sizes and stroke width go through SystemUtils.dpToPx. Colors come from the field
         * values at construction time, so changing those fields later does not reach the paints;
         * setColors updates fill and track.
         */
        public final void initPaints() {
            progressPaint = new Paint();
            bgPaint = new Paint();
            borderPaint = new Paint();
            valueTextPaint = new TextPaint();
            labelTextPaint = new TextPaint();
            progressPaint.setAntiAlias(true);
            bgPaint.setAntiAlias(true);
            valueTextPaint.setAntiAlias(true);
            labelTextPaint.setAntiAlias(true);
            borderPaint.setAntiAlias(true);
            progressPaint.setStyle(Paint.Style.FILL);
            bgPaint.setStyle(Paint.Style.FILL);
            borderPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setColor(progressColor);
            bgPaint.setColor(bgColor);
            borderPaint.setColor(progressColor);
            borderPaint.setStrokeWidth(SystemUtils.dpToPx(1f));
            valueTextPaint.setColor(textColor);
            valueTextPaint.setTextSize(SystemUtils.dpToPx(textSize));
            labelTextPaint.setColor(subTextColor);
            labelTextPaint.setTextSize(SystemUtils.dpToPx(subTextSize));
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int w = getWidth();
            int h = getHeight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            // Half the inner height, so the track ends are semicircles; a height of 40 with no
            // vertical padding gives a radius of 20.
            float cornerRadius = (h - paddingTop - paddingBottom) / 2f;
            Paint.FontMetricsInt fontMetrics = valueTextPaint.getFontMetricsInt();
            // Centers the text box vertically: with height 40, top -12 and bottom 3 this gives (40
            // - 3 - 12) / 2 + 12 = 24, so the glyphs span 12 to 27.
            int baseline = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            // The float-coordinate drawRoundRect and drawArc overloads exist only from API 21, so
            // older devices go through a reused RectF.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawRoundRect(paddingLeft, paddingTop, w - paddingRight, h - paddingBottom, cornerRadius, cornerRadius, bgPaint);
            } else {
                if (bgRect == null) {
                    bgRect = new RectF();
                }
                bgRect.set(paddingLeft, paddingTop, w - paddingRight, h - paddingBottom);
                canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgPaint);
            }
            if (this.showBorder) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    canvas.drawRoundRect(paddingLeft, paddingTop, w - paddingRight, h - paddingBottom, cornerRadius, cornerRadius, borderPaint);
                } else {
                    if (borderRect == null) {
                        borderRect = new RectF();
                    }
                    borderRect.set(paddingLeft, paddingTop, w - paddingRight, h - paddingBottom);
                    canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
                }
            }
            float curr = 0;
            float positionX = 0;
            // Progress mode: the fill width is the fraction times the inner width, so 0.3 of a 300
            // px inner width is 90.
            if (mode == 1) {
                float percent = current * 1f / total;
                curr = percent * (w - paddingLeft - paddingRight);
                switch (direction) {
                    case 1:
                        // Wide enough for a full pill: with radius 20, a fill of 90 draws one
                        // rounded rect from the left padding to padding + 90.
                        if (curr >= cornerRadius * 2) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                canvas.drawRoundRect(paddingLeft, paddingTop, paddingLeft + curr, h - paddingBottom, cornerRadius, cornerRadius, progressPaint);
                            } else {
                                if (progressRect == null) {
                                    progressRect = new RectF();
                                }
                                progressRect.set(paddingLeft, paddingTop, paddingLeft + curr, h - paddingBottom);
                                canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);
                            }
                            progressWidth = curr;
                            positionX = paddingLeft + curr;
                        } else if (curr > 0) {
                            // Between one radius and one diameter, the fill is a full circle for
                            // the left cap plus a rect from the circle's center to the fill end.
                            // With radius 20, fill 30 and no padding, the circle covers 0..40 and
                            // the rect 20..30, so the painted shape reaches 40 while progressWidth
                            // records 30.
                            if (curr > cornerRadius) {
                                progressWidth = curr;
                                float cx = paddingLeft + cornerRadius;
                                canvas.drawCircle(cx, h / 2f, cornerRadius, progressPaint);
                                canvas.drawRect(cx, paddingTop, paddingLeft + curr, h - paddingBottom, progressPaint);
                                positionX = paddingLeft + curr;
                            } else if (curr <= cornerRadius) {
                                progressWidth = cornerRadius;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    canvas.drawArc(paddingLeft, paddingTop, paddingLeft + 2 * cornerRadius, h - paddingBottom, 90, 180, false, progressPaint);
                                } else {
                                    if (arcRect == null) {
                                        arcRect = new RectF();
                                    }
                                    arcRect.set(paddingLeft, paddingTop, paddingLeft + 2 * cornerRadius, h - paddingBottom);
                                    canvas.drawArc(arcRect, 90, 180, false, progressPaint);
                                }
                                positionX = paddingLeft + cornerRadius;
                            }
                        }
                        break;

                    case 2:
                        // Mirror of direction 1: the fill grows leftward from the right inner
                        // edge, and positionX is its left end.
                        if (curr >= cornerRadius * 2) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                canvas.drawRoundRect(w - paddingRight - curr, paddingTop, w - paddingRight, h - paddingBottom, cornerRadius, cornerRadius, progressPaint);
                            } else {
                                if (progressRect == null) {
                                    progressRect = new RectF();
                                }
                                progressRect.set(w - paddingRight - curr, paddingTop, w - paddingRight, h - paddingBottom);
                                canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);
                            }
                            progressWidth = curr;
                            positionX = w - paddingRight - curr;
                        } else if (curr > 0) {
                            if (curr > cornerRadius) {
                                progressWidth = curr;
                                float cx = w - paddingRight - cornerRadius;
                                canvas.drawCircle(cx, h / 2f, cornerRadius, progressPaint);
                                canvas.drawRect(w - paddingRight - curr, paddingTop, cx, h - paddingBottom, progressPaint);
                                positionX = w - paddingRight - curr;
                            } else if (curr <= cornerRadius) {
                                // Right half-disc: start at -90 (top) and sweep 180 through the
                                // right. positionX is the left edge of the arc's box, one diameter
                                // in from the right, whereas direction 1 uses one radius.
                                progressWidth = cornerRadius;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    canvas.drawArc(w - paddingRight - 2 * cornerRadius, paddingTop, w - paddingRight, h - paddingBottom, -90, 180, false, progressPaint);
                                } else {
                                    if (arcRect == null) {
                                        arcRect = new RectF();
                                    }
                                    arcRect.set(w - paddingRight - 2 * cornerRadius, paddingTop, w - paddingRight, h - paddingBottom);
                                    canvas.drawArc(arcRect, -90, 180, false, progressPaint);
                                }
                                positionX = w - paddingRight - 2 * cornerRadius;
                            } else {
                                positionX = 0;
                            }
                        } else {
                            positionX = 0;
                        }
                        break;
                    default:
                        positionX = 0;
                }
                // textAlign 1 draws at the left inner edge plus textPadding, and 2 right-aligns by
                // measured width; any other value draws no text.
                if (textAlign == 1) {
                    canvas.drawText(valueText, textPadding + paddingLeft, baseline, valueTextPaint);
                } else if (textAlign == 2) {
                    float textMeasureLength = valueTextPaint.measureText(valueText);
                    canvas.drawText(valueText, w - textMeasureLength - textPadding - paddingRight, baseline, valueTextPaint);
                }
                // Called on every progress-mode draw, with positionX passed as the argument named
                // progressWidth. positionX stays 0 when nothing is filled or when direction is
                // neither 1 nor 2.
                if (listener != null) {
                    listener.onProgressChanged(current, total, positionX);
                }
            } else {
                // The label is centered on the whole view width, ignoring padding. It is measured
                // with valueTextPaint but drawn with labelTextPaint; both get the same size in
                // initPaints, so changing one size alone shifts the centering.
                String text = mode == 3 ? labels[0] : labels[1];
                float textMeasuredLen = valueTextPaint.measureText(text);
                canvas.drawText(text, 0f + (w - 0f - textMeasuredLen) / 2f, baseline, labelTextPaint);
            }
        }

        /**
         * Updates only the fill and track paints; borderPaint keeps the color set in initPaints,
         * and nothing changes on screen until the next invalidation.
         */
        public void setColors(int progressColor, int bgColor) {
            this.progressColor = progressColor;
            this.bgColor = bgColor;
            progressPaint.setColor(progressColor);
            bgPaint.setColor(bgColor);
        }

        public float getProgressWidth() {
            return progressWidth;
        }

        /**
         * Receives current and total as held by the bar, plus the x coordinate computed in onDraw.
         */
        public interface ProgressListener {
            void onProgressChanged(long current, long total, float progressWidth);
        }
    }
}
