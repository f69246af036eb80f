/*
 * Resolves a request by handing it to a fetcher chosen from the task's avatar type; every accepted
 * type maps to the online fetcher, which receives the whole request state.
 */
package app.avatar.loader;

import app.avatar.entity.AvatarTaskEntity;
import app.avatar.remote.AvatarFetcher;
import app.avatar.remote.OnlineAvatarFetcher;
import app.avatar.sync.AvatarRequestManager;

public class RemoteAvatarLoader implements AvatarLoader {

    @Override
    public void load(AvatarRequestManager.RequestState request) throws Exception {
        AvatarFetcher fetcher = resolveFetcher(request.getRequest());
        fetcher.fetch(request);
    }

    /**
     * Any avatar type outside the seven listed cases throws IllegalArgumentException, and a null
     * type makes the enum switch itself throw NullPointerException.
     */
    public final AvatarFetcher resolveFetcher(AvatarTaskEntity queryEntity) {
        AvatarFetcher downloader;
        switch (queryEntity.getAvatarType()) {
            case None:
            case Album:
            case Album_SQUARE_SMALL:
            case Album_SQUARE_BIG:
            case SoClip:
            case FullScreen:
            case Run:
                downloader = new OnlineAvatarFetcher();
                break;
            default:
                throw new IllegalArgumentException("Not Support now");
        }
        return downloader;
    }

}
