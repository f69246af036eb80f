/*
 * Fills an avatar request from a remote service; implementations may throw.
 */
package app.avatar.remote;

import app.avatar.sync.AvatarRequestManager;

public interface AvatarFetcher {
    void fetch(AvatarRequestManager.RequestState request) throws Exception;
}
