package app.permission.settings;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import app.permission.runtime.SettingsRequestBuilder;

/**
 * Settings page before Android 6.0, where permissions cannot be switched per app: the app
 * details page, or the general settings when that page is missing. Building one registers it with
 * {@link SettingsRequestBuilder}.
 */
public class LegacySettingsHelper implements SettingsRequestBuilder.IntentProvider {

    public LegacySettingsHelper() {
        SettingsRequestBuilder.setIntentProvider(this);
    }

    @Override
    public Intent createIntent(Context context) {
        Intent details = SettingsRequestBuilder.appDetailsIntent(context);
        if (details.resolveActivity(context.getPackageManager()) != null) {
            return details;
        }
        return new Intent(Settings.ACTION_SETTINGS);
    }
}
