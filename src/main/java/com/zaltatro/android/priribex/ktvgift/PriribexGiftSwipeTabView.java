/*
 * A gift tab strip built on SwipeTabView that restyles its tab titles when a tab is selected.
 * selectTab runs the base selection and then updateSelectedTab. updateSelectedTab applies
 * white-on-dark styling to the titles and the optional gift icon, but only in live mode or
 * chat-skin mode. updateSelectedState sets each title's selected flag and accessibility
 * description, and applies bold styling when modifyTxtStyle is set. Turning on live mode or chat
 * skin also drops the view's background.
 */
package com.zaltatro.android.priribex.ktvgift;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.priribex.R;
import com.zaltatro.common.landeRo.SwipeTabView;

public class PriribexGiftSwipeTabView extends SwipeTabView {
   /**
    * Read from the styleable attribute only by the three-argument constructor; the two-argument
    * constructor leaves it at 0 unless setSendGiftType is called.
    */
   public int sendGiftType = 0;
   public ImageView giftIconView;
   /**
    * Position of the tab that owns giftIconView; the icon is full white only while that tab is
    * selected.
    */
   public int iconTabIndex;
   public boolean liveMode = false;
   public boolean useChatSkin;

   public PriribexGiftSwipeTabView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public PriribexGiftSwipeTabView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.priribex_gift_swipe_tabview, defStyle, 0);
      this.sendGiftType = typedArray.getInteger(R.styleable.priribex_gift_swipe_tabview_priribex_giftType, 0);
      typedArray.recycle();
   }

   @Override
   public void updateSelectedState(int position) {
      // The loop stops at the first child without a tab_title view, so any tabs after it keep
      // their old state.
      for(int index = 0; index < this.tabContent.getChildCount(); ++index) {
         TextView titleView = (TextView)this.tabContent.getChildAt(index).findViewById(com.zaltatro.common.R.id.tab_title);
         if(titleView == null) {
            break;
         }

         boolean selected;
         if(index == position) {
            selected = true;
         } else {
            selected = false;
         }

         titleView.setSelected(selected);
         StringBuilder description;
         // The description follows the base class's selectedPosition field rather than the
         // position argument. The matching tab gets a fixed suffix appended, and every other tab
         // gets its plain title text.
         if(index == this.selectedPosition) {
            description = new StringBuilder();
            description.append(titleView.getText().toString());
            description.append("已选中");
            titleView.setContentDescription(description.toString());
         } else {
            description = new StringBuilder();
            description.append(titleView.getText().toString());
            description.append("");
            titleView.setContentDescription(description.toString());
         }

         // Both branches use 13dp, so only the fake-bold flag tells the selected tab apart.
         if(this.modifyTxtStyle) {
            if(position == index) {
               titleView.getPaint().setFakeBoldText(true);
               titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
            } else {
               titleView.getPaint().setFakeBoldText(false);
               titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
            }
         }
      }

   }

   @Override
   public void init() {
      super.init();
      // -1 is 0xFFFFFFFF, which is opaque white as an ARGB int.
      this.setTabIndicatorColor(-1);
   }

   public final void updateSelectedTab(int position) {
      // Outside live and chat-skin modes this method changes nothing, and styling is left to
      // updateSelectedState.
      if(this.liveMode || this.useChatSkin) {
         for(int index = 0; index < this.tabContent.getChildCount(); ++index) {
            // Every tab child must contain R.id.tab_title here, because a missing one makes the
            // next call throw NullPointerException.
            TextView titleView = (TextView)this.tabContent.getChildAt(index).findViewById(R.id.tab_title);
            if(index == position) {
               titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
               titleView.setTextColor(Color.WHITE);
               titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
               titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
               // 0x7f alpha on white gives about 50% opacity (127/255) for unselected titles.
               titleView.setTextColor(Color.parseColor("#7fffffff"));
               titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
         }

         if(this.giftIconView != null) {
            int iconColor;
            if(position != this.iconTabIndex) {
               iconColor = Color.parseColor("#7fffffff");
            } else {
               iconColor = -1;
            }

            // SRC_IN keeps the icon's shape and replaces its pixels with the chosen color.
            this.giftIconView.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            return;
         }
      }

   }

   @Override
   public void refreshTabs() {
      // Setting currentItem to 0 first means the base rebuild always starts from the first tab.
      this.currentItem = 0;
      super.refreshTabs();
   }

   @Override
   public View getItemView() {
      View itemView = super.getItemView();
      // Each tab item is given a transparent background so the strip's own background shows
      // through.
      itemView.setBackgroundColor(Color.TRANSPARENT);
      return itemView;
   }

   public int getSendGiftType() {
      return this.sendGiftType;
   }

   public void setLiveMode(boolean liveMode) {
      this.liveMode = liveMode;
      // Passing false later does not restore the removed background.
      if(this.liveMode) {
         this.setBackgroundDrawable(null);
      }

   }

   public void setSendGiftType(int sendGiftType) {
      this.sendGiftType = sendGiftType;
   }

   public void setUseChatSkin(boolean useChatSkin) {
      this.useChatSkin = useChatSkin;
      if(useChatSkin) {
         this.setBackgroundDrawable(null);
      }

   }

   @Override
   public void selectTab(int position) {
      super.selectTab(position);
      // The mode-specific styling runs after the base selection, so it overrides whatever the base
      // applied.
      this.updateSelectedTab(position);
   }
}
