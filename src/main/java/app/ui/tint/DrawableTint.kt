package app.ui.tint

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable

class DrawableTint {

    // Paints the given color over the drawable's content
    class DimColorFilter(color: Int) : PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)

    companion object TintHelper {
        // Dims the drawable with a translucent (40%) black overlay
        @JvmStatic
        fun applyDim(originDrawable: Drawable): Drawable {
            val filter = DimColorFilter(0x66000000)
            // The filter is set on the passed drawable itself, not a copy, and that same instance
            // is returned.
            originDrawable.colorFilter = filter
            return originDrawable
        }
    }

}
