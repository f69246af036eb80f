/*
 * Header or footer indicator that rotates its image through the image matrix as the user pulls,
 * then spins it with a repeating animation once startRotation is called. onReset stops the
 * animation and clears the matrix. Rotating through the matrix needs ImageView's MATRIX scale type
 * and a pivot at the drawable's center, and onDrawableLoaded supplies that pivot.
 */
package ui.pulltorefresh.rotate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.zaltatro.uilib.R;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.Mode;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.Orientation;

/**
 * 旋转动画样式的头部／底部布局
 *
 */
public class RotateLoadingLayout extends LoadingLayout {

	public boolean rotateWhilePulling;
	
	public Matrix rotateMatrix;
	public Animation rotateAnimation;

	public float pivotX;
	public float pivotY;

	public RotateLoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);

		// Load attrs
		rotateWhilePulling = attrs.getBoolean(R.styleable.KGUIPullToRefreshBase_kgui_ptrRotateDrawableWhilePulling, true);

		// Init Animation
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		rotateMatrix = new Matrix();
		imageView.setImageMatrix(rotateMatrix);

		// Two full turns around the view's center every 1.2 s, restarting until onReset clears it.
		rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(LoadingLayout.interpolator);
		rotateAnimation.setDuration(1200);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	@Override
	public void onDrawableLoaded(Drawable drawable) {
		if (drawable != null) {
			// Rounded to whole pixels; when the drawable is null the previous pivot, initially 0,
			// 0, is kept.
			pivotX = Math.round(drawable.getIntrinsicWidth() / 2f);
			pivotY = Math.round(drawable.getIntrinsicHeight() / 2f);
		}
	}

	@Override
	public void onPull(float scaleOfLayout) {
		float angle;
		if (rotateWhilePulling) {
			// For example, scale 2 gives 180 degrees; the angle keeps growing as scale rises.
			angle = scaleOfLayout * 90f;
		} else {
			// Stays at 0 until scale 0.5, then rises to 180 at scale 1; for example, 0.75 gives
			// 90.
			angle = Math.max(0f, Math.min(180f, scaleOfLayout * 360f - 180f));
		}

		rotateMatrix.setRotate(angle, pivotX, pivotY);
		imageView.setImageMatrix(rotateMatrix);
	}

	@Override
	public void onPulled() {

	}
	
	@Override
	public void onReleased() {
		
	}

	@Override
	public int getDefaultResId() {
		return R.drawable.common_pulltorefresh_default_ptr_rotate;
	}

	@Override
	public void startRotation() {
		imageView.startAnimation(rotateAnimation);
	}

	@Override
	public void onReset() {
		imageView.clearAnimation();
		resetMatrix();
	}

	public final void resetMatrix() {
		if (null != rotateMatrix) {
			rotateMatrix.reset();
			imageView.setImageMatrix(rotateMatrix);
		}
	}

}
