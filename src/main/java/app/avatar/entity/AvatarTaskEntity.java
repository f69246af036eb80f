/*
 * Wraps one avatar task around its AvatarQueryEntity, adding a notify flag, resolved avatar paths,
 * album info, a network result and a done flag. Task equality is built on query equality. For two
 * tasks to be equal, their avatar types, their queries (compared through the other task's query)
 * and their notify flags must all match. hashCode mixes the notify flag with the query's hash, so
 * equal tasks get equal hash codes.
 */
package app.avatar.entity;

import com.zaltatro.common.player.utils.AvatarUtils;
import com.zaltatro.framework.avatar.entity.AvatarPathEntity;

import network.client.NetworkResponse;

import java.util.List;

public final class AvatarTaskEntity {
    public AvatarQueryEntity queryEntity;
    public boolean isNeedNotify;
    public List<AvatarPathEntity> avatarPathEntityList;
    public boolean isDone = false; // 是否完成

    public AvatarAlbumInfo albumInfo;
    /**
     * Written by setTaskResult and printed nowhere, with no getter.
     */
    public NetworkResponse taskResult;

    public void setQueryEntity(AvatarQueryEntity queryEntity) {
        this.queryEntity = queryEntity;
    }

    public void setNeedNotify(boolean isNeedNotify) {
        this.isNeedNotify = isNeedNotify;
    }

    public AvatarUtils.AvatarType getAvatarType() {
        // Delegates to the query, so queryEntity has to be set before this is called, or it throws
        // NullPointerException.
        return getQueryEntity().getAvatarType();
    }

    public AvatarQueryEntity getQueryEntity() {
        return queryEntity;
    }

    public boolean isDone() {
        return isDone;
    }

    @Override
    public boolean equals(Object o) {
        // Calls getAvatarType on both tasks and dereferences other.queryEntity, so both tasks need
        // a non-null query. Because the query's own equals is used, a task whose query is invalid
        // or auto is never equal to another task, itself included.
        if (o instanceof AvatarTaskEntity) {
            AvatarTaskEntity other = (AvatarTaskEntity) o;
            return other.getAvatarType() == this.getAvatarType() &&
                    other.queryEntity.equals(this.queryEntity) &&
                    other.isNeedNotify == this.isNeedNotify;
        }

        return false;
    }

    public boolean isNeedNotify() {
        return isNeedNotify;
    }

    /**
     * Hashes the fields equals uses: isNeedNotify and queryEntity, which carries the avatar type.
     */
    @Override
    public int hashCode() {
        // Example: with isNeedNotify true and a query hash of h, the result is 31 * 1 + h, and
        // with a null query it is 31.
        int result = (isNeedNotify ? 1 : 0);
        result = 31 * result + (queryEntity != null ? queryEntity.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Leaves out albumInfo, isDone and taskResult.
        return "AvatarTaskEntity{" +
                ", isNeedNotify=" + isNeedNotify +
                ", avatarPathEntityList=" + avatarPathEntityList +
                ", queryEntity=" + queryEntity +
                '}';
    }

    /**
     * Keeps the caller's list reference, not a copy.
     */
    public void setAvatarPathEntityList(List<AvatarPathEntity> avatarPathEntityList) {
        this.avatarPathEntityList = avatarPathEntityList;
    }

    public List<AvatarPathEntity> getAvatarPathEntityList() {
        return avatarPathEntityList;
    }

    public AvatarAlbumInfo getAlbumInfo() {
        return albumInfo;
    }

    public void setAlbumInfo(AvatarAlbumInfo albumInfo) {
        this.albumInfo = albumInfo;
    }

    public void setTaskResult(NetworkResponse taskResult) {
        this.taskResult = taskResult;
    }

    public void setDone(boolean done) {
        isDone = done;
    }
}
