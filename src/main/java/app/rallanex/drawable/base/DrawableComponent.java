package app.rallanex.drawable.base;

import android.view.View;

import app.rallanex.component.BaseComponent;

/**
 * Base of the view components that paint a view's background drawable.
 */
public class DrawableComponent extends BaseComponent<View> {
}
