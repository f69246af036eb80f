package app.textview.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

/**
 * The typefaces text views can ask for by index (attribute kgui_custom_font): 0 the system
 * default, 1 the app's display font for numbers and titles (assets/fonts/Akrobat-Black.otf). A
 * font that cannot be loaded falls back to the default.
 */
public class Fonts {

    public static final int DEFAULT = 0;
    public static final int DISPLAY = 1;
    private static final String DISPLAY_ASSET = "fonts/Akrobat-Black.otf";

    private static Typeface display;

    private final AssetManager assets;

    private Fonts(AssetManager assets) {
        this.assets = assets;
    }

    public static Fonts using(Context context) {
        return new Fonts(context.getApplicationContext().getAssets());
    }

    public Typeface get(int index) {
        if (index == DISPLAY) {
            return display();
        }
        return Typeface.DEFAULT;
    }

    private synchronized Typeface display() {
        if (display == null) {
            try {
                display = Typeface.createFromAsset(assets, DISPLAY_ASSET);
            } catch (RuntimeException e) {
                Log.w("Fonts", "no " + DISPLAY_ASSET, e);
                return Typeface.DEFAULT;
            }
        }
        return display;
    }
}
