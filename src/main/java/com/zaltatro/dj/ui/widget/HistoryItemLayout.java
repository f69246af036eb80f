/*
 * Builds one removable history tag from the item_history_tag layout. The text view shows the tag
 * string over a rounded dark fill. The delete button carries a Pair of this layout and the string
 * as its tag, so a click handler can read back both the row and its text.
 */
package com.zaltatro.dj.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Pair;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.dj.R;

import app.util.SystemUtils;

public class HistoryItemLayout extends RelativeLayout {
    public TextView textView;
    public ImageButton deleteBtn;

    public HistoryItemLayout(Context context, String text) {
        super(context);
        inflate(getContext(), R.layout.item_history_tag, this);
        textView = findViewById(R.id.history_tag_item_tv);
        deleteBtn = findViewById(R.id.history_tag_item_delete_btn);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setText(text);
        textView.setClickable(true);
        // Storing the string as the tag lets a click handler read it from the view without the
        // layout.
        textView.setTag(text);
        // The background is swapped through the helper so the padding from the layout survives the
        // change.
        setBackgroundPreservingPadding(textView, getStrokeRoundCornerStatedDrawable());

        deleteBtn.setTag(new Pair<>(this, text));
        deleteBtn.setContentDescription("删除");
        deleteBtn.setBackground(getDefaultStatedDrawable());
    }

    private Drawable getDefaultStatedDrawable() {
        GradientDrawable pressedRound = new GradientDrawable();
        // The 14 dp radius is converted to pixels, and an alpha of 38 out of 255 makes the shape
        // about 15% opaque.
        pressedRound.setCornerRadius(SystemUtils.dpToPxWithContext(getContext(), 14f));
        pressedRound.setAlpha(38);
        return pressedRound;
    }

    private Drawable getStrokeRoundCornerStatedDrawable() {
        GradientDrawable pressedRound = new GradientDrawable();
        // The stroke-size dimension is used only as the corner radius; no stroke is drawn.
        int strokeWidth = getResources().getDimensionPixelSize(R.dimen.search_text_stroke_size);
        pressedRound.setCornerRadius(strokeWidth);
        pressedRound.setColor(0);
        pressedRound.setColor(Color.parseColor("#21252D"));
        return pressedRound;
    }

    public final void setBackgroundPreservingPadding(View view, Drawable background) {
        // The padding is captured before the background change, because setting a background can
        // replace it with the drawable's own, and is then reapplied unchanged.
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        view.setBackgroundDrawable(background);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public ImageButton getDeleteBtn() {
        return deleteBtn;
    }

    public TextView getTextView() {
        return textView;
    }
}
