package app.core.common.base.event;

/**
 * Posted on the EventBus when the gray (mourning) display mode is switched, so that open pages
 * redraw in or out of gray.
 */
public class GrayModeChangeEvent {
}
