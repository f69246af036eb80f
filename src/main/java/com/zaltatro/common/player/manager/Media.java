/*
 * Abstract base media item that creates its own Initiator at construction and returns it from
 * getInitiator.
 */
package com.zaltatro.common.player.manager;

import android.os.Parcelable;

public abstract class Media implements IMedia, Parcelable {
    public final Initiator initiator = Initiator.espCreate(1024L);

    @Override
    public Initiator getInitiator() {
        return initiator;
    }
}
