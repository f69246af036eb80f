/*
 * An ImageView that, in round mode, paints its image as a centre-cropped circle with an optional
 * border ring and ad label, and in square mode draws the normal image with an optional solid or
 * top/bottom gradient cover. Each image setter keeps a Bitmap form of the source in bitmap and
 * calls updateLayout, which builds the BitmapShader, radii, rects and label geometry from the
 * current view size; updateShaderMatrix then fits the bitmap into contentRect. onSizeChanged
 * rebuilds coverGradient and repeats that layout, since both depend on width and height. onDraw
 * only reads the prepared paints and geometry, plus the rotation angle unless block is set.
 */
package com.zaltatro.common.player.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.player.utils.AvatarUtils;

import player.avatar.AvatarCache;
import ui.color.ColorUtil;
import app.util.LogUtils;
import app.util.SystemUtils;

/**
 * The scale type is fixed to CENTER_CROP in the constructor, and setScaleType rejects any other
 * value.
 */
@SuppressLint("AppCompatCustomView")
public class PlayerCircleImageView extends ImageView {
    /**
     * Source for the round-mode shader, set by every image setter; it is null when there is no
     * drawable or the conversion ran out of memory, and updateLayout then skips.
     */
    public Bitmap bitmap;
    /**
     * Area inside the border on every side; updateShaderMatrix fits the bitmap into it.
     */
    public final RectF contentRect = new RectF();
    public final RectF viewRect = new RectF();
    public final Matrix matrix = new Matrix();
    public final Paint fillPaint = new Paint();
    public final Paint gradientPaint = new Paint();
    public final Paint borderPaint = new Paint();
    public int borderColor = Color.BLACK;
    public int borderWidth = 0;
    public int bitmapWidth;
    public int bitmapHeight;
    public BitmapShader bitmapShader;
    /**
     * Radius of the border stroke: half the smaller side minus half the border width, so a stroke
     * of borderWidth centred on it reaches the view edge.
     */
    public float innerRadius;
    /**
     * Radius of the image fill: half the smaller side of contentRect, which sits inside the
     * border.
     */
    public float outerRadius;
    public boolean roundImage = true;
    /**
     * Degrees of rotation about the view centre in round mode; ignored while block is true.
     */
    public float rotateAngle;
    public boolean block;

    /**
     * When both cover flags are set, the full cover wins in onDraw and the top/bottom bands are
     * not drawn.
     */
    public boolean showFullCover = false;
    public boolean showTopBottomCover = false;
    public Shader topShader;
    public Shader bottomShader;
    public int coverColor = Color.TRANSPARENT;
    public LinearGradient coverGradient;
    public boolean animDrawable = false;
    public Paint coverPaint = new Paint();

    public PlayerCircleImageView(Context context) {
        this(context, null);
    }

    public boolean isRoundImage() {
        return roundImage;
    }

    /**
     * Rebuilt on every square-mode draw from the current height: the top shader fades from
     * coverColor to transparent over the first 30% of the height, and the bottom one from
     * transparent to coverColor over the lower half.
     */
    public final void updateGradients() {
        if (LogUtils.toastEnabled) {
            LogUtils.debug("zlx_opt", "height: " + getHeight());
        }
        topShader = new LinearGradient(0, 0, 0, getHeight() * 0.3f, new int[]{coverColor, Color.TRANSPARENT},
                new float[]{0.2f, 1f}, Shader.TileMode.MIRROR);
        bottomShader = new LinearGradient(0, getHeight() * 0.5f, 0, getHeight(),
                new int[]{Color.TRANSPARENT, coverColor}, new float[]{0.2f, 0.8f}, Shader.TileMode.MIRROR);
    }

