package com.zaltatro.uilib.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zaltatro.uilib.R;

import app.rallanex.component.CompositeComponent;
import app.rallanex.factory.ComponentFactory;
import app.rallanex.component.ViewComponent;
import app.textview.delegate.BaseTextViewDelegate;
import app.textview.delegate.MarqueeFocusDelegate;
import app.ui.delegate.CornerRadiusDelegate;
import app.ui.delegate.DelegateFactory;
import app.ui.delegate.DelegateHelper;

import java.util.List;

/**
 * The app's text view. The view delegates named by the KGUIView attributes (corners, press
 * alpha, ratio ...) and the text delegates named by the KGUITextView attributes (text alpha,
 * custom font, line spacing, drawable sizes, marquee, centred left drawable, last line without
 * bottom padding) each take part in measuring, drawing and text colours.
 */
public class KGUITextView extends TextView {

    public CompositeComponent<TextView> helper;
    /** Null while the TextView constructor runs (field initializers come after super()). */
    public List<BaseTextViewDelegate> textDelegates;

    public KGUITextView(Context context) {
        this(context, null);
    }

    public KGUITextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KGUITextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = DelegateFactory.obtainAttributes(context, attrs, defStyleAttr);
        this.helper = DelegateFactory.buildDelegate(a);
        this.helper.initView(this, a);
        a.recycle();

        final TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.KGUITextView, defStyleAttr, 0);
        List<BaseTextViewDelegate> delegates = ComponentFactory.createBackgrounds(t);
        for (BaseTextViewDelegate delegate : delegates) {
            delegate.initView(this, t);
        }
        this.helper.addChildren(delegates);
        t.recycle();
        this.textDelegates = delegates;
        if (!delegates.isEmpty()) {
            // The colour from the XML was set before the delegates existed.
            setTextColor(getCurrentTextColor());
        }
    }

    /**
     * @return the delegate of class clz of this view, or null
     */
    public <E extends ViewComponent> E getComponent(Class<E> clz) {
        return DelegateHelper.getDelegate(this, this.helper, clz);
    }

    public void setBorderColor(int borderColor) {
        getComponent(CornerRadiusDelegate.class).setBorderColor(borderColor);
    }

    @Override
    public void setTextColor(int color) {
        int finalColor = color;
        if (textDelegates != null) {
            for (BaseTextViewDelegate delegate : textDelegates) {
                finalColor = delegate.transformColor(finalColor);
            }
        }
        super.setTextColor(finalColor);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (textDelegates != null) {
            for (BaseTextViewDelegate delegate : textDelegates) {
                delegate.refresh();
            }
        }
    }

    /**
     * A marquee runs only in a focused text view; a marquee delegate keeps it running unfocused.
     */
    @Override
    public boolean isFocused() {
        if (textDelegates != null) {
            for (BaseTextViewDelegate delegate : textDelegates) {
                if (delegate instanceof MarqueeFocusDelegate && delegate.isAnimating()) {
                    return true;
                }
            }
        }
        return super.isFocused();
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
