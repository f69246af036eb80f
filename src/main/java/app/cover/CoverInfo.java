/*
 * Mutable holder for a cover bitmap, its thumbnail and a visibility flag.
 */
package app.cover;

import android.graphics.Bitmap;

public class CoverInfo {
    public Bitmap cover;
    public Bitmap thumbnail;
    public boolean isVisible;
}
