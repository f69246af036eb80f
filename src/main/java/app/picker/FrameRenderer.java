/*
 * Abstract hook that draws custom content into a supplied frame layout.
 */
package app.picker;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class FrameRenderer {

    public abstract void render(Context context, FrameLayout view);

}
