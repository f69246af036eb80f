/*
 * A view that paints a darkening mask beneath everything it draws itself, with the style chosen by
 * type. Type 1 is a top gradient plus a bottom two-colour gradient, type 2 is a solid fill, and
 * type 3 is a top gradient plus a bottom three-stop gradient. Type 0 or any other value draws no
 * mask. The top band's height is range[0] of the canvas height and the bottom band's height is
 * range[1]. Each setter replaces the field with the caller's array or value and posts an
 * invalidate.
 */
package com.zaltatro.dj.player.domain.func.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class MaskCoverView extends View {

    /**
     * Starts at 0, which matches no case in drawMask, so no mask is drawn until setType picks 1, 2
     * or 3.
     */
    public int type = 0;

    /**
     * topColors needs two entries, bottomColors needs two for type 1 and three for type 3, and
     * range needs two. The setters don't check lengths, so a shorter array throws
     * ArrayIndexOutOfBoundsException at draw time.
     */
    public int[] topColors = new int[]{0x7f000000, 0x00000000};
    public int[] bottomColors = new int[]{0xb3000000, 0x00000000, 0x00000000};
    public float[] range = new float[]{0.25f, 0.65f};
    public int solidColor = 0x7f000000;

    public MaskCoverView(Context context) {
        super(context);
        init();
    }

    public MaskCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Clears the will-not-draw flag so the framework runs this view's drawing.
        setWillNotDraw(false);
    }

    public final void drawGradientMask(Canvas canvas) {
        Paint paint = new Paint();
        // Worked example with canvas height 1000 and range {0.25, 0.65}: the top band covers rows
        // 0 to 250, fading from topColors[0] at the top edge to topColors[1]. The bottom band
        // covers rows 350 to 1000. If the two range values add up to more than 1, the bands
        // overlap.
        int height = (int) (canvas.getHeight() * range[0]);
        paint.setShader(new LinearGradient(canvas.getWidth() / 2, 0, canvas.getWidth() / 2,
                height, topColors[0], topColors[1], Shader.TileMode.CLAMP));
        canvas.drawRect(new Rect(0, 0, canvas.getWidth(), height), paint);
        height = (int) (canvas.getHeight() * range[1]);
        // The gradient runs upward from the bottom edge, so bottomColors[0] sits at the very
        // bottom. Type 1 ignores bottomColors[2].
        paint.setShader(new LinearGradient(canvas.getWidth() / 2, canvas.getHeight(), canvas.getWidth() / 2,
                canvas.getHeight() - height, bottomColors[0], bottomColors[1], Shader.TileMode.CLAMP));
        canvas.drawRect(new Rect(0, canvas.getHeight() - height, canvas.getWidth(), canvas.getHeight()), paint);
    }

    public final void drawSolidMask(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(solidColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
    }

    public final void drawStopsGradientMask(Canvas canvas) {
        Paint paint = new Paint();
        int topHeight = (int) (canvas.getHeight() * range[0]);
        final int bottomHeight = (int) (canvas.getHeight() * range[1]);
        // top
        paint.setShader(new LinearGradient(canvas.getWidth() / 2, 0,
                canvas.getWidth() / 2, topHeight,
                topColors[0], topColors[1], Shader.TileMode.CLAMP));
        canvas.drawRect(new Rect(0, 0, canvas.getWidth(), topHeight), paint);

        // bottom
        paint.setShader(new LinearGradient(
                canvas.getWidth() / 2, canvas.getHeight(),
                canvas.getWidth() / 2, canvas.getHeight() - bottomHeight,
                new int[]{bottomColors[0], bottomColors[1], bottomColors[2]},
                new float[]{0f, 0.3f, 1f},
                Shader.TileMode.CLAMP));
        canvas.drawRect(new Rect(0, canvas.getHeight() - bottomHeight, canvas.getWidth(), canvas.getHeight()), paint);
    }

    @Override
    public void draw(Canvas canvas) {
        // The mask is drawn before super.draw, so the view's background and content are painted on
        // top of it.
        drawMask(canvas);
        super.draw(canvas);
    }

    public void setBottomColors(int[] bottomColors) {
        this.bottomColors = bottomColors;
        postInvalidate();
    }

    public void setRange(float[] range) {
        this.range = range;
        postInvalidate();
    }

    public void setTopColors(int[] topColors) {
        this.topColors = topColors;
        postInvalidate();
    }

    public void setType(int type) {
        this.type = type;
        postInvalidate();
    }

    public final void drawMask(Canvas canvas) {
        switch (type) {
            case 1:
                drawGradientMask(canvas);
                break;
            case 2:
                drawSolidMask(canvas);
                break;
            case 3:
                drawStopsGradientMask(canvas);
                break;
        }
    }
}
