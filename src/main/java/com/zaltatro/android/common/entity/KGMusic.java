/*
 * Describes one song for the catalog, local library and play queue, and turns it into other forms:
 * a Parcel for crossing processes, a KGSong through KGSong.fromKGMusic, and a KGFile for one audio
 * quality through toKGFile, whose fileuserkey comes from makeFileKey. The Parcel constructor and
 * writeToParcel must move the same fields in the same order. The copy constructor and clone both
 * copy references, not nested objects. Several fields start at non-zero defaults, and the Parcel
 * constructor replaces those defaults with whatever values were written.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltatro.android.mymusic.personalfm.model.RecSongInfo;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.framework.musicfees.entity.MusicTransParamEnenty;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌曲的基本信息：曲库、本地库与播放队列共用。各种音质的 hash 与大小、付费、来源、歌单与统计字段。
 * Travels between the UI and the background process as a Parcelable;
 * musicTransParamEnenty and extraInfo stay on the side that set them.
 */
public class KGMusic implements Parcelable, INotObfuscateEntity, Cloneable {

    protected long sid;
    /**
     * Default label used when no source is given. The String constructor replaces it only with a
     * non-empty value, while setSource and the Parcel constructor store whatever they receive,
     * including null.
     */
    protected String source = "未知";
    protected String displayName;
    protected String fullName;
    protected String trackName;
    protected long trackID;
    protected String albumName;
    protected long albumID;
    protected String artistName;
    protected long artistID;
    protected String feeAlbumId;
    protected long mixId;
    protected long audioId;
    protected String genre;
    protected int genreId;
    protected long size;
    protected long m4aSize;
    /**
     * Standard-quality hash. It is also the base of every fileuserkey and musichash that toKGFile
     * builds, whichever quality is chosen.
     */
    protected String hashValue;
    protected int bitrate;
    protected long duration;
    /**
     * m4aHash and m4aSize are the values QUALITY_LOW picks in toKGFile.
     */
    protected String m4aHash;
    protected String m4aUrl;
    /**
     * hash320 and size320 are the values QUALITY_HIGHEST picks in toKGFile.
     */
    protected String hash320;
    protected long size320;
    /**
     * sqHash and sqSize are the values QUALITY_SUPER picks in toKGFile, with the extension flac.
     */
    protected String sqHash;
    protected long sqSize;
    protected String mvHashValue;
    protected int mvTracks;
    protected int mvType;
    protected long mvMatchTime;
    /**
     * Public and starts at -100 rather than 0. It is copied, parcelled and read back like the
     * other fields.
     */
    public int hashType = -100;
    /**
     * Starts as an empty string, not null.
     */
    protected String imgUrl = "";
    protected String sourceType;
    /**
     * Privilege value. getIfCanDownload compares it with 10, and toKGFile passes it on as the
     * file's privilege.
     */
    protected int charge;
    protected String behavior;
    /**
     * Starts as an empty string, not null, and is passed to KGFile as given.
     */
    protected String module = "";
    protected int songSource;
    protected String accompanimentHash;
    protected long accompanimentTime;
    protected int accompanimentId;
    protected int has_accompany;
    protected int originIsAccompany;
    protected int inList;
    protected long authorId;
    protected int specialId;
    protected String globalCollectionId;
    protected int rankId;
    /**
     * Starts at -1, not 0. It is parcelled and copied, but toKGFile does not pass it on.
     */
    protected long id = -1L;
    protected String curMark;
    protected String remark;
    protected String sourceHash;
    protected long fileId;
    protected String topic;
    protected int ugcReviewed;
    protected int qualityFeeSource;
    protected boolean isFromMyAsset;
    protected String songType;
    protected int failProcess;
    protected int payType;
    protected String musicFeeType;
    protected long updateFeeStatusTime;
    /**
     * maskOfForceDownload and oldCpy both start at -1 and reach the KGFile unchanged.
     */
    protected int maskOfForceDownload = -1;
    protected int oldCpy = -1;
    protected boolean isUserPlay;
    /**
     * Public like hashType, so it can be written without its setter.
     */
    public int musicLinkSource;
    /**
     * File extension for the standard quality. When it is null or empty, toKGFile writes mp3.
     */
    protected String extname;
    /**
     * The copy constructor and clone share this array rather than copying it; parcelling writes it
     * as a typed array.
     */
    protected SingerInfo[] singerInfos;
    protected int guessYouLikeMark;
    protected RecSongInfo recSongInfo;
    protected String guessYouLikeBiString;
    /**
     * A non-null value marks the song as a cloud song in getIsMusicCloud. isPlayMusicCloud is a
     * separate flag that this method does not read.
     */
    protected MusicCloudInfo musicCloudInfo;
    protected boolean isPlayMusicCloud;
    protected String mSpecialOrAlbumName;
    protected int audioType;
    /**
     * freeForAd and gif_id both start at -1 instead of 0.
     */
    protected int freeForAd = -1;
    protected int sort;
    protected int audioIndex;
    protected boolean isFileDownloaded;
    protected boolean isDownloaded;
    /**
     * Never written to a Parcel, so a rebuilt object holds null here. toKGFile hands this
     * reference on to the KGFile.
     */
    protected MusicTransParamEnenty musicTransParamEnenty;
    protected int gif_id = -1;
    protected int musicSource;
    protected String sk;
    protected String ztcmark;
    protected String musicLinkExtInfo;
    protected int playListSource;
    protected String extParams;
    protected String downloadCoupon;
    protected int cpyAttr0;
    protected int fileEncryptType;
    protected int djSongType;
    protected int abTestId;
    protected int flag;
    protected long albumMatchTime;
    protected String publishYear;
    protected long publishYearMatchTime;
    protected boolean userSetPublishYear;
    protected String language;
    protected long languageMatchTime;
    protected boolean userSetLanguage;
    protected int playListId;
    protected long playListCreateUserId;
    protected int playListCreateListId;
    protected int playListCloudListId;
    protected int playListType;
    protected String playListName;
    protected int musiclibId;
    protected String playListCreateUserName;
    protected long scid;
    protected int sourceMode;
    /**
     * Not parcelled, so it reads back as null. The copy constructor shares the same instance, so
     * clearing the tracker info through one copy clears it for the other.
     */
    protected ExtraInfo extraInfo;

