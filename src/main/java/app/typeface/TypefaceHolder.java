/*
 * Lazily loads one font from the app's assets and caches it in a shared instance. preloadFonts
 * runs the same load on the async runner, so later callers find the font already cached.
 */
package app.typeface;

import android.graphics.Typeface;

import com.zaltatro.common.base.KGCommonApplication;

import app.util.LogUtils;
import app.util.AsyncRunner;

public class TypefaceHolder {
    public Typeface typeface;

    public TypefaceHolder() {
    }

    public static class SingletonHolder {
        public static TypefaceHolder instance = new TypefaceHolder();
    }

    public static TypefaceHolder getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Synchronized so that a preload and a UI call cannot both create the font. On failure the
     * exception is handled and null is returned; typeface stays null, so the next call tries
     * again.
     */
    public synchronized Typeface getTypeface() {
        try {
            if (typeface == null) {
                typeface = Typeface.createFromAsset(KGCommonApplication.getContext().getAssets(),
                        "fonts/Akrobat-Black.otf");
            }
            return typeface;
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        return null;
    }

    public void preloadFonts() {
        AsyncRunner.getInstance().executeTask(this::getTypeface);
    }
}
