package com.zaltatro.dj.playbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The playing bar's main row (avatar, titles, lyric line and buttons); PlayingBarView finds it in
 * the bar's layout.
 */
public class PlayingBarMainLayout extends RelativeLayout {

    public PlayingBarMainLayout(Context context) {
        super(context);
    }

    public PlayingBarMainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayingBarMainLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
