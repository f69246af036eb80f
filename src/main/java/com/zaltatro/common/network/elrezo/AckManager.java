package com.zaltatro.common.network.elrezo;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.net.sign.SleepTimerSettings;
import f.j.b.v.log.Logger2;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The ack config: which hosts serve each domain ("url_host_map") and each service's settings
 * ("data"). Fetched from the ack server, checked against the cached versions and saved by
 * AckCacheManager; the managers of this package read the hosts from the loaded copy.
 */
public class AckManager {
    public static final String TAG = "AckManager";
    public static final String ACK_URL = "https://ack.service.example/v1/ack";
    /** Cache name of the current network; one cache serves every network here. */
    public static final String NETWORK_NAME = "net";

    private static volatile AckManager instance;
    private static final AckVars ackVars = new AckVars();

    private final AckCacheManager cacheManager = new AckCacheManager();
    private volatile AckEntity ackEntity;
    private volatile AckUpdateStatEntity ackStatEntity;
    private volatile long lastNetworkActiveMillis;

    public static AckManager getInstance() {
        if (instance == null) {
            synchronized (AckManager.class) {
                if (instance == null) {
                    instance = new AckManager();
                }
            }
        }
        return instance;
    }

    public static AckVars getAckVars() {
        return ackVars;
    }

    /**
     * Fetches the config on a worker thread; the cached copy serves until it lands.
     */
    public void startRequest() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestNow();
            }
        }, "ack-request").start();
    }

    /**
     * Fetches the config now and saves what is newer than the cache; false when the server can't be
     * reached or answers with an error.
     */
    public boolean requestNow() {
        try {
            Request request = new Request.Builder().url(ACK_URL).get().build();
            Response response = SleepTimerSettings.defaultClient.newCall(request).execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    return false;
                }
                JSONObject json = new JSONObject(response.body().string());
                if (json.optInt("status") != 1) {
                    return false;
                }
                JSONObject data = json.optJSONObject("data");
                if (data == null) {
                    return false;
                }
                List<AckHostConfigEntity> hosts = new ArrayList<AckHostConfigEntity>();
                JSONArray hostArray = data.optJSONArray("url_host_map");
                for (int i = 0; hostArray != null && i < hostArray.length(); i++) {
                    AckHostConfigEntity entity = AckHostConfigEntity.parseFromCache(hostArray.optString(i));
                    if (entity != null) {
                        hosts.add(entity);
                    }
                }
                List<AckServiceConfigEntity> services = new ArrayList<AckServiceConfigEntity>();
                JSONArray serviceArray = data.optJSONArray("services");
                for (int i = 0; serviceArray != null && i < serviceArray.length(); i++) {
                    services.add(new AckServiceConfigEntity(serviceArray.optString(i)));
                }
                AckUpdateStatEntity stat = cacheManager.getCacheStatEntity(NETWORK_NAME, null);
                cacheManager.checkVersionAndSave(hosts, services, NETWORK_NAME, false,
                        new ArrayList<AckHostConfigEntity>(), new ArrayList<AckServiceConfigEntity>(), stat);
                cacheManager.saveIspArea(NETWORK_NAME, data.optInt("isp"), data.optInt("area"));
                ackStatEntity = stat;
                ackEntity = null;
                ElrezoManager.getInstance().reset();
                return true;
            } finally {
                response.close();
            }
        } catch (Exception e) {
            Logger2.error(TAG, "ack request failed: " + e);
            return false;
        }
    }

    /** The loaded config, read from the cache on first use. */
    public AckEntity getAckEntity() {
        AckEntity entity = ackEntity;
        if (entity == null) {
            entity = cacheManager.get(NETWORK_NAME, true);
            ackEntity = entity;
        }
        return entity;
    }

    /** The host entry of a domain, or null. */
    public AckHostConfigEntity getHostConfig(String hostKey) {
        List<AckHostConfigEntity> hosts = getAckEntity().urlHostMap;
        if (hosts == null || TextUtils.isEmpty(hostKey)) {
            return null;
        }
        for (AckHostConfigEntity host : hosts) {
            if (hostKey.equals(host.hostKey)) {
                return host;
            }
        }
        return null;
    }

    /** The service entries of the loaded config, never null. */
    public List<AckServiceConfigEntity> getServices() {
        List<AckServiceConfigEntity> services = getAckEntity().data;
        return services == null ? new ArrayList<AckServiceConfigEntity>() : services;
    }

    public AckUpdateStatEntity getAckStatEntity() {
        AckUpdateStatEntity stat = ackStatEntity;
        return stat != null ? stat : cacheManager.getCacheStatEntity(NETWORK_NAME, null);
    }

    public int[] getIspArea(String mobile) {
        return cacheManager.getIspArea(mobile);
    }

    public void setLastNetworkdActiveMillies(long millis) {
        lastNetworkActiveMillis = millis;
    }

    public long getLastNetworkActiveMillis() {
        return lastNetworkActiveMillis;
    }
}
