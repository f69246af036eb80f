/*
 * A compound gift-send control made of two side-by-side views. On the left is a count label with
 * an arrow; on the right is a send button, both built in code. init creates and styles both views,
 * adds them, applies their backgrounds and then wires clicks. Clicking the count asks the listener
 * to show a count picker. Clicking send reports the current giftCount. setSpinnerCount and
 * setSpinnerExpand update the label and arrow from outside. The two backgrounds use the theme
 * color and round opposite corners, so together they form one pill shape.
 */
package com.zaltatro.android.priribex.packprop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.priribexMembers.widget.PriribexTransTextView;

import app.util.SystemUtils;
import app.priribex.ui.style.ViewStyles;
import f.j.a.f.r.levelbadge.PriribexThemeHelper;

/**
 * 我要说点什么：背包道具礼物 数量选择同时拥有发送的button控件
 *
 */
public class PackPropGiftBatchSendButton extends LinearLayout {

    public interface OnBatchSendListener {
        void onCountClick();
        void onSend(int count);
    }

    /**
     * Starts at 1, and setSpinnerCount refuses values below 1, so onSend never receives less than
     * 1.
     */
    public int giftCount = 1;
    public TextView countView;
    public PriribexTransTextView sendButton;
    public OnBatchSendListener listener;

    public PackPropGiftBatchSendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PackPropGiftBatchSendButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        setOrientation(HORIZONTAL);
        countView = new TextView(context);
        LayoutParams textParams = new LayoutParams(SystemUtils.dpToPx(62.0F), ViewGroup.LayoutParams.MATCH_PARENT);
        // A negative 2dp right margin pulls the send button left over the count view's 2dp border,
        // so the outline and the filled button meet without a gap.
        textParams.rightMargin = 0 - SystemUtils.dpToPx(2.0F);
        countView.setLayoutParams(textParams);
        countView.setGravity(Gravity.CENTER);
        countView.setEllipsize(TextUtils.TruncateAt.END);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        countView.setMaxLines(1);
        countView.setPadding(SystemUtils.dpToPx(5.0F), 0, SystemUtils.dpToPx(7.0F), 0);
        countView.setTextColor(0xffffffff);
        countView.setText(String.valueOf(giftCount));
        // Sets the initial collapsed arrow; it must run after countView exists, since it draws on
        // that view.
        setSpinnerExpand(false);

        sendButton = new PriribexTransTextView(context);
        LayoutParams countParams = new LayoutParams(SystemUtils.dpToPx(60.0F), ViewGroup.LayoutParams.MATCH_PARENT);
        sendButton.setLayoutParams(countParams);
        sendButton.setText("赠送");
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        sendButton.setTextColor(0xffffffff);

        addView(countView);
        addView(sendButton);
        // Runs after both views exist because it styles them directly.
        applyBackgrounds(sendButton, countView);

        // Listeners read the listener field when clicked, not when bound, so setListener works
        // whether it is called before or after construction.
        bindClickListeners();
    }

    public final void bindClickListeners() {
        countView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCountClick();
                }
            }
        });

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Sends the count as it is at click time, reflecting the latest
                    // setSpinnerCount.
                    listener.onSend(giftCount);
                }
            }
        });
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setListener(OnBatchSendListener listener) {
        this.listener = listener;
    }

    /**
     * Values of 0 or below are ignored, leaving both the field and the label unchanged.
     */
    public void setSpinnerCount(int count) {
        if (count >= 1) {
            giftCount = count;
            countView.setText(String.valueOf(giftCount));
        }
    }

    /**
     * Expanded shows the down-arrow drawable and collapsed shows the up arrow, placed at the
     * label's right edge.
     */
    public void setSpinnerExpand(boolean isExpand) {
        if (isExpand) {
            Drawable down = getResources().getDrawable(R.drawable.priribex_gift_select_count_down_arrow);
            if (down != null) {
                countView.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);
            }
        } else {
            Drawable up = getResources().getDrawable(R.drawable.priribex_gift_select_count_up_arrow);
            if (up != null) {
                countView.setCompoundDrawablesWithIntrinsicBounds(null, null, up, null);
            }
        }
    }

    public void applyBackgrounds(View sendBtn, View countView) {
        PackPropGiftBatchSendButton.this.setPropGiftSendBtnBackground(sendBtn);
        // The parameter countView hides the field of the same name; the passed view is the one
        // styled.
        PackPropGiftBatchSendButton.this.setPropGiftNumSpinnerBackgound(countView);
    }

    /**
     * 设置数量控件背景
     */
    private void setPropGiftNumSpinnerBackgound(View view) {
        float round_corner_rediu = SystemUtils.dpToPx(15.0F);
        int bg_color = PriribexThemeHelper.getBackgroundColor(view.getContext());
        int transparent_bg = 0;
        GradientDrawable gradientDrawable = new GradientDrawable();
        // A color of 0 is fully transparent ARGB, so this view shows only the themed stroke
        // outline.
        gradientDrawable.setColor(transparent_bg);
        gradientDrawable.setStroke(SystemUtils.dpToPx(2.0F), bg_color);
        // GradientDrawable radii run in x,y pairs for top-left, top-right, bottom-right,
        // bottom-left. Only the left corners are rounded here, matching the send button's rounded
        // right corners.
        gradientDrawable.setCornerRadii(new float[]{round_corner_rediu, round_corner_rediu, 0, 0, 0, 0, round_corner_rediu, round_corner_rediu});

        ViewStyles.setBackgroundCompat(view, gradientDrawable);
    }

    /**
     * 设置背包礼物发送按钮背景
     */
    private void setPropGiftSendBtnBackground(View view) {
        float round_corner_rediu = SystemUtils.dpToPx(15.0F);
        int bg_color = PriribexThemeHelper.getBackgroundColor(view.getContext());

        GradientDrawable gradientDrawable = new GradientDrawable();
        // Filled solid with the same theme color as the count view's stroke, so the two halves
        // read as one control.
        gradientDrawable.setColor(bg_color);
        gradientDrawable.setCornerRadii(new float[]{0, 0, round_corner_rediu, round_corner_rediu, round_corner_rediu, round_corner_rediu, 0, 0});

        ViewStyles.setBackgroundCompat(view, gradientDrawable);
    }
}
