/*
 * Keeps a song, a file or both behind one set of getters. Most getters read the KGMusic first and
 * fall back to the KGFile, but extension, bitrate and file size prefer the file, and file id and
 * path prefer a LocalMusic's own. getInnerKGfile makes the file to play from the song on demand,
 * using currentQuality, and caches it in kgfile. Each of the four constructors ends by rebuilding
 * the initiator from pagePath. The JSON and Parcel forms each carry their own set of fields, so a
 * new field must be added to every form it should survive.
 */
package com.zaltatro.framework.service.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltatro.android.common.entity.ExtraInfo;
import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.LocalMusic;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.musicfees.mediastore.entity.HashOffset;
import com.zaltatro.common.musicfees.mediastore.entity.TrackerInfo;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.framework.musicfees.entity.MusicTransParamEnenty;
import com.zaltatro.framework.musicfees.freelisten.entity.FreeListenInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放队列里的一首歌：包着一首歌（KGMusic，在线或本地）或一个文件（KGFile，下载或本地文件），
 * 再加上本次播放的状态（来源页面、插播、试听、付费、所选音质）。constructType 记下它是由哪种构造的。
 * Crosses to the playback service as a Parcelable, and is saved with the queue as JSON
 * (toJSONObject / KGMusicWrapper(JSONObject)). trackerInfo and hashOffset stay in the process
 * that set them; the initiator travels as its page path.
 */
public class KGMusicWrapper implements Parcelable {

    /**
     * It is read only through isConstructFromKGFile and isConstructFromKGmusic. from_default stays
     * when a restored JSON lacks the key.
     */
    private int constructType = ConstructType.from_default;
    private KGMusic kgmusic;
    private KGFile kgfile;
    private String pagePath;
    private Initiator initiator;
    /** 用户选的音质，没选时为 null */
    private AudioQuality userSelQuality;
    private int isDownloadOrCache;
    private int curPosition;
    private boolean sharePlayOnce;
    private int playChareStatus;
    private boolean unauthorizedPlayback;
    private FreeListenInfo freeListenInfo;
    private boolean isListenPart;
    private int isDjSongTag;
    private int uniqueCode;
    private boolean needCheckQuality;
    private boolean isInsertPlay;
    private String chuanId;
    private int albumSource;
    private int djSongType;
    private int abTestId;
    private int charge;
    private boolean isUserPlay;
    private int audioType;
    private String couponID;
    /**
     * -1 means no quality is recorded; currentQuality uses this value only when it is 0 or more.
     */
    private int audioQuality = -1;
    private String userSelHash;
    private int songType;
    private TrackerInfo trackerInfo;
    private HashOffset hashOffset;

    /**
     * charge, djSongType, abTestId, audioType and isUserPlay are copied from the song once, here.
     * Later changes on the song are not seen through this wrapper's own getters. A LocalMusic
     * brings its file along, so getInnerKGfile returns that file instead of building one.
     */
    public KGMusicWrapper(KGMusic kgmusic, String pagePath) {
        this.constructType = ConstructType.from_kgmusic;
        this.kgmusic = kgmusic;
        this.pagePath = pagePath;
        if (kgmusic != null) {
            this.charge = kgmusic.getCharge();
            this.djSongType = kgmusic.getDjSongType();
            this.abTestId = kgmusic.getAbTestId();
            this.audioType = kgmusic.getAudioType();
            this.isUserPlay = kgmusic.isUserPlay();
            if (kgmusic instanceof LocalMusic) {
                this.kgfile = ((LocalMusic) kgmusic).getFile();
            }
        }
        this.initiator = newInitiator(pagePath);
    }

    public KGMusicWrapper(KGFile kgfile, String pagePath) {
        this.constructType = ConstructType.from_kgfile;
        this.kgfile = kgfile;
        this.pagePath = pagePath;
        // The file's qualitytype becomes audioQuality. With a null file, audioQuality stays -1 and
        // the other copied fields stay 0.
        if (kgfile != null) {
            this.audioType = kgfile.getAudioType();
            this.abTestId = kgfile.getAbTestId();
            this.audioQuality = kgfile.getQualitytype();
        }
        this.initiator = newInitiator(pagePath);
    }

