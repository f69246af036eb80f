/*
 * A settings row that inflates setting_text_item into itself. It fills the title, subtitle, right
 * text, icon and arrow from XML attributes and hides the optional parts that are absent. Child
 * view state is saved in a Bundle under this row's own id and read back the same way. This way,
 * several rows that share child ids do not overwrite each other's saved state.
 */
package com.zaltatro.dj.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.dj.R;
import com.zaltatro.uilib.widget.layout.constraintLayout.KGUIConstraintLayout;

import app.util2.ValueUtils;

public class SettingTextItem extends KGUIConstraintLayout {


    public TextView titleView;
    public TextView subTitleView;
    public TextView rightTextView;
    public ImageView arrowView;
    public ImageView iconView;

    public SettingTextItem(Context context) {
        this(context, null);
    }

    public SettingTextItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingTextItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }


    public final void initViews(Context context, AttributeSet attrs) {

        // Attributes are read by index: 0 icon, 1 right text, 2 subtitle, 3 title, 4 arrow
        // visibility.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SettingTextItem);

        String title = typedArray.getString(3);
        String subTitle = typedArray.getString(2);
        String rightText = typedArray.getString(1);
        Drawable icon = typedArray.getDrawable(0);
        // The arrow shows unless the attribute turns it off.
        boolean arrowVisible = typedArray.getBoolean(4, true);

        // Recycled before inflating, once every value has been copied out.
        typedArray.recycle();

        LayoutInflater.from(context).inflate(R.layout.setting_text_item, this);
        iconView = findViewById(R.id.icon);
        titleView = findViewById(R.id.title_view);
        subTitleView = findViewById(R.id.sub_title_view);
        rightTextView = findViewById(R.id.right_text);
        arrowView = findViewById(R.id.arrow_view);

        titleView.setText(ValueUtils.stringOrEmpty(title));
        subTitleView.setText(ValueUtils.stringOrEmpty(subTitle));
        rightTextView.setText(ValueUtils.stringOrEmpty(rightText));
        iconView.setImageDrawable(icon);

        // Visibility depends only on null here, so an empty string attribute stays visible, unlike
        // setRightText, which hides empty text.
        rightTextView.setVisibility(rightText != null ? View.VISIBLE : View.GONE);
        subTitleView.setVisibility(subTitle != null ? View.VISIBLE : View.GONE);
        iconView.setVisibility(icon != null ? View.VISIBLE : View.GONE);
        arrowView.setVisibility(arrowVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        if (container != null) {
            Parcelable oldState = container.get(this.getId());
            // Only a Bundle written by dispatchSaveInstanceState is restored; any other state
            // leaves the children as they are.
            if (oldState instanceof Bundle) {
                super.dispatchRestoreInstanceState
                    (((Bundle) oldState).getSparseParcelableArray("SettingTextItem"));
            }
        }

    }

    @Override
    public void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        SparseArray<Parcelable> childContainer = new SparseArray<>();
        // Children write into a private container, so their ids cannot clash with views outside
        // this row.
        super.dispatchSaveInstanceState(childContainer);
        //将子控件的状态包装到 Bundle 中，以本控件的 id 保存
        Bundle ss = new Bundle();
        ss.putSparseParcelableArray("SettingTextItem", childContainer);
        container.put(this.getId(), ss);
    }

    public String getRightText() {
        return rightTextView.getText().toString();
    }

    public TextView getRightTextShow() {
        return rightTextView;
    }

    public void setRightText(String text) {
        // Hidden for null or empty text.
        rightTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        rightTextView.setText(text);
    }

    public void setSubTitleText(String text) {
        // Null text leaves visibility unchanged, so this never hides the subtitle.
        if (text != null) {
            subTitleView.setVisibility(VISIBLE);
        }
        subTitleView.setText(text);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }
}
