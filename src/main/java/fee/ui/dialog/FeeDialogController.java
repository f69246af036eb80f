/*
 * Drives the fee dialogs for play and download tasks on top of FeeDialogDelegate. It shares the
 * inherited activity, taskProvider, feeController, dialog fields, userLoggedIn, pendingTag and
 * loginPending with DownloadDialogTask, ListenDialogTask and their callbacks. onPlayFeeResult
 * chooses by fee type between a trial dialog, a posted DownloadDialogTask and a posted
 * ListenDialogTask. showDialogByType routes string types to the download, multi-download and
 * message dialogs. Each builder first checks whether its dialog is already showing; if so, it only
 * replays the pending action once after a fresh login by clearing userLoggedIn. The back key
 * listeners close dialogs and release the task provider.
 */
package fee.ui.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;

import com.zaltatro.common.R;
import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.common.musicfees.mediastore.entity.Resource;
import com.zaltatro.common.skinpro.entity.SkinColorType;
import com.zaltatro.framework.musicfees.feefront.FeeFrontInterceptDialogEntity;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.zaltatro.page.framework.KGFragmentActivity;

import de.greenrobot.event.EventBus;

import app.util.LogUtils;
import app.util.ToastUtils;
import app.fee.FeeLog;
import fee.task.FeeTask;
import app.env.CommonEnvManager;
import app.valdetix.QualityDialogFactory;
import app.dialog.message.MessageDialog;
import app.dialog2.ExtendedOptionListener;
import app.dialog2.OptionItem;
import app.music.playback.FeeHolder;
import app.funnel.FunnelEntity;
import app.download.fee.BaseDownloadTask;
import app.download.fee.ChargeHelper;
import app.download.fee.ChargeUtil;
import app.download.fee.FeeDownloadTask;
import app.download.fee.PlayTask;
import app.download.quality.ExtraSongParser;
import app.norratia.download.FeeLoginListener;
import app.norratia.download.FeeUtils;
import app.norratia.download.MultiDownloadDialog;
import app.norratia.download.NorraTiaDownloadDialog;
import app.norratia.download.QualityDialog;
import kugou.musicfee.dialog.ListenTrialDialog;
import app.region.ForbiddenChecker;
import app.core.common.skin.manager.SkinManager;
import app.support.FeeEvent;

import java.util.List;

public abstract class FeeDialogController extends FeeDialogDelegate {

    /**
     * After the delegate is set up, this controller is registered as the host of the given fee
     * task.
     */
    public FeeDialogController(FeeTask feeTask) {
        super(feeTask);
        feeTask.setHost(this);
    }

    public KGFragmentActivity getActivity() {
        return activity;
    }

    /**
     * closeActivity goes through taskProvider.post instead of running inline.
     */
    public void runCloseDialogs() {
        taskProvider.post(new Runnable() {
            @Override
            public void run() {
                closeActivity();
            }
        });
    }

    public void postShowWaitingDialog() {
        taskProvider.post(new Runnable() {
            @Override
            public void run() {
                showWaiting(true);
            }
        });
    }

    public void showWaitingDialog() {
        showWaiting(true);
    }

    public void postShowWaiting(final boolean more) {
        taskProvider.post(new Runnable() {
            @Override
            public void run() {
                showWaiting(more);
            }
        });
    }

    /**
     * The longer text needs both more set and at least 200 fee resources. For example, 250
     * resources with more false still shows the plain waiting text. backKeyListener lets the user
     * leave the progress dialog.
     */
    public final void showWaiting(boolean more) {
        int waiting = R.string.waiting;
        // Large song lists get the longer waiting text
        int textRes = getFeeResourceCount() >= 200 && more ? R.string.more_waiting : waiting;
        activity.showProgressDialog(textRes, backKeyListener);
    }

