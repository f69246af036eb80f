/*
 * Callback for player release, with a ReleaseInfo that declares no fields.
 */
package com.zaltatro.module.playercore.extend.observer;

public interface IPlayerStatusObserver {

    class ReleaseInfo {
    }

    void onRelease(ReleaseInfo info);
}
