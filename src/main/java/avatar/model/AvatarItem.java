/*
 * Carries one download's data between AvatarDownloadManager, its tasks and the listener callbacks.
 * It holds the key the manager maps the task under, the target path, the author and id, and flags
 * the manager sets before the task runs.
 */
package avatar.model;

import com.zaltatro.common.player.utils.AvatarUtils;

public class AvatarItem {

    public int id;
    public String author;
    public String path;
    /**
     * Must match the map key the manager stored the task under, since the result handler removes
     * the task by this key.
     */
    public String key;
    public int size;
    /**
     * The album id when the item belongs to an album; the manager passes it to listeners as count.
     */
    public int count;
    public String description;
    public String subtitle;
    public String title;
    public boolean cancelled = false;
    public boolean ready;
    /**
     * Set when the entry had a non-empty name.
     */
    public boolean hidden = false;
    public boolean loaded = false;
    public AvatarUtils.AvatarType type;

    /**
     * Takes id, author, key and path in that order. Callers fill these slots by position, such as
     * a URL in key and an entry name as a path that is replaced later.
     */
    public AvatarItem(int id, String author, String key, String path) {
        this.id = id;
        this.key = key;
        this.author = author;
        this.path = path;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    /** The item's slot in its download (the id): names its file and its P2P job. */
    public int getSlot() {
        return id;
    }

    /** Address of the image (the key). */
    public String getUrl() {
        return key;
    }

    public int getId() {
        return id;
    }

    public String getAuthor() {
        return author;
    }

    public AvatarUtils.AvatarType getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public int getSize() {
        return size;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getDescription() {
        return description;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setType(AvatarUtils.AvatarType type) {
        this.type = type;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

}
