/*
 * Reports whether either user-type check in the environment holds, and builds a SizeSpec with mode
 * 1 and the given size.
 */
package app.device;

import app.env.CommonEnvManager;
import app.size.SizeSpec;

public class DeviceSizes {
    public static boolean isCompactDevice() {
        return CommonEnvManager.isSpecialUserType() || CommonEnvManager.isValidUserType();
    }

    public static SizeSpec createSizeSpec(int value) {
        return new SizeSpec(1, value);
    }
}
