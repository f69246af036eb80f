/*
 * Base for permission targets: each holds a token, and a non-null token lets its gated calls
 * through.
 */
package com.zaltatro.framework.hack.sandbox.permission;

public abstract class AbsPermissionTarget {

    public final Object token;

    public AbsPermissionTarget(Object token) {
        this.token = token;
    }

    public boolean checkArrowed() {
        return token != null;
    }

    public abstract String getDesc();
}
