/*
 * Circular avatar image whose drawing is turned about its own center by a stored angle unless a
 * block flag holds it upright. Each constructor resets the angle and flag through init. The avatar
 * setters forward to the plain image setters and ignore their playing flag, and onDraw reads both
 * fields on every draw.
 */
package com.zaltatro.common.widget.playbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.zaltatro.android.priribex.priribexMembers.widget.CircleImageView;

public class KGMiniPlayingBarAvatarImageView extends CircleImageView {
    /**
     * When true, onDraw draws at 0 degrees while rotateAngle keeps its value, so clearing the flag
     * brings the earlier rotation back.
     */
    public boolean blocked;
    /**
     * Degrees, applied about the view center in onDraw.
     */
    public float rotateAngle;

    public KGMiniPlayingBarAvatarImageView(Context context) {
        super(context);
        init(context);
    }

    public KGMiniPlayingBarAvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KGMiniPlayingBarAvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.rotateAngle = 0.0f;
        this.blocked = false;
    }

    @Override // android.widget.ImageView
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    @Override // android.widget.ImageView
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    /**
     * isPlaying is accepted but not used; the call only sets the drawable.
     */
    public void setAvatarDrawable(Drawable drawable, boolean isPlaying) {
        setImageDrawable(drawable);
    }

    /** The bitmap shown, or null when the picture is not a bitmap. */
    public Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    public void setAvatarBitmap(Bitmap bm, boolean isPlaying) {
        setImageBitmap(bm);
    }

    @Override // android.widget.ImageView
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    public float getRotateAngle() {
        return this.rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        // Only stores the angle; this setter does not request a redraw, so the new value shows the
        // next time the view is drawn.
        this.rotateAngle = rotateAngle;
    }

    @Override // android.widget.ImageView, android.view.View
    public void onDraw(Canvas canvas) {
        float angle = this.rotateAngle;
        if (this.blocked) {
            angle = 0.0f;
        }
        // The pivot is the view center: a 100 by 60 view with angle 90 turns about (50, 30). The
        // canvas is rotated before super.onDraw so the image is drawn already turned.
        canvas.rotate(angle, (getWidth() * 1.0f) / 2.0f, (getHeight() * 1.0f) / 2.0f);
        super.onDraw(canvas);
    }

    public void setBlock(boolean blocked) {
        // Like setRotateAngle, this takes effect at the next draw.
        this.blocked = blocked;
    }
}
