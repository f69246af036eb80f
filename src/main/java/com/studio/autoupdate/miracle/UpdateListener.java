package com.studio.autoupdate.miracle;

/**
 * Result of a check for a gray (test) release: the check's state and, unless it failed, the
 * release found.
 */
public interface UpdateListener {
    void onUpdateReturned(int state, MiracleUpdateResponse response);
}
