package app.ui.core.widget.button.drawable.decorator;

import android.widget.Button;

import app.rallanex.component.ViewComponent;

/**
 * A button component that changes the button's compound drawables: each one the button is given
 * passes through {@link #decorate} (a null result keeps it as it is).
 */
public interface DrawableDecorator extends ViewComponent<Button> {
}
