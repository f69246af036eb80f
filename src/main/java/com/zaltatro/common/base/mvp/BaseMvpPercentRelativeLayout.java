package com.zaltatro.common.base.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.zaltatro.common.widget.percent.PercentRelativeLayout;

import ui.presenter.LifecycleCallbacks;
import ui.presenter.PresenterMarker;
import ui.presenter.WeakRefPresenter;
import app.util.LogUtils;

/**
 * Base for MVP views whose presenter is built lazily by initParams(); the lifecycle callbacks
 * reach the presenter only once it exists.
 */
public abstract class BaseMvpPercentRelativeLayout<P extends WeakRefPresenter>
        extends PercentRelativeLayout implements LifecycleCallbacks {

    public P presenter;
    public View contentView;

    public boolean constructedByNew = false;
    public boolean paramsInitialized = false;

    public BaseMvpPercentRelativeLayout(Context context) {
        super(context);
        // Only this constructor sets the flag, so init() applies the new-construction checks to
        // code-built instances and never to inflated ones.
        constructedByNew = true;
        init(context);
    }

    public BaseMvpPercentRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMvpPercentRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        long time = System.currentTimeMillis();
        contentView = createView(context);
        if (constructedByNew) {
            // Code-built instances must implement PresenterMarker, or construction fails at once
            // with an Error.
            if (!(this instanceof PresenterMarker)) {
                throw new Error("请阅读注释，确保已充分理解 new 方式构造此MVP控件的风险, " +
                        "须在 super 之后主动调用 initByNewMethod() 。");
            }
            // Checked on a later main-thread pass: by then initParamsIfNeeded() or an attach must
            // have run initParams(), or an Error is thrown.
            this.post(new Runnable() {
                @Override
                public void run() {
                    if (!paramsInitialized) {
                        throw new Error("请阅读注释，确保已充分理解 new 方式构造此MVP控件的风险。");
                    }
                }
            });
        }
        // Timing is logged only when toasts are enabled: a warning for 2 to under 4 s, an error
        // from 4 s up.
        if (LogUtils.toastEnabled) {
            long cost = (System.currentTimeMillis() - time);
            if (cost >= 2000 && cost < 4000) {
                LogUtils.warn("BASE_MVP_TAG", "init cost more than 2s :"
                        + getClass().getSimpleName());
                return;
            }
            if (cost >= 4000) {
                LogUtils.error("BASE_MVP_TAG", "init cost more than 4s :"
                        + getClass().getSimpleName());
            }
        }
    }

    /**
     * 创建 逻辑层接口 presenter
     */
    public abstract P createPresenter();

    /**
     * 返回此View的内容view
     */
    public abstract View createView(Context context);

    /**
     * 绑定内容view
     */
    public abstract void bindView(View view);

    /**
     * 其他初始化
     */
    public abstract void onInitParams();

    /**
     * 在 onResume 通知 presenter 之前，做一些其他设置.
     */
    public void onBeforeResume() {

    }

    /**
     * 在场景变得不可见之前，做一些清理工作。
     */
    public void onBeforePause() {

    }

    @Override
    public void onDetach() {
        if (presenter != null) presenter.onDetach();
    }

    /**
     * 只要是通过 new 方式构造此控件，就需要主动调用此方法初始化一个标志量。并在post()方法的Runnable中对此量做判断。
     * 如检测到此标志为false，会抛出Error，提示对此MVP控件的构造，有进一步的阅读和了解。
     */
    public void initParamsIfNeeded() {
        initParams();
    }

    public final void initParams() {
        // The flag is set before any work runs, so re-entry from onFinishInflate,
        // onAttachedToWindow or initParamsIfNeeded returns early. A failure midway is never
        // retried.
        if (paramsInitialized) return;
        paramsInitialized = true;
        long time = System.currentTimeMillis();
        // bindView runs while presenter is still null. onInitParams runs after it, so only
        // onInitParams can use the presenter.
        bindView(contentView);
        presenter = createPresenter();
        onInitParams();
        if (LogUtils.toastEnabled) {
            long cost = (System.currentTimeMillis() - time);
            if (cost >= 2000 && cost < 4000){
                LogUtils.warn("BASE_MVP_TAG", "initParams cost more than 2s :"
                        + getClass().getSimpleName());
                return;
            }
            if (cost >= 4000){
                LogUtils.error("BASE_MVP_TAG", "initParams cost more than 4s :"
                        + getClass().getSimpleName());
            }
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Makes sure the presenter exists before onAction. Every attach calls onAction, and every
        // detach calls onReset.
        initParams();
        if (presenter != null) {
            presenter.onAction();
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) presenter.onReset();
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initParams();
    }

    @Override
    public final void onPause() {
        // The resumed flag drops repeated pause or resume calls. The subclass hook always runs
        // before the presenter is told.
        if (resumed) {
            resumed = false;
            onBeforePause();
            if (presenter != null) presenter.onPause();
        }
    }

    public boolean resumed;

    @Override
    public final void onResume() {
        if (!resumed) {
            resumed = true;
            onBeforeResume();
            if (presenter != null) presenter.onResume();
        }
    }

    @Override
    public void onStart() {
        if (presenter != null) presenter.onStart();
    }

    @Override
    public void onStop() {
        if (presenter != null) presenter.onStop();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Also fires when an ancestor's visibility changes, so changedView may not be this view.
        if (presenter != null) presenter.onItemEvent(changedView, visibility);
    }

    @Override
    public void onCreate() {
        if (presenter != null)
            presenter.onCreate();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) presenter.onDestroy();
    }
}
