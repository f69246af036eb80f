/*
 * An EditText with emoticon handling that adds three optional behaviours on top of
 * EmotionsEditTextBase. It keeps the selection out of a protected leading text, forwards each text
 * change to a listener, and notifies a callback when Paste is picked from the context menu. The
 * prefix and both listeners are plain fields, set through setters and read inside the overridden
 * framework callbacks, so each can be set or replaced at any time. Font metrics are only read for
 * logging: once at construction when attributes are given, and again on every draw.
 */
package com.zaltatro.dj.business.settings.feedback.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.util.LogUtils;

/**
 * 表情输入框
 */
public class EmoticonsEditText extends EmotionsEditTextBase {

    /**
     * Only the length of this text is used, as the first index the selection may reach; null or
     * empty turns the check in onSelectionChanged off.
     */
    public String defaultText;
    public TextChangedListener textChangedListener;
    public TextContextMenuPasteCallBack textContextMenuPasteCallBack;

    /**
     * Receives every onTextChanged call with the same four arguments the view got, after the
     * framework has handled it.
     */
    public interface TextChangedListener {

        public void onTextChanged(CharSequence s, int start, int before, int count);

    }

    /**
     * Notified when the user chooses Paste from the text context menu, before the paste is
     * applied.
     */
    public interface TextContextMenuPasteCallBack {

        public void onPaste();

    }

    public EmoticonsEditText(Context context) {
        super(context);
    }

    /**
     * Unlike the one-argument constructor, the attribute constructors log the font metrics once at
     * creation.
     */
    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        getFontHeight2();
    }

    public EmoticonsEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getFontHeight2();
    }

    /**
     * Runs on every onDraw, so in debug builds each frame writes three log lines.
     */
    public void logDrawTag(String tag) {
        if (LogUtils.DEBUG) {
            LogUtils.info("getFontMetrics", "tag:" + tag);
        }
        getFontHeight2();
    }

    /**
     * Rounds the float distance from top to bottom up to whole pixels; for example top -20.3 and
     * bottom 5.1 give 25.4, returned as 26.
     */
    public int getFontHeight() {
        Paint paint = getPaint();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int fontHeight = (int) Math.ceil(fontMetrics.bottom - fontMetrics.top);
        return fontHeight;
    }

    /**
     * Returns nothing and changes no state; it reads the paint's integer metrics and font spacing
     * and logs them only when LogUtils.DEBUG is set.
     */
    public void getFontHeight2() {
        Paint paint = getPaint();
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        if (LogUtils.DEBUG) {
            LogUtils.info("getFontMetrics", "EmoticonsEditText FontMetrics:" + fontMetrics.toString());
        }
        if (LogUtils.DEBUG) {
            LogUtils.info("getFontMetrics", "EmoticonsEditText getFontSpacing:" + paint.getFontSpacing());
        }
    }

    public Paint.FontMetricsInt getFontMetricsInt() {
        Paint paint = getPaint();
        return paint.getFontMetricsInt();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        logDrawTag("EmoticonsEditText onDraw->");
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (!TextUtils.isEmpty(defaultText) && !TextUtils.isEmpty(getText())) {
            int selLimit = defaultText.length();
            // Adjusts only when the start lies inside the prefix and the text is at least as long
            // as the prefix. With a prefix of length 4, a selection 1..2 becomes a caret at 4 and
            // 1..6 becomes 4..6. The setSelection call re-enters this method with start equal to
            // the limit, so it does not adjust again.
            if (selStart < selLimit && getText().toString().length() >= selLimit) {
                if (selEnd >= selLimit) {
                    setSelection(selLimit, selEnd);
                } else {
                    setSelection(selLimit);
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (textChangedListener != null) {
            textChangedListener.onTextChanged(text, start, lengthBefore, lengthAfter);
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The paste callback runs before super performs the paste, so it sees the text as it was;
        // the framework's return value is passed back for every id.
        switch (id) {
            case android.R.id.paste:
                if (textContextMenuPasteCallBack != null) {
                    textContextMenuPasteCallBack.onPaste();
                }
                break;
        }
        return super.onTextContextMenuItem(id);
    }

    public void setDefaultText(String text) {
        this.defaultText = text;
    }

    public void setOnTextChangedInterface(TextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    public void setOnTextContextMenuPasteCallBack(TextContextMenuPasteCallBack textContextMenuPasteCallBack) {
        this.textContextMenuPasteCallBack = textContextMenuPasteCallBack;
    }

    /**
     * Passes straight to the base class, whose setText catches index and security exceptions.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }
}
