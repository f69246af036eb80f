/*
 * Carries a fixed short type code and a freely assignable payload object.
 */
package com.zaltatro.common.widget.blur.event;

public class BlurDialogEvent {
    public final short type;
    public Object payload;

    public BlurDialogEvent(short type, BlurCallBack callBack) {
        this.type = type;
    }

    public static abstract class BlurCallBack {
    }
}
