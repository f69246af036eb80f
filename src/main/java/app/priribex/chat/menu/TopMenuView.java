package app.priribex.chat.menu;

import app.transform.ActiveCheck;
import app.transform.DismissCallback;

/**
 * Top menu contract: height, expanded state, visibility, whether it takes touches, pages, animates
 * or may be dragged, plus dismiss and active checks.
 */
public interface TopMenuView extends DismissCallback, ActiveCheck {
    int getMenuHeight();
    boolean isExpanded();
    void setVisible(boolean visible);
    boolean isInteractive();
    boolean isPagingEnabled();
    boolean isAnimating();
    boolean isDragEnabled();
}
