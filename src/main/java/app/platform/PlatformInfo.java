/*
 * Supplies a constant platform id string, the same for every stored user type.
 */
package app.platform;

import app.env.CommonEnvManager;

public class PlatformInfo {

    public static String getPlatformId() {
        CommonEnvManager.getStoredUserType();
        return "3";
    }
}
