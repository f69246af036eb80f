/*
 * Hosts a CommonWebFragment in a wrapper activity. openUrl packs the title and URL into a Bundle
 * stored under "KEY_ARGS" in the launch Intent, and createFragment hands that Bundle to the new
 * fragment as its arguments.
 */
package com.zaltatro.dj.flexowebview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zaltatro.dj.business.WrapperActivity;
import com.zaltatro.dj.main.DJBaseFragment;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import app.ui.fragment.dispatch.FragmentManagerBase;

public class CommonWebActivity extends WrapperActivity {

    public static void openUrl(Context context, String url, String title) {
        Bundle args = new Bundle();
        args.putString("web_title", title);
        args.putString("web_url", url);
        CommonWebActivity.startWithArgs(context, args);
    }

    public CommonWebFragment webFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FragmentManagerBase manager = getFragmentStackManager();
        if (manager != null && manager.isActive()) {
            // Key presses go first to the fragment stack manager while it is active. If it
            // consumes the key, the activity's default handling is skipped.
            if (manager.dispatchKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public DJBaseFragment createFragment() {
        webFragment = new CommonWebFragment();
        webFragment.setArguments(getIntent().getBundleExtra("KEY_ARGS"));
        return webFragment;
    }

    public static void startWithArgs(Context context, Bundle args) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("KEY_ARGS", args);
        context.startActivity(intent);
    }

    @Override
    public void onUserInteraction() {
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }

}
