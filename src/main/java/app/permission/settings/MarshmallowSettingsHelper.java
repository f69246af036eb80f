package app.permission.settings;

import android.content.Context;
import android.content.Intent;

import app.permission.runtime.SettingsRequestBuilder;

/**
 * Settings page from Android 6.0 on: the app details page, where its permissions are switched.
 * Building one registers it with {@link SettingsRequestBuilder}.
 */
public class MarshmallowSettingsHelper implements SettingsRequestBuilder.IntentProvider {

    public MarshmallowSettingsHelper() {
        SettingsRequestBuilder.setIntentProvider(this);
    }

    @Override
    public Intent createIntent(Context context) {
        return SettingsRequestBuilder.appDetailsIntent(context);
    }
}
