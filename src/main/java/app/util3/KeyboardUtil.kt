/*
 * Hides or shows the soft keyboard through the InputMethodManager taken from a view's context. The
 * Activity variants pass the window's focused view to the view variants. Each method returns
 * quietly when the activity, window or view is null.
 */
package app.util3

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtil {
    /**
     * 清除焦点并隐藏软键盘
     */
    fun clearFocusAndHide(activity: Activity?) {
        if (activity == null) return
        activity.window?.let { win ->
            clearFocusAndHideView(win.currentFocus)
        }
    }

    fun clearFocusAndHideView(view: View?) {
        if (view != null) {
            view.clearFocus()
            // The view's window token tells the input method which window's keyboard to close.
            getInputMethodManager(view)?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * 隐藏键盘
     */
    fun hideKeyboard(view: View?) {
        view?.let {
            getInputMethodManager(it)?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * 显示键盘（自动聚焦）
     */
    fun showKeyboard(view: View?) {
        view?.let {
            getInputMethodManager(it)?.let { imm ->
                it.requestFocus()
                imm.showSoftInput(it, InputMethodManager.SHOW_FORCED)
            }
        }
    }

    fun getInputMethodManager(view: View?): InputMethodManager? {
        return view?.context?.let {
            it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
    }

    /**
     * 隐藏 Activity 当前焦点所在的键盘
     */
    fun hideKeyboardForActivity(activity: Activity?) {
        if (activity == null) return
        activity.window?.let { win ->
            hideKeyboard(win.currentFocus)
        }
    }
}
