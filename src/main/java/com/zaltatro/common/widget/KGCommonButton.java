/*
 * A single-line, centered, end-ellipsized Button whose background, size and text style come from
 * an AbsButtonState that StateFactory builds out of the style, size, disable-style, skin and width
 * settings. The state is built when the button is inflated and rebuilt whenever setSize or
 * setStyle changes one of those inputs. Each time, the state gets the same three calls in the same
 * order: background, view, then button style. While measuring, the state may replace the measured
 * size. Compound drawables set on the button are tinted with the current skin color when skinning
 * and drawable skinning are both on and a color name was resolved.
 */
package com.zaltatro.common.widget;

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
import com.zaltatro.common.widget.button.AbsButtonState;
import com.zaltatro.common.widget.button.StateFactory;

import app.ui.drawable.SelectorDrawable;
import app.core.common.skin.manager.SkinManager;

/**
 * 自定义普通Button
 */
public class KGCommonButton extends Button {
    /**
     * 按钮样式
     */
    public int style = 7;
    /**
     * 按钮大小
     */
    public int size = 5;
    /**
     * disable的样式
     */
    public int disableStyle = 0;
    /**
     * 按钮所有颜色 背景、字体、icon等 随皮肤改变而改变
     */
    public boolean withSkin = true;
    /**
     * KGCommonButtonDrawable 属性相关的写法 可以有一个开关，单独配置drawable是否跟随皮肤变化
     */
    public boolean drawableSkin = true;
    /**
     * drawable渲染使用的色值
     */
    public int drawableColor = -1;
    /**
     * 使用string对drawableColor 做二次封装，便于使用skinmanager接口获取颜色
     */
    public String drawableColorName = null;
    /**
     * 按钮宽度
     */
    public int width = -1;
    /**
     * 获取按钮样式
     */
    public AbsButtonState buttonState;

    public KGCommonButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    public KGCommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {
        setSingleLine();
        setGravity(Gravity.CENTER);
        setEllipsize(TextUtils.TruncateAt.END);
        if (attrs != null) {
            // Values absent from the XML fall back to the same defaults as the field initialisers,
            // except drawableSkin, which defaults to false here, so drawable tinting stays off
            // unless the attribute turns it on.
            TypedArray a = getResources().obtainAttributes(attrs, R.styleable.KGCommonButton);
            style = a.getInt(R.styleable.KGCommonButton_kgCommonButtonStyle, 7);
            size = a.getInt(R.styleable.KGCommonButton_kgCommonButtonSize, 5);
            disableStyle = a.getInt(R.styleable.KGCommonButton_kgCommonButtonDisableStyle, 0);
            withSkin = a.getBoolean(R.styleable.KGCommonButton_kgCommonButtonWithSkin, true);
            width = a.getInt(R.styleable.KGCommonButton_kgCommonButtonWidth, -1);
            drawableSkin = a.getBoolean(R.styleable.KGCommonButton_kgCommonButtonDrawableSkin, false);
            //默认的使用皮肤色值common_widget
            if (drawableSkin) {
                // drawableColor holds a color resource id here, not a color value. Its entry name
                // is what setCompoundDrawables later hands to SkinManager; if the lookup throws,
                // drawableColorName stays null and tinting is skipped.
                drawableColor = a.getResourceId(R.styleable.KGCommonButton_kgCommonButtonDrawableColor, R.color.skin_common_widget);
                try {
                    this.drawableColorName = getResources().getResourceEntryName(drawableColor);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
            a.recycle();
        }
        //根据属性创造对应的ButtonState 可以获取到按钮的背景、宽高、文字颜色等。
        buttonState = StateFactory.create(this, style, size, disableStyle, withSkin, width);
        if (buttonState != null) {
            buttonState.applyBackground((View) this);
            buttonState.setView(this);
            buttonState.applyButtonStyle(this);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The state's getButtonSize receives the size the Button measured for itself and may
        // return a replacement {width, height}; a null result keeps the measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (buttonState != null) {
            int[] size = buttonState.getButtonSize(getMeasuredWidth(), getMeasuredHeight());
            if (size != null)
                setMeasuredDimension(size[0], size[1]);
        }
    }

    /**
     * Installs the given state without going through StateFactory; a null is stored as is and
     * turns off the size override in onMeasure.
     */
    public void setButtonState(AbsButtonState buttonState) {
        this.buttonState = buttonState;
        if (buttonState != null) {
            buttonState.applyBackground((View) this);
            buttonState.setView(this);
            buttonState.applyButtonStyle(this);
        }
    }

    /**
     * Untinted originals for the left, top, right and bottom compound drawables, at indexes 0 to
     * 3; the array is created on the first tinted call.
     */
    public Drawable[] savedDrawables;

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top,
                                     Drawable right, Drawable bottom) {
        //对传入的Drawable按皮肤色值渲染
        if (withSkin && drawableSkin && !TextUtils.isEmpty(drawableColorName)) {
            // A SelectorDrawable passed in is not recorded, so the slot's previously saved
            // original is tinted again instead, while any other drawable replaces the saved one. A
            // null argument clears its slot and is passed on unchanged.
            if (savedDrawables == null) {
                savedDrawables = new Drawable[4];
            }
            // The color is looked up by name on every call, so setting the drawables again picks
            // up the skin that is current at that moment.
            int color = SkinManager.getInstance().getColorByName(drawableColorName, drawableColor);
            AbsButtonState.buildTextColorList(color);
            if (left != null) {
                if (!(left instanceof SelectorDrawable)) {
                    savedDrawables[0] = left;
                }
                left = AbsButtonState.tintDrawable(savedDrawables[0], color);
            } else {
                savedDrawables[0] = null;
            }
            if (top != null) {
                if (!(top instanceof SelectorDrawable)) {
                    savedDrawables[1] = top;
                }
                top = AbsButtonState.tintDrawable(savedDrawables[1], color);
            } else {
                savedDrawables[1] = null;
            }
            if (right != null) {
                if (!(right instanceof SelectorDrawable)) {
                    savedDrawables[2] = right;
                }
                right = AbsButtonState.tintDrawable(savedDrawables[2], color);
            } else {
                savedDrawables[2] = null;
            }
            if (bottom != null) {
                if (!(bottom instanceof SelectorDrawable)) {
                    savedDrawables[3] = bottom;
                }
                bottom = AbsButtonState.tintDrawable(savedDrawables[3], color);
            } else {
                savedDrawables[3] = null;
            }
        }
        // When tinting is off, the arguments reach the Button unchanged.
        super.setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * 外置改变按钮大小
     * @param size 按钮大小
     */
    public void setSize(int size) {
        this.size = size;
        // Rebuilds the whole state from the current style, disableStyle, withSkin and width plus
        // the new size, replacing any state set through setButtonState.
        buttonState = StateFactory.create(this, style, size, disableStyle, withSkin, width);
        if (buttonState != null) {
            buttonState.applyBackground((View) this);
            buttonState.setView(this);
            buttonState.applyButtonStyle(this);
        }
        invalidate();
    }

    /**
     * 外置改变按钮样式
     * @param style 按钮样式
     */
    public void setStyle(int style) {
        this.style = style;
        // Same rebuild as setSize, here with the new style and the current size.
        buttonState = StateFactory.create(this, style, size, disableStyle, withSkin, width);
        if (buttonState != null) {
            buttonState.applyBackground((View) this);
            buttonState.setView(this);
            buttonState.applyButtonStyle(this);
        }
        invalidate();
    }
}
