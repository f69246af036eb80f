/*
 * Base for single-fee dialogs built on FeeDialogBase, supplying its own theme and content layout
 * and wiring the tip text, buy button, icon row and close controls. Construction runs in a fixed
 * order. The base first inflates LAYOUT_RES. This constructor then stores the download type and
 * quality, finds views, calls the onInit hook, binds the lossless-detail views and attaches click
 * listeners. Buy clicks go to onBuyClick, and close and background clicks dismiss first and then
 * call onCloseClick.
 */
package app.norratia.download;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.skinpro.widget.SkinCommonIconText;

import app.env.CommonEnvManager;
import app.download.quality.QualityPolicy;

public abstract class SongFeeDialog extends FeeDialogBase {
    public static final int DIALOG_THEME;
    public static final int LAYOUT_RES;

    static {
        // Static constants are set before any instance exists, so the base constructor's call to
        // getContentLayoutRes already sees LAYOUT_RES.
        DIALOG_THEME = R.style.PopDialogTheme;
        LAYOUT_RES = R.layout.kg_music_base_fee_v2_dailog;
    }

    public SongFeeDialog(Context context, int downloadType, int quality) {
        super(context, DIALOG_THEME);
        // The field initializers for downloadType and quality run after super() returns and before
        // these assignments, so the constructor arguments win.
        this.downloadType = downloadType;
        this.quality = quality;
        // Touching outside the content cancels the dialog.
        setCanceledOnTouchOutside(true);
        tipText = (TextView) findViewById(R.id.kg_music_dialog_tip);
        buyButton = (TextView) findViewById(R.id.kg_music_dialog_pkg_buy);
        View bottomBg = findViewById(R.id.kg_music_dialog_bottom_bg);
        this.backgroundView = findViewById(R.id.kg_music_dialog_bg);
        funIcon = (ImageView) findViewById(R.id.kg_fun_icon);
        funIconTitle = (TextView) findViewById(R.id.kg_fun_icon_title);
        funIconSubTitle = (TextView) findViewById(R.id.kg_fun_icon_sub_title);
        // onInit runs after the main views are found but before the lossless views and click
        // listeners are bound.
        onInit();
        bindLosslessViews();
        bindClickListeners();
    }

    public void setFunIcon(String title, String subTitle, int resId) {
        funIcon.setImageResource(resId);
        funIconTitle.setText(title);
        funIconSubTitle.setText(subTitle);
    }

    /**
     * 设置说明文字
     */
    public void setTipText(String msg) {
        tipText.setText(msg);
    }

    public View backgroundView;
    public TextView tipText;
    public TextView buyButton;
    public SkinCommonIconText losslessDetailButton;
    public View bottomPad;
    public ImageView funIcon;
    public TextView funIconTitle;
    public TextView funIconSubTitle;
    public int downloadType = 0;
    public int quality = AudioQuality.QUALITY_SUPER.getType();

    /**
     * 在此处处理弹窗初始化
     */
    public void onInit() {
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getContentLayoutRes() {
        return LAYOUT_RES;
    }

    /**
     * Initialized right after super() returns, so it is non-null by the time bindClickListeners
     * runs in the constructor body.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.kg_music_dialog_pkg_buy) {
                onBuyClick();
            } else if (id == R.id.kg_music_dialog_close || id == R.id.kg_music_dialog_bg) {
                // Dismiss comes before onCloseClick, so the hook runs with the dialog already
                // closing.
                dismiss();
                onCloseClick(view);
            }
        }
    };

    /**
     * 在此处处理自定义关闭按钮行为
     *
     * @param view 关闭按钮
     */
    public void onCloseClick(View view) {
    }

    /**
     * 在此处处理自定义立即开通按钮行为
     */
    public void onBuyClick() {
    }

    public final void bindClickListeners() {
        buyButton.setOnClickListener(clickListener);
        backgroundView.setOnClickListener(clickListener);
        findViewById(R.id.kg_music_dialog_close).setOnClickListener(clickListener);
    }


    public final void bindLosslessViews() {
        this.losslessDetailButton = (SkinCommonIconText) this.findViewById(R.id.fee_lossless_detail_btn);
        this.bottomPad = this.findViewById(R.id.kg_music_dialog_bottom_pad);
    }

    /**
     * Logged-in users are never restricted. downloadType 1 checks the single-song quality policy
     * and any other value the multi policy. For example, a logged-out user with type 1 and a
     * quality not free for single gives true.
     */
    public boolean isFeeRestricted(int downloadType, int quality) {
        boolean isLoggedIn = CommonEnvManager.isLoggedIn();
        if (downloadType == 1) {
            return !isLoggedIn && !QualityPolicy.isFreeForSingle(quality);
        } else {
            return !isLoggedIn && !QualityPolicy.isFreeForMulti(quality);
        }
    }

    public void setBuyButtonText(String txt) {
        buyButton.setText(txt);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public boolean onDialogPreDraw(int width, int height) {
        return super.onDialogPreDraw(width, height);
    }

    public FeeLoginListener actionListener;

    public void setActionListener(FeeLoginListener actionListener) {
        this.actionListener = actionListener;
    }
}
