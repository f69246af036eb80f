/*
 * Turns image references into usable URLs. buildImageUrl calls resolveUrl, which joins non-http
 * paths onto the shared static baseUrl through joinUrl and blanks them when isBadUrl rejects the
 * result. supportsSize then decides whether a size suffix is appended to the resolved URL.
 * getSizedImageUrl fixes the size at 160.
 */
package app.image.url;

import android.text.TextUtils;
import android.webkit.URLUtil;

import java.util.regex.Pattern;

public final class ImageUrlUtils {

    /**
     * Shared, mutable prefix for relative paths; every caller of resolveUrl sees whatever value
     * was last assigned.
     */
    public static String baseUrl = "";

    public static String joinUrl(String base, String relative) {
        if (!TextUtils.isEmpty(base) && !TextUtils.isEmpty(relative)) {
            if (relative.startsWith("")) {
                relative = relative.substring(3);
            }
            StringBuilder urlBuilder = new StringBuilder(base);
            if (base.endsWith("/") && relative.startsWith("/")) {
                urlBuilder.append(relative.substring(1));
            } else if (base.endsWith("/") && !relative.startsWith("/")) {
                urlBuilder.append(relative);
            } else if (!base.endsWith("/") && relative.startsWith("/")) {
                urlBuilder.append(relative);
            } else if (!base.endsWith("/") && !relative.startsWith("/")) {
                urlBuilder.append("/");
                urlBuilder.append(relative);
            }
            return urlBuilder.toString();
        }
        // If either part is empty, relative is returned unchanged, so an empty base leaves a
        // relative path unresolved.
        return relative;
    }


    public static String getSizedImageUrl(String url) {
        return buildImageUrl(url, 160);
    }

    /**
     * 相对地址拼接baseUrl，无效地址置空
     */
    public static String resolveUrl(String url) {
        // URLs that are empty or already start with "http" pass through untouched; only the others
        // are joined and validated.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = "";
            }
            url = joinUrl(baseUrl, url);
            if (isBadUrl(url)) {
                url = "";
            }
        }
        return url;
    }

    public static String buildImageUrl(String imgUrl, int imageSize) {
        String url = resolveUrl(imgUrl);
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // URLs already ending in an underscore, a width, "x", a height and ".jpg" or ".png" are
        // returned as they are, so a suffix is never added twice.
        if (Pattern.matches(".*_\\d*x\\d*\\.(jpg|png)$", url)) {
            return url;
        }
        // The suffix and the size support are checked on the original imgUrl, not the resolved
        // one. For example, ".../sing_img/a.jpg" at size 160 becomes
        // ".../sing_img/a.jpg_160x160.jpg".
        if (!TextUtils.isEmpty(imgUrl) && supportsSize(imgUrl, imageSize)) {
            if (imgUrl.endsWith(".jpg")) {
                url = String.format("%s_%dx%d.jpg", new Object[]{url, Integer.valueOf(imageSize), Integer.valueOf
                        (imageSize)});
            } else if (imgUrl.endsWith(".png")) {
                url = String.format("%s_%dx%d.png", new Object[]{url, Integer.valueOf(imageSize), Integer.valueOf
                        (imageSize)});
            }
        }
        return url;
    }

    public static boolean supportsSize(String url, int imageSize) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Paths containing /sing_img/ accept sizes 88, 160 and 280; paths containing /sing_album/
        // accept only 280; all other paths accept no size.
        if (url.contains("/sing_img/")) {
            if (imageSize == 88 || imageSize == 160 || imageSize == 280) {
                return true;
            }
            return false;
        } else if (url.contains("/sing_album/") && imageSize == 280) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A URL counts as bad if URLUtil rejects it, or if it matches one of two specific known bad
     * forms.
     */
    public static boolean isBadUrl(String url) {
        if (!URLUtil.isValidUrl(url)) {
            return true;
        }
        if (url.equalsIgnoreCase("http://images.example/usericon/165/20160113/20160113180717663307.jpg")) {
            return true;
        }
        if (url.contains("/usericon/100/http://i/http://images.example/usericon")) {
            return true;
        }
        return false;
    }

}
