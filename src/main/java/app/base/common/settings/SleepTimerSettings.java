package app.base.common.settings;

import android.Manifest;
import android.content.Context;

import permission.Permissions;

/**
 * The gate in front of the song upload: the upload picks local audio files, so it opens only once
 * the storage permission is granted.
 */
public class SleepTimerSettings {

    public interface Callback {
        void onAllowed();

        void onDenied();
    }

    public void open(Context context, final Callback callback) {
        Permissions.with(context)
                .request().permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted((cacheKey, granted) -> callback.onAllowed())
                .onDenied(denied -> callback.onDenied())
                .start();
    }
}
