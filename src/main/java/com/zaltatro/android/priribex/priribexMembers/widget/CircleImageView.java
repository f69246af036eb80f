/*
 * An ImageView that draws its image clipped to a circle and stretched over the whole view. onDraw
 * first turns the drawable into a bitmap: directly for BitmapDrawable, or by rendering layered and
 * FixedSizeDrawable drawables at their intrinsic size. If that bitmap is null or recycled, a 40x40
 * copy of a placeholder drawable is used instead. createCircleBitmap masks the bitmap to a circle.
 * Both methods share one Paint, so the order of its settings matters.
 */
package com.zaltatro.android.priribex.priribexMembers.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltatro.android.priribex.R;

import com.bumptech.glide.request.target.FixedSizeDrawable;

public class CircleImageView extends ImageView {
   public Paint paint;

   public CircleImageView(Context context) {
      this(context, (AttributeSet)null);
   }

   public CircleImageView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.paint = new Paint();
   }

   /**
    * Draws an opaque circle and then draws the source over it with SRC_IN, so only the source
    * pixels inside the circle remain. The circle's center and radius both come from the width. For
    * example, a 40x40 source gives center (20,20) and radius 20, while a wide, short source has
    * its circle cut off at the bottom.
    */
   public final Bitmap createCircleBitmap(Bitmap source, int radius) {
      Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas outputCanvas = new Canvas(output);
      Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
      this.paint.setAntiAlias(true);
      // Clears the new bitmap to fully transparent, so pixels outside the circle stay empty.
      outputCanvas.drawARGB(0, 0, 0, 0);
      this.paint.setColor(-12434878);
      float center = (float)(source.getWidth() / 2);
      outputCanvas.drawCircle(center, center, center, this.paint);
      // This xfermode stays on the shared paint after the method returns and is cleared only by
      // the reset in onDraw.
      this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      outputCanvas.drawBitmap(source, rect, rect, this.paint);
      return output;
   }

   @Override
   public void onDraw(Canvas canvas) {
      Drawable drawable = this.getDrawable();
      if(drawable != null) {
         Bitmap bitmap;
         // Other drawables must be BitmapDrawables; layered and FixedSizeDrawable drawables are rendered into a
         // bitmap at intrinsic size.
         if(!(drawable instanceof LayerDrawable) && !FixedSizeDrawable.class.isInstance(drawable)) {
            bitmap = ((BitmapDrawable)drawable).getBitmap();
         } else {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // A drawable with no intrinsic size (a value of 0 or -1) leaves the view blank,
            // because the method returns without calling super.onDraw.
            if(width <= 0 || height <= 0) {
               return;
            }

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas drawableCanvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawableCanvas.getWidth(), drawableCanvas.getHeight());
            drawable.draw(drawableCanvas);
         }

         Bitmap sourceBitmap = bitmap;
         if(bitmap == null || bitmap.isRecycled()) {
            // fall back to the default cover when the source bitmap is unusable
            sourceBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            Drawable placeholder = this.getResources().getDrawable(R.drawable.pic_buffer_list_cover);
            // If the placeholder is missing or its bitmap has been recycled, the normal ImageView
            // drawing is used instead of the circle.
            if(placeholder == null || (placeholder instanceof BitmapDrawable && ((BitmapDrawable)placeholder).getBitmap().isRecycled())) {
               super.onDraw(canvas);
               return;
            }

            Canvas placeholderCanvas = new Canvas(sourceBitmap);
            placeholder.setBounds(0, 0, 40, 40);
            placeholder.draw(placeholderCanvas);
         }

         // The circle bitmap and any temporary bitmaps are allocated again on every draw pass.
         Bitmap circleBitmap = this.createCircleBitmap(sourceBitmap, 14);
         Rect srcRect = new Rect(0, 0, circleBitmap.getWidth(), circleBitmap.getHeight());
         // The circle fills the full view bounds and ignores padding and scaleType. For example, a
         // 40x40 circle in a 120x80 view is stretched into an ellipse.
         Rect dstRect = new Rect(0, 0, this.getWidth(), this.getHeight());
         // The reset clears the SRC_IN mode and color left by createCircleBitmap; without it the
         // final draw would composite against the view's canvas instead of drawing plainly.
         this.paint.reset();
         canvas.drawBitmap(circleBitmap, srcRect, dstRect, this.paint);
      } else {
         super.onDraw(canvas);
      }

   }
}
