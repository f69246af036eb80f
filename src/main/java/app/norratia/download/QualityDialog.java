/*
 * Shows a fee dialog that offers a paid upgrade for high or lossless audio quality, for download
 * or trial listening depending on mode. The constructor stores quality, mode and source, then
 * builds the icon and title, margins, tip and button text, and the forward button in that order,
 * because each of these reads those fields. updateQuality later re-derives the download type from
 * QualityPolicy and redraws the title and tip. Both the buy and the forward-button clicks either
 * ask the action listener for a login or post a ContextEvent on the default EventBus.
 */
package app.norratia.download;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltatro.common.R;
import com.zaltatro.common.entity.AudioQuality;

import de.greenrobot.event.EventBus;

import app.util.DisplayUtil;
import app.env.CommonEnvManager;
import app.download.quality.QualityPolicy;
import app.download.fee.event.ContextEvent;
import fee.task.FeeTaskListener;

public class QualityDialog extends SongFeeDialog
{
  /**
   * A value of 1 means trial mode; every branch here treats any other value as download mode.
   */
  public int mode = 0;
  /**
   * Cleared by both click handlers.
   */
  public boolean pending;
  public int quality2 = AudioQuality.QUALITY_SUPER.getType();
  /**
   * Entry-point code that sendStatistics switches on; -1 builds no label.
   */
  public int source = -1;

  public QualityDialog(Context context, int downloadType, int quality, int mode, FeeTaskListener feeTaskListener, int source, String singername, String songname)
  {
    super(context, downloadType, quality);
    this.quality2 = quality;
    this.mode = mode;
    this.source = source;
    setupTitle();
    adjustMargins();
    updateTitleText();
    setupForwardButton();
    sendStatistics();
  }

   /**
    * The second label has only two choices: QUALITY_HIGHEST gets one, and every other quality,
    * including QUALITY_SUPER, gets the other.
    */
   private void setupTitle() {
    boolean isHighQuality = (quality2 == AudioQuality.QUALITY_HIGHEST.getType());
    // set fun icon
    setFunIcon("\u4f1a\u5458\u72ec\u4eab", isHighQuality ? "\u9ad8\u54c1\u97f3\u8d28" : "\u65e0\u635f\u97f3\u8d28", R.drawable.kg_sq_fee_dialog_icon);
    }

  /**
   * Only stores the value and redraws nothing, so the tip text and forward button keep what they
   * were last built from.
   */
  public void setMode(int mode)
  {
    this.mode = mode;
  }

  /**
   * Posts the same ContextEvent for download types 0 and 2; any other type posts nothing.
   */
  public void postEvent(boolean dontLogin) {
      int type = this.downloadType;
      if (type == 0) {
          EventBus.getDefault().post(new ContextEvent(getContext(), null));
      } else if (type == 2) {
          EventBus.getDefault().post(new ContextEvent(getContext(), null));
      }
  }

  /**
   * Maps the pair to a type: for example quality HIGHEST with mode 1 gives getHighTrialType(), and
   * quality SUPER with mode 0 gives getLosslessDownloadType().
   */
  public void updateQuality(int quality, int mode) {
      int newType;
      boolean isHighQuality = (quality == AudioQuality.QUALITY_HIGHEST.getType());
      boolean isTrialMode = (mode == 1);
      if (isTrialMode) {
          if (isHighQuality) {
              newType = QualityPolicy.getHighTrialType();
          } else {
              newType = QualityPolicy.getLosslessTrialType();
          }
      } else {
          if (isHighQuality) {
              newType = QualityPolicy.getHighDownloadType();
          } else {
              newType = QualityPolicy.getLosslessDownloadType();
          }
      }
      // When the type is unchanged, quality2 and mode are also left as they were, even if the
      // arguments differ.
      if (this.downloadType == newType) {
          return;
      }
      this.quality2 = quality;
      this.downloadType = newType;
      this.mode = mode;
      // Only the title and tip are redrawn; the forward button and margins keep their state from
      // construction.
      setupTitle();
      updateTitleText();
  }

  @Override
  public void onInit() {
    super.onInit();
  }

  @Override
  public void onBuyClick()
  {
    // The superclass handler runs first, then pending is cleared, then one action is taken, and
    // resetState runs last.
    super.onBuyClick();
    this.pending = false;
    if (this.actionListener != null) {
      // A restricted fee state needs a login before purchase; otherwise the event goes through
      // postEvent, so nothing is posted for download types other than 0 and 2.
      if (isFeeRestricted(this.mode, this.quality2))
        this.actionListener.onLoginRequired();
      else
        postEvent(false);
    }
    else
    {
      postEvent(false);
    }
    resetState();
  }

