/*
 * Builds and shows the listen message dialog for one goods item and fee type, posted by
 * FeeDialogController.onPlayFeeResult when no fee dialog is needed. It keeps the previous dialog's
 * message mode and builds the message from the controller hint or from the quality task and fee
 * button text. It sets buttons by type and attaches a ListenDialogCallback. After showing, a
 * logged-out user's message is stored as pendingTag. Right after login, the new message is
 * compared with that tag and the action recorded by the old message mode is replayed.
 */
package fee.ui.dialog;

import android.text.TextUtils;
import android.widget.Button;

import com.zaltatro.common.R;
import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.common.skinpro.entity.SkinColorType;

import de.greenrobot.event.EventBus;

import app.download.fee.ChargeHelper;
import app.download.fee.ForbiddenMessages;
import app.download.fee.PlayQualityTask;
import app.dialog.message.MessageDialog;
import app.env.CommonEnvManager;
import app.norratia.download.FeeUtils;
import app.region.ForbiddenChecker;
import app.core.common.skin.manager.SkinManager;
import app.support.FeeEvent;

public class ListenDialogTask implements Runnable {
    public final FeeDialogController controller;
    public final Goods goods;
    public final int type;

    public ListenDialogTask(FeeDialogController controller, Goods goous, int errorType) {
        this.controller = controller;
        this.goods = goous;
        this.type = errorType;
    }

