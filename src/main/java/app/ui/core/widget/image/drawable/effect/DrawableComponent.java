package app.ui.core.widget.image.drawable.effect;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import app.rallanex.component.ViewComponent;

/**
 * An effect on an image view's content. Each image setter of the view passes its input through
 * the effects in order: the first effect that turns a bitmap, resource or uri into a drawable
 * (non-null result) ends the conversion, and the following ones decorate that drawable. A null
 * result keeps the input as it is.
 */
public interface DrawableComponent extends ViewComponent<ImageView>, DrawableCapable {

    /** @return a drawable showing bitmap with this effect, or null to leave the bitmap as is */
    Drawable decorateBitmap(Bitmap bitmap);

    /** @return a drawable showing resource resId with this effect, or null */
    Drawable decorateResource(int resId);

    /** @return a drawable showing the image at uri with this effect, or null */
    Drawable decorateUri(Uri uri);

    /** @return the filter to use in place of filter (may be filter itself) */
    ColorFilter applyColorFilter(ColorFilter filter);
}
