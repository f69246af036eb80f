/*
 * Adds dialog and login handling to the fee delegate. It holds the fee dialogs, listens for local
 * login and purchase broadcasts, and closes dialogs in response. onCreate registers the receiver,
 * and onDestroy unregisters it, cancels the controller and dismisses any showing dialog, so the
 * two calls must pair. A login success marks the user logged in. It then either resumes a
 * selection download or, for a user type that is not valid, closes a dialog and schedules a new
 * fee check. A package, VIP or purchase change closes the first showing dialog.
 */
package fee.ui.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zaltatro.common.widget.musicselect.MusicSelectDialog;
import com.zaltatro.page.framework.KGFragmentActivity;

import app.broadcast.BroadcastHelper;
import app.dialog.message.MessageDialog;
import app.env.CommonEnvManager;
import app.fee.FeeLog;
import fee.task.FeeTask;
import app.util.LogUtils;
import app.download.quality.QualityPolicy;
import app.norratia.download.DefaultFeeDialog;
import app.norratia.download.MultiDownloadDialog;
import app.norratia.download.NorraTiaDownloadDialog;
import app.norratia.download.QualityDialog;
import kugou.musicfee.dialog.ListenTrialDialog;
import kugou.musicfee.dialog.PkgDownloadDialog;

import java.lang.ref.WeakReference;

public abstract class DialogFeeDelegate extends CommDelegateFeeTask {
    /**
     * Set by registerLoginReceiver; onDestroy checks it for null before unregistering.
     */
    public BroadcastReceiver loginReceiver;
    public MessageDialog loadingDialog;
    /**
     * The dialog fields stay null until assigned, and every dismiss path skips dialogs that are
     * null or not showing.
     */
    public MusicSelectDialog musicSelectDialog;
    public QualityDialog qualityDialog;
    public DefaultFeeDialog feeDialog;
    public NorraTiaDownloadDialog confirmDialog;
    public MessageDialog tipDialog;
    public MultiDownloadDialog buyDialog;
    public PkgDownloadDialog downloadDialog;
    public ListenTrialDialog alertDialog;
    public String pendingTag = null;
    public boolean mIsFreeGoods = false;
    public boolean mIsPackageBought = false;
    public boolean loginPending = false;
    /**
     * Set to true by onLoginSuccess. It decides whether a showing quality dialog closes
     * unconditionally or only for an allowed quality.
     */
    public boolean userLoggedIn = false;
    /**
     * Stored by setFeeType and returned by getFeeType; it is 0 until set.
     */
    public int mResourceType = 0;
    public int currentItemIndex = -1;

    public DialogFeeDelegate(FeeTask feeTask) {
        super(feeTask);
    }

    @Override
    public boolean isFeeBlocking() {
        return false;
    }

    @Override
    public boolean isFeeDismissible() {
        return false;
    }

    @Override
    public void onProgressChanged(float f) {
    }

