/*
 * Builds and shows the package download dialog for one fee type and goods item, run as a task
 * posted by FeeDialogController.showFeeDialogAsync. If a dialog of the same style mode exists and
 * the user has just logged in, it first replays the purchase path recorded in that dialog's page
 * type. It then closes other dialogs and creates a fresh dialog with a FunnelEntity for reporting.
 * It picks the hint text, the buy button text and the callback's purchase type from the controller
 * hint, extra-song flag, pay block value, quality task, user type and loop mode. Finally it
 * attaches a DownloadDialogCallback and shows the dialog.
 */
package fee.ui.dialog;

import android.text.TextUtils;
import android.view.View;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.common.musicfees.mediastore.entity.HashOffset;

import app.util.ToastUtils;
import app.download.fee.ChargeHelper;
import app.download.fee.ChargeUtil;
import app.download.fee.PlayQualityTask;
import app.download.fee.PlayTask;
import app.download.quality.ExtraSongParser;
import app.env.CommonEnvManager;
import app.funnel.FunnelEntity;
import app.support.ConnectivityUtil;
import kugou.musicfee.dialog.PkgDownloadDialog;
import app.music.playback.FeeHolder;

public class DownloadDialogTask implements Runnable {
    public final FeeDialogController controller;
    public final int type;
    public final Goods goods;

    public DownloadDialogTask(FeeDialogController ctlr, int type, Goods goods) {
        this.controller = ctlr;
        this.type = type;
        this.goods = goods;
    }

