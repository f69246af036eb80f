/*
 * Groups the network config response, per-author path entities and album info list so they travel
 * together; the constructor stores the given references as they are, without copying.
 */
package app.avatar.display.model;

import com.zaltatro.framework.avatar.entity.AvatarPathEntity;

import app.avatar.entity.AvatarAlbumInfo;

import network.client.NetworkResponse;

import java.util.List;

//全屏写真显示所需要的资源封装
public class AvatarBundle {

    public final List<AvatarAlbumInfo> sourceList;
    public final NetworkResponse avatarConfig;
    public final List<AvatarPathEntity> pathEntities;

    public AvatarBundle(int sourceType, NetworkResponse config,
                        List<AvatarPathEntity> entities,
                        List<AvatarAlbumInfo> resourceList) {
        avatarConfig = config;
        sourceList = resourceList;
        pathEntities = entities;
    }
}
