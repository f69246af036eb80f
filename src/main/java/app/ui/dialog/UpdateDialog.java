/*
 * Offers an app update described by an UpdateInfo and starts its download through the UpdateApp
 * singleton. When forceUpdate is 1, the dialog cannot be cancelled. It also stays open after the
 * download starts and shows a wait message. Otherwise, cancel exits the update flow and confirming
 * closes the dialog. Auto-dismiss is off, so each handler decides whether to close.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.base.KGCommonApplication;
import com.studio.autoupdate.R;
import com.studio.autoupdate.UpdateApp;
import com.studio.autoupdate.UpdateInfo;

import app.dialog2.ExtendedOptionListener;
import app.dialog2.PopDialog;
import app.util.NetworkUtils;
import app.util.ToastUtils;
import app.util3.DensityUtil;

public class UpdateDialog extends PopDialog {
    public UpdateInfo updateInfo;
    public TextView messageView;

    public UpdateDialog(Context context, UpdateInfo updateInfo) {
        super(context);
        this.updateInfo = updateInfo;
        this.getTitleView().setText("发现新版本");
        this.getPositiveButton().setText("立即更新");
        this.getNegativeButton().setText("取消");
        // messageView is set only in createBodyView, so the body must already have been inflated
        // during super(context).
        messageView.setText(updateInfo.desc);
        // Forced mode changes the button layout and calls setCancelable(false), so the back key
        // cannot close the dialog.
        if (updateInfo.forceUpdate == 1) {
            this.setButtonMode(1);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.getPositiveButton().getLayoutParams();
            layoutParams.bottomMargin = DensityUtil.dipToPxDefault(23.0f);
            this.getHorizontalDivider().setVisibility(View.GONE);
            this.setCancelable(false);
        }
        this.setAutoDismiss(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public View createBodyView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentView = inflater.inflate(R.layout.dialog_pop_hint, null);
        messageView = contentView.findViewById(R.id.text);
        return contentView;
    }

    @Override
    public void onNegativeClick() {
        super.onNegativeClick();
        // In forced mode a negative click does nothing beyond the base handling, and the dialog
        // stays open.
        if (updateInfo.forceUpdate != 1) {
            UpdateApp.getInstance(KGCommonApplication.getContext()).exit();
            dismiss();
        }
    }

    @Override
    public void onPositiveClick() {
        super.onPositiveClick();
        // A download already running (state 4) is left to go on; after an error or a finished
        // download, a tap starts it again.
        if (UpdateApp.getInstance(KGCommonApplication.getContext()).mState == 4) {
            return;
        }
        // Any earlier download for this info is cancelled before the network check, so a tap while
        // offline also stops it.
        UpdateApp.getInstance(KGCommonApplication.getContext()).cancelDownload(updateInfo);
        if (!NetworkUtils.isConnected(getContext())) {
            ToastUtils.showShortRes(getContext(), R.string.net_err_try_again);
            return;
        }
        UpdateApp.getInstance(KGCommonApplication.getContext()).startDownload(updateInfo);
        if (updateInfo.forceUpdate == 1) {
            getPositiveButton().setText("下载更新，请稍候...");
        } else {
            dismiss();
        }
        setListener((ExtendedOptionListener) null);
    }

    @Override
    public int getBodyLayoutRes() {
        return R.layout.dialog_common_layout;
    }
}