    @Override
    public void run() {
        // No new dialog is built while a listen dialog is visible.
        if ((controller.loadingDialog != null) && (controller.loadingDialog.isShowing())) {
        } else {
            int oldMessageMode = -1;
            // The old mode must be read before the field is replaced below. It holds the option
            // the user chose before login, or stays -1 when there was no dialog.
            if (controller.loadingDialog != null)
                oldMessageMode = controller.loadingDialog.getMessageMode();
            controller.loadingDialog = new MessageDialog(controller.activity);
            String message = null;
            // The fee type for the button text comes from the charge helper, not from the type
            // field.
            int feeType = ChargeHelper.getInstance().getChargeType(goods, true);
            String songExtra = controller.getFeeButtonText(feeType, goods);

            if (!TextUtils.isEmpty(controller.getPlayHintText(songExtra))) {
                message = controller.getPlayHintText(songExtra);
            } else if ((controller.feeController instanceof PlayQualityTask)) {
                String qualityName = ((PlayQualityTask) controller.feeController).getQualityName();
                // For a logged-out user, the login prefix is added only for the two quality names
                // compared here.
                String extra = CommonEnvManager.isLoggedIn() ? "" : ((qualityName.equals("高品音质")) || (qualityName.equals("无损音质")) ? "登录后" : "");
                message = "应版权方要求，试听 " + qualityName + " “" + goods.getName() + "”"
                        + "需" + extra + controller.getFeeButtonText(feeType, goods);
            } else {
                message = "应版权方要求，试听“" + goods.getName() + "”需" + (!(CommonEnvManager.isLoggedIn()) ? "登录后" : "") + songExtra;
            }

            controller.loadingDialog.setMessage(message);
            controller.loadingDialog.setNegativeText("取消");
            controller.loadingDialog.setCanceledOnTouchOutside(false);
            controller.loadingDialog.setBackCancelable(false);
            controller.loadingDialog.setButtonMode(0);
            controller.loadingDialog.setListener(new ListenDialogCallback(this));
            // Types 3, 7 and 2 add a member option and 8 a VIP option; 4, 5 and 6 use two buttons.
            // 1 shows the coin buy unsupported text, 11 finishes without showing, and 12 handles
            // forbidden playback. Other types keep only the cancel button.
            switch (type) {
                case 3:
                case 7:
                    controller.loadingDialog.addTextOption("开通会员");
                    break;
                case 10:
                    int userType = CommonEnvManager.getUserType();
                    // Same user type and loop mode split as DownloadDialogTask. Positive user
                    // types other than 1 and 2 only get an exhausted-quota message.
                    if ((userType > 0) && (CommonEnvManager.getLoopMode() == 0)) {
                        if ((userType != 1) && (userType != 2)) {
                            controller.loadingDialog.setMessage("音乐包额度已用完，无法试听歌曲");
                            controller.loadingDialog.setNegativeText("知道了");
                        } else {
                            controller.loadingDialog.setButtonMode(2);
                            controller.loadingDialog.setPositiveText("升级音乐包");
                        }
                    } else {
                        controller.loadingDialog.setButtonMode(2);
                        controller.loadingDialog.setPositiveText("继续试听");
                    }
                    break;
                case 2:
                    controller.loadingDialog.addTextOption("开通会员");
                    break;
                case 4:
                    controller.loadingDialog.setButtonMode(2);
                    controller.loadingDialog.setPositiveText("开通会员");
                    break;
                case 5:
                    controller.loadingDialog.setButtonMode(2);
                    controller.loadingDialog.setPositiveText("开通会员");
                    break;
                case 8:
                    controller.loadingDialog.addTextOption("开通VIP");
                    break;
                case 6:
                    controller.loadingDialog.setButtonMode(2);
                    controller.loadingDialog.setPositiveText("开通VIP");
                    break;
                case 1:
                    controller.loadingDialog.setMessageRes(R.string.fee_not_support_listen_for_coin_buy);
                    controller.loadingDialog.setNegativeText("知道了");
                    break;
                case 11:
                    controller.showNotSupportedAndFinish();
                    return;
                case 12:
                    // A member gets the forbidden text with a single acknowledge button. For a
                    // non-member, a forbidden 1001 check posts a FeeEvent and finishes; otherwise
                    // two buttons are shown with a recoloured negative button.
                    ForbiddenMessages.ForbiddenMessage dialogMsg = ForbiddenMessages.listenForbiddenMessage();
                    if (dialogMsg.isMember) {
                        controller.loadingDialog.setNegativeText("我知道了");
                        controller.loadingDialog.setMessage(dialogMsg.text);
                    } else if (ForbiddenChecker.isForbidden(1001)) {
                        EventBus.getDefault().post(new FeeEvent(controller.activity, 1001, null));
                        controller.finish();
                        return;
                    } else {
                        controller.loadingDialog.setButtonMode(2);
                        controller.loadingDialog.setNegativeText("定位有误？");
                        controller.loadingDialog.setPositiveText("我知道了");
                        controller.loadingDialog.setMessage(dialogMsg.text);
                        Button negitiveBtn = (Button) controller.loadingDialog.findViewById(R.id.negativeBtn);
                        negitiveBtn.setTextColor(SkinManager.getInstance().getColor(SkinColorType.HEADLINE_TEXT));
                    }
            }
            // With auto dismiss off, ListenDialogCallback dismisses the dialog itself in its
            // logged-out and closing branches.
            controller.loadingDialog.setAutoDismiss(false);
            controller.loadingDialog.show();
            controller.runCloseDialogs();
            controller.loadingDialog.setOnKeyListener(controller.dismissKeyListener);
            // Logged out: the message text becomes pendingTag, so the same dialog can be
            // recognised after login.
            if (!CommonEnvManager.isLoggedIn()) {
                controller.pendingTag = controller.loadingDialog.buildMessageText();
            } else if (controller.userLoggedIn) {
                // Clearing the flag makes the replay run at most once.
                controller.userLoggedIn = false;
                String description = controller.loadingDialog.buildMessageText();

                // Repeat the action chosen before login when the same dialog comes back
                if (FeeUtils.isSameString(controller.pendingTag, description))
                    if (oldMessageMode == 0) {
                        controller.handleFeeType(goods, type, 0, 1);
                    } else if (oldMessageMode == 1) {
                        controller.onPlayFeeResult(goods, type);
                    } else if (oldMessageMode == -3)
                        controller.handleFeeType2(goods, type, 0, 1);
            }
        }
    }
}
