/*
 * Static checks for the media picker: whether the configured type handlers accept an item, and
 * whether the platform level is below Android Q.
 */
package app.gallery.media;

import android.app.Activity;
import android.os.Build;

import app.picker.PickerOptions;
import gallery.select.MediaTypeHandler;

import com.zaltatro.android.gallery.data.MediaItem;

public class MediaChecks {

    /**
     * Stops at the first handler that rejects the item, lets that handler report through
     * onUnsupported, and returns false. With no handlers it returns true.
     */
    public static boolean canSelectItem(Activity activity, MediaItem item) {
        for (MediaTypeHandler displayer : PickerOptions.getInstance().getSelectedItems()) {
            if (!displayer.accepts(item)) {
                displayer.onUnsupported(activity, item);
                return false;
            }
        }
        return true;
    }

    public static boolean isBelowAndroidQ() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

}
