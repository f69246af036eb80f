/*
 * Records one cached avatar entry: its path, name, count, type, a private flag, an enabled flag,
 * and creation and update times in epoch milliseconds. The two expiry checks compare those times
 * against the current clock, using a fixed 24-hour window.
 */
package app.avatar.entity;

public class AvatarCacheEntity {
    public String path;
    public String name;
    public int count;
    public int type;// 动态类型
    public long createTime;
    public boolean isPrivate; // 私有标记
    public boolean isEnabled;
    public long updateTime;

    /**
     * 是否过期
     *
     * @return true 过期，false 不过期
     */
    public boolean isCreateTimeExpired() {
        // The window is 24 * 60 * 60 * 1000 = 86,400,000 ms, and >= counts exactly 24 hours as
        // expired. A createTime of 0 that was never set is always expired, and a future createTime
        // is never expired.
        return System.currentTimeMillis() - createTime >= 24 * 60 * 60 * 1000L;
    }

    public boolean isUpdateTimeExpired() {
        // Same 86,400,000 ms rule as the create-time check, applied to updateTime, which
        // setUpdateTime has to keep current for this to be meaningful.
        return System.currentTimeMillis() - updateTime >= 24 * 60 * 60 * 1000L;
    }

    public int getType() {
        return type;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public String getName() {
        return name;
    }

    /**
     * 忽略传入的时间戳，不做任何处理
     */
    public void ignoreTimestamp(long timestamp) {
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCount() {
        return count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * The parameter is called avatarCount, and it is stored in the count field.
     */
    public void setCount(int avatarCount) {
        this.count = avatarCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public String getPath() {
        return path;
    }
}
