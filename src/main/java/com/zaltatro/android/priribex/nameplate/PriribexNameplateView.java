/*
 * A horizontal LinearLayout that fills itself with the nameplate layout resource when constructed.
 * The one- and two-argument constructors chain to the three-argument one with a null AttributeSet
 * and a default style of 0. As a result, init runs exactly once on every construction path.
 */
package com.zaltatro.android.priribex.nameplate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.android.priribex.R;

public class PriribexNameplateView extends LinearLayout {

    public PriribexNameplateView(Context context) {
        this(context, null);
    }

    public PriribexNameplateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriribexNameplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        // The layout is inflated with this view as its parent and attached, so its children become
        // direct children of this LinearLayout.
        inflate(context, R.layout.priribex_nameplate_view, this);
        ImageView imgBg = (ImageView) findViewById(R.id.priribex_member_level_bg);
        TextView nameView = (TextView) findViewById(R.id.priribex_name_plate);
        TextView levelView = (TextView) findViewById(R.id.priribex_member_level);

    }

}
