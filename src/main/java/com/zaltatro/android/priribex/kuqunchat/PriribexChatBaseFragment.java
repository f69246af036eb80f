/*
 * Base for the group chat fragments, tying a lazily created Glide RequestManager, a list of
 * MenuCallback listeners and an EyeDurationTracker to the fragment lifecycle and to show/hide
 * callbacks. mActive follows onShow/onHide, and duration timing restarts on resume only while
 * shown. mStart records whether state was saved after the latest onStart, and onStop reports this
 * to the tracker as 3 or 1. Toasts are passed through only when the subclass's canShowToast allows
 * them.
 */
package com.zaltatro.android.priribex.kuqunchat;

import android.os.Bundle;

import app.transform.DismissCallback;
import app.util.LogUtils;
import app.priribex.chat.menu.PriribexChatKeyboardDelegate;
import app.priribex.chat.menu.MenuCallback;
import app.priribex.dialog.VolumeKeyAlertDialog;
import f.j.a.f.r.levelbadge.EyeDurationTracker;
import app.event.Stub;

import com.zaltatro.android.app.msgchat.ChatBaseFragment;

import de.greenrobot.event.EventBus;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

public abstract class PriribexChatBaseFragment extends ChatBaseFragment<PriribexChatKeyboardDelegate> implements
        PriribexChatKeyboardDelegate.InputListener, VolumeKeyAlertDialog.VolumeKeyListener, DismissCallback {

    public EyeDurationTracker pageTracker;

    public final List<MenuCallback> listeners = new ArrayList<>();

    public RequestManager mHelper;

    public boolean mActive;
    public boolean mStart = true;

    abstract public boolean canShowToast();

    @Override
    public void onDismiss() {
        RequestManager loader = getHelper();
        if (loader != null) {
            loader.onStop();
        }
        super.onDismiss();
    }

    /**
     * Created on first use, so onDismiss and onShow can work on a manager that earlier calls
     * already built.
     */
    public RequestManager getHelper() {
        if (mHelper == null) {
            mHelper = Glide.with(this);
        }
        return mHelper;
    }

    public boolean isActive2() {
        return mActive;
    }

    /**
     * Each listener gets onRefresh before the list is emptied; onDestroy calls this so no callback
     * outlives the fragment.
     */
    public final void clearListeners() {
        for (MenuCallback callback : this.listeners) {
            callback.onRefresh();
        }
        this.listeners.clear();
    }

    @Override
    public void onNewBundle(Bundle bundle) {
        super.onNewBundle(bundle);

        // Closes the running segment with code 3 and starts a new one, so a new bundle begins a
        // fresh timing period.
        if (pageTracker != null) {
            pageTracker.end(3, "群聊页");
            pageTracker.markStart();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        mActive = false;

        if (pageTracker != null) {
            pageTracker.end(2, "群聊页");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pageTracker == null) {
            pageTracker = new EyeDurationTracker();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pageTracker != null) {
            pageTracker.end(2, "群聊页");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Timing restarts only while the page is shown; a resume while hidden waits for onShow.
        if (mActive)
            pageTracker.markStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mStart = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        mStart = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // mStart is false only when onSaveInstanceState ran after the latest onStart, giving state
        // 1; otherwise the state is 3.
        pageTracker.setState(mStart ? 3 : 1);
    }

    @Override
    public void onShow() {
        super.onShow();
        mActive = true;

        // When not yet resumed, timing is left for onResume, which checks mActive set just above.
        if (isResumed()) {
            this.pageTracker.markStart();
            RequestManager loader = mHelper;
            // Resumes image loading only if a manager exists and was paused, for example by
            // onDismiss calling onStop.
            if (loader != null && loader.isPaused()) {
                mHelper.onStart();
            }
        }

        EventBus.getDefault().post(new Stub());
    }

    public void dispatchEvent(int width, int height) {
        for (MenuCallback l : this.listeners)
            l.onSizeChanged(width, height);
    }

    @Override
    public void showToast(String msg) {
        if (canShowToast()) {
            super.showToast(msg);
        } else {
            // A suppressed toast is dropped; its text is only logged when reporting is on.
            if (LogUtils.isReportEnabled()) {
                LogUtils.warn("torahlog PriribexChatBaseFragment", "showToast --- 不能弹toast:" + msg);
            }
        }
    }

}
