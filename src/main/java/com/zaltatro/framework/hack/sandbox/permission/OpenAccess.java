/*
 * Token-gated listing of installed applications and packages. The flags go unchanged to
 * SandBoxStrategy.get(), and null comes back when checkArrowed() fails.
 */
package com.zaltatro.framework.hack.sandbox.permission;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.zaltatro.framework.hack.sandbox.SandBoxStrategy;

import java.util.List;

public final class OpenAccess extends AbsPermissionTarget {

    public OpenAccess(Object token) {
        super(token);
    }

    /**
     * Returns null, not an empty list, when there is no token, so callers must null-check.
     */
    public List<ApplicationInfo> getInstalledApplications(int flags) {
        return checkArrowed() ? SandBoxStrategy.get().getInstalledApplications(flags) : null;
    }

    public List<PackageInfo> getInstalledPackages(int flags) {
        return checkArrowed() ? SandBoxStrategy.get().getInstalledPackages(flags) : null;
    }

    @Override
    public String getDesc() {
        return "";
    }
}
