/*
 * An ImageView that the user can pinch to resize and drag within its parent. It calls performClick
 * on a confirmed single tap. onGlobalLayout records the starting size once as the bounds and sets
 * a 3× width limit. onTouchEvent sends single-finger moves to dragging and two-finger moves to
 * setScale, which moves the frame directly with setFrame. When a shrink brings the view back
 * inside its bounds, pendingAdjust is set, and the next pointer-up runs a BoundsAnimTask whose
 * callbacks apply the animated bounds.
 */
package com.zaltatro.android.priribex.kuqunchat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.zaltatro.common.widget.ViewTreeObserverRegister;

import app.priribex.voice.anim.AnimBoundsListener;
import app.priribex.voice.anim.BoundsAnimTask;

/**
 * 用于缩放和移动动画的view
 */

public class ScaleView extends ImageView implements ViewTreeObserver.OnGlobalLayoutListener,
		AnimBoundsListener {

	/**
	 * Fed every touch; its listeners consume everything, and only a confirmed single tap has an
	 * effect.
	 */
	public GestureDetector gestureDetector;

	/**
	 * 允许放大到的最大宽度
	 */
	public int maxWidth;
	/**
	 * 本view的宽和高
	 */
	public int viewWidth;
	public int viewHeight;
	/**
	 * One-shot registration: cleared after the first global layout, so later layouts do not
	 * overwrite the recorded size.
	 */
	public ViewTreeObserverRegister layoutRegister;
	/**
	 * 标记当前的操作是点击或拖动还是缩放
	 */
	public int touchMode = 0;

	//上次触摸xy坐标
	public PointF lastTouch = new PointF();
	//记录前后两次touch的距离
	public float lastDistance;
	public float currentDistance;
	/**
	 * true -手势缩放超出边界
	 * false -缩放到适应边界
	 */
	public boolean verticalOverflow = false;
	/**
	 * Dragging along an axis is allowed only while the view overflows its starting bounds on that
	 * axis.
	 */
	public boolean horizontalOverflow = false;
	/**
	 * 缩放是否做过调整
	 */
	public boolean pendingAdjust = false;
	/**
	 * 移动或者平移的task
	 */
	public BoundsAnimTask scaleTask;

	public ScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGestures(context);
	}

	public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initGestures(context);
	}

	/**
	 * The listener registered here triggers onGlobalLayout, which must run before any drag or
	 * scale so the bounds are known.
	 */
	public final void initGestures(Context context) {
		layoutRegister = new ViewTreeObserverRegister();
		layoutRegister.register(this, this);

		gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public void onShowPress(MotionEvent e) {

			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {

			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				return true;
			}
		});

		gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
				// Taps go through performClick so normal click listeners still fire even though
				// every touch is consumed.
				performClick();   //使用系统提供的方法
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent motionEvent) {
				return true;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent motionEvent) {
				return true;
			}
		});
	}

	/**
	 * 有第二个手指点击时
	 */
	public void onSecondPointerDown(MotionEvent event) {
		// Only an exact count of two starts a pinch; the current finger spacing becomes the
		// baseline.
		if (event.getPointerCount() == 2) {
			touchMode = 2;
			lastDistance = getPinchDistance(event);
		}
	}

	public void onTouchDown(MotionEvent event) {
		touchMode = 1;
		lastTouch.set(event.getX(), event.getY());
	}

	//触摸移动
	public void onTouchMove(MotionEvent event) {
		// getX is relative to the view, and the view moves with the finger, so keeping lastTouch
		// fixed holds the grabbed point under the finger.
		if (touchMode == 1) {
			//计算新的位置
			int left = (int) (getLeft() + event.getX() - lastTouch.x);
			// The size stays the same, and the frame is placed so the original touch point stays
			// under the finger, using the parent's coordinates.
			int right = (int) (getLeft() + event.getX() + getWidth() - lastTouch.x);
			int top = (int) (getTop() + event.getY() - lastTouch.y);
			int bottom = (int) (getTop() + event.getY() - lastTouch.y + getHeight());
			//对新位置进行修正
			if (horizontalOverflow) {
				// Clamps the edges so the enlarged view always covers the original area. For
				// example, with width 600 and viewWidth 300, left stays between -300 and 0.
				if (left >= 0) {
					left = 0;
					right = getWidth();
				}
				if (right <= viewWidth) {
					right = viewWidth;
					left = viewWidth - getWidth();
				}
			} else {
				// An axis that does not overflow keeps its current position.
				left = getLeft();
				right = getRight();
			}
			if (verticalOverflow) {
				if (top >= 0) {
					top = 0;
					bottom = getHeight();
				}
				if (bottom <= viewHeight) {
					bottom = viewHeight;
					top = viewHeight - getHeight();
				}
			} else {
				top = getTop();
				bottom = getBottom();
			}
			if (horizontalOverflow || verticalOverflow) {
				layout(left, top, right, bottom);
			}
		} else if (touchMode == 2) {
			currentDistance = getPinchDistance(event);
			//粗略计算两个手指间的距离了
			if (Math.abs(currentDistance - lastDistance) > 5) {
				float scale = currentDistance / lastDistance;
				setScale(scale);
				lastDistance = currentDistance;
			}
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Runs after the first layout, while the view still has its original size; these values become
	 * the bounds for later clamping.
	 */
	@Override
	public void onGlobalLayout() {
		if (layoutRegister != null) {
			layoutRegister.unregister();
			layoutRegister = null;
		}
		viewWidth = getWidth();
		viewHeight = getHeight();
		maxWidth = viewWidth * 3;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				//记录初始触摸点，标识当前为单指触摸
				onTouchDown(event);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				//第二个手指触摸时设置touchMode=2
				onSecondPointerDown(event);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				touchMode = 0;
				//有手指抬起时，做一个view的位置回弹
				if (pendingAdjust) {
					snapToBounds();
				}
				break;
			case MotionEvent.ACTION_UP:
				touchMode = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				onTouchMove(event);
				break;
		}
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * @param scale 缩放比例
	 */
	public void setScale(float scale) {
		// Each side moves by a quarter of the size change. For example, width 400 and scale 1.1
		// give 40, and 40 / 4 = 10 per side, so the width grows by 20. The float is cast to int
		// before dividing.
		float width = getWidth();
		float dvalue = 1 - scale;
		//width的变化量
		float wVaule = Math.abs(dvalue) * width;
		int wChange = (int) wVaule / 4;

		float height = getHeight();
		//height的变化量
		float hVaule = Math.abs(dvalue) * height;
		int hChange = (int) hVaule / 4;

		int left;
		int top;
		int right;
		int bottom;

		// A scale of exactly 1, or enlarging at maxWidth, leaves the frame unchanged.
		if (scale > 1 && getWidth() < maxWidth) {
			//放大
			left = getLeft() - wChange;
			top = getTop() - hChange;
			right = getRight() + wChange;
			bottom = getBottom() + hChange;
			setFrame(left, top, right, bottom);
			//修正上下位置超出
			if (top <= 0 && bottom >= viewHeight) {
				//view放大后超出上下边界
				verticalOverflow = true;
			} else {
				verticalOverflow = false;
			}
			//修正左右位置超出
			if (left <= 0 && right >= viewWidth) {
				//view放大后左右超出边界
				horizontalOverflow = true;
			} else {
				horizontalOverflow = false;
			}
		} else if (scale < 1) {
			//缩小
			left = getLeft() + wChange;
			top = getTop() + hChange;
			right = getRight() - wChange;
			bottom = getBottom() - hChange;
			//对位置进行修正
			//当前宽或者高超出边界，当缩放完仍然在边界内，则设置边界状态 false
			if (verticalOverflow) {
				if (top > 0) {
					//恢复上边界
					top = 0;
					// Once top is pinned to 0, bottom takes the whole height reduction, twice the
					// per-side change.
					bottom = getBottom() - 2 * hChange;
					if (bottom < viewHeight) {
						bottom = viewHeight;
						verticalOverflow = false;
					}
				}
			}
			if (verticalOverflow) {
				if (bottom < viewHeight) {
					//恢复下边界
					bottom = viewHeight;
					top = getTop() + 2 * hChange;
					if (top > 0) {
						top = 0;
						verticalOverflow = false;
					}
				}
			}

			if (horizontalOverflow) {
				if (left >= 0) {
					//恢复左边界
					left = 0;
					right = getRight() - 2 * wChange;
					if (right <= viewWidth) {
						right = viewWidth;
						horizontalOverflow = false;
					}
				}
			}
			if (horizontalOverflow) {
				if (right <= viewWidth) {
					//恢复右边界
					right = viewWidth;
					left = getLeft() + 2 * wChange;
					if (left >= 0) {
						left = 0;
						horizontalOverflow = false;
					}
				}
			}
			// Both branches apply the frame; only the in-bounds case marks the view for a snap
			// animation on the next pointer-up.
			if (verticalOverflow || horizontalOverflow) {
				setFrame(left, top, right, bottom);
			} else {
				setFrame(left, top, right, bottom);
				pendingAdjust = true;
			}
		}
	}

	/**
	 * @param event 触摸事件
	 *              计算两个手指间距的距离
	 */
	public float getPinchDistance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 回弹动画
	 */
	public void snapToBounds() {
		// Starts the animation from the current frame toward the recorded bounds, then clears
		// pendingAdjust so it runs once per shrink.
		scaleTask = new BoundsAnimTask(this, viewHeight, getWidth(), getHeight(),
				viewWidth, viewHeight);
		scaleTask.setBounds(getLeft(), getTop(), getRight(), getBottom());
		scaleTask.execute();
		pendingAdjust = false;
	}

	@Override
	public void onBoundsChanged(int left, int top, int right, int bottom) {
		setFrame(left, top, right, bottom);
	}
}
