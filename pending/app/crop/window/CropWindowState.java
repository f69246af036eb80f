/*
 * Tracks a crop window's rectangle together with the image offset, scale and crop bounds, and
 * turns a touch point into a CropWindowMoveHandler that is given this state object.
 * createMoveHandler picks the oval or the rectangle hit test by crop shape, and each test sorts
 * the touch into a corner, edge or center type. Only the rectangle test can find nothing, and then
 * no handler is made. applyCropOptions and setImageState fill the values that the limit getters
 * read.
 */
package app.crop.window;

import android.graphics.RectF;

import com.zaltatro.android.crop.CropImageOptions;
import com.zaltatro.android.crop.CropImageView;
import com.zaltatro.android.crop.CropWindowMoveHandler;

public final class CropWindowState {

    /**
     * setCropRect copies values into this instance instead of replacing it.
     */
    public final RectF cropRect = new RectF();
    /**
     * Scratch rectangle reused by getCropRect, so every call returns this same object, overwritten
     * with the current crop window.
     */
    public final RectF cropRectCopy = new RectF();
    public float imageLeft;
    public float imageTop;
    /**
     * The defaults of 1 keep the limit divisions finite before setImageState runs.
     */
    public float scaleX = 1f;
    public float scaleY = 1f;
    /**
     * These bounds and the image size stay 0 until applyCropOptions copies them from
     * CropImageOptions.
     */
    public float cropMinX;
    public float cropMinY;
    public float cropMaxX;
    public float cropMaxY;
    public float imageWidth;
    public float imageHeight;

