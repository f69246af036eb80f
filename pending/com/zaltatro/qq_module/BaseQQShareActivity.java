/*
 * Runs a share request handed in through the intent extras and closes once it ends. onCreate reads
 * the KG_ACTION_TYPE extra and passes this activity to the ShareManager singleton, which runs a
 * share, runs an action, or sends the extras to its registered handler along with its config. The
 * result of any screen started from here comes back through onActivityResult, which forwards the
 * listed request codes to QQShareResultHandler and then closes the activity. A tap on the root
 * layout also closes it.
 */
package com.zaltatro.qq_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import app.util.ToastUtils;
import app.main.framework.util.activity.ActivityUtil;
import app.main.share.ShareManager;
import app.sdk.qq.QQShareResultHandler;

public class BaseQQShareActivity extends AppCompatActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these four request codes are forwarded; results with any other code are dropped,
        // but the activity still finishes below.
        if (requestCode == 10103 || requestCode == 10104
                || requestCode == 11101 || requestCode == 10102) {
            QQShareResultHandler.handleResult(
                    requestCode, resultCode, data,
                    ShareManager.getInstance().getConfig());
        }
        // Finishing for every result ends the flow here, so one instance of this activity serves a
        // single share.
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Shared activity setup runs before super.onCreate, the same order KGFragmentActivity
        // uses.
        ActivityUtil.initActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_base_share);

        if (getIntent() != null && getIntent().getExtras() != null) {
            // -1000 is only a default that matches neither action code, so a missing extra falls
            // through to the handler branches.
            if (getIntent().getExtras().getInt("KG_ACTION_TYPE", -1000)
                    == 11101) {
                ShareManager.getInstance().handleQQShare(this);
            } else if (getIntent().getExtras().getInt("KG_ACTION_TYPE",
                    -1000) == 9011) {
                ShareManager.getInstance().handleAction(this);
            } else if (ShareManager.getInstance() != null && ShareManager.getInstance().getHandler() != null) {
                if (ShareManager.getInstance().getConfig() != null) {
                    ShareManager.getInstance().getHandler()
                            .handle(this, getIntent().getExtras(), ShareManager.getInstance().getConfig());
                }
            } else if (ShareManager.getInstance() != null) {
                // With no handler registered yet, the manager is initialised with the application
                // and checked again; if the handler or the config is still missing, the activity
                // closes.
                ShareManager.getInstance().init(getApplication());
                if (ShareManager.getInstance().getHandler() != null
                        && ShareManager.getInstance().getConfig() != null) {
                    ShareManager.getInstance().getHandler()
                            .handle(this, getIntent().getExtras(), ShareManager.getInstance().getConfig());
                } else {
                    finish();
                }
            }
        } else {
            // A missing intent or missing extras shows a short error toast and closes at once.
            ToastUtils.postShortText(this, "分享参数有误!");
            finish();
        }

        // A tap anywhere on the root layout dismisses the screen, even while a share is still
        // pending.
        findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseQQShareActivity.this.finish();
            }
        });
    }

    @Override
    public void onUserInteraction() {
        // Reports the interaction to the imported monitor before the normal framework handling.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }
}
