/*
 * Handles sign-out and the dialogs that lead to it. logout broadcasts a logout intent when in the
 * local process, stops push, clears stored user and VIP data, then resets telemetry. Both dialog
 * methods share one weak reference, so while any dialog it holds is showing, a new request of
 * either kind is dropped. The login-expired dialog cannot be cancelled and logs out from either
 * listener callback, while the exit dialog runs the caller's callback only from onDismissed.
 */
package app.util3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.dj.R;

import app.account.CommonSettingPrefs;
import app.broadcast.BroadcastHelper;
import app.callback.VoidCallback;
import app.core.TelemetrySdk;
import app.crypto.QuotaUtils;
import app.dialog.message.MessageDialog;
import app.dialog2.ExtendedOptionListener;
import app.dialog2.OptionItem;
import app.env.EnvStore;
import app.lib.music.business.push.PushManager;
import app.util.LogUtils;
import app.util2.ValueUtils;

import java.lang.ref.WeakReference;

public class UserSession2 {
    /**
     * Held weakly so the dialog can be collected; the last dialog shown by either method replaces
     * the previous one.
     */
    public static WeakReference<MessageDialog> dialogRef;

    public static void clearSession() {
        TelemetrySdk.resetVersion();
    }

    public static void clearUserData() {
        // Clears the in-memory session first, then the quota and each persisted login, VIP and
        // user-data setting, resetting it to false, zero or an empty string or removing it.
        UserSession.INSTANCE.logout();
        QuotaUtils.resetQuota();
        CommonSettingPrefs.getInstance().setLoveAutoLogin(false);
        CommonSettingPrefs.getInstance().setUserLoginSource(0);
        EnvStore.getInstance().setIntValue(39, 0);
        CommonSettingPrefs.getInstance().removeKey("dj_is_vip");
        CommonSettingPrefs.getInstance().removeKey("dj_vip_end_time");
        CommonSettingPrefs.getInstance().removeKey("localviptype");
        CommonSettingPrefs.getInstance().setMediaStoreLastVipRemainNum(0);
        CommonSettingPrefs.getInstance().setUserMusicType(0);
        CommonSettingPrefs.getInstance().putString("user_data_json", "");
        CommonSettingPrefs.getInstance().putString("vip_info_json", "");
    }

    public static void logout() {
        // Push is disconnected before any data is cleared, and telemetry is reset last.
        if (KGCommonApplication.isLocalProcess()) {
            BroadcastHelper.sendBroadcast2(new Intent("com.zaltatro.dj.user_logout"));
        }
        PushManager.getInstance().disconnectPush();
        clearUserData();
        clearSession();
    }

    public static void showLoginExpired(Context context) {
        showLoginExpired(context, (DialogInterface.OnDismissListener) null);
    }

    public static void showLoginExpired(Context context, DialogInterface.OnDismissListener dismissListener) {
        // Uses the default message and positive-button resources, with flag false.
        showLoginExpired(context, dismissListener, R.string.kg_token_invalid_tips, R.string.kg_token_invaild_dialog_position_hint, false);
    }

    public static void showLoginExpired(Context context, DialogInterface.OnDismissListener onDismissListener, int messageResId, int positiveTextResId, boolean flag) {
        // buttonMode -1 leaves the dialog's own button mode untouched.
        showLoginExpired(context, onDismissListener, messageResId, positiveTextResId, flag, -1);
    }

    public static void showLoginExpired(Context context, DialogInterface.OnDismissListener onDismissListener, int messageResId, int positiveTextResId, boolean flag, int buttonMode) {
        Dialog current = ValueUtils.getOrNull(dialogRef);
        // Any dialog still showing from either method blocks a new one; an empty reference or a
        // closed dialog lets this one through.
        if (current == null || !current.isShowing()) {
            MessageDialog dialog = new MessageDialog(context);
            dialog.setMessageRes(messageResId);
            dialog.setTitleVisible(false);
            // Neither outside touches nor back presses close it, so it closes only through its own
            // options or from code.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setPositiveTextRes(positiveTextResId);
            if (buttonMode >= 0) {
                dialog.setButtonMode(buttonMode);
            }
            dialog.setListener(new ExtendedOptionListener() {
                @Override
                public void onCancel() {
                    // Both callbacks log out; only onDismissed also opens the login screen, using
                    // the context given to showLoginExpired.
                    UserSession2.logout();
                    LogUtils.warn("token\u5931\u6548\u6216\u4e3a\u7a7a\u767b\u51fa");
                }

                @Override
                public void onDismissed() {
                    UserSession2.logout();
                    ActivityNavigator.INSTANCE.openLogin(context);
                    LogUtils.warn("token\u5931\u6548\u6216\u4e3a\u7a7a\u767b\u51fa");
                }

                @Override
                public void onOptionSelected(OptionItem optionItem) {
                }
            });
            if (onDismissListener != null) {
                dialog.setOnDismissListener(onDismissListener);
            }
            dialogRef = new WeakReference<>(dialog);
            dialog.show();
        }
    }

    public static void showExitDialog(Context context, final VoidCallback voidCallback) {
        final MessageDialog messageDialog;
        Dialog current = ValueUtils.getOrNull(dialogRef);
        // If another dialog is showing, nothing is shown and voidCallback is never called.
        if (current == null || !current.isShowing()) {
            messageDialog = new MessageDialog(context);
            messageDialog.setTitleVisible(true);
            messageDialog.setTitle(R.string.exit_account_title);
            messageDialog.setMessageRes(R.string.exit_account_tip);
            messageDialog.setPositiveText("退出");
            // Unlike the login-expired dialog, this one is not made non-cancelable, so a back
            // press can still close it; only outside touches are blocked.
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.setListener(new ExtendedOptionListener() {
                @Override
                public void onCancel() {
                    // Cancelling only closes the dialog and skips the caller's callback.
                    messageDialog.dismiss();
                }

                @Override
                public void onDismissed() {
                    messageDialog.dismiss();
                    // Closing through onDismissed runs the callback after the dismiss, when one
                    // was given.
                    VoidCallback callback = voidCallback;
                    if (callback != null) {
                        callback.call();
                    }
                }

                @Override
                public void onOptionSelected(OptionItem optionItem) {
                }
            });
            dialogRef = new WeakReference<>(messageDialog);
            messageDialog.show();
        }
    }
}
