/*
 * Dialog offering a multi-song download, with a tip line, a buy button and an optional
 * free-download button. Every clickable view goes through a ClickProxy that forwards to onClick
 * only while the dialog is showing. onClick records a clickAction code (1 close, 2 buy, 6 free)
 * that callers read through getClickAction. Buy leads to requestDownload, which either asks
 * feeListener for a login or posts a ContextEvent on the default EventBus, and free calls
 * callback.onConfirm for logged-in users. Callers set the download items and fileInfo before
 * refreshView, which fills the texts and button visibility from ChargeHelper's download info.
 */
package app.norratia.download;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.framework.musicfees.entity.MulityDownloadInfo;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

import app.dialog.DialogWindowHelper;
import app.env.CommonEnvManager;
import app.music.playback.FeeHolder;
import app.support.ConnectivityUtil;
import app.core.common.widget.dialog.BaseDialog;
import app.download.fee.ChargeHelper;
import app.download.fee.FeeDownloadTask;
import app.core.feature.fee.ui.dialog.delegate.host.DownloadHostWrapper;
import app.download.fee.event.ContextEvent;

public class MultiDownloadDialog extends BaseDialog {

    public List<FeeHolder<?>> downloadItems;
    public FeeDownloadTask fileInfo;
    /**
     * Starts at 1, the same code the close paths set; buy sets 2 and free sets 6.
     */
    public int clickAction = 1;
    public ClickProxy clickProxy;

    /**
     * 点击确认，进入充值下载流程
     */
    public void onBuyClick() {
        // The buy path always requests with downloadFilesType 0.
        requestDownload(0);
    }

    public DownloadHostWrapper hostWrapper;
    /**
     * clickAction 2 and the file type are recorded before any early return, so every path below
     * keeps them. Logged-in users of a valid type get the event at once.
     */
    public void requestDownload(int downloadFilesType) {
        clickAction = 2;
        this.downloadFilesType = downloadFilesType;
        if (CommonEnvManager.isLoggedIn() && CommonEnvManager.isValidUserType()) {
            EventBus.getDefault().post(new ContextEvent(KGCommonApplication.getContext(), null));
            return;
        }
        // goodsType stays -1 when no goods were set, so the 15/16 checks below then fail.
        int goodsType = -1;
        if (this.feeListener != null) {
            // With a listener, a logged-out user is sent to login and no event is posted; every
            // other path here posts a ContextEvent built from the application context.
            if (!CommonEnvManager.isLoggedIn()) {
                this.feeListener.onLoginRequired();
            } else {
                if (goods != null) {
                    goodsType = ChargeHelper.getInstance().getGoodsType(goods);
                }
                if (!ConnectivityUtil.isConnected() && (goodsType == 15 || goodsType == 16)) {
                    EventBus.getDefault().post(new ContextEvent(KGCommonApplication.getContext(), null));
                } else {
                    EventBus.getDefault().post(new ContextEvent(KGCommonApplication.getContext(), null));
                }
            }
        } else {
            if (goods != null) {
                goodsType = ChargeHelper.getInstance().getGoodsType(goods);
            }
            if (!ConnectivityUtil.isConnected() && (goodsType == 15 || goodsType == 16)) {
                EventBus.getDefault().post(new ContextEvent(KGCommonApplication.getContext(), null));
            } else {
                EventBus.getDefault().post(new ContextEvent(KGCommonApplication.getContext(), null));
            }
        }
    }

    public FeeLoginListener feeListener;

    public Callback2 callback;

    public TextView tipText, buyButton, freeButton;
    public View bottomBg;
    public Goods goods;

    /**
     * clickProxy must exist and the layout must be set before bindViews, which finds the views and
     * attaches the proxy to them.
     */
    public MultiDownloadDialog(Context context, DownloadHostWrapper wrapper) {
        super(context, R.style.PopDialogTheme);
        // registerEventBus only calls DialogWindowHelper.fitDialog on this dialog.
        registerEventBus(context);
        this.hostWrapper = wrapper;
        setContentView(R.layout.kg_mulity_music_pkg_download_dailog);
        clickProxy = new ClickProxy(this);

        bindViews();
    }

    public void setFileInfo(FeeDownloadTask fileinfo) {
        this.fileInfo = fileinfo;
    }

    public void setClickAction(int action) {
        this.clickAction = action;
    }

    public int getClickAction() {
        return clickAction;
    }

    @Override
    public void dismiss() {
        // The flag is cleared even when dismissal is skipped for a destroyed Activity.
        CommonEnvManager.setUnusedFlag(false);
        // Dismissing is skipped only when the context is an Activity that is already destroyed.
        if (!(getContext() instanceof Activity) || !((Activity) getContext()).isDestroyed()) {
            super.dismiss();
        }
    }

