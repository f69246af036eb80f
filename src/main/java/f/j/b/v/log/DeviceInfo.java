package f.j.b.v.log;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The install's own id for logs: a random UUID made on first use and kept in the app's
 * preferences; null without a context.
 */
public class DeviceInfo {
    private static final String PREFS = "log_device_info";
    private static final String KEY_UUID = "uuid";

    public static synchronized String getUuid(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }
}
