/*
 * Extends the standard song row with a description line and a popularity badge, and turns on the
 * row's action button in its constructor. bindSong first lets the parent bind the common fields.
 * It then redoes the duration display and fills the two extra views, hiding each one whose data is
 * missing.
 */
package app.song.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import f.j.b.v.log.StringUtils2;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.dj.R;

public class HotSongItemView extends SongItemView {
    public TextView describeView;
    public TextView hotView;

    public HotSongItemView(LayoutInflater inflater, int layoutResId, ViewGroup parent, String pagePath) {
        super(inflater, layoutResId, parent, pagePath);
        // Only sets the flag. The parent constructor has already called the overridden bindViews,
        // so describeView and hotView exist by this point.
        setActionsEnabled(true);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        describeView = findView(R.id.item_desc);
        hotView = findView(R.id.item_hot);
    }

    @Override
    public void bindSong(KGSong song) {
        super.bindSong(song);

        // The parent fills durationStr from a positive duration. Reading it back here also shows a
        // string set elsewhere when the numeric duration is zero, a case where the parent hid
        // these views.
        String durationStr = song.getDurationStr();
        if (durationStr != null && !durationStr.isEmpty()) {
            durationView.setText(durationStr);
            durationView.setVisibility(View.VISIBLE);
            durationIcon.setVisibility(View.VISIBLE);
        } else {
            durationView.setVisibility(View.GONE);
            durationIcon.setVisibility(View.GONE);
        }

        String describe = song.getDescribe();
        if (describe == null || describe.isEmpty()) {
            describeView.setVisibility(View.GONE);
        } else {
            describeView.setVisibility(View.VISIBLE);
            describeView.setText(describe);
        }

        int hotValue = song.getHotValue();
        int hotType = song.getHotType();
        // The badge needs both a positive type and a positive value. Types 2 and 3 each pick their
        // own icon and text colour; any other positive type, such as 1, hides the badge even
        // though its text was set.
        if (hotType > 0 && hotValue > 0) {
            hotView.setVisibility(View.VISIBLE);
            hotView.setText(StringUtils2.formatCount(hotValue));
            if (hotType == 2) {
                Drawable drawable = getContext().getDrawable(R.drawable.hot_item_type_2);
                // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
                // minimum size first; otherwise it is drawn with zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                hotView.setCompoundDrawables(drawable, null, null, null);
                hotView.setTextColor(Color.parseColor("#A70540"));
            } else if (hotType == 3) {
                Drawable drawable = getContext().getDrawable(R.drawable.hot_item_type_3);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                hotView.setCompoundDrawables(drawable, null, null, null);
                hotView.setTextColor(Color.parseColor("#BF3C00"));
            } else {
                hotView.setVisibility(View.GONE);
            }
        } else {
            hotView.setVisibility(View.GONE);
        }
    }
}
