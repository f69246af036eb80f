/*
 * Shows KeyboardUtil's keyboard instead of the system one on a password field, and sets
 * FLAG_SECURE on the host window only while that field has focus. bindPasswordInputs must run
 * after the fragment's view exists, because it hands fragment.getView() to KeyboardUtil.
 * hideKeyboard and setSecureEnabled return without effect once the fragment has no activity.
 */
package app.ui.scroll;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.keyboard.EditTouchListener;
import app.keyboard.KeyboardUtil;
import app.util.LogUtils;

public class PasswordFieldHelper {
    public EditText passwordInput;
    public Fragment fragment;
    public KeyboardUtil keyboardHelper;

    public PasswordFieldHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public void bindPasswordInputs(EditText passwordInput, EditText phoneNumberInput) {
        this.passwordInput = passwordInput;
        keyboardHelper = new KeyboardUtil(fragment.getActivity(), (ViewGroup) fragment.getView(), null);
        // The phone field gets only the keyboard helper's touch handling; no focus logic is
        // attached to it.
        keyboardHelper.bindTouchListeners(new EditText[]{phoneNumberInput});
        this.passwordInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (LogUtils.toastEnabled) {
                LogUtils.info("app-login", "mPassword--hasFocus:" + hasFocus);
            }
            // Focus changes in a hidden fragment are ignored, leaving the keyboard and the secure
            // flag as they were.
            if (fragment.isHidden()) return;

            if (hasFocus) {
                // The system input method is closed before the custom keyboard is shown for this
                // field.
                hideKeyboard();
                if (keyboardHelper != null) {
                    keyboardHelper.showFor(this.passwordInput, 6, -1);
                }
                setSecureEnabled(true);
            } else {
                if (keyboardHelper != null) {
                    keyboardHelper.hideSoftInput();
                    keyboardHelper.dismiss();
                    keyboardHelper.close();
                }
                // Clearing FLAG_SECURE affects the whole activity window, not only this fragment.
                setSecureEnabled(false);
            }
        });
        this.passwordInput.setOnTouchListener(new EditTouchListener(keyboardHelper, 6, -1, null));
    }

    public void hideKeyboard() {
        final Activity activity = fragment.getActivity();
        if (activity == null) return;

        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            // Without a focused view there is no window token to pass, so nothing is hidden.
            manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void setSecureEnabled(boolean secureEnabled) {
        final Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (secureEnabled) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
