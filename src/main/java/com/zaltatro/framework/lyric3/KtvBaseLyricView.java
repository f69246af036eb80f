/*
 * Exposes the inherited spacing values and maps show-row switches onto start offset modes.
 */
package com.zaltatro.framework.lyric3;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltatro.framework.lyric3.util.StartOffsetMode;

public class KtvBaseLyricView extends EventLyricView {
    public KtvBaseLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KtvBaseLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public float getCellMargin() {
        return cellMargin;
    }

    public float getLineHeight() {
        return fontHeight;
    }

    /**
     * True anchors playback at the first row. False falls back to MIDDLE, the same off state as
     * the second-row setter, so either setter called with false clears both.
     */
    public void setIsShowDynamicLyricFirstRow(boolean isShow) {
        if (isShow) {
            setStartOffsetMode(StartOffsetMode.FIRST);
        } else {
            setStartOffsetMode(StartOffsetMode.MIDDLE);
        }
    }

    public void setIsShowDynamicLyricSecondRow(boolean isShow) {
        if (isShow) {
            setStartOffsetMode(StartOffsetMode.SECOND);
        } else {
            setStartOffsetMode(StartOffsetMode.MIDDLE);
        }
    }

    /**
     * 设置多行歌词之间的行间距
     *
     * @param margin 行间距
     */
    public void setCellRowMargin(float margin) {
        setRowMargin(margin);
    }
}
