/*
 * Base FragmentActivity that runs the shared activity setup on create and creates at most one
 * background HandlerThread per activity, starting it lazily. getWorkLooper and getHandlerLooper
 * both return that thread's Looper and start the thread on first use, and onDestroy quits it. The
 * dialog helpers all route through showCustomDialog, whose body is empty here; subclasses may
 * override it.
 */
package com.zaltatro.page.framework;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import app.main.framework.util.activity.ActivityUtil;

public class KGFragmentActivity extends FragmentActivity {

    public HandlerThread handlerThread;

    public void onPrepare() {

    }

    /**
     * Passed to HandlerThread as the thread's priority; an override only takes effect if it is in
     * place before the first getHandlerLooper call.
     */
    public int getThreadPriority() {
        return 10;
    }

    /**
     * Resolves the string resource and asks for a dialog with no cancel button and no progress
     * indicator.
     */
    public void showMessageDialog(int titleId, DialogInterface.OnKeyListener keyListener) {
        String message = getString(titleId);
        showCustomDialog(false, false, message, keyListener, null);
    }

    public void showProgressDialog(int textRes, DialogInterface.OnKeyListener keyListener) {
        showCustomDialog(false, true, getString(textRes), keyListener, null);
    }

    public void showCustomDialog(boolean hasCancelBtn, boolean showProgress, String message,
                                 DialogInterface.OnKeyListener keyListener, DialogInterface.OnDismissListener dismissListener) {

    }

    public Looper getWorkLooper() {
        return getHandlerLooper();
    }

    public Looper getHandlerLooper() {
        // The thread is created once and reused, and it is named after the concrete class.
        // getLooper waits until the started thread has prepared its Looper.
        if (handlerThread == null) {
            handlerThread = new HandlerThread(getClass().getName(), getThreadPriority());
            handlerThread.start();
        }
        return handlerThread.getLooper();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityUtil.initActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Quitting stops the loop, and nulling the field means a later getHandlerLooper call
        // starts a fresh thread.
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        super.onDestroy();
    }
}
