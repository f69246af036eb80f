/*
 * Fills in an avatar request in place; implementations may throw.
 */
package app.avatar.loader;

import app.avatar.sync.AvatarRequestManager;

public interface AvatarLoader {
    void load(AvatarRequestManager.RequestState request) throws Exception;
}