    public final void bindViews() {
        bottomBg = findViewById(R.id.kg_music_dialog_bottom_bg);
        tipText = (TextView) findViewById(R.id.kg_music_dialog_tip);
        buyButton = (TextView) findViewById(R.id.kg_music_dialog_pkg_buy);
        freeButton = (TextView) findViewById(R.id.kg_music_dialog_download_free);
        // The bottom background gets the proxy too, but onClick has no branch for its id, so its
        // clicks do nothing.
        bottomBg.setOnClickListener(clickProxy);
        findViewById(R.id.kg_music_dialog_bg).setOnClickListener(clickProxy);
        // The bottom pad is made visible whatever the layout's own setting.
        findViewById(R.id.kg_music_dialog_bottom_pad).setVisibility(View.VISIBLE);
        findViewById(R.id.kg_music_dialog_close).setOnClickListener(clickProxy);

        buyButton.setOnClickListener(clickProxy);
        freeButton.setOnClickListener(clickProxy);
    }

    public void onFreeClick() {

        // A logged-in user without a callback, or a logged-out user without a listener, gets no
        // response from this click.
        if (CommonEnvManager.isLoggedIn()) {
            if (callback != null) {
                callback.onConfirm();
            }
        } else if (feeListener != null) {
            feeListener.onLoginRequired();
        }
    }

    public void refreshView() {
        // fileInfo and downloadItems must be set first; fileInfo is dereferenced here.
        MulityDownloadInfo info =
                ChargeHelper.getInstance().getDownloadInfo(downloadItems, fileInfo, fileInfo.getQuality2());
        Resources res = KGCommonApplication.getContext().getResources();
        String msg = res.getString(R.string.fees_dialog_message_mulity_download_tips,
                Integer.valueOf(info.norraTiaNum));

        // Buy is hidden and the tip replaced when pkgPrice exceeds CommonEnvManager.getLoopMode().
        // For example, 3 against 2 hides it and 2 against 2 keeps it.
        if (info.pkgPrice > CommonEnvManager.getLoopMode()) {
            // 音乐包下载份额已用完，不能下载
            buyButton.setVisibility(View.GONE);
            msg = "音乐包下载份额已用完";
        }
        tipText.setText(msg);

        // A freeNum of 0 or less hides the free button; any positive count shows it with a fixed
        // label.
        if (info.freeNum <= 0) {
            // 不显示“免费下载”
            freeButton.setVisibility(View.GONE);
        } else {
            // 显示 免费下载
            freeButton.setVisibility(View.VISIBLE);
            msg = res.getString(R.string.fees_dialog_message_mulity_download_free_btn);
            freeButton.setText(msg);
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        // The outer background and the close button act alike: code 1, dismiss, then finish the
        // host if one was given.
        if (id == R.id.kg_music_dialog_bg) {
            clickAction = 1;
            this.dismiss();
            if (this.hostWrapper != null) {
                this.hostWrapper.finish();
            }
        } else if (id == R.id.kg_music_dialog_close) {
            clickAction = 1;
            this.dismiss();
            if (this.hostWrapper != null) {
                this.hostWrapper.finish();
            }
        } else if (id == R.id.kg_music_dialog_pkg_buy) {
            // Buy and free set their codes before calling the handlers; requestDownload sets 2
            // again itself.
            clickAction = 2;
            onBuyClick();
        } else if (id == R.id.kg_music_dialog_download_free) {
            clickAction = 6;
            onFreeClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
    }

    public void setDownloadItems(List<FeeHolder<?>> playbackList) {
        this.downloadItems = playbackList;
    }

    public void registerEventBus(Context context) {
        DialogWindowHelper.fitDialog(this);
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public int downloadFilesType;

    /**
     * Confirmation hook for the free-download path.
     */
    public static interface Callback2 {
        public void onConfirm();
    }

    /**
     * Holds the dialog weakly and drops clicks once it is collected or no longer showing, such as
     * a tap arriving after dismiss.
     */
    public static class ClickProxy implements View.OnClickListener {

        public ClickProxy(MultiDownloadDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        public WeakReference<MultiDownloadDialog> dialogRef = null;

        @Override
        public void onClick(View v) {
            if (dialogRef == null || dialogRef.get() == null || !dialogRef.get().isShowing()) {
                return;
            }

            dialogRef.get().onClick(v);
        }
    }


    public void setCallback(Callback2 callback2) {
        callback = callback2;
    }

    public void setFeeListener(FeeLoginListener feeListener) {
        this.feeListener = feeListener;
    }
}
