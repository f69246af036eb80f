/*
 * Chat input field that forwards text changes and paste menu actions to optional listeners. It
 * also keeps the selection from entering a leading defaultText prefix. Construction and every draw
 * log font metrics, but only when LogUtils.toastEnabled is set.
 */
package com.zaltatro.android.app.msgchat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.util.LogUtils;

public class EmoticonsEditText extends EmotionsEditTextBase {
    public TextChangedListener textChangedListener;
    public PasteCallback pasteCallback;

    // 默认文本，光标无法移入其中
    public String defaultText;

    public EmoticonsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The one-argument constructor below skips this metrics logging.
        getFontHeight2();
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        getFontHeight2();
    }

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public Paint.FontMetricsInt getFontMetricsInt() {
        return getPaint().getFontMetricsInt();
    }

    public final void setUpdating(boolean updating) {
    }

    public void setOnTextChangedInterface(TextChangedListener onTextChangedInterface) {
        textChangedListener = onTextChangedInterface;
    }

    public void setOnTextContextMenuPasteCallBack(PasteCallback onTextContextMenuItemCallBack) {
        pasteCallback = onTextContextMenuItemCallBack;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The callback runs before super, so it fires before the clipboard text is inserted. The
        // paste still goes ahead through super.
        if (id == android.R.id.paste && pasteCallback != null) {
            pasteCallback.onPaste();
        }
        return super.onTextContextMenuItem(id);
    }



    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // super runs first, so the listener is notified after the base class has handled the
        // change.
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if(textChangedListener !=null){
            textChangedListener.onTextChanged(text,start,lengthBefore,lengthAfter);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        setUpdating(false);
        super.setText(text, type);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        //禁止更改默认文本
        if (!TextUtils.isEmpty(defaultText) && !TextUtils.isEmpty(getText())) {
            // Example: defaultText "@Ann " has length 5 and the text is "@Ann hi". Tapping at 2
            // gives start 2 and end 2, so the caret moves to 5. Dragging over 2..7 narrows the
            // selection to 5..7.
            String viewText = getText().toString();
            int defaultTextLegth = defaultText.length();
            // Only the lengths are compared, and the prefix content is not checked. If the text is
            // shorter than the default, nothing is clamped. The setSelection call fires this
            // method again, but by then selStart equals the length, so it does not loop.
            if (selStart < defaultTextLegth && viewText.length() >= defaultTextLegth) {
                if (selEnd >= defaultTextLegth) {
                    setSelection(defaultTextLegth, selEnd);
                } else {
                    setSelection(defaultTextLegth);
                }

            }
        }

    }

    public int getFontHeight() {
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        // Rounds up the gap from top to bottom in pixels. For example, top -20.3 and bottom 5.1
        // give 25.4, which rounds to 26.
        return (int) Math.ceil(fm.bottom - fm.top);
    }

    /**
     * Returns nothing. It only logs the int metrics and the font spacing when toastEnabled is set.
     */
    public void getFontHeight2() {
        Paint paint = getPaint();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        if(LogUtils.toastEnabled)
            LogUtils.info("getFontMetrics", "EmoticonsEditText FontMetrics:"+fontMetricsInt.toString());
        if(LogUtils.toastEnabled)
            LogUtils.info("getFontMetrics", "EmoticonsEditText getFontSpacing:"+paint.getFontSpacing());
    }

    public interface TextChangedListener {
        void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter);
    }

    public interface PasteCallback {
        void onPaste();
    }

    public void logTrace(String s) {


        if(LogUtils.toastEnabled)
            LogUtils.info("getFontMetrics", "tag:"+s);
        // Called from onDraw, so the metrics are logged on every frame while logging is enabled.
        getFontHeight2();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        logTrace("EmoticonsEditText onDraw->");
    }
}
