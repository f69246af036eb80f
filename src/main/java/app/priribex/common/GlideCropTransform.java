/*
 * Glide bitmap transformation that crops a decoded image to the aspect ratio of the screen area
 * below the status bar. Screen metrics are captured once in the constructor, and transform
 * compares height-to-width ratios to trim either height or width. equals, hashCode and the
 * disk-cache key all derive from the same three fields, so Glide reuses results only for matching
 * screen metrics.
 */
package app.priribex.common;

import android.graphics.Bitmap;

import app.util.BitmapUtils;
import app.util.ImageSaver;
import app.util.LogUtils;
import app.util.SystemUtils;

import com.zaltatro.android.common.delegate.DelegateFragment;

import java.security.MessageDigest;

public class GlideCropTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
  public float screenRatio;//屏幕高宽比例
  public int screenWidth;//屏幕宽度
  public int availableHeight;//屏幕可用高度

  public GlideCropTransform(DelegateFragment delegateFragment) {
    int[] realScreenSize = SystemUtils.getRealScreenSize(delegateFragment.getContext());
    this.screenWidth = realScreenSize[0];
    this.availableHeight = realScreenSize[1] - PririBexUtils.getStatusBarHeight();
    // Height over width: a screen 1080 wide with 1920 available gives about 1.778.
    this.screenRatio = (float) availableHeight / 1.0f / screenWidth;
  }

  @Override
  public Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, Bitmap sourceBitmap, int width, int height) {
    if (sourceBitmap == null || sourceBitmap.isRecycled()) {
      return null;
    }
    int bmpWith = sourceBitmap.getWidth();
    int bmpHeight = sourceBitmap.getHeight();
    float bitmapRatio = (float) bmpHeight / 1.0f / bmpWith;
    if (LogUtils.isVerbose()) {
      LogUtils.debug("jdoe_skin",
          "mScreenRatio = " + screenRatio + ", bitmapRatio = " + bitmapRatio + ", width = " + bmpWith + ", height = "
              + bmpHeight);
    }
    // Ratios within this tiny tolerance count as equal, and the source is returned uncropped.
    if (Math.abs(screenRatio - bitmapRatio) < 0.000001f) {
      return sourceBitmap;
    }
    // In this branch the source is relatively taller than the screen area. The first argument
    // passed is below 1; for example, a 1000 by 3000 bitmap gives 1.778 / 3.0 ≈ 0.593.
    if (screenRatio < bitmapRatio) {
      //截取长度
      return ImageSaver.cropToRatio(sourceBitmap, screenRatio / bitmapRatio, 1.0f, 1.0f);
    } else {
      //计算新bitmap的宽度
      int newBmpHeight = screenWidth * bmpHeight / availableHeight;
      //截取宽度
      int xOffset = (bmpWith - newBmpHeight) / 2;
      // For a 2000 by 1000 source on a 1080 by 1920 area, width = 1080 * 1000 / 1920 = 562 by
      // integer division, and xOffset = (2000 - 562) / 2 = 719. This keeps a centered 562 by 1000
      // strip.
      return BitmapUtils.cropBitmap(sourceBitmap, xOffset, 0, newBmpHeight, bmpHeight);
    }
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other != null && GlideCropTransform.class == other.getClass()) {
      GlideCropTransform that = (GlideCropTransform) other;
      if (Float.compare(that.screenRatio, this.screenRatio) != 0) {
        return false;
      }

      if (screenWidth != that.screenWidth) {
        return false;
      }

      return availableHeight == that.availableHeight;
    }
    return false;
  }

  @Override
  public int hashCode() {
    float ratio = this.screenRatio;
    int result;
    // Zero maps to 0, so 0.0 and -0.0 both hash to 0; any other ratio uses its raw bits.
    if (ratio != 0.0F) {
      result = Float.floatToIntBits(ratio);
    } else {
      result = 0;
    }

    result = 31 * result + screenWidth;
    result = 31 * result + availableHeight;
    return result;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest digest) {
    // The key is built from the class name and all three fields, which keeps the disk cache key in
    // step with equals.
    String key = "com.zaltatro.android.priribex.GlideCropTransform" + screenRatio + screenWidth + availableHeight;
    byte[] bytes = key.getBytes(com.bumptech.glide.load.Key.CHARSET);
    digest.update(bytes);
  }

}
