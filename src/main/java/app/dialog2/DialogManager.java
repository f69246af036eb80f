/*
 * Tracks registered dialogs through weak references in a singleton created on first use. It
 * notifies an optional DialogController on each register and unregister, and can list or dismiss
 * the dialogs that are still showing.
 */
package app.dialog2;

import android.app.Dialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Dialog管理类
 *
 */
public class DialogManager {

	public interface DialogController {
		abstract void show();
		abstract void dismiss();
	}

	/**
	 * References compare by identity, so unregister must pass the same WeakReference object that
	 * register added.
	 */
	private HashSet<WeakReference<Dialog>> dialogRefs = new HashSet<WeakReference<Dialog>>();
	public DialogController controller;

	private static DialogManager instance;

	public static DialogManager getInstance() {
		if (instance == null)
			instance = new DialogManager();
		return instance;
	}

	/**
	 * 注册Dialog
	 * @param dialog Dialog弱引用
	 */
	public void register(WeakReference<Dialog> dialog) {
		dialogRefs.add(dialog);

		// The controller is notified even when the reference was already in the set.
		if (controller != null)
			controller.show();
	}

	/**
	 * 注销Dialog
	 * @param dialog Dialog弱引用
	 */
	public void unregister(WeakReference<Dialog> dialog) {
		dialogRefs.remove(dialog);
		if (controller != null)
			controller.dismiss();
	}

	public final List<Dialog> getShowingDialogs() {
		// Returns null when the set is empty but an empty list when entries exist and none is
		// showing; cleared references are skipped.
		if (dialogRefs.size() == 0)
			return null;
		List<Dialog> showingDlgs = new ArrayList<Dialog>();
		for (WeakReference<Dialog> ref : dialogRefs) {
			if (null == ref) {
				continue;
			}
			Dialog dialog = ref.get();
			if (null != dialog && dialog.isShowing()) {
				showingDlgs.add(dialog);
			}
		}
		return showingDlgs;
	}

	public final void dismissAll() {
		List<Dialog> showingDlgs = getShowingDialogs();
		if (showingDlgs == null) {
			return;
		}
		for (Dialog dialog : showingDlgs) {
			dialog.dismiss();
		}
		// Cleared after dismissing, which also drops entries for dialogs that were not showing.
		dialogRefs.clear();
	}
}
