/*
 * Holds one playlist's data as a mutable bean: public fields plus accessors, passed between
 * components by Java serialization or as an Android Parcel. Several accessors compute their result
 * instead of returning a field. getDownfavType picks a category string, and isUgc and getIsMulti
 * combine listSource with checks on globalCollectionId. isPostSuccess and isPostFail combine
 * postState with pubType, and getValidId falls back from globalCollectionId to specialId.
 * writeToParcel and CREATOR must handle the same fields in the same order, while clonePlaylist
 * copies a fixed subset through the accessors.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.download.quality.ExtraSongParser;
import app.url.ImageUrlBuilder;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class Playlist implements Serializable, Parcelable, ExtraSongParser.Callback,INotObfuscateEntity {

    /**
     * Java serialization compares this value with the one stored in each stream, so changing it
     * makes previously serialized Playlist objects fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = -4774714354997818198L;

    /** 正常歌单 */
    public static final int TYPE_NORMAL = 0;

    /** 默认歌单 */
    public static final int TYPE_DEFAULT = 1;

    /** 收藏歌单 */
    public static final int TYPE_FAV = 2;

    /**
     * Possible values for status; a new Playlist starts with status 0, equal to STATUS_CLOSE.
     */
    public static final int STATUS_CLOSE = 0;
    public static final int STATUS_OPEN = 1;
    /** 歌单id */
    public int id;
    /** 播单名 */
    public String name = "";
    /** 歌曲总数 */
    public int numOfSongs;
    /** 播单的审核状态 */
    public int reviewed = -1;
    /** 已缓存歌曲的数量 */
    public int donwloadSongsNumber;

    /** 播单类型 */
    public int type;

    /** 列表id */
    public int listId;
    /** 用来排序的字段 */
    public int weight;
    /** 版本号 */
    public int version;
    /**
     * Copied by clonePlaylist and carried through the Parcel with its own slot, separate from
     * state below.
     */
    public int status = 0;

    /**
     * Has its own accessor pair and Parcel slot, separate from status, so the two values never
     * overwrite each other.
     */
    public int state = 0;

    /** 播单数据来源，0-自建；1-收藏 */
    public int listType = 0;
    /** 创建者用户id */
    public long createUserId;
    /** 来源播单id */
    public int createListId;
    /** 创建者昵称 */
    public String createUserName = "";
    /** 封面图片地址 */
    public String listIconPath = "";
    /**
     * Initialised to "", and getListTags also maps a later null to "", so callers of the getter
     * never see null.
     */
    public String listTags = "";
    /**
     * Same null-to-empty rule as listTags, applied in getListIntro.
     */
    public String listIntro = "";
    /**
     * Carried as a long both here and in the Parcel, unlike createTime, which is a String and is
     * neither parceled nor cloned.
     */
    public long listCreateTime;
    public long listChangeTime;
    public String createTime;
    /** 歌单创建歌曲版本号 */
    public int createVersion;
    /** 歌单收藏歌曲版本号 */
    public int listFavVersion;
    public int albumId;
    public int specialId;
    /**
     * Defaults to 1, the value of SOURCE_PLAYLIST. isAlbum, isUgc and getIsMulti read it, and
     * getListIconPath passes it to the image URL builder, so the source affects both
     * classification and cover URLs.
     */
    public int listSource = 1;
    public int musiclib_id;
    public int user_type;
    public String userAvatar;


    /**
     * Parceled and cloned like the other list metadata.
     */
    public int songlistType;
    /** 选中歌曲数量 */
    public int mSelectedMusicCount;
    /**
     * Parceled as 1 or 0 and read back as true only when the int equals 1.
     */
    public boolean mIsNew = false;
    public int mMusicSource;
    public boolean canShowPostFail = false;
    /**
     * Starts as CLASSIFY.invalid, so getDownfavType computes a category until the field is set to
     * CLASSIFY.newcreate. It must stay non-null, because getDownfavType calls equals on it.
     */
    public String downfavType = CLASSIFY.invalid;

    /**
     * Empty or null means no global id. isUgc and getValidId test for that with TextUtils.isEmpty,
     * and getIsMulti passes it to GlobalCollectionId.isMulti.
     */
    public String globalCollectionId;

    /**
     * Neither parceled nor copied by clonePlaylist, so a parceled or cloned Playlist has heat 0.
     */
    public long heat;

    public boolean isMulti;
    public int multiCount;
    /**
     * Only multiCount travels through the Parcel and clonePlaylist. This list is left null in both
     * cases and must be set again with setMultilist.
     */
    public List<PlaylistWithGlobal.MultiGlobal> multiList;//多端歌单

    public boolean isPost;
    public String parentGlobalCollectionId;
    public String originRedDot;
    public String localRedDot;
    public boolean isPrivate;
    /**
     * Defaults to STATE_POST_SUCC (1), so for a fresh object isPostSuccess depends only on pubType
     * being above 0 or on getIsMulti.
     */
    public int postState = 1;
    /**
     * Gates both isPostSuccess and isPostFail: with pubType 0 or below, postState alone never
     * yields a post result.
     */
    public int pubType;
    public boolean isCustomPic;
    public String reportInfo;

    public boolean isEdit;
    /**
     * Kept as an int; the accessor isDelete() returns the raw int, not a boolean.
     */
    public int isDelete;
    /**
     * Same int handling as isDelete, through isDrop() and setDrop.
     */
    public int isDrop;
    public String ownerGlobalId;
    /**
     * isPublish is true only when this equals 1. It is neither parceled nor cloned.
     */
    public int is_publish;
    public boolean kgIsFeatured;
    public String listSyncUserIds;

    public long listUpdateTime;
    public String sourcePlaylistName;
    public String sourceGlobalCollectionId;
    public String copyName;
    /**
     * Read by isFavPlaylist (2), isDefaultPlaylist (1) and isNormalPlaylist (0); any other value
     * makes all three return false.
     */
    public int is_def;//0表示普通歌单，1表示默认歌单，2表示心爱歌单
    /**
     * Exposed only through setNeedReport and isNeedReport; neither parceled nor cloned.
     */
    public boolean needReport;
    //是否有选中
    public int is_selected;

    /**
     * Values stored in listSource. isAlbum tests SOURCE_ALBUM, isUgc tests SOURCE_UGC and
     * getIsMulti tests SOURCE_MULTI.
     */
    public static final int SOURCE_PLAYLIST = 1;
    public static final int SOURCE_ALBUM = 2;
    public static final int SOURCE_UGC = 3;
    public static final int SOURCE_DJ = 8;
    public static final int SOURCE_MULTI = 5;
    public static final int SOURCE_SCENE = 6;

    /**
     * These ids sit above the 1 to 8 range of the other source constants, so they cannot collide
     * with them.
     */
    public static final int SOURCE_DJ_MIX = 10001;  //DJ混合播单
    public static final int SOURCE_DJ_UGC_FAV = 10002;  //DJ收藏的ugc作品
    public static final int SOURCE_DJ_UGC_MY_UPLOAD = 10003;  //DJ我的上传ugc作品

    /**
     * getTagList creates an empty list on first access. The list is neither parceled nor cloned.
     */
    public ArrayList<TagBean> tagList;
    public int special_tag;
    public String ugcAuth;
    public int ugcTalentReview;
    public int publish;
    /**
     * isVerified is true only when this equals 2, while getVerified returns the raw value.
     */
    public int verified;
    public String reason;

    /**
     * Holds one of the PLATFORM_ constants below. Written last to the Parcel and read last in
     * CREATOR, and set by the two-argument constructor.
     */
    public int platform; // 1:dj
    public static final int PLATFORM_KUGOU = 0;
    public static final int PLATFORM_DJ = 1;
    public static final int PLATFORM_MIX = 2;

    /**
     * Tag entry whose tagId starts at -1, so an id never set can be told apart from a real
     * non-negative one.
     */
    public static class TagBean implements INotObfuscateEntity{
        public int tagId = -1;
        public String tag;

        public String getTag() {
            return tag;
        }

        public int getTagId() {
            return tagId;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }
    }

    public int getSpecial_tag() {
        return special_tag;
    }

    @Override
    public void setSpecial_tag(int special_tag) {
        this.special_tag = special_tag;
    }

    /**
     * 音乐数据来源
     */
    public int getMusicSource() {
        // Neither parceled nor cloned, so a copy reports source 0 until setMusicSource is called
        // again.
        return mMusicSource;
    }

    /**
     * 设置音乐数据来源
     */
    public void setMusicSource(int mMusicSource) {
        this.mMusicSource = mMusicSource;
    }

    /** 带有classify含义的注解 */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CLASSIFY {
        //新建歌单
        String newcreate = "新建歌单";
        //无效
        String invalid = "invalid";
        /**
         * getDownfavType returns these strings: ilike and defaultfav when the ImageUrlBuilder
         * checks match, buildself when listType is 0, and buildfav otherwise.
         */
        String ilike = "我喜欢";
        String defaultfav = "默认收藏";
        String buildself = "自建歌单";
        String buildfav = "收藏歌单";
    }

    /**
     * clonePlaylist and CREATOR both start from this constructor, so fields they do not set keep
     * their defaults: name "", reviewed -1, listSource 1, postState 1 and downfavType
     * CLASSIFY.invalid.
     */
    public Playlist() {}

    /**
     * Sets only platform and listType; every other field keeps its default.
     */
    public Playlist(int platform,int listType){
        this.platform = platform;
        this.listType = listType;
    }

    public Playlist(int id, String name, int numOfSongs) {
        this.id = id;
        this.name = name;
        this.numOfSongs = numOfSongs;
    }

    /**
     * Delegates id, name and numOfSongs to the three-argument constructor, then fills the ordering
     * and version fields.
     */
    public Playlist(int id, String name, int numOfSongs, int type, int listId, int weight, int version) {
        this(id, name, numOfSongs);

        this.type = type;
        this.listId = listId;
        this.weight = weight;
        this.version = version;
    }

    /**
     * 获取播单歌曲数量
     *
     * @return 播单歌曲数量
     */
    public int getNumOfSongs() {
        return numOfSongs;
    }

    /**
     * 设置播单歌曲数量
     *
     * @param numOfSongs 播单歌曲数量
     */
    public void setNumOfSongs(int numOfSongs) {
        this.numOfSongs = numOfSongs;
    }

    /**
     * 获取播单的ID
     *
     * @return 播单ID
     */
    public int getId() {
        return id;
    }

    /**
     * 设置播单ID
     *
     * @param id 播单ID
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 获取播单的标题
     *
     * @return 播单名字
     */
    public String getName() {
        return name;
    }

    /**
     * 设置播单名字
     *
     * @param name 播单名字
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取播单版本号
     *
     * @return 播单版本号
     */
    public int getVersion() {
        return version;
    }

    /**
     * 设置播单版本号
     *
     * @param version 播单版本号
     */
    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * 获取播单权重
     *
     * @return 播单权重
     */
    public int getWeight() {
        return weight;
    }

    /**
     * 设置播单权重
     *
     * @param weight 播单权重
     */
    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * 获取播单列表ID
     *
     * @return 播单列表ID
     */
    public int getListId() {
        return listId;
    }

    /**
     * 设置播单列表ID
     *
     * @param listId 播单列表ID
     */
    public void setListId(int listId) {
        this.listId = listId;
    }

    /**
     * 获取播单类型 默认，自建，收藏
     *
     * @return 播单类型
     * @see Playlist#TYPE_NORMAL
     * @see Playlist#TYPE_DEFAULT
     * @see Playlist#TYPE_FAV
     */
    public int getType() {
        return type;
    }

    /**
     * 设置播单类型
     *
     * @param type 播单类型
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getDonwloadSongsNumber() {
        return donwloadSongsNumber;
    }

    public void setDonwloadSongsNumber(int donwloadSongsNumber) {
        this.donwloadSongsNumber = donwloadSongsNumber;
    }

    /**
     * 根据播单情况返回分类
     *
     * @return 播单分类，见 {@link CLASSIFY}
     */
    public String getDownfavType() {
        // The branches are tested in order, and the first match wins. With downfavType still
        // invalid and neither ImageUrlBuilder check matching, listType 0 gives buildself and
        // listType 1 gives buildfav. Only an explicit newcreate is returned as stored.
        if (this.downfavType.equals(CLASSIFY.newcreate)) {
            return this.downfavType;
        } else if (ImageUrlBuilder.isFavoritesPlaylist(this)) {
            return CLASSIFY.ilike;
        } else if (ImageUrlBuilder.isDefaultFavoritePlaylist(this)) {
            return CLASSIFY.defaultfav;
        } else if (getListType() == 0) {
            return CLASSIFY.buildself;
        } else {
            return CLASSIFY.buildfav;
        }
    }


    public void setDownfavType(String downfavType) {
        this.downfavType = downfavType;
    }

    /** 全局收藏id */
    public String getGlobalCollectionId() {
        return globalCollectionId;
    }

    public void setGlobalCollectionId(String globalCollectionId) {
        this.globalCollectionId = globalCollectionId;
    }

    /**
     * Counts selected songs. It is parceled and cloned, so a selection survives a copy.
     */
    public int getmSelectedMusicCount() {
        return mSelectedMusicCount;
    }

    public void setmSelectedMusicCount(int count) {
        mSelectedMusicCount = count;
    }

    @Override
    public String toString() {
        // Includes only id, name and listIconPath; two playlists that differ only in other fields
        // print the same.
        return "Playlist{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", listIconPath='" + listIconPath + '\'' +
                '}';
    }

    /**
     * 创建一个播单Playlist的副本
     *
     * @param origin 被拷贝播单
     * @return 拷贝好的新播单
     */
    public static Playlist clonePlaylist(Playlist origin){
        // origin must be non-null. The copy starts from the default constructor, and each line
        // below overwrites one field.
        Playlist cloned = new Playlist();
        cloned.setId(origin.getId());
        cloned.setName(origin.getName());
        cloned.setNumOfSongs(origin.getNumOfSongs());
        cloned.setDonwloadSongsNumber(origin.getDonwloadSongsNumber());
        cloned.setType(origin.getType());
        cloned.setListId(origin.getListId());
        cloned.setWeight(origin.getWeight());
        cloned.setVersion(origin.getVersion());
        cloned.setStatus(origin.getStatus());
        cloned.setState(origin.getState());
        cloned.setListType(origin.getListType());
        cloned.setCreateUserId(origin.getCreateUserId());
        cloned.setCreateListId(origin.getCreateListId());
        // Goes through getCreateUserName, so a null name in origin becomes "" in the copy.
        // listTags and listIntro are copied the same way.
        cloned.setCreateUserName(origin.getCreateUserName());
        // Copies the raw field, not a sized URL from getListIconPath(int).
        cloned.setListIconPath(origin.listIconPath);
        cloned.setListTags(origin.getListTags());
        cloned.setListIntro(origin.getListIntro());
        cloned.setListCreateTime(origin.getListCreateTime());
        cloned.setListChangeTime(origin.getListChangeTime());
        cloned.setCreateVersion(origin.getCreateVersion());
        cloned.setListFavVersion(origin.getListFavVersion());
        cloned.setAlbumId(origin.getAlbumId());
        cloned.setSpecialId(origin.getSpecialId());
        cloned.setListSource(origin.getListSource());
        cloned.setMusiclibId(origin.getMusiclibId());
        cloned.setUser_type(origin.getUser_type());
        cloned.setSonglistType(origin.getSonglistType());
        cloned.setmSelectedMusicCount(origin.getmSelectedMusicCount());
        cloned.setNew(origin.isNew());
        cloned.setGlobalCollectionId(origin.getGlobalCollectionId());
        // Copies the computed getIsMulti, not the raw flag. With listSource SOURCE_MULTI and
        // isMulti false, the copy gets isMulti true.
        cloned.setIsMulti(origin.getIsMulti());
        cloned.setMultiCount(origin.getMultiCount());
        cloned.setPost(origin.isPost());
        cloned.setParentGlobalCollectionId(origin.getParentGlobalCollectionId());
        cloned.setOriginRedDot(origin.getOriginRedDot());
        cloned.setLocalRedDot(origin.getLocalRedDot());
        cloned.setPrivate(origin.isPrivate());
        cloned.setPostState(origin.getPostState());
        cloned.setPubType(origin.getPubType());
        cloned.setCanShowPostFail(origin.isCanShowPostFail());
        cloned.setCustomPic(origin.isCustomPic());
        cloned.setReportInfo(origin.getReportInfo());
        cloned.setEdit(origin.isEdit());
        cloned.setDelete(origin.isDelete());
        cloned.setDrop(origin.isDrop());
        // Read straight from the field, which equals getOwnerGlobalId.
        cloned.setOwnerGlobalId(origin.ownerGlobalId);
        cloned.setKgIsFeatured(origin.isFeatured());
        cloned.setListUpdateTime(origin.getListUpdateTime());
        cloned.setSourcePlaylistName(origin.getSourcePlaylistName());
        cloned.setSourceGlobalCollectionId(origin.getSourceGlobalCollectionId());
        cloned.setCopyName(origin.getCopyName());
        cloned.setIs_def(origin.is_def);
        // Fields not set above keep their defaults in the copy, among them platform, reviewed,
        // heat, tagList, multiList, createTime, is_publish and mMusicSource.
        return cloned;
    }

    /**
     * 获取封面路径
     */
    public String getListIconPath() {
        return listIconPath;
    }

    /**
     * 获取封面图路径
     *
     * @param size 尺寸
     * @return 封面图路径
     */
    public String getListIconPath(int size) {
        // Delegates with GIF transport turned off.
        return getListIconPath(size,false);
    }

    /**
     * 获取封面图路径
     *
     * @param size          尺寸
     * @param isTranportGif 是否允许传输gif
     * @return 封面图路径
     */
    public String getListIconPath(int size, boolean isTranportGif) {
        // Passes the raw path together with listSource, so the same path can yield different URLs
        // for different sources.
        return ImageUrlBuilder.buildSizedUrl(listIconPath, listSource, size, isTranportGif);
    }

    public void setListIconPath(String listIconPath) {
        this.listIconPath = listIconPath;
    }

    public String getListTags() {
        return listTags == null ? "" : listTags;
    }

    public void setListTags(String listTags) {
        this.listTags = listTags;
    }

    public String getListIntro() {
        return listIntro == null ? "" : listIntro;
    }

    public void setListIntro(String listIntro) {
        this.listIntro = listIntro;
    }

    public int getCreateVersion() {
        return createVersion;
    }

    public void setCreateVersion(int createVersion) {
        this.createVersion = createVersion;
    }

    public int getListFavVersion() {
        return listFavVersion;
    }

    public void setListFavVersion(int listFavVersion) {
        this.listFavVersion = listFavVersion;
    }

    public long getListChangeTime() {
        return listChangeTime;
    }

    public void setListChangeTime(long listChangeTime) {
        this.listChangeTime = listChangeTime;
    }

    public long getListCreateTime() {
        return listCreateTime;
    }

    public void setListCreateTime(long listCreateTime) {
        this.listCreateTime = listCreateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * 获取创建者昵称
     *
     * @return 创建者昵称
     */
    public String getCreateUserName() {
        // A null creator name comes back as "", which is why clonePlaylist turns null into "".
        return createUserName == null ? "" : createUserName;
    }

    /**
     * 设置创建者昵称
     *
     * @param createUserName 创建者昵称
     */
    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * 获取创建者用户id
     *
     * @return 创建者用户id
     */
    public long getCreateUserId() {
        return createUserId;
    }

    /**
     * 设置创建者用户id
     *
     * @param createUserId 创建者用户id
     */
    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    /**
     * 获取来源播单id
     *
     * @return 来源播单id
     */
    public int getCreateListId() {
        return createListId;
    }

    /**
     * 设置来源播单id
     *
     * @param createListId 来源播单id
     */
    public void setCreateListId(int createListId) {
        this.createListId = createListId;
    }

    /**
     * 获取播单状态
     *
     * @return 播单状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 设置播单状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 播单数据来源，0-自建；1-收藏
     *
     * @return 播单类型
     */
    public int getListType() {
        return listType;
    }

    /**
     * 设置播单数据来源
     *
     * @param listType 播单数据来源
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public boolean isAlbum() {
        // True only when listSource equals SOURCE_ALBUM (2).
        return this.listSource == SOURCE_ALBUM;
    }

    public boolean isUgc() {
        // True when listSource is SOURCE_UGC, or when globalCollectionId is non-empty and
        // GlobalCollectionId.getType returns 1. The isEmpty check runs first, so getType is never
        // called with a null or empty id.
        return (this.listSource == SOURCE_UGC
                || (!TextUtils.isEmpty(globalCollectionId)) && GlobalCollectionId.getType(globalCollectionId) == 1);
    }

    public int getSpecialId() {
        return specialId;
    }

    public void setSpecialId(int specialId) {
        this.specialId = specialId;
    }

    public int getListSource() {
        return listSource;
    }

    public void setListSource(int listSource) {
        this.listSource = listSource;
    }

    public int getMusiclibId() {
        return musiclib_id;
    }

    public void setMusiclibId(int musiclib_id) {
        this.musiclib_id = musiclib_id;
    }

    public int getPublish() {
        return publish;
    }

    public void setPublish(int publish) {
        this.publish = publish;
    }

    public String getUgcAuth() {
        return ugcAuth;
    }

    public void setUgcAuth(String ugcAuth) {
        this.ugcAuth = ugcAuth;
    }

    public int getUgcTalentReview() {
        return ugcTalentReview;
    }

    public void setUgcTalentReview(int ugcTalentReview) {
        this.ugcTalentReview = ugcTalentReview;
    }

    public boolean isUgcTalentReview() {
        // Only the value 1 counts as true; getUgcTalentReview returns the raw value.
        return ugcTalentReview == 1;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getSonglistType() {
        return songlistType;
    }

    public void setSonglistType(int songlistType) {
        this.songlistType = songlistType;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match createFromParcel step by step, because a Parcel carries no
        // field names. Booleans are stored as ints 1 or 0.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.numOfSongs);
        dest.writeInt(this.donwloadSongsNumber);
        dest.writeInt(this.type);
        dest.writeInt(this.listId);
        dest.writeInt(this.weight);
        dest.writeInt(this.version);
        dest.writeInt(this.status);
        dest.writeInt(this.state);
        dest.writeInt(this.listType);
        dest.writeLong(this.createUserId);
        dest.writeInt(this.createListId);
        dest.writeString(this.createUserName);
        dest.writeString(this.listIconPath);
        dest.writeString(this.listTags);
        dest.writeString(this.listIntro);
        dest.writeLong(this.listCreateTime);
        dest.writeLong(this.listChangeTime);
        dest.writeInt(this.createVersion);
        dest.writeInt(this.listFavVersion);
        dest.writeInt(this.albumId);
        dest.writeInt(this.specialId);
        dest.writeInt(this.listSource);
        dest.writeInt(this.musiclib_id);
        dest.writeInt(this.user_type);
        dest.writeInt(this.songlistType);
        dest.writeInt(this.mSelectedMusicCount);
        dest.writeInt(this.mIsNew ? 1 : 0);
        dest.writeString(this.globalCollectionId);
        dest.writeInt(this.isMulti ? 1 : 0);
        dest.writeInt(this.multiCount);
        dest.writeInt(this.isPost ? 1 : 0);
        dest.writeString(this.parentGlobalCollectionId);
        dest.writeString(this.originRedDot);
        dest.writeString(this.localRedDot);
        dest.writeInt(this.isPrivate ? 1 : 0);
        dest.writeInt(this.postState);
        dest.writeInt(this.pubType);
        dest.writeInt(this.canShowPostFail ? 1 : 0);
        dest.writeInt(this.isCustomPic ? 1 : 0);
        dest.writeString(this.reportInfo);
        dest.writeInt(this.isEdit ? 1 : 0);
        dest.writeInt(this.isDelete);
        dest.writeInt(this.isDrop);
        dest.writeString(this.ownerGlobalId);
        dest.writeInt(this.kgIsFeatured ? 1 : 0);
        dest.writeLong(this.listUpdateTime);
        dest.writeString(this.sourcePlaylistName);
        dest.writeString(this.sourceGlobalCollectionId);
        dest.writeString(this.copyName);
        dest.writeInt(this.is_def);
        // platform is written last, after is_def; any new field must go at the same position on
        // both sides.
        dest.writeInt(this.platform);
    }

    public String getSourcePlaylistName() {
        return sourcePlaylistName;
    }

    public void setSourcePlaylistName(String sourcePlaylistName) {
        this.sourcePlaylistName = sourcePlaylistName;
    }

    public String getSourceGlobalCollectionId() {
        return sourceGlobalCollectionId;
    }

    public void setSourceGlobalCollectionId(String sourceGlobalCollectionId) {
        this.sourceGlobalCollectionId = sourceGlobalCollectionId;
    }

    public long getListUpdateTime() {
        return listUpdateTime;
    }

    public void setListUpdateTime(long listUpdateTime) {
        this.listUpdateTime = listUpdateTime;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getListSyncUserIds() {
        return listSyncUserIds;
    }

    public void setListSyncUserIds(String listSyncUserIds) {
        this.listSyncUserIds = listSyncUserIds;
    }

    /**
     * Reads fields in exactly the order of writeToParcel. Adding, removing or reordering a field
     * on one side only shifts every later read onto the wrong value.
     */
    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel source) {
            // Starts from the default constructor, so fields that are not parceled, such as
            // reviewed, heat and tagList, keep their defaults.
            Playlist entity = new Playlist();
            entity.setId(source.readInt());
            entity.setName(source.readString());
            entity.setNumOfSongs(source.readInt());
            entity.setDonwloadSongsNumber(source.readInt());
            entity.setType(source.readInt());
            entity.setListId(source.readInt());
            entity.setWeight(source.readInt());
            entity.setVersion(source.readInt());
            entity.setStatus(source.readInt());
            entity.setState(source.readInt());
            entity.setListType(source.readInt());
            entity.setCreateUserId(source.readLong());
            entity.setCreateListId(source.readInt());
            entity.setCreateUserName(source.readString());
            entity.setListIconPath(source.readString());
            entity.setListTags(source.readString());
            entity.setListIntro(source.readString());
            entity.setListCreateTime(source.readLong());
            entity.setListChangeTime(source.readLong());
            entity.setCreateVersion(source.readInt());
            entity.setListFavVersion(source.readInt());
            entity.setAlbumId(source.readInt());
            entity.setSpecialId(source.readInt());
            entity.setListSource(source.readInt());
            entity.setMusiclibId(source.readInt());
            entity.setUser_type(source.readInt());
            entity.setSonglistType(source.readInt());
            entity.setmSelectedMusicCount(source.readInt());
            // Each boolean is restored as true only when the stored int equals 1, matching the 1
            // or 0 written by writeToParcel.
            entity.setNew(source.readInt() == 1);
            entity.setGlobalCollectionId(source.readString());
            entity.setIsMulti(source.readInt() == 1);
            entity.setMultiCount(source.readInt());
            entity.setPost(source.readInt() == 1);
            entity.setParentGlobalCollectionId(source.readString());
            entity.setOriginRedDot(source.readString());
            entity.setLocalRedDot(source.readString());
            entity.setPrivate(source.readInt() == 1);
            entity.setPostState(source.readInt());
            entity.setPubType(source.readInt());
            entity.setCanShowPostFail(source.readInt() == 1);
            entity.setCustomPic(source.readInt() == 1);
            entity.setReportInfo(source.readString());
            entity.setEdit(source.readInt() == 1);
            entity.setDelete(source.readInt());
            entity.setDrop(source.readInt());
            entity.setOwnerGlobalId(source.readString());
            entity.setKgIsFeatured(source.readInt() == 1);
            entity.setListUpdateTime(source.readLong());
            entity.setSourcePlaylistName(source.readString());
            entity.setSourceGlobalCollectionId(source.readString());
            entity.setCopyName(source.readString());
            entity.setIs_def(source.readInt());
            entity.setPlatform(source.readInt());
            return entity;
        }

        @Override
        public Playlist[] newArray(int size) {
            // Required by the Creator contract to allocate an array for size Playlists; the slots
            // start null.
            return new Playlist[size];
        }
    };

    /**
     * Stores into is_publish, not into publish, which has its own accessors.
     */
    public void setIsPublish(int publish) {
        this.is_publish = publish;
    }

    public boolean isPublish() {
        return this.is_publish == 1;
    }

    public boolean isFeatured() {
        return kgIsFeatured;
    }

    public void setKgIsFeatured(boolean kgIsFeatured) {
        this.kgIsFeatured = kgIsFeatured;
    }

    public String getOwnerGlobalId() {
        return ownerGlobalId;
    }

    public void setOwnerGlobalId(String ownerGlobalId) {
        this.ownerGlobalId = ownerGlobalId;
    }

    /**
     * Returns the stored int as is, despite the boolean-style name; callers compare the value
     * themselves.
     */
    public int isDelete() {
        return isDelete;
    }

    public void setDelete(int aDelete) {
        isDelete = aDelete;
    }

    public int isDrop() {
        return isDrop;
    }

    public void setDrop(int drop) {
        isDrop = drop;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public String getReportInfo() {
        return reportInfo;
    }

    public void setReportInfo(String reportInfo) {
        this.reportInfo = reportInfo;
    }

    public boolean isCustomPic() {
        return isCustomPic;
    }

    public void setCustomPic(boolean customPic) {
        isCustomPic = customPic;
    }

    public boolean isCanShowPostFail() {
        return canShowPostFail;
    }

    public void setCanShowPostFail(boolean canShowPostFailDialog) {
        this.canShowPostFail = canShowPostFailDialog;
    }

    public int getPubType() {
        return pubType;
    }

    public void setPubType(int pubType) {
        this.pubType = pubType;
    }

    public long getHeat() {
        return heat;
    }

    public void setHeat(long heat) {
        this.heat = heat;
    }

    public int getVerified() {
        return verified;
    }

    public void setVerified(int verified) {
        this.verified = verified;
    }

    /** 带有POST_STATE含义的注解 */
    public @interface POST_STATE {

        //播单发布状态，1：成功，0：发布中，2：发布失败
        int STATE_POST_WAITING = 0;//分享中/发布中
        /**
         * Values of postState tested by isPostSuccess and isPostFail; STATE_POST_WAITING (0)
         * satisfies neither.
         */
        int STATE_POST_SUCC = 1;//分享成功/发布成功
        int STATE_POST_FAIL = 2;//分享失败/发布失败
    }

    /**
     * The annotation marks the returned int as one of the POST_STATE values.
     */
    @POST_STATE
    public int getPostState() {
        return postState;
    }

    public void setPostState(int state) {
        postState = state;
    }

    /**
     * 已发布且发布成功，或为多端歌单
     */
    public boolean isPostSuccess() {
        // With postState 1 and pubType 0 this is false unless getIsMulti is true; postState 1 and
        // pubType 2 gives true, and a multi playlist is true whatever the post fields hold.
        return (postState == POST_STATE.STATE_POST_SUCC && pubType > 0) || getIsMulti();
    }

    public boolean isPostFail() {
        // Both conditions are required: postState 2 with pubType 0 returns false.
        return pubType > 0 && postState == POST_STATE.STATE_POST_FAIL;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean privateList) {
        this.isPrivate = privateList;
    }

    public boolean isPost() {
        return isPost;
    }

    public void setPost(boolean parent) {
        this.isPost = parent;
    }

    public String getParentGlobalCollectionId() {
        return parentGlobalCollectionId;
    }

    public void setParentGlobalCollectionId(String parentGlobalCollectionId) {
        this.parentGlobalCollectionId = parentGlobalCollectionId;
    }

    public boolean getIsMulti() {
        // Short-circuit OR: GlobalCollectionId.isMulti runs only when the flag is false and
        // listSource is not SOURCE_MULTI.
        return isMulti || getListSource() == SOURCE_MULTI || GlobalCollectionId.isMulti(globalCollectionId);
    }

    public void setIsMulti(boolean multi) {
        isMulti = multi;
    }

    public int getMultiCount() {
        return multiCount;
    }

    public List<PlaylistWithGlobal.MultiGlobal> getMultiList() {
        return multiList;
    }

    public void setMultiCount(int multiCount) {
        this.multiCount = multiCount;
    }

    /**
     * Only stores the reference and leaves multiCount unchanged, so callers keep the two in step
     * themselves.
     */
    public void setMultilist(List<PlaylistWithGlobal.MultiGlobal> multiList) {
        this.multiList = multiList;
    }

    public boolean isNew() {
        return mIsNew;
    }

    public void setNew(boolean aNew) {
        mIsNew = aNew;
    }

    /**
     * A non-empty globalCollectionId wins; otherwise specialId becomes the id. With
     * globalCollectionId null and specialId 42 this returns "42", and with specialId 0 it returns
     * "0".
     */
    public String getValidId() {
        if (!TextUtils.isEmpty(globalCollectionId)) {
            return globalCollectionId;
        } else {
            return String.valueOf(specialId);
        }
    }

    public String getOriginRedDot() {
        return originRedDot;
    }

    public void setOriginRedDot(String originRedDot) {
        this.originRedDot = originRedDot;
    }

    public String getLocalRedDot() {
        return localRedDot;
    }

    public void setLocalRedDot(String localRedDot) {
        this.localRedDot = localRedDot;
    }

    public String getCopyName() {
        return copyName;
    }

    public void setCopyName(String copyName) {
        this.copyName = copyName;
    }

    public void setIs_def(int is_def) {
        this.is_def = is_def;
    }

    public boolean isFavPlaylist() {
        return is_def == 2;
    }

    public boolean isDefaultPlaylist() {
        return is_def == 1;
    }

    public boolean isNormalPlaylist() {
        return is_def == 0;
    }

    public int getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(int is_selected) {
        this.is_selected = is_selected;
    }

    public ArrayList<TagBean> getTagList() {
        // Lazily creates and stores an empty list, so the result is never null, and items added to
        // it persist in this object.
        if(tagList==null){
            tagList=new ArrayList<>();
        }
        return tagList;
    }

    public void setTagList(ArrayList<TagBean> tagList) {
        this.tagList = tagList;
    }

    public int getIs_def() {
        return is_def;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isVerified() {
        // True only for 2, so values 0 and 1 both count as not verified.
        return verified == 2;
    }

    /**
     * 是否审核通过
     */
    public boolean isReviewedPassed(){
        // reviewed starts at -1, so this is false until a review result is set; both 1 and 6 count
        // as passed.
        return reviewed == 1 || reviewed == 6;
    }
    /**
     * 审核状态是否为优秀
     */
    public boolean isExcellentPassed(){
        // Only 6 counts, so every excellent result also passes isReviewedPassed.
        return reviewed == 6;
    }

    public void setNeedReport(boolean isReport) {
        needReport = isReport;
    }

    public boolean isNeedReport() {
        return needReport;
    }

    public void setReviewed(int reviewed) {
        this.reviewed = reviewed;
    }

    /**
     * Not parceled or cloned, so a copy returns the default -1.
     */
    public int getReviewed() {
        return reviewed;
    }

}
