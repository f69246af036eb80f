/*
 * Process-wide holder of the OAID, shared through one lazily created instance; the volatile field
 * makes a value set on one thread visible on any other.
 */
package com.zaltatro.datacollect;

/**
 * 设备的匿名标识 OAID。它由设备厂商的标识服务给出；这里没有接入那个服务，得到之前为空串。
 */
public class OaidSDKModel {

    private static volatile OaidSDKModel instance;

    private volatile String oaid = "";

    public static OaidSDKModel getInstance() {
        // Double-checked locking, so only the first calls synchronize.
        if (instance == null) {
            synchronized (OaidSDKModel.class) {
                if (instance == null) {
                    instance = new OaidSDKModel();
                }
            }
        }
        return instance;
    }

    public String getOaid() {
        return oaid;
    }

    /**
     * 标识服务回调得到的 OAID；null 记为空串。
     */
    public void setOaid(String oaid) {
        this.oaid = oaid == null ? "" : oaid;
    }
}
