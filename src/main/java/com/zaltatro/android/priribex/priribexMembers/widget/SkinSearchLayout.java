/*
 * A RelativeLayout whose background is a rounded rectangle filled with the skin's basic widget
 * color. The color goes through ColorUtil.withAlpha with factor 0.08. The background is rebuilt on
 * every layout pass, using a corner radius equal to the current height.
 */
package com.zaltatro.android.priribex.priribexMembers.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zaltatro.common.skinpro.entity.SkinColorType;

import app.util.LogUtils;
import ui.color.ColorUtil;
import app.core.common.skin.manager.SkinManager;

public class SkinSearchLayout extends RelativeLayout {
   public int cornerRadius;

   public SkinSearchLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public SkinSearchLayout(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   public final void applyBackground() {
      GradientDrawable background = new GradientDrawable();
      background.setCornerRadius((float)this.cornerRadius);
      // The color is read from SkinManager each time, so a skin change shows up at the next
      // layout.
      background.setColor(ColorUtil.withAlpha(SkinManager.getInstance().getColor(SkinColorType.BASIC_WIDGET), 0.08F));
      this.setBackgroundDrawable(background);
   }

   @Override
   public void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      LogUtils.debug("DEV_SEARCH", "onLayout");
      // The radius is the full height, at least half of it, which rounds the ends completely. For
      // example, a height of 40 gives a radius of 40.
      this.cornerRadius = this.getHeight();
      this.applyBackground();
   }
}
