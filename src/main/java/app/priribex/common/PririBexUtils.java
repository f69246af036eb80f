/*
 * Collects helpers used across the group feature. These cover Glide loading of cover images with a
 * GIF-then-static fallback, config switches read from MainConfigManager, device checks for
 * status-bar height, RAM and SDK level, and text helpers that tidy newlines, shorten names by
 * display width and format counts. loadAdaptive picks a GIF or static request by URL suffix. Every
 * outcome except a null GIF resource reports through dispatchLoadResult, so CoverShadowListener
 * learns whether the view now shows an image. The only mutable state is debugGatewayHost, filled
 * lazily by getConfigArrayWithDebugHost.
 */
package app.priribex.common;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.zaltatro.android.priribex.main.recentlisten.entity.RecentListen;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.config.ConfigKey;

import app.priribex.chat.menu.CoverShadowListener;
import app.priribex.msg.model.MsgParams;
import app.priribex.player.PriribexPlayerCommands;
import app.config.ListenConfigKeys;
import app.config.MainConfigManager;
import app.env.CommonEnvManager;
import app.host.HostConfig;
import app.util.LogUtils;
import app.util.SystemUtils;
import network.client.StringArrayConfig;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PririBexUtils {

    /**
     * Byte form of the replacement host used by getConfigArrayWithDebugHost, turned into a String
     * with the platform default charset on first use.
     */
    public static final byte[] gatewayHostBytes = new byte[]{
            104, 116, 116, 112, 58, 47, 47, 107, 117, 103, 114, 111, 117, 112, 46, 109, 111, 98, 105, 108, 101, 46, 107, 117, 103, 111, 117, 46, 99, 111, 109
    };
    /**
     * Cache for the String form of gatewayHostBytes; empty until getConfigArrayWithDebugHost first
     * runs with warnings enabled.
     */
    public static String debugGatewayHost = "";

    /**
     * Returns a constant false.
     */
    public static boolean isDebugEnabled() {
        return false;
    }

    /**
     * The third argument is passed on as the size dimension resource, not as a placeholder; the
     * placeholder is always the default avatar.
     */
    public static void loadImage(ImageView imageView, String url, Integer placeholderResId) {
        PririBexImageLoader.loadCircleAvatar(imageView, url, placeholderResId);
    }

    /**
     * Multiplies by the screen density, so 10 at density 2.0 gives 20 pixels.
     */
    public static float dpToPx(float value,DisplayMetrics metrics) {
        return metrics.density * value;
    }

    public static void loadRoundedImage(ImageView imageView, String url, Integer placeholderResId, int color, float borderWidth) {
        PririBexImageLoader.loadRoundedBorderImage(imageView, url, placeholderResId, color, borderWidth);
    }

    /**
     * Suffix check after lower-casing, so .GIF matches but a URL with a query string after the
     * extension does not.
     */
    public static boolean isGifUrl(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase().endsWith(".gif");
    }

    public static boolean isWebpUrl(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase().endsWith(".webp");
    }

    public static final Pattern hexColorPattern = Pattern.compile("[0-9A-Fa-f]+");

    /**
     * Returns the trimmed, lower-cased value only if it is exactly 6 or 8 hex digits, otherwise an
     * empty string. " FF00aa " gives ff00aa, while #ff00aa has length 7 and gives an empty string.
     */
    public static String normalizeColorHex(String color) {
        if (TextUtils.isEmpty(color)) {
            return "";
        }
        String trimmed = color.trim().toLowerCase();
        int length = trimmed.length();
        if (length != 6 && length != 8) {
            return "";
        }
        return hexColorPattern.matcher(trimmed).matches() ? trimmed : "";
    }

    public static int getStatusBarHeight() {
        // Reads the platform dimension status_bar_height from API 19 on. Older versions, a missing
        // resource or an exception give 0.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Context context = KGCommonApplication.getContext();
                int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resId > 0) {
                    return context.getResources().getDimensionPixelSize(resId);
                }
            } catch (Exception ex) {
                LogUtils.handleException(ex);
            }
        }
        return 0;
    }

    public static boolean isHighPerformanceDevice() {
        // Requires an SDK above 23, then more than 3 GiB (3 × 1024³ bytes) of total RAM; a device
        // with exactly 3 GiB is not counted.
        if (!isAboveAndroid6()) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) KGCommonApplication.getContext().getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (activityManager == null) {
            return false;
        }

        long totalRamSize;
        try {
            activityManager.getMemoryInfo(memoryInfo);
            totalRamSize = memoryInfo.totalMem;
            if (LogUtils.isReportEnabled()) {
                LogUtils.debug("isHighPerformancePhone", "totalRamSize = " + totalRamSize);
            }
        } catch (Exception ex) {
            // A failure to read memory counts as not high performance.
            if (LogUtils.toastEnabled) {
                LogUtils.error(ex.toString());
            }
            return false;
        }

        return totalRamSize > 3221225472L;
    }

    public static String normalizeNewlines(String text) {
        // Text that is empty or has no newline comes back unchanged.
        if (TextUtils.isEmpty(text) || !text.contains("\n")) {
            return text;
        }
        String trimmed = text.trim();
        // All-whitespace text collapses to the empty trimmed string.
        if (TextUtils.isEmpty(trimmed)) {
            return trimmed;
        }
        // Only text with three newlines in a row inside it, or a newline at either end, is
        // rebuilt; anything else is returned as given, untrimmed.
        boolean needNewlines = trimmed.contains("\n\n\n") || text.startsWith("\n") || text.endsWith("\n");
        if (!needNewlines) {
            return text;
        }
        // split drops trailing empty strings. Empty or whitespace-only lines add a newline only
        // once content has been written, so leading blank lines vanish. For "\nA\n\n\n\nB\n" the
        // lines are "", "A", "", "", "", "B", and the builder ends as "A\n\n\n\nB".
        String[] lines = text.split("\n");
        int lineCount = lines.length;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < lineCount; i++) {
            String current = builder.toString();
            if (TextUtils.isEmpty(lines[i].trim())) {
                if (!TextUtils.isEmpty(current)) {
                    builder.append("\n");
                }
            } else if (TextUtils.isEmpty(current)) {
                builder.append(lines[i]);
            } else {
                builder.append("\n");
                builder.append(lines[i]);
            }
        }
        String result = builder.toString();
        // Collapsing then shrinks each run of three or more newlines to two, so the example above
        // becomes "A\n\nB".
        return collapseBlankLines(result);
    }

    public static long clampToMax(long value) {
        // Caps the value at twelve nines; smaller and negative values pass through.
        return value > 999999999999L ? 999999999999L : value;
    }

    public static String formatCount(long count) {
        // Below 10000 the plain number is returned. From 100000000 up the result is in hundreds of
        // millions with one decimal, and otherwise in ten-thousands with one decimal. 12345 gives
        // 1.2万, 10000 gives 1.0万 whose .0 is removed to give 1万, and 123456789 gives 1.2亿.
        if (count < 10000) {
            return String.valueOf(count);
        }
        if (count >= 100000000) {
            return (Math.round(count / 1.0E7d) / 10.0d + "亿").replace(".0", "");
        }
        return (Math.round(count / 1000.0d) / 10.0d + "万").replace(".0", "");
    }

    public static String getImageUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return "";
        }
        String configured = MainConfigManager.getInstance().getString(ListenConfigKeys.bssImgDomainKey);
        String host = TextUtils.isEmpty(configured) ? "bssdl.example" : configured;
        return imageUrl.startsWith("http://") || imageUrl.startsWith("https://") ? imageUrl : "http://imagemsg." + host + "/" + imageUrl;
    }

    public static boolean isNewImageEnabled() {
        // On when the config value is 1; an absent key defaults to on.
        return MainConfigManager.getInstance().getInt(SleepTimerSettings.newImageKey, 1) == 1;
    }

    public static boolean isFullImageEnabled() {
        // Needs both the config switch and player support.
        return isNewImageEnabled() && PriribexPlayerCommands.isSupported();
    }

    // Parses a JSON array of {groupId, historyTime} entries
    public static LinkedList<RecentListen> parseRecentListens(String json) {
        if (LogUtils.toastEnabled) {
            LogUtils.debug("dev_priribex_str", "str : " + json);
        }
        LinkedList<RecentListen> list = new LinkedList<>();
        // Empty input gives an empty list. A malformed string also ends with an empty list,
        // because only the JSONArray constructor can throw here and it runs before any entry is
        // added.
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                // Missing fields become 0 through optInt and optLong.
                list.add(new RecentListen(object.optInt("groupId"), object.optLong("historyTime")));
            }
        } catch (JSONException ex) {
            LogUtils.handleException(ex);
        }
        return list;
    }

    public static boolean isRoomFeatureEnabled() {
        return MainConfigManager.getInstance().getInt(SleepTimerSettings.roomFeatureKey, 1) == 1;
    }

    public static boolean isLegacyMode() {
        // True only when the config value is 0; the default of 1 leaves it off.
        return MainConfigManager.getInstance().getInt(SleepTimerSettings.legacyModeKey, 1) == 0;
    }

    public static String ensureLeadingSlash(String value) {
        // Adds a slash when one is missing, so a becomes /a; null, empty and /a are returned as
        // given.
        return !TextUtils.isEmpty(value) && !value.startsWith("/") ? "/" + value : value;
    }

    public static boolean requireLoginIfNeeded(Context context) {
        // Returns false when logged in. Otherwise it asks the host callbacks to launch with a null
        // argument and returns true, letting the caller stop its own action.
        if (CommonEnvManager.isLoggedIn()) {
            return false;
        }
        HostConfig.getInstance().getCallbacks().onLaunch(context, null);
        return true;
    }

    public static com.bumptech.glide.request.target.Target loadAdaptive(final com.bumptech.glide.RequestManager requestManager, final ImageView imageView, final String url, final CoverShadowListener coverShadowListener) {
        // GIF URLs load as animated drawables, cached on disk as decoded resources and never in
        // memory. If that load fails, the same URL is retried as a static image.
        if (isGifUrl(url)) {
            com.bumptech.glide.request.target.ImageViewTarget target = new com.bumptech.glide.request.target.ImageViewTarget<com.bumptech.glide.load.resource.gif.GifDrawable>(imageView) {
                @Override
                public void setResource(com.bumptech.glide.load.resource.gif.GifDrawable resource) {
                    // A null resource leaves both the view and the listener untouched.
                    if (resource != null) {
                        try {
                            imageView.setImageDrawable(resource);
                            imageView.setVisibility(View.VISIBLE);
                            PririBexUtils.notifyLoadResult(imageView, true, coverShadowListener);
                        } catch (Exception e) {
                            // If setting the drawable throws, the view is hidden and no image is
                            // reported.
                            e.printStackTrace();
                            imageView.setVisibility(View.GONE);
                            PririBexUtils.notifyLoadResult(imageView, false, coverShadowListener);
                        }
                    }
                }
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    loadStaticImage(requestManager, imageView, url, coverShadowListener);
                }
            };
            com.bumptech.glide.RequestBuilder gifRequest = requestManager.asGif();
            gifRequest.load(url);
            com.bumptech.glide.RequestBuilder cachedRequest = (com.bumptech.glide.RequestBuilder) gifRequest.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
            com.bumptech.glide.RequestBuilder finalRequest = (com.bumptech.glide.RequestBuilder) cachedRequest.skipMemoryCache(true);
            finalRequest.into(target);
            return target;
        }
        // WebP and every other non-empty URL take the same static path.
        if (isWebpUrl(url)) {
            return loadStaticImage(requestManager, imageView, url, coverShadowListener);
        }
        if (!TextUtils.isEmpty(url)) {
            return loadStaticImage(requestManager, imageView, url, coverShadowListener);
        }
        // With no URL the view is hidden and no image is reported; null is returned because no
        // request was started.
        imageView.setVisibility(View.GONE);
        dispatchLoadResult(imageView, false, coverShadowListener);
        return null;
    }

    public static com.bumptech.glide.request.target.Target loadStaticImage(com.bumptech.glide.RequestManager requestManager, final ImageView imageView, String url, final CoverShadowListener coverShadowListener) {
        // Static load into a drawable, disk-cached as a decoded resource and decoded as ARGB_8888.
        com.bumptech.glide.RequestBuilder request = requestManager.load(url);
        com.bumptech.glide.RequestBuilder cachedRequest = (com.bumptech.glide.RequestBuilder) request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
        com.bumptech.glide.RequestBuilder argbRequest = (com.bumptech.glide.RequestBuilder) cachedRequest.format(DecodeFormat.PREFER_ARGB_8888);
        com.bumptech.glide.request.target.CustomViewTarget target = new com.bumptech.glide.request.target.CustomViewTarget<ImageView, Drawable>(imageView) {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // Failure hides the view and success shows it; both tell the listener whether an
                // image is shown.
                imageView.setVisibility(View.GONE);
                PririBexUtils.notifyLoadResult(imageView, false, coverShadowListener);
            }

            @Override
            public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                imageView.setImageDrawable(resource);
                imageView.setVisibility(View.VISIBLE);
                PririBexUtils.notifyLoadResult(imageView, true, coverShadowListener);
            }

            @Override
            public void onResourceCleared(Drawable placeholder) {
            }
        };
        argbRequest.into(target);
        return target;
    }

    public static String collapseBlankLines(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Each pass replaces non-overlapping triples from left to right, and recursion repeats
        // until none remain. Any run of three or more newlines therefore ends as exactly two; four
        // newlines become three, then two.
        return text.contains("\n\n\n") ? collapseBlankLines(text.replaceAll("\n\n\n", "\n\n")) : text;
    }

    public static boolean isAboveAndroid6() {
        // API levels 24 and above; 23 itself returns false.
        return Build.VERSION.SDK_INT > 23;
    }

    public static Bitmap decodeBitmap(String path) {
        // Default options, so the bitmap decodes at full size.
        return decodeFileSafely(path, new BitmapFactory.Options());
    }

    public static String ellipsize(String name, int type) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        // The width limit is 28 for types accepted by isTypeOneOrTwo, 32 for isTypeZero, and 36
        // otherwise.
        int limit = MsgParams.isTypeOneOrTwo(type) ? 28 : (MsgParams.isTypeZero(type) ? 32 : 36);
        return truncateToWidth(name, limit, "...");
    }

    // Non-ASCII code points count as two width units
    public static String truncateToWidth(String input, int maxWidth, String suffix) {
        if (TextUtils.isEmpty(input)) {
            return input;
        }
        int length = input.length();
        int width = 0;
        int index = 0;
        int count = input.codePointCount(0, length);

        // Adds widths code point by code point until the total passes maxWidth or the input ends.
        // index then counts the code points consumed, including the one that crossed the limit.
        for (int i = 0; width <= maxWidth && index < count; i = index) {
            width += input.codePointAt(input.offsetByCodePoints(0, i)) < 128 ? 1 : 2;
            index = i + 1;
        }

        // Keeps the code points before the one that crossed the limit; the suffix is not counted
        // against maxWidth. With maxWidth 4, abcdef reaches width 5 at e and returns abcd...,
        // while abcd stops at width 4 and comes back whole.
        if (width > maxWidth) {
            String prefix = input.subSequence(0, input.offsetByCodePoints(0, index - 1)).toString();
            return prefix + suffix;
        }
        return input;
    }

    public static String[] getConfigArrayWithDebugHost(ConfigKey key, String defaultFormat) {
        // The returned array is edited in place below.
        String[] result = StringArrayConfig.getStringArray(key, defaultFormat);
        // Without warning-level logging, the config array is returned untouched.
        if (!LogUtils.warningEnabled) {
            return result;
        }
        if (TextUtils.isEmpty(debugGatewayHost)) {
            debugGatewayHost = new String(gatewayHostBytes);
        }
        if (TextUtils.isEmpty(debugGatewayHost)) {
            return result;
        }
        for (int i = 0; i < result.length; i++) {
            if (!TextUtils.isEmpty(result[i])) {
                // Each non-empty entry has a fixed URL prefix swapped for the debug host; entries
                // without that prefix are unchanged.
                result[i] = result[i].replace("https://gateway.example/groupmobile", debugGatewayHost);
            }
        }
        return result;
    }

    public static Bitmap decodeFileSafely(String path, BitmapFactory.Options options) {
        BufferedInputStream inputStream = null;
        try {
            // A missing file is logged and gives null, and BitmapFactory also returns null for
            // data it cannot decode. The stream is closed in finally on every path.
            inputStream = new BufferedInputStream(new FileInputStream(path));
            return BitmapFactory.decodeStream(inputStream, null, options);
        } catch (FileNotFoundException ex) {
            LogUtils.handleException(ex);
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    LogUtils.handleException(ex);
                }
            }
        }
    }

    public static void notifyLoadResult(ImageView imageView, boolean hasImage, CoverShadowListener coverShadowListener) {
        // Both method names reach the same code; a null listener means nothing is notified.
        dispatchLoadResult(imageView, hasImage, coverShadowListener);
    }

    public static void dispatchLoadResult(ImageView imageView, boolean hasImage, CoverShadowListener coverShadowListener) {
        if (coverShadowListener != null) {
            coverShadowListener.setShadowVisible(imageView, hasImage);
        }
    }
}
