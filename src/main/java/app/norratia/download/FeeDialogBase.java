/*
 * Base for full-screen fee dialogs that place a subclass layout inside a shared frame holding a
 * background image layer and a content layer. The constructor inflates both layouts, sets the
 * window type and size, and installs the frame as content. It calls the subclass's
 * getContentLayoutRes while the subclass is still being constructed. show registers the dialog
 * with DialogManager, attaches a pre-draw listener that sizes the background image to the measured
 * content, and sets a shared environment flag. dismiss undoes those steps before closing the
 * window, and subclasses react to size changes by overriding onDialogPreDraw.
 */
package app.norratia.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltatro.common.R;
import com.zaltatro.common.widget.ViewTreeObserverRegister;

import app.env.CommonEnvManager;
import app.util.LogUtils;
import app.dialog2.DialogManager;
import app.core.common.widget.dialog.BaseDialog;

import java.lang.ref.WeakReference;

public abstract class FeeDialogBase extends BaseDialog {
    public static final String TAG = FeeDialogBase.class.getSimpleName();
    /**
     * Shared frame layout; it must contain the backgroungLayer and contentLayer ids that
     * inflateContent looks up.
     */
    public static final int layoutRes = R.layout.base_dialog_layout;

    /**
     * context must be stored before inflateContent, which reads the field. The window is set up
     * before setContentView. selfRef's field initializer to null runs right after super(), so the
     * assignment at the end is the value that stays.
     */
    public FeeDialogBase(Context context, int themeId) {
        super(context, themeId);
        this.context = context;
        inflateContent();
        setupWindow(context);
        super.setContentView(getContentRoot(), createContentLayoutParams());
        selfRef = new WeakReference<>(this);
    }

    /**
     * A non-Activity context gets an overlay window type: TYPE_APPLICATION_OVERLAY from API 26,
     * TYPE_SYSTEM_ALERT below. Activity contexts keep the theme's type. Both cases are then made
     * full screen.
     */
    public final void setupWindow(Context context) {
        if (isNotActivity(context)) {
            Window window = getWindow();
            int type;
            if (Build.VERSION.SDK_INT >= 26) {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }

            if (window != null) {
                window.setType(type);
            }
        }
        applyFullScreenWindow();
    }

    public final boolean isNotActivity(Context context) {
        return !(context instanceof Activity);
    }

    public abstract int getContentLayoutRes();

    public ViewGroup contentRoot;
    public ImageView backgroundLayer;
    public ViewGroup contentLayer;

    public final void inflateContent() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the XML root's layout params are not applied; the frame
        // is attached later through setContentView with createContentLayoutParams.
        ViewGroup contentRoot = (ViewGroup) inflater.inflate(layoutRes, null);
        ImageView backgroundLayer = (ImageView) contentRoot.findViewById(R.id.backgroungLayer);
        ViewGroup contentLayer = (ViewGroup) contentRoot.findViewById(R.id.contentLayer);
        this.contentRoot = contentRoot;
        this.backgroundLayer = backgroundLayer;
        this.contentLayer = contentLayer;

