/*
 * Horizontal row showing a title, a value and an optional arrow, all read from XML attributes when
 * the row is built. It saves its children's view state nested in a Bundle under its own id.
 * Several rows inflated from the same layout, whose children share ids, therefore don't overwrite
 * each other's saved state.
 */
package com.zaltatro.dj.business.mine.userinfo;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.dj.R;
import com.zaltatro.uilib.widget.layout.linearlayout.KGUILinearLayout;

import app.util2.ValueUtils;

/**
 * 一个文字内容item(如我的年龄 12岁) 可设置是否显示带有箭头，文字内容，标题
 */

public class UserInfoTextItem extends KGUILinearLayout {
    public TextView titleView;
    public TextView valueView;
    public ImageView arrowView;

    public UserInfoTextItem(Context context) {
        this(context, null);
    }

    public UserInfoTextItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoTextItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.UserInfoTextItem);
        // Attributes are read by styleable index: index 1 toggles the arrow and defaults to shown,
        // index 2 is the title and index 0 is the value.
        boolean hasArrow = typedArray.getBoolean(1, true);
        String titleText = typedArray.getString(2);
        String valueText = typedArray.getString(0);
        // The values are copied out first, so the TypedArray can be recycled before inflation.
        typedArray.recycle();


		LayoutInflater.from(context).inflate(R.layout.user_item_text, this);
		titleView = findViewById(R.id.user_item_text_title);
		valueView = findViewById(R.id.user_item_text_value);
		arrowView = ((ImageView) findViewById(R.id.userInfoIcon));
		titleView.setText(ValueUtils.stringOrEmpty(titleText));
		valueView.setText(ValueUtils.stringOrEmpty(valueText));
		arrowView.setVisibility(hasArrow ? VISIBLE : GONE);
	}


    @Override
    public void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Children are restored only when this row's id maps to the Bundle written by
        // dispatchSaveInstanceState; otherwise they keep their current state.
        if (container != null) {
            final Parcelable state = container.get(getId());
            if (state instanceof Bundle) {
                super.dispatchRestoreInstanceState(((Bundle) state).getSparseParcelableArray("UserInfoTextItem"));
            }
        }
    }

    @Override
    public void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Children write into a private array rather than the shared container. That array is then
        // stored as a single entry keyed by this row's id.
        final SparseArray<Parcelable> self = new SparseArray<>();
        super.dispatchSaveInstanceState(self);

        final Bundle bundle = new Bundle();
        bundle.putSparseParcelableArray("UserInfoTextItem", self);

        container.put(getId(), bundle);
    }

    public String getContentText() {
        return valueView.getText().toString();
    }

    public TextView getValueShow() {
        return valueView;
    }

    public void setContentText(String text) {
        valueView.setText(text);
    }

    /**
     * Takes a color resource id and resolves it through resources; it does not take an ARGB value.
     */
    public void setTextViewColor(int color) {
        valueView.setTextColor(valueView.getContext().getResources().getColor(color));
    }
}
