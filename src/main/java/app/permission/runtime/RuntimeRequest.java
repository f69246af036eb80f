package app.permission.runtime;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.common.permission.PermissionActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import permission.Executable;
import permission.PairCallback;
import permission.PermissionActivityHolder;
import permission.Permissions;
import permission.RequestHandler;
import permission.ValueCallback2;
import permission.source.PermissionTarget;

/**
 * Run-time permission request of a target (PermissionManager.runtime()). Permissions already
 * granted go straight to the granted callback. Otherwise the handler (e.g. a rationale) gets the
 * missing ones first and lets the request go on; the permission page then asks the system, and
 * once it has closed the answer reaches the granted or the denied callback.
 */
public class RuntimeRequest implements PermissionRequest {

    private final PermissionTarget target;
    private String[] permissions = new String[0];
    private RequestHandler<List<String>> handler;
    private PairCallback<List<String>> grantedCallback;
    private ValueCallback2<List<String>> deniedCallback;

    public RuntimeRequest(PermissionTarget target) {
        this.target = target;
    }

    @Override
    public PermissionRequest setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @Override
    public PermissionRequest setHandler(RequestHandler<List<String>> handler) {
        this.handler = handler;
        return this;
    }

    @Override
    public PermissionRequest setPairCallback(PairCallback<List<String>> callback) {
        this.grantedCallback = callback;
        return this;
    }

    @Override
    public PermissionRequest setCallback(ValueCallback2<List<String>> callback) {
        this.deniedCallback = callback;
        return this;
    }

    @Override
    public void start() {
        final Context context = target.getContext();
        final List<String> missing = getDenied(context);
        if (missing.isEmpty()) {
            deliver(context);
            return;
        }
        Executable ask = new Executable() {
            @Override
            public void execute() {
                Intent intent = new Intent(context, PermissionActivityHolder.getActivityClass());
                intent.putExtra(PermissionActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]));
                awaitAnswer(context);
                target.startActivity(intent);
            }
        };
        if (handler != null) {
            handler.request(context, missing, ask);
        } else {
            ask.execute();
        }
    }

    /**
     * The answer is in once the permission page has finished (its own resume, before the system
     * asks, does not count; neither does a re-creation of the page).
     */
    private void awaitAnswer(final Context context) {
        final Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof PermissionActivity && activity.isFinishing()) {
                    application.unregisterActivityLifecycleCallbacks(this);
                    if (handler != null) handler.cancel(); // the answer is in: the handler withdraws its UI
                    deliver(context);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    private List<String> getDenied(Context context) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!Permissions.isGranted(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void deliver(Context context) {
        List<String> denied = getDenied(context);
        if (denied.isEmpty()) {
            if (grantedCallback != null) {
                List<String> all = Arrays.asList(permissions);
                grantedCallback.onResult(Permissions.requestKey(handler, all), all);
            }
        } else if (deniedCallback != null) {
            deniedCallback.onResult(denied);
        }
    }
}
