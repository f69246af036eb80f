/*
 * Picks the title string for the denied-permission dialog from the device manufacturer name, which
 * is lower-cased before matching. Two of the listed names get permission_denied_title1; every
 * other name, listed or not, gets permission_denied_title2.
 */
package permission;

import android.os.Build;

import com.zaltatro.common.R;

public class ManufacturerSettings {
    public static int getTitleRes() {
        switch (Build.MANUFACTURER.toLowerCase()) {
            case "huawei":
                return R.string.permission_denied_title2;
            case "xiaomi":
                return R.string.permission_denied_title2;
            case "oppo":
                return R.string.permission_denied_title1;
            case "vivo":
                return R.string.permission_denied_title1;
            case "meizu":
                return R.string.permission_denied_title2;
            default:
                return R.string.permission_denied_title2;

        }
    }
}
