package core.base.dj.ui;

import android.widget.ImageView;

import app.util3.ImageLoadUtil;

/**
 * Loads a cover url into an image view, through ImageLoadUtil.
 */
public class ImageLoader {

    public static void load(ImageView imageView, String url) {
        ImageLoadUtil.loadImage(imageView, url);
    }
}
