/*
 * Builds a single-line, centred, end-ellipsized button whose background, text colour and size come
 * from an AbsButtonState that StateFactory picks from the style, size, disableStyle, withSkin and
 * width fields. Every constructor runs applyAttributes, which reads those fields from XML and
 * creates the state; setSize and setStyle rebuild it with the current values. When
 * compound-drawable skinning is on, setCompoundDrawables keeps the untinted drawables and tints
 * them with a skin colour looked up by resource name.
 */
package com.zaltatro.common.widget.button;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.zaltatro.common.R;

import app.ui.drawable.SelectorDrawable;
import app.core.common.skin.manager.SkinManager;

public class KGCommonButton extends Button {
    public AbsButtonState buttonState;
    public int style = 7;//样式
    public int size = 5;//尺寸
    public int disableStyle = 0;
    public boolean withSkin = true;
    public boolean drawableSkin = true;

    public KGCommonButton(Context context) {
        super(context);
        applyAttributes(null);
    }

    public KGCommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public KGCommonButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    @SuppressLint("NewApi")
    public KGCommonButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        applyAttributes(attrs);
    }


    /**
     * With null attrs, as from the one-argument constructor, the field defaults stay: style 7,
     * size 5, disableStyle 0, withSkin true and width -1. StateFactory has no case for 7, so that
     * default yields a null state, and each use of buttonState here checks for null.
     */
    public final void applyAttributes(AttributeSet attrs) {

        setSingleLine();
        setGravity(Gravity.CENTER);
        setEllipsize(TextUtils.TruncateAt.END);
        if (attrs != null) {
            TypedArray ta = getResources().obtainAttributes(attrs, R.styleable.KGCommonButton);
            style = ta.getInt(R.styleable.KGCommonButton_kgCommonButtonStyle, 7);
            size = ta.getInt(R.styleable.KGCommonButton_kgCommonButtonSize, 5);
            disableStyle = ta.getInt(R.styleable.KGCommonButton_kgCommonButtonDisableStyle, 0);
            withSkin = ta.getBoolean(R.styleable.KGCommonButton_kgCommonButtonWithSkin, true);
            width = ta.getInt(R.styleable.KGCommonButton_kgCommonButtonWidth, -1);
            drawableSkin = ta.getBoolean(R.styleable.KGCommonButton_kgCommonButtonDrawableSkin, false);
            // The colour is kept both as an id and as its entry name, because SkinManager is asked
            // for colours by name with the id as second argument; if the id has no entry name, the
            // name stays null and tinting stays off.
            if (drawableSkin) {
                drawableColorRes = ta.getResourceId(R.styleable.KGCommonButton_kgCommonButtonDrawableColor, R.color.skin_common_widget);
                try {
                    drawableColorName = getResources().getResourceEntryName(drawableColorRes);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Recycled only after every attribute has been read; the TypedArray must not be
            // touched after this.
            ta.recycle();
        }
        // Built after the attribute block so the factory sees the XML values.
        buttonState = StateFactory.create(this, style, size, disableStyle, withSkin, width);
        if (buttonState != null) {
            buttonState.applyBackground((View) this);
            buttonState.setView(this);
            buttonState.applyBackground(this);
        }
    }

    /**
     * Lets the state override the size after the normal measure; a null array keeps what Button
     * measured, otherwise index 0 is the width and index 1 the height.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(buttonState != null){
            int[] measuredSize = buttonState.getButtonSize(getMeasuredWidth(), getMeasuredHeight());
            if(measuredSize != null){
                setMeasuredDimension(measuredSize[0], measuredSize[1]);
            }
        }
    }

    /**
     * Replaces the state without going through StateFactory, so the style and size fields are not
     * changed to match it.
     */
    public void setButtonState(AbsButtonState absButtonState) {
        this.buttonState = absButtonState;
        if (buttonState != null) {
            buttonState.applyBackground((View) this);
            buttonState.setView(this);
            buttonState.applyBackground(this);
        }
    }

    public Drawable[] compoundDrawables;
    public int drawableColorRes = -1;
    public String drawableColorName = null;

    /**
     * Tinting runs only when withSkin, drawableSkin and a non-empty colour name all hold;
     * otherwise the drawables pass straight through. For example, XML that omits
     * kgCommonButtonDrawableSkin reads drawableSkin as false, so nothing is tinted.
     */
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (withSkin && drawableSkin && !TextUtils.isEmpty(drawableColorName)) {
            if (compoundDrawables == null) {
                compoundDrawables = new Drawable[4];
            }
            int color = SkinManager.getInstance().getColor(drawableColorName, drawableColorRes);
            AbsButtonState.buildTextColorList(color);
            // A SelectorDrawable is not stored, so the drawable already stored for this side is
            // tinted instead; a null argument clears the slot. Top, right and bottom follow the
            // same rule in slots 1 to 3.
            if (left != null) {
                if(!(left instanceof SelectorDrawable)){
                    compoundDrawables[0] = left;
                }
                left = AbsButtonState.tintDrawable(compoundDrawables[0], color);
            } else {
                compoundDrawables[0] = null;
            }

            if (top != null) {
                if(!(top instanceof SelectorDrawable)){
                    compoundDrawables[1] = top;
                }
                top = AbsButtonState.tintDrawable(compoundDrawables[1], color);
            } else {
                compoundDrawables[1] = null;
            }

            if (right != null) {
                if(!(right instanceof SelectorDrawable)){
                    compoundDrawables[2] = right;
                }
                right = AbsButtonState.tintDrawable(compoundDrawables[2], color);
            } else {
                compoundDrawables[2] = null;
            }

            if (bottom != null) {
                if(!(bottom instanceof SelectorDrawable)){
                    compoundDrawables[3] = bottom;
                }
                bottom = AbsButtonState.tintDrawable(compoundDrawables[3], color);
            } else {
                compoundDrawables[3] = null;
            }
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * Re-creates the state with the current style, disableStyle, withSkin and width, then redraws;
     * setStyle below does the same for a new style.
     */
    public void setSize(int size) {
        this.size = size;
        buttonState = StateFactory.create(this, style, size, disableStyle, withSkin, width);
        if (buttonState != null) {
            buttonState.applyBackground((View) this);
            buttonState.setView(this);
            buttonState.applyBackground(this);
        }
        invalidate();
    }

    public void setStyle(int style) {
        this.style = style;
        buttonState = StateFactory.create(this, style, size, disableStyle, withSkin, width);
        if (buttonState != null) {
            buttonState.applyBackground((View) this);
            buttonState.setView(this);
            buttonState.applyBackground(this);
        }
        invalidate();
    }

    /**
     * Passed to StateFactory as its width argument; -1 unless kgCommonButtonWidth sets it.
     */
    public int width = -1;

}
