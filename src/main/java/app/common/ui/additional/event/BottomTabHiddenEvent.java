package app.common.ui.additional.event;

/**
 * Posted on the EventBus when the additional layout (player/menu panel) covers the screen, so the
 * bottom tab bar hides.
 */
public class BottomTabHiddenEvent {
}
