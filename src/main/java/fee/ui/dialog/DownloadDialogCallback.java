/*
 * Handles the buttons of the package download dialog built by DownloadDialogTask, sending each
 * press to the FeeDialogController held by that task. The task supplies the controller and fee
 * type. purchaseType, chosen by the task, picks the path a buy press takes, and funnel carries the
 * hash, source id and collection id for the report calls. A buy press while logged out stores a
 * page type on the dialog before opening the fee page, so that DownloadDialogTask can replay the
 * same path after login.
 */
package fee.ui.dialog;

import com.zaltatro.common.R;

import app.util.ToastUtils;
import app.download.fee.ChargeHelper;
import app.download.fee.EventPoster;
import app.funnel.FunnelEntity;
import kugou.musicfee.dialog.PkgDownloadDialog;
import app.env.CommonEnvManager;
import app.support.ConnectivityUtil;

public class DownloadDialogCallback implements PkgDownloadDialog.PkgDownloadListener {
    public final DownloadDialogTask task;
    public final int purchaseType;
    public final FunnelEntity funnel;

    public DownloadDialogCallback(DownloadDialogTask task, int purchaseType, FunnelEntity funnel) {
        this.task = task;
        this.purchaseType = purchaseType;
        this.funnel = funnel;
    }

    @Override
    public void onPkgBuy() {
        // Logged out: purchaseType is stored as the page type, which DownloadDialogTask.run reads
        // after login to replay this same branch; the controller is then destroyed.
        if (!(CommonEnvManager.isLoggedIn())) {
            task.controller.downloadDialog.setPageType(purchaseType);
            task.controller.goToFeePage("付费");
            task.controller.onDestroy();
        } else {
            // Purchase types 3, 5 and 4 go straight to their paths. Every other value the task
            // sets (1 and 2) falls through to the network and fee-type checks below.
            if (purchaseType == 3)
                task.controller.reportPayEvent(funnel.getHashValue(), funnel.getSourceId(), funnel.getGlobalCollectionId());
            else if (purchaseType == 5) {
                task.controller.startFeeForFirstItem(0, ChargeHelper.getInstance().isChargeableType(task.type));
            } else if (purchaseType == 4)
                task.controller.startPurchaseMode(false, ChargeHelper.getInstance().isChargeableType(task.type));
            else if (ConnectivityUtil.isNetworkAllowed()) {
                task.controller.reportListenEvent(funnel.getHashValue(), funnel.getSourceId(), funnel.getGlobalCollectionId());
            } else if (task.type == 15 || task.type == 16) {
                ToastUtils.showShortRes(task.controller.getActivity(), R.string.fee_not_support_tip_for_roam);
                task.controller.finish();
                return;
            } else {
                task.controller.reportListenEvent(funnel.getHashValue(), funnel.getSourceId(), funnel.getGlobalCollectionId());
            }
        }
    }

    @Override
    public void onClose() {
        task.controller.onDestroy();
    }

    @Override
    public void onLosslessDetail() {
        EventPoster.postActivityMessage(task.controller.getActivity(), funnel.getHashValue(), funnel.getSourceId(), funnel.getGlobalCollectionId());
    }

    @Override
    public void onCoinBuy() {
        if (!(CommonEnvManager.isLoggedIn())) {
            // Page type 5 matches the purchaseType 5 branch of onPkgBuy, so the first-item fee
            // start is replayed after login. Unlike onPkgBuy, the controller is not destroyed
            // here.
            task.controller.downloadDialog.setPageType(5);
            task.controller.goToFeePage("付费");
        } else {
            // Unlike onPkgBuy, which passes 0, this passes the funnel's source id as the first
            // argument.
            task.controller.startFeeForFirstItem(funnel.getSourceId(), ChargeHelper.getInstance().isChargeableType(task.type));
        }
    }

    @Override
    public void onListen() {
        task.controller.startListenFlow(task.goods);
    }
}
