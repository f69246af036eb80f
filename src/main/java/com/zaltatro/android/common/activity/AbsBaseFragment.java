/*
 * Base fragment that keeps a typed reference to its host AbsBaseActivity and routes loading
 * dialogs and messages through an ActivityMessageSink bound to that host. Each lifecycle callback
 * is mirrored into a FragmentLifecycle after the superclass runs. bindUntilEvent hands out
 * transformers from that lifecycle object, so their ending follows these forwarded events. The
 * host is cast in both onAttach and attachActivity, so a host that is not an AbsBaseActivity fails
 * there with ClassCastException.
 */
package com.zaltatro.android.common.activity;

import android.support.annotation.NonNull;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.framework.rxlifecycle.android.FragmentEvent;
import com.zaltatro.page.framework.KGFragmentActivity;

import app.rx.LifecycleTransformer;
import app.util.ToastUtils;
import keyboard.lifecycle.FragmentLifecycle;
import ui.fragment.ids.FragmentIds;
import ui.message.MessageSink;
import ui.message.activity.ActivityMessageSink;

public class AbsBaseFragment extends AbsFrameworkFragment implements MessageSink {

    public final ActivityMessageSink messageHelper = new ActivityMessageSink();
    public AbsBaseActivity hostActivity;
    public final FragmentLifecycle lifecycleDelegate = new FragmentLifecycle();

    /**
     * Same effect as hideLoading: both close whatever dialog the message helper is showing.
     */
    public void releaseHelper() {
        messageHelper.dismissDialog();
    }

    /**
     * The window token comes from the focused view, so nothing is hidden when no view has focus or
     * the fragment is detached; errors are printed and swallowed.
     */
    public void hideSoftInput() {
        Activity activity = getActivity();
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if ((activity.getCurrentFocus() != null) && (inputMethodManager != null)) {
                try {
                    inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void showLoading() {
        // Passes the fragment id from FragmentIds with the fixed type 4; showLoadingWithMessage
        // sends the same pair.
        messageHelper.showProgress(FragmentIds.getFragmentId(this), 4);
    }

    public void hideLoading() {
        messageHelper.dismissDialog();
    }

    @Override
    public void attachActivity(KGFragmentActivity activity) {
        super.attachActivity(activity);
        hostActivity = (AbsBaseActivity) activity;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int id) {
        // Returns null before the view is created or after it is destroyed. Because the cast is
        // unchecked, a wrong T fails with ClassCastException at the caller's assignment.
        return getView() != null ? (T) getView().findViewById(id) : null;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) getViewById(id);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        hostActivity = (AbsBaseActivity) context;

        // Binds the message helper to the host; showLoading, hideLoading and showMessage all go
        // through that binding.
        messageHelper.attachActivity(hostActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleDelegate.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleDelegate.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lifecycleDelegate.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        lifecycleDelegate.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleDelegate.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleDelegate.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleDelegate.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleDelegate.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view stage of the lifecycle object is marked here, once the view exists.
        lifecycleDelegate.onCreateView();
    }

    @Override
    public boolean isAlive() {
        return isFragmentAlive();
    }

    @Override
    public void onPageReady() {
        super.onPageReady();
    }

    public AbsBaseActivity getHostActivity() {
        return hostActivity;
    }

    @Override
    @NonNull
    public AbsBaseActivity getContext() {
        // Returns the stored host, not the framework context; it holds whatever onAttach or
        // attachActivity last set.
        return hostActivity;
    }

    public void showToast(String msg) {
        // Uses the long toast duration, unlike the activity's short showToastMessage.
        ToastUtils.postLongText(getActivity(), msg);
    }

    @Override
    public void showMessage(CharSequence msg) {
        messageHelper.showMessage(msg);
    }

    public void showLoadingWithMessage(boolean cancelable, boolean cancelOutside, String msg) {
        messageHelper.showDialog(FragmentIds.getFragmentId(this), 4, cancelable,
                cancelOutside, msg);
    }

    /**
     * When the fragment is detached, the runnable is dropped without running.
     */
    public void runOnUi(Runnable runnable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    /**
     * 绑定页面生命周期，返回{@link LifecycleTransformer}
     */
    public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return lifecycleDelegate.bindUntilEvent(event);
    }
}
