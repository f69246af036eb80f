/*
 * Abstract base for one drawable unit of a lyric view. It holds its outer bounds, the content
 * rectangle inside the insets, padding, a draw point, a zoom state, a motion target and background
 * settings. The measure, placeAt and scaleTo methods each call their subclass hook and then write
 * getDrawX/getDrawY back into drawX/drawY, so a subclass that overrides those getters keeps the
 * fields in step. setBounds shrinks the bounds by the insets before calling onLayout. draw and
 * drawWithProgress paint the optional background before the subclass content.
 */
package com.zaltatro.framework.lyric4.cell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class Cell {
    
    /**
     * Zoom state kept in state, which starts as STANDARD.
     */
    public enum State {
        /**
         * 放大
         */
        ZOOM_IN,
        /**
         * 缩小
         */
        ZOOM_OUT,
        STANDARD,
    }
    
    public Context mContext;
    
    /**
     * Stays -1 until setLineIndex assigns a line.
     */
    public int lineIndex = -1;
    
    public Rect bounds = new Rect();

    /**
     * Copies of bounds.top and bounds.bottom, written together in setBounds and returned by
     * getTop/getBottom.
     */
    public int top, bottom;

    /**
     * 内容区矩形，bounds减去insets得到
     */
    public Rect contentBounds = new Rect();

    /**
     * Padding only shrinks the size handed to onMeasure; the insets below only shrink
     * contentBounds in setBounds.
     */
    public int paddingTop;
    public int paddingBottom;
    public int paddingLeft;
    public int paddingRight;
    public int insetTop;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;

    // 绘制点
    public int drawX;
    public int drawY;

    // 缩放状态
    public State state = State.STANDARD;

    // 运动的目标位置
    public int targetX = -1;
    /**
     * Kept only for getters and setters; -1 is the value before either is set.
     */
    public int targetY = -1;
    
    // 是否显示
    public boolean visible = true;
    
    // 背景色
    public int color = 0xFF000000;
    // 透明度
    public int alpha = 0xFF;
    
    /**
     * Reused on every drawBackground call, with its color reset from color each time.
     */
    public Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public boolean backgroundEnabled = false;

    public boolean highlighted = false;
    
    public Cell(Context context) {
        this.mContext = context;
    }

    /**
     * 测量组件大小，完毕后自动对齐参考点
     *
     * @param width  分配给组件的宽度，包含padding和insets部分
     * @param height 分配给组件的高度，包含padding和insets部分
     */
    public void measure(int width, int height) {
        // Example: measure(400, 100) with left and right padding 10 and top and bottom padding 5
        // calls onMeasure(380, 90); nothing stops the result going negative when padding exceeds
        // the size.
        onMeasure(width - getPaddingLeft() - getPaddingRight(), height - getPaddingTop() - getPaddingBottom());

        // Writes the point back through the getters, so a subclass that derives the draw point in
        // getDrawX/getDrawY has it stored after measuring.
        setDrawPosition(getDrawX(), getDrawY());
    }

    public abstract void onMeasure(int width, int height);

    public void placeAt(int baseX, int baseY, float progress) {
        onPlace(baseX, baseY, progress);

        // Same write-back as in measure, after onPlace has moved the cell for the given progress.
        setDrawPosition(getDrawX(), getDrawY());
    }

    public abstract void onPlace(int baseX, int baseY, float progress);

    public void setDrawPosition(int drawX, int drawY) {
        this.drawX = drawX;
        this.drawY = drawY;
    }

    public void scaleTo(int baseX, int baseY, float scale) {
        onScale(baseX, baseY, scale);

        setDrawPosition(getDrawX(), getDrawY());
    }

    public abstract void onScale(int baseX, int baseY, float scale);

    /**
     * 重新布局
     * 会触发回调到 {@link #onLayout(int, int, int, int)}
     *
     * @param left   左边界
     * @param top    上边界
     * @param right  右边界
     * @param bottom 下边界
     */
    public void setBounds(int left, int top, int right, int bottom) {
        this.top = top;
        this.bottom = bottom;

        bounds.left = left;
        bounds.top = top;
        bounds.right = right;
        bounds.bottom = bottom;

        // Example: bounds (0, 0, 300, 60) with insetTop 8 and insetBottom 4 gives content (0, 8,
        // 300, 56); nothing clamps insets larger than the bounds.
        contentBounds.left = left + getInsetLeft();
        contentBounds.top = top + getInsetTop();
        contentBounds.right = right - getInsetRight();
        contentBounds.bottom = bottom - getInsetBottom();

        // Subclasses get the inset content rectangle, not the outer bounds.
        onLayout(contentBounds.left, contentBounds.top, contentBounds.right, contentBounds.bottom);
    }

    public abstract void onLayout(int left, int top, int right, int bottom);

    public void draw(Canvas canvas) {
        // 绘制背景
        if (backgroundEnabled) {
            drawBackground(canvas);
        }
        onDraw(canvas);
    }

    public void drawBackground(Canvas canvas) {
        // TODO 考虑是否需要使用缓存?
        backgroundPaint.setColor(color);
        backgroundPaint.setStyle(Paint.Style.FILL);
        // Fills the whole outer bounds, insets included, not just contentBounds.
        canvas.drawRect(getBounds(), backgroundPaint);
    }

    /**
     * 执行绘制。
     * 实现子类应当调用canvas的相应API绘制与内容相关的对象。
     * 注意切勿在该方法中绘制背景色。绘制背景色应当调用 {@link #drawBackground(Canvas)}
     * 完成背景色的绘制
     *
     * @param canvas 绘制的画布
     */
    public abstract void onDraw(Canvas canvas);

    public void drawWithProgress(Canvas canvas, float progress) {
        // Same order as draw: background first, then the progress-aware content.
        if (backgroundEnabled) {
            drawBackground(canvas);
        }

        onDrawWithProgress(canvas, progress);
    }

    public abstract void onDrawWithProgress(Canvas canvas, float progress);

    public void setBackgroundEnabled(boolean enable) {
        backgroundEnabled = enable;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public Rect getBounds() {
        return bounds;
    }

    public Rect getContentBounds() {
        return contentBounds;
    }

    public int getBottom() {
        return bottom;
    }

    public int getTop() {
        return top;
    }

    public int getDrawX() {
        return drawX;
    }

    public int getDrawY() {
        return drawY;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getInsetLeft() {
        return insetLeft;
    }

    public int getInsetTop() {
        return insetTop;
    }

    public int getInsetRight() {
        return insetRight;
    }

    public int getInsetBottom() {
        return insetBottom;
    }

    public boolean containsY(float x, float y) {
        // Ignores x, and both edges count as inside; with top 100 and bottom 160, y = 160 returns
        // true.
        return bounds.top <= y && bounds.bottom >= y;
    }

    public boolean hitTest(float x, float y) {
        // By default no point hits the cell unless a subclass overrides this.
        return false;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public int getTargetX() {
        return targetX;
    }

    public int getTargetY() {
        return targetY;
    }

    public void setTargetX(int targetX) {
        this.targetX = targetX;
    }

    public void setTargetY(int targetY) {
        this.targetY = targetY;
    }

    public int getCurrentY() {
        // Reports the stored draw Y as the current vertical position.
        return getDrawY();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getLineIndex() {
        return lineIndex;
    }

    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
    }
    
    public Context getContext() {
        return mContext;
    }
    
    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setInsetTop(int insetTop) {
        this.insetTop = insetTop;
    }

    public void setInsetBottom(int insetBottom) {
        this.insetBottom = insetBottom;
    }
}