    /**
     * 从保存的队列恢复：读 toJSONObject 写下的内容。
     */
    public KGMusicWrapper(JSONObject object) {
        this.constructType = object.optInt("constructType", ConstructType.from_default);
        // has() is checked because optString gives an empty string for a missing key, while a
        // pagePath that toJSONObject left out should come back as null.
        this.pagePath = object.has("pagePath") ? object.optString("pagePath") : null;
        JSONObject music = object.optJSONObject("music");
        if (music != null) {
            this.kgmusic = musicFromJson(music);
        }
        JSONObject file = object.optJSONObject("file");
        if (file != null) {
            this.kgfile = fileFromJson(file);
            // The restored file is set back on a LocalMusic, which restores the link that the
            // KGMusic constructor made through getFile.
            if (kgmusic instanceof LocalMusic) {
                ((LocalMusic) kgmusic).setFile(kgfile);
            }
        }
        // Only fields written by toJSONObject come back. Others, such as userSelQuality,
        // curPosition, freeListenInfo, couponID and userSelHash, keep their field defaults.
        this.isDownloadOrCache = object.optInt("isDownloadOrCache");
        this.isInsertPlay = object.optBoolean("isInsertPlay");
        this.isDjSongTag = object.optInt("isDjSongTag");
        this.djSongType = object.optInt("djSongType");
        this.abTestId = object.optInt("abTestId");
        this.charge = object.optInt("charge");
        this.chuanId = object.optString("chuanId", null);
        this.albumSource = object.optInt("albumSource");
        this.audioType = object.optInt("audioType");
        this.songType = object.optInt("songType");
        // The -1 fallback matches the field default. Since userSelQuality is not restored either,
        // an entry saved without this key gets QUALITY_STANDARD from currentQuality.
        this.audioQuality = object.optInt("valdeTix", -1);
        this.uniqueCode = object.optInt("uniqueCode");
        this.initiator = newInitiator(pagePath);
    }

    protected KGMusicWrapper(Parcel in) {
        // The reads must follow the exact order and types that writeToParcel uses; one mismatch
        // shifts every later field.
        constructType = in.readInt();
        kgmusic = in.readParcelable(KGMusic.class.getClassLoader());
        kgfile = in.readParcelable(KGFile.class.getClassLoader());
        pagePath = in.readString();
        int sel = in.readInt();
        // Integer.MIN_VALUE is the null marker written by writeToParcel; any other value is mapped
        // back through AudioQuality.intToAudioQuality.
        userSelQuality = sel == Integer.MIN_VALUE ? null : AudioQuality.intToAudioQuality(sel);
        this.isDownloadOrCache = in.readInt();
        this.curPosition = in.readInt();
        this.sharePlayOnce = in.readByte() != 0;
        this.playChareStatus = in.readInt();
        this.unauthorizedPlayback = in.readByte() != 0;
        this.freeListenInfo = in.readParcelable(FreeListenInfo.class.getClassLoader());
        this.isListenPart = in.readByte() != 0;
        this.isDjSongTag = in.readInt();
        this.uniqueCode = in.readInt();
        this.needCheckQuality = in.readByte() != 0;
        this.isInsertPlay = in.readByte() != 0;
        this.chuanId = in.readString();
        this.albumSource = in.readInt();
        this.djSongType = in.readInt();
        this.abTestId = in.readInt();
        this.charge = in.readInt();
        this.isUserPlay = in.readByte() != 0;
        this.audioType = in.readInt();
        this.couponID = in.readString();
        this.audioQuality = in.readInt();
        this.userSelHash = in.readString();
        this.songType = in.readInt();
        // The initiator is not in the parcel, so it is rebuilt from the page path as in the other
        // constructors.
        initiator = newInitiator(pagePath);
    }

    private static Initiator newInitiator(String pagePath) {
        // Each call starts a fresh Initiator from espCreate(0L); a null path returns that result
        // unchanged.
        Initiator initiator = Initiator.espCreate(0L);
        if (pagePath != null) {
            // The result of carryPagePath replaces the local, so the path is kept whether the call
            // returns a new object or the same one.
            initiator = initiator.carryPagePath(pagePath);
        }
        return initiator;
    }

