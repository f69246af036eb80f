/*
 * Applies the same presenter-hosting lifecycle as the RelativeLayout base to a swipeable pager.
 * The difference is that the result of createView is discarded, and the pager itself is the
 * content view handed to bindView. Each constructor runs init; initParams binds, creates the
 * presenter and runs onInitParams once. It is triggered by onFinishInflate, onAttachedToWindow or
 * initParamsIfNeeded. Code-created instances must implement PresenterMarker and must finish
 * initParams before a posted check runs, or an Error is thrown.
 */
package com.zaltatro.common.base.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ui.presenter.LifecycleCallbacks;
import ui.presenter.PresenterMarker;
import ui.presenter.WeakRefPresenter;
import app.util.LogUtils;

public abstract class BaseMvpSwipeViewPager<P extends WeakRefPresenter>
        extends SwipeViewPage2 implements LifecycleCallbacks {

  public P presenter;
  public View contentView;


  public boolean constructedByNew = false;
  public boolean paramsInitialized = false;

  public BaseMvpSwipeViewPager(Context context) {
    // Passes null attributes to the two-argument parent constructor; the flag is set before init,
    // so init applies the extra checks.
    super(context,null);
    constructedByNew = true;
    init(context);
  }

  public BaseMvpSwipeViewPager(Context context, AttributeSet attrs) {
    super(context,attrs);
    init(context);
  }

  public void init(Context context){
    long time = System.currentTimeMillis();
    // Called only for its side effects; subclasses build their views here, and the returned View
    // is ignored.
    createView(context);
    // 内容view就是此控件本身
    contentView = this;

    if (constructedByNew) {
      if (!(this instanceof PresenterMarker)) {
        throw new Error("请阅读注释，确保已充分理解 new 方式构造此MVP控件的风险, " +
                "须在 super 之后主动调用 initByNewMethod() 。");
      }
      // Throws from the posted Runnable if initParams has still not been called by the time it
      // runs.
      this.post(new Runnable() {
        @Override
        public void run() {
          if (!paramsInitialized) {
            throw new Error("请阅读注释，确保已充分理解 new 方式构造此MVP控件的风险。");
          }
        }
      });
    }
    if (LogUtils.toastEnabled) {
      long cost = (System.currentTimeMillis() - time);
      // Example: 3000 ms logs a warning and 5000 ms logs an error; shorter runs, or toastEnabled
      // off, log nothing.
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
   * 创建此控件所需的视图，返回值不被使用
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

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Returns at once if onFinishInflate already initialized; onAction is then sent on each
    // attach, paired with onReset on each detach.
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
    // Repeated onPause or onResume calls are ignored until the opposite call flips resumed; the
    // before-hooks run ahead of the presenter calls.
    if (resumed) {
      resumed = false;
      onBeforePause();
      if (presenter != null) presenter.onPause();
    }
  }

  /**
   * Starts false, so an onPause that comes before any onResume does nothing.
   */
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
    if (presenter != null) presenter.onItemEvent(changedView, visibility);
  }

  /**
   * 只要是通过 new 方式构造此控件，就需要主动调用此方法初始化一个标志量。并在post()方法的Runnable中对此量做判断。
   * 如检测到此标志为false，会抛出Error，提示对此MVP控件的构造，有进一步的阅读和了解。
   */
  public void initParamsIfNeeded() {
    initParams();
  }

  public final void initParams() {
    // The flag is set before the steps, so reentrant or later calls do nothing, even if a step
    // throws.
    if (paramsInitialized) return;
    paramsInitialized = true;
    long time = System.currentTimeMillis();
    // contentView is this pager, so bindView receives the pager itself.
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
  public void onCreate() {
    if (presenter != null)
      presenter.onCreate();
  }

  @Override
  public void onDestroy() {
    if (presenter != null) presenter.onDestroy();
  }
}
