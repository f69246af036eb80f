package app.core.common.skin.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.skinpro.entity.SkinColorType;

/**
 * Gives the colours and images of the current skin. The app ships one skin, its own resources: a
 * skin colour is the colour resource of the skin name (skin_common_widget ...), a skin image the
 * drawable of that name, and the fixed resource the caller names is the fallback. The default skin
 * has no background picture, so the background is an empty bitmap drawable.
 */
public class SkinManager {

    private static final String TAG = "SkinManager";

    private static volatile SkinManager sInstance;

    private final Context context;
    private BitmapDrawable backgroundDrawable;

    private SkinManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SkinManager getInstance() {
        if (sInstance == null) {
            synchronized (SkinManager.class) {
                if (sInstance == null) {
                    sInstance = new SkinManager(KGCommonApplication.getContext());
                }
            }
        }
        return sInstance;
    }

    /** Makes sure the manager is set up before a colour is asked for. */
    public static void init() {
        getInstance();
    }

    /** A filter that paints a drawable in the given colour, keeping its alpha. */
    public static ColorFilter getColorFilter(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public static ColorFilter createColorFilter(int color) {
        return getColorFilter(color);
    }

    public int getColor(SkinColorType type) {
        String name = colorName(type);
        int id = name == null ? 0 : identifier(name, "color");
        if (id == 0) {
            // As with skinning off, a colour the skin doesn't define is 0 (transparent).
            Log.w(TAG, "no skin colour for " + type);
            return 0;
        }
        return context.getResources().getColor(id);
    }

    /**
     * The skin colour of that name, else the colour resource given.
     */
    public int getColor(String name, int resId) {
        int id = name == null ? 0 : identifier(name, "color");
        return context.getResources().getColor(id != 0 ? id : resId);
    }

    public int getColorByName(String name, int resId) {
        return getColor(name, resId);
    }

    /**
     * The skin image of that name, else the drawable resource given.
     */
    public Drawable getDrawable(String name, int resId) {
        int id = name == null ? 0 : identifier(name, "drawable");
        return context.getResources().getDrawable(id != 0 ? id : resId);
    }

    /**
     * The skin's background picture; its bitmap is null for the default skin.
     */
    public Drawable getBackgroundDrawable() {
        if (backgroundDrawable == null) {
            backgroundDrawable = new BitmapDrawable(context.getResources(), (Bitmap) null);
        }
        return backgroundDrawable;
    }

    /** The picture shown behind the playing bar: the skin background. */
    public Drawable getSkinDrawable() {
        return getBackgroundDrawable();
    }

    /**
     * The skin background stretched to the screen width and the given height, or null when the
     * skin has no background picture.
     */
    public static Drawable getSkinDrawable(Context context, int height) {
        Bitmap bitmap = ((BitmapDrawable) getInstance().getBackgroundDrawable()).getBitmap();
        if (bitmap == null || height <= 0) {
            return null;
        }
        Resources res = context.getResources();
        int width = res.getDisplayMetrics().widthPixels;
        return new BitmapDrawable(res, Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    /** The bottom tab bar's background in a colour skin: the skin's tab colour. */
    public Drawable getBottomBarBackground() {
        int id = identifier("skin_tab", "color");
        return new ColorDrawable(id != 0 ? context.getResources().getColor(id) : Color.WHITE);
    }

    private int identifier(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private static String colorName(SkinColorType type) {
        if (type == SkinColorType.COMMON_WIDGET) {
            return "skin_common_widget";
        } else if (type == SkinColorType.BASIC_WIDGET) {
            return "skin_basic_widget";
        } else if (type == SkinColorType.PRIMARY_TEXT) {
            return "skin_primary_text";
        } else if (type == SkinColorType.SECONDARY_TEXT) {
            return "skin_secondary_text";
        } else if (type == SkinColorType.HEADLINE_TEXT) {
            return "skin_headline_text";
        } else if (type == SkinColorType.GRADIENT_COLOR) {
            return "skin_gradient_color";
        } else if (type == SkinColorType.PLAYINGBAR_PROGRESS) {
            return "skin_playing_bar_progress";
        } else if (type == SkinColorType.PLAYINGBAR_PRIMARY_TEXT) {
            return "skin_playerbar_primary_text";
        } else if (type == SkinColorType.TAB) {
            return "skin_tab";
        } else if (type == SkinColorType.MSG_BOX) {
            return "skin_msg_box";
        } else if (type == SkinColorType.LINE) {
            return "skin_line";
        } else if (type == SkinColorType.TITLE_PRIMARY_COLOR) {
            return "skin_title_primary_color";
        }
        return null;
    }
}