    public boolean isConstructFromKGFile() {
        return constructType == ConstructType.from_kgfile;
    }

    public boolean isConstructFromKGmusic() {
        return constructType == ConstructType.from_kgmusic;
    }

    public KGMusic getKgmusic() {
        return kgmusic;
    }

    /**
     * Replaces the cached file without touching constructType, so a from_kgmusic wrapper still
     * lets forceMakeKGFile(true) overwrite it later.
     */
    public void setKgfile(KGFile kgfile) {
        this.kgfile = kgfile;
    }

    /**
     * 要播放的文件。由歌曲构造且还没有文件时，按所选音质（没有时按标准音质）由歌曲生成。
     */
    public KGFile getInnerKGfile() {
        return getInnerKGfile(true);
    }

    /**
     * @param make 没有文件时是否由歌曲生成；为 false 时可能返回 null
     */
    public KGFile getInnerKGfile(boolean make) {
        // The built file is stored in kgfile. Later calls return it without rebuilding until
        // forceMakeKGFile or setKgfile replaces it, so a later quality change alone does not reach
        // it.
        if (kgfile == null && make && kgmusic != null) {
            kgfile = kgmusic.toKGFile(currentQuality());
        }
        return kgfile;
    }

    /**
     * 由歌曲重新生成文件（如换了音质之后）。由文件构造的不受影响。
     */
    public void forceMakeKGFile(boolean force) {
        // Example: a wrapper restored from JSON with constructType from_kgfile and both music and
        // file set is not rebuilt, even with force true. A from_kgmusic wrapper with force false
        // only fills in a missing file.
        if (kgmusic != null && (force || kgfile == null) && !isConstructFromKGFile()) {
            kgfile = kgmusic.toKGFile(currentQuality());
        }
    }

    private AudioQuality currentQuality() {
        // Order of choice: the user's choice first, then audioQuality when it is 0 or more, and
        // otherwise QUALITY_STANDARD.
        if (userSelQuality != null) {
            return userSelQuality;
        }
        return audioQuality >= 0 ? AudioQuality.intToAudioQuality(audioQuality) : AudioQuality.QUALITY_STANDARD;
    }

    public String getPagePath() {
        return pagePath;
    }

    public Initiator getInitiator() {
        return initiator;
    }

    public String getSource() {
        // The song's source is returned even when it is null; the file is asked only when there is
        // no song.
        if (kgmusic != null) {
            return kgmusic.getSource();
        }
        return kgfile != null ? kgfile.getSource() : null;
    }

    public long getFileid() {
        // Only a LocalMusic song has its own file id. Otherwise the file's id is used, and -1 when
        // there is no file.
        if (kgmusic instanceof LocalMusic) {
            return ((LocalMusic) kgmusic).getFileid();
        }
        return kgfile != null ? kgfile.getFileid() : -1;
    }

    public int getMusicSource() {
        // Only the song carries a music source, so a file-only wrapper reports 0.
        return kgmusic != null ? kgmusic.getMusicSource() : 0;
    }

    public long getMixId() {
        if (kgmusic != null) {
            return kgmusic.getMixId();
        }
        return kgfile != null ? kgfile.getMixId() : 0;
    }

    public long getAudioId() {
        if (kgmusic != null) {
            return kgmusic.getAudioId();
        }
        return kgfile != null ? kgfile.getAudioId() : 0;
    }

    /**
     * 歌曲的 hash（标准音质）。
     */
    public String getHashValue() {
        // A null or empty song hash falls through to the file's musichash, not to its filehash;
        // getFileHashValue gives the file's own hash.
        if (kgmusic != null && !TextUtils.isEmpty(kgmusic.getHashValue())) {
            return kgmusic.getHashValue();
        }
        return kgfile != null ? kgfile.getMusichash() : null;
    }

    /**
     * 正在播放的文件的 hash，没有文件时同 getHashValue。
     */
    public String getHashValueV2() {
        String fileHash = getFileHashValue();
        // Example: when a file with filehash H is cached, the result is H. With no file yet,
        // getInnerKGfile(false) returns null and the song hash is used.
        return TextUtils.isEmpty(fileHash) ? getHashValue() : fileHash;
    }

