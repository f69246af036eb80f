/*
 * Loads avatar-style images into ImageViews with Glide, cropped to a circle and optionally ringed
 * by a coloured border. It also gathers small helpers the group feature shares: request-parameter
 * maps, a request timeout read from config, a fragment's network-error overlay, file paths for
 * cached animation files, text clean-up, and a group-id check that only logs. The load path runs
 * loadCircleAvatar or loadRoundedBorderImage into loadImageWithOptions, which picks the Glide
 * request manager, placeholder, size and transformation. Shared state is limited to public static
 * fields such as defaultName.
 */
package app.priribex.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.widget.KGCircularImageView;
import com.zaltatro.common.R;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.utils.DelFile;
import com.zaltatro.common.widget.CommonRoundImageView;

import app.config.ListenConfigKeys;
import app.config.ListenConfigKeys2;
import app.config.MainConfigManager;
import app.env.CommonEnvManager;
import app.image.transform.CircleCropTransformation;
import app.priribex.msg.model.MsgParams;
import app.util.AppIdProvider;
import app.util.BitmapUtils2;
import app.util.LogUtils;
import app.util.Md5Util;
import app.util.NetworkUtils;
import app.util.SystemUtils;
import net.ralrero.RequestParamUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class PririBexImageLoader {
    public static String defaultName;
    public static boolean debugEnabled;
    public static boolean circleEnabled;

    static {
        new ConcurrentHashMap<>();
        Pattern.compile("/avataricon/(165|100|60|32)/");
    }

    /**
     * Circle crop that also strokes a ring along the circle's edge. Color and width take part in
     * equality, hashing and the disk cache key, so Glide keeps separate cached bitmaps for each
     * border.
     */
    public static final class BorderCircleTransform extends CircleCropTransformation {
        public int borderColor;
        public float borderWidth;

        public BorderCircleTransform(Context context, int color, float width) {
            super(context);
            this.borderColor = color;
            this.borderWidth = width;
        }

        @Override
        public void drawCircleShader(Canvas canvas, Paint paint, Bitmap bitmap, float radius) {
            super.drawCircleShader(canvas, paint, bitmap, radius);
            // Reset drops whatever the superclass left on the shared paint before it is set up for
            // the stroke.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(borderColor);
            paint.setStrokeWidth(borderWidth);
            paint.setStyle(Paint.Style.STROKE);
            // The stroke is centred on the radius minus half its width, so the whole ring stays
            // inside the bitmap. With radius 50 and width 4, the circle is drawn at 48 and covers
            // 46 to 50.
            canvas.drawCircle(radius, radius, radius - (borderWidth / 2.0f), paint);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o == null || BorderCircleTransform.class != o.getClass() || !super.equals(o)) {
                return false;
            } else {
                BorderCircleTransform borderCircleTransform = (BorderCircleTransform) o;
                if (borderColor != borderCircleTransform.borderColor) {
                    return false;
                }
                return Float.compare(borderCircleTransform.borderWidth, borderWidth) == 0;
            }
        }

        @Override
        public int hashCode() {
            // Starts from the superclass hash, then mixes in color and then width, multiplying by
            // 31 at each step; a zero width contributes 0.
            int hashCode = ((super.hashCode() * 31) + borderColor) * 31;
            float width = borderWidth;
            return hashCode + (width != 0.0f ? Float.floatToIntBits(width) : 0);
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            super.updateDiskCacheKey(messageDigest);
            // Eight bytes, four for the int color followed by four for the float width, appended
            // after the superclass key bytes.
            ByteBuffer buffer = ByteBuffer.allocate(8);
            buffer.putInt(borderColor).putFloat(borderWidth);
            messageDigest.update(buffer.array());
        }
    }

    /**
     * Plain circle avatar with no fragment, so the request is tied to the view's context. dimenRes
     * is a dimension resource for the decoded size, or null for none.
     */
    public static void loadCircleAvatar(ImageView imageView, String imgUrl, Integer dimenRes) {
        loadImageForFragment(null, imageView, imgUrl, dimenRes);
    }

    /**
     * Ties the Glide request to fragment when it is non-null, otherwise to the view's context, and
     * always crops to a circle.
     */
    public static void loadImageForFragment(Fragment fragment, ImageView imageView, String imgUrl, Integer dimenRes) {
        loadImageWithOptions(fragment, imageView, imgUrl, dimenRes, new CircleCropTransformation(imageView.getContext()));
    }

    public static void loadRoundedBorderImage(ImageView imageView, String imgUrl, Integer dimenRes, int strokeColor, float strokeWidth) {
        // A non-positive width or a color of 0 (fully transparent) draws no visible ring, so this
        // case falls back to the plain circle. For example, width 2 with color 0 loads without a
        // border.
        if (strokeWidth <= 0.0f || strokeColor == 0) {
            loadCircleAvatar(imageView, imgUrl, dimenRes);
        } else {
            Context context = imageView.getContext();
            loadImageWithOptions(null, imageView, imgUrl, dimenRes, new BorderCircleTransform(context, strokeColor, strokeWidth));
        }
    }

    /**
     * Does nothing for a null view. The view-level rounding of the two custom view types is
     * switched off first, so the transformation is the only shaping applied.
     */
    public static void loadImageWithOptions(Fragment fragment, ImageView imageView, String url, Integer sizeRes, com.bumptech.glide.load.resource.bitmap.BitmapTransformation transformation) {
        if (imageView == null) {
            return;
        }
        if (imageView instanceof KGCircularImageView) {
            ((KGCircularImageView) imageView).setRound(false);
        }
        if (imageView instanceof CommonRoundImageView) {
            ((CommonRoundImageView) imageView).setIsRoundImage(false);
        }
        // An empty or null URL shows the default avatar directly and starts no Glide request.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.icon_user_image_default);
        } else {
            Context context = imageView.getContext();
            // A bitmap request, so an animated source is shown as a single still frame.
            com.bumptech.glide.RequestBuilder request = (fragment != null ? com.bumptech.glide.Glide.with(fragment) : com.bumptech.glide.Glide.with(context)).asBitmap();
            request.load(url);
            // The default avatar doubles as the placeholder while the image loads.
            com.bumptech.glide.request.BaseRequestOptions options = (com.bumptech.glide.RequestBuilder) request.placeholder(R.drawable.icon_user_image_default);
            if (sizeRes != null) {
                // sizeRes is resolved to pixels and used for both width and height, giving a
                // square; a 48dp dimension at density 2 becomes 96 by 96.
                int dimesion = context.getResources().getDimensionPixelSize(sizeRes);
                options = (com.bumptech.glide.RequestBuilder) options.override(dimesion, dimesion);
            }
            ((com.bumptech.glide.RequestBuilder) options.transform(transformation)).into(imageView);
        }
    }

    // Removes every U+202E (right-to-left override), at most 100 times
    public static String stripRtlOverride(String value) {
        if (value == null) {
            return null;
        }
        String ch = String.valueOf((char) 8238);
        String stripped = value;
        int attempts = 0;
        // Each pass removes only the first remaining occurrence. The cap bounds the work, so a
        // string with 101 overrides keeps its last one.
        while (stripped.contains(ch) && attempts < 100) {
            int index = stripped.indexOf(ch);
            if (index >= 0 && index < stripped.length()) {
                stripped = stripped.substring(0, index) + stripped.substring(index + 1, stripped.length());
            }
            attempts++;
        }
        return stripped;
    }

    public static boolean isCircleAvatarEnabled() {
        MainConfigManager manager = MainConfigManager.getInstance();
        // True when the config value is 1; the default of 1 means an absent key counts as enabled.
        return manager.getInt(ListenConfigKeys2.kugroupAllowFeeSongs, 1) == 1;
    }

    public static boolean isCompactLayout(int i) {
        // True when either MsgParams check accepts i.
        return MsgParams.isTypeMinusOne(i) || MsgParams.isTypeThree(i);
    }

    public static String getDefaultName() {
        // Fills the public static field lazily with a fixed name whenever it is null or empty, so
        // a non-empty value set elsewhere wins.
        if (TextUtils.isEmpty(defaultName)) {
            defaultName = "鱼声";
        }
        return defaultName;
    }

    public static int getRequestTimeoutMs() {
        int timeout = MainConfigManager.getInstance().getIntValue(ListenConfigKeys.requestTimeoutKey);
        // Accepts only 1000 to 8000 inclusive. 500 or 9000 give 3000 ms, while 8000 is kept.
        if (timeout < 1000 || timeout > 8000) {
            return 3000;
        }
        return timeout;
    }

    /**
     * Adds each key only when its flag is set. Hashtable rejects null values, so each enabled
     * source must return non-null or put throws NullPointerException.
     */
    public static Hashtable<String, Object> buildRequestParams(boolean withPlat, boolean withVersion, boolean withExtra, boolean withAppId, boolean withToken) {
        Hashtable<String, Object> params = new Hashtable<>();
        if (withPlat) {
            params.put("plat", SystemUtils.getDeviceName(KGCommonApplication.getContext()));
        }
        if (withVersion) {
            params.put("version", SystemUtils.getAppVersionCode(KGCommonApplication.getContext()));
        }
        if (withAppId) {
            params.put("appid", (long) AppIdProvider.getAppId());
        }
        if (withToken) {
            params.put("token", CommonEnvManager.getToken());
        }
        return params;
    }

    /**
     * Same result as buildRequestParams with only the plat and version flags set.
     */
    public static Hashtable<String, Object> buildBaseParams() {
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("plat", SystemUtils.getDeviceName(KGCommonApplication.getContext()));
        params.put("version", SystemUtils.getAppVersionCode(KGCommonApplication.getContext()));
        return params;
    }

    public static Map<String, Object> addCommonParams(Map<String, Object> params) {
        // Returns the very map it was given, after handing it to the signing helper with a null
        // second argument.
        RequestParamUtils.addSignedParams(params, null);
        return params;
    }

    /**
     * Decodes the drawable resource to a bitmap and wraps it with rounded corners; radius is in
     * pixels.
     */
    public static Drawable createRoundedDrawable(Context context, int resId, int radius) {
        Bitmap bitmap = BitmapUtils2.decodeResource(context.getResources(), resId);
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        drawable.setAntiAlias(true);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static void showNetworkError(AbsFrameworkFragment fragment, int status, String message) {
        // Returns quietly when the fragment has no view yet or its layout lacks the overlay.
        View view = fragment.getView();
        if (view == null) {
            return;
        }
        View errorLayout = view.findViewById(R.id.noNetlayout);
        if (errorLayout == null) {
            return;
        }
        TextView tipView = (TextView) errorLayout.findViewById(R.id.textviewNoNetTip);
        // Status 0 hides the overlay, 1 to 4 show the unavailable message, and 5 shows the
        // unstable message. Any other value leaves the overlay as it is.
        if (status == 0) {
            errorLayout.setVisibility(View.GONE);
        } else if (status == 1 || status == 2 || status == 3 || status == 4) {
            tipView.setText(fragment.getString(R.string.network_not_available));
            // The empty listener makes the overlay clickable, so taps on it are consumed and do
            // not reach the views underneath.
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            errorLayout.setVisibility(View.VISIBLE);
        } else if (status == 5) {
            tipView.setText(fragment.getString(R.string.network_not_stable));
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    public static String getCacheFilePath(String fileName) {
        File file = getLiveAnimFile(fileName);
        // Returns an empty string when no file could be resolved.
        return file != null ? file.getAbsolutePath() : "";
    }

    public static File getLiveAnimFile(String fileName) {
        Context context = KGCommonApplication.getContext();
        if (context == null) {
            return null;
        }
        try {
            // The subdirectory name is the MD5 of a fixed string, so it is the same on every call.
            // No file or directory is created here.
            return resolveStorageFile(context, Md5Util.md5("liveAnim"), fileName);
        } catch (Exception e) {
            LogUtils.handleException(e);
            return null;
        }
    }

    public static File resolveStorageFile(Context context, String parent, String fileName) {
        try {
            File externalFilesDir = context.getExternalFilesDir(null);
            String basePath;
            // Uses internal storage when external storage is both unmounted and removable, or when
            // there is no external files dir; otherwise uses the external files dir. && binds
            // tighter than ||, so a null external dir alone is enough to pick internal storage.
            if (!"mounted".equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable() || externalFilesDir == null) {
                basePath = context.getFilesDir().getAbsolutePath();
            } else {
                basePath = externalFilesDir.getAbsolutePath();
            }
            return new DelFile(basePath + File.separator + parent + File.separator + fileName);
        } catch (Exception e) {
            LogUtils.handleException(e);
            // Any failure while choosing the base path falls back to internal storage with the
            // same relative path.
            return new DelFile(context.getFilesDir(), parent + File.separator + fileName);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static void logInvalidGroupId(String groupId, long msgId, long addTime, boolean fromPush) {
        // Only ids with the gfm: prefix are checked. Because the prefix holds a colon, split with
        // limit -1 yields at least two parts, so parts[1] exists.
        if (TextUtils.isEmpty(groupId) || !groupId.startsWith("gfm:")) {
            return;
        }
        String[] parts = groupId.split(":", -1);
        // The part after the first colon must be digits and not exactly 0. gfm:123 passes, while
        // gfm:0, gfm:abc and gfm: are logged. gfm:12:3 passes because only the second part is
        // checked.
        if (!parts[1].matches("[0-9]+") || "0".equals(parts[1])) {
            // The log prefix differs by fromPush.
            String prefix = fromPush ? "长链推送 : " : "数据库读取 : ";
            LogUtils.error("priribex",
                    "酷群非法id" + prefix + groupId + ", msgid = " + msgId + ", addtime = " + addTime);
        }
    }

    public static String replaceBrandName(String name) {
        // Replaces every occurrence of a fixed term with getDefaultName(). Null, empty, or strings
        // without the term are returned unchanged.
        return (TextUtils.isEmpty(name) || !name.contains("酷群")) ? name : name.replace("酷群", getDefaultName());
    }

}