  /**
   * Writes the same dimension into the left and right margins of both the tip text and the buy
   * button, then sets the params again so the views pick up the change.
   */
  public final void adjustMargins() {
    // Fix widget margins for Huawei
    if (isHuawei()) {
      LinearLayout.LayoutParams tip = (LinearLayout.LayoutParams)tipText.getLayoutParams();
      LinearLayout.LayoutParams btn = (LinearLayout.LayoutParams)buyButton.getLayoutParams();
      int margin = context.getResources().getDimensionPixelOffset(R.dimen.kg_loss_less_dialog_inner_special_margin);
      tip.leftMargin = margin;
      tip.rightMargin = margin;
      btn.leftMargin = margin;
      btn.rightMargin = margin;
      tipText.setLayoutParams(tip);
      buyButton.setLayoutParams(btn);
    }
  }

  public final void setupForwardButton()
  {
    // Reads the inherited quality field, not quality2, so the check depends on the value the
    // superclass constructor stored.
    boolean isSuperQuality = (this.quality == AudioQuality.QUALITY_SUPER.getType());
    boolean isTrialMode = (mode == 1);
      if (isSuperQuality && isTrialMode)
      {
        Resources r = getContext().getResources();
            Drawable d = r.getDrawable(R.drawable.comm_main_btn_forward_normal);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first,
        // here to 13 by 26 pixels.
        d.setBounds(0, 0, 13, 26);
        this.losslessDetailButton.setCompoundDrawables(null, null, d, null);
        this.losslessDetailButton.setmNormalColor(Color.parseColor("#ffc19d5d"));
        this.losslessDetailButton.setVisibility(View.VISIBLE);
        // A shorter bottom pad (6 dp, against 20 dp when the button is hidden) leaves room for the
        // visible button.
        this.bottomPad.getLayoutParams().height = DisplayUtil.dipToPx(getContext(), 6.0F);
    this.losslessDetailButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // Sends the forward click through the same login-or-post decision as the buy button.
        QualityDialog.this.onLoginClick();
      }
    });
      }
   else
   {
     this.losslessDetailButton.setVisibility(View.GONE);
     this.bottomPad.getLayoutParams().height = DisplayUtil.dipToPx(getContext(), 20.0F);
   }
  }


  /**
   * Returns the quality this dialog stores, which may differ from the inherited quality field.
   */
  public int getQuality() {
      return this.quality2;
  }

  /**
   * Only download types 0 and 2 with quality HIGHEST or SUPER set a tip; any other combination
   * leaves the tip text unchanged. The button text is set for type 0 or 2 whatever the quality.
   */
  public final void updateTitleText() {
      String prefix;
      if (this.downloadType == 0) {
          setBuyButtonText("\u5f00\u901a\u97f3\u4e50\u5305");
          if (quality2 == AudioQuality.QUALITY_HIGHEST.getType()) {
              if (mode == 1) {
                  // In trial mode a prefix goes before the tip only when the user is not logged
                  // in; a logged-in user gets the empty string.
                  prefix = CommonEnvManager.isLoggedIn() ? "" : "\u767b\u5f55\u540e";
                  setTipText(prefix + "\u5f00\u901aDJ\u97f3\u4e50\u5305\u5373\u4eab\u9ad8\u54c1\u97f3\u8d28\u8bd5\u542c\u7279\u6743\uff0c\u4eab\u53d7\u4f18\u8d28\u97f3\u4e50");
              } else {
                  setTipText("\u5f00\u901aDJ\u97f3\u4e50\u5305\u5373\u4eab\u9ad8\u54c1\u97f3\u8d28\u4e0b\u8f7d\u7279\u6743\uff0c\u4eab\u53d7\u4f18\u8d28\u97f3\u4e50");
              }
          } else if (quality2 == AudioQuality.QUALITY_SUPER.getType()) {
              if (mode == 1) {
                  prefix = CommonEnvManager.isLoggedIn() ? "" : "\u767b\u5f55\u540e";
                  setTipText(prefix + "\u5f00\u901aDJ\u97f3\u4e50\u5305\u5373\u4eab\u65e0\u635f\u97f3\u8d28\u8bd5\u542c\u7279\u6743\uff0c\u6b65\u5165\u9ad8\u4fdd\u771f\u4e16\u754c");
              } else {
                  setTipText("\u5f00\u901aDJ\u97f3\u4e50\u5305\u5373\u4eab\u65e0\u635f\u97f3\u8d28\u4e0b\u8f7d\u7279\u6743\uff0c\u6b65\u5165\u9ad8\u4fdd\u771f\u4e16\u754c");
              }
          }
      } else if (this.downloadType == 2) {
          setBuyButtonText("\u5f00\u901a\u8c6a\u534eVIP");
          if (quality2 == AudioQuality.QUALITY_HIGHEST.getType()) {
              if (mode == 1) {
                  prefix = CommonEnvManager.isLoggedIn() ? "" : "\u767b\u5f55\u540e";
                  setTipText(prefix + "\u5f00\u901a\u8c6a\u534eVIP\u5373\u4eab\u9ad8\u54c1\u97f3\u8d28\u8bd5\u542c\u7279\u6743\uff0c\u4eab\u53d7\u4f18\u8d28\u97f3\u4e50");
              } else {
                  setTipText("\u5f00\u901a\u8c6a\u534eVIP\u5373\u4eab\u9ad8\u54c1\u97f3\u8d28\u4e0b\u8f7d\u7279\u6743\uff0c\u4eab\u53d7\u4f18\u8d28\u97f3\u4e50");
              }
          } else if (quality2 == AudioQuality.QUALITY_SUPER.getType()) {
              if (mode == 1) {
                  prefix = CommonEnvManager.isLoggedIn() ? "" : "\u767b\u5f55\u540e";
                  setTipText(prefix + "\u5f00\u901a\u8c6a\u534eVIP\u5373\u4eab\u65e0\u635f\u97f3\u8d28\u8bd5\u542c\u7279\u6743\uff0c\u6b65\u5165\u9ad8\u4fdd\u771f\u4e16\u754c");
              } else {
                  setTipText("\u5f00\u901a\u8c6a\u534eVIP\u5373\u4eab\u65e0\u635f\u97f3\u8d28\u4e0b\u8f7d\u7279\u6743\uff0c\u6b65\u5165\u9ad8\u4fdd\u771f\u4e16\u754c");
              }
          }
      }
  }

  @Override
  public void show() {
      // The base dialog is shown first, so the content hooks run on a visible dialog.
      super.show();
      prepareContent();
      onVisibilityChanged(true);
  }

  // Builds the statistics path for the entry source; the result is not used.
  public final void sendStatistics() {
      String prefix;
      String str;
      // Any quality other than QUALITY_HIGHEST takes the lossless label.
      boolean isHighQuality = (this.quality2 == AudioQuality.QUALITY_HIGHEST.getType());
      String qualityText = isHighQuality ? "高品音质下载" : "无损音质下载";
      switch (this.source) {
          case -1:
          default:
              break;
          case 10016:
              prefix = "播放列表";
              str = prefix + "/" + qualityText;
              break;
          case 10015:
              prefix = "下载管理";
              str = prefix + "/" + qualityText;
              break;
          case 10014:
              prefix = "最近播放";
              str = prefix + "/" + qualityText;
              break;
          case 10013:
              prefix = "高潮挑歌";
              str = prefix + "/" + qualityText;
              break;
          case 10012:
              prefix = "听歌识曲";
              str = prefix + "/" + qualityText;
              break;
          case 10011:
              prefix = "乐库/新碟上架";
              str = prefix + "/" + qualityText;
              break;
          case 10010:
              prefix = "乐库/新歌首发";
              str = prefix + "/" + qualityText;
              break;
          case 10009:
              prefix = "乐库/排行/排行页";
              str = prefix + "/" + qualityText;
              break;
          case 10008:
              prefix = "乐库/歌单/歌单页";
              str = prefix + "/" + qualityText;
              break;
          case 10007:
              prefix = "乐库/歌手/歌手页";
              str = prefix + "/" + qualityText;
              break;
          case 10006:
              prefix = "我喜欢/下载歌曲";
              str = prefix + "/" + qualityText;
              break;
          case 10005:
              prefix = "歌单/下载歌曲";
              str = prefix + "/" + qualityText;
              break;
          case 10004:
              prefix = "搜索/下载歌曲";
              str = prefix + "/" + qualityText;
              break;
          case 10003:
              prefix = "歌曲播放页/下载歌曲";
              str = prefix + "/" + qualityText;
              break;
          // Unlike the download entries, this source builds a trial-switch path with a quality
          // label that has no download suffix.
          case 10002:
              prefix = "歌曲播放页";
              str = prefix + "/切换试听音质/" + (isHighQuality ? "高品音质" : "无损音质");
              break;
          // Builds an upgrade label instead of a download label.
          case 10001:
              prefix = "本地音乐";
              str = prefix + "/" + (isHighQuality ? "升级为高品音质" : "升级为无损音质");
              break;
      }
  }

  public final void resetState() {
  }

  public final boolean isHuawei() {
      String manufacturer = android.os.Build.MANUFACTURER;
      // A null or empty manufacturer gives false; otherwise the match is a case-insensitive
      // substring test.
      return !TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().contains("huawei");
  }

  /**
   * Makes the same decision as onBuyClick, but posts the event directly for any download type and
   * calls neither the superclass handler nor resetState.
   */
  public void onLoginClick() {
      this.pending = false;
      if (this.actionListener != null) {
          if (isFeeRestricted(mode, this.quality2))
              this.actionListener.onLoginRequired();
          else
              EventBus.getDefault().post(new ContextEvent(getContext(), null));
      }
      else
      {
          EventBus.getDefault().post(new ContextEvent(getContext(), null));
      }
  }

  @Override
  public void onCloseClick(View view) {
      super.onCloseClick(view);
  }

  public final void prepareContent() {
  }

  public final void onVisibilityChanged(boolean visible) {
  }

}
