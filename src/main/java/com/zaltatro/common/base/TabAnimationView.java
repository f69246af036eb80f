package com.zaltatro.common.base;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.skinpro.entity.SkinColorType;

import app.core.common.skin.manager.SkinManager;

/**
 * One tab of the bottom bar: an icon over a label, with an optional dot on the icon. The icon
 * shows the pressed image while the tab is selected; a selection made by the user's tap bounces
 * the icon. A locked tab keeps its state when the selection changes. The images may be replaced
 * by the skin's images of the same names.
 */
public class TabAnimationView extends LinearLayout {

    private final boolean locked;
    private final ImageView iconView;
    private final ImageView dotView;
    private final TextView textView;
    private int normalRes;
    private int pressedRes;
    private boolean selected = false;

    /**
     * @param locked a locked tab is not switched by selection changes of the bar
     */
    public TabAnimationView(Context context, boolean locked) {
        super(context);
        this.locked = locked;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);

        FrameLayout iconFrame = new FrameLayout(context);
        iconView = new ImageView(context);
        iconFrame.addView(iconView, new FrameLayout.LayoutParams(dp(26), dp(26), Gravity.CENTER));
        dotView = new ImageView(context);
        dotView.setVisibility(View.GONE);
        iconFrame.addView(dotView, new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.END));
        addView(iconFrame, new LayoutParams(dp(30), dp(28)));

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.GRAY);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(2);
        addView(textView, textParams);
    }

    public boolean isLocked() {
        return locked;
    }

    /** Icon of the tab while not selected. */
    public void setImageResource(int resId) {
        normalRes = resId;
        updateIcon();
    }

    /** Icon of the tab while selected. */
    public void setPressedImageResource(int resId) {
        pressedRes = resId;
        updateIcon();
    }

    /**
     * Takes the skin's drawables named selectedName and unselectedName when the app has them,
     * else normalRes and pressedRes.
     */
    public void setSkinImages(String selectedName, String unselectedName, int normalRes, int pressedRes) {
        String pkg = getContext().getPackageName();
        int skinSelected = getResources().getIdentifier(selectedName, "drawable", pkg);
        int skinUnselected = getResources().getIdentifier(unselectedName, "drawable", pkg);
        this.normalRes = skinUnselected != 0 ? skinUnselected : normalRes;
        this.pressedRes = skinSelected != 0 ? skinSelected : pressedRes;
        updateIcon();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /** Shows the dot on the icon until the user selects the tab. */
    public void setDotImageResource(int resId) {
        dotView.setImageResource(resId);
        dotView.setVisibility(resId != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * @param click the selection comes from the user's tap: the icon bounces and the dot goes
     */
    public void setTabSelected(boolean selected, boolean click) {
        boolean changed = this.selected != selected;
        this.selected = selected;
        setSelected(selected);
        textView.setTextColor(selected ? SkinManager.getInstance().getColor(SkinColorType.BASIC_WIDGET) : Color.GRAY);
        updateIcon();
        if (selected && click) {
            dotView.setVisibility(View.GONE);
            if (changed) {
                iconView.setScaleX(0.8f);
                iconView.setScaleY(0.8f);
                iconView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
            }
        }
    }

    private void updateIcon() {
        int res = selected && pressedRes != 0 ? pressedRes : normalRes;
        if (res != 0) {
            iconView.setImageResource(res);
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