    @Override
    public void run() {
        // Nothing happens while a download dialog is already on screen, so repeated posts never
        // stack dialogs.
        if ((controller.downloadDialog != null) && (controller.downloadDialog.isShowing())) {
        } else {

            int oldPageType = -1;
            // The replay runs only when the previous dialog was built for this same type, the user
            // is logged in now and userLoggedIn is set. Clearing the flag makes the replay happen
            // once.
            if ((controller.downloadDialog != null) && (controller.downloadDialog.getStyleMode() == type) && CommonEnvManager.isLoggedIn()) {
                if (controller.userLoggedIn) {
                    controller.userLoggedIn = false;
                    oldPageType = controller.downloadDialog.getPageType();
                    // Resetting the page type to 1 means the stored value no longer selects branch
                    // 3, 5 or 4 on a later run.
                    controller.downloadDialog.setPageType(1);
                    int feeType = controller.getPlayFeeType();
                    // When the old dialog still has a funnel, its source id overrides the play fee
                    // type.
                    if ((controller.downloadDialog != null) && (controller.downloadDialog.getFeeInfo() != null)) {
                        feeType = controller.downloadDialog.getFeeInfo().getSourceId();
                    }

                    // Same branch order as DownloadDialogCallback.onPkgBuy, keyed by the page type
                    // that method stored before login.
                    if (oldPageType == 3)
                        controller.reportPayEvent(FunnelEntity.buildHashValue(goods.getHash(), goods.getMixId()), feeType, "");
                    else if (oldPageType == 5)
                        controller.startFeeForFirstItem(feeType, ChargeHelper.getInstance().isChargeableType(type));
                    else if (oldPageType == 4)
                        controller.startPurchaseMode(false, ChargeHelper.getInstance().isChargeableType(type));
                    else if (ConnectivityUtil.isNetworkAllowed()) {
                        controller.reportListenEvent(goods.getHash(), feeType, "");
                    } else if (type == 15 || type == 16) {
                        ToastUtils.showShortRes(controller.getActivity(), R.string.fee_not_support_tip_for_roam);
                        controller.finish();
                        return;
                    } else {
                        controller.reportListenEvent(goods.getHash(), feeType, "");
                    }
                }
            }

            // closeActivity is posted to the task provider. The new dialog is built below either
            // way.
            controller.runCloseDialogs();

            controller.downloadDialog = new PkgDownloadDialog(controller.getActivity(), null);
            controller.downloadDialog.setStyleMode(type);
            controller.downloadDialog.setOnKeyListener(controller.dismissKeyListener);

            FunnelEntity funnel = new FunnelEntity();

            // True only for goods with a listen part whose fee controller is a PlayTask reporting
            // itself unauthorized. Further down it switches the dialog to purchase mode 1 with a
            // listen-seconds text.
            boolean unauthorized = (goods.isHaveListeSongPart()) && ((controller.feeController instanceof PlayTask)) && (((PlayTask) controller.feeController).isUnauthorized());

            funnel.updateHashValue(goods.getHash(), goods.getMixId());
            // The collection id comes from the first fee resource only when the list is non-empty
            // and its first holder and that holder's resource exist. Otherwise it is empty.
            funnel.withGlobalCollectionId((controller.getFeeGoodsList() == null || controller.getFeeGoodsList().isEmpty() || controller.getFeeGoodsList().get(0) == null || ((FeeHolder) controller.getFeeGoodsList().get(0)).getResource() == null) ? "" : ((FeeHolder) controller.getFeeGoodsList().get(0)).getResource().getGlobalCollectionId());

            controller.downloadDialog.setFeeInfo(funnel);
            String songExtra = controller.resolveFeeButtonText(type, goods, true);

            // purchaseMode only picks the hint wording used in the type 10 branch: 1 when the
            // controller supplies a hint, 2 for a quality task, 0 otherwise. The dialog's own
            // purchase mode is set separately below.
            String hintText = "版权方要求，会员专属歌曲不能免费试听，可付费后畅享完整版";
            String qualityName = "";
            int purchaseMode;

            if (!(TextUtils.isEmpty(controller.getPlayHintText(songExtra)))) {
                hintText = controller.getPlayHintText(songExtra);
                purchaseMode = 1;
            } else if ((!(ExtraSongParser.isExtraSong(goods.getMusicTransParamEnenty())) && (goods.getPay_block_text() <= 0)) || (type == 10)) {
                if ((controller.feeController instanceof PlayQualityTask)) {
                    String name = ((PlayQualityTask) controller.feeController).getQualityName();
                    if (type == 10) {
                        hintText = "版权方要求，试听 " + name + "需"
                                + (CommonEnvManager.isLoggedIn() ? "" : "登录后") + songExtra;
                    } else
                        hintText = String.format("版权方要求，%s不能免费试听，开通会员后畅享", name);
                    qualityName = name;
                    purchaseMode = 2;
                } else {
                    hintText = "版权方要求，试听该歌曲需" + (CommonEnvManager.isLoggedIn() ? "" : "登录后") + songExtra;
                    purchaseMode = 0;
                }
            } else {
                // The hint is rewritten only when the goods has no listen part. With a listen
                // part, the default hint stays. A positive pay block value, for example 3, is
                // formatted into the text as the number of days.
                if (!(goods.isHaveListeSongPart())) {
                    if (goods.getPay_block_text() > 0) {
                        hintText = String.format("版权方要求，会员专属歌曲不能免费试听，"
                                + "开通会员可提前%1$d天试听", goods.getPay_block_text());
                    } else if (!(goods.isHaveListeSongPart()))
                        hintText = "版权方要求，会员专属歌曲不能免费试听，可付费后畅享";
                }
                purchaseMode = 0;
            }

            String text = controller.getActivity().getString(R.string.kg_music_pkg_download_coin_buy_text_v2);
            // listener becomes the callback's purchaseType: 2 by default, or 3, 5, 1 or 4 in the
            // type 10 branch. It is then forwarded unchanged to DownloadDialogCallback.
            int listener = 2;
            controller.downloadDialog.setPurchaseMode(0);
            if (type == 10) {
                int userType = CommonEnvManager.getUserType();
                // Type 10 with loop mode 0: user type 1 or 2 gets an upgrade button (3). Other
                // positive user types get the coin buy text when the goods is chargeable (5), or
                // an acknowledge-only button (1) when it is not. User type 0 or below, or a
                // non-zero loop mode, gets a continue-listening button (4).
                if ((userType > 0) && (CommonEnvManager.getLoopMode() == 0)) {
                    if ((userType == 1) || (userType == 2)) {
                        listener = 3;
                        controller.downloadDialog.setPkgBuyText("升级音乐包");
                        hintText = (purchaseMode == 1) ? "版权方要求，该歌曲不能下载，升级音乐包后可在线试听" : (purchaseMode == 2) ? "版权方要求，试听" + qualityName + "需升级音乐包" : "音乐包份额已用完，升级为豪华音乐包即可试听VIP歌曲";
                    } else {
                        if (ChargeUtil.isChargeable(goods)) {
                            listener = 5;
                            controller.downloadDialog.setPkgBuyText(text);
                            hintText = (purchaseMode == 1) ? String.format("版权方要求，该歌曲不能下载，%1$s后可在线试听", text) : (purchaseMode == 2) ? String.format("版权方要求，试听" + qualityName + "需%1$s", text) : String.format("音乐包份额不足，%1$s后即可试听VIP歌曲", text);
                        } else {
                            listener = 1;
                            controller.downloadDialog.setPkgBuyText("知道了");
                            hintText = "音乐包额度已用完，无法试听歌曲";
                        }
                    }
                } else {
                    listener = 4;
                    controller.downloadDialog.setPkgBuyText("继续试听");
                }
            } else {
                // For other types, a logged-out user without network permission on type 15 or 16
                // gets a toast and the controller finishes, so no dialog is shown.
                if ((!(CommonEnvManager.isLoggedIn())) && (!(ConnectivityUtil.isNetworkAllowed())) && (type == 15 || type == 16)) {
                    ToastUtils.showShortRes(controller.getActivity(), R.string.fee_not_support_tip_for_roam);
                    controller.finish();
                    return;
                }
                controller.downloadDialog.setPkgBuyText("开通会员");
            }

            if (unauthorized) {
                controller.downloadDialog.setPurchaseMode(1);

                // The listen seconds are read from the goods' hash offset and formatted into the
                // audition text resource.
                int ms = HashOffset.getListenSeconds(goods.getHashOffset());

                controller.downloadDialog.setListenText(KGCommonApplication.getContext().getString(R.string.fee_listen_audition_format_text, ms));
            }
            if ((controller.feeController instanceof PlayQualityTask)) {
                boolean isSuperQuality = ((PlayQualityTask) controller.feeController).getQualityType() == AudioQuality.QUALITY_SUPER.getType();
                // The lossless detail entry is shown only for a super quality play task, and only
                // when the coin buy button is not visible.
                if ((isSuperQuality) && (controller.downloadDialog.getCoinBuyVisibility() != View.VISIBLE))
                    controller.downloadDialog.setLosslessDetailVisible(true);
                else
                    controller.downloadDialog.setLosslessDetailVisible(false);
            } else {
                controller.downloadDialog.setLosslessDetailVisible(false);
            }

            controller.downloadDialog.setSongName(hintText);

            controller.downloadDialog.applyTitleStyle(1);

            // The callback gets this task, so its presses reach the same controller, type and
            // goods.
            controller.downloadDialog.setListener(new DownloadDialogCallback(this, listener, funnel));

            controller.downloadDialog.show();

        }
    }
}
