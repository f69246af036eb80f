/*
 * Gates cell-network location reads behind the token check. Each getter forwards to
 * SandBoxStrategy.get() when checkArrowed() passes and returns null otherwise, so callers must
 * handle null both for a missing token and for whatever the strategy returns.
 */
package com.zaltatro.framework.hack.sandbox.permission;

import android.annotation.SuppressLint;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;

import com.zaltatro.framework.hack.sandbox.SandBoxStrategy;

import java.util.List;

public final class AccessCoarseLocation extends AbsPermissionTarget {

    public AccessCoarseLocation(Object token) {
        super(token);
    }

    /**
     * The suppression covers lint's permission warning on these calls, since the only check made
     * here is on the token.
     */
    @SuppressLint("MissingPermission")
    public List<CellInfo> getAllCellInfo() {
        return checkArrowed() ? SandBoxStrategy.get().getAllCellInfo() : null;
    }

    @SuppressLint("MissingPermission")
    public CellLocation getCellLocation() {
        return checkArrowed() ? SandBoxStrategy.get().getCellLocation() : null;
    }

    @SuppressLint("MissingPermission")
    public List<NeighboringCellInfo> getNeighboringCellInfo() {
        return checkArrowed() ? SandBoxStrategy.get().getNeighboringCellInfo() : null;
    }

    @Override
    public String getDesc() {
        return "ACCESS_COARSE_LOCATION";
    }
}
