/*
 * Shows the order number of a mix item, stacked vertically between an upper and a lower divider
 * inflated from a layout. Callers set the number, its text color and which dividers show.
 */
package com.zaltatro.dj.business.mixing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.dj.R;

public class MixItemOrderView extends LinearLayout {

    public TextView numText;
    public View topDivider;
    public View bottomDivider;

    public MixItemOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors call this, so the number and divider views exist before any setter runs.
     */
    public final void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_mix_item_num, this);
        numText = (TextView) findViewById(R.id.item_num_text);
        topDivider = findViewById(R.id.top_divider);
        bottomDivider = findViewById(R.id.bottom_divider);
    }

    public void setNumTextColor(int color) {
        numText.setTextColor(color);
    }

    public void setDividerVisibility(boolean topVisibility, boolean bottomVisibility) {
        // INVISIBLE rather than GONE keeps each divider's space, so the number stays at the same
        // height whether or not a divider is shown.
        topDivider.setVisibility(topVisibility ? View.VISIBLE : View.INVISIBLE);
        bottomDivider.setVisibility(bottomVisibility ? View.VISIBLE : View.INVISIBLE);
    }

    public void setOrderNum(int orderNum) {
        numText.setText(String.valueOf(orderNum));
    }

    public MixItemOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
