package app.ui.core.widget.image.drawable.effect;

/**
 * Marks a view component that also works on an image view's content: such a component, once
 * looked up on a view, takes part in the view's image setters as a {@link DrawableComponent}.
 */
public interface DrawableCapable {
}
