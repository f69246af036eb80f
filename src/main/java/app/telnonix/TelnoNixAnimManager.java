package app.telnonix;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.zaltatro.android.priribex.kuqunchat.surfaceview.TelnoNixWrapper;

import app.util.LogUtils;
import app.util.SystemUtils;

/**
 * TelnoNixWrapper 管理
 */

public class TelnoNixAnimManager {

    private static final String TAG = "TelnoNixAnimManager";

    public volatile static TelnoNixAnimManager instance;
    public final SparseArray<TelnoNixWrapper> wrappers = new SparseArray<>();
    public TelnoNixWrapper mainWrapper;
    public final int mainKey;

    public TelnoNixAnimManager() {
        if (LogUtils.isReportEnabled()) LogUtils.debug(TAG, "TelnoNixAnimManager初始化，生成多人交友时的Wrapper");
        //主LiveWaveWrapper
        mainKey = SystemUtils.dpToPx(100.0F);
        // The main key is the pixel size of 100dp, so it varies with screen density. Any other
        // wrapper put under that same key is treated as the main one.
        putWrapper(mainKey, 0, SystemUtils.dpToPx(60.0F));
    }
    
    public static TelnoNixAnimManager getInstance() {
        if (instance == null) {
            synchronized (TelnoNixAnimManager.class) {
                if (instance == null)
                    instance = new TelnoNixAnimManager();
            }
        }
        return instance;
    }
    
    public final TelnoNixWrapper getWrapper(int key) {
        return wrappers.get(key);
    }

    /**
     * Does nothing if the key is already present, so the first call fixes the color and radius.
     * Later color changes go through updateWrapperColor.
     */
    public final void putWrapper(int key, int color, float radio) {
        if (getWrapper(key) == null) {
            if (LogUtils.isReportEnabled()) LogUtils.debug(TAG, "putLiveDrawableWrapper " + "key = " + key + ", color = " + color + ", 生成bitmap = " + (key == mainKey));
            TelnoNixWrapper ld = new TelnoNixWrapper(color, radio, key);
            if (key != mainKey) {
                // 非主Wrapper的bitmap都取自主Wrapper
                ld.setBitmapSource(new TelnoNixWrapper.BitmapSource() {
                    @Override
                    public Bitmap getBitmap(int width) {
                        // mainWrapper is read on every call, not captured here. A wrapper created
                        // before the main one gets bitmaps once the main exists, and null until
                        // then.
                        return mainWrapper != null ? mainWrapper.getBitmap(width) : null;
                    }

                    @Override
                    public void refresh() {
                        if (mainWrapper != null) mainWrapper.initLiveBitmap();
                    }
                });
            } else {
                // Only the main wrapper is set running here.
                ld.setRunning(true);
                mainWrapper = ld;
            }
            wrappers.put(key, ld);
        }
    }

    public final void updateWrapperColor(int key, int color) {
        TelnoNixWrapper telnoNixWrapper = getWrapper(key);
        if (telnoNixWrapper != null) telnoNixWrapper.applyColor(color);
        // Recoloring any other key also recolors the main wrapper, whose bitmaps all others share.
        // This happens even when the key has no wrapper.
        if (key != mainKey) {
            if (mainWrapper != null) {
                mainWrapper.applyColor(color);
            }
        }
    }

}