    /**
     * Leaves every field at its declared default, so source is the default label and id is -1.
     */
    public KGMusic() {
    }

    public KGMusic(String source) {
        // TextUtils.isEmpty treats null and an empty string alike, so both keep the default label.
        if (!TextUtils.isEmpty(source)) {
            this.source = source;
        }
    }

    /**
     * Copies every field of other, sharing its arrays and objects.
     */
    protected KGMusic(KGMusic other) {
        // Every field is assigned here, including extraInfo and musicTransParamEnenty, which the
        // Parcel form drops. A field added to the class must also be added here, or copies will
        // hold only its default.
        this.sid = other.sid;
        this.source = other.source;
        this.displayName = other.displayName;
        this.fullName = other.fullName;
        this.trackName = other.trackName;
        this.trackID = other.trackID;
        this.albumName = other.albumName;
        this.albumID = other.albumID;
        this.artistName = other.artistName;
        this.artistID = other.artistID;
        this.feeAlbumId = other.feeAlbumId;
        this.mixId = other.mixId;
        this.audioId = other.audioId;
        this.genre = other.genre;
        this.genreId = other.genreId;
        this.size = other.size;
        this.m4aSize = other.m4aSize;
        this.hashValue = other.hashValue;
        this.bitrate = other.bitrate;
        this.duration = other.duration;
        this.m4aHash = other.m4aHash;
        this.m4aUrl = other.m4aUrl;
        this.hash320 = other.hash320;
        this.size320 = other.size320;
        this.sqHash = other.sqHash;
        this.sqSize = other.sqSize;
        this.mvHashValue = other.mvHashValue;
        this.mvTracks = other.mvTracks;
        this.mvType = other.mvType;
        this.mvMatchTime = other.mvMatchTime;
        this.hashType = other.hashType;
        this.imgUrl = other.imgUrl;
        this.sourceType = other.sourceType;
        this.charge = other.charge;
        this.behavior = other.behavior;
        this.module = other.module;
        this.songSource = other.songSource;
        this.accompanimentHash = other.accompanimentHash;
        this.accompanimentTime = other.accompanimentTime;
        this.accompanimentId = other.accompanimentId;
        this.has_accompany = other.has_accompany;
        this.originIsAccompany = other.originIsAccompany;
        this.inList = other.inList;
        this.authorId = other.authorId;
        this.specialId = other.specialId;
        this.globalCollectionId = other.globalCollectionId;
        this.rankId = other.rankId;
        this.id = other.id;
        this.curMark = other.curMark;
        this.remark = other.remark;
        this.sourceHash = other.sourceHash;
        this.fileId = other.fileId;
        this.topic = other.topic;
        this.ugcReviewed = other.ugcReviewed;
        this.qualityFeeSource = other.qualityFeeSource;
        this.isFromMyAsset = other.isFromMyAsset;
        this.songType = other.songType;
        this.failProcess = other.failProcess;
        this.payType = other.payType;
        this.musicFeeType = other.musicFeeType;
        this.updateFeeStatusTime = other.updateFeeStatusTime;
        this.maskOfForceDownload = other.maskOfForceDownload;
        this.oldCpy = other.oldCpy;
        this.isUserPlay = other.isUserPlay;
        this.musicLinkSource = other.musicLinkSource;
        this.extname = other.extname;
        // The array is shared, so changing an element through one copy shows in the other.
        this.singerInfos = other.singerInfos;
        this.guessYouLikeMark = other.guessYouLikeMark;
        this.recSongInfo = other.recSongInfo;
        this.guessYouLikeBiString = other.guessYouLikeBiString;
        this.musicCloudInfo = other.musicCloudInfo;
        this.isPlayMusicCloud = other.isPlayMusicCloud;
        this.mSpecialOrAlbumName = other.mSpecialOrAlbumName;
        this.audioType = other.audioType;
        this.freeForAd = other.freeForAd;
        this.sort = other.sort;
        this.audioIndex = other.audioIndex;
        this.isFileDownloaded = other.isFileDownloaded;
        this.isDownloaded = other.isDownloaded;
        this.musicTransParamEnenty = other.musicTransParamEnenty;
        this.gif_id = other.gif_id;
        this.musicSource = other.musicSource;
        this.sk = other.sk;
        this.ztcmark = other.ztcmark;
        this.musicLinkExtInfo = other.musicLinkExtInfo;
        this.playListSource = other.playListSource;
        this.extParams = other.extParams;
        this.downloadCoupon = other.downloadCoupon;
        this.cpyAttr0 = other.cpyAttr0;
        this.fileEncryptType = other.fileEncryptType;
        this.djSongType = other.djSongType;
        this.abTestId = other.abTestId;
        this.flag = other.flag;
        this.albumMatchTime = other.albumMatchTime;
        this.publishYear = other.publishYear;
        this.publishYearMatchTime = other.publishYearMatchTime;
        this.userSetPublishYear = other.userSetPublishYear;
        this.language = other.language;
        this.languageMatchTime = other.languageMatchTime;
        this.userSetLanguage = other.userSetLanguage;
        this.playListId = other.playListId;
        this.playListCreateUserId = other.playListCreateUserId;
        this.playListCreateListId = other.playListCreateListId;
        this.playListCloudListId = other.playListCloudListId;
        this.playListType = other.playListType;
        this.playListName = other.playListName;
        this.musiclibId = other.musiclibId;
        this.playListCreateUserName = other.playListCreateUserName;
        this.scid = other.scid;
        this.sourceMode = other.sourceMode;
        // The ExtraInfo instance is shared, so calling setTrackerInfoNull on either object's
        // extraInfo clears it for both.
        this.extraInfo = other.extraInfo;
    }

