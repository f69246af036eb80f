/*
 * A digits-only input field that draws its own PIN-style look: a filled background, one underline
 * per cell and a centred asterisk for each entered digit. onDraw first recomputes cellWidth from
 * the current width. The three draw helpers then share that value and the single Paint, so they
 * must run after it. Completion is reported through onInputChanged, which calls the listener when
 * the text length equals passwordLength exactly; this class never calls onInputChanged itself.
 */
package com.zaltatro.dj.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zaltatro.dj.R;

import app.util.SystemUtils;

public class PasswordEditText extends EditText {

    /**
     * Number of cells drawn; it divides the width in onDraw, so it must stay above zero.
     */
    public int passwordLength = 4;
    public int lineColor;
    public int textColor;
    public int backgroundColor;
    /**
     * Plain pixels, not converted from dp, unlike strokeWidth below.
     */
    public int spacing = 20;  // 默认间距
    public int strokeWidth = SystemUtils.dpToPx(1.0F);
    public int cellWidth;
    public Paint paint;

    public OnPwdInputListener pwdInputListener;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lineColor = Color.parseColor("#6A7083");
        textColor = Color.parseColor("#FFFFFF");
        backgroundColor = Color.parseColor("#16181E");
        init();
        // Runs after the hard-coded colours, so a styled background colour overrides the default
        // set above.
        initAttributes(context, attrs);
    }

    public void setPwdInputListener(OnPwdInputListener pwdInputListener) {
        this.pwdInputListener = pwdInputListener;
    }

    public final void init() {
        initPaint();
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, index 0 falls back to the default
        // colour.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);
        backgroundColor = a.getColor(0, Color.parseColor("#16181E"));
        a.recycle();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 这里处理密码绘制逻辑
        super.onDraw(canvas);
        // Integer division, e.g. width 503, 4 cells, spacing 20: (503 - 60) / 4 = 110, leaving 3
        // px unused at the right edge.
        cellWidth = (getWidth() - (passwordLength - 1) * spacing) / passwordLength;
        drawBackground(canvas);
        drawLines(canvas);
        drawPasswordDots(canvas);
    }

    public final void drawBackground(Canvas canvas) {
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        RectF bgRect = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRect(bgRect, paint);
    }

    public final void drawLines(Canvas canvas) {
        paint.setColor(lineColor);
        paint.setStrokeWidth(strokeWidth);

        for (int i = 0; i < passwordLength; i++) {
            // Cell i starts after i cells and i gaps, e.g. i = 2: 2*110 + 2*20 = 260.
            int startX = i * cellWidth + i * spacing;
            // Each underline runs across the bottom strokeWidth pixels of the view.
            int startY = getHeight() - strokeWidth;
            int endX = startX + cellWidth;
            int endY = getHeight();
            canvas.drawLine(startX, startY, endX, endY, paint);
        }
    }

    public final void drawPasswordDots(Canvas canvas) {
        paint.setColor(textColor);
        // Fixed size in pixels, not scaled to the cell height.
        paint.setTextSize(100); // 可以根据需要调整大小
        paint.setTextAlign(Paint.Align.CENTER);

        // One asterisk per entered character, up to passwordLength, filling cells from the left.
        int inputLength = Math.min(getText().length(), passwordLength);
        for (int i = 0; i < inputLength; i++) {
            int startX = i * cellWidth + i * spacing;
            RectF cellRect = new RectF(startX, 0, startX + cellWidth, getHeight());

            // 计算文本位置
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // FontMetrics top is negative and bottom positive, so this centres the glyph box on
            // the cell, e.g. top -90, bottom 20: 110/2 - 20 = 35 below centerY.
            float offset = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            float baseline = cellRect.centerY() + offset;

            canvas.drawText("*", cellRect.centerX(), baseline, paint);
        }
    }

    public interface OnPwdInputListener {

        void onInputComplete(String text);
    }

    /**
     * Longer text returns with no redraw; a length equal to passwordLength fires the listener and
     * redraws; shorter text only redraws.
     */
    public void onInputChanged(String text) {
        if (text.length() > passwordLength) {
            return; // 超过规定长度不处理
        }
        // 输入完成回调
        if (text.length() == passwordLength) {
            if (pwdInputListener != null) {
                pwdInputListener.onInputComplete(text);
            }
        }
        invalidate(); // 触发重绘
    }
}
