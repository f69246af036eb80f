/*
 * Builds a full-width download-purchase dialog whose buttons report to a PkgDownloadListener. The
 * constructor looks up the views and sets the default title layout: song name shown, tip hidden,
 * coin-buy text set. It then wires one shared click listener that dispatches by view id to
 * onPkgBuy, onCoinBuy, onListen or onLosslessDetail. The close button and background call onClose
 * and then close the dialog. Callers then use the setters to fill texts and choose which buttons
 * show. setPurchaseMode and setLosslessDetailVisible both write the bottom padding's visibility,
 * so the later call wins, and dismiss drops the listener to stop further callbacks.
 */
package kugou.musicfee.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.widget.SkinCommonIconText;
import com.zaltatro.framework.musicfees.ui.musicad.FeeViewPageAdapter;

import app.funnel.FunnelEntity;
import app.norratia.download.FeeDialogBase;
import app.util.LogUtils;
import app.util.SystemUtils;

public class PkgDownloadDialog extends FeeDialogBase {

    public interface PkgDownloadListener {
        void onPkgBuy();

        void onClose();

        void onCoinBuy();

        void onListen();

        void onLosslessDetail();
    }

    public static final int themeRes = R.style.PopDialogTheme;

    public static final int layoutRes3 = R.layout.kg_show_music_pkg_download_new_dailog;

    public FunnelEntity feeInfo;

    public PkgDownloadDialog.PkgDownloadListener listener;

    public SkinCommonIconText losslessDetailBtn;

    /**
     * Only stored and returned; applyTitleStyle takes its own argument and does not read this
     * field.
     */
    public int styleMode;

    public int pageType = 1;

    /**
     * Clicks on wired views whose ids match no branch, such as bottomBg, are taken without any
     * callback.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.kg_music_dialog_pkg_buy) {
                notifyPkgBuy();
            } else if (viewId == R.id.kg_music_dialog_coin_buy) {
                notifyCoinBuy();
            } else if (viewId == R.id.kg_music_dialog_listen) {
                if (listener != null) {
                    listener.onListen();
                }
            } else if (viewId == R.id.fee_lossless_detail_btn) {
                notifyLosslessDetail();
            } else if (viewId == R.id.kg_music_dialog_close || viewId == R.id.kg_music_dialog_bg) {
                // onClose has to run before dismiss(), because dismiss nulls the listener.
                if (listener != null) {
                    listener.onClose();
                }
                dismiss();
            }
        }
    };

    public TextView pkgBuyBtn;

    public TextView coinBuyBtn;

    public TextView listenBtn;

    public View bottomPad;

    public View bottomBg;

    public View dialogBg;

    public TextView songNameView;

    public TextView tipView;

    public PkgDownloadDialog(Context context, FeeViewPageAdapter.AdItem adItem) {
        super(context, themeRes);
        // Touches outside the window always cancel this dialog. That path bypasses the click
        // listener, so onClose is not called and only the overridden dismiss runs.
        setCanceledOnTouchOutside(true);
        setupWindowSize();

        pkgBuyBtn = (TextView) findViewById(R.id.kg_music_dialog_pkg_buy);
        coinBuyBtn = (TextView) findViewById(R.id.kg_music_dialog_coin_buy);
        listenBtn = (TextView) findViewById(R.id.kg_music_dialog_listen);
        bottomPad = findViewById(R.id.kg_music_dialog_bottom_pad);
        bottomBg = findViewById(R.id.kg_music_dialog_bottom_bg);
        dialogBg = findViewById(R.id.kg_music_dialog_bg);
        songNameView = (TextView) findViewById(R.id.kg_music_dialog_songname);
        tipView = (TextView) findViewById(R.id.kg_music_dialog_tip);
        songNameView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.GONE);
        coinBuyBtn.setText(R.string.kg_music_pkg_download_coin_buy_text_v2);
        // bindLosslessViews must run first, because bindClickListeners sets a listener on
        // losslessDetailBtn, which is only assigned there.
        bindLosslessViews();
        bindClickListeners();
    }

    @Override
    public void dismiss() {
        listener = null;
        super.dismiss();
    }

    @Override
    public int getContentLayoutRes() {
        return layoutRes3;
    }

    public final void setupWindowSize() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attrs);
        }
    }

    public FunnelEntity getFeeInfo() {
        return feeInfo;
    }

    /**
     * Reads the live view state; after any setPurchaseMode call this is View.GONE.
     */
    public int getCoinBuyVisibility() {
        return coinBuyBtn.getVisibility();
    }

    public int getStyleMode() {
        return styleMode;
    }

    public int getPageType() {
        return pageType;
    }

    public final void bindClickListeners() {
        pkgBuyBtn.setOnClickListener(clickListener);
        coinBuyBtn.setOnClickListener(clickListener);
        listenBtn.setOnClickListener(clickListener);
        losslessDetailBtn.setOnClickListener(clickListener);
        dialogBg.setOnClickListener(clickListener);
        bottomBg.setOnClickListener(clickListener);
        findViewById(R.id.kg_music_dialog_close).setOnClickListener(clickListener);
    }

