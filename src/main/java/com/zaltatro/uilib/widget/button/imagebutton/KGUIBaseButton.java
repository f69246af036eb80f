/*
 * Button base that hands measuring, layout, drawing and lifecycle callbacks to a composite helper
 * built from the view's attributes, and runs each compound drawable through a chain of decorators
 * supplied by the subclass's create(). Construction first builds and initialises the helper, then
 * asks create() for decorators, initialises each from the KGUIButton styleable and registers them
 * as the helper's children. Each callback forwards to the helper only when it is non-null and
 * otherwise keeps plain Button behaviour.
 */
package com.zaltatro.uilib.widget.button.imagebutton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.zaltatro.uilib.R;

import app.ui.core.widget.button.drawable.decorator.DrawableDecorator;
import app.rallanex.component.ComponentCreator;
import app.rallanex.component.CompositeComponent;
import app.rallanex.component.ViewComponent;
import app.ui.delegate.DelegateFactory;
import app.ui.delegate.DelegateHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class KGUIBaseButton extends Button implements ComponentCreator {

    /**
     * Assigned only after super(...) returns, so any override invoked from the Button constructor
     * sees it as null; the callbacks below check for that.
     */
    public final CompositeComponent<Button> helper;

    /**
     * Field initialisers also run after the superclass constructor, so this is null until then,
     * which decorateDrawable tolerates; initAttributes later replaces the whole list.
     */
    public List<DrawableDecorator> decorators = new ArrayList<>();

    public KGUIBaseButton(Context context) {
        this(context, null);
    }

    public KGUIBaseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KGUIBaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes are recycled right after the helper reads them, so neither buildDelegate
        // nor initView may use the TypedArray past this point.
        final TypedArray a = DelegateFactory.obtainAttributes(context, attrs, defStyleAttr);
        helper = DelegateFactory.buildDelegate(a);
        helper.initView(this, a);
        a.recycle();
        // Decorators come after the helper because initAttributes adds them as the helper's
        // children.
        initAttributes(context, attrs, defStyleAttr);
    }

    @SuppressLint("CustomViewStyleable")
    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KGUIButton, defStyleAttr, 0);
        decorators = create(a);
        for (DrawableDecorator decorator : decorators) {
            decorator.initView(this, a);
        }
        a.recycle();
        helper.addChildren(decorators);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A null result, or no helper yet, means the incoming specs are measured unchanged;
        // otherwise element 0 is used as the width spec and element 1 as the height spec.
        int[] whSpecs = helper != null ? helper.measure(widthMeasureSpec, heightMeasureSpec) : null;
        if (whSpecs != null) {
            super.onMeasure(whSpecs[0], whSpecs[1]);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (helper != null) {
            helper.setBounds(w, h, oldw, oldh);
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
        // Helper content is drawn before everything Button draws, including its background, and
        // drawAfter lands on top of it all.
        if (helper != null) {
            helper.drawContent(canvas);
        }
        super.draw(canvas);
        if (helper != null) {
            helper.drawAfter(canvas);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (helper != null) {
            helper.onStart();
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (helper != null) {
            // Every drawable-state change forwards to the helper's onStop.
            helper.onStop();
        }
    }

    @Override
    public boolean isFocused() {
        return super.isFocused();
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Each side is decorated independently, and a null side stays null unless some decorator
        // returns a drawable for null.
        left = decorateDrawable(left);
        top = decorateDrawable(top);
        right = decorateDrawable(right);
        bottom = decorateDrawable(bottom);
        super.setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * Feeds the drawable through the decorators in list order, each seeing the previous result; a
     * null from a decorator keeps the current drawable. Example: with decorators A and B, if A
     * returns null and B returns D, the result is D, built by B from the original.
     */
    public final Drawable decorateDrawable(Drawable drawable) {
        Drawable finalDrawable = drawable;

        Drawable newDrawable;
        if (decorators != null) {
            for (DrawableDecorator decorator : decorators) {
                newDrawable = decorator.decorate(finalDrawable);
                if (newDrawable != null) {
                    finalDrawable = newDrawable;
                }
            }
        }

        return finalDrawable;
    }

    public <E extends ViewComponent> E getComponent(Class<E> clz) {
        return DelegateHelper.getDelegate(this, this.helper, clz);
    }

    @Override
    public abstract List<DrawableDecorator> create(TypedArray a);
}
