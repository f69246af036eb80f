package core.base.dj.ui.view;

import android.view.View;

/**
 * View helpers of the local-music page.
 */
public class ViewUtils {

    /** VISIBLE or GONE; a null view is ignored. */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
