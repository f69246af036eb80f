package app.core.common.swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.zaltatro.common.swipeback.SwipeBackLayout;

/**
 * Gives an activity a {@link SwipeBackLayout}: {@link #init()} in onCreate makes the window
 * see-through (the screen below shows while the page is dragged away) and builds the layout,
 * {@link #attachToActivity()} in onPostCreate moves the content into it.
 */
public class SwipeBackHelper {

    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackground(null);
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    public void attachToActivity() {
        swipeBackLayout.attachToActivity(activity);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return swipeBackLayout != null ? (T) swipeBackLayout.findViewById(id) : null;
    }
}
