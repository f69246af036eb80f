package com.zaltatro.common.network.elrezo;

import android.content.Context;

import com.zaltatro.common.base.KGCommonApplication;

/**
 * Where the ack config lives on this device: the context its files are written through, the prefix
 * of the cache file names and the preferences file holding the ISP and area.
 */
public class AckVars {

    public Context getContext() {
        return KGCommonApplication.getContext();
    }

    public String getCachePrefix() {
        return "ack_cache_";
    }

    public String getSharedPreferencesName() {
        return "ack_isp_area";
    }

    /** A request that failed on its route went through on the switched network card. */
    public void onMultiNetworkCardSwitchToSuccess(String requestKey) {
        android.util.Log.d("AckVars", "network card switch succeeded: " + requestKey);
    }
}