    public String getFileHashValue() {
        // Passing false keeps this getter from building and caching a file.
        KGFile file = getInnerKGfile(false);
        return file != null ? file.getFilehash() : null;
    }

    /**
     * 文件管理里的键，见 KGFile.getFileuserkey。
     */
    public String getFileKey() {
        // Unlike getFileHashValue, this may build a file from the song and cache it as a side
        // effect.
        KGFile file = getInnerKGfile(true);
        return file != null ? file.getFileuserkey() : null;
    }

    public int getSongSource() {
        if (kgmusic != null) {
            return kgmusic.getSongSource();
        }
        return kgfile != null ? kgfile.getSongSource() : 0;
    }

    public String getDisplayName() {
        if (kgmusic != null) {
            return kgmusic.getDisplayName();
        }
        return kgfile != null ? kgfile.getMusicname() : null;
    }

    public String getTrackName() {
        if (kgmusic != null) {
            return kgmusic.getTrackName();
        }
        return kgfile != null ? kgfile.getTrackName() : null;
    }

    public String getArtistName() {
        if (kgmusic != null) {
            return kgmusic.getArtistName();
        }
        return kgfile != null ? kgfile.getSinger() : null;
    }

    public String getAlbumName() {
        if (kgmusic != null) {
            return kgmusic.getAlbumName();
        }
        return kgfile != null ? kgfile.getAlbumname() : null;
    }

