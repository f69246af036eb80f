/*
 * Wraps a root View and finds its children by id, caching each lookup as a weak reference so
 * repeated lookups skip findViewById. The visibility, text and click-listener setters all go
 * through findView and do nothing when no view is found. setView swaps the root and empties the
 * cache.
 */
package app.image.effects;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class ViewDelegate  {
	public View	mView = (View)null;
	public final SparseArray<WeakReference<View>> viewCache;
	
	public ViewDelegate () {
		viewCache = new SparseArray();
	}
	
	/**
	 * 设置view
	 *
	 * @param view View
	 */
	public void setView(View view) {
		mView = view;
		// Cached entries refer to children of the previous root, so they must be dropped.
		viewCache.clear();
	}
	
	/**
	 * 获取view
	 *
	 * @return View
	 */
	public View getView() {
		return mView;
	}

    @Override
    public String toString() {
        return "CommonViewDelegate{" +
                "clz=" + getClass().getName() +
                ", mView=" + mView +
                "} -- " + super.toString();
    }

    public <T extends View> T findView(int id) {
		// Without a root every lookup is null, which turns all setters into no-ops.
		if (mView == null)
			return (T)null;
		View view = null;
		WeakReference<View> ref = viewCache.get(id);
		// A reference whose view was collected, or a cached miss, falls through to a fresh lookup
		// that overwrites the entry.
		if (ref != null) {
			view = ref.get();
			if (view != null)
				return (T)view;
		}
		view = mView.findViewById(id);
		viewCache.put(id, new WeakReference(view));
		return (T)view;
	}
	
	public Context getContext() {
		if (mView != null)
			return mView.getContext();
		return null;
	}
	
	public void setVisible(int id, boolean visible){
		// false maps to GONE rather than INVISIBLE, so the view gives up its layout space.
		setVisibilityCode(id, visible ? View.VISIBLE : View.GONE);
	}
	
	public void setVisibilityCode(int id, int visibility) {
		View view = findView(id);
		if (view != null) {
			view.setVisibility(visibility);
		} 
	}
	
	public void setText(int id, CharSequence text) {
		View view = null;

		// Null or empty text is replaced by an empty string before it is set.
		if (text == null || text.length() <= 0) {
			text = "";
		}
		view = findView(id);
		if (view != null) {
			 ((TextView)view).setText(text);
		}
	}
	
	public void setOnClickListener(int id, View.OnClickListener listener) {
		View view = findView(id);
		if (view != null) {
			view.setOnClickListener(listener);
		} 
	}
	
}
