/*
 * Stands for OPPO's push client (HeytapPushManager), renamed here to f.g.a.a (not served): a push vendor, so a
 * plain stand-in. There is no OPPO push service on this device: d(context) says unsupported, and a registration
 * answers the callback with a failure code and no registration id.
 */
package f.g.a;

import android.content.Context;

public class a {

    /** The code a registration gets when the device has no OPPO push service. */
    private static final int SERVICE_NOT_AVAILABLE = -1;

    private static final a INSTANCE = new a();

    public static a f() {
        return INSTANCE;
    }

    public static boolean d(Context context) {
        return false;
    }

    public void a(Context context, String appKey, String appSecret, f.g.a.e.b callback) {
        if (callback != null) {
            callback.b(SERVICE_NOT_AVAILABLE, null);
        }
    }

    public void e() {
    }
}