    /**
     * Removes the view from accessibility services; the constructor calls it as its last step.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void disableAccessibility() {
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    // 广告模式绘制
    public boolean adMode = false;
    public Rect adRect;
    public RectF adRectF;
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String adText = "广告";
    public float textX, textY;
    public int adX;
    public int cornerRadiusX, cornerRadiusY;

    /**
     * While viewReady is false, updateLayout sets pendingDraw instead of laying out, and the
     * three-argument constructor replays that layout once it sets viewReady.
     */
    public boolean viewReady;
    public boolean pendingDraw;

    public PlayerCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Border width and colour come from the CircleImageView attributes and default to 0 and black.
     * The cover gradient built here uses getHeight(), which onSizeChanged later replaces with the
     * real height.
     */
    public PlayerCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.CircleImageView, defStyle, 0);

            borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_circle_width, 0);
            borderColor = a.getColor(R.styleable.CircleImageView_circle_color, Color.BLACK);

            a.recycle();
        }

        viewReady = true;
        //shader
        coverGradient = new LinearGradient(0f, 0f, 0f, getHeight(),
                new int[]{ColorUtil.withAlpha(coverColor, 0.5f), coverColor, coverColor},
                new float[]{0.0f, 0.3f, 1.0f},
                Shader.TileMode.CLAMP);

        // Replays a layout that updateLayout put off while viewReady was false.
        if (pendingDraw) {
            updateLayout();
            pendingDraw = false;
        }

        disableAccessibility();
    }

    /**
     * Does nothing in square mode or without a bitmap. Example with a 200x200 view and borderWidth
     * 10: innerRadius is (200-10)/2 = 95, contentRect spans 10..190 on both axes, and outerRadius
     * is 180/2 = 90.
     */
    public void updateLayout() {
        if (!isRoundImage()) {
            return;
        }
        if (!viewReady) {
            pendingDraw = true;
            return;
        }
        if (bitmap == null) {
            return;
        }
        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        fillPaint.setAntiAlias(true);
        fillPaint.setShader(bitmapShader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        viewRect.set(0, 0, getWidth(), getHeight());
        innerRadius = Math.min((viewRect.height() - borderWidth) / 2.0F,
                (viewRect.width() - borderWidth) / 2.0F);

        contentRect.set(borderWidth, borderWidth,
                viewRect.width() - borderWidth, viewRect.height() - borderWidth);
        outerRadius = Math.min(contentRect.height() / 2.0F, contentRect.width() / 2.0F);

        // 广告标签区域及文字位置
        int adRectWidth = SystemUtils.dpToPxWithContext(KGCommonApplication.getContext(), 28.0F);
        int adRectHeight = SystemUtils.dpToPxWithContext(KGCommonApplication.getContext(), 15.0F);
        // The ad label is a 28x15dp rect centred horizontally, with its top 28dp above the bottom
        // edge of the view.
        int adY = getHeight() - SystemUtils.dpToPxWithContext(KGCommonApplication.getContext(), 28.0F);
        adX = getWidth() / 2 - adRectWidth / 2;
        cornerRadiusX = SystemUtils.dpToPxWithContext(KGCommonApplication.getContext(), 2.0F);
        cornerRadiusY = SystemUtils.dpToPxWithContext(KGCommonApplication.getContext(), 2.0F);
        adRect = new Rect(adX, adY, adX + adRectWidth, adY + adRectHeight);
        textPaint.setColor(0x33000000);
        textPaint.setTextSize(SystemUtils.dpToPxWithContext(KGCommonApplication.getContext(), 12.0F));
        // textX is an offset inside the label; onDraw adds adX to it so the text is centred
        // horizontally in the label.
        textX = (adRectWidth - textPaint.measureText(adText)) / 2;
        Paint.FontMetrics font = textPaint.getFontMetrics();
        textY = adY + (font.bottom - font.top) - font.descent;
        adRect = new Rect(adX, adY, adX + adRectWidth, adY + adRectHeight);
        adRectF = new RectF(adRect);

        updateShaderMatrix();
        invalidate();
    }

    /**
     * Centre-crop fit: scales by the axis that makes the bitmap cover contentRect and centres the
     * overflow on the other axis. It needs bitmapShader and the bitmap sizes from updateLayout.
     * Example: a 600x400 bitmap in a 180x180 contentRect gives 600*180 > 180*400, so scale is
     * 180/400 = 0.45, the scaled width is 270 and dx is (180-270)/2 = -45.
     */
    public final void updateShaderMatrix() {
        matrix.set(null);
        float dx = 0.0F;
        float dy = 0.0F;
        float scale;
        // 图片比内容区更宽时，按高度缩放，水平居中
        if (bitmapWidth * contentRect.height() > contentRect.width() * bitmapHeight) {
            scale = contentRect.height() / bitmapHeight;
            dx = (contentRect.width() - bitmapWidth * scale) * 0.5F;
        } else {
            // 否则按宽度缩放，垂直居中
            scale = contentRect.width() / bitmapWidth;
            dy = (contentRect.height() - bitmapHeight * scale) * 0.5F;
        }
        matrix.setScale(scale, scale);
        // Adding 0.5 and casting to int rounds positive offsets and truncates toward zero, so dx
        // -45 becomes -44; adding borderWidth then moves the image into contentRect.
        matrix.postTranslate((int) (dx + 0.5F) + borderWidth, (int) (dy + 0.5F) + borderWidth);
        bitmapShader.setLocalMatrix(matrix);
    }

    public Bitmap getmCachedBitmap() {
        return this.bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Without a drawable nothing is drawn, not even the border ring.
        if (getDrawable() == null) {
            return;
        }
        if (isRoundImage()) {
            // The rotation about the centre applies to the fill, the border and the ad label
            // alike; block holds it at 0.
            canvas.rotate(block ? 0 : rotateAngle, getWidth() / 2, getHeight() / 2);
            // Draw filled circle
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, outerRadius, fillPaint);
            // Draw border
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, innerRadius, borderPaint);

            // 绘制广告
            if (adMode) {
                // textPaint serves first as the translucent label background and then as the white
                // text paint, so its colour is set again before each of the two draws.
                textPaint.setColor(0x33000000);
                canvas.drawRoundRect(adRectF, cornerRadiusX, cornerRadiusY, textPaint);
                textPaint.setColor(Color.WHITE);
                canvas.drawText(adText, adX + textX, textY, textPaint);
            }
        } else {
            // In square mode the normal ImageView drawing comes first and the covers are drawn
            // over it; the gradients are rebuilt each frame from the current height.
            super.onDraw(canvas);
            updateGradients();
            if (showFullCover) {
                canvas.save();
                // coverGradient (coverColor at half alpha at the top, full coverColor from 30% of
                // the height down) is used only in this AvatarCache state; otherwise the whole
                // canvas is flooded with coverColor.
                if (AvatarCache.retryCount == 1
                        && AvatarCache.detectAvatarType() == AvatarUtils.AvatarType.Album_SQUARE_BIG
                        && AvatarCache.qualityLevel == 2) {
                    coverPaint.setShader(coverGradient);
                    canvas.drawRect(0, 0, getWidth(), getHeight(), coverPaint);
                } else {
                    canvas.drawColor(coverColor);
                }
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("PlayerCircleImageView", "onDraw: coverColor=" + ColorUtil.toArgbHex(coverColor));
                }
                canvas.restore();
            } else if (showTopBottomCover && null != topShader) {
                canvas.save();
                gradientPaint.setShader(topShader);
                canvas.drawRect(0, 0, getWidth(), getHeight() * 0.3f, gradientPaint);
                gradientPaint.setShader(bottomShader);
                canvas.drawRect(0, getHeight() * 0.5f, getWidth(), getHeight(), gradientPaint);
                canvas.restore();
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // updateLayout then recomputes the radii, rects and label geometry for the new w and h.
        super.onSizeChanged(w, h, oldw, oldh);
        // The cover gradient spans the view height, so it is rebuilt for the new size.
        coverGradient = new LinearGradient(0f, 0f, 0f, h,
                new int[]{ColorUtil.withAlpha(coverColor, 0.5f), coverColor, coverColor},
                new float[]{0.0f, 0.3f, 1.0f},
                Shader.TileMode.CLAMP);
        updateLayout();
    }

    public void setAdMode(boolean mode) {
        adMode = mode;
    }

    public void setAnimDrawable(boolean anim) {
        animDrawable = anim;
    }

    public void setBlock(boolean display) {
        this.block = display;
    }

    /**
     * Only the paint colour changes; the geometry stays the same, so a redraw is enough and no
     * relayout runs.
     */
    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }
        this.borderColor = borderColor;
        this.borderPaint.setColor(this.borderColor);
        invalidate();
    }

    /**
     * The width changes the radii, contentRect and shader offset, so a full updateLayout runs
     * instead of a plain redraw.
     */
    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth)
            return;
        this.borderWidth = borderWidth;
        updateLayout();
    }

    /**
     * coverGradient is rebuilt with the current height; topShader and bottomShader take up the new
     * colour on the next square-mode draw through updateGradients.
     */
    public void setCoverColor(int color) {
        if (coverColor != color) {
            coverColor = color;
            coverGradient = new LinearGradient(0f, 0f, 0f, getHeight(),
                    new int[]{ColorUtil.withAlpha(coverColor, 0.5f), coverColor, coverColor},
                    new float[]{0.0f, 0.3f, 1.0f},
                    Shader.TileMode.CLAMP);
            gradientPaint.setColor(coverColor);
            invalidate();
        }
    }

    /**
     * setRotateAngle only stores the angle; this variant also asks for a redraw.
     */
    public void setCustomRotate(float angle) {
        setRotateAngle(angle);
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        this.bitmap = bm;
        updateLayout();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // With animDrawable on, a null drawable is replaced by an opaque grey ColorDrawable, so
        // the view keeps a drawable and bitmap becomes a 1x1 grey bitmap.
        if (animDrawable) {
            Drawable dabcoldrawable = getDrawable();
            if (dabcoldrawable == null) {
                dabcoldrawable = new ColorDrawable(0xff888888);
            } else if (dabcoldrawable instanceof TransitionDrawable) {
                dabcoldrawable = ((TransitionDrawable) dabcoldrawable).getDrawable(1);
            }
            if (drawable == null) {
                drawable = new ColorDrawable(0xff888888);
            }
            super.setImageDrawable(drawable);
        } else {
            super.setImageDrawable(drawable);
        }
        bitmap = drawableToBitmap(drawable);
        updateLayout();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = drawableToBitmap(getDrawable());
        updateLayout();
    }

    /**
     * Sets the mode without a relayout or redraw; round geometry is built on the next image
     * change, size change or border-width change.
     */
    public void setIsRoundImage(boolean isRdImage) {
        roundImage = isRdImage;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != ScaleType.CENTER_CROP) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }

        super.setScaleType(scaleType);
    }

    public void setShowFullCover(boolean show) {
        if (show != showFullCover) {
            showFullCover = show;
            invalidate();
        }
    }

    public void setShowTopBottomCover(boolean show) {
        if (show != showTopBottomCover) {
            showTopBottomCover = show;
            invalidate();
        }
    }

    /**
     * A BitmapDrawable hands back its own bitmap; a ColorDrawable is painted into a 1x1 RGB_565
     * bitmap, which the CLAMP shader spreads over the whole circle; other drawables are painted at
     * their intrinsic size, with any size of zero or less replaced by 480. RGB_565 has no alpha
     * channel. Running out of memory returns null, and updateLayout then skips the round layout.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
            } else {
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();
                if (intrinsicWidth <= 0) {
                    intrinsicWidth = 480;
                }
                if (intrinsicHeight <= 0) {
                    intrinsicHeight = 480;
                }

                bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.RGB_565);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

}
