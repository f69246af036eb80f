/*
 * Upper-cases DeviceInfo's uuid with Locale.US, independent of device language; null stays null.
 */
package f.j.b.v.log;

import android.content.Context;

import java.util.Locale;

public class ContextInfo {
    public static String getUpperInfo(Context context) {
        String uuid = DeviceInfo.getUuid(context);
        return uuid != null ? uuid.toUpperCase(Locale.US) : uuid;
    }
}
