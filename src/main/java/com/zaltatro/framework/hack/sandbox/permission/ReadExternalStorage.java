/*
 * Token holder for external storage reads; it exposes no gated calls, only its description.
 */
package com.zaltatro.framework.hack.sandbox.permission;

public final class ReadExternalStorage extends AbsPermissionTarget {

    public ReadExternalStorage(Object token) {
        super(token);
    }

    @Override
    public String getDesc() {
        return "READ_EXTERNAL_STORAGE";
    }
}
