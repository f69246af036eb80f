/*
 * Shows a short-duration toast with the given text, from an activity.
 */
package app.gallery.media;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

}
