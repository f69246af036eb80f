/*
 * Caches child-view lookups in a SparseArray kept as the parent view's tag, so repeated lookups of
 * one id skip findViewById; the tag must hold nothing else, or the cast fails.
 */
package app.util;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
	@SuppressWarnings("unchecked")
	public static <T extends View> T findCachedView(View view,int id){
        SparseArray<View> cachedView = (SparseArray<View>) view.getTag();
        if (cachedView == null) {
            cachedView = new SparseArray<View>();
            view.setTag(cachedView);
        }
        View result = cachedView.get(id);
        if (result == null) {
        	result = view.findViewById(id);
            cachedView.put(id, result);
        }
        return (T) result;
    }
}