    /**
     * Assigns losslessDetailBtn, which bindClickListeners and setLosslessDetailVisible both depend
     * on.
     */
    public final void bindLosslessViews() {
        losslessDetailBtn = (SkinCommonIconText) findViewById(R.id.fee_lossless_detail_btn);
        ImageView icon = (ImageView) findViewById(R.id.kg_fun_icon);
        TextView title = (TextView) findViewById(R.id.kg_fun_icon_title);
        TextView subTitle = (TextView) findViewById(R.id.kg_fun_icon_sub_title);
    }

    public final void notifyLosslessDetail() {
        PkgDownloadListener listener = this.listener;
        if (listener != null) {
            listener.onLosslessDetail();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Each notify helper copies the listener into a local so the null check and the call see the
     * same reference.
     */
    public final void notifyPkgBuy() {
        PkgDownloadListener listener = this.listener;
        if (listener != null) {
            listener.onPkgBuy();
        }
    }

    public final void notifyCoinBuy() {
        PkgDownloadListener listener = this.listener;
        if (listener != null) {
            listener.onCoinBuy();
        }
    }

    public void setListener(PkgDownloadDialog.PkgDownloadListener l) {
        this.listener = l;
    }

    /**
     * Chooses among four layouts by styleMode. Mode 4 shows a one-line name with the tip, 2 a name
     * of up to three lines, and 3 only the tip in black. Any other value gives a three-line name
     * in the normal typeface with fixed 7 dp padding. Text sizes are set in pixels converted from
     * 14 dp.
     */
    public void applyTitleStyle(int styleMode) {
        if (styleMode == 4) {
            songNameView.setMaxLines(1);
            songNameView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.VISIBLE);
        } else if (styleMode == 2) {
            songNameView.setMaxLines(3);
            // 按行数调整上下间距
            padTextByLineCount(songNameView);
            songNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SystemUtils.dpToPx(14.0F));
            int lineCount = songNameView.getLineCount();
            songNameView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
        } else if (styleMode == 3) {
            songNameView.setVisibility(View.GONE);
            tipView.setVisibility(View.VISIBLE);
            padTextByLineCount(tipView);
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SystemUtils.dpToPx(14.0F));
            tipView.setTextColor(Color.BLACK);
        } else {
            songNameView.setMaxLines(3);
            // Style 0 is Typeface.NORMAL.
            songNameView.setTypeface(Typeface.defaultFromStyle(0));
            int padding = SystemUtils.dpToPx(7.0F);
            songNameView.setPadding(0, padding, 0, padding);
            songNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SystemUtils.dpToPx(14.0F));
            songNameView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
        }
    }

    public void setStyleMode(int styleMode) {
        this.styleMode = styleMode;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setPurchaseMode(int mode) {
        // 金币购买按钮始终隐藏，仅模式1显示试听按钮
        if (mode == 1) {
            coinBuyBtn.setVisibility(View.GONE);
            listenBtn.setVisibility(View.VISIBLE);
            // bottomPad is shown in both branches; only setLosslessDetailVisible hides it.
            bottomPad.setVisibility(View.VISIBLE);
        } else {
            coinBuyBtn.setVisibility(View.GONE);
            listenBtn.setVisibility(View.GONE);
            bottomPad.setVisibility(View.VISIBLE);
        }
    }

    public void setListenText(String text) {
        listenBtn.setText(text);
    }

    public void setLosslessDetailVisible(boolean visible) {
        if (visible) {
            losslessDetailBtn.setVisibility(View.VISIBLE);

            // The arrow sits on the right with fixed 13 by 26 pixel bounds, not scaled by screen
            // density.
            Drawable arrowDw = getContext().getResources().getDrawable(R.drawable.comm_main_btn_forward_normal);
            arrowDw.setBounds(0, 0, 13, 26);
            losslessDetailBtn.setCompoundDrawables(null, null, arrowDw, null);
            // The leading ff is the alpha byte, so the color is fully opaque.
            losslessDetailBtn.setmNormalColor(Color.parseColor("#ffc19d5d"));

            // Hides the bottom padding while the detail button is shown; a later setPurchaseMode
            // call shows it again.
            bottomPad.setVisibility(View.GONE);
        } else {
            losslessDetailBtn.setVisibility(View.GONE);
            bottomPad.setVisibility(View.VISIBLE);
        }
    }

    public void setFeeInfo(FunnelEntity feeInfo) {
        this.feeInfo = feeInfo;
    }

    public void setPkgBuyText(String songName) {
        pkgBuyBtn.setText(songName);
    }

    /**
     * 按单双行调整文字上下间距
     */
    public static void padTextByLineCount(final TextView textView) {
        // A null view is ignored.
        if (textView == null) {
            return;
        }
        // 在布局完成后读取行数
        textView.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = textView.getLineCount();
                if (LogUtils.toastEnabled) {
                    LogUtils.info("fee-log", "lineCount:" + lineCount);
                }
                // Two or more lines get 7 dp top and bottom. One line, or 0 when the text has no
                // layout yet, gets 3 dp. For example, a two-line title ends with 7 dp on each
                // side.
                int padding = SystemUtils.dpToPx(lineCount > 1 ? 7.0F : 3.0F);
                textView.setPadding(0, padding, 0, padding);
            }
        });
    }

    public void setSongName(String songName) {
        songNameView.setText(songName);
    }
}
