/*
 * Resolves a request from an avatar source chosen by the task's avatar type. The task's query is
 * passed to that source twice, once for a list of avatar entities and once for an album record,
 * and both results are written back onto the task entity. A new source is created on each call, so
 * no state is shared between requests.
 */
package app.avatar.loader;

import com.zaltatro.common.player.utils.AvatarUtils;
import com.zaltatro.framework.avatar.entity.AvatarPathEntity;

import app.util.LogUtils;
import app.avatar.entity.AvatarAlbumInfo;
import app.avatar.entity.AvatarTaskEntity;
import app.avatar.sync.AvatarRequestManager;
import app.avatar.source.AvatarSource;
import app.avatar.source.LocalAvatarSource;
import app.avatar.source.OnlineAvatarSource;
import player.avatar.AvatarCache;

import java.util.List;

public class LocalAvatarLoader implements AvatarLoader {

    @Override
    public void load(AvatarRequestManager.RequestState request) throws Exception {
        if (LogUtils.toastEnabled) {
            LogUtils.debug("abc_avatar", "start to load local avatar");
        }

        // The task entity holds both the input query and the output, so callers read the entity
        // list and album info from it after load returns.
        AvatarTaskEntity avatarTaskEntity = request.getRequest();
        AvatarSource source = selectSource(avatarTaskEntity);
        // Both source calls use the same query entity; the list is fetched before the album
        // record, and both are stored only after both calls succeed.
        List<AvatarPathEntity> list = source.listEntities(avatarTaskEntity.getQueryEntity());
        AvatarAlbumInfo info = source.findItem(avatarTaskEntity.getQueryEntity());
        avatarTaskEntity.setAvatarPathEntityList(list);
        avatarTaskEntity.setAlbumInfo(info);
    }

    /**
     * Maps the avatar type to a new source: FullScreen, album types and SoClip get the online
     * source, and None and Run get the local source. Any other type throws
     * IllegalArgumentException, so a new type needs a branch here.
     */
    public final AvatarSource selectSource(AvatarTaskEntity avatarTaskEntity) {
        AvatarSource source = null;
        if (avatarTaskEntity.getAvatarType() == AvatarUtils.AvatarType.FullScreen || AvatarCache.isAlbumType(avatarTaskEntity.getAvatarType()) || avatarTaskEntity.getAvatarType() == AvatarUtils.AvatarType.SoClip) {
            source = new OnlineAvatarSource();
        } else if (avatarTaskEntity.getAvatarType() == AvatarUtils.AvatarType.None || avatarTaskEntity.getAvatarType() == AvatarUtils.AvatarType.Run) {
            source = new LocalAvatarSource();
        } else {
            throw new IllegalArgumentException("Not support now");
        }
        return source;
    }

}
