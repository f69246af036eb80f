/*
 * Shows a purchase prompt for a download that needs payment and fills it from the goods attached
 * to the first FeeHolder. The constructor inflates the layout and caches the views. onCreate then
 * picks the tip text and uses ChargeHelper's buy state to choose the button labels, click handlers
 * and visibility. Each click on a registered view passes through DialogClickListener, which holds
 * the dialog weakly and forwards the click to onClick only while the dialog is showing. setItems,
 * setGoods, setCustomMessage, setCompactMode and setLoginCallback must be called before the first
 * show, because onCreate reads them only once. show and dismiss set and clear a CommonEnvManager
 * flag, and an optional StateChangeReceiver dismisses the dialog when VIP or package state
 * broadcasts arrive.
 */
package app.norratia.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.musicfees.mediastore.entity.CustomTextInfo;
import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.common.widget.ViewTreeObserverRegister;
import com.zaltatro.page.framework.KGFragmentActivity;

import de.greenrobot.event.EventBus;

import app.broadcast.BroadcastHelper;
import app.dialog.DialogWindowHelper;
import app.download.fee.ChargeHelper;
import app.download.fee.ChargeUtil;
import app.download.fee.event.ContextEvent;
import app.download.quality.FeeStatus;
import app.download.quality.NorraTiaSongUtil;
import app.download.quality.SingerLimitUtil;
import app.env.CommonEnvManager;
import app.music.playback.FeeHolder;
import app.core.feature.fee.ui.dialog.delegate.host.DownloadHostWrapper;
import app.core.common.skin.manager.SkinManager;
import app.util.LogUtils;
import app.util.SystemUtils;
import app.core.common.widget.dialog.BaseDialog;
import app.support.ConnectivityUtil;
import ui.drawable.stub.StubDrawable;

import java.lang.ref.WeakReference;
import java.util.List;

public class NorraTiaDownloadDialog extends BaseDialog {
    /**
     * Used by the anonymous click listeners to ignore taps that arrive after the dialog has been
     * dismissed.
     */
    public static boolean checkDialogShowing(NorraTiaDownloadDialog dialog) {
        return dialog.isDialogShowing();
    }

    /**
     * Host wrapper that receives the price, the coin-buy-shown notice and finish requests; it may
     * be null, and every use checks for that.
     */
    public DownloadHostWrapper purchaseListener;
    public TextView songNameView;
    /**
     * Last measured size of bottomBg; the pre-draw logic compares it with the current measurement
     * so that work happens only when the size changes.
     */
    public int dialogWidth;
    public int dialogHeight;
    public View bottomBg;
    public StubDrawable background;
    public TextView tipView;
    public TextView buyButton;
    public TextView coinBuyButton;
    public Button listenButton;
    public ImageView iconView;
    public TextView iconTitleView;
    public TextView iconSubTitleView;
    public DialogClickListener clickListener;
    /**
     * Only index 0 is read; it supplies both the fallback goods and the song that is checked for
     * the asset tip.
     */
    public List<FeeHolder<?>> items;
    /**
     * Goods of items[0], read by isPkgAvailable and updateCustomText; goods set through setGoods
     * does not replace it.
     */
    public Goods firstGoods;
    public Goods goods;
    /**
     * Defaults to 1 and is set back to 1 whenever the close button or the outer background
     * dismisses the dialog.
     */
    public int clickAction;
    /**
     * When non-empty, this overrides every message passed to showMessage and every tip chosen by
     * showTipMessage.
     */
    public String customMessage;
    public boolean isRingtoneMode;
    public ViewTreeObserverRegister viewTreeObserverRegister;
    public StateChangeReceiver stateReceiver;
    /**
     * Result of ChargeHelper.getBuyState; its value selects a case of the switch in
     * updateGoodsView.
     */
    public int buyState;
    public FeeLoginListener loginCallback;
    /**
     * updateCustomText applies the goods' custom text only when this is true.
     */
    public boolean compactMode;
    /**
     * Set in updateGoodsView; when true, the buy button gets the v3 label.
     */
    public boolean isSingerBlocked;

