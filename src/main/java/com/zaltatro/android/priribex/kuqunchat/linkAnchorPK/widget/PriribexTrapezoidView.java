/*
 * A view that fills one trapezoid, wide edge on top and a narrower edge centred beneath it, with
 * sizes and colour read once from XML attributes into a prebuilt path that onDraw paints.
 */
package com.zaltatro.android.priribex.kuqunchat.linkAnchorPK.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.android.priribex.R;

import app.util.SystemUtils;

public class PriribexTrapezoidView extends View {
    public Paint paint;
    public Path path;

    public PriribexTrapezoidView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PriribexTrapezoidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {
        // Without attributes the method returns before the paint and path are created.
        if(attrs == null){
            return;
        }
        TypedArray a = getResources().obtainAttributes(attrs, R.styleable.PriribexTrapezoidView);
        if (a == null) {
            return;
        }
        // Defaults are given in dp and converted to pixels, so the shape scales with screen
        // density.
        int topWidth = a.getDimensionPixelSize(R.styleable.PriribexTrapezoidView_trapezoidTopWidth, SystemUtils.dpToPx(90.0F));
        int bottomWidth = a.getDimensionPixelSize(R.styleable.PriribexTrapezoidView_trapezoidBottomWidth, SystemUtils.dpToPx(70.0F));
        int height = a.getDimensionPixelSize(R.styleable.PriribexTrapezoidView_trapezoidHeight, SystemUtils.dpToPx(22.0F));
        int color = a.getColor(R.styleable.PriribexTrapezoidView_trapezoidColor,Color.parseColor("#3339bfbb"));

        a.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        path = new Path();
        path.moveTo(0, 0);
        path.lineTo(topWidth ,0);
        // The bottom edge is centred under the top: with top 90, bottom 70 and height 22 pixels it
        // runs from x 10 to x 80 at y 22; integer division drops half pixels.
        path.lineTo((topWidth+bottomWidth)/2, height);
        path.lineTo((topWidth-bottomWidth)/2, height);
        path.close();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
