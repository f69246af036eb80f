/*
 * Stands for Huawei HMS's CheckHmsProviderCustom (push vendor SDK, not served): the app tells HMS
 * that the user agreed to the privacy policy before HMS may read device data.
 */
package com.huawei.hms.device.provider;

public class CheckHmsProviderCustom {

    private static volatile boolean userAgreed;

    public static void setUserAgree() {
        userAgreed = true;
    }

    public static boolean isUserAgreed() {
        return userAgreed;
    }
}
