/*
 * Builds a rounded answer button for a guessing screen, with the answer text centered, a tick and
 * a cross icon stacked left of it, and a right-aligned row of head text plus a head layer.
 * setAnswerStatus picks one of four looks by swapping a cached background, the icon visibility and
 * the text color; setupView starts in status 1. setAnswerText loads new text, hides the head row
 * and zeroes any horizontal offset on the text and icons. onMeasure caps the text width so that
 * long answers end in an ellipsis.
 */
package com.zaltatro.android.priribex.kuqunchat.guess.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.widget.PririBexHeadLayerView;

import app.util.DisplayUtil;
import app.priribex.ui.style.ViewStyles;

public class PririBexAnswerButton extends RelativeLayout {

    public TextView answerText;
    public ImageView tickIcon;
    public ImageView crossIcon;
    public LinearLayout headContainer;
    public PririBexHeadLayerView headLayer;
    public TextView headText;

    public PririBexAnswerButton(Context context,
                             AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    private void setupView(Context context) {
        answerText = new TextView(context);
        tickIcon = new ImageView(context);
        crossIcon = new ImageView(context);

        answerText.setTextSize(14);
        answerText.setTextColor(Color.WHITE);
        // This id lets the icons' LEFT_OF rule place them beside the text.
        answerText.setId(R.id.priribex_guess_song_answer_button_text);
        LayoutParams answerLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        answerLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        answerLp.rightMargin = DisplayUtil.dpToPx(context, 15f);
        answerText.setLayoutParams(answerLp);

        int iconSize = DisplayUtil.dpToPx(context, 18f);
        // Tick and cross share this one LayoutParams object, so they occupy the same spot and a
        // margin change on one moves both; setAnswerStatus keeps at most one of them visible.
        LayoutParams answerIconLp = new LayoutParams(iconSize, iconSize);
        answerIconLp.addRule(RelativeLayout.CENTER_VERTICAL);
        answerIconLp.addRule(RelativeLayout.LEFT_OF, R.id.priribex_guess_song_answer_button_text);
        answerIconLp.rightMargin = DisplayUtil.dpToPx(getContext(), 5.0f);
        crossIcon.setLayoutParams(answerIconLp);
        tickIcon.setLayoutParams(answerIconLp);

        crossIcon.setImageResource(R.drawable.priribex_x_trans_icon);
        tickIcon.setImageResource(R.drawable.priribex_tick_trans_icon);

        crossIcon.setScaleType(ImageView.ScaleType.CENTER);
        tickIcon.setScaleType(ImageView.ScaleType.CENTER);

        answerText.setMaxLines(1);
        answerText.setEllipsize(TextUtils.TruncateAt.END);

        addView(answerText);
        addView(tickIcon);
        addView(crossIcon);

        initHeadLayer(context);

        // setAnswerStatus runs last because it sets the visibility of the icons created above.
        setAnswerStatus(ANSWER_BUTTON_STATUS_1);
    }

    public final void initHeadLayer(Context context) {
        headContainer = new LinearLayout(context);
        headLayer = new PririBexHeadLayerView(context);
        headText = new TextView(context);

        headLayer.configure(R.dimen.priribex_dimen_size_20, DisplayUtil.dpToPx(getContext(), 1.0f),
                Color.WHITE, DisplayUtil.dpToPx(getContext(), 5.0f));
        headContainer.setOrientation(LinearLayout.HORIZONTAL);
        headContainer.setGravity(Gravity.CENTER_VERTICAL);

        // Pinned to the right edge and centered vertically, so the head row's position does not
        // depend on the answer text.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DisplayUtil.dpToPx(context, 11f);
        lp.rightMargin = DisplayUtil.dpToPx(context, 10f);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        headContainer.setLayoutParams(lp);

        LinearLayout.LayoutParams headTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headTextParam.rightMargin = DisplayUtil.dpToPx(context, 5f);
        headText.setLayoutParams(headTextParam);
        headText.setTextColor(getContext().getResources().getColor(R.color.white_60alpha));
        headText.setTextSize(12);

        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headLayer.setLayoutParams(rlp);
        // headText is added first, so in the horizontal row it sits left of headLayer.
        headContainer.addView(headText);
        headContainer.addView(headLayer);

        addView(headContainer);
    }


    public static final int ANSWER_BUTTON_STATUS_1 = 1;
    public static final int ANSWER_BUTTON_STATUS_2 = 2;
    public static final int ANSWER_BUTTON_STATUS_3 = 3;
    public static final int ANSWER_BUTTON_STATUS_4 = 4;

    public Drawable statusDrawable1;
    public Drawable statusDrawable2;
    public Drawable statusDrawable3;
    public Drawable statusDrawable4;

    /**
     * Last value passed to setAnswerStatus, stored even when it matches none of the four
     * constants.
     */
    public int status;

    public int getBtnStatus() {
        return status;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The limit is set after super.onMeasure has already measured the text, so it governs
        // later passes. For a 300 px wide button where 34 dp is 68 px, the text is capped at 300 -
        // 136 = 164 px.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (null != answerText && getMeasuredWidth() > 0) {
            // 最大宽度为 父 RelativeLayout 宽度 - 两边距离
            answerText.setMaxWidth(getMeasuredWidth() - 2 * DisplayUtil.dpToPx(getContext(), 34.0f));
        }
    }

