/*
 * Empty percent-layout subclass whose protected constructor passes a null context upward.
 */
package com.zaltatro.dj.player.onlinehorn;

import com.zaltatro.common.widget.percent.PercentRelativeLayout;

public class PlayerOnlineHornPanel extends PercentRelativeLayout {
    protected PlayerOnlineHornPanel() {
        super(null);
    }
}
