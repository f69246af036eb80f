package com.zaltatro.framework.lyric4;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltatro.framework.lyric3.EventLyricView;

/**
 * The full lyric view of the player: many lines, the playing one enlarged, and dragging to another
 * line (reported to the OnLyricSlideListener so that the player can seek).
 */
public class MultipleLineLyricView extends BaseLyricView {

    public interface OnLyricSlideListener {
        void onSlideStart();

        void onSlideEnd();

        void onSlideTo(long time);
    }

    /** The slide listener as the player tab layout hands it on. */
    public interface SlidingListener extends OnLyricSlideListener {
    }

    public interface OnLyricMakerClickListener {
        void onLyricMakerClick(int index);
    }

    public OnLyricSlideListener lyricSlideListener;
    public OnLyricMakerClickListener lyricMakerClickListener;
    public int lyricMakerColor;
    public int lyricMakerTextSize;
    public int lyricMakerHighlightColor;
    public int lyricMakerHighlightTextSize;
    public int lyricMakerLineSpacing;

    public MultipleLineLyricView(Context context) {
        this(context, null);
    }

    public MultipleLineLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleLineLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Drag start, each line passed, and the release (the engine replays the chosen line's time,
     * which ends the slide) go to the listener.
     */
    public void setOnLyricSlideListener(final OnLyricSlideListener listener) {
        this.lyricSlideListener = listener;
        if (listener == null) {
            setOnKtvLyricSlidingListener(null);
            return;
        }
        setOnKtvLyricSlidingListener(new EventLyricView.OnKtvLyricSlidingListener() {
            @Override
            public void onSlideStart() {
                listener.onSlideStart();
            }

            @Override
            public void onSlideTo(long time) {
                listener.onSlideTo(time);
            }

            @Override
            public void onSlideToAnimated(long time, boolean animated) {
                listener.onSlideTo(time);
                listener.onSlideEnd();
            }
        });
    }

    public void setOnLyricMakerClickListener(OnLyricMakerClickListener listener) {
        this.lyricMakerClickListener = listener;
    }

    public void setLyricMakerStyle(int color, int textSize) {
        this.lyricMakerColor = color;
        this.lyricMakerTextSize = textSize;
        if (cellHeader != null) {
            cellHeader.paint.setColor(color);
            cellHeader.setTextSize(textSize);
        }
    }

    public void setLyricMakerHighlightStyle(int color, int textSize) {
        this.lyricMakerHighlightColor = color;
        this.lyricMakerHighlightTextSize = textSize;
    }

    public void setLyricMakerLineSpacing(int spacing) {
        this.lyricMakerLineSpacing = spacing;
        if (cellHeader != null) {
            cellHeader.margin = spacing;
        }
    }

    /** A tap on the header (the lyric makers) goes to the maker listener. */
    @Override
    public boolean performClickAt(float x, float y) {
        if (lyricMakerClickListener != null && hasCellHeader()) {
            float headerBottom = startOffset - scrollOffset;
            float headerTop = headerBottom - cellHeader.getHeaderHeight();
            if (y >= headerTop && y < headerBottom) {
                lyricMakerClickListener.onLyricMakerClick(0);
                return true;
            }
        }
        return super.performClickAt(x, y);
    }
}
