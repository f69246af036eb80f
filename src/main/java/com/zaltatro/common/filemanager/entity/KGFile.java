/*
 * Holds one song file's identity, location, tags, search keys, and download and fee settings, and
 * carries them between processes as a Parcelable. writeToParcel puts the fields into a Parcel in
 * one fixed order. The CREATOR calls the protected constructor, which hands the Parcel to
 * readFromParcel, and that method reads the fields back in the same order. The two field lists
 * must stay in lockstep: a field added, removed or moved in only one of them shifts every later
 * read onto the wrong bytes. A few helpers derive display values and the encrypt-download decision
 * from the stored fields.
 */
package com.zaltatro.common.filemanager.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltatro.common.musicfees.mediastore.entity.TrackerInfo;
import com.zaltatro.framework.musicfees.entity.MusicTransParamEnenty;

import java.io.File;
import java.util.Locale;

/**
 * 文件管理的文件：本地、缓存与下载的歌曲文件。fileuserkey 是文件在文件管理中的键（hash 与音质），
 * fileid 是本地库 DjFileStore 的行号。Travels to and from the file manager service as a Parcelable;
 * trackerInfo and musicTransParamEnenty stay on the side that set them.
 */
public class KGFile implements Parcelable {

    /**
     * Stays 0 until setFileid is called or a Parcel fills it.
     */
    private long fileid;
    private String fileuserkey;
    private String filehash;
    private long filesize;
    private String extname;
    private String filepath;
    private String parenPath;
    /**
     * Starts as the empty string, not null, on an instance built with the no-argument constructor;
     * a Parcel copy holds whatever was written, which may be null if the sender set null.
     */
    private String source = "";
    private String musicname;
    private String musichash;
    private int qualitytype;
    private int bitrate;
    private long duration;
    private String singer;
    private String albumname;
    private String trackName;
    private String albumID;
    private int classid;
    private long mixId;
    private long audioId;
    private String mimetype;
    private String userDownloadUrl;
    /**
     * Written with writeStringArray and read with createStringArray, so a null array arrives as
     * null and an empty array arrives as empty.
     */
    private String[] userDownloadUrls;
    private String pinyinName;
    private String pinyinNameSimple;
    private String digitName;
    private String digitNameSimple;
    private String pinyinSinger;
    private String pinyinSingerSimple;
    private String digitSinger;
    private String digitSingerSimple;
    private String pinyinSong;
    private String pinyinSongSimple;
    private String digitSong;
    private String digitSongSimple;
    private String addedTime;
    private String lastModifyTime;
    private int authorId;
    private String thumbnail;
    private boolean isFromYueKu;
    private boolean priorityCDN;
    private String queueType;
    private boolean p2PCacheOnly;
    private int p2PTurnCDNMilliseconds;
    private String peerCacheKey;
    private int p2pSource;
    private String targetPath;
    private String targetDir;
    private int failProcess;
    private int payType;
    private String musicFeeType;
    private long updateFeeStatusTime;
    /**
     * Starts at -1 rather than the int default 0, so a fresh instance differs from one set to 0;
     * the value crosses the Parcel as it is, so -1 survives the trip.
     */
    private int oldCpy = -1;
    private int musicLinkSource;
    private String musicLinkExtInfo;
    private int songSource;
    private String sourceType;
    private String sourceHash;
    private int guessYouLikeMark;
    private String guessYouLikeBiString;
    /**
     * Starts at -1 like oldCpy, not at 0.
     */
    private int maskOfForceDownload = -1;
    private int audioType;
    /**
     * Starts at -1 like oldCpy and maskOfForceDownload.
     */
    private int freeForAd = -1;
    private int sort;
    private String ztcmark;
    private int fileEncryptType;
    /**
     * Starts as the empty string, not null, until set or read from a Parcel.
     */
    private String module = "";
    private String behavior;
    private boolean charge;
    private boolean hasCharged;
    private boolean isFree;
    private boolean encryptDownload;
    private String downloadCoupon;
    private String sk;
    private int privilege;
    private int maxSpeed;
    private boolean hugeFile;
    private String hugeFileInfo;
    private boolean forcePlay;
    private String couponID;
    private int headSeconds;
    private boolean forceUseCDN;
    private boolean h265;
    private boolean memoryOnly;
    private int cloudVersion;
    private int abTestId;
    /**
     * Has no step in writeToParcel, so a copy rebuilt by CREATOR has null here until
     * setTrackerInfo is called on that side.
     */
    private TrackerInfo trackerInfo;
    /**
     * Not written to the Parcel either, so it is null on every instance that CREATOR builds.
     */
    private MusicTransParamEnenty musicTransParamEnenty;

