/*
 * Subclasses PercentRelativeLayout without adding behaviour and offers only the attribute-set
 * constructors, which layout inflation uses; the style attribute defaults to 0.
 */
package com.zaltatro.dj.player.musicpage;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltatro.common.widget.percent.PercentRelativeLayout;

public class PlayerListenPanel extends PercentRelativeLayout {
    public PlayerListenPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerListenPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
