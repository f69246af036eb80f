/*
 * Stands for HmsInstanceId of Huawei HMS push (com.huawei.hms, not served): a push vendor, so a plain stand-in.
 * There is no HMS Core here, so getToken and deleteToken fail with an ApiException, as HMS does on a device
 * without HMS Core.
 */
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {

    /** HMS Core is missing on this device. */
    private static final int HMS_CORE_NOT_AVAILABLE = 1;

    private static final HmsInstanceId INSTANCE = new HmsInstanceId();

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(HMS_CORE_NOT_AVAILABLE, "HMS Core is not available, no token for " + appId);
    }

    public void deleteToken(String appId, String scope) throws ApiException {
        throw new ApiException(HMS_CORE_NOT_AVAILABLE, "HMS Core is not available, no token to delete for " + appId);
    }
}
