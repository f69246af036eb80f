/*
 * Holds the settings AvatarDownloadManager reads for one avatar download. These are the avatar
 * type, which picks the tasks that get built; the album info; the folder, used as the download
 * key; and the user name, used as the tag. It also holds mode flags, the selected item for small
 * avatars and the path entities that list full-screen URLs. Fields are public and are set directly
 * or through plain setters. enabled and active start true and paused starts false.
 */
package avatar.model;

import com.zaltatro.common.player.utils.AvatarUtils;
import com.zaltatro.framework.avatar.entity.AvatarPathEntity;

import app.avatar.entity.AvatarAlbumInfo;

import network.client.NetworkResponse;

import java.util.ArrayList;
import java.util.List;

public class AvatarConfig {
    /**
     * Chooses the branch in the manager's isFinished; a type that branch does not list fails
     * there.
     */
    public AvatarUtils.AvatarType avatarType;

    public AvatarAlbumInfo avatarInfo;

    public String folder;

    public String userName;

    public String cachePath;

    public boolean enabled = true;

    public boolean active = true;

    /**
     * Copied into each full-screen item's loaded flag.
     */
    public boolean paused = false;

    /**
     * Forwarded to listeners as the manager's isCancelled result.
     */
    public boolean ready;

    public boolean showCover;

    public boolean fullScreen;

    public boolean smallAvatar;

    /**
     * Passed unchanged to every listener callback that takes a response.
     */
    public NetworkResponse pathConfig;

    public int count;

    public int total;

    /**
     * Source of the single small-avatar task; it needs a name and a non-zero size to produce one.
     */
    public SelectedItem selectedItem;

    /**
     * Never null, because replacePathEntities refills this same list.
     */
    public List<AvatarPathEntity> pathEntities = new ArrayList<>();

    public void replacePathEntities(List<AvatarPathEntity> pathEntity) {
        // A null list is ignored and the current entries stay; an empty list clears them.
        if (pathEntity == null) {
            return;
        }
        // Copies into the existing list, so callers holding getPathEntities see the new contents.
        pathEntities.clear();
        pathEntities.addAll(pathEntity);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<AvatarPathEntity> getPathEntities() {
        return pathEntities;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setShowCover(boolean showCover) {
        this.showCover = showCover;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setSmallAvatar(boolean smallAvatar) {
        this.smallAvatar = smallAvatar;
    }

    public int getCount() {
        return count;
    }

    public SelectedItem getSelectedItem() {
        return selectedItem;
    }

    public String getFolder() {
        return folder;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isShowCover() {
        return showCover;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isSmallAvatar() {
        return smallAvatar;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public String getCachePath() {
        return cachePath;
    }

    public String getUserName() {
        return userName;
    }

    public NetworkResponse getPathConfig() {
        return pathConfig;
    }

    public int getTotal() {
        return total;
    }

    public AvatarAlbumInfo getAvatarInfo() {
        return avatarInfo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public AvatarUtils.AvatarType getAvatarType() {
        return avatarType;
    }

    public void setAvatarInfo(AvatarAlbumInfo avatarInfo) {
        this.avatarInfo = avatarInfo;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setAvatarType(AvatarUtils.AvatarType avatarType) {
        this.avatarType = avatarType;
    }

    public void setSelectedItem(SelectedItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The item chosen for small-avatar mode; its loaded flag picks between the two small task
     * types.
     */
    public static final class SelectedItem {
        public String name;
        public String url;
        public String path;
        public int size;
        public boolean loaded = false;

        public void setLoaded(boolean loaded) {
            this.loaded = loaded;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public boolean isLoaded() {
            return loaded;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public String getUrl() {
            return url;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }
}
