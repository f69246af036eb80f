/*
 * A TextView that centers its text and left compound drawable together. It tints every compound
 * drawable with pressedColorFilter while pressed, selected or focused, and with normalColorFilter
 * otherwise. The tint is reapplied on each drawable state change.
 */
package com.zaltatro.android.priribex.priribexMembers.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextSearchView extends TextView {
   public ColorFilter normalColorFilter;
   public ColorFilter pressedColorFilter;

   public TextSearchView(Context context, AttributeSet attrs) {
      // Falls back to the platform textViewStyle theme attribute, as a plain TextView does.
      this(context, attrs, android.R.attr.textViewStyle);
   }

   public TextSearchView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   public final void applyColorFilter() {
      Drawable[] compoundDrawables = this.getCompoundDrawables();
      if(compoundDrawables != null) {
         Drawable[] drawables = compoundDrawables;
         int count = compoundDrawables.length;

         for(int index = 0; index < count; ++index) {
            Drawable drawable = drawables[index];
            if(drawable != null) {
               ColorFilter filter;
               // Selected and focused states share the pressed filter, so only the plain state
               // uses normalColorFilter.
               if(!this.isPressed() && !this.isSelected() && !this.isFocused()) {
                  filter = this.normalColorFilter;
               } else {
                  filter = this.pressedColorFilter;
               }

               // A null filter clears any previous tint on the drawable.
               drawable.setColorFilter(filter);
            }
         }

      }
   }

   @Override
   public void drawableStateChanged() {
      super.drawableStateChanged();
      this.applyColorFilter();
   }

   @Override
   public void onDraw(Canvas canvas) {
      Drawable[] compoundDrawables = this.getCompoundDrawables();
      if(compoundDrawables != null) {
         Drawable drawableLeft = compoundDrawables[0];
         if(drawableLeft != null) {
            // The typed text is measured, not the hint, so the centering follows the current
            // content.
            float textWidth = this.getPaint().measureText(this.getText().toString());
            int drawablePadding = this.getCompoundDrawablePadding();
            int drawableWidth = drawableLeft.getIntrinsicWidth();
            float bodyWidth = textWidth + (float)drawableWidth + (float)drawablePadding;
            // For example, a width of 200, padding of 10 on each side, a text width of 60, an icon
            // of 20 and drawable padding of 4 give a body of 84. The shift is then (200 - 84 - 20)
            // / 2 = 48.
            canvas.translate((this.getWidth() - bodyWidth - (float)this.getPaddingLeft() - (float)this.getPaddingRight()) / 2.0F, 0.0F);
         }

         super.onDraw(canvas);
      }
   }
}
