package app.lib.common.util;

import android.content.Context;

import com.zaltatro.common.base.KGCommonApplication;

import app.util.SystemUtils;
import f.j.b.v.log.DeviceInfo;
import f.j.b.v.log.StringUtils2;

/**
 * The device ids in their old form, shown next to the new ones on the debug page: the install's
 * log uuid, and the mid as the MD5 of the legacy device id.
 */
public class LegacyIds {

    public static String getUuid() {
        return DeviceInfo.getUuid(KGCommonApplication.getContext());
    }

    public static String getMid(Context context) {
        return StringUtils2.toMid(SystemUtils.getDeviceIdLegacy(context));
    }
}
