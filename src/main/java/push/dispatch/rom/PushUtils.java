/*
 * Small helpers for the push layer: lenient integer parsing, MD5 hex digests and a
 * notification-permission check. It also has a per-channel gate that reads the active channel from
 * PushDispatcher and tests one bit of a control code.
 */
package push.dispatch.rom;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import app.push.huawei.HuaweiPushWrapper;
import app.push.oppo.OppoPushWrapper;
import app.push.vivo.VivoPushChannel;
import app.push.xiaomi.XiaomiPushWrapper;
import push.dispatch.PushChannel;
import push.dispatch.PushDispatcher;

import java.security.MessageDigest;

public class PushUtils {

    /**
     * Falls back to a double parse, so "3.7" gives 3; null or non-numeric input returns
     * defaultValue, and the cast clamps a double outside int range, so "1e20" gives
     * Integer.MAX_VALUE.
     */
    public static int parseIntOr(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            try {
                double v = Double.parseDouble(value);
                return (int) v;
            } catch (Exception e2) {
            }
        }
        return defaultValue;
    }

    public static String md5Hex(byte[] data) {
        try {
            MessageDigest alg = MessageDigest.getInstance("MD5");
            alg.update(data);
            return toHex(alg.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null when the MD5 algorithm is unavailable, so callers of md5 must handle a null result.
        return null;
    }

    public static String md5(String specialString) {
        // getBytes uses the platform default charset, so for non-ASCII input the digest depends on
        // it.
        return md5Hex(specialString.getBytes());
    }

    public static String toHex(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xff turns a negative byte into 0..255, so -1 becomes "ff", and single
            // digits get a leading zero, so each byte yields two lowercase hex characters.
            String byteHex = Integer.toHexString(data[i] & 0xff);
            if (byteHex.length() == 1) {
                hex.append('0');
            }
            hex.append(byteHex);
        }
        return hex.toString();
    }

    public static boolean areNotificationsEnabled2(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    // Each channel has its own bit in code; a set bit (with code >= 0) disallows that channel
    public static boolean isPlatformAllowed(int code) {
        // Worked case: code 5 sets bits 1 and 4, so the Oppo and Huawei channels return false
        // while Vivo and Xiaomi return true; a null or unrecognised channel returns false for
        // every code.
        PushChannel channel = PushDispatcher.getChannel();
        if (channel instanceof OppoPushWrapper) {
            if (code >= 0) {
                if ((code & 1) > 0) {
                    return false;
                }
            }
        } else if (channel instanceof VivoPushChannel) {
            if (code >= 0) {
                if ((code & 2) > 0) {
                    return false;
                }
            }
        } else if (channel instanceof HuaweiPushWrapper) {
            if (code >= 0) {
                if ((code & 4) > 0) {
                    return false;
                }
            }
        } else if (channel instanceof XiaomiPushWrapper) {
            if (code >= 0) {
                if ((code & 8) > 0) {
                    return false;
                }
            }
        } else {
            return false;
        }

        return true;

    }


}
