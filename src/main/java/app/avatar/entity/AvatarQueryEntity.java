/*
 * Carries one avatar lookup request: the song's hash, file, artist and track names, the avatar
 * type and selection data, source and origin URLs, album data and control flags. equals and
 * hashCode base a query's identity on hash plus avatar type only. The isInvalid and isAuto flags
 * override this so that such a query matches nothing. A group of config fields at the end is
 * exposed through getters for request building, and several of those getters return differently
 * named fields.
 */
package app.avatar.entity;

import android.text.TextUtils;

import com.zaltatro.common.player.utils.AvatarUtils;

import java.util.List;

public final class AvatarQueryEntity {

    /**
     * When true, equals returns false before any other check, even against the same instance.
     */
    public boolean isAuto = false;
    public boolean isToast = false;
    /**
     * Only read and written here through setClearTask and toString.
     */
    public boolean isClearTask = false;

    public int albumId;
    public String albumName;
    /**
     * Set through setHashDone and printed by toString, with no getter.
     */
    public boolean isHashDone = false;

    /**
     * Together with avatarType, this is the only state that equals and hashCode look at. Two
     * queries with the same hash and type are equal even if fileName, albumId or selAvatarUrls
     * differ.
     */
    public String hash;// 歌曲hash
    public boolean isNetPlay;// 是否在线播放
    public String fileName;
    public String artistName;// 歌手
    public String trackName;// 歌曲名称

    public AvatarUtils.AvatarType avatarType;

    /**
     * Also returned by getTotal.
     */
    public int selAvatarId;// 大图选中id
    public int originAuthorId;
    public List<String> selAvatarUrls;
    public String sourceUrl;// 外部头像
    public List<String> originAvatarUrls;// 原始头像
    public boolean isLocal;
    public long timestamp;// 时间戳
    /**
     * When true, equals returns false, including against itself. There is no setter, so it is set
     * through the public field.
     */
    public boolean isInvalid;// 是否无效
    public boolean isVerified;
    /**
     * No accessor, so it is read and written only as a public field.
     */
    public String tag;

    public int getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setToast(boolean isToast) {
        this.isToast = isToast;
    }

    /**
     * An invalid or auto query never equals anything, itself included. A query with an empty hash
     * equals only itself. Otherwise it is equal only to a query with the same hash and the same
     * avatar type.
     */
    @Override
    public boolean equals(Object o) {
        // These flag checks run before the identity check, so they win even when o is this same
        // object.
        if (isInvalid) {
            return false;
        }

        if (isAuto) {
            return false;
        }

        // The identity check comes before the empty-hash check, so a query with a null or "" hash
        // still equals itself.
        if (this == o) {
            return true;
        }

        if (o instanceof AvatarQueryEntity) {
            AvatarQueryEntity other = (AvatarQueryEntity) o;
            // TextUtils.isEmpty is true for both null and "", so two queries that both lack a hash
            // are never equal to each other.
            if (TextUtils.isEmpty(hash)) {
                return false;
            }
            // TextUtils.equals treats two nulls as equal, and the enum avatarType is compared by
            // reference. For example, hash "a1" with type X on both sides gives true, while the
            // same hash with types X and Y gives false.
            return TextUtils.equals(other.hash, hash) && avatarType == other.getAvatarType();
        }

        return false;
    }

    public void setAuto(boolean isAuto) {
        this.isAuto = isAuto;
    }

    public String getHash() {
        return hash;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Hashes the two fields equals compares, hash and avatarType, with multiplier 31; null fields
     * add 0. Equal queries therefore hash alike.
     */
    @Override
    public int hashCode() {
        int result = (hash != null ? hash.hashCode() : 0);
        result = 31 * result + (avatarType != null ? avatarType.hashCode() : 0);
        return result;
    }

    public int getOriginAuthorId() {
        return originAuthorId;
    }

    public List<String> getOriginAvatarUrls() {
        return originAvatarUrls;
    }

    public int getSelAvatarId() {
        return selAvatarId;
    }

    public List<String> getSelAvatarUrls() {
        return selAvatarUrls;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public boolean isNetPlay() {
        return isNetPlay;
    }

    public boolean isAuto() {
        return isAuto;
    }

    @Override
    public String toString() {
        // Prints only the fields up to selAvatarUrls. sourceUrl, originAvatarUrls, isLocal,
        // timestamp, isInvalid, isVerified, tag and the config fields are left out. Each field
        // goes on its own line.
        return "AvatarQueryEntity{\n" +
                "isAuto=" + isAuto +
                "\n, isToast=" + isToast +
                "\n, isClearTask=" + isClearTask +
                "\n, albumId=" + albumId +
                "\n, albumName=" + albumName +
                "\n, isHashDone=" + isHashDone +
                "\n, hash='" + hash + '\'' +
                "\n, isNetPlay='" + isNetPlay + '\'' +
                "\n, fileName='" + fileName + '\'' +
                "\n, artistName='" + artistName + '\'' +
                "\n, trackName='" + trackName + '\'' +
                "\n, avatarType=" + avatarType +
                "\n, selAvatarId=" + selAvatarId +
                "\n, originAuthorId=" + originAuthorId +
                "\n, selAvatarUrls=" + selAvatarUrls +
                "\n}";
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public AvatarUtils.AvatarType getAvatarType() {
        return avatarType;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getFileName() {
        return fileName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setSelAvatarUrls(List<String> selAvatarUrls) {
        this.selAvatarUrls = selAvatarUrls;
    }

    public void setSelAvatarId(int selAvatarId) {
        this.selAvatarId = selAvatarId;
    }

    public void setNetPlay(boolean isNetPlay) {
        this.isNetPlay = isNetPlay;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setHashDone(boolean isHashDone) {
        this.isHashDone = isHashDone;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setOriginAvatarUrls(List<String> originAvatarUrls) {
        this.originAvatarUrls = originAvatarUrls;
    }

    public void setOriginAuthorId(int originAuthorId) {
        this.originAuthorId = originAuthorId;
    }

    public void setAvatarType(AvatarUtils.AvatarType avatarType) {
        this.avatarType = avatarType;
    }

    public void setClearTask(boolean clearTask) {
        isClearTask = clearTask;
    }

    // Read by AvatarTasks.buildRequest when it turns a task into an AvatarConfig.
    public boolean showCover;
    /**
     * Like pathConfig and selectedItem, it has a getter but no setter, so it is assigned through
     * the public field.
     */
    public boolean ready;
    public String pathConfig;
    public String selectedItem;

    /**
     * Returns fileName as the cache path, so setFileName also changes what callers see here.
     */
    public String getCachePath() {
        return fileName;
    }

    public boolean isShowCover() {
        return showCover;
    }

    public String getPathConfig() {
        return pathConfig;
    }

    /** The selected large avatar; buildRequest uses it as the config's avatar count. */
    public int getTotal() {
        return selAvatarId;
    }

    public String getSelectedItem() {
        return selectedItem;
    }

    public boolean isReady() {
        return ready;
    }

    /** The singer, which names the singer avatars. */
    public String getUserName() {
        return artistName;
    }
}