    public void setAnswerStatus(int status) {
        this.status = status;
        // Each status builds its rounded background once and reuses it. Statuses 1 and 2 hide both
        // icons, 3 shows the tick and 4 shows the cross; any other value changes nothing visible.
        if (status == ANSWER_BUTTON_STATUS_1) {
            if (statusDrawable1 == null) {
                statusDrawable1 = ViewStyles.createDpRoundedColorDrawable(getContext(),
                        "#33ffffff", 18f);
            }
            setBackgroundDrawable(statusDrawable1);
            crossIcon.setVisibility(View.INVISIBLE);
            tickIcon.setVisibility(View.INVISIBLE);
            answerText.setTextColor(Color.WHITE);

        } else if (status == ANSWER_BUTTON_STATUS_2) {
            if (statusDrawable2 == null) {
                statusDrawable2 = ViewStyles.createDpRoundedColorDrawable(getContext(),
                        "#CCffffff", 18f);
            }
            setBackgroundDrawable(statusDrawable2);
            crossIcon.setVisibility(View.INVISIBLE);
            tickIcon.setVisibility(View.INVISIBLE);
            answerText.setTextColor(Color.parseColor("#1a395e"));

        } else if (status == ANSWER_BUTTON_STATUS_3) {
            if (statusDrawable3 == null) {
                statusDrawable3 = ViewStyles.createDpRoundedColorDrawable(getContext(),
                        "#81d343", 18f);
            }
            setBackgroundDrawable(statusDrawable3);
            crossIcon.setVisibility(View.INVISIBLE);
            tickIcon.setVisibility(View.VISIBLE);
            answerText.setTextColor(Color.WHITE);

        } else if (status == ANSWER_BUTTON_STATUS_4) {
            if (statusDrawable4 == null) {
                statusDrawable4 = ViewStyles.createDpRoundedColorDrawable(getContext(),
                        "#e33361", 18f);
            }
            setBackgroundDrawable(statusDrawable4);
            crossIcon.setVisibility(View.VISIBLE);
            tickIcon.setVisibility(View.INVISIBLE);
            answerText.setTextColor(Color.WHITE);
        }
    }

    public void setAnswerText(String answerText) {
        // Null or empty text is ignored and leaves the button as it was.
        if (TextUtils.isEmpty(answerText)) return;

        // INVISIBLE rather than GONE keeps the head row's space in the layout.
        headContainer.setVisibility(INVISIBLE);
        headLayer.clearHeads();
        this.answerText.setText(answerText);
        this.answerText.setTranslationX(0);
        this.tickIcon.setTranslationX(0);
        this.crossIcon.setTranslationX(0);
    }
}
