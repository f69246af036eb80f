/*
 * Static helpers that pick the local or remote loader for a request, creating a fresh loader on
 * each call and letting its exceptions pass through.
 */
package app.avatar.loader;

import app.avatar.sync.AvatarRequestManager;

public class AvatarLoaders {
    public static void loadLocal(AvatarRequestManager.RequestState request) throws Exception {
        LocalAvatarLoader loader = new LocalAvatarLoader();
        loader.load(request);
    }
    public static void loadRemote(AvatarRequestManager.RequestState request) throws Exception {
        RemoteAvatarLoader loader = new RemoteAvatarLoader();
        loader.load(request);
    }

}
