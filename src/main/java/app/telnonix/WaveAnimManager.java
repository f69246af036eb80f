/*
 * Keeps one WaveWrapper per int key in a SparseArray, creating it on the first request for that
 * key. The constructor adds the main wrapper under mainKey (100 dp in pixels) with color 0 and
 * radio 60 dp. Of all wrappers, only the main one is set running here, and every other wrapper
 * gets its bitmaps from it through a BitmapSource. Color changes for other keys are also copied to
 * the main wrapper.
 */
package app.telnonix;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.zaltatro.android.priribex.kuqunchat.surfaceview.WaveWrapper;

import app.util.LogUtils;
import app.util.SystemUtils;

/**
 * WaveWrapper 管理
 */

public class WaveAnimManager {

    private static final String TAG = "TelnoNixAnimManager";

    public volatile static WaveAnimManager instance;
    public final SparseArray<WaveWrapper> wrappers = new SparseArray<>();
    public WaveWrapper mainWrapper;
    /**
     * A pixel value, so it depends on screen density. It is assigned before putWrapper in the
     * constructor because putWrapper compares keys against it.
     */
    public final int mainKey;

    public WaveAnimManager() {
        if (LogUtils.isReportEnabled()) LogUtils.debug(TAG, "TelnoNixAnimManager初始化，生成多人交友时的Wrapper");
        //主LiveWaveWrapper
        mainKey = SystemUtils.dpToPx(100.0F);
        putWrapper(mainKey, 0, SystemUtils.dpToPx(60.0F));
    }
    
    public static WaveAnimManager getInstance() {
        if (instance == null) {
            synchronized (WaveAnimManager.class) {
                if (instance == null)
                    instance = new WaveAnimManager();
            }
        }
        return instance;
    }
    
    public final WaveWrapper getWrapper(int key) {
        return wrappers.get(key);
    }

    /**
     * An existing key is left as it is, so the first color and radio given for a key stick; later
     * colors go through updateWrapperColor.
     */
    public final void putWrapper(int key, int color, float radio) {
        if (getWrapper(key) == null) {
            if (LogUtils.isReportEnabled()) LogUtils.debug(TAG, "putLiveDrawableWrapper " + "key = " + key + ", color = " + color + ", 生成bitmap = " + (key == mainKey));
            WaveWrapper ld = new WaveWrapper(color, radio, key);
            if (key != mainKey) {
                // 非主Wrapper的bitmap都取自主Wrapper
                ld.setBitmapSource(new WaveWrapper.BitmapSource() {
                    @Override
                    public Bitmap getBitmap(int width) {
                        // mainWrapper is read at call time, so null is returned until the main
                        // wrapper exists.
                        return mainWrapper != null ? mainWrapper.getBitmap(width) : null;
                    }

                    @Override
                    public void refresh() {
                        if (mainWrapper != null) mainWrapper.initLiveBitmap();
                    }
                });
            } else {
                ld.setRunning(true);
                mainWrapper = ld;
            }
            wrappers.put(key, ld);
        }
    }

    /**
     * For a non-main key the main wrapper is recolored too, even when no wrapper exists for that
     * key, so the last such update decides the main color.
     */
    public final void updateWrapperColor(int key, int color) {
        WaveWrapper waveWrapper = getWrapper(key);
        if (waveWrapper != null) waveWrapper.applyColor(color);
        if (key != mainKey) {
            if (mainWrapper != null) {
                mainWrapper.applyColor(color);
            }
        }
    }

}