    protected KGMusic(Parcel in) {
        // Reads must mirror writeToParcel exactly: same order and same width (long, int, string,
        // or one byte per boolean). A field added, removed or reordered on one side shifts every
        // later read.
        this.sid = in.readLong();
        // readString returns exactly what was written, so a null source stays null and the default
        // label is not restored.
        this.source = in.readString();
        this.displayName = in.readString();
        this.fullName = in.readString();
        this.trackName = in.readString();
        this.trackID = in.readLong();
        this.albumName = in.readString();
        this.albumID = in.readLong();
        this.artistName = in.readString();
        this.artistID = in.readLong();
        this.feeAlbumId = in.readString();
        this.mixId = in.readLong();
        this.audioId = in.readLong();
        this.genre = in.readString();
        this.genreId = in.readInt();
        this.size = in.readLong();
        this.m4aSize = in.readLong();
        this.hashValue = in.readString();
        this.bitrate = in.readInt();
        this.duration = in.readLong();
        this.m4aHash = in.readString();
        this.m4aUrl = in.readString();
        this.hash320 = in.readString();
        this.size320 = in.readLong();
        this.sqHash = in.readString();
        this.sqSize = in.readLong();
        this.mvHashValue = in.readString();
        this.mvTracks = in.readInt();
        this.mvType = in.readInt();
        this.mvMatchTime = in.readLong();
        this.hashType = in.readInt();
        this.imgUrl = in.readString();
        this.sourceType = in.readString();
        this.charge = in.readInt();
        this.behavior = in.readString();
        this.module = in.readString();
        this.songSource = in.readInt();
        this.accompanimentHash = in.readString();
        this.accompanimentTime = in.readLong();
        this.accompanimentId = in.readInt();
        this.has_accompany = in.readInt();
        this.originIsAccompany = in.readInt();
        this.inList = in.readInt();
        this.authorId = in.readLong();
        this.specialId = in.readInt();
        this.globalCollectionId = in.readString();
        this.rankId = in.readInt();
        this.id = in.readLong();
        this.curMark = in.readString();
        this.remark = in.readString();
        this.sourceHash = in.readString();
        this.fileId = in.readLong();
        this.topic = in.readString();
        this.ugcReviewed = in.readInt();
        this.qualityFeeSource = in.readInt();
        // Booleans travel as one byte, 1 for true and 0 for false. Any nonzero byte reads as true.
        this.isFromMyAsset = in.readByte() != 0;
        this.songType = in.readString();
        this.failProcess = in.readInt();
        this.payType = in.readInt();
        this.musicFeeType = in.readString();
        this.updateFeeStatusTime = in.readLong();
        this.maskOfForceDownload = in.readInt();
        this.oldCpy = in.readInt();
        this.isUserPlay = in.readByte() != 0;
        this.musicLinkSource = in.readInt();
        this.extname = in.readString();
        // Uses SingerInfo.CREATOR to rebuild the array that writeTypedArray wrote; a null array
        // comes back as null.
        this.singerInfos = in.createTypedArray(SingerInfo.CREATOR);
        this.guessYouLikeMark = in.readInt();
        // The concrete type's class loader is passed so the nested Parcelable class can be found
        // when the Parcel is read in another process.
        this.recSongInfo = in.readParcelable(RecSongInfo.class.getClassLoader());
        this.guessYouLikeBiString = in.readString();
        this.musicCloudInfo = in.readParcelable(MusicCloudInfo.class.getClassLoader());
        this.isPlayMusicCloud = in.readByte() != 0;
        this.mSpecialOrAlbumName = in.readString();
        this.audioType = in.readInt();
        this.freeForAd = in.readInt();
        this.sort = in.readInt();
        this.audioIndex = in.readInt();
        this.isFileDownloaded = in.readByte() != 0;
        this.isDownloaded = in.readByte() != 0;
        // The writer skips musicTransParamEnenty between isDownloaded and gif_id, so gif_id is the
        // next value read here.
        this.gif_id = in.readInt();
        this.musicSource = in.readInt();
        this.sk = in.readString();
        this.ztcmark = in.readString();
        this.musicLinkExtInfo = in.readString();
        this.playListSource = in.readInt();
        this.extParams = in.readString();
        this.downloadCoupon = in.readString();
        this.cpyAttr0 = in.readInt();
        this.fileEncryptType = in.readInt();
        this.djSongType = in.readInt();
        this.abTestId = in.readInt();
        this.flag = in.readInt();
        this.albumMatchTime = in.readLong();
        this.publishYear = in.readString();
        this.publishYearMatchTime = in.readLong();
        this.userSetPublishYear = in.readByte() != 0;
        this.language = in.readString();
        this.languageMatchTime = in.readLong();
        this.userSetLanguage = in.readByte() != 0;
        this.playListId = in.readInt();
        this.playListCreateUserId = in.readLong();
        this.playListCreateListId = in.readInt();
        this.playListCloudListId = in.readInt();
        this.playListType = in.readInt();
        this.playListName = in.readString();
        this.musiclibId = in.readInt();
        this.playListCreateUserName = in.readString();
        this.scid = in.readLong();
        // extraInfo and musicTransParamEnenty are never read, so they keep their null defaults in
        // the rebuilt object.
        this.sourceMode = in.readInt();
    }

