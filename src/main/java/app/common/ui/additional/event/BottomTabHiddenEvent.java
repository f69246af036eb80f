package app.common.ui.additional.event;

/**
 * Posted on the EventBus by AdditionalLayout once its animation has hidden the main bottom tab
 * bar.
 */
public class BottomTabHiddenEvent {
}
