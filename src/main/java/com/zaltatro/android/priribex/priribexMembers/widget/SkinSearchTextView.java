/*
 * A TextView that, on every drawable state change, applies the stored colorFilter to each non-null
 * drawable in its stored drawables array. Nothing is done while the array is null.
 */
package com.zaltatro.android.priribex.priribexMembers.widget;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class SkinSearchTextView extends TextView {
   public ColorFilter colorFilter;
   public Drawable[] drawables;

   public SkinSearchTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public SkinSearchTextView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   public final void applyColorFilter() {
      if(this.drawables != null) {
         Drawable[] currentDrawables = this.drawables;
         int count = currentDrawables.length;

         for(int index = 0; index < count; ++index) {
            Drawable drawable = currentDrawables[index];
            if(drawable != null) {
               // mutate() gives this drawable its own state, so the filter does not spread to
               // other drawables sharing the same resource. A null colorFilter removes any filter.
               drawable.mutate().setColorFilter(this.colorFilter);
            }
         }

      }
   }

   @Override
   public void drawableStateChanged() {
      super.drawableStateChanged();
      this.applyColorFilter();
   }
}
