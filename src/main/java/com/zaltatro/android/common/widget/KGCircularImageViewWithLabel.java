/*
 * Adds a small label drawable to the circular image view. After the parent has drawn the masked
 * image and ring, draw paints labelDrawable at the bottom-right corner, but only when showLabel is
 * true and labelHidden is false. The label is sized either as a fraction of the view width (mode
 * 1) or at a fixed pixel size raised above the ring (any other mode), and these values come from
 * XML attributes. When paddingEnabled is set, the padding is also reported to the parent's radius
 * calculation.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;

import app.util.SystemUtils;

/**
 * 带标签的圆角头像view
 */
public class KGCircularImageViewWithLabel extends KGCircularImageView {
    // 是否为头像留出边距
    public boolean paddingEnabled;
    public Drawable labelDrawable;
    public Paint circlePaint;

    // 标签占圆的百分比，默认四分之一
    public float labelPercentage;
    // 标签固定尺寸
    public int labelImageSize;
    // 为1时按labelPercentage计算，否则按labelImageSize
    public int labelSizeMode = 1;
    public Rect dstRect;
    public boolean dstRectDirty;

    // 是否有临时会隐藏标签的需求
    public boolean labelHidden;
    // 是否显示标签（区别于临时隐藏）
    public boolean showLabel;
    // 标签向中心的偏移距离
    public int labelOffset;

    public KGCircularImageViewWithLabel(Context context) {
        super(context);
    }

    public KGCircularImageViewWithLabel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KGCircularImageViewWithLabel(Context context, AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.KGCircularImageViewWithLabel, defStyle, 0);
        int resId = mTypedArray.getResourceId(
                R.styleable.KGCircularImageViewWithLabel_labelResource, -1);
        // -1 means the attribute is absent, so labelDrawable stays null until setLabelDrawable is
        // called.
        if (resId != -1) {
            labelDrawable = this.getResources().getDrawable(resId);
        }
        labelSizeMode = mTypedArray
                .getInt(R.styleable.KGCircularImageViewWithLabel_label_size_mode, 1);

        // 标签尺寸占头像的百分比 1/4
        if (labelSizeMode == 1) {
            // Mode 1 reads only the fraction, so labelImageSize stays 0 unless set later. A width
            // of 80 with the default 0.25 gives a 20px label.
            labelPercentage = mTypedArray.getFloat(
                    R.styleable.KGCircularImageViewWithLabel_percentage, 0.25f);
        } else {
            labelImageSize = mTypedArray.getDimensionPixelSize(
                    R.styleable.KGCircularImageViewWithLabel_label_size,
                    SystemUtils.dpToPxWithContext(getContext(), 12.0f)
            );
        }
        showLabel = mTypedArray.getBoolean(R.styleable.KGCircularImageViewWithLabel_isShow, false);
        mTypedArray.recycle();

    }

    private Rect getDstRect() {
        // A new rect is built whenever dstRectDirty is false or none exists yet. The cached one is
        // reused only while dstRectDirty is true.
        if (!dstRectDirty || dstRect == null) {
            if (labelSizeMode == 1) {
                // The size comes from the width alone, so the label is square. With an 80×80 view,
                // fraction 0.25 and labelOffset 4, size is 20 and the rect is (56,56,76,76).
                int size = (int) (getWidth() * labelPercentage);
                dstRect = new Rect(getWidth() - size - labelOffset, getHeight() - size - labelOffset,
                        getWidth() - labelOffset, getHeight() - labelOffset);
            } else {
                // The fixed size sits flush to the right and is lifted by the ring width, and
                // labelOffset is ignored here. With 80×80, size 24 and ring 3, the rect is
                // (56,53,80,77).
                dstRect = new Rect(getWidth() - labelImageSize, getHeight() - labelImageSize - getRingWidth(),
                        getWidth(), getHeight() - getRingWidth());
            }
        }
        return dstRect;
    }

    @Override
    public void draw(Canvas canvas) {

        // The label is drawn after super so it lies on top of the masked image and ring, outside
        // the mask layers.
        super.draw(canvas);
        if (labelHidden) return;

        //判断是否显示图标
        if (!showLabel)
            return;
        if (labelDrawable != null) {
            labelDrawable.setBounds(getDstRect());
            labelDrawable.draw(canvas);
        }
    }

    /**
     * 头像到view边界的距离
     */
    @Override
    public float getCircleDrawablePadding() {
        if (paddingEnabled) {
            // 2dp converted to pixels, for example 4px at density 2. The parent's radius then
            // shrinks by twice this amount.
            return SystemUtils.dpToPxWithContext(KGCommonApplication.getContext(), 2.0f) * 1f;
        }
        return 0;
    }

    /**
     * 设置位置标签的drawable
     */
    public void setLabelDrawable(Drawable drawable) {
        labelDrawable = drawable;
        // A non-null drawable also turns the label on and null turns it off, overriding the isShow
        // attribute.
        showLabel = labelDrawable != null;
        invalidate();
    }

    public void setIsShowLabel(boolean show) {
        this.showLabel = show;
        invalidate();

    }

    public void setmIsShowCircle(boolean show) {
    }

    /**
     * Creates the paint on first use and reapplies colour, a 2dp stroke, anti-aliasing and stroke
     * style on every call.
     */
    public Paint getmCirclePaint() {
        if (circlePaint == null)
            circlePaint = new Paint();
        circlePaint.setColor(this.getCircleColor());
        circlePaint.setStrokeWidth(SystemUtils.dpToPxWithContext(KGCommonApplication.getContext(), 2.0f));
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        return circlePaint;

    }

    /**
     * 圈颜色
     */
    public int getCircleColor() {
        return Color.parseColor("#ffa237");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes read before super are from the previous measure pass. A difference afterwards
        // means the size changed, and clearing dstRectDirty makes the next getDstRect rebuild the
        // rect.
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int re_w = getMeasuredWidth(), re_h = getMeasuredHeight();
        if (re_w != w || re_h != h)
            dstRectDirty = false;
    }

    /**
     * Used only when labelSizeMode is not 1.
     */
    public void setLabelImageSize(int size) {
        labelImageSize = size;
    }

    public void setLabelToCenterALittle(int labelOffset) {

        // Ignored while the label is not shown. The offset affects only mode 1 rects.
        if (!showLabel)
            return;

        this.labelOffset = labelOffset;
        invalidate();
    }
}