    public void setImageState(float imageLeft, float imageTop, float scaleX, float scaleY) {
        this.imageLeft = imageLeft;
        this.imageTop = imageTop;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public float getImageTopLimit() {
        // Takes the smaller of the image offset and the image height divided by the vertical
        // scale: imageTop 40, imageHeight 600 and scaleY 2 give min(40, 300) = 40. A scaleY of 0
        // makes the quotient infinite for a positive height, so imageTop wins.
        return Math.min(imageTop, imageHeight / scaleY);
    }

    public float getImageLeftLimit() {
        // Same rule horizontally, using imageWidth and scaleX.
        return Math.min(imageLeft, imageWidth / scaleX);
    }

    public float getCropTopLimit() {
        // Takes the larger of the minimum and the scaled-down maximum: cropMinY 50, cropMaxY 400
        // and scaleY 4 give max(50, 100) = 100.
        return Math.max(cropMinY, cropMaxY / scaleY);
    }

    public float getCropLeftLimit() {
        return Math.max(cropMinX, cropMaxX / scaleX);
    }

    public RectF getCropRect() {
        // Callers can change the result without moving the crop window, but their reference is
        // overwritten by the next call.
        cropRectCopy.set(cropRect);
        return cropRectCopy;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public boolean isCropRectValid() {
        // Both sides must be at least 100, so a 100 by 99 window fails.
        return !(cropRect.width() < 100.0f) && !(cropRect.height() < 100.0f);
    }

    public static boolean isOnHorizontalEdge(float x, float y, float left, float right, float edgeY, float tolerance) {
    	// The span between the ends is exclusive, while the distance from the edge may equal the
    	// tolerance.
    	return x > left && x < right && Math.abs(y - edgeY) <= tolerance;
    }

    public static boolean isOnVerticalEdge(float x, float y, float edgeX, float top, float bottom, float tolerance) {
    	return Math.abs(x - edgeX) <= tolerance && y > top && y < bottom;
    }
    
    public void applyCropOptions(CropImageOptions options) {
        cropMinX = options.cropMinX;
        cropMinY = options.cropMinY;
        cropMaxX = options.cropMaxX;
        cropMaxY = options.cropMaxY;
        imageWidth = options.imageWidth;
        imageHeight = options.imageHeight;
    }

    public void setCropRect(RectF cropRect) {
        this.cropRect.set(cropRect);
    }
    
    public CropWindowMoveHandler createMoveHandler(float x, float y, float touchRadius, CropImageView.CropShape cropShape) {
        CropWindowMoveHandler.Type type = cropShape == CropImageView.CropShape.OVAL
                ? getOvalHandleType(x, y)
                : getRectHandleType(x, y, touchRadius);
        // A null type comes only from the rectangle test, and the caller then gets null instead of
        // a handler.
        return type != null ? new CropWindowMoveHandler(type, this, x, y) : null;
    }

    public final CropWindowMoveHandler.Type getRectHandleType(float x, float y, float touchRadius) {
        // Corners are tested first, so a touch within touchRadius of a corner on both axes wins
        // over any edge.
        if (isNear(x, y, cropRect.left, cropRect.top, touchRadius)) {
            return CropWindowMoveHandler.Type.TOP_LEFT;
        } else if (isNear(x, y, cropRect.right, cropRect.top, touchRadius)) {
            return CropWindowMoveHandler.Type.TOP_RIGHT;
        } else if (isNear(x, y, cropRect.left, cropRect.bottom, touchRadius)) {
            return CropWindowMoveHandler.Type.BOTTOM_LEFT;
        } else if (isNear(x, y, cropRect.right, cropRect.bottom, touchRadius)) {
            return CropWindowMoveHandler.Type.BOTTOM_RIGHT;
        } else if (isInsideRect(x, y, cropRect.left, cropRect.top, cropRect.right, cropRect.bottom) && isCropRectTooSmall()) {
            return CropWindowMoveHandler.Type.CENTER;
        } else if (isOnHorizontalEdge(x, y, cropRect.left, cropRect.right, cropRect.top, touchRadius)) {
            return CropWindowMoveHandler.Type.TOP;
        } else if (isOnHorizontalEdge(x, y, cropRect.left, cropRect.right, cropRect.bottom, touchRadius)) {
            return CropWindowMoveHandler.Type.BOTTOM;
        } else if (isOnVerticalEdge(x, y, cropRect.left, cropRect.top, cropRect.bottom, touchRadius)) {
            return CropWindowMoveHandler.Type.LEFT;
        } else if (isOnVerticalEdge(x, y, cropRect.right, cropRect.top, cropRect.bottom, touchRadius)) {
            return CropWindowMoveHandler.Type.RIGHT;
        } else if (isInsideRect(x, y, cropRect.left, cropRect.top, cropRect.right, cropRect.bottom) && !isCropRectTooSmall()) {
            return CropWindowMoveHandler.Type.CENTER;
        } else {
            return null;
        }
    }

    // The outer sixth on each side selects an edge or corner, the rest is the center.
    public final CropWindowMoveHandler.Type getOvalHandleType(float x, float y) {
        final float left = cropRect.left;
        // With left 0 and width 600, cellWidth is 100: x below 100 is the left column, below 500
        // the middle and anything else the right. Heights are split the same way.
        final float cellWidth = cropRect.width() / 6;

        final float top = cropRect.top;
        final float cellHeight = cropRect.height() / 6;

        final float topEdge = top + cellHeight;
        final float bottomCellTop = top + cellHeight * 5;

        CropWindowMoveHandler.Type type;

        // Touches outside the rectangle still fall into the nearest column and row, so this method
        // always returns a type.
        if (x < left + cellWidth) {
            if (y < topEdge) {
                type = CropWindowMoveHandler.Type.TOP_LEFT;
            } else if (y < bottomCellTop) {
                type = CropWindowMoveHandler.Type.LEFT;
            } else {
                type = CropWindowMoveHandler.Type.BOTTOM_LEFT;
            }
        } else if (x < left + cellWidth * 5) {
            if (y < topEdge) {
                type = CropWindowMoveHandler.Type.TOP;
            } else if (y < bottomCellTop) {
                type = CropWindowMoveHandler.Type.CENTER;
            } else {
                type = CropWindowMoveHandler.Type.BOTTOM;
            }
        } else {
            if (y < topEdge) {
                type = CropWindowMoveHandler.Type.TOP_RIGHT;
            } else if (y < bottomCellTop) {
                type = CropWindowMoveHandler.Type.RIGHT;
            } else {
                type = CropWindowMoveHandler.Type.BOTTOM_RIGHT;
            }
        }

        return type;
    }
    
    public final boolean isCropRectTooSmall() {
        return !isCropRectValid();
    }
    
    public static boolean isInsideRect(float x, float y, float left, float top, float right, float bottom) {
        // Bounds are strict, so a point exactly on a side is not inside.
        return x > left && x < right && y > top && y < bottom;
    }

    public static boolean isNear(float x, float y, float targetX, float targetY, float touchRadius) {
        // Tests a square of side 2 * touchRadius around the target, not a circle.
        return Math.abs(x - targetX) <= touchRadius && Math.abs(y - targetY) <= touchRadius;
    }
}
