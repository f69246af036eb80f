/*
 * Runs a permission request for the permissions passed in the starting intent. It returns them,
 * with their grant results, as the activity result and then closes. With no permissions, or below
 * Android M, it closes at once without setting a result.
 */
package com.zaltatro.common.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/**
 * 透明的申请权限页：申请 intent 里 EXTRA_PERMISSIONS 列出的权限，结果（授予与否）放回 intent 后关闭。
 * 可以换成它的子类（PermissionActivityHolder）。
 */
public class PermissionActivity extends Activity {

    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_GRANT_RESULTS = "grant_results";
    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent() == null ? null : getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null || permissions.length == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finish();
            return;
        }
        // Only the first creation asks. After a recreation the pending request's answer still
        // arrives, so asking again would show the dialog twice.
        if (savedInstanceState == null) {
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // REQUEST_CODE isn't checked here, and the arrays the platform passes are returned as they
        // are.
        Intent data = new Intent();
        data.putExtra(EXTRA_PERMISSIONS, permissions);
        data.putExtra(EXTRA_GRANT_RESULTS, grantResults);
        setResult(RESULT_OK, data);
        finish();
    }
}
