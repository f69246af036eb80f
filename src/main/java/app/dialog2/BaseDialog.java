/*
 * Builds a dialog whose window content is a fixed base layout holding a background image layer and
 * a content layer, with a body layout chosen by the subclass inflated into the content layer. The
 * constructor inflates these views, sets the window type and installs the root as the window
 * content. show() registers the dialog with DialogManager and hooks a pre-draw listener, and
 * dismiss() undoes both. The listener keeps the background layer sized to the content layer and
 * applies the backgroundRes drawable only when the content's position or size changes, subject to
 * the locked, enabled and custom-background flags.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.entity.SkinBgType;
import com.zaltatro.common.widget.ViewTreeObserverRegister;

import app.env.CommonEnvManager;
import app.util.LogUtils;
import ui.dialog.gray.GrayDialog;

import java.lang.ref.WeakReference;

public abstract class BaseDialog extends GrayDialog {

	protected Context context;
	private static final int baseLayout = R.layout.base_dialog_layout;

	private ViewGroup customView;		// 外部扩展添加区域
	private ViewGroup rootLayout;		// 布局根节点
	private ImageView backgroungLayer;	// 背景区域
	private ViewGroup contentLayer;		// 内容区域
	/**
	 * Null before the first show() and after dismiss().
	 */
	private ViewTreeObserverRegister preDrawRegister;
	private ViewTreeObserver.OnPreDrawListener preDrawListener;
	private int lastX, lastY;
	private int lastWidth, lastHeight;
	/**
	 * backgroundApplied turns true at the first geometry change that onPreDraw handles; from then
	 * on, while backgroundEnabled is false, the drawable is no longer reloaded.
	 */
	private boolean backgroundApplied, backgroundEnabled;
	private boolean autoDismiss;
	/**
	 * -1 means onPreDraw loads no drawable.
	 */
	private int backgroundRes;
	protected boolean backgroundLocked;
	private boolean drawableMode;
	protected boolean dimmed;
	/**
	 * Created once and reused so that register and unregister pass the same object; WeakReference
	 * compares by identity.
	 */
	private WeakReference<Dialog> selfRef;
	protected boolean skipManager;		// 不由DialogManager管理
	
	public BaseDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.selfRef = null;
		this.backgroundEnabled = true;
		this.backgroundApplied = false;
		SkinBgType skinBgType = SkinBgType.DIALOG;
		this.drawableMode = true;
		this.backgroundRes = -1;
		this.backgroundLocked = false;
		// Returning true lets the frame draw; returning false cancels the current drawing pass.
		preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (LogUtils.toastEnabled) {
					LogUtils.error("dialog8", "onPreDraw");
				}
				if (null == contentLayer || null == backgroungLayer) {
					if (LogUtils.toastEnabled) {
						LogUtils.error("dialog8", "mContentLayer == null Or mBackgroundLayer == null");
					}
					return true;
				}

				int[] location = new int[2];
				contentLayer.getLocationOnScreen(location);
				// For example, a location of (-20, 300) is recorded as (0, 300).
				int x = Math.max(location[0], 0);
				int y = Math.max(location[1], 0);
				int width = contentLayer.getMeasuredWidth();
				int height = contentLayer.getMeasuredHeight();

				// An unmeasured content layer cancels this frame; the check repeats on the next
				// pass.
				if (0 == width || 0 == height) {
					if (LogUtils.toastEnabled) {
						LogUtils.error("dialog8", "width = 0 Or height = 0, return");
					}
					return false;
				}

				// 位置或大小变化时才刷新背景
				if (lastX != x || lastY != y || lastWidth != width || lastHeight != height) {
					
					// 背景未锁定时才更新
					if (!backgroundLocked) {
						
						// 背景已应用且未启用背景时跳过更新
						boolean needUpdateBkImage = backgroundApplied && (!backgroundEnabled);
						// The drawable is reloaded when the background was never applied or is
						// enabled; hasCustomBackground() returning true blocks the load.
						if (!(needUpdateBkImage || hasCustomBackground())) {
							Drawable drawable = null;
							// 获取实际的背景
							if (-1 != backgroundRes) {
								drawable = context.getResources().getDrawable(backgroundRes);
							}
							// 更新
							if (null != drawable) {
								// 启用背景时按内容大小设置背景图，否则设为内容区背景
								if (backgroundEnabled) {
									// For example, content measured at 1080x640 resizes the
									// background layer to 1080x640; with the background disabled,
									// the drawable goes on the content layer instead.
									applyScaledBackground(width, height, drawable);
								} else {
									setContentBackground(drawable);
								}
								// 设置已更新过背景
								backgroundApplied = true;
							}
						}
						else {
							if (LogUtils.toastEnabled) {
								LogUtils.error("dialog8", "跳过背景更新");
							}
						}
					}

					// 如果背景曾经应用过，那么不需要再重新应用了
					if (!backgroundApplied) {
						// Reached when no drawable was applied, for example with backgroundRes
						// still -1 or the background locked; the layer is sized to the content
						// once and the flag is set anyway.
						backgroundApplied = true;
						ViewGroup.LayoutParams lp = backgroungLayer.getLayoutParams();
						lp.width = width;
						lp.height = height;
						backgroungLayer.setLayoutParams(lp);
					}

					// Stored only after a change is handled, so identical geometry on later frames
					// takes the no-change path.
					lastX = x;
					lastY = y;
					lastWidth = width;
					lastHeight = height;

					return true;
				} 

				if (LogUtils.toastEnabled) {
					LogUtils.error("dialog8", "no ui change, return.");
				}
				return true;
			}
		};
		this.autoDismiss = true;
		// Assigned before initViews(), which inflates through it and calls the abstract
		// getBodyLayoutRes(); that override runs before the subclass constructor body, so it must
		// not rely on subclass fields.
		this.context = context;
		// 提前布局
		initViews();
		// 设置window类型
		setWindowType(context);
		// 注入到父类
		ViewGroup root = getRootLayout();
		if(root != null)
			root.setTag(805306113, this.getClass().getName());
		// Calls the superclass version directly, bypassing overrides such as BottomDialog's empty
		// setContentView.
		super.setContentView(root, createLayoutParams());
		selfRef = new WeakReference<Dialog>(this);
	}

	private void initViews() {
		// 加载布局
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewGroup root = (ViewGroup)inflater.inflate(baseLayout, null);

		ImageView background = (ImageView) root.findViewById(R.id.backgroungLayer);
		ViewGroup content = (ViewGroup) root.findViewById(R.id.contentLayer);
		this.rootLayout = root;
		this.backgroungLayer = background;
		this.contentLayer = content;

		// 自定义内容
		ViewGroup customView;
		// getBodyLayoutRes() must name a layout whose root is a ViewGroup, or this cast fails.
		customView = (ViewGroup) inflater.inflate(getBodyLayoutRes(), null);
		this.customView = customView;
		if(customView != null)
			contentLayer.addView(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public abstract int getBodyLayoutRes();

	public abstract void addOption(OptionItem item);

	public final void addTextOption(CharSequence optionText) {
		if (optionText == null)
			return;
		addOption(new OptionItem(optionText));
	}

	public final void addTextOption(CharSequence optionText, boolean enabled) {
		if (optionText == null)
			return;
		OptionItem item = new OptionItem(optionText);
		item.setEnabled(enabled);
		addOption(item);
	}

	public final void addFlaggedTextOption(CharSequence optionText, boolean enabled) {
		addTextOption(optionText, enabled);
	}

	/**
	 * Whether BACK cancels the dialog.
	 */
	public void setBackCancelable(boolean cancelable) {
		setCancelable(cancelable);
	}

	/**
	 * Hook run by show() after manager registration and before the window is shown.
	 */
	protected void prepareForShow() {
	}

	protected void cleanupAfterDismiss() {
	}

	/**
	 * Returning true stops onPreDraw from loading backgroundRes.
	 */
	protected boolean hasCustomBackground() {
		return false;
	}

	@Override
	public void show() {
		// A finishing Activity gets no dialog and no registration; other contexts rely on the
		// overlay window type set in the constructor.
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				return;
			}
		} else {
			if (LogUtils.toastEnabled) {
				LogUtils.error("acme BaseDialog dialog8", "对话框出不来？看看 --- context:" + context);
			}
		}

		// skipManager must not change between show() and dismiss(), or register and unregister no
		// longer pair up.
		if (!this.skipManager) {
			DialogManager.getInstance().register(selfRef);
		}
		this.prepareForShow();
		preDrawRegister = new ViewTreeObserverRegister();
		preDrawRegister.register(rootLayout, preDrawListener);
		super.show();
		CommonEnvManager.setUnusedFlag(true);
	}

	@Override
	public void dismiss() {
		CommonEnvManager.setUnusedFlag(false);
		if (!this.skipManager) {
			DialogManager.getInstance().unregister(selfRef);
		}
		this.cleanupAfterDismiss();
		if (LogUtils.toastEnabled) {
			LogUtils.error("dialog8", "removeOnPreDrawListener");
		}
		if (preDrawRegister != null) {
			preDrawRegister.unregister();
			preDrawRegister = null;
		}
		// The cleanup above still runs for a finishing Activity; only the window dismissal is
		// skipped.
		if (context instanceof Activity) {
			if (((Activity)context).isFinishing()) {
				return;
			}
		}
		// An IllegalArgumentException here is logged and not passed on to the caller.
		try {
			super.dismiss();
		}
		catch (IllegalArgumentException e) {
			if (LogUtils.toastEnabled) {
				LogUtils.error("jdoe", "dialog.dismiss() cast an Exception : " + e.toString());
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	/**
	 * 对话框的固定设置
	 * @return 默认对话框的布局参数
	 */
	protected FrameLayout.LayoutParams createLayoutParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		return lp;
	}

	/**
	 * 判断context是否不是Activity
	 * @param context
	 * @return 不是Activity时返回true
	 */
	private boolean isNonActivityContext(Context context) {
		return !(context instanceof Activity);
	}

	protected void setWindowType(Context context) {
		// Non-Activity contexts get TYPE_APPLICATION_OVERLAY from API 26 and TYPE_SYSTEM_ALERT
		// before it; both need the overlay permission. This runs from the constructor, so
		// overrides see no subclass fields yet.
		if (isNonActivityContext(context)) {
			int type;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
				type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
			}
			else {
				type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			}
			Window win = getWindow();
			if (null != win) {
				win.setType(type);
			}
		}
	}

	/**
	 * 允许自动关闭且正在显示时关闭对话框
	 */
	public void dismissIfShowing() {
		// With autoDismiss off this does nothing, so BottomDialog option clicks leave the dialog
		// open.
		if (autoDismiss) {
			if (isShowing())
				dismiss();
		}
	}

	// ============================设置背景区域=========================================//

	public void setAutoDismiss(boolean autoDismiss) {
		this.autoDismiss = autoDismiss;
	}

	public void setBackgroundEnabled(boolean enabled) {
		this.backgroundEnabled = enabled;
	}

	public void setDimmed(boolean enabled) {
		this.dimmed = enabled;
	}

	private void applyScaledBackground(int width, int height, Drawable drawable) {
		setBackgroundImage(drawable);
		ViewGroup.LayoutParams lp = backgroungLayer.getLayoutParams();
		lp.width = width;
		lp.height = height;
		backgroungLayer.setLayoutParams(lp);
	}

	private void setContentBackground(Drawable drawable) {
		if (null == contentLayer) {
			return;
		}
		contentLayer.setBackgroundDrawable(drawable);
	}
	
	public void setBackgroundImage(Drawable backgroundImage) {
		if (null == backgroungLayer) {
			return;
		}
		// drawableMode is set true in the constructor; otherwise the image is cleared with
		// resource 0.
		if (drawableMode) {
			backgroungLayer.setImageDrawable(backgroundImage);
		} else {
			backgroungLayer.setImageResource(0);
		}
	}

	// ============================end 背景区域=========================================//

	// ============================其他=========================================//

	public void setBackgroundRes(boolean enabled, int resId) {
		// The enabled flag goes into dimmed, and the id is kept for onPreDraw and also applied at
		// once, so it must name a drawable or getDrawable throws Resources.NotFoundException.
		dimmed = enabled;
		backgroundRes = resId;
		setBackgroundImage(context.getResources().getDrawable(backgroundRes));
	}

	// ============================end 其他=========================================//

	final protected ViewGroup getRootLayout() {
		return rootLayout;
	}

	/**
	 * Returns the content layer that wraps the custom body, not the body itself.
	 */
	final public View getContentView() {
		return contentLayer;
	}

	final protected ViewGroup getCustomView() {
		return customView;
	}
}
