/*
 * Resolves a color resource to its value, using the application context when the caller passes no
 * context or null.
 */
package app.util3;

import android.content.Context;

import com.zaltatro.common.base.KGCommonApplication;

public class ColorUtil {
    public static int getColor(int i) {
        return getColor(null, i);
    }

    public static int getColor(Context context, int i) {
        if (context == null) {
            context = KGCommonApplication.getContext();
        }
        return context.getResources().getColor(i);
    }
}
