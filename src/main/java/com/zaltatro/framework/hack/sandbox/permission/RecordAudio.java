/*
 * Token holder for audio recording; it defines only its description, no gated calls.
 */
package com.zaltatro.framework.hack.sandbox.permission;

public final class RecordAudio extends AbsPermissionTarget {

    public RecordAudio(Object token) {
        super(token);
    }

    @Override
    public String getDesc() {
        return "RECORD_AUDIO";
    }
}
