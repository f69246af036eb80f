/*
 * Stands for CheckHmsProviderCustom of Huawei HMS (com.huawei.hms, not served): the app tells HMS that the user
 * has agreed to the privacy terms, after which HMS may query the device. The stand-in keeps the flag.
 */
package com.huawei.hms.device.provider;

public class CheckHmsProviderCustom {

    private static volatile boolean userAgreed;

    private CheckHmsProviderCustom() {
    }

    public static void setUserAgree() {
        userAgreed = true;
    }
}
