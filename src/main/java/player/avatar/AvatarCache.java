package player.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;

import com.zaltatro.common.player.utils.AvatarUtils;

import java.lang.ref.WeakReference;

/**
 * State of the player page that its views share: the lyric level, the picture kind, the chosen
 * tab, the last video shown, and the size class of the screen the page is laid out for.
 */
public class AvatarCache {

    /** Lyric level of the player page: 1 full screen, 2 two lines, 3 none (cover only). */
    public static volatile int qualityLevel = 2;

    /** The level to go back to after a song without lyrics forced level 3. */
    public static volatile int defaultLevel = 2;

    /** Index of the selected tab of the player page (0 the music tab). */
    public static volatile int retryCount;

    /** Name of the selected tab. */
    public static volatile String lastTag;

    /** Number of tabs of the player page. */
    public static volatile int refreshCount;

    /** Hash of the last video shown on the player page. */
    public static volatile String lastKey;

    /** Play position at which the last video was chosen. */
    public static volatile long lastUpdateTime;

    /** True while the song has no lyrics, so the page shows the cover. */
    public static volatile boolean autoRefresh;

    /** True while a double tap is being handled and single taps must wait. */
    public static volatile boolean isLocked;

    /** Height that the title area takes, with its top margin. */
    public static volatile int pendingSize;

    /** State of the tab strip above the player page. */
    public static volatile int avatarState;

    /** The picture kind the page shows now. */
    public static volatile AvatarUtils.AvatarType currentType = AvatarUtils.AvatarType.Album_SQUARE_BIG;

    /** The album style the user chose, shown when switching back from a full-screen picture. */
    public static volatile AvatarUtils.AvatarType albumType = AvatarUtils.AvatarType.Album_SQUARE_BIG;

    private static WeakReference<Fragment> fragmentRef = new WeakReference<>(null);

    private static Bitmap defaultBitmap;

    private static int sampleSize = -1;

    private static boolean withinMaxResolution = true;

    /**
     * Keeps the player page (weakly) so that its views can find it, and measures the screen.
     */
    public static void attach(Fragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
        Context context = fragment != null ? fragment.getContext() : null;
        if (context != null) {
            measure(context);
        }
    }

    public static Fragment getFragment() {
        return fragmentRef.get();
    }

    public static void setAutoRefresh(boolean autoRefresh) {
        AvatarCache.autoRefresh = autoRefresh;
    }

    public static AvatarUtils.AvatarType detectAvatarType() {
        AvatarUtils.AvatarType type = currentType;
        return type != null ? type : AvatarUtils.AvatarType.None;
    }

    /** The album style to switch to. */
    public static AvatarUtils.AvatarType getAvatarType() {
        AvatarUtils.AvatarType type = albumType;
        return isAlbumType(type) ? type : AvatarUtils.AvatarType.Album_SQUARE_BIG;
    }

    public static boolean isAlbumType(AvatarUtils.AvatarType type) {
        return type == AvatarUtils.AvatarType.Album
                || type == AvatarUtils.AvatarType.Album_SQUARE_BIG
                || type == AvatarUtils.AvatarType.Album_SQUARE_SMALL;
    }

    /** True while the page shows an album cover rather than singer pictures. */
    public static boolean refreshAvatarType() {
        return isAlbumType(detectAvatarType());
    }

    public static boolean isFullScreenAvatar() {
        return detectAvatarType() == AvatarUtils.AvatarType.FullScreen;
    }

    /**
     * Alpha of the buttons on the player page: dimmed over a singer picture, so that the picture
     * shows through, and opaque over a cover or the plain background.
     */
    public static float getBlurRatio() {
        AvatarUtils.AvatarType type = detectAvatarType();
        if (type == AvatarUtils.AvatarType.FullScreen || type == AvatarUtils.AvatarType.Run) {
            return 0.8f;
        }
        return 1.0f;
    }

    /**
     * Size class of the screen: 0 short (under 640 dp high), 1 middle (under 720 dp), 2 tall.
     */
    public static int getSampleSize() {
        if (sampleSize < 0) {
            Fragment fragment = getFragment();
            Context context = fragment != null ? fragment.getContext() : null;
            if (context == null) {
                return 2;
            }
            measure(context);
        }
        return sampleSize;
    }

    /** False on screens longer than 2:1, where the bottom bar needs its own room. */
    public static boolean isWithinMaxResolution() {
        getSampleSize();
        return withinMaxResolution;
    }

    private static void measure(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = Math.min(metrics.widthPixels, metrics.heightPixels);
        int height = Math.max(metrics.widthPixels, metrics.heightPixels);
        float density = metrics.density > 0 ? metrics.density : 1f;
        float heightDp = height / density;
        if (heightDp < 640f) {
            sampleSize = 0;
        } else if (heightDp < 720f) {
            sampleSize = 1;
        } else {
            sampleSize = 2;
        }
        withinMaxResolution = width <= 0 || height <= width * 2;
    }

    /**
     * The background for a song without a picture of its own: a dark vertical gradient at a
     * quarter of the screen size (it is blurred and stretched anyway).
     */
    public static synchronized Bitmap getAvatarBitmap(Context context) {
        int width = 480;
        int height = 480;
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            width = Math.max(1, metrics.widthPixels / 4);
            height = Math.max(1, metrics.heightPixels / 4);
        }
        Bitmap bitmap = defaultBitmap;
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setShader(new LinearGradient(0, 0, 0, height, 0xFF3A3F58, 0xFF14151C, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, width, height, paint);
            defaultBitmap = bitmap;
        }
        return bitmap;
    }

    /** The default background, made at 480 x 480 when none was made yet. */
    public static synchronized Bitmap getDefaultBitmap() {
        Bitmap bitmap = defaultBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            Fragment fragment = getFragment();
            bitmap = getAvatarBitmap(fragment != null ? fragment.getContext() : null);
        }
        return bitmap;
    }
}
