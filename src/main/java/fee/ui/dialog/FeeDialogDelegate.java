/*
 * Fee dialog delegate whose purchase entry points do not buy anything. Each one, only when the
 * result list has items, shows an unsupported-purchase toast chosen by the controller's type and
 * then finishes. The report methods forward to EventPoster with fixed codes. resolveFeeButtonText
 * picks a button label from a fee type, a flag and, for type 10, the user's package state.
 */
package fee.ui.dialog;

import android.app.Activity;

import com.zaltatro.common.R;
import com.zaltatro.common.musicfees.mediastore.entity.Goods;

import app.env.CommonEnvManager;
import app.music.playback.FeeHolder;
import fee.task.FeeTask;
import app.util.ToastUtils;
import app.download.fee.BaseDownloadTask;
import app.download.fee.ChargeUtil;
import app.download.fee.EventPoster;
import app.norratia.download.FeeUtils;

import java.util.List;

public abstract class FeeDialogDelegate extends DefaultFeeDelegate {
    public FeeDialogDelegate(FeeTask feeTask) {
        super(feeTask);
    }

    /**
     * Shows the download toast when the controller is a BaseDownloadTask and the listen toast
     * otherwise, then calls finish.
     */
    public void showUnsupportedToast(Activity activity, Goods goods, int sendSource, int sceneType, boolean isVip) {
        if (this.feeController instanceof BaseDownloadTask) {
            ToastUtils.showShortRes(activity, R.string.fee_not_support_download_for_coin_buy);
        } else {
            ToastUtils.showShortRes(activity, R.string.fee_not_support_listen_for_coin_buy);
        }
        finish();
    }

    /**
     * Opens the login activity over the current activity.
     */
    public void goToFeePage(String str) {
        FeeUtils.openLoginActivity(this.activity);
    }

    public void reportPayEvent(String str, int i, String str2) {
        EventPoster.postContextEvent(this.activity, 3, 1, str, i, str2);
    }

    /**
     * Uses the first result item's goods, passed through transformGoods. A null or empty result
     * list does nothing, so there is no toast and no finish.
     */
    public void startFeeForFirstItem(int i, boolean z) {
        List<FeeHolder<?>> resultItems = getFeeGoodsList();
        if (resultItems != null && !resultItems.isEmpty()) {
            showUnsupportedToast(this.activity, transformGoods((Goods) resultItems.get(0).getGoods()), 0, i, z);
        }
    }

    /** A purchase (of the member package when isVip) can't be made here: the unsupported toast, then finish. */
    public void startPurchase(boolean isVip) {
        startFeeForFirstItem(getPlayFeeType(), isVip);
    }

    public void startPurchaseMode(boolean single, boolean isVip) {
        startFeeForFirstItem(getPlayFeeType(), isVip);
    }

    public void reportListenEvent(String str, int i, String str2) {
        EventPoster.postContextEvent(this.activity, 1, 2, str, i, str2);
    }

    /** The listen button of a fee dialog: the listen event for the song's goods. */
    public void startListenFlow(Goods goods) {
        reportListenEvent(goods.getHash(), getPlayFeeType(), "");
    }

    public void reportDownloadEvent(String str, int i, String str2) {
        EventPoster.postAltContextEvent(this.activity, 1, 2, str, i, str2);
    }

    public void reportFeeResult(int i, String str, int i2, String str2) {
        EventPoster.postActivityEvent(this.activity, 0, 0, i, str, i2, str2);
    }

    public String getFeeButtonText(int i, Goods goods) {
        return resolveFeeButtonText(i, goods, false);
    }

    /**
     * Types 2, 3 and 7 choose their label by z, and types 4, 5 and 6 have a fixed label. Any other
     * type gives the default label. For type 10, a nonzero loop mode returns at once the label
     * also used for no package with non-free goods. Otherwise, package plus non-free goods gives
     * the upgrade label, free goods give the default label, and neither condition gives that first
     * label.
     */
    public String resolveFeeButtonText(int i, Goods goods, boolean z) {
        switch (i) {
            case 2:
                return z ? "开通会员" : "包月购买";
            case 3:
                return z ? "开通会员" : "付费";
            case 4:
            case 5:
                return "开通会员";
            case 6:
                return "开通VIP";
            case 7:
                return z ? "开通会员" : "付费";
            case 10:
                int userType = CommonEnvManager.getUserType();
                int loopMode = CommonEnvManager.getLoopMode();
                if (loopMode != 0) {
                    return "扣除1点音乐包份额";
                }
                if (1 == userType || 2 == userType) {
                    // Nothing in these classes sets these two flags back to false, so once set
                    // they hold for later calls.
                    this.mIsPackageBought = true;
                }
                if (ChargeUtil.isFreeGoods(goods)) {
                    this.mIsFreeGoods = true;
                }
                if (this.mIsPackageBought && !this.mIsFreeGoods) {
                    return "升级音乐包";
                }
                if ((this.mIsPackageBought || !this.mIsFreeGoods) && (!this.mIsPackageBought || !this.mIsFreeGoods)) {
                    return "扣除1点音乐包份额";
                }
                return "付费";
            default:
                return "付费";
        }
    }

    public int price;

    public void setPrice(int price) {
        this.price = price;
    }

    public void onCoinBuyShown() {
    }

    public void onFeeShown() {
    }

    public void onFeeHidden() {
    }
}
