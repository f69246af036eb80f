/*
 * Base class for chat fragments. It holds a presenter that subclasses assign, and it releases that
 * presenter in onDestroy. Once the view is created, it sets the soft input mode so the window
 * resizes for the keyboard and the keyboard starts hidden. onModeChanged and isSendable are
 * default hooks for subclasses to override.
 */
package com.zaltatro.android.app.msgchat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.zaltatro.android.common.delegate.DelegateFragment;

import app.core.main.base.presenter.BasePresenter;
import app.core.main.helper.TipsHelper;

import java.util.ArrayList;

/**
 * 聊天的Fragment基类
 */
public abstract class ChatBaseFragment<T extends BasePresenter> extends DelegateFragment {
    public T presenter;
    public View contentView;

    public ChatBaseFragment() {
        new ArrayList<>();
    }

    @Override
    public int getPageType() {
        return 2;
    }

    /**
     * getActivity() must be non-null here, so this can only run while the fragment is attached, as
     * it is during onViewCreated.
     */
    public void setupSoftInputMode() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public void onModeChanged(int mode) {

    }

    /**
     * By default sending is always allowed. Subclasses override this to block sending.
     */
    public boolean isSendable(){
        return true;
    }

    /**
     * Passes the code and the text to TipsHelper.showNetworkError, with this fragment as the host.
     */
    public void showMessage(int what, String msg){
        TipsHelper.showNetworkError(this, what, msg);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupSoftInputMode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter stays null if a subclass never assigns it, so the teardown is skipped in
        // that case.
        if(presenter!=null){
            presenter.onDestroyDelegate();
        }
    }



}
