/*
 * Returns fixed identifiers. getFragmentId passes the fragment's runtime class to getClassId, both
 * id methods return one constant for any input, and getViewKey returns 0.
 */
package ui.fragment.ids;

import android.support.v4.app.Fragment;
import android.view.View;

public class FragmentIds {

    public static int getFragmentId(Fragment fragment) {
        return getClassId(fragment.getClass());
    }

    public static int getClassId(Class klass) {
        return 528178838;
    }

    public static int getViewId(View view) {
        return 528178838;
    }

    public static long getViewKey(View view) {
        return 0L;
    }

}
