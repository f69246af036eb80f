/*
 * Loads cover images into ImageViews through Glide. The URL first goes through resizeUrl, which
 * fills a {size} placeholder. Before loading, the original URL is checked against known default
 * images, which get a local drawable instead of a network request. Empty URLs also fall back to a
 * local drawable. The loadImageDefault, loadImageSized and loadImageWithPlaceholder methods feed
 * into one another, each supplying defaults for the next.
 */
package app.util3;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zaltatro.dj.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoadUtil {

    public static boolean isDefaultCover(String coverUrl) {
        // Compared ignoring case; a null coverUrl matches none of them and gives false.
        return "http://img.example/icon/165/20160113/20160113180717663307.jpg".equalsIgnoreCase(coverUrl)
                || "http://img.example/icon/165/20100101/20100101192931478054.jpg".equalsIgnoreCase(coverUrl)
                || "http://img.example/icon/165/20160705/20160705095852117700.jpg".equalsIgnoreCase(coverUrl);
    }

    public static boolean isDefaultPlayUrl(String coverUrl) {
        return "https://www.music.example/yy/static/images/play/default.jpg".equalsIgnoreCase(coverUrl);
    }

    public static void loadImage(ImageView imageView, String coverUrl) {
        // Resizing happens before the default check, but the check uses the original coverUrl, so
        // a default cover is matched even if it carried {size}.
        String url = resizeUrl(coverUrl, 240);
        if (isDefaultCover(coverUrl)) {
            imageView.setImageResource(R.drawable.default_avatar);
            return;
        } else if (!TextUtils.isEmpty(url)) {
            // All disk caching is enabled; default_am_lbm shows while loading and default_avatar
            // shows if loading fails.
            Glide.with(imageView)
                    .load(url)
                    .placeholder(R.drawable.default_am_lbm).error(R.drawable.default_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.default_avatar);
        }
    }

    public static void loadImageDefault(ImageView imageView, String coverUrl) {
        loadImageSized(imageView, coverUrl, 150);
    }

    public static void loadImageSized(ImageView imageView, String coverUrl, int size) {
        // The 150 passed in from loadImageDefault ends up here as the size, with d_disk shown
        // while loading and playmode_list shown on failure or for a default URL.
        loadImageWithPlaceholder(imageView, coverUrl, size, R.drawable.d_disk, R.drawable.playmode_list);
    }

    public static void loadImageWithPlaceholder(ImageView imageView, String coverUrl, int size, int placeHolderRes, int errorRes) {

        String url = resizeUrl(coverUrl, size);

        if (isDefaultPlayUrl(coverUrl)) {
            imageView.setImageResource(errorRes);
            return;
        } else if (!TextUtils.isEmpty(url)) {
            Glide.with(imageView)
                    .load(url)
                    .placeholder(placeHolderRes).error(errorRes)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {
            imageView.setImageResource(errorRes);
        }
    }

    public static String resizeUrl(String url, int size) {
        // Replaces every {size} in the URL. For example, "a/{size}/b.jpg" with 240 becomes
        // "a/240/b.jpg". Null, empty and placeholder-free URLs are returned unchanged.
        return (!TextUtils.isEmpty(url) && url.contains("{size}"))
                ? url.replace("{size}", "" + size) : url;
    }

}
