/*
 * Static helpers for the player UI: decoding bitmaps scaled down toward a target size, showing,
 * hiding, enabling and disabling groups of views, reading the music-stream volume, converting dp
 * values and caching a target size. Both decode methods read the image bounds first, pick a
 * power-of-two sample size with calculateInSampleSize, then decode in RGB_565, and return null
 * when memory runs out. getRequiredSize computes its array once and keeps it in a public static
 * field that all callers share. The view helpers ignore a null array and null entries, and call a
 * setter only when the state differs.
 */
package com.zaltatro.common.player.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.util.TypedValue;
import android.view.View;

import com.zaltatro.common.base.KGCommonApplication;

import app.music.playback.PlaybackCallback;
import player.avatar.AvatarCache;
import app.util.LogUtils;
import app.rx.check.Preconditions;
import app.util.SystemUtils;
import app.norratia.download.DownloadInfoFactory;

public class PlayerUtils {
    /**
     * Returns 1 on high-DPI devices or when the image already fits; otherwise the largest power of
     * two not above the smaller rounded ratio, so the decoded image stays at least as large as the
     * target on both sides. Example: a 4000x3000 image for a 1080x1920 target gives widthRatio 4
     * (3.70 rounded) and heightRatio 2 (1.56 rounded), so minRatio is 2 and the result is 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (SystemUtils.isHighDpi()) {
            return inSampleSize;
        }
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // Use the largest power of two that does not exceed the smaller of the two ratios.
            final int minRatio = Math.min(widthRatio, heightRatio);
            while (inSampleSize * 2 <= minRatio) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * requireSize must hold at least two entries, width then height. The first decode only fills
     * outWidth and outHeight, so the sample size is known before any pixel memory is allocated.
     */
    public static Bitmap decodeSampledBitmapFromFile(String file, int[] requireSize, boolean isMutable) {
        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, requireSize[0], requireSize[1]);
            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // Mutability is requested here whatever isMutable says; the copy below runs only when
            // the caller asked for a mutable bitmap and the decoder still returned an immutable
            // one.
            options.inMutable = true;
            Bitmap bitmap = BitmapFactory.decodeFile(file, options);

            if (isMutable && bitmap != null && !bitmap.isRecycled()) {
                if (!bitmap.isMutable()) {
                    Bitmap oldBitmap = bitmap;
                    // copy allocates a second bitmap, so the original is recycled straight after
                    // it to avoid holding both in memory.
                    bitmap = bitmap.copy(bitmap.getConfig(), true);
                    oldBitmap.recycle();
                }
            }

            return bitmap;
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError from either decode or the copy is logged and turns into a null
            // result.
            LogUtils.handleException(e);
        }
        return null;
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
                                                         int[] requireSize, boolean isMutable) {
        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, resId, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, requireSize[0], requireSize[1]);
            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            // Unlike the file variant, mutability is requested only when the caller asks for it.
            options.inMutable = isMutable;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);

            if (isMutable && bitmap != null && !bitmap.isRecycled()) {
                if (!bitmap.isMutable()) {
                    Bitmap oldBitmap = bitmap;
                    bitmap = bitmap.copy(bitmap.getConfig(), true);
                    oldBitmap.recycle();
                }
            }

            return bitmap;
        } catch (OutOfMemoryError e) {
            LogUtils.handleException(e);
        }
        return null;
    }

    /**
     * Views already disabled are left alone, so setEnabled is not called again on them.
     */
    public static void disabledView(View... views) {
        if (views == null)
            return;
        for (View view : views) {
            if (view != null) {
                if (view.isEnabled())
                    view.setEnabled(false);
            }
        }
    }

    public static void enabledView(View... views) {
        if (views == null)
            return;
        for (View view : views) {
            if (view != null) {
                if (!view.isEnabled())
                    view.setEnabled(true);
            }
        }
    }

    /**
     * Only the bottom padding is replaced, with 20dp converted through the application context;
     * the other three sides keep their current padding.
     */
    public static void fitPlayerMode4Dialog(View view) {
        Context ctx = KGCommonApplication.getContext();
        int paddingBottom = SystemUtils.dpToPxWithContext(ctx, 20.0F);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom);
    }

    /**
     * Reads the current level of the music stream; it runs from 0 up to the value getMaxVolume
     * returns for the same stream.
     */
    public static final int getCurVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

    }

    public static AvatarUtils.AvatarType getCurrentAvatarType() {
        return AvatarCache.detectAvatarType();
    }

    /**
     * With base and pbase both 1, the resource fraction comes back as a plain float; for example
     * 50% gives 0.5.
     */
    public static float getFraction(Resources res, int id) {
        return res.getFraction(id, 1, 1);
    }

    public static final int getMaxVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Builds a new callback on each call and sets its mode to -1 before returning it; an exception
     * during creation is logged.
     */
    public static PlaybackCallback getMusicFeesDelegate() {
    	PlaybackCallback musicFeesDelegate=null;
    	try {
			musicFeesDelegate=new DownloadInfoFactory().createDownloadInfo();
		} catch (Exception e) {
			LogUtils.logException("torahlog kugou", e);
		}
        musicFeesDelegate.setMode(-1);
        return musicFeesDelegate;
    }

    /**
     * Filled lazily by getRequiredSize and shared by every caller, so writing into the returned
     * array changes it for all of them.
     */
    public static int[] playerRequireSize;

    /**
     * Computed only on the first call; later calls return the cached array and ignore their
     * context. The two entries from getDefaultResolution are stored in swapped order.
     */
    public static int[] getRequiredSize(Context mContext) {
        if (playerRequireSize == null) {
            int[] temp = SystemUtils.getDefaultResolution(mContext);
            playerRequireSize = new int[2];
            playerRequireSize[0] = temp[1];
            playerRequireSize[1] = temp[0];
        }

        return playerRequireSize;
    }

    /**
     * Only views that are currently VISIBLE become GONE; INVISIBLE views keep their state.
     */
    public static void goneView(View... views) {
        if (views == null)
            return;
        for (View view : views) {
            if (view != null) {
                if (view.getVisibility() == View.VISIBLE)
                    view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both VISIBLE and GONE views become INVISIBLE, so they stop drawing but keep their layout
     * space.
     */
    public static void invisibleView(View... views) {
        if (views == null)
            return;
        for (View view : views) {
            if (view != null) {
                if (view.getVisibility() != View.INVISIBLE)
                    view.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Both lyric helpers just convert dp to pixels with the context's display metrics; for example
     * 10 at density 3.0 gives 30.0.
     */
    public static float lyricRowMarginCompat(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context
                .getResources().getDisplayMetrics());
    }

    public static float lyricTextSizeCompat(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context
                .getResources().getDisplayMetrics());
    }

    public static void setKeepScreenOn(View view, boolean keepScreenOn) {
        Preconditions.checkNotNull(view);
        if (view != null)
            view.setKeepScreenOn(keepScreenOn);
    }

    /**
     * False hides with GONE rather than INVISIBLE, so hidden views also give up their layout
     * space.
     */
    public static void setViewVisible(boolean isVisible, View... views) {
        if (isVisible) {
            visibleView(views);
        } else {
            goneView(views);
        }
    }

    public static void visibleView(View... views) {
        if (views == null)
            return;
        for (View view : views) {
            if (view != null) {
                if (view.getVisibility() != View.VISIBLE)
                    view.setVisibility(View.VISIBLE);
            }
        }
    }

}
