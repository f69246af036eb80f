/*
 * A TextView subclass that lets spans in its text react to taps while keeping the whole view from
 * acting as if it were pressed or clicked. Attributes set the span colors and four enable flags,
 * and any enabled flag installs the FeePage movement method. During a touch, onTouchEvent sets
 * touchSpanHit, which setPressed and the click overrides then check, and setTouchSpanHit replays
 * the last pressed state when the flag flips. forceEventToParent, set through
 * setNeedForceEventToParent, makes the view give up clicks, long clicks and focus.
 */
package com.zaltatro.uilib.widget.textview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zaltatro.uilib.R;

import app.rallanex.ui.widget.text.span.LoginLauncher;
import app.rallanex.ui.widget.text.span.FeePage;
import app.rallanex.ui.widget.text.span.FeeDialogState;

/**
 * 可以支持Span点击事件的TextView
 */
public class KGUISpanTextView extends KGUITextView implements LoginLauncher {

    /*
     * 表示 SpanMovementMethod 探测到此次点击命中 span
     */
    public boolean touchSpanHit;

    /*>>>>>>>>>>> key 1. 、由于 MovementMethod 会处理点击事件，因此 setPressed 的调用权力交给 SpanMovementMethod，若是点在 span 上，则不调用 super.setPressed*/

    /*
     * 是否把事件转交给 parent，为 true 时控件自身不再响应点击和长按，
     * performClick 和 performLongClick 直接返回 false
     */
    public boolean forceEventToParent = false;

    /**
     * Last value passed to setPressed, kept even when it is not forwarded to the view, so
     * setTouchSpanHit can replay it.
     */
    public boolean pressed = false;
    public int spanNormalTextColor;
    public int spanPressedTextColor;
    public int spanNormalBgColor;
    public int spanPressedBgColor;
    public boolean topicEnable;
    public boolean atEnable;
    public boolean linkEnable;
    public boolean emojiEnable;

    public KGUISpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KGUISpanTextView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Highlight color 0 is fully transparent, so selected span text gets no highlight
        // background.
        setHighlightColor(0);
        parseAttributes(attrs);
    }

    public final void parseAttributes(AttributeSet attrs) {
        // With no attributes the colors stay 0 and every enable flag stays false, so no movement
        // method is set here.
        if (attrs == null) {
            return;
        }
        Resources res = getResources();
        TypedArray attributes = res.obtainAttributes(attrs, R.styleable.KGUITextView);
        if (attributes == null) {
            return;
        }
        spanNormalTextColor = attributes.getColor(R.styleable.KGUITextView_kgui_span_normal_text_color, Color.BLUE);
        spanPressedTextColor = attributes.getColor(R.styleable.KGUITextView_kgui_span_pressed_text_color, Color.BLUE);
        spanNormalBgColor = attributes.getColor(R.styleable.KGUITextView_kgui_span_normal_bg_color, Color.TRANSPARENT);
        spanPressedBgColor = attributes.getColor(R.styleable.KGUITextView_kgui_span_pressed_bg_color, Color.RED);

        /*>>>>>>>>>>> key 3. “特殊情况” 判断 */
        topicEnable = attributes.getBoolean(R.styleable.KGUITextView_kgui_span_topic_enable, false);
        atEnable = attributes.getBoolean(R.styleable.KGUITextView_kgui_span_at_enable, false);
        linkEnable = attributes.getBoolean(R.styleable.KGUITextView_kgui_span_link_enable, false);
        emojiEnable = attributes.getBoolean(R.styleable.KGUITextView_kgui_span_emoji_enable, false);

        // Recycling before setSpanMovementMethod is fine because every value has already been
        // copied into fields.
        attributes.recycle();
        /*>>>>>>>>>>> key 1. 启用任一特殊情况时设置 SpanMovementMethod */
        if ( atEnable || linkEnable
                || topicEnable ||emojiEnable ) {
            setSpanMovementMethod();

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // touchSpanHit is set to true before super.onTouchEvent runs; with forceEventToParent the
        // result is the flag as it stands after that call, not the result of super.
        if (getText() instanceof Spannable
                && getMovementMethod() instanceof FeePage) {
            touchSpanHit = true;
            boolean onTouchEvent = super.onTouchEvent(event);
            if (forceEventToParent) {
                return touchSpanHit;
            }
            return onTouchEvent;
        }

        // Any other text or movement method clears the flag, so setPressed and the click overrides
        // behave normally.
        touchSpanHit = false;
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // Returning false skips the click listener; the same rule guards performLongClick.
        if (touchSpanHit || forceEventToParent) {
            return false;
        }
        return super.performClick();
    }

    @Override
    public boolean performLongClick() {
        if (touchSpanHit || forceEventToParent) {
            return false;
        }
        return super.performLongClick();
    }

    /**
     * 给含有span标签的文本设置内容
     *
     * @param content 文本内容
     */
    public void setContent(String content) {
        Spannable spannable = FeeDialogState.buildSpannable(content, spanNormalTextColor, spanPressedTextColor, spanNormalBgColor, spanPressedBgColor);
        setText(spannable);
    }

    /**
     * 设置 MovementMethod，若已设置 forceEventToParent 则重新应用
     *
     */
    public void setMovementMethodCompat(MovementMethod movement) {
        setMovementMethod(movement);
        // TextView.setMovementMethod can turn focusable and clickable back on, so the forced state
        // is applied again after it.
        if (forceEventToParent) {
            setNeedForceEventToParent(true);
        }
    }

    public void setSpanMovementMethod() {
        setMovementMethodCompat(FeePage.getInstance());
    }

    /**
     * 是否需要把事件交给 parent 去响应，为 true 时控件自身不再可聚焦、可点击、可长按
     *
     */
    public void setNeedForceEventToParent(boolean flag) {
        forceEventToParent = flag;
        // Each property is the inverse of flag, so passing false makes the view focusable,
        // clickable and long-clickable again.
        setFocusable(!flag);
        setClickable(!flag);
        setLongClickable(!flag);
    }

    @Override
    public final void setPressed(boolean pressed) { /*>>>>>>>>>>> key 2. 最关键的一步拦截 setPressed 请求，intercept 时，不再调用 super.setPressed，仅更新 pressed 状态 */
        // Do not change the pressed state of this view if we touched
        // a link
        this.pressed = pressed;
        // Example: a press that arrives while touchSpanHit is true is stored as true, but the view
        // is not drawn pressed.
        if (!touchSpanHit) {
            super.setPressed(pressed);
        }
    }

    @Override
    public void setTouchSpanHit(boolean hit) {
        // Only a real change replays the state; if the flag drops to false after that example,
        // setPressed(true) now reaches super.
        if (touchSpanHit != hit) {
            touchSpanHit = hit;
            setPressed(pressed); /*>>>>>>>>>>> key 3. 命中状态变化时，使用最后一次调用 setPressed 的参数重新设置 pressed 状态*/
        }
    }

}
