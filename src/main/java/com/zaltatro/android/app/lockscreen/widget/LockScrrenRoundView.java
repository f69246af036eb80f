/*
 * Draws a stroked circle that fills the view's width. Its colour and stroke width come from the
 * RoundProgressBar styleable, which the subclass also reads. center and radius are recomputed on
 * every draw and kept in public fields, and the shared paint is reused by subclasses after
 * super.onDraw.
 */
package com.zaltatro.android.app.lockscreen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.common.R;

import app.util.SystemUtils;

public class LockScrrenRoundView extends View {

	public Paint paint = new Paint();
	
	public int circleColor;
	public float roundWidth;

	public int center;
	public int radius;

	public LockScrrenRoundView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LockScrrenRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        circleColor = attr.getColor(R.styleable.RoundProgressBar_roundColor, 0xFFFFFFFF);
        // The default stroke is 1dp converted to pixels, so the ring is the same physical
        // thickness at every density.
        roundWidth = attr.getDimension(R.styleable.RoundProgressBar_roundWidth, SystemUtils.dpToPxWithContext(context,1.0F));
        attr.recycle();
    }
	
	public int getCricleColor() {
        return circleColor;
    }


    public float getRoundWidth() {
        return roundWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Only the width is used, and the circle is drawn at (center, center). In a view taller
		// than it is wide, the ring sits at the top.
		center = getWidth()/2;
		// The radius is pulled in by half the stroke, because the stroke is centred on the path.
		// For example, width 200 and roundWidth 10 give center 100 and radius 95, so the outer
		// edge of the stroke touches 100 and stays inside the view.
		radius=(int) (center - roundWidth/2);
		
		paint.setColor(circleColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setAntiAlias(true);
		
		canvas.drawCircle(center, center, radius, paint);

	}


    public void setCricleColor(int cricleColor) {
        this.circleColor = cricleColor;
    }


    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

}
