/*
 * Lays out a settings-style row, with a title pinned left, an arrow pinned right, a value text
 * left of the arrow and a small image left of the value. The LEFT_OF rules depend on the ids set
 * on the arrow and the value text, so the right side forms a chain from the edge inward. The
 * background is a state selector of two stroked rounded drawables that differ only in fill color.
 */
package com.zaltatro.android.priribex.kuqunchat.guess.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.android.priribex.R;

import app.util.DisplayUtil;
import app.priribex.ui.style.ViewStyles;

public class PririBexGuessOptionView extends RelativeLayout {

    public ImageView smallImage;

    public PririBexGuessOptionView(Context context,
                                AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public TextView titleText;
    public TextView valueText;
    public ImageView arrowIcon;

    private void setupView(Context context) {
        titleText = new TextView(context);
        valueText = new TextView(context);
        arrowIcon = new ImageView(context);
        smallImage = new ImageView(context);

        titleText.setTextColor(Color.parseColor("#333333"));
        valueText.setTextColor(Color.parseColor("#333333"));

        titleText.setTextSize(15);
        valueText.setTextSize(15);

        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleLp.leftMargin = DisplayUtil.dpToPx(getContext(), 10.0f);
        titleLp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleText.setLayoutParams(titleLp);

        LayoutParams arrowLP = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        arrowLP.rightMargin = DisplayUtil.dpToPx(getContext(), 10.0f);
        arrowLP.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowIcon.setLayoutParams(arrowLP);
        // The value text's LEFT_OF rule resolves against this id.
        arrowIcon.setId(R.id.priribex_guess_song_option_right_arrow);
        arrowIcon.setScaleType(ImageView.ScaleType.CENTER);
        // The filter tints whatever image is later set on the arrow; no image is set here.
        arrowIcon.setColorFilter(Color.parseColor("#888888"));

        LayoutParams valueLP = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        valueLP.rightMargin = DisplayUtil.dpToPx(getContext(), 5.0f);
        valueLP.addRule(RelativeLayout.CENTER_VERTICAL);
        valueLP.addRule(RelativeLayout.LEFT_OF, R.id.priribex_guess_song_option_right_arrow);
        valueText.setLayoutParams(valueLP);
        // smallImage's LEFT_OF rule uses this id. RelativeLayout orders children by such rules, so
        // adding smallImage before valueText does not matter.
        valueText.setId(R.id.priribex_guess_song_option_right_text);

        LayoutParams valueLPSmallImage = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        valueLPSmallImage.rightMargin = DisplayUtil.dpToPx(getContext(), 5.0f);
        valueLPSmallImage.addRule(RelativeLayout.CENTER_VERTICAL);
        valueLPSmallImage.addRule(RelativeLayout.LEFT_OF, R.id.priribex_guess_song_option_right_text);
        smallImage.setLayoutParams(valueLPSmallImage);

        addView(titleText);
        addView(arrowIcon);
        addView(smallImage);
        addView(valueText);

        Drawable normalBg = ViewStyles.createStrokedColorDrawable(getContext(),
                "#ffffff", 10f, "#e4e4e4", 1f);
        Drawable pressBg = ViewStyles.createStrokedColorDrawable(getContext(),
                "#19ffffff", 10f, "#e4e4e4", 1f);
        setBackgroundDrawable(ViewStyles.createStateSelector(normalBg, pressBg));
    }

    /**
     * Returns the image so callers can set its content; it holds no image until they do.
     */
    public ImageView getImgSmall() {
        return smallImage;
    }
}