    /**
     * Leaves every field at its Java default, except the initialised ones: source and module are
     * empty strings; oldCpy, maskOfForceDownload and freeForAd are -1.
     */
    public KGFile() {
    }

    /**
     * Field initialisers run before this body, so source, oldCpy and the other preset fields get
     * their defaults first, and readFromParcel then overwrites them with the sent values.
     */
    protected KGFile(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads the fields in the order writeToParcel writes them; used by the binder proxies for
     * out-parameters.
     */
    public void readFromParcel(Parcel in) {
        // Must stay the first read, because writeToParcel writes fileid first with writeLong; a
        // long read is needed to match the long write.
        this.fileid = in.readLong();
        this.fileuserkey = in.readString();
        this.filehash = in.readString();
        this.filesize = in.readLong();
        this.extname = in.readString();
        this.filepath = in.readString();
        this.parenPath = in.readString();
        this.source = in.readString();
        this.musicname = in.readString();
        this.musichash = in.readString();
        this.qualitytype = in.readInt();
        this.bitrate = in.readInt();
        this.duration = in.readLong();
        this.singer = in.readString();
        this.albumname = in.readString();
        this.trackName = in.readString();
        this.albumID = in.readString();
        this.classid = in.readInt();
        this.mixId = in.readLong();
        this.audioId = in.readLong();
        this.mimetype = in.readString();
        this.userDownloadUrl = in.readString();
        // Pairs with writeStringArray in writeToParcel; createStringArray builds a new array from
        // the stored length and elements.
        this.userDownloadUrls = in.createStringArray();
        this.pinyinName = in.readString();
        this.pinyinNameSimple = in.readString();
        this.digitName = in.readString();
        this.digitNameSimple = in.readString();
        this.pinyinSinger = in.readString();
        this.pinyinSingerSimple = in.readString();
        this.digitSinger = in.readString();
        this.digitSingerSimple = in.readString();
        this.pinyinSong = in.readString();
        this.pinyinSongSimple = in.readString();
        this.digitSong = in.readString();
        this.digitSongSimple = in.readString();
        this.addedTime = in.readString();
        this.lastModifyTime = in.readString();
        this.authorId = in.readInt();
        this.thumbnail = in.readString();
        // Booleans travel as one byte, 1 or 0, so any nonzero byte reads as true.
        this.isFromYueKu = in.readByte() != 0;
        this.priorityCDN = in.readByte() != 0;
        this.queueType = in.readString();
        this.p2PCacheOnly = in.readByte() != 0;
        this.p2PTurnCDNMilliseconds = in.readInt();
        this.peerCacheKey = in.readString();
        this.p2pSource = in.readInt();
        this.targetPath = in.readString();
        this.targetDir = in.readString();
        this.failProcess = in.readInt();
        this.payType = in.readInt();
        this.musicFeeType = in.readString();
        this.updateFeeStatusTime = in.readLong();
        // Reads back exactly what was written, so a -1 from the sender stays -1 here instead of
        // falling back to the field initialiser.
        this.oldCpy = in.readInt();
        this.musicLinkSource = in.readInt();
        this.musicLinkExtInfo = in.readString();
        this.songSource = in.readInt();
        this.sourceType = in.readString();
        this.sourceHash = in.readString();
        this.guessYouLikeMark = in.readInt();
        this.guessYouLikeBiString = in.readString();
        this.maskOfForceDownload = in.readInt();
        this.audioType = in.readInt();
        this.freeForAd = in.readInt();
        this.sort = in.readInt();
        this.ztcmark = in.readString();
        this.fileEncryptType = in.readInt();
        this.module = in.readString();
        this.behavior = in.readString();
        // These four byte reads must keep the order charge, hasCharged, isFree, encryptDownload to
        // match the writes; swapping two would silently exchange their values.
        this.charge = in.readByte() != 0;
        this.hasCharged = in.readByte() != 0;
        this.isFree = in.readByte() != 0;
        this.encryptDownload = in.readByte() != 0;
        this.downloadCoupon = in.readString();
        this.sk = in.readString();
        this.privilege = in.readInt();
        this.maxSpeed = in.readInt();
        this.hugeFile = in.readByte() != 0;
        this.hugeFileInfo = in.readString();
        this.forcePlay = in.readByte() != 0;
        this.couponID = in.readString();
        this.headSeconds = in.readInt();
        this.forceUseCDN = in.readByte() != 0;
        this.h265 = in.readByte() != 0;
        this.memoryOnly = in.readByte() != 0;
        this.cloudVersion = in.readInt();
        // Last read, matching the last write; a new field goes after this line and after the
        // abTestId write together.
        this.abTestId = in.readInt();
    }

    /**
     * Read by canUseEncryptDownload; its setter is setHasCharged further down.
     */
    public boolean hasCharged() {
        return hasCharged;
    }

    /**
     * 文件名：路径的最后一段，没有路径时为歌曲名加扩展名。
     */
    public String getFileName() {
        // With a path, only the last path segment counts; for example "/sdcard/music/a.mp3" gives
        // "a.mp3", and musicname and extname are ignored.
        if (!TextUtils.isEmpty(filepath)) {
            return new File(filepath).getName();
        }
        // An empty or null extname returns musicname alone, which may itself be null.
        if (TextUtils.isEmpty(extname)) {
            return musicname;
        }
        // For example musicname "Song" and extname "mp3" give "Song.mp3"; with a null musicname,
        // Java string concatenation gives "null.mp3".
        return musicname + "." + extname;
    }

    /**
     * 文件大小的显示文字，如 "3.52M"；大小未知时为空串。
     */
    public String getFileSizeString() {
        // Zero or a negative size counts as unknown and gives an empty string, not "0.00K".
        if (filesize <= 0) {
            return "";
        }
        // Below 1,048,576 bytes the size shows in kilobytes; for example 512,000 bytes is 500.00K,
        // and 1,023 bytes rounds up to "1.00K". Locale.US keeps a dot as the decimal mark whatever
        // the device locale.
        if (filesize < 1024 * 1024) {
            return String.format(Locale.US, "%.2fK", filesize / 1024f);
        }
        // From 1,048,576 bytes up the size shows in megabytes; for example 3,691,000 / 1,048,576 ≈
        // 3.520, which prints "3.52M". The long becomes a float before dividing, which is precise
        // enough for two decimals.
        return String.format(Locale.US, "%.2fM", filesize / (1024f * 1024f));
    }

    /**
     * 付过费或标记为加密下载的文件以加密格式下载。
     */
    public boolean canUseEncryptDownload() {
        // Either flag is enough; for example encryptDownload false with hasCharged true still
        // gives true.
        return encryptDownload || hasCharged;
    }

    public long getFileid() {
        return fileid;
    }

    public void setFileid(long fileid) {
        this.fileid = fileid;
    }

    public String getFileuserkey() {
        return fileuserkey;
    }

    public void setFileuserkey(String fileuserkey) {
        this.fileuserkey = fileuserkey;
    }

    public String getFilehash() {
        return filehash;
    }

    public void setFilehash(String filehash) {
        this.filehash = filehash;
    }

    public long getFilesize() {
        return filesize;
    }

    /**
     * getFileSizeString reads this value; zero or a negative value makes it return an empty
     * string.
     */
    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public String getExtname() {
        return extname;
    }

    /**
     * Used by getFileName only when filepath is empty.
     */
    public void setExtname(String extname) {
        this.extname = extname;
    }

    public String getFilepath() {
        return filepath;
    }

    /**
     * getFileName prefers this path over musicname and extname whenever it is not empty.
     */
    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getParenPath() {
        return parenPath;
    }

    public void setParenPath(String parenPath) {
        this.parenPath = parenPath;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMusicname() {
        return musicname;
    }

    /**
     * Becomes the file name in getFileName when there is no filepath.
     */
    public void setMusicname(String musicname) {
        this.musicname = musicname;
    }

    public String getMusichash() {
        return musichash;
    }

    public void setMusichash(String musichash) {
        this.musichash = musichash;
    }

    public int getQualitytype() {
        return qualitytype;
    }

    public void setQualitytype(int qualitytype) {
        this.qualitytype = qualitytype;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getAlbumname() {
        return albumname;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public String getAlbumID() {
        return albumID;
    }

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }

    public int getClassid() {
        return classid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public long getMixId() {
        return mixId;
    }

    public void setMixId(long mixId) {
        this.mixId = mixId;
    }

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public String getMimetype() {
        return mimetype;
    }

    public void setMimetype(String mimetype) {
        this.mimetype = mimetype;
    }

    public String getUserDownloadUrl() {
        return userDownloadUrl;
    }

    /**
     * Holds a single URL; the array form in userDownloadUrls is a separate field and is sent
     * separately.
     */
    public void setUserDownloadUrl(String userDownloadUrl) {
        this.userDownloadUrl = userDownloadUrl;
    }

    /**
     * Returns the stored array itself, so a caller changing an element changes this object too.
     */
    public String[] getUserDownloadUrls() {
        return userDownloadUrls;
    }

    /**
     * Keeps the array reference as given, with no copy.
     */
    public void setUserDownloadUrls(String[] userDownloadUrls) {
        this.userDownloadUrls = userDownloadUrls;
    }

    public String getPinyinName() {
        return pinyinName;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
    }

    public String getPinyinNameSimple() {
        return pinyinNameSimple;
    }

    public void setPinyinNameSimple(String pinyinNameSimple) {
        this.pinyinNameSimple = pinyinNameSimple;
    }

    public String getDigitName() {
        return digitName;
    }

    public void setDigitName(String digitName) {
        this.digitName = digitName;
    }

    public String getDigitNameSimple() {
        return digitNameSimple;
    }

    public void setDigitNameSimple(String digitNameSimple) {
        this.digitNameSimple = digitNameSimple;
    }

    public String getPinyinSinger() {
        return pinyinSinger;
    }

    public void setPinyinSinger(String pinyinSinger) {
        this.pinyinSinger = pinyinSinger;
    }

    public String getPinyinSingerSimple() {
        return pinyinSingerSimple;
    }

    public void setPinyinSingerSimple(String pinyinSingerSimple) {
        this.pinyinSingerSimple = pinyinSingerSimple;
    }

    public String getDigitSinger() {
        return digitSinger;
    }

    public void setDigitSinger(String digitSinger) {
        this.digitSinger = digitSinger;
    }

    public String getDigitSingerSimple() {
        return digitSingerSimple;
    }

    public void setDigitSingerSimple(String digitSingerSimple) {
        this.digitSingerSimple = digitSingerSimple;
    }

    public String getPinyinSong() {
        return pinyinSong;
    }

    public void setPinyinSong(String pinyinSong) {
        this.pinyinSong = pinyinSong;
    }

    public String getPinyinSongSimple() {
        return pinyinSongSimple;
    }

    public void setPinyinSongSimple(String pinyinSongSimple) {
        this.pinyinSongSimple = pinyinSongSimple;
    }

    public String getDigitSong() {
        return digitSong;
    }

    public void setDigitSong(String digitSong) {
        this.digitSong = digitSong;
    }

    public String getDigitSongSimple() {
        return digitSongSimple;
    }

    public void setDigitSongSimple(String digitSongSimple) {
        this.digitSongSimple = digitSongSimple;
    }

    public String getAddedTime() {
        return addedTime;
    }

    public void setAddedTime(String addedTime) {
        this.addedTime = addedTime;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * A plain getter whose name does not use the "is" prefix; setIsFromYueKu sets it.
     */
    public boolean getIsFromYueKu() {
        return isFromYueKu;
    }

    public void setIsFromYueKu(boolean isFromYueKu) {
        this.isFromYueKu = isFromYueKu;
    }

    public boolean isPriorityCDN() {
        return priorityCDN;
    }

    public void setPriorityCDN(boolean priorityCDN) {
        this.priorityCDN = priorityCDN;
    }

    public String getQueueType() {
        return queueType;
    }

    public void setQueueType(String queueType) {
        this.queueType = queueType;
    }

    public boolean isP2PCacheOnly() {
        return p2PCacheOnly;
    }

    public void setP2PCacheOnly(boolean p2PCacheOnly) {
        this.p2PCacheOnly = p2PCacheOnly;
    }

    public int getP2PTurnCDNMilliseconds() {
        return p2PTurnCDNMilliseconds;
    }

    public void setP2PTurnCDNMilliseconds(int p2PTurnCDNMilliseconds) {
        this.p2PTurnCDNMilliseconds = p2PTurnCDNMilliseconds;
    }

    public String getPeerCacheKey() {
        return peerCacheKey;
    }

    public void setPeerCacheKey(String peerCacheKey) {
        this.peerCacheKey = peerCacheKey;
    }

    public int getP2pSource() {
        return p2pSource;
    }

    public void setP2pSource(int p2pSource) {
        this.p2pSource = p2pSource;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getTargetDir() {
        return targetDir;
    }

    public void setTargetDir(String targetDir) {
        this.targetDir = targetDir;
    }

    public int getFailProcess() {
        return failProcess;
    }

    public void setFailProcess(int failProcess) {
        this.failProcess = failProcess;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getMusicFeeType() {
        return musicFeeType;
    }

    public void setMusicFeeType(String musicFeeType) {
        this.musicFeeType = musicFeeType;
    }

    public long getUpdateFeeStatusTime() {
        return updateFeeStatusTime;
    }

    public void setUpdateFeeStatusTime(long updateFeeStatusTime) {
        this.updateFeeStatusTime = updateFeeStatusTime;
    }

    /**
     * Returns -1 when the value was never set, because of the field initialiser.
     */
    public int getOldCpy() {
        return oldCpy;
    }

    public void setOldCpy(int oldCpy) {
        this.oldCpy = oldCpy;
    }

    public int getMusicLinkSource() {
        return musicLinkSource;
    }

    public void setMusicLinkSource(int musicLinkSource) {
        this.musicLinkSource = musicLinkSource;
    }

    public String getMusicLinkExtInfo() {
        return musicLinkExtInfo;
    }

    public void setMusicLinkExtInfo(String musicLinkExtInfo) {
        this.musicLinkExtInfo = musicLinkExtInfo;
    }

    public int getSongSource() {
        return songSource;
    }

    public void setSongSource(int songSource) {
        this.songSource = songSource;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceHash() {
        return sourceHash;
    }

    public void setSourceHash(String sourceHash) {
        this.sourceHash = sourceHash;
    }

    public int getGuessYouLikeMark() {
        return guessYouLikeMark;
    }

    public void setGuessYouLikeMark(int guessYouLikeMark) {
        this.guessYouLikeMark = guessYouLikeMark;
    }

    public String getGuessYouLikeBiString() {
        return guessYouLikeBiString;
    }

    public void setGuessYouLikeBiString(String guessYouLikeBiString) {
        this.guessYouLikeBiString = guessYouLikeBiString;
    }

    /**
     * Returns -1 when never set, as with oldCpy.
     */
    public int getMaskOfForceDownload() {
        return maskOfForceDownload;
    }

    public void setMaskOfForceDownload(int maskOfForceDownload) {
        this.maskOfForceDownload = maskOfForceDownload;
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    /**
     * Returns -1 when never set.
     */
    public int getFreeForAd() {
        return freeForAd;
    }

    public void setFreeForAd(int freeForAd) {
        this.freeForAd = freeForAd;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getZtcmark() {
        return ztcmark;
    }

    public void setZtcmark(String ztcmark) {
        this.ztcmark = ztcmark;
    }

    public int getFileEncryptType() {
        return fileEncryptType;
    }

    public void setFileEncryptType(int fileEncryptType) {
        this.fileEncryptType = fileEncryptType;
    }

    /**
     * Returns the empty string on a fresh instance, but may return null after a Parcel copy if the
     * sender stored null.
     */
    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getBehavior() {
        return behavior;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public boolean isCharge() {
        return charge;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
    }

    /**
     * Changes the result of canUseEncryptDownload as well as hasCharged.
     */
    public void setHasCharged(boolean hasCharged) {
        this.hasCharged = hasCharged;
    }

    public boolean getIsFree() {
        return isFree;
    }

    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

    public boolean isEncryptDownload() {
        return encryptDownload;
    }

    /**
     * Also feeds canUseEncryptDownload, which returns true if this flag or hasCharged is set.
     */
    public void setEncryptDownload(boolean encryptDownload) {
        this.encryptDownload = encryptDownload;
    }

    public String getDownloadCoupon() {
        return downloadCoupon;
    }

    public void setDownloadCoupon(String downloadCoupon) {
        this.downloadCoupon = downloadCoupon;
    }

    public String getSk() {
        return sk;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public int getPrivilege() {
        return privilege;
    }

    public void setPrivilege(int privilege) {
        this.privilege = privilege;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public boolean isHugeFile() {
        return hugeFile;
    }

    public void setHugeFile(boolean hugeFile) {
        this.hugeFile = hugeFile;
    }

    public String getHugeFileInfo() {
        return hugeFileInfo;
    }

    public void setHugeFileInfo(String hugeFileInfo) {
        this.hugeFileInfo = hugeFileInfo;
    }

    public boolean isForcePlay() {
        return forcePlay;
    }

    public void setForcePlay(boolean forcePlay) {
        this.forcePlay = forcePlay;
    }

    public String getCouponID() {
        return couponID;
    }

    public void setCouponID(String couponID) {
        this.couponID = couponID;
    }

    public int getHeadSeconds() {
        return headSeconds;
    }

    public void setHeadSeconds(int headSeconds) {
        this.headSeconds = headSeconds;
    }

    public boolean isForceUseCDN() {
        return forceUseCDN;
    }

    public void setForceUseCDN(boolean forceUseCDN) {
        this.forceUseCDN = forceUseCDN;
    }

    public boolean isH265() {
        return h265;
    }

    public void setH265(boolean h265) {
        this.h265 = h265;
    }

    public boolean isMemoryOnly() {
        return memoryOnly;
    }

    public void setMemoryOnly(boolean memoryOnly) {
        this.memoryOnly = memoryOnly;
    }

    public int getCloudVersion() {
        return cloudVersion;
    }

    public void setCloudVersion(int cloudVersion) {
        this.cloudVersion = cloudVersion;
    }

    public int getAbTestId() {
        return abTestId;
    }

    public void setAbTestId(int abTestId) {
        this.abTestId = abTestId;
    }

    public TrackerInfo getTrackerInfo() {
        return trackerInfo;
    }

    /**
     * The value stays in this process only; a Parcel copy sent elsewhere has null here.
     */
    public void setTrackerInfo(TrackerInfo trackerInfo) {
        this.trackerInfo = trackerInfo;
    }

    public MusicTransParamEnenty getMusicTransParamEnenty() {
        return musicTransParamEnenty;
    }

    /**
     * Like trackerInfo, this value is never written to the Parcel.
     */
    public void setMusicTransParamEnenty(MusicTransParamEnenty musicTransParamEnenty) {
        this.musicTransParamEnenty = musicTransParamEnenty;
    }

    @Override
    public String toString() {
        // Shows only five fields: fileid, fileuserkey, musicname, qualitytype and filepath. Null
        // values print as "null" through string concatenation.
        return "KGFile{fileid=" + fileid + ", fileuserkey=" + fileuserkey + ", musicname=" + musicname
                + ", qualitytype=" + qualitytype + ", filepath=" + filepath + "}";
    }

    @Override
    public int describeContents() {
        // Returns 0 because only primitives, strings and a string array are written, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of the writes below is the wire format that readFromParcel depends on; the
        // flags argument is not read.
        dest.writeLong(fileid);
        dest.writeString(fileuserkey);
        dest.writeString(filehash);
        dest.writeLong(filesize);
        dest.writeString(extname);
        dest.writeString(filepath);
        dest.writeString(parenPath);
        // Writes source as it is; a null set through setSource arrives as null, not as the empty
        // string.
        dest.writeString(source);
        dest.writeString(musicname);
        dest.writeString(musichash);
        dest.writeInt(qualitytype);
        dest.writeInt(bitrate);
        dest.writeLong(duration);
        dest.writeString(singer);
        dest.writeString(albumname);
        dest.writeString(trackName);
        dest.writeString(albumID);
        dest.writeInt(classid);
        dest.writeLong(mixId);
        dest.writeLong(audioId);
        dest.writeString(mimetype);
        dest.writeString(userDownloadUrl);
        // Pairs with createStringArray in readFromParcel; a null array is written so that it reads
        // back as null.
        dest.writeStringArray(userDownloadUrls);
        dest.writeString(pinyinName);
        dest.writeString(pinyinNameSimple);
        dest.writeString(digitName);
        dest.writeString(digitNameSimple);
        dest.writeString(pinyinSinger);
        dest.writeString(pinyinSingerSimple);
        dest.writeString(digitSinger);
        dest.writeString(digitSingerSimple);
        dest.writeString(pinyinSong);
        dest.writeString(pinyinSongSimple);
        dest.writeString(digitSong);
        dest.writeString(digitSongSimple);
        dest.writeString(addedTime);
        dest.writeString(lastModifyTime);
        dest.writeInt(authorId);
        dest.writeString(thumbnail);
        // Booleans are written as byte 1 or 0, which readFromParcel turns back into true when the
        // byte is nonzero.
        dest.writeByte((byte) (isFromYueKu ? 1 : 0));
        dest.writeByte((byte) (priorityCDN ? 1 : 0));
        dest.writeString(queueType);
        dest.writeByte((byte) (p2PCacheOnly ? 1 : 0));
        dest.writeInt(p2PTurnCDNMilliseconds);
        dest.writeString(peerCacheKey);
        dest.writeInt(p2pSource);
        dest.writeString(targetPath);
        dest.writeString(targetDir);
        dest.writeInt(failProcess);
        dest.writeInt(payType);
        dest.writeString(musicFeeType);
        dest.writeLong(updateFeeStatusTime);
        // Writes -1 when the field was never set, so the receiver keeps the same marker value.
        dest.writeInt(oldCpy);
        dest.writeInt(musicLinkSource);
        dest.writeString(musicLinkExtInfo);
        dest.writeInt(songSource);
        dest.writeString(sourceType);
        dest.writeString(sourceHash);
        dest.writeInt(guessYouLikeMark);
        dest.writeString(guessYouLikeBiString);
        dest.writeInt(maskOfForceDownload);
        dest.writeInt(audioType);
        dest.writeInt(freeForAd);
        dest.writeInt(sort);
        dest.writeString(ztcmark);
        dest.writeInt(fileEncryptType);
        dest.writeString(module);
        dest.writeString(behavior);
        // The four flags must keep this order to match the four byte reads in readFromParcel.
        dest.writeByte((byte) (charge ? 1 : 0));
        dest.writeByte((byte) (hasCharged ? 1 : 0));
        dest.writeByte((byte) (isFree ? 1 : 0));
        dest.writeByte((byte) (encryptDownload ? 1 : 0));
        dest.writeString(downloadCoupon);
        dest.writeString(sk);
        dest.writeInt(privilege);
        dest.writeInt(maxSpeed);
        dest.writeByte((byte) (hugeFile ? 1 : 0));
        dest.writeString(hugeFileInfo);
        dest.writeByte((byte) (forcePlay ? 1 : 0));
        dest.writeString(couponID);
        dest.writeInt(headSeconds);
        dest.writeByte((byte) (forceUseCDN ? 1 : 0));
        dest.writeByte((byte) (h265 ? 1 : 0));
        dest.writeByte((byte) (memoryOnly ? 1 : 0));
        dest.writeInt(cloudVersion);
        // Last write; trackerInfo and musicTransParamEnenty have no write step, so they never
        // leave this process.
        dest.writeInt(abTestId);
    }

    /**
     * The Parcelable framework looks up this static field by the name CREATOR to rebuild instances
     * and arrays on the receiving side.
     */
    public static final Creator<KGFile> CREATOR = new Creator<KGFile>() {
        @Override
        public KGFile createFromParcel(Parcel in) {
            // Goes through the protected constructor, which runs the field initialisers and then
            // readFromParcel.
            return new KGFile(in);
        }

        @Override
        public KGFile[] newArray(int size) {
            // Returns an array of the requested length with every slot null; the framework fills
            // the slots later.
            return new KGFile[size];
        }
    };
}
