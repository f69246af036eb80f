/*
 * Contract for avatar lookups: per-author path entities for a query, and album avatar info for its
 * album.
 */
package app.avatar.source;

import com.zaltatro.framework.avatar.entity.AvatarPathEntity;

import app.avatar.entity.AvatarAlbumInfo;
import app.avatar.entity.AvatarQueryEntity;

import java.util.List;

public interface AvatarSource {
    List<AvatarPathEntity> listEntities(AvatarQueryEntity entity);

    AvatarAlbumInfo findItem(AvatarQueryEntity entity);
}
