/*
 * Builds and swaps a view's backgrounds. The normal one is a rounded gradient. The selected one
 * stacks, from bottom to top, a solid color, the cover bitmap's lower part faded with a
 * decelerating alpha and limited to 250dp high, and a tint from the black_50 color resource.
 * setBlurBackground must run before applySelectedBackground, or the view gets a null background.
 */
package app.main.dj.player.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.math.MathUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.dj.R;

import app.util.SystemUtils;
import app.main.ui.image.drawable.shape.bitmap.LimitHeightBitmapDrawable;

public class CoverBackgroundHelper {

    public View view;

    /**
     * Stays null until setBlurBackground builds it.
     */
    public Drawable selectedBackground;
    public Drawable normalBackground;

    public CoverBackgroundHelper(View view){
        this.view = view;
        normalBackground = createNormalBackground();
    }


    public static Drawable createNormalBackground() {
        int radius = SystemUtils.dpToPx(30);
        // The radii come in x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the top corners are rounded.
        float[] array = {radius, radius, radius, radius, 0, 0, 0, 0};
        int[] colors = {
                KGCommonApplication.getContext().getResources().getColor(R.color.h1),
                KGCommonApplication.getContext().getResources().getColor(R.color.h2),
                KGCommonApplication.getContext().getResources().getColor(R.color.h4),
        };
        // The colors h1, h2 and h4 are spread from top to bottom.
        GradientDrawable back = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        back.setCornerRadii(array);
        back.setShape(GradientDrawable.RECTANGLE);
        return back;
    }

    public void applySelectedBackground() {
        this.view.setBackground(selectedBackground);
    }

    public void applyNormalBackground() {
        this.view.setBackground(normalBackground);
    }

    public static Drawable createTopBackground(Context context, Bitmap bitmap, int angle) {
        int radius = SystemUtils.dpToPx(30);
        final int maxHeight = SystemUtils.dpToPx(250);

        float[] array = {radius, radius, radius, radius, 0, 0, 0, 0};
        GradientDrawable back = new GradientDrawable();
        // The angle value is used here as the fill color.
        back.setColor(angle);
        back.setCornerRadii(array);
        back.setShape(GradientDrawable.RECTANGLE);
        float scaleRatio = 0.7f;
        // Keeps the rows from 70% of the height to the bottom, e.g. a 100-row bitmap gives rows 70
        // to 100, which is 30 rows.
        Bitmap cropFadeDrawable = cropFadeBitmap(bitmap, (int) (bitmap.getHeight() * scaleRatio), bitmap.getHeight());

        LimitHeightBitmapDrawable drawable = new LimitHeightBitmapDrawable(cropFadeDrawable){
            @Override
            public void onBoundsChange(Rect bounds) {
                // Whatever bounds it is given, the drawable spans only the top maxHeight pixels,
                // with the given left and right.
                Rect rect=new Rect(bounds.left,0,bounds.right,maxHeight);
                super.onBoundsChange(rect);
            }
        };
        drawable.setRadius(radius, radius, 0, 0);
        drawable.setScaleType(ImageView.ScaleType.FIT_XY);


        GradientDrawable bg = new GradientDrawable();
        bg.setColor(context.getResources().getColor(R.color.black_50));
        bg.setCornerRadii(array);
        bg.setShape(GradientDrawable.RECTANGLE);

        // The LayerDrawable paints in array order, so bg lies over the faded bitmap, and that lies
        // over back.
        return new LayerDrawable(new Drawable[]{back, drawable, bg});
    }

    public void setBlurBackground(Context context, Bitmap bitmap, int angle) {
        selectedBackground = createTopBackground(context, bitmap, angle);
    }

    /**
     * 裁剪[startRatio, endRatio]行区间的Bitmap，再给它一个自上而下递减的透明度（alpha）梯度
     *
     * @param source
     * @return Bitmap，区间为空时返回null
     */
    public static Bitmap cropFadeBitmap(Bitmap source, int startRatio, int endRatio) {
        int w = source.getWidth();
        int h = source.getHeight();

        // The row indexes are clamped to the bitmap, so out-of-range arguments shrink the band
        // instead of failing.
        int clampStartRatio = MathUtils.clamp(startRatio, 0, h);
        int clampEndRatio = MathUtils.clamp(endRatio, 0, h);

        if (clampStartRatio >= clampEndRatio) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(w, clampEndRatio - clampStartRatio, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Rect dst = new Rect(0, 0, w, bitmap.getHeight());
        Paint paint = new Paint();
        // Scales the source row band into the new bitmap, which has the band's height.
        canvas.drawBitmap(source, new Rect(0, clampStartRatio, w, clampEndRatio), dst, paint);

        final float fullRatio = 255;

        int[] mPixels = new int[w * bitmap.getHeight()];
        DecelerateInterpolator interpolator = new DecelerateInterpolator(0.9f);
        bitmap.getPixels(mPixels, 0, w, 0, 0, w, bitmap.getHeight());
        for (int h1 = 0; h1 < bitmap.getHeight(); ++h1) {
            int interval = 1;
            // Alpha is (255 - (int)(interp(t) * 255)) * 0.8, with t the row over the height; the
            // interpolator's 1-(1-t)^1.8 gives 204 at the top row and 59 at the middle row,
            // falling toward 0 at the bottom.
            int i = (int) ((fullRatio - (int) ((interpolator.getInterpolation(h1 * interval * 1.0f / bitmap.getHeight()) * fullRatio))) * 0.8f);
            //保留RGB值
            int bitmask = 0x00ffffff;
            //把I处理成ARGB颜色
            i = i << 24;

            //通过与运算，把RGB保留，透明度使用新值
            for (int charindex = h1 * w; charindex < (h1 + 1) * w; charindex++) {
                // Keeps each pixel's RGB bits and replaces only its alpha, so a whole row shares
                // one alpha.
                mPixels[charindex] = i | (mPixels[charindex] & bitmask);
            }
        }
        bitmap.setPixels(mPixels, 0, w, 0, 0, w, bitmap.getHeight());

        return bitmap;

    }

}