    /**
     * Order matters: the content view must be set before initViews looks up views, and
     * clickListener must exist before initViews attaches it.
     */
    public NorraTiaDownloadDialog(Context context, DownloadHostWrapper purchaseListener) {
        super(context, R.style.PopDialogTheme);
        this.isSingerBlocked = false;
        this.clickAction = 1;
        new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Returning true lets drawing go ahead; until bottomBg has been found there is
                // nothing to measure.
                if(NorraTiaDownloadDialog.getBottomBg(NorraTiaDownloadDialog.this) == null) {
                    return true;
                }

                int measuredWidth = NorraTiaDownloadDialog.getBottomBg(NorraTiaDownloadDialog.this).getMeasuredWidth();
                int measuredHeight = NorraTiaDownloadDialog.getBottomBg(NorraTiaDownloadDialog.this).getMeasuredHeight();
                if(LogUtils.toastEnabled) {
                    LogUtils.error("dialog8", "width = " + measuredWidth + "，height = " + measuredHeight + ", width2 = " + NorraTiaDownloadDialog.getBottomBg(NorraTiaDownloadDialog.this).getWidth() + "，height2 = " + NorraTiaDownloadDialog.getBottomBg(NorraTiaDownloadDialog.this).getHeight());
                }

                // A new size is stored only when width or height differs, so repeated pre-draw
                // passes with an unchanged layout just log and return.
                if(NorraTiaDownloadDialog.getDialogWidth(NorraTiaDownloadDialog.this) != measuredWidth || NorraTiaDownloadDialog.getDialogHeight(NorraTiaDownloadDialog.this) != measuredHeight) {
                    NorraTiaDownloadDialog.setDialogWidth(NorraTiaDownloadDialog.this, measuredWidth);
                    NorraTiaDownloadDialog.setDialogHeight(NorraTiaDownloadDialog.this, measuredHeight);
                    StubDrawable background = NorraTiaDownloadDialog.this.background;
                    if(background != null) {
                        background.setBounds(0, 0, measuredWidth, measuredHeight);
                        throw null;
                    }
                    return true;
                }

                if(LogUtils.toastEnabled) {
                    LogUtils.error("dialog8", "no ui change, return.");
                }

                return true;
            }
        };
        this.applySkin(context);
        this.purchaseListener = purchaseListener;
        this.setContentView(R.layout.kg_show_music_pkg_download_new_dailog);
        this.clickListener = new DialogClickListener(this);
        this.initViews();
    }

    public static DownloadHostWrapper getPurchaseListener(NorraTiaDownloadDialog dialog) {
        return dialog.purchaseListener;
    }

    public static View getBottomBg(NorraTiaDownloadDialog dialog) {
        return dialog.bottomBg;
    }

    public static int getDialogWidth(NorraTiaDownloadDialog dialog) {
        return dialog.dialogWidth;
    }

    public static int getDialogHeight(NorraTiaDownloadDialog dialog) {
        return dialog.dialogHeight;
    }

    @Override
    public void dismiss() {
        // Cleared before the destroyed check, so the flag set in show() is undone even when the
        // early return below skips super.dismiss.
        CommonEnvManager.setUnusedFlag(false);
        // Nulled after unregistering so that a second dismiss does not unregister again.
        if(this.viewTreeObserverRegister != null) {
            this.viewTreeObserverRegister.unregister();
            this.viewTreeObserverRegister = null;
        }

        // While the host activity is destroyed, this returns without calling super.dismiss.
        if(this.getContext() instanceof Activity && ((Activity)this.getContext()).isDestroyed()) {
            return;
        }

        if(this.background != null) {
            this.background.drawStub();
            throw null;
        }

        super.dismiss();
    }

    /**
     * In v2 mode the label is left as it is and the host is only told that the coin button is
     * showing (0 is View.VISIBLE); in v1 mode the v1 label is set. onCreate calls this after
     * updateGoodsView, so visibility has already been decided.
     */
    public final void updateCoinBuyText() {
        if(FeeStatus.isCoinBuyV2()) {
            if(this.purchaseListener != null && this.coinBuyButton.getVisibility() == 0) {
                this.purchaseListener.onCoinBuyShown();
            }
        }
        else {
            this.coinBuyButton.setText(R.string.kg_music_pkg_download_coin_buy_text_v1);
        }
    }

    /**
     * Leaves firstGoods unchanged when items is null or its first entry or that entry's goods is
     * null; a non-null list is expected to have at least one entry.
     */
    public final void loadFirstGoods() {
        if(this.items != null && this.items.get(0) != null && this.items.get(0).getGoods() != null) {
            this.firstGoods = this.items.get(0).getGoods();
        }
    }

    /**
     * Outside ringtone mode the icon and both titles keep their layout defaults.
     */
    public final void updateRingtoneView() {
        if(this.isRingtoneMode) {
            this.iconView.setImageResource(R.drawable.kg_song_library_ringtone_dialog_icon);
            this.iconTitleView.setText(R.string.kg_song_library_ringtone_dialog_icon_title);
            this.iconSubTitleView.setText(R.string.kg_song_library_ringtone_dialog_icon_sub_title);
        }
    }

    /**
     * Ringtone mode delegates to onReserved, which does nothing here, so the tip keeps whatever
     * the layout provides.
     */
    public final void updateMessage() {
        if(!this.isRingtoneMode) {
            this.showTipMessage();
            return;
        }

        this.onReserved();
    }

    /**
     * Resolves the goods to show, preferring the goods field and falling back to items[0]; with
     * neither it returns before any button listener is attached, leaving all buttons inert.
     */
    public void updateGoodsView() {
        Goods currentGoods = this.goods;
        if(currentGoods == null && this.items != null && this.items.size() > 0 && this.items.get(0).getGoods() != null) {
            currentGoods = this.items.get(0).getGoods();
        }

        if(currentGoods == null) {
            return;
        }

        // The song is taken only when items[0] holds a KGSong; songs that come from the user's own
        // assets get a fixed renewal tip.
        KGSong song = null;
        if(this.items.get(0) == null || this.items.get(0).getValue() == null || !(this.items.get(0).getValue() instanceof KGSong)) {
        }
        else {
            song = (KGSong)this.items.get(0).getValue();
        }

        if(song != null && song.isFromMyAsset()) {
            this.setTipText("您的音乐包会员已过期，可续费后下载");
        }

        // Kept to a single line here; updateCustomText may later raise it to three lines.
        this.songNameView.setMaxLines(1);
        this.songNameView.setText(currentGoods.getName());
        if(this.purchaseListener != null) {
            this.purchaseListener.setPrice(currentGoods.getPrice());
        }

        // All three buttons start out routed through DialogClickListener; cases 10 and
        // updateCustomText may later replace the buy button's listener.
        this.buyButton.setOnClickListener(this.clickListener);
        this.coinBuyButton.setOnClickListener(this.clickListener);
        this.listenButton.setOnClickListener(this.clickListener);
        String openText = this.getStringAndShow(R.string.kg_music_pkg_download_open_norratia_v2);
        this.buyButton.setText(openText);
        this.buyState = ChargeHelper.getInstance().getBuyState(currentGoods);
        // These flags decide what follows the switch: custom text, the singer limit, and whether
        // the listen and coin buttons may appear. For example, state 3 sets canBuySong and
        // checkSinger, while state 2 leaves both false, which hides the coin and listen buttons.
        boolean showCustomText = true;
        boolean checkSinger = false;
        boolean canBuySong = false;
        switch(this.buyState) {
            case 2: {
                if(this.isRingtoneMode) {
                    this.buyButton.setText(this.getStringAndShow(R.string.kg_music_pkg_download_open_norratia_v2));
                }
                else {
                    this.buyButton.setText(openText);
                }
                break;
            }
            case 3: {
                if(this.isRingtoneMode) {
                    this.buyButton.setText(this.getStringAndShow(R.string.kg_music_pkg_download_open_norratia_v2));
                }
                else {
                    this.buyButton.setText(openText);
                }

                canBuySong = true;
                checkSinger = true;
                break;
            }
            case 4: {
                this.buyButton.setText(this.getStringAndShow(R.string.kg_music_pkg_download_open_norratia_v2));
                break;
            }
            case 5: {
                this.buyButton.setText(this.getStringAndShow(R.string.kg_music_pkg_download_open_norratia_v2));
                break;
            }
            case 7: {
                this.buyButton.setText(this.getStringAndShow(R.string.kg_music_pkg_download_open_norratia_v2));
                canBuySong = true;
                checkSinger = true;
                break;
            }
            // Three outcomes: loop mode below 1 with the feature disabled, VIP goods and no
            // connection gives an acknowledge button and canBuySong true; the same case online
            // gives a coin-buy button and canBuySong false; anything else gives the upgrade path,
            // where canBuySong equals isVipGoods.
            case 10: {
                if(CommonEnvManager.getLoopMode() < 1 && CommonEnvManager.isDisabledFeature() && ChargeUtil.isVipGoods(currentGoods)) {
                    if(!ConnectivityUtil.isConnected()) {
                        this.buyButton.setText("知道了");
                        this.showMessage("本月音乐包份额已用完");
                        // Dismisses and then asks the host to finish; the showing check makes taps
                        // after dismissal do nothing.
                        this.buyButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(!NorraTiaDownloadDialog.checkDialogShowing(NorraTiaDownloadDialog.this)) {
                                    return;
                                }

                                NorraTiaDownloadDialog.this.dismiss();
                                if(NorraTiaDownloadDialog.getPurchaseListener(NorraTiaDownloadDialog.this) != null) {
                                    NorraTiaDownloadDialog.getPurchaseListener(NorraTiaDownloadDialog.this).finish();
                                }
                            }
                        });
                        canBuySong = true;
                    }
                    else {
                        // The coin label depends on the coin-buy version and is reused as the
                        // argument of the formatted message.
                        String coinText = FeeStatus.isCoinBuyV2() ? this.getContext().getString(R.string.kg_music_pkg_download_coin_buy_text_v2) : this.getContext().getString(R.string.kg_music_pkg_download_coin_buy_text_v1);
                        this.buyButton.setText(coinText);
                        this.showMessage(this.getContext().getString(R.string.kg_music_pkg_download_only_coin_buy_text, coinText));
                        this.buyButton.setOnClickListener(this.coinBuyListener);
                        canBuySong = false;
                    }
                }
                else {
                    canBuySong = ChargeUtil.isVipGoods(currentGoods);
                    this.showMessage("音乐包份额已用完，升级为豪华音乐包即可下载VIP歌曲");
                    this.buyButton.setText(R.string.kg_music_pkg_download_upgrade_norratia);
                    this.buyButton.setOnClickListener(this.upgradeClickListener);
                }

                // Custom text is suppressed so that it cannot overwrite the quota message or the
                // replaced button listener.
                showCustomText = false;
                break;
            }
            case 15: 
            case 16: {
                if(!CommonEnvManager.hasLoginType() && !this.isRingtoneMode) {
                    this.setTipText(this.getContext().getString(R.string.fees_dialog_message_copyright_download_forbidden3));
                    this.buyButton.setText(R.string.fees_dialog_message_copyright_listen_forbidden3_btn);
                }
                else {
                    this.buyButton.setText(R.string.kg_music_pkg_download_open_norratia_v2);
                }

                showCustomText = false;
                break;
            }
            // Unlisted states allow single buying but leave checkSinger false, so the singer limit
            // cannot block them.
            default: {
                canBuySong = true;
                break;
            }
        }

        // Both conditions must hold, so only states 3 and 7 can set isSingerBlocked.
        this.isSingerBlocked = this.isSingerLimited(currentGoods.getSingername(), checkSinger);
        // The coin button needs the singer to allow coin buying, canBuySong and a live connection.
        boolean showCoinBuy = SingerLimitUtil.allowsCoinBuy(currentGoods.getSingername()) && canBuySong && ConnectivityUtil.isConnected();
        if(this.isSingerBlocked) {
            this.buyButton.setText(this.getStringAndShow(R.string.kg_music_pkg_download_open_norratia_v3));
        }

        // Runs after the button labels are set, so a custom button name or URL can override them.
        this.updateCustomText(showCustomText);
        boolean listenShown = this.updateListenButton(canBuySong, currentGoods);
        // The coin and listen buttons never show together, and the listen button wins (0 is
        // VISIBLE, 8 is GONE).
        boolean coinBuyVisible = showCoinBuy && !listenShown;
        this.coinBuyButton.setVisibility(coinBuyVisible ? 0 : 8);
        if(!listenShown) {
            this.listenButton.setVisibility(8);
        }

        // Must run after visibility is set, because styling only applies while the coin button is
        // visible.
        this.styleCoinBuyButton();
        // The bottom pad shows exactly when the coin button is hidden.
        this.findViewById(R.id.kg_music_dialog_bottom_pad).setVisibility(coinBuyVisible ? 8 : 0);
        this.findViewById(R.id.kg_music_dialog_close).setOnClickListener(this.clickListener);
    }

    /**
     * Priority: the custom message first, then the package message for a logged-in or logged-out
     * user when isPkgAvailable holds, otherwise the v1 message.
     */
    public final void showTipMessage() {
        if(!TextUtils.isEmpty(this.customMessage)) {
            this.setTipText(this.customMessage);
            return;
        }

        if(this.isPkgAvailable()) {
            if(CommonEnvManager.isLoggedIn()) {
                this.setTipText(this.getContext().getString(R.string.kg_music_pkg_download_msg_logined_v2));
            }
            else {
                this.setTipText(this.getContext().getString(R.string.kg_music_pkg_download_msg_no_login_v2));
            }

            return;
        }

        this.setTipText(this.getContext().getString(R.string.kg_music_pkg_download_msg_v1));
    }

    /**
     * True only when the v2 fee status is on and firstGoods counts as a package song; firstGoods
     * is still null if loadFirstGoods found nothing.
     */
    public final boolean isPkgAvailable() {
        return FeeStatus.isNorraTiaV2() && NorraTiaSongUtil.isNorraTiaSong(this.firstGoods);
    }

    /**
     * Does nothing without a loginCallback; a logged-out user triggers onLoginRequired and no
     * event, otherwise a ContextEvent carrying this dialog's context is posted on the default
     * EventBus.
     */
    public void onBuyClick() {
        if(this.loginCallback != null) {
            if(!CommonEnvManager.isLoggedIn()) {
                this.loginCallback.onLoginRequired();
                return;
            }

            EventBus.getDefault().post(new ContextEvent(this.getContext(), null));
        }
    }

    public boolean isCompactMode() {
        return this.compactMode;
    }

    /**
     * Must run after setContentView; the outer background shares clickListener so a tap outside
     * the panel dismisses the dialog, while bottom-panel clicks reach onClick, match no branch and
     * are ignored.
     */
    public final void initViews() {
        this.bottomBg = this.findViewById(R.id.kg_music_dialog_bottom_bg);
        this.songNameView = (TextView)this.findViewById(R.id.kg_music_dialog_songname);
        this.tipView = (TextView)this.findViewById(R.id.kg_music_dialog_tip);
        this.buyButton = (TextView)this.findViewById(R.id.kg_music_dialog_pkg_buy);
        this.coinBuyButton = (TextView)this.findViewById(R.id.kg_music_dialog_coin_buy);
        this.listenButton = (Button)this.findViewById(R.id.kg_music_dialog_listen);
        this.iconView = (ImageView)this.findViewById(R.id.kg_fun_icon);
        this.iconTitleView = (TextView)this.findViewById(R.id.kg_fun_icon_title);
        this.iconSubTitleView = (TextView)this.findViewById(R.id.kg_fun_icon_sub_title);
        this.bottomBg.setOnClickListener(this.clickListener);
        this.findViewById(R.id.kg_music_dialog_bg).setOnClickListener(this.clickListener);
    }

    /**
     * Clicks on the outer background and the close button both reset clickAction, dismiss the
     * dialog and ask the host to finish; the buy button goes through onBuyClick.
     */
    public void onClick(View view) {
        int viewId = view.getId();
        if(viewId != R.id.kg_music_dialog_bg && viewId != R.id.kg_music_dialog_close) {
            if(viewId == R.id.kg_music_dialog_pkg_buy) {
                this.onBuyClick();
            }
            else if(viewId == R.id.kg_music_dialog_coin_buy) {
                // Coin buy clicks are not handled here.
            }
        }
        else {
            this.clickAction = 1;
            this.dismiss();
            if(this.purchaseListener != null) {
                this.purchaseListener.finish();
            }
        }
    }

    /**
     * loadFirstGoods must come first because updateMessage and updateCustomText read firstGoods;
     * updateCoinBuyText follows updateGoodsView so it sees the final visibility.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loadFirstGoods();
        this.updateMessage();
        this.updateGoodsView();
        this.updateCoinBuyText();
        this.updateRingtoneView();
    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, so setBounds (13 by 26 pixels) is
     * needed first or the arrow would not show; the arrow is tinted through the skin color filter.
     */
    public void styleCoinBuyButton() {
        if(this.coinBuyButton.getVisibility() == 0) {
            this.coinBuyButton.setVisibility(0);
            Drawable arrow = this.getContext().getResources().getDrawable(R.drawable.comm_main_btn_forward_normal);
            arrow.setBounds(0, 0, 13, 26);
            this.coinBuyButton.setCompoundDrawables(null, null, arrow, null);
            arrow.setColorFilter(SkinManager.getColorFilter(Color.parseColor("#ffc19d5d")));
        }
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show; dismiss clears it again.
        CommonEnvManager.setUnusedFlag(true);
    }

    /**
     * Returns the stored value so a caller can assign and use it in one expression.
     */
    public static int setDialogWidth(NorraTiaDownloadDialog dialog, int width) {
        dialog.dialogWidth = width;
        return width;
    }

    public static int setDialogHeight(NorraTiaDownloadDialog dialog, int height) {
        dialog.dialogHeight = height;
        return height;
    }

    public void setCustomMessage(String message) {
        this.customMessage = message;
    }

    /**
     * Unlike setTipText, this lets a non-empty customMessage replace the given text.
     */
    public void showMessage(String message) {
        if(!TextUtils.isEmpty(this.customMessage)) {
            this.setTipText(this.customMessage);
        }
        else {
            this.tipView.setText(message);
        }
    }

    public int getClickAction() {
        return this.clickAction;
    }

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    public void setClickAction(int clickAction) {
        this.clickAction = clickAction;
    }

    /**
     * The receiver is registered locally and keeps the activity and dialog only weakly; it is
     * stored in stateReceiver.
     */
    public void registerStateReceiver(KGFragmentActivity activity) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.dj.action.vip_state_change");
        filter.addAction("com.zaltatro.dj.action.music_package_state_change");
        this.stateReceiver = new StateChangeReceiver(activity, this);
        BroadcastHelper.registerLocalReceiver(this.stateReceiver, filter);
    }

    public void onReserved() {
    }

    /**
     * Writes the text directly with no customMessage check; callers that need the override go
     * through showMessage.
     */
    public void setTipText(String text) {
        this.tipView.setText(text);
    }

    /**
     * Applies only in compact mode, when enabled, outside ringtone mode and when firstGoods has
     * custom text. With both title and content, the content goes to the tip and the title replaces
     * the song name.
     */
    public final void updateCustomText(boolean enabled) {
        if(!this.isCompactMode() || !enabled || this.isRingtoneMode || this.firstGoods == null || this.firstGoods.getCustomTextInfo() == null) {
            return;
        }

        CustomTextInfo customTextInfo = this.firstGoods.getCustomTextInfo();
        String title = customTextInfo.getTitle();
        String content = customTextInfo.getContent();
        if(TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            // Title only: the tip is hidden and the song name takes the title with 7dp padding,
            // 14dp text and up to three lines.
            if(!TextUtils.isEmpty(title)) {
                this.tipView.setVisibility(8);
                this.songNameView.setText(title);
                int padding = SystemUtils.dpToPx(7.0F);
                this.songNameView.setPadding(0, padding, 0, padding);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel value from dpToPx.
                this.songNameView.setTextSize(0, SystemUtils.dpToPx(14.0F));
                this.songNameView.setMaxLines(3);
            }
            else if(!TextUtils.isEmpty(content)) {
                // Content only: the song name is hidden and the tip view is restyled with 7dp
                // padding, 14dp text and opaque black (-16777216).
                this.songNameView.setVisibility(8);
                this.showMessage(content);
                this.tipView.setText(title);
                int padding = SystemUtils.dpToPx(7.0F);
                this.tipView.setPadding(0, padding, 0, padding);
                this.tipView.setTextSize(0, SystemUtils.dpToPx(14.0F));
                this.tipView.setTextColor(-16777216);
            }
        }
        else {
            this.showMessage(content);
            this.songNameView.setText(title);
        }

        // A non-empty button name replaces whatever label the buy state gave the buy button.
        if(!TextUtils.isEmpty(customTextInfo.getBtn_name())) {
            this.withText("");
            if(TextUtils.isEmpty("")) {
                this.buyButton.setText(customTextInfo.getBtn_name());
            }
        }

        // A non-empty Android URL switches the buy button to customButtonListener.
        if(!TextUtils.isEmpty(customTextInfo.getBtn_url_android())) {
            customTextInfo.getBtn_url_android();
            this.buyButton.setOnClickListener(this.customButtonListener);
        }
    }

    public final boolean isDialogShowing() {
        return this.isShowing();
    }

    public void applySkin(Context context) {
        DialogWindowHelper.fitDialog(this);
    }

    /**
     * Returns true only when it made the listen button visible; it returns false when canBuySong
     * is false, when the goods can't be bought singly or when the threshold string is empty or
     * fails to parse.
     */
    public final boolean updateListenButton(boolean canBuySong, Goods goods) {
        if(!canBuySong) {
            return false;
        }

        if(!FeeStatus.canBuySingle(goods)) {
            return false;
        }

        if(TextUtils.isEmpty("")) {
            return false;
        }

        int threshold;
        try {
            threshold = Integer.parseInt("");
        }
        catch(Exception e) {
            return false;
        }

        // Compares the last decimal digit of the user ID with the threshold; for example, user ID
        // 1234 gives 4, which shows the button for a threshold of 3.
        if(CommonEnvManager.getUserId() % 10L >= threshold) {
            this.listenButton.setVisibility(0);
            SpannableStringBuilder builder = new SpannableStringBuilder("单曲购买");
            if(!TextUtils.isEmpty("")) {
                SpannableString suffix = new SpannableString(" (" + "" + ")");
                // The suffix is drawn at 10dip (true means dip units), and flag 33 is
                // SPAN_EXCLUSIVE_EXCLUSIVE.
                suffix.setSpan(new AbsoluteSizeSpan(10, true), 0, suffix.length(), 33);
                builder.append(suffix);
            }

            this.listenButton.setText(builder);
            return true;
        }

        return false;
    }

    /**
     * Resolves the string through the application context's resources rather than the dialog's
     * context.
     */
    public final String getStringAndShow(int resId) {
        String text = KGCommonApplication.getContext().getResources().getString(resId);
        this.withText(text);
        return text;
    }

    /**
     * Returns false whenever check is false, whatever the singer name.
     */
    public boolean isSingerLimited(String singerName, boolean check) {
        return SingerLimitUtil.isLimited(singerName) && check;
    }

    public void setItems(List<FeeHolder<?>> items) {
        this.items = items;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public void setLoginCallback(FeeLoginListener loginCallback) {
        this.loginCallback = loginCallback;
    }

    // Returns the given text unchanged.
    public final String withText(String text) {
        return text;
    }

    /**
     * Only acts while the dialog is showing and then runs the same login-then-event flow as the
     * buy button.
     */
    public View.OnClickListener upgradeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(!NorraTiaDownloadDialog.checkDialogShowing(NorraTiaDownloadDialog.this)) {
                return;
            }

            NorraTiaDownloadDialog.this.onBuyClick();
        }
    };
    public View.OnClickListener customButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(!NorraTiaDownloadDialog.checkDialogShowing(NorraTiaDownloadDialog.this)) {
                return;
            }
        }
    };
    public View.OnClickListener coinBuyListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(!NorraTiaDownloadDialog.checkDialogShowing(NorraTiaDownloadDialog.this)) {
                return;
            }
        }
    };

    /**
     * Holds the dialog weakly so that view listeners don't keep it reachable, and forwards only
     * while the dialog exists and is showing.
     */
    public static class DialogClickListener implements View.OnClickListener {
        public WeakReference<NorraTiaDownloadDialog> dialogRef;

        public DialogClickListener(NorraTiaDownloadDialog dialog) {
            this.dialogRef = null;
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void onClick(View view) {
            if(this.dialogRef != null && this.dialogRef.get() != null && this.dialogRef.get().isShowing()) {
                this.dialogRef.get().onClick(view);
            }
        }
    }

    /**
     * Holds both the activity and the dialog weakly and does nothing once either has been
     * collected; either state action dismisses the dialog.
     */
    public static class StateChangeReceiver extends BroadcastReceiver {
        public WeakReference<NorraTiaDownloadDialog> dialogRef;
        public WeakReference<KGFragmentActivity> activityRef;

        public StateChangeReceiver(KGFragmentActivity activity, NorraTiaDownloadDialog dialog) {
            super();
            this.activityRef = new WeakReference<>(activity);
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The activity is used only as a liveness check; it is never otherwise used.
            if(this.activityRef.get() == null) {
                return;
            }

            NorraTiaDownloadDialog dialog = this.dialogRef.get();
            if(dialog == null) {
                return;
            }

            String action = intent.getAction();
            if("com.zaltatro.dj.action.music_package_state_change".equals(action) || "com.zaltatro.dj.action.vip_state_change".equals(action)) {
                dialog.dismiss();
            }
        }
    }
}
