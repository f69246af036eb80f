/*
 * Tab strip for the player page. It inflates each tab from its own layout and, whenever a tab is
 * selected, recolors every tab title so that only the selected one is white.
 */
package com.zaltatro.dj.player.musicpage.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.player.utils.AvatarUtils;
import com.zaltatro.common.landeRo.SwipeTabView;
import com.zaltatro.dj.R;

import player.avatar.AvatarCache;

public class PlayerSwipeTabView extends SwipeTabView {

    public PlayerSwipeTabView(Context context) {
        super(context);
    }

    public PlayerSwipeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerSwipeTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void selectTab(int position) {
        super.selectTab(position);

        updateTitleTheme(position);
    }

    @Override
    public View getItemView() {
        // Inflating with a null parent means the XML root's layout attributes are not applied to
        // the returned view.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.framework_hybird_swipe_tab, null);
        return itemView;
    }

    /**
     * Every child of tabContent must contain a framework_swipe_tab_text view. Titles at other
     * indices get the fixed parsed color, and only the one at position gets Color.WHITE. A
     * position outside the child range leaves no title white.
     */
    private void updateTitleTheme(int position) {
        for (int i = 0; i < tabContent.getChildCount(); i++) {
            View child = tabContent.getChildAt(i);
            TextView title = (TextView) child.findViewById(R.id.framework_swipe_tab_text);
            int state = AvatarCache.avatarState;
            AvatarCache.detectAvatarType();
            AvatarUtils.AvatarType bigType = AvatarUtils.AvatarType.Album_SQUARE_BIG;
            int textColor = Color.parseColor("#7fffffff");
            Color.parseColor("#4cffffff");
            if (position == i) {
                textColor = Color.WHITE;
            }
            title.setTextColor(textColor);
        }
    }


}
