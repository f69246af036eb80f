/*
 * Token holder for the camera permission; it adds only its description.
 */
package com.zaltatro.framework.hack.sandbox.permission;

public final class Camera extends AbsPermissionTarget {

    public Camera(Object token) {
        super(token);
    }

    @Override
    public String getDesc() {
        return "CAMERA";
    }
}