    /**
     * 名称：DJ 歌曲类型（DJSongType）的统计名称。
     */
    public static String getSongTypeName(int djSongType) {
        // Switches on the argument, not on this song's djSongType field. MIX and UGC get their own
        // names; NORMAL and any other value, for example -1, fall to the default single-song name.
        switch (djSongType) {
            case DJSongType.MIX:
                return "串烧";
            case DJSongType.UGC:
                return "音频碎片";
            case DJSongType.NORMAL:
            default:
                return "单曲";
        }
    }

    /**
     * 是否带有标准音质以外的 hash（320 或无损）。
     */
    public boolean hasOrtherQuelityHash() {
        // Only the 320 and lossless hashes count, so an m4a hash alone returns false. Empty
        // strings count as missing.
        return !TextUtils.isEmpty(hash320) || !TextUtils.isEmpty(sqHash);
    }

    /**
     * 按服务端返回的权限值设置标准音质的付费状态。
     */
    public void applyStanderMusicCharge(int privilege) {
        // Writes the same field as setCharge, so getIfCanDownload and the privilege in toKGFile
        // reflect the new value at once.
        this.charge = privilege;
    }

    public boolean getIsMusicCloud() {
        // Decided by musicCloudInfo alone; isPlayMusicCloud has no effect here.
        return musicCloudInfo != null;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void applyExtraInfo(ExtraInfo extraInfo) {
        // The instance is stored, not copied. Later changes to it, such as setTrackerInfoNull,
        // show through getExtraInfo and in the next toKGFile.
        this.extraInfo = extraInfo;
    }

    public KGSong buildKgSong() {
        // Builds a new KGSong on each call; which fields it takes is decided by
        // KGSong.fromKGMusic.
        return KGSong.fromKGMusic(this);
    }

    /** 2: only members may download it (privilege 10 held in charge); 1: anyone may. */
    public int getIfCanDownload() {
        // Example: a charge of 10 returns 2, and a charge of 0 or 8 returns 1.
        return charge == 10 ? 2 : 1;
    }

    public static List<KGSong> toKgSongArray(List<KGMusic> musics) {
        // A null list gives an empty list rather than null. Order is kept with one KGSong per
        // element, and null elements are not skipped.
        List<KGSong> songs = new ArrayList<>();
        if (musics != null) {
            for (KGMusic music : musics) {
                songs.add(music.buildKgSong());
            }
        }
        return songs;
    }

    /**
     * 按音质取文件信息：该音质的 hash 与大小；没有该音质的 hash 时用标准音质。fileuserkey 为
     * "hash_音质"，文件管理按它找到已下载或缓存的文件。
     */
    public KGFile toKGFile(AudioQuality quality) {
        // Starts from the standard values: hashValue, size, extname (mp3 when empty) and bitrate.
        // The switch below may replace them.
        AudioQuality q = quality == null ? AudioQuality.QUALITY_STANDARD : quality;
        String hash = hashValue;
        long fileSize = size;
        String ext = TextUtils.isEmpty(extname) ? "mp3" : extname;
        int rate = bitrate;
        // Each non-standard quality takes its own hash, size, extension and bitrate only when its
        // hash is non-empty; otherwise q falls back to standard and the standard values stay.
        // Example: QUALITY_HIGHEST with hash320 H and size320 9000000 gives filehash H, size
        // 9000000, mp3 and 320. With an empty hash320 it gives hashValue, size, extname or mp3,
        // bitrate, and the standard quality type.
        switch (q) {
            case QUALITY_SUPER:
                if (!TextUtils.isEmpty(sqHash)) {
                    hash = sqHash;
                    fileSize = sqSize;
                    ext = "flac";
                    // Lossless always gets bitrate 0, whatever bitrate the song stores.
                    rate = 0;
                    break;
                }
                q = AudioQuality.QUALITY_STANDARD;
                break;
            case QUALITY_HIGHEST:
                if (!TextUtils.isEmpty(hash320)) {
                    hash = hash320;
                    fileSize = size320;
                    ext = "mp3";
                    rate = 320;
                    break;
                }
                q = AudioQuality.QUALITY_STANDARD;
                break;
            case QUALITY_LOW:
                if (!TextUtils.isEmpty(m4aHash)) {
                    hash = m4aHash;
                    fileSize = m4aSize;
                    ext = "m4a";
                    // Low quality fixes the bitrate at 32, whatever bitrate the song stores.
                    rate = 32;
                    break;
                }
                q = AudioQuality.QUALITY_STANDARD;
                break;
            // Standard and every other quality value end as standard. The quality type and the key
            // therefore always name the quality whose values were actually used.
            default:
                q = AudioQuality.QUALITY_STANDARD;
                break;
        }
        KGFile file = new KGFile();
        file.setFilehash(hash);
        // musichash stays the standard hash even when filehash is a 320, lossless or m4a hash.
        file.setMusichash(hashValue);
        // The key uses the quality after fallback. For example, QUALITY_SUPER with no sqHash files
        // under the same key as a standard request.
        file.setFileuserkey(makeFileKey(hashValue, q, mixId));
        file.setFilesize(fileSize);
        file.setQualitytype(q.getType());
        file.setExtname(ext);
        file.setBitrate(rate);
        file.setDuration(duration);
        // The music name is displayName, or trackName when displayName is empty.
        file.setMusicname(getFileName());
        file.setTrackName(trackName);
        file.setSinger(artistName);
        file.setAlbumname(albumName);
        // The album id is written as decimal text, so an unset album id becomes "0".
        file.setAlbumID(String.valueOf(albumID));
        file.setMixId(mixId);
        file.setAudioId(audioId);
        file.setSource(source);
        file.setSourceType(sourceType);
        file.setSourceHash(sourceHash);
        file.setSongSource(songSource);
        file.setModule(module);
        file.setBehavior(behavior);
        file.setPrivilege(charge);
        file.setFailProcess(failProcess);
        file.setPayType(payType);
        file.setMusicFeeType(musicFeeType);
        file.setUpdateFeeStatusTime(updateFeeStatusTime);
        file.setOldCpy(oldCpy);
        file.setMaskOfForceDownload(maskOfForceDownload);
        file.setMusicLinkSource(musicLinkSource);
        file.setMusicLinkExtInfo(musicLinkExtInfo);
        file.setGuessYouLikeMark(guessYouLikeMark);
        file.setGuessYouLikeBiString(guessYouLikeBiString);
        file.setAudioType(audioType);
        file.setFreeForAd(freeForAd);
        file.setSort(sort);
        file.setZtcmark(ztcmark);
        file.setFileEncryptType(fileEncryptType);
        file.setDownloadCoupon(downloadCoupon);
        file.setSk(sk);
        file.setAbTestId(abTestId);
        file.setMusicTransParamEnenty(musicTransParamEnenty);
        // Tracker info is copied only when extraInfo exists. The KGFile keeps this TrackerInfo
        // reference even if setTrackerInfoNull later clears the ExtraInfo field.
        if (extraInfo != null) {
            file.setTrackerInfo(extraInfo.trackerInfo);
        }
        return file;
    }

    /**
     * 文件管理里一首歌某一音质的文件的键：歌曲 hash（小写）、音质，有 mixId 时再加 mixId。
     */
    public static String makeFileKey(String hashValue, AudioQuality quality, long mixId) {
        StringBuilder key = new StringBuilder();
        // A null hash gives an empty prefix, so the key starts with an underscore. Lowercasing
        // makes AB12 and ab12 map to the same file.
        key.append(hashValue == null ? "" : hashValue.toLowerCase());
        // A null quality uses QUALITY_NONE's type.
        key.append('_').append(quality == null ? AudioQuality.QUALITY_NONE.getType() : quality.getType());
        // A zero or negative mixId adds nothing. Hash AB12, standard quality and mixId 0 give
        // ab12_ followed by the standard type; mixId 77 appends _77 to that.
        if (mixId > 0) {
            key.append('_').append(mixId);
        }
        return key.toString();
    }

    /**
     * 试听（边听边存）文件的键：只由文件 hash 决定。
     */
    public static String makeListenFileKey(String fileHash) {
        // Unlike makeFileKey, there is no quality or mixId part, and a null hash gives just
        // listen_.
        return "listen_" + (fileHash == null ? "" : fileHash.toLowerCase());
    }

    public String getFileName() {
        // A null or empty displayName falls back to trackName, which may itself be null.
        return TextUtils.isEmpty(displayName) ? trackName : displayName;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public String getSource() {
        return source;
    }

    /**
     * Stores the value as given, without the constructor's empty check, so null or an empty string
     * replaces the default label.
     */
    public void setSource(String source) {
        this.source = source;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Changes what getFileName returns, and so the music name in every later KGFile.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getTrackName() {
        return trackName;
    }

    /**
     * Used as the file name only when displayName is empty.
     */
    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public long getTrackID() {
        return trackID;
    }

    public void setTrackID(long trackID) {
        this.trackID = trackID;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public long getAlbumID() {
        return albumID;
    }

    public void setAlbumID(long albumID) {
        this.albumID = albumID;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public long getArtistID() {
        return artistID;
    }

    public void setArtistID(long artistID) {
        this.artistID = artistID;
    }

    public String getFeeAlbumId() {
        return feeAlbumId;
    }

    public void setFeeAlbumId(String feeAlbumId) {
        this.feeAlbumId = feeAlbumId;
    }

    public long getMixId() {
        return mixId;
    }

    /**
     * A positive value adds a suffix to the fileuserkey that toKGFile builds.
     */
    public void setMixId(long mixId) {
        this.mixId = mixId;
    }

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public int getGenreId() {
        return genreId;
    }

    public void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getM4aSize() {
        return m4aSize;
    }

    public void setM4aSize(long m4aSize) {
        this.m4aSize = m4aSize;
    }

    public String getHashValue() {
        return hashValue;
    }

    /**
     * Changes the musichash and the fileuserkey that toKGFile builds, for every quality.
     */
    public void setHashValue(String hashValue) {
        this.hashValue = hashValue;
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

    public String getM4aHash() {
        return m4aHash;
    }

    /**
     * An empty value makes QUALITY_LOW fall back to standard in toKGFile.
     */
    public void setM4aHash(String m4aHash) {
        this.m4aHash = m4aHash;
    }

    public String getM4aUrl() {
        return m4aUrl;
    }

    public void setM4aUrl(String m4aUrl) {
        this.m4aUrl = m4aUrl;
    }

    public String getHash320() {
        return hash320;
    }

    /**
     * A non-empty value makes hasOrtherQuelityHash true and lets QUALITY_HIGHEST use it.
     */
    public void setHash320(String hash320) {
        this.hash320 = hash320;
    }

    public long getSize320() {
        return size320;
    }

    public void setSize320(long size320) {
        this.size320 = size320;
    }

    public String getSqHash() {
        return sqHash;
    }

    /**
     * A non-empty value makes hasOrtherQuelityHash true and lets QUALITY_SUPER pick the lossless
     * file.
     */
    public void setSqHash(String sqHash) {
        this.sqHash = sqHash;
    }

    public long getSqSize() {
        return sqSize;
    }

    public void setSqSize(long sqSize) {
        this.sqSize = sqSize;
    }

    public String getMvHashValue() {
        return mvHashValue;
    }

    public void setMvHashValue(String mvHashValue) {
        this.mvHashValue = mvHashValue;
    }

    public int getMvTracks() {
        return mvTracks;
    }

    public void setMvTracks(int mvTracks) {
        this.mvTracks = mvTracks;
    }

    public int getMvType() {
        return mvType;
    }

    public void setMvType(int mvType) {
        this.mvType = mvType;
    }

    public long getMvMatchTime() {
        return mvMatchTime;
    }

    public void setMvMatchTime(long mvMatchTime) {
        this.mvMatchTime = mvMatchTime;
    }

    public int getHashType() {
        return hashType;
    }

    /**
     * The field is public, so it can also be written directly, bypassing this setter.
     */
    public void setHashType(int hashType) {
        this.hashType = hashType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public int getCharge() {
        return charge;
    }

    /**
     * Same effect as applyStanderMusicCharge.
     */
    public void setCharge(int charge) {
        this.charge = charge;
    }

    public String getBehavior() {
        return behavior;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public int getSongSource() {
        return songSource;
    }

    public void setSongSource(int songSource) {
        this.songSource = songSource;
    }

    public String getAccompanimentHash() {
        return accompanimentHash;
    }

    public void setAccompanimentHash(String accompanimentHash) {
        this.accompanimentHash = accompanimentHash;
    }

    public long getAccompanimentTime() {
        return accompanimentTime;
    }

    public void setAccompanimentTime(long accompanimentTime) {
        this.accompanimentTime = accompanimentTime;
    }

    public int getAccompanimentId() {
        return accompanimentId;
    }

    public void setAccompanimentId(int accompanimentId) {
        this.accompanimentId = accompanimentId;
    }

    public int getHas_accompany() {
        return has_accompany;
    }

    public void setHas_accompany(int has_accompany) {
        this.has_accompany = has_accompany;
    }

    public int getOriginIsAccompany() {
        return originIsAccompany;
    }

    public void setOriginIsAccompany(int originIsAccompany) {
        this.originIsAccompany = originIsAccompany;
    }

    public int getInList() {
        return inList;
    }

    public void setInList(int inList) {
        this.inList = inList;
    }

    public long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public int getSpecialId() {
        return specialId;
    }

    public void setSpecialId(int specialId) {
        this.specialId = specialId;
    }

    public String getGlobalCollectionId() {
        return globalCollectionId;
    }

    public void setGlobalCollectionId(String globalCollectionId) {
        this.globalCollectionId = globalCollectionId;
    }

    public int getRankId() {
        return rankId;
    }

    public void setRankId(int rankId) {
        this.rankId = rankId;
    }

    public long getId() {
        return id;
    }

    /**
     * The value stays -1 until this is called.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getCurMark() {
        return curMark;
    }

    public void setCurMark(String curMark) {
        this.curMark = curMark;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSourceHash() {
        return sourceHash;
    }

    public void setSourceHash(String sourceHash) {
        this.sourceHash = sourceHash;
    }

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getUgcReviewed() {
        return ugcReviewed;
    }

    public void setUgcReviewed(int ugcReviewed) {
        this.ugcReviewed = ugcReviewed;
    }

    public int getQualityFeeSource() {
        return qualityFeeSource;
    }

    public void setQualityFeeSource(int qualityFeeSource) {
        this.qualityFeeSource = qualityFeeSource;
    }

    public boolean isFromMyAsset() {
        return isFromMyAsset;
    }

    /**
     * The setter name drops the is prefix of the field. setUserPlay, setPlayMusicCloud,
     * setFileDownloaded and setDownloaded follow the same pattern.
     */
    public void setFromMyAsset(boolean isFromMyAsset) {
        this.isFromMyAsset = isFromMyAsset;
    }

    public String getSongType() {
        return songType;
    }

    public void setSongType(String songType) {
        this.songType = songType;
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

    public int getMaskOfForceDownload() {
        return maskOfForceDownload;
    }

    public void setMaskOfForceDownload(int maskOfForceDownload) {
        this.maskOfForceDownload = maskOfForceDownload;
    }

    public int getOldCpy() {
        return oldCpy;
    }

    public void setOldCpy(int oldCpy) {
        this.oldCpy = oldCpy;
    }

    public boolean isUserPlay() {
        return isUserPlay;
    }

    public void setUserPlay(boolean isUserPlay) {
        this.isUserPlay = isUserPlay;
    }

    public String getExtname() {
        return extname;
    }

    /**
     * A null or empty value makes toKGFile write mp3 for the standard quality.
     */
    public void setExtname(String extname) {
        this.extname = extname;
    }

    public SingerInfo[] getSingerInfos() {
        return singerInfos;
    }

    /**
     * The array reference is kept, so later changes the caller makes to it show here.
     */
    public void setSingerInfos(SingerInfo[] singerInfos) {
        this.singerInfos = singerInfos;
    }

    public int getGuessYouLikeMark() {
        return guessYouLikeMark;
    }

    public void setGuessYouLikeMark(int guessYouLikeMark) {
        this.guessYouLikeMark = guessYouLikeMark;
    }

    public RecSongInfo getRecSongInfo() {
        return recSongInfo;
    }

    public void setRecSongInfo(RecSongInfo recSongInfo) {
        this.recSongInfo = recSongInfo;
    }

    public String getGuessYouLikeBiString() {
        return guessYouLikeBiString;
    }

    public void setGuessYouLikeBiString(String guessYouLikeBiString) {
        this.guessYouLikeBiString = guessYouLikeBiString;
    }

    public MusicCloudInfo getMusicCloudInfo() {
        return musicCloudInfo;
    }

    /**
     * Setting null makes getIsMusicCloud return false.
     */
    public void setMusicCloudInfo(MusicCloudInfo musicCloudInfo) {
        this.musicCloudInfo = musicCloudInfo;
    }

    public boolean isPlayMusicCloud() {
        return isPlayMusicCloud;
    }

    public void setPlayMusicCloud(boolean isPlayMusicCloud) {
        this.isPlayMusicCloud = isPlayMusicCloud;
    }

    public String getmSpecialOrAlbumName() {
        return mSpecialOrAlbumName;
    }

    public void setmSpecialOrAlbumName(String mSpecialOrAlbumName) {
        this.mSpecialOrAlbumName = mSpecialOrAlbumName;
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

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

    public int getAudioIndex() {
        return audioIndex;
    }

    public void setAudioIndex(int audioIndex) {
        this.audioIndex = audioIndex;
    }

    public boolean isFileDownloaded() {
        return isFileDownloaded;
    }

    public void setFileDownloaded(boolean isFileDownloaded) {
        this.isFileDownloaded = isFileDownloaded;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public MusicTransParamEnenty getMusicTransParamEnenty() {
        return musicTransParamEnenty;
    }

    /**
     * The value lives only in this process, since it is not parcelled; toKGFile passes it to the
     * KGFile.
     */
    public void setMusicTransParamEnenty(MusicTransParamEnenty musicTransParamEnenty) {
        this.musicTransParamEnenty = musicTransParamEnenty;
    }

    public int getGif_id() {
        return gif_id;
    }

    public void setGif_id(int gif_id) {
        this.gif_id = gif_id;
    }

    public int getMusicSource() {
        return musicSource;
    }

    public void setMusicSource(int musicSource) {
        this.musicSource = musicSource;
    }

    public String getSk() {
        return sk;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public String getZtcmark() {
        return ztcmark;
    }

    public void setZtcmark(String ztcmark) {
        this.ztcmark = ztcmark;
    }

    public String getMusicLinkExtInfo() {
        return musicLinkExtInfo;
    }

    public void setMusicLinkExtInfo(String musicLinkExtInfo) {
        this.musicLinkExtInfo = musicLinkExtInfo;
    }

    public int getPlayListSource() {
        return playListSource;
    }

    public void setPlayListSource(int playListSource) {
        this.playListSource = playListSource;
    }

    public String getExtParams() {
        return extParams;
    }

    public void setExtParams(String extParams) {
        this.extParams = extParams;
    }

    public String getDownloadCoupon() {
        return downloadCoupon;
    }

    public void setDownloadCoupon(String downloadCoupon) {
        this.downloadCoupon = downloadCoupon;
    }

    public int getCpyAttr0() {
        return cpyAttr0;
    }

    public void setCpyAttr0(int cpyAttr0) {
        this.cpyAttr0 = cpyAttr0;
    }

    public int getFileEncryptType() {
        return fileEncryptType;
    }

    public void setFileEncryptType(int fileEncryptType) {
        this.fileEncryptType = fileEncryptType;
    }

    public int getDjSongType() {
        return djSongType;
    }

    /**
     * getSongTypeName does not read this field; the value has to be passed to it.
     */
    public void setDjSongType(int djSongType) {
        this.djSongType = djSongType;
    }

    public int getAbTestId() {
        return abTestId;
    }

    public void setAbTestId(int abTestId) {
        this.abTestId = abTestId;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public long getAlbumMatchTime() {
        return albumMatchTime;
    }

    public void setAlbumMatchTime(long albumMatchTime) {
        this.albumMatchTime = albumMatchTime;
    }

    public String getPublishYear() {
        return publishYear;
    }

    public void setPublishYear(String publishYear) {
        this.publishYear = publishYear;
    }

    public long getPublishYearMatchTime() {
        return publishYearMatchTime;
    }

    public void setPublishYearMatchTime(long publishYearMatchTime) {
        this.publishYearMatchTime = publishYearMatchTime;
    }

    public boolean isUserSetPublishYear() {
        return userSetPublishYear;
    }

    public void setUserSetPublishYear(boolean userSetPublishYear) {
        this.userSetPublishYear = userSetPublishYear;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public long getLanguageMatchTime() {
        return languageMatchTime;
    }

    public void setLanguageMatchTime(long languageMatchTime) {
        this.languageMatchTime = languageMatchTime;
    }

    public boolean isUserSetLanguage() {
        return userSetLanguage;
    }

    public void setUserSetLanguage(boolean userSetLanguage) {
        this.userSetLanguage = userSetLanguage;
    }

    public int getPlayListId() {
        return playListId;
    }

    public void setPlayListId(int playListId) {
        this.playListId = playListId;
    }

    public long getPlayListCreateUserId() {
        return playListCreateUserId;
    }

    public void setPlayListCreateUserId(long playListCreateUserId) {
        this.playListCreateUserId = playListCreateUserId;
    }

    public int getPlayListCreateListId() {
        return playListCreateListId;
    }

    public void setPlayListCreateListId(int playListCreateListId) {
        this.playListCreateListId = playListCreateListId;
    }

    public int getPlayListCloudListId() {
        return playListCloudListId;
    }

    public void setPlayListCloudListId(int playListCloudListId) {
        this.playListCloudListId = playListCloudListId;
    }

    public int getPlayListType() {
        return playListType;
    }

    public void setPlayListType(int playListType) {
        this.playListType = playListType;
    }

    public String getPlayListName() {
        return playListName;
    }

    public void setPlayListName(String playListName) {
        this.playListName = playListName;
    }

    public int getMusiclibId() {
        return musiclibId;
    }

    public void setMusiclibId(int musiclibId) {
        this.musiclibId = musiclibId;
    }

    public String getPlayListCreateUserName() {
        return playListCreateUserName;
    }

    public void setPlayListCreateUserName(String playListCreateUserName) {
        this.playListCreateUserName = playListCreateUserName;
    }

    public long getScid() {
        return scid;
    }

    public void setScid(long scid) {
        this.scid = scid;
    }

    public int getSourceMode() {
        return sourceMode;
    }

    public void setSourceMode(int sourceMode) {
        this.sourceMode = sourceMode;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow field copy, so, as with the copy constructor, arrays and
        // nested objects (extraInfo included) are shared. Because the class is Cloneable, the
        // declared exception is not thrown.
        return super.clone();
    }

    @Override
    public String toString() {
        // Only five identifying fields are printed.
        return "KGMusic{sid=" + sid + ", displayName=" + displayName + ", hashValue=" + hashValue
                + ", mixId=" + mixId + ", source=" + source + "}";
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the format that KGMusic(Parcel) reads back, so both must change
        // together.
        dest.writeLong(sid);
        dest.writeString(source);
        dest.writeString(displayName);
        dest.writeString(fullName);
        dest.writeString(trackName);
        dest.writeLong(trackID);
        dest.writeString(albumName);
        dest.writeLong(albumID);
        dest.writeString(artistName);
        dest.writeLong(artistID);
        dest.writeString(feeAlbumId);
        dest.writeLong(mixId);
        dest.writeLong(audioId);
        dest.writeString(genre);
        dest.writeInt(genreId);
        dest.writeLong(size);
        dest.writeLong(m4aSize);
        dest.writeString(hashValue);
        dest.writeInt(bitrate);
        dest.writeLong(duration);
        dest.writeString(m4aHash);
        dest.writeString(m4aUrl);
        dest.writeString(hash320);
        dest.writeLong(size320);
        dest.writeString(sqHash);
        dest.writeLong(sqSize);
        dest.writeString(mvHashValue);
        dest.writeInt(mvTracks);
        dest.writeInt(mvType);
        dest.writeLong(mvMatchTime);
        dest.writeInt(hashType);
        dest.writeString(imgUrl);
        dest.writeString(sourceType);
        dest.writeInt(charge);
        dest.writeString(behavior);
        dest.writeString(module);
        dest.writeInt(songSource);
        dest.writeString(accompanimentHash);
        dest.writeLong(accompanimentTime);
        dest.writeInt(accompanimentId);
        dest.writeInt(has_accompany);
        dest.writeInt(originIsAccompany);
        dest.writeInt(inList);
        dest.writeLong(authorId);
        dest.writeInt(specialId);
        dest.writeString(globalCollectionId);
        dest.writeInt(rankId);
        dest.writeLong(id);
        dest.writeString(curMark);
        dest.writeString(remark);
        dest.writeString(sourceHash);
        dest.writeLong(fileId);
        dest.writeString(topic);
        dest.writeInt(ugcReviewed);
        dest.writeInt(qualityFeeSource);
        dest.writeByte((byte) (isFromMyAsset ? 1 : 0));
        dest.writeString(songType);
        dest.writeInt(failProcess);
        dest.writeInt(payType);
        dest.writeString(musicFeeType);
        dest.writeLong(updateFeeStatusTime);
        dest.writeInt(maskOfForceDownload);
        dest.writeInt(oldCpy);
        dest.writeByte((byte) (isUserPlay ? 1 : 0));
        dest.writeInt(musicLinkSource);
        dest.writeString(extname);
        // A null array is written so that createTypedArray reads it back as null.
        dest.writeTypedArray(singerInfos, flags);
        dest.writeInt(guessYouLikeMark);
        // writeParcelable writes the class name before the contents, and null reads back as null
        // through readParcelable.
        dest.writeParcelable(recSongInfo, flags);
        dest.writeString(guessYouLikeBiString);
        dest.writeParcelable(musicCloudInfo, flags);
        dest.writeByte((byte) (isPlayMusicCloud ? 1 : 0));
        dest.writeString(mSpecialOrAlbumName);
        dest.writeInt(audioType);
        dest.writeInt(freeForAd);
        dest.writeInt(sort);
        dest.writeInt(audioIndex);
        dest.writeByte((byte) (isFileDownloaded ? 1 : 0));
        dest.writeByte((byte) (isDownloaded ? 1 : 0));
        // musicTransParamEnenty is skipped just before this value.
        dest.writeInt(gif_id);
        dest.writeInt(musicSource);
        dest.writeString(sk);
        dest.writeString(ztcmark);
        dest.writeString(musicLinkExtInfo);
        dest.writeInt(playListSource);
        dest.writeString(extParams);
        dest.writeString(downloadCoupon);
        dest.writeInt(cpyAttr0);
        dest.writeInt(fileEncryptType);
        dest.writeInt(djSongType);
        dest.writeInt(abTestId);
        dest.writeInt(flag);
        dest.writeLong(albumMatchTime);
        dest.writeString(publishYear);
        dest.writeLong(publishYearMatchTime);
        dest.writeByte((byte) (userSetPublishYear ? 1 : 0));
        dest.writeString(language);
        dest.writeLong(languageMatchTime);
        dest.writeByte((byte) (userSetLanguage ? 1 : 0));
        dest.writeInt(playListId);
        dest.writeLong(playListCreateUserId);
        dest.writeInt(playListCreateListId);
        dest.writeInt(playListCloudListId);
        dest.writeInt(playListType);
        dest.writeString(playListName);
        dest.writeInt(musiclibId);
        dest.writeString(playListCreateUserName);
        dest.writeLong(scid);
        // Last value written; extraInfo is never written.
        dest.writeInt(sourceMode);
    }

    /**
     * createFromParcel always builds a plain KGMusic, so a subclass instance read through this
     * creator comes back as KGMusic.
     */
    public static final Creator<KGMusic> CREATOR = new Creator<KGMusic>() {
        @Override
        public KGMusic createFromParcel(Parcel in) {
            return new KGMusic(in);
        }

        @Override
        public KGMusic[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the Parcel reader then fills.
            return new KGMusic[size];
        }
    };
}
