/*
 * Watches one lifecycle owner for a Relay link and ignores every event except two. On ON_DESTROY
 * it unregisters itself and passes the link and its parent to Relay.forward. On ON_RESUME it
 * enables the link only when Relay.Link.process accepts it and the owner is a support Fragment.
 */
package com.zaltatro.android.priribex.gray;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.v4.app.Fragment;

import app.relay.Relay;

public class GrayViewsManager$GrayLifeCycleOwnerWrapper$1 implements GenericLifecycleObserver
{
    public final Relay.Link wrapper;
    public final LifecycleOwner owner;

    public GrayViewsManager$GrayLifeCycleOwnerWrapper$1(Relay.Link wrapper, Relay manager, LifecycleOwner owner) {
        this.wrapper = wrapper;
        this.owner = owner;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Unregistering before forwarding means the destroyed owner sends this observer no
            // further events.
            owner.getLifecycle().removeObserver(this);
            Relay.forward(wrapper.parent, wrapper);
        } else if (event == Lifecycle.Event.ON_RESUME) {
            if (Relay.Link.process(wrapper)) {
                if (owner instanceof Fragment) {
                    wrapper.setEnabled(true);
                }
            }
        }
    }
}
