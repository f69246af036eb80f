package com.zaltatro.dj.playbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The round cover of the playing bar. It turns like a record: the angle is set from outside
 * (the rotation thread posts each new one) and the picture is drawn turned by it and cut to a
 * circle.
 */
public class KGPlayingBarAvatarImageView extends ImageView {

    private final Path circle = new Path();

    private volatile float rotateAngle;

    private boolean defaultAvatar = true;

    public KGPlayingBarAvatarImageView(Context context) {
        this(context, null);
    }

    public KGPlayingBarAvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KGPlayingBarAvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** The angle in degrees, kept within 0 to 360. */
    public void setRotateAngle(float angle) {
        float a = angle % 360f;
        if (a < 0) {
            a += 360f;
        }
        rotateAngle = a;
        invalidate();
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    /** Shows a cover; isDefault marks the app's default picture, shown when the song has none. */
    public void setAvatarDrawable(Drawable drawable, boolean isDefault) {
        defaultAvatar = isDefault;
        setImageDrawable(drawable);
    }

    public void setAvatarBitmap(Bitmap bitmap, boolean isDefault) {
        defaultAvatar = isDefault;
        setImageBitmap(bitmap);
    }

    /** The bitmap shown, or null when the picture is not a bitmap. */
    public Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** True while the app's default picture is shown. */
    public boolean isDefaultAvatar() {
        return defaultAvatar;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        circle.reset();
        circle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(circle);
        canvas.rotate(rotateAngle, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
