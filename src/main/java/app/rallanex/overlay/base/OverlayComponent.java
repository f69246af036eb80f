package app.rallanex.overlay.base;

import android.view.View;

import app.rallanex.component.BaseComponent;

/**
 * Base of the view components that draw over a view's content.
 */
public class OverlayComponent extends BaseComponent<View> {
}
