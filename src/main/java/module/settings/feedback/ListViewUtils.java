package module.settings.feedback;

import android.view.View;
import android.widget.ListView;

public class ListViewUtils {

    /**
     * Re-applies the first visible row and its pixel offset so the list stays put after a data
     * change. A null list is ignored; with no rows the offset is 0.
     */
    public static void retainScrollPosition(ListView listView) {
        if (listView != null) {
            View view = listView.getChildAt(0);
            int i = view != null ? view.getTop() : 0;
            int firstPosition = listView.getFirstVisiblePosition();
            listView.setSelectionFromTop(firstPosition, i);
        }
    }

}
