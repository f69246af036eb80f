// Stands for the device-identifier (OAID) vendor SDK that OppoOaid calls; no served artifact
// provides it. A plain stand-in: no OAID provider is available here.
package lib.device.oaid.sdk;

import android.content.Context;

/**
 * Access to the device's OAID (open anonymous device id). Without a vendor OAID service the id is
 * unavailable: query answers "".
 */
public class OaidHelper {

    private static volatile boolean initialized;

    public static void init(Context context) {
        initialized = context != null;
    }

    /** The OAID, "" when unavailable (always, in this stand-in). */
    public static String query(Context context) {
        return "";
    }
}
