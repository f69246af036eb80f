/*
 * Adds no behaviour to StateListDrawable; ColorFilterStateDrawable extends it.
 */
package app.ui.drawable;

import android.graphics.drawable.StateListDrawable;

public class SelectorDrawable extends StateListDrawable {
}
