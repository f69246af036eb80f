/*
 * A mutable, serializable and cloneable group of songs with a name, track counts, icon, ids, type
 * and category. It also carries paired full and short pinyin and digit strings for album, singer,
 * folder name and search folder path. Almost every member is a plain getter or setter over a
 * public field. The natural order from compareTo puts larger numOfTracks first, clone makes a
 * shallow copy, and isProgram reads only category.
 */
package com.zaltatro.android.common.entity;

import app.util.LogUtils;

import java.io.Serializable;

public class SongClassification implements Comparable<SongClassification>,
        Serializable, Cloneable {

    public long id;
    public String name;
    public int numOfTracks;// 歌曲数量
    public String showName;
    public String subName;
    public boolean isUserAdd;
    public String icon;// 图标路径
    public long albumid;// 专辑id
    public int type;
    public long oid;
    public long orid;
    /**
     * category drives isProgram, while type is only stored and printed.
     */
    public int category;
    public int searchPathOffset;
    public int weight;
    public String pinyingAlbum;
    public String pinyingSinger;
    public String pingyingFolderName;
    public String searchFolderPath;
    /**
     * This field starts as "" while albumPublishTime starts as null, so only this one can be used
     * without a null check, until a setter stores null.
     */
    public String songPublishTime = "";// 歌曲发布时间
    public String albumPublishTime;// 专辑发布时间
    public String digitAlbumSimple;
    public String digitAlbum;
    public String digitSinger;
    public String pingyingFolderNameSimiple;
    public String folderName;
    /**
     * nameType and subNameType start at -1, unlike folderNameType, which starts at 0.
     */
    public int nameType = -1;
    public int subNameType = -1;
    public long lastModifiedTime;
    public int folderNameType;
    public String digitFolderName;
    public String digitFolderNameSimple;
    /**
     * This field is separate from numOfTracks; compareTo and toString read only numOfTracks, never
     * this one.
     */
    public int countNumOfTracks;// 统计歌曲数
    public String digitSearchFolderPath;
    public String musicName;
    public long totalFileSize;
    /**
     * Any object may be stored here. clone copies only the reference, so a clone and its source
     * share it.
     */
    public Object extMsg;// 扩展消息容器
    public String pingyingSearchFolderPath;
    public String pinyingALbumSimple;
    public String pinyingSingerSimple;
    public String digitSingerSimple;
    public String pingyingSearchFolderPathSimple;
    public String digitSearchFolderPathSimple;
    public int specialTag = 0;

    /**
     * Leaves the defaults in place: songPublishTime is "", nameType and subNameType are -1, and
     * every other field is 0, false or null.
     */
    public SongClassification() {

    }

    /**
     * Stores only id, name and numOfTracks; ppositon is ignored, and the int id is widened to the
     * long field.
     */
    public SongClassification(int id, String name, int numOfTracks,
                              int ppositon) {
        super();
        this.id = id;
        this.name = name;
        this.numOfTracks = numOfTracks;
    }

    public String getAlbumPublishTime() {
        return albumPublishTime;
    }

    public long getAlbumid() {
        return albumid;
    }

    public int getCategory() {
        return category;
    }

    public int getCountNumOfTracks() {
        return countNumOfTracks;
    }

    /**
     * Each digit and pinyin value has a full form and a Simple form, and these getters return them
     * as stored, or null if they were never set.
     */
    public String getDigitAlbum() {
        return digitAlbum;
    }

    public String getDigitAlbumSimple() {
        return digitAlbumSimple;
    }

    public String getDigitFolderName() {
        return digitFolderName;
    }

    public String getDigitFolderNameSimple() {
        return digitFolderNameSimple;
    }

    public String getDigitSearchFolderPath() {
        return digitSearchFolderPath;
    }

    public String getDigitSearchFolderPathSimple() {
        return digitSearchFolderPathSimple;
    }

    public String getDigitSinger() {
        return digitSinger;
    }

    public String getDigitSingerSimple() {
        return digitSingerSimple;
    }

    public Object getExtMsg() {
        return extMsg;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getFolderNameType() {
        return folderNameType;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getName() {
        return name;
    }

    public int getNameType() {
        return nameType;
    }

    public int getNumOfTracks() {
        return numOfTracks;
    }

    public long getOid() {
        return oid;
    }

    public long getOrid() {
        return orid;
    }

    public String getPingyingFolderName() {
        return pingyingFolderName;
    }

    public String getPingyingFolderNameSimiple() {
        return pingyingFolderNameSimiple;
    }

    public String getPingyingSearchFolderPath() {
        return pingyingSearchFolderPath;
    }

    public String getPingyingSearchFolderPathSimple() {
        return pingyingSearchFolderPathSimple;
    }

    public String getPinyingALbumSimple() {
        return pinyingALbumSimple;
    }

    public String getPinyingAlbum() {
        return pinyingAlbum;
    }

    public String getPinyingSinger() {
        return pinyingSinger;
    }

    public String getPinyingSingerSimple() {
        return pinyingSingerSimple;
    }

    public String getSearchFolderPath() {
        return searchFolderPath;
    }

    public int getSearchPathOffset() {
        return searchPathOffset;
    }

    public String getShowName() {
        return showName;
    }

    /**
     * Returns "" on a new object, but null after setSongPublishTime(null).
     */
    public String getSongPublishTime() {
        return songPublishTime;
    }

    public int getSpecialTag() {
        return specialTag;
    }

    public String getSubName() {
        return subName;
    }

    public int getSubNameType() {
        return subNameType;
    }

    public long getTotalFileSize() {
        return totalFileSize;
    }

    public int getType() {
        return type;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * True only for category 2 or 3; the default 0 and every other value count as not a program.
     */
    public boolean isProgram() {
        return category == 2 || category == 3;
    }

    public boolean isUserAdd() {
        return isUserAdd;
    }

    public void setAlbumPublishTime(String albumPublishTime) {
        this.albumPublishTime = albumPublishTime;
    }

    public void setAlbumid(long albumid) {
        this.albumid = albumid;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCountNumOfTracks(int countNumOfTracks) {
        this.countNumOfTracks = countNumOfTracks;
    }

    public void setDigitAlbum(String digitAlbum) {
        this.digitAlbum = digitAlbum;
    }

    public void setDigitAlbumSimple(String digitAlbumSimple) {
        this.digitAlbumSimple = digitAlbumSimple;
    }

    public void setDigitFolderName(String digitFolderName) {
        this.digitFolderName = digitFolderName;
    }

    public void setDigitFolderNameSimple(String digitFolderNameSimple) {
        this.digitFolderNameSimple = digitFolderNameSimple;
    }

    public void setDigitSearchFolderPath(String digitSearchFolderPath) {
        this.digitSearchFolderPath = digitSearchFolderPath;
    }

    public void setDigitSearchFolderPathSimple(
            String digitSearchFolderPathSimple) {
        this.digitSearchFolderPathSimple = digitSearchFolderPathSimple;
    }

    public void setDigitSinger(String digitSinger) {
        this.digitSinger = digitSinger;
    }

    public void setDigitSingerSimple(String digitSingerSimple) {
        this.digitSingerSimple = digitSingerSimple;
    }

    public void setExtMsg(Object extMsg) {
        this.extMsg = extMsg;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setFolderNameType(int folderNameType) {
        this.folderNameType = folderNameType;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastModifiedTime(long lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameType(int nameType) {
        this.nameType = nameType;
    }

    /**
     * Changing this value after the object has been put into a sorted collection breaks that
     * collection's order, since compareTo reads this field.
     */
    public void setNumOfTracks(int numOfTracks) {
        this.numOfTracks = numOfTracks;
    }

    public void setOid(long oid) {
        this.oid = oid;
    }

    public void setOrid(long orid) {
        this.orid = orid;
    }

    public void setPingyingFolderName(String pingyingFolderName) {
        this.pingyingFolderName = pingyingFolderName;
    }

    public void setPingyingFolderNameSimiple(String pingyingFolderNameSimiple) {
        this.pingyingFolderNameSimiple = pingyingFolderNameSimiple;
    }

    public void setPingyingSearchFolderPath(String pingyingSearchFolderPath) {
        this.pingyingSearchFolderPath = pingyingSearchFolderPath;
    }

    public void setPingyingSearchFolderPathSimple(
            String pingyingSearchFolderPathSimple) {
        this.pingyingSearchFolderPathSimple = pingyingSearchFolderPathSimple;
    }

    public void setPinyingALbumSimple(String pinyingALbumSimple) {
        this.pinyingALbumSimple = pinyingALbumSimple;
    }

    public void setPinyingAlbum(String pinyingAlbum) {
        this.pinyingAlbum = pinyingAlbum;
    }

    public void setPinyingSinger(String pinyingSinger) {
        this.pinyingSinger = pinyingSinger;
    }

    public void setPinyingSingerSimple(String pinyingSingerSimple) {
        this.pinyingSingerSimple = pinyingSingerSimple;
    }

    public void setSearchFolderPath(String searchFolderPath) {
        this.searchFolderPath = searchFolderPath;
    }

    public void setSearchPathOffset(int searchPathOffset) {
        this.searchPathOffset = searchPathOffset;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setSongPublishTime(String songPublishTime) {
        this.songPublishTime = songPublishTime;
    }

    public void setSpecialTag(int specialTag) {
        this.specialTag = specialTag;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public void setSubNameType(int subNameType) {
        this.subNameType = subNameType;
    }

    public void setTotalFileSize(long totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserAdd(boolean isUserAdd) {
        this.isUserAdd = isUserAdd;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Prints id, numOfTracks, names, icon, album id, type, oid, orid, folder name and album
        // publish time; the pinyin, digit, count and size fields are left out.
        return "SongClassification [id=" + id + ", name=" + name
                + ", numOfTracks=" + numOfTracks + ", showName=" + showName
                + ", subName=" + subName + ", icon=" + icon + ", albumid="
                + albumid + ", type=" + type + ", oid=" + oid + ", orid="
                + orid + ", pinyyinName=, folderName="
                + folderName + ",albumPublishTime=" + albumPublishTime + "]";
    }

    @Override
    public SongClassification clone() {
        SongClassification result = null;
        try {
            // Object.clone copies every field shallowly, so strings and extMsg are shared with the
            // source. Because the class implements Cloneable, the catch branch does not run in
            // practice; if it did, it would log the exception and return null.
            return (SongClassification) super.clone();
        } catch (CloneNotSupportedException e) {
            LogUtils.handleException(e);
        }
        return result;
    }

    /**
     * Sorts by numOfTracks, largest first, by subtracting this count from the other. With 10 here
     * and 3 there, it returns 3 - 10 = -7, so this one comes first. Equal counts give 0 while
     * equals is not overridden, so a sorted set ordered this way keeps only one of two groups with
     * the same count.
     */
    public int compareTo(SongClassification another) {

        return another.numOfTracks - numOfTracks;
    }
}
