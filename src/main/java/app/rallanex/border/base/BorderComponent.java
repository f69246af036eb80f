package app.rallanex.border.base;

import android.view.View;

import app.rallanex.component.BaseComponent;

/**
 * Base of the view components that draw a border around a view.
 */
public class BorderComponent extends BaseComponent<View> {
}
