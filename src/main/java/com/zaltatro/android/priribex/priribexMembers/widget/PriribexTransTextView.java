/*
 * A TextView that fades to pressedAlpha (0.3 by default) while pressed, focused, selected or
 * disabled, and shows normalAlpha (1.0 by default) otherwise. Alpha is recomputed on each drawable
 * state change.
 */
package com.zaltatro.android.priribex.priribexMembers.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PriribexTransTextView extends TextView {
   public float normalAlpha = 1.0F;
   public float pressedAlpha = 0.3F;

   public PriribexTransTextView(Context context) {
      super(context);
   }

   public PriribexTransTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public PriribexTransTextView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   @Override
   public void drawableStateChanged() {
      super.drawableStateChanged();
      if(this.isEnabled()) {
         // A disabled view always uses pressedAlpha, whatever its other states.
         if(!this.isPressed() && !this.isFocused() && !this.isSelected()) {
            this.setAlpha(this.normalAlpha);
         } else {
            this.setAlpha(this.pressedAlpha);
         }
      } else {
         this.setAlpha(this.pressedAlpha);
      }

   }

   /**
    * The new value takes effect only at the next drawable state change.
    */
   public void setNormalAlpha(float normalAlpha) {
      this.normalAlpha = normalAlpha;
   }

   public void setPressedAlpha(float pressedAlpha) {
      this.pressedAlpha = pressedAlpha;
   }
}
