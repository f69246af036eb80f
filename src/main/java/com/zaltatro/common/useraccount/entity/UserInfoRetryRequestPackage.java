/*
 * Abstract base for POST requests to the "User" module whose constructor fills a shared parameter
 * map with common fields: app id, client version, hashed device id, client time in seconds, a
 * signature over these, and the stored Android id. The overrides below give no query string, no
 * entity and no URL key, so a subclass has to supply the real request content.
 */
package com.zaltatro.common.useraccount.entity;

import android.content.Context;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.config.ConfigKey;

import app.account.CommonSettingPrefs;
import app.config.ListenConfigKeys;
import app.config.MainConfigManager;
import app.crypto.SignatureUtils;
import app.util.DeviceUtils;
import app.util.LogUtils;
import app.util.SystemUtils;
import request.BaseRequest;

import java.util.HashMap;

import org.apache.http.HttpEntity;

public abstract class UserInfoRetryRequestPackage extends BaseRequest {
    public int clientTime;

    public String mid;

    /**
     * Any exception in the constructor is logged, and the map then holds only the entries put
     * before the failure.
     */
    public HashMap<String, Object> map = new HashMap<String, Object>();

    public Context context = KGCommonApplication.getContext();

    public UserInfoRetryRequestPackage() {
        try {
            long appid = DeviceUtils.getVersionCode();
            String pid = MainConfigManager.getInstance().getConfigValue(ListenConfigKeys.userSdkAppKeyKey);
            int clientver = SystemUtils.getAppVersionCode(context);
            mid = SystemUtils.getHashedDeviceId(context);
            // Unix time in seconds, cast to int; the same value is sent as "clienttime" and signed
            // as text, so the two stay consistent.
            clientTime = (int) (System.currentTimeMillis() / 1000L);

            map.put("appid", appid);
            map.put("clientver", clientver);
            map.put("mid", mid);
            map.put("clienttime", clientTime);
            // Signs the app id, the configured key, the client version and the client time as a
            // string.
            map.put("key", SignatureUtils.sign(appid, pid, clientver, clientTime + ""));
            map.put("uuid", CommonSettingPrefs.getInstance().getAndroidIdValue());

        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }

    @Override
    public String getGetRequestParams() {
        return "";
    }

    @Override
    public HttpEntity getPostRequestEntity() {
        return null;
    }

    @Override
    public String getRequestType() {
        return "POST";
    }

    @Override
    public String getRequestModuleName() {
        return "User";
    }

    @Override
    public ConfigKey getUrlConfigKey() {
        return null;
    }

}