    public long getAlbumID() {
        if (kgmusic != null) {
            return kgmusic.getAlbumID();
        }
        // A non-numeric album id such as "abc" gives 0 instead of throwing; an empty one skips the
        // parse and also gives 0.
        if (kgfile != null && !TextUtils.isEmpty(kgfile.getAlbumID())) {
            try {
                return Long.parseLong(kgfile.getAlbumID());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Fee album id, image URL, special id, playlist id, collection id, sk and extra info come only
     * from the song; a file-only wrapper gives null or 0.
     */
    public String getFeeAlbumID() {
        return kgmusic != null ? kgmusic.getFeeAlbumId() : null;
    }

    public String getImgUrl() {
        return kgmusic != null ? kgmusic.getImgUrl() : null;
    }

    public String getFilePath() {
        // An empty LocalMusic path falls back to the file's path.
        if (kgmusic instanceof LocalMusic && !TextUtils.isEmpty(((LocalMusic) kgmusic).getFilePath())) {
            return ((LocalMusic) kgmusic).getFilePath();
        }
        return kgfile != null ? kgfile.getFilepath() : null;
    }

    public String getMimeType() {
        return kgfile != null ? kgfile.getMimetype() : null;
    }

    public String getExtName() {
        // The file is asked first here, and the song only when the file has no extension.
        if (kgfile != null && !TextUtils.isEmpty(kgfile.getExtname())) {
            return kgfile.getExtname();
        }
        return kgmusic != null ? kgmusic.getExtname() : null;
    }

    public long getDuration() {
        // A song duration of 0 or less falls back to the file's duration.
        if (kgmusic != null && kgmusic.getDuration() > 0) {
            return kgmusic.getDuration();
        }
        return kgfile != null ? kgfile.getDuration() : 0;
    }

    public int getBitrate() {
        // The file's bitrate comes first; the song's is used when the file's is 0 or less or there
        // is no file.
        if (kgfile != null && kgfile.getBitrate() > 0) {
            return kgfile.getBitrate();
        }
        return kgmusic != null ? kgmusic.getBitrate() : 0;
    }

    public long getFileSize() {
        // A present file wins even when its size is 0; the song's size is used only when there is
        // no file.
        if (kgfile != null) {
            return kgfile.getFilesize();
        }
        return kgmusic != null ? kgmusic.getSize() : 0;
    }

    public int getSpecialId() {
        return kgmusic != null ? kgmusic.getSpecialId() : 0;
    }

    public int getPlayListId() {
        return kgmusic != null ? kgmusic.getPlayListId() : 0;
    }

    public String getGlobalCollectionId() {
        return kgmusic != null ? kgmusic.getGlobalCollectionId() : null;
    }

    public String getSk() {
        return kgmusic != null ? kgmusic.getSk() : null;
    }

    public ExtraInfo getExtraInfo() {
        return kgmusic != null ? kgmusic.getExtraInfo() : null;
    }

    public MusicTransParamEnenty getMusicTransParamEnenty() {
        // The song's entity is returned even when it is null; the file's entity is used only when
        // there is no song.
        if (kgmusic != null) {
            return kgmusic.getMusicTransParamEnenty();
        }
        return kgfile != null ? kgfile.getMusicTransParamEnenty() : null;
    }

    public int getMaskOfForceDownload() {
        if (kgmusic != null) {
            return kgmusic.getMaskOfForceDownload();
        }
        // Gives -1 when neither song nor file is set, while most numeric getters here give 0.
        return kgfile != null ? kgfile.getMaskOfForceDownload() : -1;
    }

    public int getGuessYoulikeMarkForBi() {
        if (kgmusic != null) {
            return kgmusic.getGuessYouLikeMark();
        }
        return kgfile != null ? kgfile.getGuessYouLikeMark() : 0;
    }

    public String getGuessYouLikeBiString() {
        if (kgmusic != null) {
            return kgmusic.getGuessYouLikeBiString();
        }
        return kgfile != null ? kgfile.getGuessYouLikeBiString() : null;
    }

    public boolean isListenPart() {
        return isListenPart;
    }

    public boolean isInsertPlay() {
        return isInsertPlay;
    }

    public boolean unauthorizedPlayback() {
        return unauthorizedPlayback;
    }

    public int getAudioQuality() {
        return audioQuality;
    }

    /**
     * Does not rebuild the file. The value only affects later builds in getInnerKGfile or
     * forceMakeKGFile, and a user-selected quality still comes before it.
     */
    public void setAudioQuality(int audioQuality) {
        this.audioQuality = audioQuality;
    }

    /**
     * A JSON restore always starts false here, because the user's choice is not saved there.
     */
    public boolean isUserSelQuality() {
        return userSelQuality != null;
    }

    public AudioQuality getUserSelQuality() {
        return userSelQuality;
    }

    /**
     * 用户选了音质：记下所选音质与该音质文件的 hash。
     */
    public void setUserSelQuality(String userSelHash, AudioQuality userSelQuality) {
        // The cached file is not replaced here. For a song-built wrapper, call
        // forceMakeKGFile(true) afterwards so that getInnerKGfile returns a file of the new
        // quality.
        this.userSelHash = userSelHash;
        this.userSelQuality = userSelQuality;
    }

    public int getIsDownloadOrCache() {
        return isDownloadOrCache;
    }

    public void setIsDownloadOrCache(int isDownloadOrCache) {
        this.isDownloadOrCache = isDownloadOrCache;
    }

    public int getCurPosition() {
        return curPosition;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public boolean isSharePlayOnce() {
        return sharePlayOnce;
    }

    public void setSharePlayOnce(boolean sharePlayOnce) {
        this.sharePlayOnce = sharePlayOnce;
    }

    public int getPlayChareStatus() {
        return playChareStatus;
    }

    public void setPlayChareStatus(int playChareStatus) {
        this.playChareStatus = playChareStatus;
    }

    public void setUnauthorizedPlayback(boolean unauthorizedPlayback) {
        this.unauthorizedPlayback = unauthorizedPlayback;
    }

    public FreeListenInfo getFreeListenInfo() {
        return freeListenInfo;
    }

    public void setFreeListenInfo(FreeListenInfo freeListenInfo) {
        this.freeListenInfo = freeListenInfo;
    }

    public void setIsListenPart(boolean isListenPart) {
        this.isListenPart = isListenPart;
    }

    public int getIsDjSongTag() {
        return isDjSongTag;
    }

    public void setIsDjSongTag(int isDjSongTag) {
        this.isDjSongTag = isDjSongTag;
    }

    public int getUniqueCode() {
        return uniqueCode;
    }

    public void setUniqueCode(int uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public boolean isNeedCheckQuality() {
        return needCheckQuality;
    }

    public void setNeedCheckQuality(boolean needCheckQuality) {
        this.needCheckQuality = needCheckQuality;
    }

    public void setIsInsertPlay(boolean isInsertPlay) {
        this.isInsertPlay = isInsertPlay;
    }

    public String getChuanId() {
        return chuanId;
    }

    public void setChuanId(String chuanId) {
        this.chuanId = chuanId;
    }

    public int getAlbumSource() {
        return albumSource;
    }

    public void setAlbumSource(int albumSource) {
        this.albumSource = albumSource;
    }

    public int getDjSongType() {
        return djSongType;
    }

    public void setDjSongType(int djSongType) {
        this.djSongType = djSongType;
    }

    public int getAbTestId() {
        return abTestId;
    }

    public void setAbTestId(int abTestId) {
        this.abTestId = abTestId;
    }

    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public boolean isUserPlay() {
        return isUserPlay;
    }

    public void setUserPlay(boolean isUserPlay) {
        this.isUserPlay = isUserPlay;
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public String getCouponID() {
        return couponID;
    }

    public void setCouponID(String couponID) {
        this.couponID = couponID;
    }

    public String getUserSelHash() {
        return userSelHash;
    }

    public int getSongType() {
        return songType;
    }

    public void setSongType(int songType) {
        this.songType = songType;
    }

    public TrackerInfo getTrackerInfo() {
        return trackerInfo;
    }

    public void setTrackerInfo(TrackerInfo trackerInfo) {
        this.trackerInfo = trackerInfo;
    }

    public HashOffset getHashOffset() {
        return hashOffset;
    }

    public void setHashOffset(HashOffset hashOffset) {
        this.hashOffset = hashOffset;
    }

    /**
     * Writes under the same keys that the JSON constructor reads. music and file are nested
     * objects and are left out when null.
     */
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("constructType", constructType);
            if (pagePath != null) {
                object.put("pagePath", pagePath);
            }
            if (kgmusic != null) {
                object.put("music", musicToJson(kgmusic));
            }
            if (kgfile != null) {
                object.put("file", fileToJson(kgfile));
            }
            object.put("isDownloadOrCache", isDownloadOrCache);
            object.put("isInsertPlay", isInsertPlay);
            object.put("isDjSongTag", isDjSongTag);
            object.put("djSongType", djSongType);
            object.put("abTestId", abTestId);
            object.put("charge", charge);
            // put with a null chuanId drops the key, and the constructor's optString fallback
            // turns the missing key back into null.
            object.put("chuanId", chuanId);
            object.put("albumSource", albumSource);
            object.put("audioType", audioType);
            object.put("songType", songType);
            object.put("valdeTix", audioQuality);
            object.put("uniqueCode", uniqueCode);
        } catch (JSONException ignored) {
            // keys are plain strings and values are never NaN
        }
        return object;
    }

    /**
     * Mirror of musicFromJson: each key written here is read back there under the same name.
     */
    private static JSONObject musicToJson(KGMusic m) throws JSONException {
        JSONObject o = new JSONObject();
        // musicFromJson uses the "local" flag to rebuild a LocalMusic rather than a plain KGMusic;
        // fileid is written only in that case.
        o.put("local", m instanceof LocalMusic);
        o.put("sid", m.getSid());
        o.put("source", m.getSource());
        o.put("displayName", m.getDisplayName());
        o.put("trackName", m.getTrackName());
        o.put("artistName", m.getArtistName());
        o.put("artistID", m.getArtistID());
        o.put("albumName", m.getAlbumName());
        o.put("albumID", m.getAlbumID());
        o.put("feeAlbumId", m.getFeeAlbumId());
        o.put("mixId", m.getMixId());
        o.put("audioId", m.getAudioId());
        o.put("hashValue", m.getHashValue());
        o.put("size", m.getSize());
        o.put("bitrate", m.getBitrate());
        o.put("duration", m.getDuration());
        o.put("extname", m.getExtname());
        o.put("m4aHash", m.getM4aHash());
        o.put("m4aSize", m.getM4aSize());
        o.put("hash320", m.getHash320());
        o.put("size320", m.getSize320());
        o.put("sqHash", m.getSqHash());
        o.put("sqSize", m.getSqSize());
        o.put("hashType", m.getHashType());
        o.put("imgUrl", m.getImgUrl());
        o.put("charge", m.getCharge());
        o.put("songSource", m.getSongSource());
        o.put("musicSource", m.getMusicSource());
        o.put("module", m.getModule());
        o.put("globalCollectionId", m.getGlobalCollectionId());
        o.put("specialId", m.getSpecialId());
        o.put("djSongType", m.getDjSongType());
        o.put("abTestId", m.getAbTestId());
        o.put("audioType", m.getAudioType());
        if (m instanceof LocalMusic) {
            o.put("fileid", ((LocalMusic) m).getFileid());
        }
        return o;
    }

    private static KGMusic musicFromJson(JSONObject o) {
        // source goes in through the constructor rather than a setter. Most missing strings become
        // null, imgUrl and module become "", and a missing hashType becomes -100.
        KGMusic m = o.optBoolean("local") ? new LocalMusic(o.optString("source", null))
                : new KGMusic(o.optString("source", null));
        m.setSid(o.optLong("sid"));
        m.setDisplayName(o.optString("displayName", null));
        m.setTrackName(o.optString("trackName", null));
        m.setArtistName(o.optString("artistName", null));
        m.setArtistID(o.optLong("artistID"));
        m.setAlbumName(o.optString("albumName", null));
        m.setAlbumID(o.optLong("albumID"));
        m.setFeeAlbumId(o.optString("feeAlbumId", null));
        m.setMixId(o.optLong("mixId"));
        m.setAudioId(o.optLong("audioId"));
        m.setHashValue(o.optString("hashValue", null));
        m.setSize(o.optLong("size"));
        m.setBitrate(o.optInt("bitrate"));
        m.setDuration(o.optLong("duration"));
        m.setExtname(o.optString("extname", null));
        m.setM4aHash(o.optString("m4aHash", null));
        m.setM4aSize(o.optLong("m4aSize"));
        m.setHash320(o.optString("hash320", null));
        m.setSize320(o.optLong("size320"));
        m.setSqHash(o.optString("sqHash", null));
        m.setSqSize(o.optLong("sqSize"));
        m.setHashType(o.optInt("hashType", -100));
        m.setImgUrl(o.optString("imgUrl", ""));
        m.setCharge(o.optInt("charge"));
        m.setSongSource(o.optInt("songSource"));
        m.setMusicSource(o.optInt("musicSource"));
        m.setModule(o.optString("module", ""));
        m.setGlobalCollectionId(o.optString("globalCollectionId", null));
        m.setSpecialId(o.optInt("specialId"));
        m.setDjSongType(o.optInt("djSongType"));
        m.setAbTestId(o.optInt("abTestId"));
        m.setAudioType(o.optInt("audioType"));
        if (m instanceof LocalMusic) {
            ((LocalMusic) m).setFileid(o.optLong("fileid"));
        }
        return m;
    }

    private static JSONObject fileToJson(KGFile f) throws JSONException {
        JSONObject o = new JSONObject();
        // Mirror of fileFromJson below, so a key added here must also be read there.
        o.put("fileid", f.getFileid());
        o.put("fileuserkey", f.getFileuserkey());
        o.put("filehash", f.getFilehash());
        o.put("musichash", f.getMusichash());
        o.put("filesize", f.getFilesize());
        o.put("filepath", f.getFilepath());
        o.put("extname", f.getExtname());
        o.put("mimetype", f.getMimetype());
        o.put("musicname", f.getMusicname());
        o.put("trackName", f.getTrackName());
        o.put("singer", f.getSinger());
        o.put("albumname", f.getAlbumname());
        o.put("albumID", f.getAlbumID());
        o.put("qualitytype", f.getQualitytype());
        o.put("bitrate", f.getBitrate());
        o.put("duration", f.getDuration());
        o.put("classid", f.getClassid());
        o.put("mixId", f.getMixId());
        o.put("audioId", f.getAudioId());
        o.put("source", f.getSource());
        o.put("songSource", f.getSongSource());
        o.put("module", f.getModule());
        o.put("fileEncryptType", f.getFileEncryptType());
        o.put("audioType", f.getAudioType());
        return o;
    }

    private static KGFile fileFromJson(JSONObject o) {
        // albumID is kept as a string, as KGFile holds it; getAlbumID parses it to a long.
        KGFile f = new KGFile();
        f.setFileid(o.optLong("fileid"));
        f.setFileuserkey(o.optString("fileuserkey", null));
        f.setFilehash(o.optString("filehash", null));
        f.setMusichash(o.optString("musichash", null));
        f.setFilesize(o.optLong("filesize"));
        f.setFilepath(o.optString("filepath", null));
        f.setExtname(o.optString("extname", null));
        f.setMimetype(o.optString("mimetype", null));
        f.setMusicname(o.optString("musicname", null));
        f.setTrackName(o.optString("trackName", null));
        f.setSinger(o.optString("singer", null));
        f.setAlbumname(o.optString("albumname", null));
        f.setAlbumID(o.optString("albumID", null));
        f.setQualitytype(o.optInt("qualitytype"));
        f.setBitrate(o.optInt("bitrate"));
        f.setDuration(o.optLong("duration"));
        f.setClassid(o.optInt("classid"));
        f.setMixId(o.optLong("mixId"));
        f.setAudioId(o.optLong("audioId"));
        // source and module default to an empty string; every other missing string becomes null.
        f.setSource(o.optString("source", ""));
        f.setSongSource(o.optInt("songSource"));
        f.setModule(o.optString("module", ""));
        f.setFileEncryptType(o.optInt("fileEncryptType"));
        f.setAudioType(o.optInt("audioType"));
        return f;
    }

    @Override
    public String toString() {
        // getDisplayName and getHashValue do not build a file, so logging a wrapper leaves kgfile
        // as it was.
        return "KGMusicWrapper{" + getDisplayName() + ", hash=" + getHashValue() + ", constructType="
                + constructType + ", pagePath=" + pagePath + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here defines the parcel layout that KGMusicWrapper(Parcel) reads; each
        // boolean goes as one byte.
        dest.writeInt(constructType);
        dest.writeParcelable(kgmusic, flags);
        dest.writeParcelable(kgfile, flags);
        dest.writeString(pagePath);
        // Integer.MIN_VALUE stands for no user choice; getType() gives the value that the reader
        // maps back through intToAudioQuality.
        dest.writeInt(userSelQuality == null ? Integer.MIN_VALUE : userSelQuality.getType());
        dest.writeInt(isDownloadOrCache);
        dest.writeInt(curPosition);
        dest.writeByte((byte) (sharePlayOnce ? 1 : 0));
        dest.writeInt(playChareStatus);
        dest.writeByte((byte) (unauthorizedPlayback ? 1 : 0));
        dest.writeParcelable(freeListenInfo, flags);
        dest.writeByte((byte) (isListenPart ? 1 : 0));
        dest.writeInt(isDjSongTag);
        dest.writeInt(uniqueCode);
        dest.writeByte((byte) (needCheckQuality ? 1 : 0));
        dest.writeByte((byte) (isInsertPlay ? 1 : 0));
        dest.writeString(chuanId);
        dest.writeInt(albumSource);
        dest.writeInt(djSongType);
        dest.writeInt(abTestId);
        dest.writeInt(charge);
        dest.writeByte((byte) (isUserPlay ? 1 : 0));
        dest.writeInt(audioType);
        dest.writeString(couponID);
        dest.writeInt(audioQuality);
        dest.writeString(userSelHash);
        dest.writeInt(songType);
    }

    /**
     * Builds through the Parcel constructor, so the initiator is rebuilt from pagePath on the
     * receiving side.
     */
    public static final Creator<KGMusicWrapper> CREATOR = new Creator<KGMusicWrapper>() {
        @Override
        public KGMusicWrapper createFromParcel(Parcel in) {
            return new KGMusicWrapper(in);
        }

        @Override
        public KGMusicWrapper[] newArray(int size) {
            return new KGMusicWrapper[size];
        }
    };
}
