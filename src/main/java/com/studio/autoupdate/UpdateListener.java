package com.studio.autoupdate;

/**
 * Result of an update check: the check's state and, when there is one, the new version.
 */
public interface UpdateListener {
    void onUpdateReturned(int state, UpdateInfo info);
}
