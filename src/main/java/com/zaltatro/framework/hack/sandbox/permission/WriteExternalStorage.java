/*
 * Token holder for external storage writes; no gated calls, just its description string.
 */
package com.zaltatro.framework.hack.sandbox.permission;

public final class WriteExternalStorage extends AbsPermissionTarget {

    public WriteExternalStorage(Object token) {
        super(token);
    }

    @Override
    public String getDesc() {
        return "WRITE_EXTERNAL_STORAGE";
    }
}
