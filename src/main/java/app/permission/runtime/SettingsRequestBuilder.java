package app.permission.runtime;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import permission.SettingsRequest;
import permission.source.PermissionTarget;

/**
 * Builds the request that opens the app's settings page, where the user can grant permissions.
 * The page is the one of the registered {@link IntentProvider} (set up for the running Android
 * version when PermissionManager loads), else the app details page. The action hears onReturn
 * when one of the app's activities is resumed again.
 */
public class SettingsRequestBuilder {

    /** Makes the intent of the settings page for the app. */
    public interface IntentProvider {
        Intent createIntent(Context context);
    }

    private static volatile IntentProvider intentProvider;

    public static void setIntentProvider(IntentProvider provider) {
        intentProvider = provider;
    }

    private final PermissionTarget target;

    public SettingsRequestBuilder(PermissionTarget target) {
        this.target = target;
    }

    public SettingsRequest build() {
        return new SettingsRequest() {
            private SettingsAction action;

            @Override
            public SettingsRequest setAction(SettingsAction action) {
                this.action = action;
                return this;
            }

            @Override
            public void start() {
                Context context = target.getContext();
                IntentProvider provider = intentProvider;
                Intent intent = provider != null ? provider.createIntent(context) : appDetailsIntent(context);
                final SettingsAction current = action;
                startForReturn(target, intent, current == null ? null : current::onReturn);
            }
        };
    }

    public static Intent appDetailsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
    }

    /**
     * Starts intent from target; onReturn (if any) runs once, when an activity of the app is
     * resumed after that.
     */
    public static void startForReturn(PermissionTarget target, Intent intent, final Runnable onReturn) {
        Context context = target.getContext();
        if (onReturn != null) {
            final Application application = (Application) context.getApplicationContext();
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                private boolean left = false;

                @Override
                public void onActivityPaused(Activity activity) {
                    left = true;
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    if (left) {
                        application.unregisterActivityLifecycleCallbacks(this);
                        onReturn.run();
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
        target.startActivity(intent);
    }
}
