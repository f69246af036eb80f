/*
 * Token holder for phone-state access; only getDesc is defined, no gated calls.
 */
package com.zaltatro.framework.hack.sandbox.permission;

public final class ReadPhoneState extends AbsPermissionTarget {

    public ReadPhoneState(Object token) {
        super(token);
    }

    @Override
    public String getDesc() {
        return "READ_PHONE_STATE";
    }
}
