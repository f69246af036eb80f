/*
 * Switch that declares itself a component creator but supplies no components: create() returns
 * null and nothing else here calls it. Only the AttributeSet constructors exist, so it cannot be
 * built from a Context alone.
 */
package com.zaltatro.uilib.widget.button.switchbtn;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Switch;

import app.rallanex.component.ComponentCreator;
import app.rallanex.component.ViewComponent;

import java.util.List;

public class KGUISwitch extends Switch implements ComponentCreator {
    public KGUISwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KGUISwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public <T extends ViewComponent> List<T> create(TypedArray a) {
        return null;
    }
}
