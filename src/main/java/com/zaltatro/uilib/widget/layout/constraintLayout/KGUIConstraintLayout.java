package com.zaltatro.uilib.widget.layout.constraintLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.support.constraint.ConstraintLayout;

import app.rallanex.component.CompositeComponent;
import app.rallanex.component.ViewComponent;
import app.ui.delegate.DelegateFactory;
import app.ui.delegate.DelegateHelper;

/**
 * ConstraintLayout whose look comes from the view delegates named by its KGUIView attributes (corners and
 * border, press alpha or scale, background alpha, ratio, ripple): they take part in measuring,
 * layout, drawing and the background.
 */
public class KGUIConstraintLayout extends ConstraintLayout {

    public CompositeComponent<ConstraintLayout> helper;

    public KGUIConstraintLayout(Context context) {
        this(context, null);
    }

    public KGUIConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KGUIConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = DelegateFactory.obtainAttributes(context, attrs, defStyleAttr);
        this.helper = DelegateFactory.buildDelegate(a);
        this.helper.initView(this, a);
        a.recycle();
        if (!helper.isChildrenEmpty()) {
            // Delegates draw, so the group must not skip its own drawing.
            setWillNotDraw(false);
            // The background from the XML was set before the delegates existed.
            setBackground(getBackground());
        }
    }

    /**
     * @return the delegate of class clz of this view, or null
     */
    public <E extends ViewComponent> E getComponent(Class<E> clz) {
        return DelegateHelper.getDelegate(this, this.helper, clz);
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(helper != null ? helper.decorate(background) : background);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] whSpecs = helper != null ? helper.measure(widthMeasureSpec, heightMeasureSpec) : null;
        if (whSpecs != null) {
            super.onMeasure(whSpecs[0], whSpecs[1]);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (helper != null) {
            helper.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (helper != null) {
            helper.drawContent(canvas);
        }
        super.draw(canvas);
        if (helper != null) {
            helper.drawAfter(canvas);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (helper != null) {
            helper.drawBefore(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        helper.onStart();
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (helper != null) {
            helper.onStop();
        }
    }
}