        // 添加自定义的内容页
        int contentLayoutRes = getContentLayoutRes();
        // getContentLayoutRes runs during base construction, before subclass field initializers,
        // so it must not depend on subclass instance fields. The inflated root must be a ViewGroup
        // or the cast fails.
        ViewGroup customContent = (ViewGroup) inflater.inflate(contentLayoutRes, null);
        this.customContent = customContent;
        if (customContent != null) {
            // Custom content fills the layer's width and takes its own height.
            this.contentLayer.addView(customContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public ViewTreeObserverRegister preDrawRegister;
    public ViewGroup customContent;

    @Override
    public void show() {
        // Nothing is registered or shown when the host Activity is finishing; non-Activity
        // contexts always pass.
        boolean active = !(context instanceof Activity) || !((Activity) context).isFinishing();
        if (active) {
            DialogManager manager = DialogManager.getInstance();
            manager.register(selfRef);

            if (LogUtils.toastEnabled) {
                LogUtils.error(TAG, "addOnPreDrawListener");
            }
            // The listener is attached before super.show so it sees the first layout pass.
            preDrawRegister = new ViewTreeObserverRegister();
            preDrawRegister.register(contentRoot, preDrawListener);

            super.show();
            // The flag is set only after the window is shown; dismiss clears it.
            CommonEnvManager.setUnusedFlag(true);
        }
    }

    public void applyFullScreenWindow() {
        Window window = getWindow();
        if (window != null) {
            View root = window.getDecorView();
            root.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    /**
     * Weak, so the registration with DialogManager does not by itself keep the dialog reachable.
     */
    public WeakReference<Dialog> selfRef = null;

    @Override
    public void dismiss() {
        if (LogUtils.toastEnabled) {
            LogUtils.error(TAG, "removeOnPreDrawListener");
        }
        // Cleanup runs on every call, even when the window close below is skipped.
        CommonEnvManager.setUnusedFlag(false);
        DialogManager.getInstance().unregister(selfRef);
        if (preDrawRegister != null){
            preDrawRegister.unregister();
            preDrawRegister = null;
        }

        // super.dismiss is skipped only for a destroyed Activity. isDestroyed exists from API 17,
        // so older versions always dismiss.
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < 17
                || !((Activity) context).isDestroyed()) {
            try {
                super.dismiss();
            } catch (IllegalArgumentException e) {
                if (LogUtils.toastEnabled) {
                    LogUtils.error(TAG, "dialog.dismiss() cast an Exception : " + e.toString());
                }
            }
        }
    }

    public ViewGroup getContentRoot() {
        return contentRoot;
    }

    public ViewTreeObserver.OnPreDrawListener preDrawListener =
            new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    if (LogUtils.toastEnabled) {
                        LogUtils.error(TAG, "onPreDraw");
                    }
                    // 检查 ImageView 和 ContentView 是否为空
                    if (contentLayer == null || backgroundLayer == null) {
                        if (LogUtils.toastEnabled) {
                            LogUtils.error(TAG, "mContentLayer == null Or mBackgroundLayer == null");
                        }
                        // Returning true lets the frame draw even though a layer is missing.
                        return true;
                    }

                    int width = contentLayer.getMeasuredWidth();
                    int height = contentLayer.getMeasuredHeight();

                    // Returning false cancels this draw pass, so nothing is drawn until the
                    // content layer has a nonzero measured size.
                    if (width != 0 && height != 0) {

                        // contentWidth and contentHeight start at 0 and cache the last handled
                        // size. For example, a first 600x400 pass resizes the background and calls
                        // the hook, and a second 600x400 pass returns here.
                        if (contentWidth == width && contentHeight == height) {
                            if (LogUtils.toastEnabled) {
                                LogUtils.error(TAG, "no ui change, return.");
                            }
                            return true;
                        }

                        ViewGroup.LayoutParams lp = backgroundLayer.getLayoutParams();
                        lp.width = width;
                        lp.height = height;
                        backgroundLayer.setLayoutParams(lp);
                        contentWidth = width;
                        contentHeight = height;
                        // The hook's return value is ignored; the frame is drawn either way.
                        onDialogPreDraw(contentWidth, contentHeight);
                        return true;
                    } else {
                        if (LogUtils.toastEnabled) {
                            LogUtils.error(TAG,
                                    "width = 0 Or height = 0, return");
                        }
                        return false;
                    }
                }
            };

    /**
     * The default only logs; subclasses override it to react to the new content size.
     */
    public boolean onDialogPreDraw(int width, int height) {
        if (LogUtils.toastEnabled) {
            LogUtils.error(TAG, "onDialogPreDraw:" + width + "x" + height);
        }

        return false;
    }

    public int contentWidth;
    public int contentHeight;


    /**
     * Centered, full width and wrapped height, so the frame sits in the middle of the full-screen
     * window.
     */
    public FrameLayout.LayoutParams createContentLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    public Context context;
}
