/*
 * Holds optional per-song values in a lazily created map. Writes create the map through the
 * synchronized getBundle. Reads never create it and return a default instead.
 */
package com.zaltatro.android.common.entity;

import java.util.HashMap;
import java.util.Map;

public class KgSongExtra {
    public static final String KEY_UGC_APPROVE_STATE = "ugc_approve_state";
    public Map<String, Object> mBundle;

    private synchronized Map<String, Object> getBundle() {
        if (mBundle == null) {
            mBundle = new HashMap<>();
        }
        return mBundle;
    }

    /**
     * A missing map, a missing key or a value that is not an Integer all return defaultValue.
     */
    private int getInt(String key, int defaultValue) {
        Map<String, Object> bundle = this.mBundle;
        if (bundle != null) {
            Object value = bundle.get(key);
            if (value instanceof Integer) return (int) value;
        }
        return defaultValue;
    }

    /**
     * An unset state reads as 0.
     */
    public int getUgcApproveState() {
        return getInt(KEY_UGC_APPROVE_STATE, 0);
    }

    public void setUgcApproveState(int ugcApproveState) {
        getBundle().put(KEY_UGC_APPROVE_STATE, ugcApproveState);
    }
}