    public void postMessage(String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Builds the multi-download dialog on the task provider, and returns early while a fee check
     * is pending.
     */
    public void showMultiDownloadDialog() {
        if (LogUtils.toastEnabled) FeeLog.logBoth("zzm-log", "showMulityDownDialog");
        taskProvider.post(new Runnable() {
            @Override
            public void run() {
                if (isWaitingFeeCheck())
                    return;
                // A showing dialog is reused, but only after a fresh login. Its click action is
                // reset to 1 and the recorded one is repeated: 2 requests a download of its file
                // type, 6 triggers the free click.
                if ((buyDialog != null) && (buyDialog.isShowing())) {
                    if (!(CommonEnvManager.isLoggedIn() && userLoggedIn)) return;
                    userLoggedIn = false;
                    int clickAction = buyDialog.getClickAction();
                    buyDialog.setClickAction(1);
                    if (!buyDialog.isShowing()) {
                        buyDialog.show();
                    }
                    if (clickAction == 2)
                        buyDialog.requestDownload(buyDialog.downloadFilesType);
                    else if (clickAction == 6)
                        buyDialog.onFreeClick();
                    return;
                }
                List<FeeHolder<?>> feeGoodsList = getFeeResources();
                Goods goods = null;
                // The dialog's goods is the first holder whose transformed goods the charge helper
                // reports as chargeable. It stays null when none qualifies.
                if (feeGoodsList != null && feeGoodsList.size() > 0) {
                    for (FeeHolder vo : feeGoodsList) {
                        if (vo != null && vo.getGoods() != null
                                && ChargeHelper.getInstance().isChargeable(ChargeHelper.getInstance().transformGoods(vo.getGoods()))) {
                            goods = vo.getGoods();
                            vo.getResource();
                            String singer = vo.getGoods().getSingername();
                            if (LogUtils.toastEnabled) FeeLog.logBoth("zzm-log", "feeResourceDatas singer:" + singer);
                            break;
                        }
                    }
                }
                buyDialog = new MultiDownloadDialog(activity, FeeDialogController.this);
                buyDialog.setGoods(goods);
                buyDialog.setDownloadItems(getFeeResources());
                // feeController must be a FeeDownloadTask here; any other task makes the cast
                // throw ClassCastException.
                buyDialog.setFileInfo((FeeDownloadTask) feeController);
                buyDialog.refreshView();
                buyDialog.setCanceledOnTouchOutside(false);

                buyDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                    }
                });
                buyDialog.setOnKeyListener(dismissKeyListener);
                buyDialog.setCallback(new MultiDownloadDialog.Callback2() {

                    // The download task is unpaused before the dialog closes. onResourcesLoaded is
                    // then called with 1 and no resources.
                    @Override
                    public void onConfirm() {
                        ((BaseDownloadTask) feeController).setPaused(false);
                        buyDialog.dismiss();
                        onResourcesLoaded(1, null);
                    }
                });
                buyDialog.setFeeListener(new FeeLoginListener() {
                    @Override
                    public void onLoginRequired() {
                        goToLogin("");
                    }
                });
                // Clears the pre-login message tag before showing this dialog; runCloseDialogs is
                // posted after show.
                pendingTag = null;
                buyDialog.show();
                runCloseDialogs();
            }
        });
    }

    /**
     * Builds the single-download confirm dialog on the task provider.
     */
    public void showDownloadMusicDialog() {
        taskProvider.post(new Runnable() {
            @Override
            public void run() {
                List<FeeHolder<?>> feeGoods = getFeeResources();
                Goods goods = null;
                if ((feeGoods != null) && (!feeGoods.isEmpty())) {
                    // Picks the first holder whose transformed goods has a non-charge type,
                    // skipping null entries. goods stays null if none matches, and isFeeBlocked
                    // then decides whether to stop.
                    for (FeeHolder feeHolder : feeGoods) {
                        if (feeHolder == null)
                            continue;
                        if ((feeHolder.getGoods() == null) || (transformGoods(feeHolder.getGoods()) == null))
                            continue;
                        if (!(ChargeUtil.isChargeType(transformGoods(feeHolder.getGoods()).getCharge()))) {
                            goods = transformGoods(feeHolder.getGoods());
                            break;
                        }
                    }
                }
                if (isFeeBlocked(goods))
                    return;
                // Same reuse rule as the multi-download dialog. When this dialog is already
                // showing, only a fresh login refreshes its message and resets the click action.
                if ((confirmDialog != null) && (confirmDialog.isShowing())) {
                    if (!(CommonEnvManager.isLoggedIn() && userLoggedIn)) return;
                    userLoggedIn = false;
                    confirmDialog.updateMessage();
                    confirmDialog.setClickAction(1);
                    if (!confirmDialog.isShowing()) {
                        confirmDialog.show();
                    }
                    return;
                }

                // No dialog is built unless the first holder and its goods exist.
                if ((feeGoods == null) || (feeGoods.size() == 0) || (feeGoods.get(0) == null) || (feeGoods.get(0).getGoods() == null))
                    return;

                feeGoods.get(0).getGoods().getSingername();
                taskProvider.filterFeeResourcesByType(feeGoods, 5);

                confirmDialog = new NorraTiaDownloadDialog(activity, FeeDialogController.this);
                confirmDialog.setCompactMode((feeController instanceof FeeDownloadTask));
                if (FeeUtils.isNotEmpty(feeGoods))
                    confirmDialog.setGoods(transformGoods(feeGoods.get(0).getGoods()));
                confirmDialog.setItems(getFeeResources());
                confirmDialog.setCanceledOnTouchOutside(false);
                // getExtraText returns null in this class, so a custom message appears only when a
                // subclass overrides it.
                if (!TextUtils.isEmpty(getExtraText()))
                    confirmDialog.setCustomMessage(getExtraText());

                confirmDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                    }
                });
                confirmDialog.setOnKeyListener(dismissKeyListener);
                confirmDialog.updateGoodsView();
                confirmDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                    }
                });

                confirmDialog.setLoginCallback(new FeeLoginListener() {
                    @Override
                    public void onLoginRequired() {
                        goToLogin("");
                    }
                });
                pendingTag = null;
                // The dialog registers its state receiver with the activity before it is shown.
                confirmDialog.registerStateReceiver(activity);
                confirmDialog.show();
                runCloseDialogs();
            }
        });
    }

    /**
     * The toast wording depends on whether the fee controller is a download task. The controller
     * finishes either way.
     */
    @Override
    public void showNotSupportedAndFinish() {
        if ((feeController instanceof BaseDownloadTask))
            ToastUtils.showShortRes(getActivity(), R.string.fee_not_support_download_for_album_buy);
        else
            ToastUtils.showShortRes(getActivity(), R.string.fee_not_support_listen_for_album_buy);
        finish();
    }

    /**
     * The waiting dialog is shown at once when isFeeEnabled reports false.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (!isFeeEnabled())
            showWaitingDialog();
    }

    // On back key: closes every open fee dialog and releases the task
    public DialogInterface.OnKeyListener dismissKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (LogUtils.toastEnabled)
                FeeLog.logBoth(logTag, "mDialogKeyListener onKey keyCode:" + keyCode);

            // Acts only on action 0 with key code 4, which are KeyEvent.ACTION_DOWN and
            // KEYCODE_BACK. Returning false leaves the event to the dialog's own handling.
            if (event.getAction() == 0 && keyCode == 4) {
                if (musicSelectDialog != null && musicSelectDialog.isShowing()) {
                    musicSelectDialog.dismissIfShowing();
                }

                if (musicSelectDialog != null && musicSelectDialog.isShowing()) {
                    musicSelectDialog.dismiss();
                }

                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }

                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }

                taskProvider.release();
            }
            return false;
        }
    };

    /**
     * Attached to the progress dialog from showWaiting. On back key down it calls closeActivity
     * and releases the task provider, and returns false so the dialog still handles the key.
     */
    public DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if ((keyCode == 4) && (event.getAction() == 0)) {
                closeActivity();

                taskProvider.release();
            }
            return false;
        }
    };

    /**
     * getExtraText, canUseFreeListen, isWaitingFeeCheck, onDialogDismissed, onResourcesLoaded and
     * getPlayHintText are overridable hooks with neutral defaults here.
     */
    public String getExtraText() {
        return null;
    }

    public boolean canUseFreeListen() {
        return false;
    }

    public boolean isWaitingFeeCheck() {
        return false;
    }

    public void onDialogDismissed() {
    }

    public void onResourcesLoaded(int reqRet, List<FeeHolder<?>> localResources) {
    }

    @Override
    public boolean showFeeFrontDialog(int type, Goods goods, KGMusicWrapper wrapper, FeeFrontInterceptDialogEntity entity) {
        return false;
    }

    /**
     * A null or empty result makes DownloadDialogTask and ListenDialogTask build their own hint
     * text.
     */
    public String getPlayHintText(String feeText) {
        return null;
    }

    /**
     * Shows the coin buy unsupported toast, then finishes.
     */
    @Override
    public void showCoinBuyNotSupported(Goods goods) {
        ToastUtils.showShortRes(getActivity(), R.string.fee_not_support_listen_for_coin_buy);
        finish();
    }

    public final void onPlayFeeResult(Goods goods, int status) {
    }


    public final boolean isMusicFreeFlow(String tag) {
        return false;
    }

    /**
     * buy, download_music_dialog and mulity_download_music_dialog go to dedicated handlers. Every
     * other type string gets a MessageDialog built on the task provider.
     */
    @Override
    public void showDialogByType(final String message, final String type, List<Resource> resources) {
        if (isMusicFreeFlow(type)) {
            onDialogDismissed();
            return;
        }
        if ("buy".equals(type)) {
            showNotSupportedAndFinish();
            return;
        }

        if ("download_music_dialog".equals(type)) {
            showDownloadMusicDialog();
            return;
        }
        if ("mulity_download_music_dialog".equals(type)) {
            showMultiDownloadDialog();
            return;
        }

        this.taskProvider.post(new Runnable() {
            @Override
            public void run() {
                // A tip dialog that is already visible is left as it is.
                if ((tipDialog != null) && (tipDialog.isShowing())) {
                    return;
                }
                tipDialog = new MessageDialog(activity);
                tipDialog.setNegativeText("取消");
                tipDialog.setCanceledOnTouchOutside(false);
                tipDialog.setBackCancelable(false);
                tipDialog.setMessage(message);
                tipDialog.setAutoDismiss(false);
                tipDialog.setButtonMode(0);
                // Each listed type sets its own button mode and labels. An unlisted type keeps
                // button mode 0 with only the cancel text.
                if (type.equals("vip")) {
                    tipDialog.setButtonMode(2);
                    tipDialog.setPositiveText("开通VIP");
                } else if (type.equals("buy")) {
                    tipDialog.setButtonMode(2);
                    tipDialog.setPositiveText("购买");
                } else if (type.equals("music")) {
                    tipDialog.setPositiveText("知道了");
                    tipDialog.setButtonMode(1);
                } else if (type.equals("music_without_comment")) {
                    tipDialog.setPositiveText("知道了");
                    tipDialog.setButtonMode(1);
                } else if (type.equals("login")) {
                    tipDialog.setButtonMode(2);
                    tipDialog.setPositiveText("登录");
                } else if (type.equals("OPEN_MUSIC")) {
                    tipDialog.setButtonMode(2);
                    tipDialog.setPositiveText("开通会员");
                } else if (type.equals("open_mv_dialog")) {
                    tipDialog.addFlaggedTextOption("我知道了", true);
                } else if (type.equals("download_music_dialog_now")) {
                    tipDialog.setButtonMode(2);
                    tipDialog.setNegativeText("取消");
                    tipDialog.setPositiveText("现在下载");
                } else if (type.equals("forbidden")) {
                    // When ForbiddenChecker reports 1001 as forbidden, a FeeEvent goes to the
                    // default EventBus and the controller finishes without showing the dialog.
                    if (ForbiddenChecker.isForbidden(1001)) {
                        EventBus.getDefault().post(new FeeEvent(activity, 1001, null));
                        finish();
                        return;
                    }
                    tipDialog.setButtonMode(2);
                    tipDialog.setNegativeText("定位有误？");
                    tipDialog.setPositiveText("我知道了");
                    // The negative button is looked up by id so it can be recoloured with the
                    // skin's headline text colour.
                    Button negitiveBtn = (Button) tipDialog.findViewById(R.id.negativeBtn);
                    negitiveBtn.setTextColor(SkinManager.getInstance().getColor(SkinColorType.HEADLINE_TEXT));
                }
                tipDialog.setListener(new ExtendedOptionListener() {
                    @Override
                    public void onOptionSelected(OptionItem optionItem) {
                        if (type.equals("open_mv_dialog")) {
                            tipDialog.dismiss();
                            finish();
                        } else if (type.equals("music")) {
                            tipDialog.dismiss();
                            finish();
                        }
                    }

                    @Override
                    public void onDismissed() {
                        // music, forbidden and music_without_comment end the flow. For other
                        // types, a logged-out user is sent to the fee page, except open_mv_dialog
                        // and download_music_dialog_now, which go on to their own branches.
                        if ((type.equals("music")) || ("forbidden".equals(type)) || (type.equals("music_without_comment"))) {
                            tipDialog.dismiss();
                            finish();
                            return;
                        }
                        boolean flag = (!"open_mv_dialog".equals(type)) && (!"download_music_dialog_now".equals(type));
                        if (!(CommonEnvManager.isLoggedIn()) && (flag)) {
                            tipDialog.dismiss();
                            goToFeePage("");
                            return;
                        }
                        if (type.equals("buy")) {
                            showNotSupportedAndFinish();
                        } else if (type.equals("login")) {
                            goToFeePage("");
                        } else if ((type.equals("OPEN_MUSIC")) || (type.equals("vip"))) {
                        } else if (type.equals("open_mv_dialog")) {
                            tipDialog.dismiss();
                            finish();
                        } else if (type.equals("download_music_dialog_now")) {
                            onFeeShown();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancel always dismisses and finishes; for forbidden it first calls
                        // onFeeHidden.
                        if ("forbidden".equals(type))
                            onFeeHidden();
                        tipDialog.dismiss();
                        FeeDialogController.this.finish();
                    }
                });

                tipDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                    }

                });
                if (LogUtils.toastEnabled) LogUtils.debug("zhpu_listen_insert", "download show");
                tipDialog.show();
                tipDialog.setOnKeyListener(dismissKeyListener);
                // A logged-out user's message text is kept in pendingTag so the same dialog can be
                // recognised when it is built again after login.
                if (!CommonEnvManager.isLoggedIn()) {
                    pendingTag = tipDialog.buildMessageText();
                } else if (userLoggedIn) {
                    userLoggedIn = false;
                    String description = tipDialog.buildMessageText();
                    if ((FeeUtils.isSameString(pendingTag, description)) && (!type.equals("vip"))) {
                        type.equals("OPEN_MUSIC");
                    }
                }
                runCloseDialogs();
            }
        });
    }

    public final void onResourcesChanged(List<FeeHolder> resources) {
    }

    @Override
    public void onCleared() {
    }

    /**
     * Always fetches tasks of type 8 and then filters them by the requested type. Returns null
     * when that list is null or empty, or while a login is pending.
     */
    @Override
    public List<FeeHolder<?>> getResourcesByType(int type) {
        List<FeeHolder<?>> resList = this.taskProvider.getFeeTasksByType(8);
        if ((resList != null) && (resList.size() > 0)) {
            if (!(loginPending)) {
                List<FeeHolder<?>> results = taskProvider.filterFeeResourcesByType(resList, type);
                return results;
            }
        }
        return null;
    }

    /**
     * After delayMillis, shows the waiting dialog with state passed as the more flag of
     * showWaiting.
     */
    @Override
    public void scheduleFeeCheck(final boolean state, long delayMillis) {
        taskProvider.postDelayed(new Runnable() {
            @Override
            public void run() {
                showWaiting(state);
            }
        }, delayMillis);
    }

    /**
     * activity.onPrepare runs only when the fee controller does not need confirmation.
     */
    @Override
    public void closeActivity() {
        if (!(feeController.needsConfirm()))
            activity.onPrepare();
    }

    /**
     * Shows the trial listen dialog; a null goods finishes the controller at once.
     */
    @Override
    public void showNotFixedTrailDialog(final int type, final Goods goods, final KGMusicWrapper currentMusicWrapper) {
        if (goods == null) {
            finish();
            return;
        }
        taskProvider.post(new Runnable() {
            @Override
            public void run() {
                if ((alertDialog != null) && (alertDialog.isShowing())) {
                } else {
                    int mode = -1;
                    // Same one-shot login replay as DownloadDialogTask, keyed by the old dialog's
                    // mode. Mode 5 takes the unsupported toast path; any other mode reports a
                    // listen event.
                    if ((alertDialog != null) && (alertDialog.getTrialSeconds() == type) && CommonEnvManager.isLoggedIn()) {
                        if (userLoggedIn) {
                            userLoggedIn = false;
                            mode = alertDialog.getDialogMode();
                            alertDialog.setDialogMode(1);
                            int feeType = getPlayFeeType();
                            if (mode == 5) {
                                showUnsupportedToast(activity, goods, 0, feeType, ChargeHelper.getInstance().isChargeableType(type));
                            } else {
                                reportListenEvent(goods.getHash(), feeType, "");
                            }
                        }
                    }
                    runCloseDialogs();

                    // The fee controller's status code is passed as the dialog's third constructor
                    // argument, or 0 when there is no controller.
                    int listenSeconds = getFeeController() == null ? 0 : getFeeController().getStatusCode();

                    alertDialog = new ListenTrialDialog(getActivity(), goods.getSingername(), listenSeconds);
                    alertDialog.setTrialSeconds(type);

                    alertDialog.setOnKeyListener(dismissKeyListener);

                    final FunnelEntity funnel = new FunnelEntity();
                    funnel.updateHashValue(goods.getHash(), goods.getMixId());
                    funnel.withGlobalCollectionId(currentMusicWrapper != null && currentMusicWrapper.getKgmusic() != null ? currentMusicWrapper.getKgmusic().getGlobalCollectionId() : "");

                    if (goods.isPriribexMod()) {
                        // The bind mode is chosen as follows. Goods flagged by isPriribexMod get
                        // 2, 3 or 4 depending on its select and playing flags. Goods with a listen
                        // part get 1 unless the controller is an unauthorized PlayTask. Everything
                        // else gets 0.
                        alertDialog.bindTrialInfo(goods.isPriribexSelectMod() ? 2 : goods.isKuquntryListenPlaying() ? 3 : 4, goods);
                    } else if (goods.isHaveListeSongPart()) {
                        if (((feeController instanceof PlayTask)) && (((PlayTask) feeController).isUnauthorized()))
                            alertDialog.bindTrialInfo(0, goods);
                        else
                            alertDialog.bindTrialInfo(1, goods);
                    } else {
                        alertDialog.bindTrialInfo(0, goods);
                    }
                    // Without a listen part, a positive pay block value adds a subtitle with that
                    // number of days.
                    if ((!goods.isHaveListeSongPart()) && (goods.getPay_block_text() > 0)) {
                        String text = String.format("版权方要求，会员专属歌曲不能免费试听，"
                                + "开通会员可提前%1$d天试听", goods.getPay_block_text());
                        alertDialog.setSubtitle(text);
                    }

                    alertDialog.setListener(new ListenTrialDialog.TrialDialogListener() {
                        @Override
                        public void onBuyConfirmed() {
                            // A logged-out buy stores dialog mode 2 before opening the fee page,
                            // so the replay above takes the report branch after login.
                            if (CommonEnvManager.isLoggedIn())
                                reportListenEvent(funnel.getHashValue(), funnel.getSourceId(), funnel.getGlobalCollectionId());
                            else {
                                alertDialog.setDialogMode(2);
                                goToFeePage("付费");
                                onDestroy();
                            }
                        }

                        @Override
                        public void onDismissed() {
                            onDestroy();
                        }
                    });
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * Type 11 finishes with the not-supported toast even when goods is null. Every other type
     * needs goods.
     */
    @Override
    public void onPlayFeeResult(final int type, final Goods goods) {
        if (type == 11) {
            showNotSupportedAndFinish();
            return;
        }
        if (goods == null)
            return;
        boolean needPopupFeeDlg = false;
        // Types 2, 3, 4, 5, 7, 10, 15 and 16 need the fee dialog. Any other type goes to the
        // ListenDialogTask at the end.
        switch (type) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 10:
            case 15:
            case 16:
                needPopupFeeDlg = true;
                break;
            default:
                break;
        }

        // Type 10 skips the fee dialog when the user type is not paid, loop mode is 0 and the
        // goods is not chargeable. It then falls through to the listen dialog.
        if ((type == 10) && (!CommonEnvManager.isPaidType(CommonEnvManager.getUserType())) && (CommonEnvManager.getLoopMode() == 0) && (!ChargeUtil.isChargeable(goods))) {
            needPopupFeeDlg = false;
        }

        if (needPopupFeeDlg) {
            // Outside types 10, 15 and 16, an extra song with free listening allowed gets the
            // trial dialog, but only when the first fee resource wraps a KGMusicWrapper; otherwise
            // nothing is shown. canUseFreeListen returns false here, so the package download
            // dialog is used unless a subclass overrides it.
            if ((15 != type) && (16 != type) && (10 != type)
                    && (ExtraSongParser.isExtraSong(goods.getMusicTransParamEnenty()))
                    && (canUseFreeListen())) {
                if ((getFeeGoodsList() != null) && (!getFeeGoodsList().isEmpty())
                        && (((FeeHolder) getFeeGoodsList().get(0)).getValue() instanceof KGMusicWrapper)) {
                    KGMusicWrapper wrapper = (KGMusicWrapper) ((FeeHolder) getFeeGoodsList().get(0)).getValue();
                    if (LogUtils.toastEnabled)
                        FeeLog.logBoth("zzm-log", "设置kgmusicWrapper的值：" + wrapper.getDisplayName());

                    showNotFixedTrailDialog(type, goods, wrapper);
                }
            } else {
                showFeeDialogAsync(type, goods);
            }
            return;
        }
        taskProvider.post(new ListenDialogTask(this, goods, type));
    }

    /**
     * Posts a DownloadDialogTask for the goods; a null goods is ignored.
     */
    public final void showFeeDialogAsync(int type, Goods goods) {
        if (goods == null) {
            return;
        }
        taskProvider.post(new DownloadDialogTask(this, type, goods));
    }

    /**
     * A showing quality dialog is reused: its index and type are updated, and after a fresh login
     * its buy click fires once. The factory may return null, in which case the field is set to
     * null and no listeners are attached. Dismissing the dialog destroys the controller.
     */
    @Override
    public void showQualityDialog(int index, int type, int mode, String text, String extra) {
        if (qualityDialog != null && qualityDialog.isShowing()) {
            qualityDialog.updateQuality(index, type);
            if (CommonEnvManager.isLoggedIn() && userLoggedIn) {
                userLoggedIn = false;
                qualityDialog.onBuyClick();
            }
            return;
        }
        QualityDialog dialog = QualityDialogFactory.createQualityDialog(activity, type, index, this, mode, text, extra);
        qualityDialog = dialog;
        if (dialog != null) {
            pendingTag = null;
            dialog.setActionListener(new FeeLoginListener() {
                @Override
                public void onLoginRequired() {
                    goToLogin("");
                }
            });
            qualityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onDestroy();
                }
            });
        }
    }

    /**
     * Called for the dismiss action of the listen dialog, directly or as the login replay of mode
     * -3. Types 4 and 5 report the fee result, 6 reports a download, and 10 chooses by user type
     * and loop mode; other types do nothing.
     */
    public final void handleFeeType2(Goods goods, int type, int vipPurchaseStatus, int kugouPurchaseStatus) {

        switch (type) {
            case 4:
            case 5:
                reportFeeResult(vipPurchaseStatus, goods.getHash(), getPlayFeeType(), "");
                break;
            case 6:
                reportDownloadEvent(goods.getHash(), getPlayFeeType(), "");
                break;
            case 10:
                int userType = CommonEnvManager.getUserType();
                // User type 1 or 2 with loop mode 0 reports a pay event, other positive user types
                // start a purchase, and the rest start purchase mode.
                if ((userType > 0) && (CommonEnvManager.getLoopMode() == 0)) {
                    if ((userType == 1) || (userType == 2)) {
                        reportPayEvent(FunnelEntity.buildHashValue(goods.getHash(), goods.getMixId()), getPlayFeeType(), "");
                    } else
                        startPurchase(true);
                } else
                    startPurchaseMode(false, true);
                break;
        }
    }

    /**
     * Called for the first option of the listen dialog, directly or as the login replay of mode 0.
     * Types 4, 5, 6, 9, 11 and unlisted types do nothing.
     */
    public final void handleFeeType(Goods goods, int type, int vipPurchaseStatus, int kugouPurchaseStatus) {

        switch (type) {
            case 1:
                startPurchase(false);
                break;
            case 2:
                reportListenEvent(goods.getHash(), getPlayFeeType(), "");
                break;
            case 3:
                // With a positive user type and loop mode 0, user type 1 or 2 reports a pay event
                // and other types start a purchase. Otherwise only a listen event is reported.
                int userType = CommonEnvManager.getUserType();
                if ((userType > 0) && (CommonEnvManager.getLoopMode() == 0)) {
                    if ((userType == 1) || (userType == 2)) {
                        reportPayEvent(FunnelEntity.buildHashValue(goods.getHash(), goods.getMixId()), getPlayFeeType(), "");
                    } else
                        startPurchase(true);
                } else
                    reportListenEvent(goods.getHash(), getPlayFeeType(), "");
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                reportFeeResult(vipPurchaseStatus, goods.getHash(), getPlayFeeType(), "");
                break;
            case 8:
                reportDownloadEvent(goods.getHash(), getPlayFeeType(), "");
                break;
            case 10:
                // Like type 3, except that other positive user types get a short toast instead of
                // a purchase, and the fallback starts purchase mode.
                userType = CommonEnvManager.getUserType();
                if ((userType > 0) && (CommonEnvManager.getLoopMode() == 0)) {
                    if ((userType == 1) || (userType == 2))
                        reportPayEvent(FunnelEntity.buildHashValue(goods.getHash(), goods.getMixId()), getPlayFeeType(), "");
                    else
                        ToastUtils.postShortText(getActivity(), "音乐包份额不足, 暂不支持下载或播放");
                } else
                    startPurchaseMode(false, true);
                break;
            case 9:
            case 11:
            default:
                break;
        }
    }

    /**
     * Returning true makes showDownloadMusicDialog stop before building any dialog; this class
     * never blocks.
     */
    public boolean isFeeBlocked(Goods goods) {
        return false;
    }
}
