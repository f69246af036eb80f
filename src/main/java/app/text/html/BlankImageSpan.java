/*
 * Transparent, baseline-aligned image span that reserves a given width in a line of text while
 * drawing nothing visible.
 */
package app.text.html;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class BlankImageSpan extends ImageSpan {
  public BlankImageSpan(int widthInPx) {
    super(new ColorDrawable(Color.TRANSPARENT), ImageSpan.ALIGN_BASELINE);
    Drawable b = getDrawable();
    // Height comes from the drawable's minimum height; only the width is chosen by the caller.
    b.setBounds(0, 0, widthInPx, b.getMinimumHeight());
  }
}
