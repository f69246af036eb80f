/*
 * Pairs a bitmap with whether it is selected; both fields are set by the constructor and stay
 * public.
 */
package app.cover;

import android.graphics.Bitmap;

public class ImageState {
    public Bitmap bitmap;
    public boolean isSelected;

    public ImageState(Bitmap bitmap, boolean isSelected) {
        this.bitmap = bitmap;
        this.isSelected = isSelected;
    }
}