    /**
     * Registers a new local receiver for the login, logout, VIP, package and purchase actions, and
     * keeps it in loginReceiver so onDestroy can unregister it.
     */
    public final void registerLoginReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltatro.dj.user_login_success");
        intentFilter.addAction("com.zaltatro.dj.user_logout");
        intentFilter.addAction("com.zaltatro.dj.action.vip_state_change");
        intentFilter.addAction("com.zaltatro.dj.action.music_package_state_change");
        intentFilter.addAction("com.zaltatro.dj.action.buy_music_success");
        // The receiver holds the activity weakly but the delegate strongly.
        this.loginReceiver = new LoginReceiver(this.activity, this);
        BroadcastHelper.registerLocalReceiver(this.loginReceiver, intentFilter);
    }

    @Override
    public void setFeeType(int i) {
        this.mResourceType = i;
    }

    @Override
    public int getFeeType() {
        return this.mResourceType;
    }

    @Override
    public void onCreate() {
        // The base onCreate only logs; registration follows it.
        super.onCreate();
        registerLoginReceiver();
        // userLoggedIn is cleared only when already logged in; otherwise it keeps its current value.
        this.pendingTag = null;
        if (CommonEnvManager.isLoggedIn()) {
            this.userLoggedIn = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the controller first, then unregisters the receiver, then closes each dialog
        // that is showing.
        getFeeController().onCancel();
        if (this.loginReceiver != null) {
            BroadcastHelper.unregisterReceiver(this.loginReceiver);
        }
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        if (this.musicSelectDialog != null && this.musicSelectDialog.isShowing()) {
            this.musicSelectDialog.dismissIfShowing();
        }
        if (this.qualityDialog != null && this.qualityDialog.isShowing()) {
            this.qualityDialog.dismiss();
        }
        if (this.confirmDialog != null && this.confirmDialog.isShowing()) {
            this.confirmDialog.dismiss();
        }
        dismissDialogIfShowing(this.feeDialog);
        if (this.buyDialog != null && this.buyDialog.isShowing()) {
            this.buyDialog.dismiss();
        }
        if (this.downloadDialog != null && this.downloadDialog.isShowing()) {
            this.downloadDialog.dismiss();
        }
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }
    }

    public final void dismissDialogIfShowing(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // Dismisses only the first dialog found showing.
    public void onFeeActionBroadcast(Context context, Intent intent) {
        // The order of the checks sets the priority: loading, selection, confirm, fee, buy,
        // quality, download, then alert.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        } else if (this.musicSelectDialog != null && this.musicSelectDialog.isShowing()) {
            this.musicSelectDialog.dismissIfShowing();
        } else if (this.confirmDialog != null && this.confirmDialog.isShowing()) {
            this.confirmDialog.dismiss();
        } else if (this.feeDialog != null && this.feeDialog.isShowing()) {
            this.feeDialog.dismiss();
        } else if (this.buyDialog != null && this.buyDialog.isShowing()) {
            this.buyDialog.dismiss();
        } else if (this.qualityDialog != null && this.qualityDialog.isShowing()) {
            // For a user not marked logged in, the quality dialog closes at once. For a logged-in
            // user it closes only if the chosen quality passes the listen policy (when the fee
            // source's name is exactly Listen) or the download policy (otherwise), and it stays
            // open if the check fails.
            if (this.userLoggedIn) {
                int quality = this.qualityDialog.getQuality();
                if (getFeeSource().getName().equals("Listen")) {
                    if (QualityPolicy.isListenAllowed(quality)) {
                        this.qualityDialog.dismiss();
                    }
                } else if (QualityPolicy.isDownloadAllowed(quality)) {
                    this.qualityDialog.dismiss();
                }
            } else {
                this.qualityDialog.dismiss();
            }
        } else if (this.downloadDialog != null && this.downloadDialog.isShowing()) {
            this.downloadDialog.dismiss();
        } else if (this.buyDialog != null && this.buyDialog.isShowing()) {
            this.buyDialog.dismiss();
        } else if (this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }
    }

    /**
     * Ignores every broadcast once the activity has been collected or is finishing. Otherwise it
     * sends login success to onLoginSuccess, and the package, VIP and purchase actions to
     * onFeeActionBroadcast.
     */
    public static class LoginReceiver extends BroadcastReceiver {
        public WeakReference<KGFragmentActivity> mActivity;
        public DialogFeeDelegate mDelegate;

        public LoginReceiver(KGFragmentActivity kGFragmentActivity, DialogFeeDelegate dialogFeeDelegate) {
            this.mActivity = new WeakReference(kGFragmentActivity);
            this.mDelegate = dialogFeeDelegate;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            KGFragmentActivity kGFragmentActivity = (KGFragmentActivity) this.mActivity.get();
            if (kGFragmentActivity != null && !kGFragmentActivity.isFinishing()) {
                String action = intent.getAction();
                if (LogUtils.DEBUG) {
                    FeeLog.logBoth(this.mDelegate.logTag, "onReceive:action=" + action);
                }
                if ("com.zaltatro.dj.user_login_success".equals(action)) {
                    this.mDelegate.onLoginSuccess(context, intent);
                }
                if ("com.zaltatro.dj.action.music_package_state_change".equals(action) || "com.zaltatro.dj.action.vip_state_change".equals(action) || "com.zaltatro.dj.action.buy_music_success".equals(action)) {
                    this.mDelegate.onFeeActionBroadcast(context, intent);
                }
            }
        }
    }

    /**
     * Marks the user logged in, then takes one of two paths. If the selection dialog is showing
     * and there are no type-9 pending resources, it resumes the selected download with true.
     * Otherwise, only when isValidUserType is false, it dismisses the first showing of the
     * loading, selection, download and alert dialogs and passes 800 to both scheduleFeeCheck and
     * scheduleRefresh. A valid user type gets only the flag.
     */
    public void onLoginSuccess(Context context, Intent intent) {
        if (LogUtils.DEBUG) {
            FeeLog.logBoth(this.logTag, "onReceiveLoginSucess");
        }
        this.userLoggedIn = true;
        if (this.musicSelectDialog != null && this.musicSelectDialog.isShowing() && getPendingFeeResources().size() == 0) {
            this.musicSelectDialog.downloadSelected(true);
        } else if (!CommonEnvManager.isValidUserType()) {
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            } else if (this.musicSelectDialog != null && this.musicSelectDialog.isShowing()) {
                this.musicSelectDialog.dismissIfShowing();
            } else if (this.downloadDialog != null && this.downloadDialog.isShowing()) {
                this.downloadDialog.dismiss();
            } else if (this.alertDialog != null && this.alertDialog.isShowing()) {
                this.alertDialog.dismiss();
            }
            scheduleFeeCheck(true, 800);
            this.taskProvider.scheduleRefresh(800);
        }
    }
}
