/*
 * Shows a VIP listen-trial prompt in a full-width dialog and reports the user's choice to a
 * TrialDialogListener. The constructor looks up the views, applies the outside-touch setting and
 * wires one shared click listener that routes by view id. The buy button calls onBuyConfirmed,
 * while the close button and the outer area call onDismissed and then close the dialog. Callers
 * set the listener, then call bindTrialInfo and setSubtitle to fill the texts. dismiss drops the
 * listener, so callbacks stop once the dialog closes.
 */
package kugou.musicfee.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.common.musicfees.mediastore.entity.HashOffset;

import app.norratia.download.FeeDialogBase;
import app.util.LogUtils;

public class ListenTrialDialog extends FeeDialogBase {

    public interface TrialDialogListener {
        void onDismissed();

        void onBuyConfirmed();
    }

    public static final int themeRes = R.style.PopDialogTheme;

    public static final int layoutRes2 = R.layout.kg_listen_fee_strengthen_dialog;

    public TrialDialogListener listener;

    public int trialSeconds;

    /**
     * Only stored and returned through its getter and setter; bindTrialInfo takes its mode as an
     * argument instead of reading this field.
     */
    public int dialogMode = 1;

    /**
     * Shared by every wired view. Clicks on a wired view whose id matches no branch, such as the
     * dialog background, are taken without any callback or dismissal.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.kg_music_fee_v3_dialog_btn) {
                notifyBuyClicked();
            } else if (viewId == R.id.kg_music_fee_v3_close_btn || viewId == R.id.kg_music_fee_v3_dialg_otherarea) {
                // onDismissed must run before dismiss(), because dismiss clears the listener and
                // the callback would otherwise be skipped.
                if (listener != null) {
                    listener.onDismissed();
                }
                dismiss();
            }
        }
    };

    /**
     * The constructor reads these flags only once. Changing canCancelOnOutsideClick later neither
     * rewires the outer area nor changes the outside-touch setting; canAutoPlay is read again in
     * bindTrialInfo.
     */
    public boolean canAutoPlay = true;

    public boolean canCancelOnOutsideClick = true;

    public boolean canShowListenPart = false;

    public boolean canShowPlayAd = false;

    public TextView buyButton;

    public View dialogBg;

    public View otherArea;

    public TextView subtitleView;

    public TextView titleView;

    public ListenTrialDialog(Context context, String subtitle, int trialSeconds) {
        super(context, themeRes);
        // Field initializers have already run here, so the log shows the flags at their declared
        // defaults.
        if (LogUtils.toastEnabled) {
            LogUtils.info("fee-log-ad", "canAutoPlaySong:" + canAutoPlay + " canCancelClickOutSide:"
                    + canCancelOnOutsideClick
                    + " canShowListenPartBtn:" + canShowListenPart + " canShowPlayAdBtn:" + canShowPlayAd);
        }

        // 函数名设置setCanceledOnTouchOutside,与setCancelable搞混，他是设置点外面是否消失
        setCanceledOnTouchOutside(canCancelOnOutsideClick);
        setupWindowSize();
        buyButton = (TextView) findViewById(R.id.kg_music_fee_v3_dialog_btn);
        dialogBg = findViewById(R.id.kg_music_fee_v3_dialog_bg);
        otherArea = findViewById(R.id.kg_music_fee_v3_dialg_otherarea);
        subtitleView = (TextView) findViewById(R.id.kg_music_fee_v3_title_tv2);
        titleView = (TextView) findViewById(R.id.kg_music_fee_v3_title_tv);
        findViewById(R.id.no_subscript_other_padding);
        subtitleView.setVisibility(View.VISIBLE);

        bindClickListeners();
    }

    @Override
    public int getContentLayoutRes() {
        // Returns a static constant, so the value is ready at any point of construction, even
        // before instance fields are set.
        return layoutRes2;
    }

    /**
     * Stretches the window to the full screen width, with height wrapping the content; does
     * nothing while the dialog has no window.
     */
    public final void setupWindowSize() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attrs);
        }
    }

    public int getTrialSeconds() {
        return trialSeconds;
    }

    public int getDialogMode() {
        return dialogMode;
    }

    /**
     * Needs the view fields set in the constructor. With outside cancelling off, the outer area
     * has no handler, so taps there neither report nor close.
     */
    public final void bindClickListeners() {
        buyButton.setOnClickListener(clickListener);
        if (!canCancelOnOutsideClick) {
            otherArea.setOnClickListener(null);
        } else {
            otherArea.setOnClickListener(clickListener);
        }
        dialogBg.setOnClickListener(clickListener);
        findViewById(R.id.kg_music_fee_v3_close_btn).setOnClickListener(clickListener);
    }

    /**
     * Copies the field to a local so the null check and the call use the same reference.
     */
    public final void notifyBuyClicked() {
        TrialDialogListener listener = this.listener;
        if (listener != null) {
            listener.onBuyConfirmed();
        }
    }

    @Override
    public void show() {
        super.show();
        // Hook run after the window is shown. The base body is empty, so only an overriding
        // subclass reacts to the -1 value.
        onStateChanged(-1);
    }

    public void onStateChanged(int state) {
    }

    @Override
    public void dismiss() {
        // Cleared before closing so that no listener callback is delivered once the dialog is
        // gone.
        listener = null;
        super.dismiss();
    }

    public void setListener(TrialDialogListener l) {
        this.listener = l;
    }

    public void setTrialSeconds(int seconds) {
        trialSeconds = seconds;
    }

    public void setDialogMode(int dialogMode) {
        this.dialogMode = dialogMode;
    }

    /**
     * @Desc 获取歌曲试听片段的时长（秒）
     */
    public final long getListenSeconds(Goods goods) {
        // Returns whole seconds with the remainder dropped: start 30000 ms and end 59500 ms give
        // 29500 ms, which is 29 s. Null goods, no listen part or no offset give 0, and an end
        // before the start gives a negative value.
        long seconds = 0L;
        if (goods != null && goods.isHaveListeSongPart()) {
            HashOffset hashOffset = goods.getHashOffset();
            if (hashOffset != null) {
                long durationMs = (hashOffset.end_ms - hashOffset.start_ms);
                seconds = durationMs / 1000L;
            }
        }
        return seconds;
    }

    /**
     * @param goods 歌曲资费信息
     * @Desc 根据歌曲试听部分时长，给出试听提示文案
     */
    public void bindTrialInfo(int mode, Goods goods) {
        // 通过Goods中的试听时间戳数据计算出试听部分的时长
        long trialDuration = getListenSeconds(goods);
        // Zero or negative durations fall back to a generic text chosen by canAutoPlay.
        if (trialDuration > 0L) {
            titleView.setText("这首是VIP歌曲，您可试听" + trialDuration + "秒");
        } else {
            titleView.setText(canAutoPlay?"正在播放该歌曲试听片段":"非会员仅支持试听歌曲片段");
        }
        // Mode 1 shows the title with the longer upgrade text. Mode 3 shows the title with the
        // short button text. Any other mode hides the title and uses the short text.
        if (mode == 1) {
            buyButton.setText("马上开通会员畅享完整版");
            titleView.setVisibility(View.VISIBLE);
        } else {
            if (mode == 3) {
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
            buyButton.setText("开通会员");
        }
    }

    public void setSubtitle(String subTitle) {
        subtitleView.setText(subTitle);
    }
}
