/*
 * A lazy-loading fragment template. BaseLazyFragment's onInitView is sealed to run onLazyCreate
 * and then register with EventBus, and onDestroyView unregisters. Visibility callbacks come from
 * onResume only when the user-visible hint is true. The isResumed flag makes onFragmentVisible
 * fire once per visible period. onFragmentPause clears that flag, so the next onResume with the
 * hint set fires onFragmentVisible again.
 */
package com.zaltatro.dj.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.common.widget.FrameworkUtil;
import com.zaltatro.dj.player.PlayerFragment;

import de.greenrobot.event.EventBus;

import app.util.ClassTracker;
import app.util.LogUtils;

/**
 *  Fragment延迟加载生命周期模板类
 */

public abstract class KGLazyFragment extends BaseLazyFragment {
    public boolean isViewReady = false;

    /**
     * Set when onFragmentVisible is delivered and cleared by onFragmentPause; it is the guard
     * against repeated visible callbacks.
     */
    public boolean isResumed = false;

    public String getActivityName() {
        return getActivity().getClass().getName();
    }

    public boolean isLazyReady(){
        return isResumed && isViewReady;
    }

    public final void registerEventBus() {
        try {
            // Registration passes the host activity's class loader and class name. Any exception,
            // including a second registration, is logged rather than thrown.
            EventBus.getDefault().register(getActivity().getClassLoader(),
                    getActivityName(), this);
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }

    public final void unregisterEventBus() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }

    public abstract void onLazyCreate(Bundle savedInstanceState);

    /**
     * Final so subclasses build views in onLazyCreate, which runs before EventBus registration, so
     * no events arrive before setup.
     */
    @Deprecated
    @Override
    public final void onInitView(Bundle savedInstanceState) {
        super.onInitView(savedInstanceState);
        onLazyCreate(savedInstanceState);
        registerEventBus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters after the base class has dropped the view references; a failure is only
        // logged.
        unregisterEventBus();
    }

    @Override
    public void onFragmentVisible() {
        // Forces the hint true first, so a later onResume treats the page as visible.
        if (!getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        super.onFragmentVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A page that becomes visible after its view exists, such as a pager tab, replays onResume
        // so it gets onFragmentVisible without a real lifecycle resume.
        if (isVisibleToUser && getView() != null) {
            onResume();
        }
    }

    @Deprecated
    @Override
    public void onResume() {
        super.onResume();
        if(LogUtils.toastEnabled) {
            LogUtils.debug("KGLazyFragment", "onResume: isFragmentFirstStartInvoked()=" + isFragmentFirstStartInvoked() + " isResume()=" + isResumed + " getUserVisibleHint=" + getUserVisibleHint());
        }

        // Fires only on the first resume of a visible period. For example, a second
        // setUserVisibleHint(true) while isResumed is true does nothing.
        if (!isResumed && getUserVisibleHint()) {
            onFragmentVisible();
            isResumed = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The top activity's name comes from the class tracker and is only read for logging and
        // the check below.
        String topActivityName = ClassTracker.createTraceInfo(true).label;
        if(LogUtils.toastEnabled) {
            LogUtils.debug("KGLazyFragment", "onPause: topActivityName=" + topActivityName + " getCurrentFragment()=" + FrameworkUtil.getCurrentFragment());
        }

        if (!TextUtils.isEmpty(topActivityName) && !topActivityName.equals(MainActivity.class.getName())) {

            boolean isPlayer = FrameworkUtil.getCurrentFragment() instanceof PlayerFragment;
        }

        // 已resume且可见时才回调暂停
        if (isFragmentFirstStartInvoked() && isResumed && getUserVisibleHint()) {
            // Pauses only a page that has started, is counted as resumed and is visible, so a
            // hidden tab gets no pause callback.
            onFragmentPause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @SuppressLint("MissingSuperCall")
    @Deprecated
    @Override
    public final void onStop() {
        super.onStop();

        // Every stop calls onFragmentPause without the guards used in onPause.
        onFragmentPause();
    }

    /**
     * Clearing isResumed after onFragmentInvisible lets the next visible onResume call
     * onFragmentVisible again.
     */
    public void onFragmentPause() {
        onFragmentInvisible();
        isResumed = false;
    }
}
