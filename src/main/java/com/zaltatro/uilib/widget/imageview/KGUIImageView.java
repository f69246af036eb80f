package com.zaltatro.uilib.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.rallanex.component.ViewComponent;
import app.ui.core.widget.image.drawable.effect.DrawableComponent;
import app.ui.delegate.PressAlphaDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's image view. Corner, ratio, press and background settings come from the XML
 * attributes through the components of {@link KGBaseImageView}; it adds no image effects of its
 * own, so images are shown as set unless a component that works on images is looked up.
 */
public class KGUIImageView extends KGBaseImageView {

    public KGUIImageView(Context context) {
        this(context, null);
    }

    public KGUIImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KGUIImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public List<DrawableComponent> create(TypedArray a) {
        return new ArrayList<>();
    }

    /**
     * The alpha of the normal (not pressed, not disabled) state, as the press-alpha component
     * exposes it; a view built without that component takes the alpha directly.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setNormalAlpha(float alpha) {
        ViewComponent component = helper == null ? null : helper.findChild((Class) PressAlphaDelegate.class);
        if (component instanceof PressAlphaDelegate) {
            ((PressAlphaDelegate) component).setNormalAlpha(alpha);
        } else {
            setAlpha(alpha);
        }
    }
}
