/*
 * Holds one song's metadata, per-quality hashes and sizes, fee and charge data, and list or
 * playback state as public mutable fields, most reached through a plain getter and setter. Several
 * getters fill a missing value from another field and write it back (artist from displayName,
 * source, sourceType, pinyin and digit names, hash type), so the order of calls changes stored
 * state. The song converts to and from a JSONObject, an Android Parcel and the deprecated KGMusic,
 * and each write half must use the same keys or the same order as its read half. Equality rests on
 * mixId, then hash, extension and display name, then id. The quality helpers pick the best hash
 * the song carries.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltatro.android.mymusic.personalfm.model.RecSongInfo;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.event.IKGSong;
import com.zaltatro.framework.musicfees.entity.MusicTransParamEnenty;

import app.util.SystemUtils;
import app.download.quality.ExtraSongParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 歌曲类型
 */
public class KGSong implements IKGSong, Parcelable, Serializable, Cloneable,
        ExtraSongParser.SongProvider {
    /**
     * Java serialization only reads back an instance whose stored version id equals this one, so
     * changing it makes previously serialized songs unreadable.
     */
    public static final long serialVersionUID = 8980742016883971118L;
    public static final int MARK_FROM_SEARCH = 257;

    /**
     * commentCount starts at this value, which keeps "count not loaded yet" apart from a real
     * count of zero.
     */
    public static final int COMMENT_COUNT_UNSET = -1;
    public static final int SHORT_VIDEO_COUNT_UNSET = -1;

    /**
     * Codes meant for songSource. Within this class songSource is only copied through JSON, the
     * parcel and KGMusic conversion, and no branch here reads these values.
     */
    public static final int SONG_SOURCE_ALBUM = 1;//专辑
    public static final int SONG_SOURCE_IDENTIFY = 3;// 听歌识曲
    public static final int SONG_SOURCE_HISTORY = 4; // 历史记录
    public static final int SONG_SOURCE_LOACAL = 6; // 本地
    public static final int SONG_RUNNING_RADIO = 7;// 跑步电台
    public static final int SONG_SOURCE_PRIRIBEX = 8;
    public static final int SONG_SOURCE_UGC_LOCAL = 9; //本地UGC
    public static final int SONG_SOURCE_UGC_NET = 10; //网络UGC
    public static final int SONG_SOURCE_UGC_REALL_UPLOAD_FILE = 11;
    public static final int SONG_SOURCE_CHAT_SHARE = 12;
    public static final int SONG_SOURCE_MSG_PUSH = 13;
    public static final int SONG_SOURCE_LOCAL_ENCRYPT_SINGLE_SONG = 14;//本地加密单曲
    public static final int SONG_SOURCE_DOWNLOAD_ENCRYPT_SINGLE_SONG = 15;//下载加密单曲
    public static final int SONG_SOURCE_H5 = 16;
    public static final int SONG_SOURCE_MSG_REVENUE = 17;
    public static final int SONG_SOURCE_PESONAL_FM = 18;// 私人FM
    public static final int SONG_SOURCE_FROM_MY_ASSET = 19;// 我的资产
    public static final int SONG_SOURCE_SHORT_VIDEO = 20;//短视频
    public static final int SONG_SOURCE_FROM_RANKING_SINGLE_SONG_LIST = 21;
    public static final int SONG_SOURCE_DAILY_BILL = 22;//每日歌单
    public static final int SONG_SOURCE_SCENE_LIST = 22;//场景歌单
    public static final int SONG_SOURCE_HICAR_SEARCH = 23;//HiCar搜歌

    public static final String COLLECTION = "collection";
    public static final int ALBUM_SOURCE_ALBUM_DETAIL = 22;// 专辑详情页
    public static final int ALBUM_SOURCE_SINGER_DETAIL = 23;// 歌手详情页
    public static final int SONG_SOURCE_LOCAL_SINGLE_SONG = 1001;// 本地歌曲
    public static final int SONG_SOURCE_LOCAL_SINGER = 1002;// 本地歌手
    public static final int SONG_SOURCE_LOCAL_ALBUM = 1003;// 本地专辑
    public static final int SONG_SOURCE_LOCAL_FOLDER = 1004;// 本地歌曲文件夹
    public static final int SONG_SOURCE_RECENT = 1005;// 最近播放
    public static final int SONG_SOURCE_DOWNMANAGE = 1006;// 下载管理
    public static final int SONG_SOURCE_LOVE = 1007; //我的收藏
    public static final int SONG_SOURCE_CLOUD_LOVE = 1008;
    public static final int SONG_SOURCE_CLOUD_DEFAULT = 1009;
    public static final int SONG_SOURCE_CLOUD_FAV = 1010;// 云收藏
    public static final int SONG_SOURCE_CLOUD_PC = 1013;
    public static final int SONG_SOURCE_CLOUD_MIN = 1011;
    public static final int SONG_SOURCE_FROM_SEARCH = 1012;//从搜索列表中解析的歌曲
    public static final int SONG_SOURCE_KG_SHARE_CODE = 1014;
    public static final int SONG_SOURCE_FROM_SEARCH_ITEM_CLICK = 1015;
    public static final int SONG_SOURCE_FORM_MUSIC_CLOUD = 1016; //云盘
    public static final int SONG_SOURCE_LOCAL_PROGRAM = 1017;// 本地电台
    public static final int SONG_SOURCE_FORM_PROGRAM = 1018;// 来自电台
    public static final int SONG_SOURCE_FROM_IMPORT = 1019;// 导入
    public static final int SONG_SOURCE_FROM_CLOUD_AIREC = 1020;
    public static final int SONG_SOURCE_FROM_CLOUD_ONERECONE = 1021;
    public static final int SONG_SOURCE_DRIVE_RADIO = 2022;// 行车电台
    public static final int SONG_SOURCE_FROM_DJ_MIX = 2021;
    public static final int SONG_SOURCE_DJ_UGC = 2023;

    /**
     * Quality-source codes in the 10001 to 10016 range. No method in this class compares against
     * them, so their meaning lies with the callers that store them.
     */
    public static final int QUALITY_SOURCE_LOCAL_UPGRADE = 10001;// 本地列表升级
    public static final int QUALITY_SOURCE_PLAYER_LISTEN = 10002;// 播放试听
    public static final int QUALITY_SOURCE_PLAYER_DOWNLOAD = 10003;// 播放器中下载
    public static final int QUALITY_SOURCE_SEARCH_DOWNLOAD = 10004;// 搜索下载
    public static final int QUALITY_SOURCE_SPECIAL_DOWNLOAD = 10005;// 歌单下载
    public static final int QUALITY_SOURCE_FAVOURITE_DOWNLOAD = 10006;// 最爱下载
    public static final int QUALITY_SOURCE_SINGER_DOWNLOAD = 10007;// 歌手下载
    public static final int QUALITY_SOURCE_CLOUD_SPECIAL_DOWNLOAD = 10008;// 云端下载
    public static final int QUALITY_SOURCE_RANK_DOWNLOAD = 10009;// 排行榜下载
    public static final int QUALITY_SOURCE_NEW_SONG_DOWNLOAD = 10010;// 新歌下载
    public static final int QUALITY_SOURCE_NEW_ALBUM_DOWNLOAD = 10011;// 新碟下载
    public static final int QUALITY_SOURCE_AUDIO_IDENTIFY_DOWNLOAD = 10012;// 听歌识曲
    public static final int QUALITY_SOURCE_HIGH_SELECT_DOWNLOAD = 10013;
    public static final int QUALITY_SOURCE_HISTORY_DOWNLOAD = 10014;// 最近播放
    public static final int QUALITY_SOURCE_MANAGER_DOWNLOAD = 10015;// 下载管理
    public static final int QUALITY_SOURCE_PLAYLIST_DOWNLOAD = 10016;//歌单批量下载

    public static final int PUBLISH_TYPE_PUBLISH = 1;
    public static final int PUBLISH_TYPE_PRE_PUBLISH = 3;

    /**
     * 类型：音频
     */
    public static final int TYPE_SRC_MUSIC = 1;
    /**
     * 类型：歌词
     */
    public static final int TYPE_SRC_LYC = 2;

    /**
     * setOldMixId keeps this positive by ignoring zero and negatives. fromJsonObject and the
     * parcel reader assign it directly and read 0 when the value is absent.
     */
    public long oldMixId;

    /**
     * -1 marks a song with no id. equals only matches by id when neither side is -1, so two
     * id-less songs never compare equal through this field.
     */
    public long id = -1L;
    public long Owner;
    public long sysid;
    public int type;
    public String trackName;
    public String albumName;
    public int albumId;
    public long audioId;
    public int trackId;
    public String artistName;
    public int artistId;
    public String genre;
    public String displayName;
    public String hashValue;
    /**
     * Source text for getHasPintTrackName, which splits it at the first " - " or "-" when
     * trackName is empty.
     */
    public String fullName = "";
    public String m4aUrl;
    public String mvHashValue;
    public long size;
    public long duration;
    public String sizeString;
    /**
     * The audio quality type returned by getAudioQuality. It starts at QUALITY_NONE so that the
     * first setBitrate(int) derives it from the bitrate; once it holds another value,
     * setBitrate(int) leaves it alone. fromJsonObject and the parcel reader assign it directly.
     */
    public int valdeTix = AudioQuality.QUALITY_NONE.getType();
    public String filePath;
    public String parentPath;
    public int error;
    public int netType = 0;
    public int playCount;
    public int bitrate;
    public String extName;
    public boolean hasMV;
    public int mvTracks; // mv数量
    public int mvType;
    public long mvMatchTime;
    public boolean isCloud;
    public String mimeType;
    public int weight;
    public int fileId;
    public String pinyinName;  // 歌曲拼音名
    public String pinyinNameSimple;
    public String digitName;
    public String digitNameSimple;

    public String sqHash;
    /**
     * "0" only on a freshly built song; fromJsonObject replaces it with an empty string when the
     * "sqSizeString" key is missing.
     */
    public String sqSizeString = "0";
    public int sqSize;
    public int sqprivilege;

    public String hash_128;
    public int m4aSize;
    public String m4aSizeString;
    public String m4aHash;
    public String hash_320;
    public int size_320;
    public String highSizeString;
    public int playlistId;
    public int playListSource;
    public int isnew;
    public int privilege;
    public int privilege320;
    public int privilege128;

    public int payType;
    public int ugcReviewed;
    public int qualityFeeSource;
    public int code;
    public String songType;

    public String lyricName;
    public String publishDate;
    public int listPosition;
    public int indentify;

    public String musicalUploader;
    public String musicalPublishTime;
    public String composerName; //作曲者
    public String describe;
    public String durationStr;

    public String mSpecialOrAlbumName;

    /**
     * Stays at COMMENT_COUNT_UNSET until setCommentCount is called. It is written neither to JSON
     * nor to the parcel, so a copy made either way starts unset again.
     */
    public long commentCount = COMMENT_COUNT_UNSET;

    public String songeTime;
    public String coverUrl;// 封面
    public long authorId = 0L;
    public int feeType = -1;
    public int gif_id = -1;
    public int listversion; // 歌单版本号
    /**
     * Stored as an int. isInsertPlay() reports true only for exactly 1, and setIsInsertPlay writes
     * only 1 or 0.
     */
    public int isInsertPlay = 0; // 插播的歌曲为1
    public boolean isUserPlay = false;

    public int typeTitle;
    public int localListId;
    public String imgUrl = "";
    public String topic;
    public String sourceType;
    public int specialId;
    public String globalCollectionId;
    public int rankId;
    public String sourceHash;
    public int lyricPosition;
    public boolean isDownloaded;
    /**
     * 文件是否已下载
     */
    public boolean isFileDownloaded;
    /**
     * -1 until a state is stored. The JSON reader gives 0 when the "downloadState" key is missing,
     * which differs from this default.
     */
    public int downloadState = -1;
    public int maskOfForceDownload = -1;
    public int srctype;
    public int isPlaylist;
    public int extra;
    public boolean isFromMyAsset = false;
    public String originalFileName;
    /**
     * Default label for an unknown source. The constructor overwrites it with its argument, and
     * getSource puts the label back whenever the field has become null or empty.
     */
    public String source = "未知";
    public boolean isSelected;
    public boolean hashOffset;
    public long addtime;
    /**
     * Holds 100 or -100 when setHashType receives 1 or 0, 300 once getHashType finds a 320 or SQ
     * hash, and any other value as given; -100 is also the start value.
     */
    public int mHashType = -100;
    public int charge;
    public String module = "";
    public String behavior;
    public int expire;
    public String chuanId = "";
    public int buy;
    public String accompanimentHash;
    public long accompanimentTime;
    public int accompanimentId;
    public int has_accompany;
    public int originIsAccompany;
    public int inList;
    public String feeAlbumId;
    public long mixId;
    public String curMark;
    public int buyCount;
    public int songSource;
    public String SongName;
    public String remark;
    public String shareContent;
    public int isSameWithOther;
    public boolean isPlayMusicCloud;
    public String deleteHash;
    public int musicFeeStatus;
    public String musicFeeType;
    public int failProcess;
    public long updateFeeStatusTime;

    public int fileEncryptType;
    public long playListFileId;
    /**
     * -1 until set; the JSON reader turns a missing "oldCpy" key into 0, not -1.
     */
    public int oldCpy = -1;
    public long scid;
    public int playable;
    public MusicCloudInfo mMusicCloudInfo;

    public String downloadCoupon;

    /**
     * When it has entries, this array wins over artistName in getSingers. JSON and the parcel both
     * carry it, and the parcel reader leaves it null when the parcel held none.
     */
    public SingerInfo[] singerInfos;
    public String singerName;
    public int cpyAttr0;

    public int abTestId;
    @DJSongType
    public int djSongType = 0;

    public boolean useAudioInfo;
    public int audioType = 0;
    public int freeForAd = -1;
    public int sort = 0;
    public int audioIndex = 0;

    public boolean isMusicCloudFile;

    public String guessYouLikeBiString = "";
    public int recommendType = -1;
    public int guessYouLikeMark = -1;

    public int musicSource;
    public String extParams;
    public String suffix;
    public String musicLinkExtInfo;
    public int albumSource = -1;

    /**
     * Created per instance, so getKgSongExtra returns an object on a freshly built song. clone
     * copies the reference, so a clone and its source share one extra object.
     */
    public KgSongExtra mKgSongExtra = new KgSongExtra();

    public MusicTransParamEnenty musicTransParamEnenty;
    public SongLikeStatus mSongLikeStatus;
    public int isPublish;
    public int isDjSongTag = -1;

    public String brief;
    public String ztcmark;
    public RecSongInfo recSongInfo;
    public String sk;
    public long requestTime;
    public int musicLinkSource;
    public int eid;
    public long cid;
    public int hotType;
    public int hotValue;
    public int collectCount;

    /**
     * Sets only source; every other field takes its declared initializer. A null or empty key is
     * accepted, since getSource falls back to "未知" on read.
     */
    public KGSong(String defaultKey) {
        source = defaultKey;
    }

    /**
     * Builds the list from singerInfos when that array has entries, keeping only the non-empty
     * names in order. An array whose names are all empty gives an empty result and does not fall
     * back to artistName. Without singerInfos the raw artistName is split on "、". With neither, an
     * empty array is returned, so the result is never null.
     */
    public String[] getSingers() {
        String[] singers;
        if (singerInfos != null && singerInfos.length > 0) {
            List<String> singerList = new ArrayList<String>(singerInfos.length);
            for (SingerInfo singerInfo : singerInfos) {
                if (!TextUtils.isEmpty(singerInfo.getSingerName())) {
                    singerList.add(singerInfo.getSingerName());
                }
            }
            singers = singerList.toArray(new String[singerList.size()]);
        } else {
            if (!TextUtils.isEmpty(artistName)) {
                // "A、B" splits into ["A", "B"]. The raw field is used here, so the
                // displayName-based derivation that getArtistName performs takes no part.
                singers = artistName.split("、");
            } else {
                singers = new String[0];
            }
        }

        return singers;
    }


    public KgSongExtra getKgSongExtra() {
        return mKgSongExtra;
    }

    public String getExtParams() {
        return extParams;
    }

    public void setExtParams(String extParams) {
        this.extParams = extParams;
    }

    public void setMusicSource(int musicSource){
        this.musicSource = musicSource;
    }

    public int getMusicSource() {
        return musicSource;
    }

    // 低 4 位为原始收费，4~7 位为高品收费，8 位起为无损收费
    public void setMusicCharge(int oldCharge, int highCharge, int superCharge) {
        // Example: oldCharge 1, highCharge 2, superCharge 3 give 1 + 32 + 768 = 801, which is
        // 0x321. The parts are added, not masked, so the first two must stay within 0 to 15; an
        // oldCharge of 16 would land in the high-quality bits.
        this.charge = (oldCharge + (highCharge << 4) + (superCharge << 8));
    }

    public int getSrctype() {
        return srctype;
    }

    public void setSrctype(int srctype) {
        this.srctype = srctype;
    }

    /**
     * True only when the stored int is exactly 1. JSON and the parcel carry the raw int, so any
     * other value read back is reported as false here.
     */
    public boolean isPlaylist() {
        return isPlaylist == 1;
    }

    public void setIsPlaylist(boolean isPlaylist) {
        this.isPlaylist = isPlaylist == true ? 1 : 0;
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public int getBuy() {
        return buy;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    /**
     * The cloud-file mixId wins only when cloud info exists and has both a non-empty file hash and
     * a positive mixId. Otherwise the stored mixId is returned, which can be 0 or negative when it
     * came from JSON or a parcel.
     */
    @Override
    public long getMixId() {
        // 云盘信息中的 mixId 优先
        if (getMusicCloudInfo() != null && !TextUtils.isEmpty(getMusicCloudInfo().getFileHash()) && getMusicCloudInfo().getMixId() > 0) {
            return getMusicCloudInfo().getMixId();
        }
        return mixId;
    }

    /**
     * Zero and negative values are ignored, so this setter can never clear a mixId. JSON and
     * parcel reading assign the field directly and bypass this check.
     */
    public void setMixId(long mixId) {
        if (mixId > 0) {
            this.mixId = mixId;
        }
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

    public String getChuanId() {
        return chuanId;
    }

    public void setChuanId(String chuanId) {
        this.chuanId = chuanId;
    }

    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public int getAccompanimentId() {
        return accompanimentId;
    }

    public void setAccompanimentId(int accompanimentId) {
        this.accompanimentId = accompanimentId;
    }

    public long getAccompanimentTime() {
        return accompanimentTime;
    }

    public void setAccompanimentTime(long accompanimentTime) {
        this.accompanimentTime = accompanimentTime;
    }

    public int getHas_accompany() {
        return has_accompany;
    }

    public void setHas_accompany(int has_accompany) {
        this.has_accompany = has_accompany;
    }

    public boolean isHashOffset() {
        return hashOffset;
    }

    public void setHashOffset(boolean hashOffset) {
        this.hashOffset = hashOffset;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public int getInList() {
        return inList;
    }

    public void setInList(int inList) {
        this.inList = inList;
    }


    public boolean isFromMyAsset() {
        return isFromMyAsset;
    }

    public void setFromMyAsset(boolean fromMyAsset) {
        isFromMyAsset = fromMyAsset;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * Like getTrackName, but it cuts the title from fullName instead of displayName. A non-empty
     * trackName is returned as is. With fullName also empty, the raw trackName, possibly null,
     * comes back. The cut title is not written back, so trackName stays empty.
     */
    public String getHasPintTrackName() {

        // trackName 为空时从 fullName 中截取
        if (!TextUtils.isEmpty(fullName) && TextUtils.isEmpty(trackName)) {
            // " - " is tried first with a three-character skip; a bare "-" with a one-character
            // skip applies only when it is absent. "Singer - Song" gives index 6 and "Song";
            // "Singer-Song" also gives index 6 and, with the one-character skip, "Song".
            int index = fullName.indexOf(" - ");
            int divider = 3;
            if (index == -1) {
                divider = 1;
                index = fullName.indexOf("-");
            }

            // An index of 0 (text starting with the separator) or -1 (no separator) returns
            // fullName whole.
            if (index > 0) {
                return fullName.substring(index + divider, fullName.length()).trim();
            }

            return fullName;
        } else {
            return trackName;
        }
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * Writes "未知" back into source when it is null or empty, so later JSON and parcel writes carry
     * the label instead of the empty value.
     */
    public String getSource() {
        if(TextUtils.isEmpty(source)){
            source = "未知";
        }
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getGlobalCollectionId() {
        return globalCollectionId;
    }

    public void setGlobalCollectionId(String globalCollectionId) {
        this.globalCollectionId = globalCollectionId;
    }

    public int getMaskOfForceDownload() {
        return maskOfForceDownload;
    }

    public void setMaskOfForceDownload(int maskOfForceDownload) {
        this.maskOfForceDownload = maskOfForceDownload;
    }

    public boolean isMusicCloudFile() {
        return isMusicCloudFile;
    }

    public void setMusicCloudFile(boolean musicCloudFile) {
        isMusicCloudFile = musicCloudFile;
    }

    public int getFailProcess() {
        return failProcess;
    }

    public void setFailProcess(int failProcess) {
        this.failProcess = failProcess;
    }

    public int getCpyAttr0() {
        return cpyAttr0;
    }

    public void setCpyAttr0(int cpyAttr0) {
        this.cpyAttr0 = cpyAttr0;
    }

    public long getUpdateFeeStatusTime() {
        return updateFeeStatusTime;
    }

    public void setUpdateFeeStatusTime(long updateFeeStatusTime) {
        this.updateFeeStatusTime = updateFeeStatusTime;
    }

    public String getMusicFeeType() {
        return musicFeeType;
    }

    public void setMusicFeeType(String musicFeeType) {
        this.musicFeeType = musicFeeType;
    }

    public int getMusicFeeStatus() {
        return musicFeeStatus;
    }

    public void setMusicFeeStatus(int musicFeeStatus) {
        this.musicFeeStatus = musicFeeStatus;
    }

    public String getDeleteHash() {
        return deleteHash;
    }

    public void setDeleteHash(String deleteHash) {
        this.deleteHash = deleteHash;
    }

    public int getQualityFeeSource() {
        return qualityFeeSource;
    }

    public void setQualityFeeSource(int qualityFeeSource) {
        this.qualityFeeSource = qualityFeeSource;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCurMark() {
        return curMark;
    }

    public void setCurMark(String curMark) {
        this.curMark = curMark;
    }

    public long getMvMatchTime() {
        return mvMatchTime;
    }

    public void setMvMatchTime(long mvMatchTime) {
        this.mvMatchTime = mvMatchTime;
    }

    public int getGif_id() {
        return gif_id;
    }

    public void setGif_id(int gif_id) {
        this.gif_id = gif_id;
    }


    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }


    public int getIsDjSongTag() {
        return isDjSongTag;
    }

    public void setIsDjSongTag(int isDjSongTag) {
        this.isDjSongTag = isDjSongTag;
    }

    public int getMvTracks() {
        return mvTracks;
    }

    public void setMvTracks(int mv) {
        mvTracks = mv;
    }

    public int getMvType() {
        return mvType;
    }

    public void setMvType(int mvType) {
        this.mvType = mvType;
    }

    public String getMvHashValue() {
        return mvHashValue;
    }

    public void setMvHashValue(String mvHashValue) {
        this.mvHashValue = mvHashValue;
    }

    /**
     * A non-empty trackName is returned as is. Otherwise the part of displayName after the first "
     * - " (or "-") is returned without being stored, so "Singer - Song" yields "Song". A
     * displayName with the separator at position 0, or with none at all, is returned whole.
     * getRawTrackName gives the stored value unchanged.
     */
    public String getTrackName() {
        // trackName 为空时从 displayName 中截取
        if (!TextUtils.isEmpty(displayName) && TextUtils.isEmpty(trackName)) {
            int index = displayName.indexOf(" - ");
            int divider = 3;
            if (index == -1) {
                divider = 1;
                index = displayName.indexOf("-");
            }

            if (index > 0) {
                return displayName.substring(index + divider, displayName.length()).trim();
            }

            return displayName;
        } else {
            return trackName;
        }
    }

    public String getRawTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public int getAlbumSource() {
        return albumSource;
    }

    public void setAlbumSource(int albumSource) {
        this.albumSource = albumSource;
    }

    public String getFeeAlbumId() {
        return feeAlbumId;
    }

    public void setFeeAlbumId(String feeId) {
        this.feeAlbumId = feeId;
    }

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getTrackId() {
        return trackId;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    /**
     * Fills artistName from displayName when it is empty or "未知歌手", and writes it back. Later
     * calls and getRawArtistName then see the derived value. When the part before the separator
     * contains "、", only the text before the first "、" is kept, so "A、B - Song" gives "A". Never returns null; falls
     * back to "未知歌手".
     */
    @Override
    public String getArtistName() {
        if (!TextUtils.isEmpty(displayName)
                && ("未知歌手".equals(artistName) || TextUtils.isEmpty(artistName))) {

            // A bare "-" is tried only when " - " is absent, so "Singer-Song" gives index 6 and
            // the artist "Singer". An index of 0 or -1 leaves artistName as it was.
            int index = displayName.indexOf(" - ");
            if (index == -1) {
                index = displayName.indexOf("-");
            }
            if (index > 0) {
                //歌手可能是多个,用顿号分隔
                if (displayName.contains("、") && displayName.indexOf("、") < index) {
                    int indexDot = displayName.indexOf("、");
                    artistName = displayName.substring(0, indexDot).trim();
                } else {
                    artistName = displayName.substring(0, index).trim();
                }
            }

        }

        return !TextUtils.isEmpty(artistName) ? artistName : "未知歌手";
    }

    public String getRawArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    /**
     * Same derivation as getArtistName, but it keeps everything before the separator, so "A、B -
     * Song" gives "A、B". Both methods store their result in artistName, so whichever runs first
     * decides. After getArtistName stores "A", this one returns "A" too. After this one stores
     * "A、B", getArtistName returns "A、B".
     */
    public String getAllArtistName() {
        if (!TextUtils.isEmpty(displayName)
                && ("未知歌手".equals(artistName) || TextUtils.isEmpty(artistName))) {

            int index = displayName.indexOf(" - ");
            if (index == -1) {
                index = displayName.indexOf("-");
            }
            if (index > 0) {
                artistName = displayName.substring(0, index).trim();
            }

        }

        return !TextUtils.isEmpty(artistName) ? artistName : "未知歌手";
    }

    public int getArtistId() {
        return artistId;
    }

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Never null and always lower case, so callers may compare it directly. The stored hashValue
     * keeps its original case for JSON, the parcel and hashCode.
     */
    @Override
    public String getHashValue() {
        String hashValueSQ = hashValue == null ? "" : hashValue;
        return (hashValueSQ).toLowerCase();
    }

    public void setHashValue(String hashValue) {
        this.hashValue = hashValue;
    }

    /**
     * 有 320 或 SQ hash 时为 300
     */
    public int getHashType() {

        // The 300 is stored, not just returned, so it stays after the 320 and SQ hashes are later
        // cleared. Without either hash, the stored value is returned as is.
        if (!TextUtils.isEmpty(getHash_320()) || !TextUtils.isEmpty(getSqHash())) {
            mHashType = 300;
        }

        return mHashType;
    }

    /**
     * The parcel reader passes the stored value through here. A 0 put straight into the field by
     * fromJsonObject therefore turns into -100 after a parcel round trip. A 300 passes unchanged.
     */
    public void setHashType(int hashType) {
        // 1 记为 100，0 记为 -100，其余原样保存
        if (hashType == 1) {
            hashType = 100;
        } else if (hashType == 0) {
            hashType = -100;
        }

        this.mHashType = hashType;
    }


    public long getSysid() {
        return sysid;
    }

    public void setSysid(long sysid) {
        this.sysid = sysid;
    }

    public String getM4aUrl() {
        return m4aUrl;
    }

    public void setM4aUrl(String m4aUrl) {
        this.m4aUrl = m4aUrl;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Formats the raw size field only; the m4a, 320 and SQ sizes are not considered.
     */
    public String displaySize() {
        return f.j.b.v.log.StringUtils2.formatSize(size);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    /**
     * Besides storing the duration, fills in an estimated m4aSize when none is known yet. A
     * positive m4aSize set earlier wins, and a later positive setM4aSize replaces the estimate.
     */
    public void setDuration(long duration) {
        this.duration = duration;

        int size = getM4aSize();
        // Example: 180000 gives 180000 / 1000 = 180, times 32000 = 5760000 bits, divided by 8 =
        // 720000 bytes. Integer division drops partial thousands, so a duration under 1000 gives
        // 0, which setM4aSize ignores. The product is computed in int and overflows beyond about
        // 67108 after the division.
        if (size <= 0) {
            // 按 32kbps 估算 m4a 大小
            setM4aSize(((int) duration / 1000 * 32000) / 8);
        }
    }

    public String getSizeString() {
        return sizeString;
    }

    @Override
    public int getAudioQuality() {
        return valdeTix;
    }

    public void setAudioQuality(int valdeTix) {
        this.valdeTix = valdeTix;
    }

    /**
     * Returns "" for a null path; the field itself may stay null.
     */
    @Override
    public String getFilePath() {
        String path = filePath;
        return path == null ? "" : path;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getHash_128() {
        return hash_128;
    }

    public void setHash_128(String hash_128) {
        this.hash_128 = hash_128;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    @Override
    public int getBitrate() {
        return bitrate;
    }

    /**
     * Reads extName, so setExtName must come first for the mp3 and m4a defaults to apply.
     * valdeTix is derived from the bitrate only while it is still QUALITY_NONE; a quality set
     * earlier is kept.
     */
    public void setBitrate(int bitrate) {

        // bitrate 可能为0，需要补充
        if (bitrate <= 0) {
            // Example: extName "m4a" with a bitrate of 0 stores 64; an empty or unknown extension
            // gets 128, the same as mp3.
            if ("mp3".equals(extName)) {
                bitrate = 128;
            } else if ("m4a".equals(extName)) {
                bitrate = 64;
            } else {
                bitrate = 128;
            }

        }

        this.bitrate = bitrate;

        // getExtName passes "" rather than null when no extension is stored.
        if (valdeTix == AudioQuality.QUALITY_NONE.getType()) { // 没有音质时按码率计算
            valdeTix = SystemUtils.getAudioQualityType(bitrate, getExtName());
        }
    }

    /**
     * Replaces the bitrate for mp3 and m4a whatever value is passed. It leaves valdeTix
     * untouched and does not store extName.
     */
    public void setBitrate(int bitrate, String extName) {
        if ("mp3".equals(extName)) {
            this.bitrate = 128;
        } else if ("m4a".equals(extName)) {
            this.bitrate = 64;
        } else {
            this.bitrate = bitrate;
        }

    }

    @Override
    public String getExtName() {
        // Never null, so isTheSong, getTheSongStandardKey and equals can call string methods on
        // it; the stored field may still be null.
        return extName == null ? "" : extName;
    }

    public void setExtName(String extName) {
        this.extName = extName;
    }

    public boolean isHasMV() {
        return hasMV;
    }

    public void setHasMV(boolean hasMV) {
        this.hasMV = hasMV;
    }


    public boolean isCloud() {
        return isCloud;
    }

    public void setCloud(boolean isCloud) {
        this.isCloud = isCloud;
    }

    public String getMimeType() {
        return mimeType == null ? "" : mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }


    public int getM4aSize() {
        return m4aSize;
    }

    /**
     * Zero and negative sizes are dropped, so the size can never be reset to 0 through here, and
     * the estimate from setDuration only lands while nothing positive is stored. The JSON and
     * parcel readers assign m4aSize directly.
     */
    public void setM4aSize(int m4aSize) {
        if (m4aSize <= 0) {
            return;
        }
        this.m4aSize = m4aSize;
    }

    public String getM4aHash() {
        // Lower-cases like getHashValue, but a null field gives null here, whereas getHashValue
        // and getSqHash turn null into "".
        if (m4aHash != null) {
            return (m4aHash).toLowerCase();
        }
        return null;
    }

    public void setM4aHash(String hash) {
        this.m4aHash = SystemUtils.nullifyString(hash);
    }

    public int getSize_320() {
        return size_320;
    }

    public void setSize_320(int size) {
        this.size_320 = size;
    }

    /**
     * Returned in its stored case and possibly null. Code in this class tests it with
     * TextUtils.isEmpty, which accepts null, and getQualityHash can hand this null on for the
     * highest quality.
     */
    public String getHash_320() {
        if (hash_320 != null) {
            return hash_320;
        }
        return null;
    }

    public void setHash_320(String hash_320) {
        this.hash_320 = hash_320;
    }

    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    /**
     * Replaces a null field with "" and stores it, so this getter and the three below it never
     * return null. JSON reading already turns a missing key into "".
     */
    public String getPinyinName() {
        if (pinyinName == null) {
            pinyinName = "";
        }
        return pinyinName;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
    }

    public String getPinyinNameSimple() {
        if (pinyinNameSimple == null) {
            pinyinNameSimple = "";
        }
        return pinyinNameSimple;
    }

    public void setPinyinNameSimple(String pinyinNameSimple) {
        this.pinyinNameSimple = pinyinNameSimple;
    }

    public String getDigitName() {
        if (digitName == null) {
            digitName = "";
        }
        return digitName;
    }

    public void setDigitName(String digitName) {
        this.digitName = digitName;
    }

    public String getDigitNameSimple() {
        if (digitNameSimple == null) {
            digitNameSimple = "";
        }
        return digitNameSimple;
    }

    public void setDigitNameSimple(String digitNameSimple) {
        this.digitNameSimple = digitNameSimple;
    }

    public String getM4aSizeString() {
        return m4aSizeString;
    }

    @Override
    public int getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(int playlistId) {
        this.playlistId = playlistId;
    }

    public int getPlayListSource() {
        return playListSource;
    }

    public void setPlaylistSource(int source) {
        this.playListSource = source;
    }

    public String getLyricName() {
        return lyricName;
    }

    public void setLyricName(String lyricName) {
        this.lyricName = lyricName;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }


    public int getListPosition() {
        return listPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public boolean isInsertPlay() {
        return isInsertPlay == 1;
    }

    public void setIsInsertPlay(boolean flag) {
        if (flag) {
            isInsertPlay = 1;
        } else {
            isInsertPlay = 0;
        }
    }

    public void setIndentify(int indentify) {
        this.indentify = indentify;
    }


    public String getMusicalUploader() {
        return musicalUploader;
    }

    public void setMusicalUploader(String musicalUploader) {
        this.musicalUploader = musicalUploader;
    }


    public String getMusicalPublishTime() {
        return musicalPublishTime;
    }

    public void setMusicalPublishTime(String musicalPublishTime) {
        this.musicalPublishTime = musicalPublishTime;
    }

    public String getComposerName() {
        return composerName;
    }

    public void setComposerName(String composerName) {
        this.composerName = composerName;
    }

    public int getIndentify() {
        return indentify;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setDurationStr(String durationStr) {
        this.durationStr = durationStr;
    }

    public String getDurationStr() {
        return durationStr;
    }

    public String getmSpecialOrAlbumName() {
        return mSpecialOrAlbumName;
    }

    public void setmSpecialOrAlbumName(String mSpecialOrAlbumName) {
        this.mSpecialOrAlbumName = mSpecialOrAlbumName;
    }

    public String getSongeTime() {
        return songeTime;
    }

    public void setSongeTime(String songeTime) {
        this.songeTime = songeTime;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getSpecialId() {
        return specialId;
    }

    public void setSpecialId(int specialId) {
        this.specialId = specialId;
    }

    public String getSourceHash() {
        return sourceHash;
    }

    public void setSourceHash(String sourceHash) {
        this.sourceHash = sourceHash;
    }

    /**
     * A missing value is replaced by "3" and kept in the field, so that default is also what later
     * JSON and parcel writes carry.
     */
    public String getSourceType() {
        if(TextUtils.isEmpty(sourceType)){ // 没有传默认为 3
            sourceType = "3";
        }
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Never null and lower case. The stored sqHash keeps its case, and toMusic passes the
     * lower-cased form on.
     */
    public String getSqHash() {
        String sqHashSQ = sqHash == null ? "" : sqHash;
        return (sqHashSQ).toLowerCase();
    }

    public void setSqHash(String sqHash) {
        this.sqHash = sqHash;
    }

    public int getSqSize() {
        return sqSize;
    }

    public void setSqSize(int sqSize) {
        this.sqSize = sqSize;
    }

    public int getPrivilege() {
        return privilege;
    }

    public void setPrivilege(int privilege) {
        this.privilege = privilege;
    }

    public int getPrivilege320() {
        return privilege320;
    }

    public void setPrivilege320(int privilege320) {
        this.privilege320 = privilege320;
    }

    public int getPrivilege128() {
        return privilege128;
    }

    public void setPrivilege128(int privilege128) {
        this.privilege128 = privilege128;
    }

    public long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public int getFeeType() {
        return feeType;
    }

    public void setFeeType(int feeType) {
        this.feeType = feeType;
    }

    public String getHighSizeString() {
        return highSizeString;
    }

    public int getListversion() {
        return listversion;
    }

    public void setListversion(int listversion) {
        this.listversion = listversion;
    }

    public int getRankId() {
        return rankId;
    }

    public void setRankId(int rankId) {
        this.rankId = rankId;
    }

    public int getSqprivilege() {
        return sqprivilege;
    }

    public void setSqprivilege(int sqprivilege) {
        this.sqprivilege = sqprivilege;
    }

    public int getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(int typeTitle) {
        this.typeTitle = typeTitle;
    }

    public int getLocalListId() {
        return localListId;
    }

    public void setLocalListId(int localListId) {
        this.localListId = localListId;
    }

    public int getLyricPosition() {
        return lyricPosition;
    }

    public void setLyricPosition(int lyricPosition) {
        this.lyricPosition = lyricPosition;
    }

    public long getPlayListFileId() {
        return playListFileId;
    }

    public void setPlayListFileId(long fileId) {
        this.playListFileId = fileId;
    }

    public int getFileEncryptType() {
        return fileEncryptType;
    }

    public void setFileEncryptType(int type) {
        this.fileEncryptType = type;
    }

    public int getOldCpy() {
        return oldCpy;
    }

    public void setOldCpy(int oldCpy) {
        this.oldCpy = oldCpy;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(int isPublish) {
        this.isPublish = isPublish;
    }

    @Override
    public void setMusicTransParamEnenty(MusicTransParamEnenty enenty) {
        this.musicTransParamEnenty = enenty;
    }

    @Override
    public MusicTransParamEnenty getMusicTransParamEnenty() {
        return musicTransParamEnenty;
    }

    public boolean isPlayMusicCloud() {
        return isPlayMusicCloud;
    }

    public void setPlayMusicCloud(boolean playMusicCloud) {
        isPlayMusicCloud = playMusicCloud;
    }

    public SingerInfo[] getSingerInfos() {
        return singerInfos;
    }

    public void setSingerInfos(SingerInfo[] singerInfos) {
        this.singerInfos = singerInfos;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public long getScid() {
        return scid;
    }

    public void setScid(long scid) {
        this.scid = scid;
    }

    public int getPlayable() {
        return playable;
    }

    public void setPlayable(int playable) {
        this.playable = playable;
    }

    public long getOwner() {
        return Owner;
    }

    public void setOwner(long owner) {
        Owner = owner;
    }

    public MusicCloudInfo getMusicCloudInfo() {
        return mMusicCloudInfo;
    }

    public void setMusicCloudInfo(MusicCloudInfo cloudInfo) {
        mMusicCloudInfo = cloudInfo;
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

    public boolean isUseAudioInfo() {
        return useAudioInfo;
    }

    public void setUseAudioInfo(boolean useAudioInfo) {
        this.useAudioInfo = useAudioInfo;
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
     * A non-null alg_path overwrites guessYouLikeBiString. A null info or a null path leaves the
     * current string untouched, so setting the info to null does not clear it.
     */
    public void setRecSongInfo(RecSongInfo recSongInfo) {
        this.recSongInfo = recSongInfo;
        if (recSongInfo != null && recSongInfo.alg_path != null) {
            setGuessYouLikeBiString(recSongInfo.alg_path);
        }
    }

    public RecSongInfo getRecSongInfo() {
        return recSongInfo;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public void setAccompanimentHash(String accompanimentHash) {
        this.accompanimentHash = accompanimentHash;
    }

    public String getAccompanimentHash() {
        return accompanimentHash;
    }

    public int getSongSource() {
        return songSource;
    }

    public void setSongSource(int songSource) {
        this.songSource = songSource;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public String getSongName() {
        return SongName;
    }

    public void setSongName(String songName) {
        SongName = songName;
    }

    public String getSongType() {
        return songType;
    }

    public void setSongType(String songType) {
        this.songType = songType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getUgcReviewed() {
        return ugcReviewed;
    }

    public void setUgcReviewed(int ugcReviewed) {
        this.ugcReviewed = ugcReviewed;
    }

    public String getSk() {
        return sk;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDownloadCoupon() {
        return downloadCoupon;
    }

    public void setDownloadCoupon(String downloadCoupon) {
        this.downloadCoupon = downloadCoupon;
    }

    public String getZtcmark() {
        return ztcmark;
    }

    public void setZtcmark(String ztcmark) {
        this.ztcmark = ztcmark;
    }

    public long getOldMixId() {
        return oldMixId;
    }

    /**
     * Same positive-only rule as setMixId: zero and negatives are ignored, so an existing oldMixId
     * cannot be cleared through here.
     */
    public void setOldMixId(long oldMixId) {
        if (oldMixId > 0) {
            this.oldMixId = oldMixId;
        }
    }

    public int getAbTestId() {
        return abTestId;
    }

    public void setAbTestId(int abTestId) {
        this.abTestId = abTestId;
    }

    public int getDjSongType() {
        return djSongType;
    }

    public void setDjSongType(int djSongType) {
        this.djSongType = djSongType;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getMusicLinkExtInfo() {
        return musicLinkExtInfo;
    }

    public void setMusicLinkExtInfo(String musicLinkExtInfo) {
        this.musicLinkExtInfo = musicLinkExtInfo;
    }

    public SongLikeStatus getSongLikeStatus() {
        return mSongLikeStatus;
    }

    public void setSongLikeStatus(SongLikeStatus songLikeStatus) {
        this.mSongLikeStatus = songLikeStatus;
    }

    /**
     * Plain holder for one flag with a public field and matching accessors; KGSong itself keeps no
     * instance of it.
     */
    public static class TagLabels {
        public boolean hasTagYyt = false;

        public boolean isHasTagYyt() {
            return hasTagYyt;
        }

        public void setHasTagYyt(boolean hasTagYyt) {
            this.hasTagYyt = hasTagYyt;
        }
    }

    /**
     * Builds a song from keys in the layout toJsonObject writes, and a null object gives null
     * rather than an empty song. Missing keys take the optX defaults of 0, false and "", not the
     * field initializers, so downloadState, feeType and oldCpy come back as 0 rather than -1. Only
     * source, sk, musicSource and oldMixId pass explicit fallbacks. Strings that were null when
     * written come back as "", because JSONObject.put drops a key whose value is null.
     */
    public static KGSong fromJsonObject(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }

        // The "未知" passed here is overwritten by the "source" key below, which falls back to the
        // same label.
        KGSong song = new KGSong("未知");
        try {
            song.id = jsonObj.optLong("id");
            song.sysid = jsonObj.optLong("sysid");
            song.type = jsonObj.optInt("type");
            // An empty string from a missing key still counts as empty for getTrackName and
            // getArtistName, so their displayName fallbacks keep working after a round trip.
            song.trackName = jsonObj.optString("trackName");
            song.albumName = jsonObj.optString("albumName");
            song.albumId = jsonObj.optInt("albumId");
            song.feeAlbumId = jsonObj.optString("feeAlbumId");
            song.mixId = jsonObj.optLong("mixId");
            song.audioId = jsonObj.optLong("audioId");
            song.trackId = jsonObj.optInt("trackId");
            song.artistName = jsonObj.optString("artistName");
            song.artistId = jsonObj.optInt("artistId");
            song.genre = jsonObj.optString("genre");
            song.displayName = jsonObj.optString("displayName");
            song.hashValue = jsonObj.optString("hashValue");
            song.m4aUrl = jsonObj.optString("m4aUrl");
            song.mvHashValue = jsonObj.optString("mvHashValue");
            song.size = jsonObj.optLong("size");
            song.duration = jsonObj.optLong("duration");
            song.filePath = jsonObj.optString("filePath");
            song.parentPath = jsonObj.optString("parentPath");
            song.error = jsonObj.optInt("error");
            song.netType = jsonObj.optInt("netType");
            song.playCount = jsonObj.optInt("playCount");
            song.bitrate = jsonObj.optInt("bitrate");
            song.extName = jsonObj.optString("extName");
            song.hasMV = jsonObj.optBoolean("hasMV");
            song.mvTracks = jsonObj.optInt("mvTracks");
            song.mvType = jsonObj.optInt("mvType");
            song.mvMatchTime = jsonObj.optLong("mvMatchTime");
            song.isCloud = jsonObj.optBoolean("isCloud");
            song.mimeType = jsonObj.optString("mimeType");
            song.weight = jsonObj.optInt("weight");
            song.fileId = jsonObj.optInt("fileId");
            song.sizeString = jsonObj.optString("sizeString");
            song.m4aSizeString = jsonObj.optString("m4aSizeString");
            song.highSizeString = jsonObj.optString("highSizeString");
            song.sqSizeString = jsonObj.optString("sqSizeString");
            song.valdeTix = jsonObj.optInt("valdeTix");
            song.m4aSize = jsonObj.optInt("m4aSize");
            song.m4aHash = jsonObj.optString("m4aHash");
            song.size_320 = jsonObj.optInt("size_320");
            song.hash_320 = jsonObj.optString("hash_320");
            song.playlistId = jsonObj.optInt("playlistId");
            song.playListSource = jsonObj.optInt("playlistSource");
            song.pinyinName = jsonObj.optString("pinyinName");
            song.pinyinNameSimple = jsonObj.optString("pinyinNameSimple");
            song.digitName = jsonObj.optString("digitName");
            song.digitNameSimple = jsonObj.optString("digitNameSimple");
            song.songeTime = jsonObj.optString("songeTime");
            song.sqHash = jsonObj.optString("sqHash");
            song.imgUrl = jsonObj.optString("imgUrl");
            song.topic = jsonObj.optString("topic");
            song.sourceType = jsonObj.optString("sourceType");
            song.authorId = jsonObj.optLong("authorId");
            song.specialId = jsonObj.optInt("specialId");
            song.globalCollectionId = jsonObj.optString("globalCollectionId");
            song.rankId = jsonObj.optInt("rankId");
            song.sourceHash = jsonObj.optString("sourceHash");
            song.lyricPosition = jsonObj.optInt("lyricPosition");
            song.sqSize = jsonObj.optInt("sqSize");
            song.originalFileName = jsonObj.optString("originalFileName");
            song.songType = jsonObj.optString("songType");
            song.isDownloaded = jsonObj.optBoolean("isDownloaded");
            song.isFileDownloaded = jsonObj.optBoolean("isFileDownloaded");
            song.feeType = jsonObj.optInt("feeType");
            song.isnew = jsonObj.optInt("isnew");
            song.isInsertPlay = jsonObj.optInt("isInsertPlay");
            song.isUserPlay = jsonObj.optBoolean("isUserPlay");
            song.typeTitle = jsonObj.optInt("typeTitle");
            song.downloadState = jsonObj.optInt("downloadState");
            song.maskOfForceDownload = jsonObj.optInt("maskOfForceDownload");
            song.extra = jsonObj.optInt("extra");
            song.isFromMyAsset = jsonObj.optBoolean("isFromMyAsset");
            song.fullName = jsonObj.optString("fullName");
            song.source = jsonObj.optString("source", "未知");
            song.localListId = jsonObj.optInt("localListId");
            song.listversion = jsonObj.optInt("listversion");
            song.isPlaylist = jsonObj.optInt("isPlaylist");
            song.srctype = jsonObj.optInt("srctype");
            song.fileEncryptType = jsonObj.optInt("fileEncryptType");
            song.addtime = jsonObj.optLong("addtime");
            song.accompanimentTime = jsonObj.optLong("accompanimentTime");
            song.accompanimentHash = jsonObj.optString("accompanimentHash");
            song.accompanimentId = jsonObj.optInt("accompanimentId");
            song.has_accompany = jsonObj.optInt("has_accompany");
            song.originIsAccompany = jsonObj.optInt("originIsAccompany");
            song.remark = jsonObj.optString("remark");

            song.musicLinkSource = jsonObj.optInt("musicLinkSource");
            song.audioType = jsonObj.optInt("audioType");
            song.freeForAd = jsonObj.optInt("freeForAd");
            song.sort = jsonObj.optInt("sort");
            song.audioIndex = jsonObj.optInt("audioIndex");
            song.charge = jsonObj.optInt("charge");
            song.module = jsonObj.optString("module");
            song.behavior = jsonObj.optString("behavior");
            song.expire = jsonObj.optInt("expire");
            song.buy = jsonObj.optInt("buy");
            song.songSource = jsonObj.optInt("songSource");

            song.inList = jsonObj.optInt("inList");
            song.curMark = jsonObj.optString("curMark");
            song.buyCount = jsonObj.optInt("buyCount");
            song.SongName = jsonObj.optString("SongName");
            song.shareContent = jsonObj.optString("shareContent");
            song.isSameWithOther = jsonObj.optInt("isSameWithOther");
            song.ugcReviewed = jsonObj.optInt("ugcReviewed");
            song.qualityFeeSource = jsonObj.optInt("qualityFeeSource");
            song.coverUrl = jsonObj.optString("coverUrl");
            song.deleteHash = jsonObj.optString("deleteHash");
            song.code = jsonObj.optInt("code");
            song.musicFeeStatus = jsonObj.optInt("musicFeeStatus");
            song.musicFeeType = jsonObj.optString("musicFeeType");
            song.failProcess = jsonObj.optInt("failProcess");
            song.payType = jsonObj.optInt("payType");
            song.updateFeeStatusTime = jsonObj.optLong("updateFeeStatusTime");
            song.oldCpy = jsonObj.optInt("oldCpy");
            // jsonArrayToSingerInfos throws JSONException when an array element is not an object.
            // That exception ends parsing here, and every field below keeps its constructor
            // default.
            song.singerInfos = jsonArrayToSingerInfos(jsonObj.optJSONArray("singerInfos"));
            song.mMusicCloudInfo = MusicCloudInfo.fromJsonObject(jsonObj.optJSONObject("mMusicCloudInfo"));
            song.isPlayMusicCloud = jsonObj.optBoolean("isPlayMusicCloud");
            song.ztcmark = jsonObj.optString("ztcmark");
            song.guessYouLikeBiString = jsonObj.optString("guessYouLikeBiString");
            song.Owner = jsonObj.optLong("Owner");
            // Assigned directly, so a missing key stores 0 rather than the -100 that setHashType
            // would make of it.
            song.mHashType = jsonObj.optInt("mHashType");

            song.requestTime = jsonObj.optLong("requestTime");
            song.musicSource = jsonObj.optInt("musicSource", 0);
            // The fallback gives a song parsed from JSON without an "sk" key a non-empty value.
            song.sk = jsonObj.optString("sk", "0,9");
            song.ztcmark = jsonObj.optString("ztcmark");
            song.oldMixId = jsonObj.optLong("oldMixId", 0);
            song.extParams = jsonObj.optString("ext_params");
            // Runs after guessYouLikeBiString has been read, so a recSongInfo with a non-null
            // alg_path overrides the stored BI string.
            song.setRecSongInfo(RecSongInfo.parseRecSongInfo(jsonObj.optJSONObject("recSongInfo")));
            song.setDownloadCoupon(jsonObj.optString("downloadCoupon"));
            song.setIsPublish(jsonObj.optInt("is_publish"));
            // Reads its own keys from the same object into this song, mirroring
            // MusicTransParamEnenty.toJSONObject in toJsonObject.
            MusicTransParamEnenty.jsonToEnenty(jsonObj, song);
        } catch (JSONException e) {
            // The partly filled song is still returned below, so callers get a non-null result,
            // with the unread fields at their defaults.
            e.printStackTrace();
        }
        return song;
    }

    /**
     * Copies a KGMusic field by field through the setters, so their rules apply. setMixId drops
     * non-positive ids, setM4aSize drops non-positive sizes, setHashType remaps 1 and 0, and
     * setRecSongInfo may set the BI string before setGuessYouLikeBiString sets it again. Unlike
     * fromJsonObject, a null music gives a new song rather than null.
     */
    @Deprecated
    public static KGSong fromKGMusic(KGMusic music) {
        if (music == null) {
            return new KGSong("未知");
        }
        KGSong song = new KGSong(music.getSource());
        song.setDisplayName(music.getDisplayName());
        song.setTrackName(music.getTrackName());
        song.setTrackId((int) music.getTrackID());
        song.setAlbumName(music.getAlbumName());
        song.setAlbumId((int) music.getAlbumID());
        song.setArtistName(music.getArtistName());
        song.setFeeAlbumId(music.getFeeAlbumId());
        song.setMixId(music.getMixId());
        song.setAudioId(music.getAudioId());
        song.setArtistId((int) music.getArtistID());
        song.setGenre(music.getGenre());
        song.setSize(music.getSize());
        // Set before setDuration, so a positive real m4a size is stored first and the estimate in
        // setDuration is skipped; a missing size lets the estimate fill in.
        song.setM4aSize((int) music.getM4aSize());
        song.setHashValue(music.getHashValue());
        // extName is never set on this song. A non-positive bitrate therefore falls back to 128,
        // and valdeTix is derived with an empty extension.
        song.setBitrate(music.getBitrate());
        song.setDuration(music.getDuration());
        song.setM4aHash(music.getM4aHash());
        song.setM4aUrl(music.getM4aUrl());
        // Only a LocalMusic supplies a file path; for any other music filePath stays null and
        // getFilePath reports "".
        if (music instanceof LocalMusic) {
            song.setFilePath(((LocalMusic) music).getFilePath());
        }
        song.setHash_320(music.getHash320());
        song.setSize_320((int) music.getSize320());
        song.setSqHash(music.getSqHash());
        song.setSqSize((int) music.getSqSize());
        song.setMvHashValue(music.getMvHashValue());
        song.setMvTracks(music.getMvTracks());
        song.setMvType(music.getMvType());
        song.setMvMatchTime(music.getMvMatchTime());
        song.setHashType(music.hashType);
        song.setImgUrl(music.getImgUrl());
        // Both imgUrl and coverUrl come from the music's image URL.
        song.setCoverUrl(music.getImgUrl());
        song.setCharge(music.getCharge());
        song.setModule(music.getModule());
        song.setSongSource(music.getSongSource());
        song.setAccompanimentHash(music.getAccompanimentHash());
        song.setAccompanimentTime(music.getAccompanimentTime());
        song.setAccompanimentId(music.getAccompanimentId());
        song.setHas_accompany(music.getHas_accompany());
        song.setAuthorId(music.getAuthorId());
        song.setSpecialId(music.getSpecialId());
        song.setGlobalCollectionId(music.getGlobalCollectionId());
        song.setRankId(music.getRankId());
        song.setId(music.getId());
        song.setCurMark(music.getCurMark());
        song.setSourceType(music.getSourceType());
        song.setSourceHash(music.getSourceHash());
        song.setTopic(music.getTopic());
        song.setUgcReviewed(music.getUgcReviewed());
        song.setQualityFeeSource(music.getQualityFeeSource());
        song.setFileId((int) music.getFileId());
        song.setFromMyAsset(music.isFromMyAsset());
        song.setFailProcess(music.getFailProcess());
        song.setMusicFeeType(music.getMusicFeeType());
        song.setPayType(music.getPayType());
        song.setUpdateFeeStatusTime(music.getUpdateFeeStatusTime());
        song.setOldCpy(music.getOldCpy());
        song.setCurMark(music.getCurMark());
        song.setSingerInfos(music.getSingerInfos());
        song.setGuessYouLikeMark(music.getGuessYouLikeMark());
        song.setRecSongInfo(music.getRecSongInfo());
        // Set after setRecSongInfo, so the music's own BI string is the final value even when its
        // recSongInfo carried an alg_path.
        song.setGuessYouLikeBiString(music.getGuessYouLikeBiString());
        song.setMusicCloudInfo(music.getMusicCloudInfo());
        song.setPlayMusicCloud(music.isPlayMusicCloud());
        song.setAudioType(music.getAudioType());
        song.setFreeForAd(music.getFreeForAd());
        song.setSort(music.getSort());
        song.setAudioIndex(music.getAudioIndex());
        song.setMusicTransParamEnenty(music.getMusicTransParamEnenty());
        song.setGif_id(music.getGif_id());
        song.setMusicSource(music.getMusicSource());
        song.setPlaylistSource(music.getPlayListSource());
        song.setSk(music.getSk());
        song.setZtcmark(music.getZtcmark());
        song.setExtParams(music.getExtParams());
        song.setDownloadCoupon(music.getDownloadCoupon());
        song.musicLinkSource = music.musicLinkSource;
        song.djSongType = music.getDjSongType();
        song.setAbTestId(music.getAbTestId());
        return song;
    }

    /**
     * Returns the lower-cased SQ hash, or null rather than "" when the song has none; a null song
     * throws NullPointerException.
     */
    public static String getTheSongSQKey(KGSong song) {
        if (TextUtils.isEmpty(song.getSqHash())) {
            return null;
        }
        return song.getSqHash();
    }

    /**
     * Joins the lower-cased standard hash and the extension with no separator: hash "ABC" with
     * extName "mp3" gives "abcmp3". A missing extension leaves the bare hash, and a song without a
     * standard hash gives null.
     */
    public static String getTheSongStandardKey(KGSong song) {
        if (TextUtils.isEmpty(song.getHashValue())) {
            return null;
        }
        return song.getHashValue() + song.getExtName();
    }

    /**
     * Two songs match when their standard hashes and extensions agree ignoring case, or failing
     * that, when both carry the same SQ hash. Example: hashes "abc" and "ABC" with extensions
     * "mp3" and "MP3" match on the first rule. With different extensions they still match if the
     * SQ hashes agree. Empty extensions on both sides count as equal, and passing null for either
     * song can throw NullPointerException.
     */
    public static boolean isTheSong(KGSong song, KGSong other) {
        if (!"".equals(song.getHashValue())
                && song.getHashValue().toLowerCase().equals(other.getHashValue().toLowerCase())
                && song.getExtName().toLowerCase().equals(other.getExtName().toLowerCase())) {
            return true;
        }
        return !TextUtils.isEmpty(song.getSqHash())
                && song.getSqHash().toLowerCase().equals(other.getSqHash().toLowerCase());
    }

    /**
     * Returns null for a null array and otherwise one SingerInfo per element, in order.
     * getJSONObject throws JSONException when an element is not an object, and that exception
     * passes to the caller.
     */
    public static SingerInfo[] jsonArrayToSingerInfos(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return null;
        }
        int length = jsonArray.length();
        SingerInfo[] infos = new SingerInfo[length];
        for (int i = 0; i < length; i++) {
            infos[i] = SingerInfo.fromJsonObject(jsonArray.getJSONObject(i));
        }
        return infos;
    }

    /**
     * Returns null when singerInfos is null, which makes toJsonObject drop the key. Null entries
     * are skipped, so the array can be shorter than the field and positions do not line up after a
     * round trip.
     */
    public JSONArray singerInfosToJsonArray() {
        if (singerInfos == null) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (SingerInfo singerInfo : singerInfos) {
            if (singerInfo != null) {
                jsonArray.put(singerInfo.toJsonObject());
            }
        }
        return jsonArray;
    }

    /**
     * 转换为JSONObject
     */
    public JSONObject toJsonObject() {
        // Writes raw fields under the keys fromJsonObject reads, and a field added to only one
        // side does not survive a round trip. Most keys match the field names, but playListSource
        // goes under "playlistSource", extParams under "ext_params" and isPublish under
        // "is_publish". Because raw fields are written rather than getter results, a derived value
        // such as a filled-in artist appears only if a getter has already stored it.
        JSONObject jsonObj = new JSONObject();
        try {

            jsonObj.put("id", id);
            jsonObj.put("sysid", sysid);
            jsonObj.put("type", type);
            jsonObj.put("trackName", trackName);
            jsonObj.put("albumName", albumName);
            jsonObj.put("albumId", albumId);
            jsonObj.put("feeAlbumId", feeAlbumId);
            jsonObj.put("mixId", mixId);
            jsonObj.put("audioId", audioId);
            jsonObj.put("trackId", trackId);
            jsonObj.put("artistName", artistName);
            jsonObj.put("artistId", artistId);
            jsonObj.put("genre", genre);
            jsonObj.put("displayName", displayName);
            jsonObj.put("hashValue", hashValue);
            jsonObj.put("m4aUrl", m4aUrl);
            jsonObj.put("mvHashValue", mvHashValue);
            jsonObj.put("size", size);
            jsonObj.put("duration", duration);
            jsonObj.put("filePath", filePath);
            jsonObj.put("parentPath", parentPath);
            jsonObj.put("error", error);
            jsonObj.put("netType", netType);
            jsonObj.put("playCount", playCount);
            jsonObj.put("bitrate", bitrate);
            jsonObj.put("extName", extName);
            jsonObj.put("hasMV", hasMV);
            jsonObj.put("mvTracks", mvTracks);
            jsonObj.put("mvType", mvType);
            jsonObj.put("mvMatchTime", mvMatchTime);
            jsonObj.put("isCloud", isCloud);
            jsonObj.put("mimeType", mimeType);
            jsonObj.put("weight", weight);
            jsonObj.put("fileId", fileId);
            jsonObj.put("sizeString", sizeString);
            jsonObj.put("m4aSizeString", m4aSizeString);
            jsonObj.put("highSizeString", highSizeString);
            jsonObj.put("sqSizeString", sqSizeString);
            jsonObj.put("valdeTix", valdeTix);
            jsonObj.put("m4aSize", m4aSize);
            jsonObj.put("m4aHash", m4aHash);
            jsonObj.put("size_320", size_320);
            jsonObj.put("hash_320", hash_320);
            jsonObj.put("playlistId", playlistId);
            jsonObj.put("playlistSource", playListSource);
            jsonObj.put("pinyinName", pinyinName);
            jsonObj.put("pinyinNameSimple", pinyinNameSimple);
            jsonObj.put("digitName", digitName);
            jsonObj.put("digitNameSimple", digitNameSimple);
            jsonObj.put("songeTime", songeTime);
            jsonObj.put("sqHash", sqHash);
            jsonObj.put("imgUrl", imgUrl);
            jsonObj.put("topic", topic);
            jsonObj.put("sourceType", sourceType);
            jsonObj.put("authorId", authorId);
            jsonObj.put("specialId", specialId);
            jsonObj.put("globalCollectionId", globalCollectionId);
            jsonObj.put("rankId", rankId);
            jsonObj.put("sourceHash", sourceHash);
            jsonObj.put("lyricPosition", lyricPosition);
            jsonObj.put("sqSize", sqSize);
            jsonObj.put("originalFileName", originalFileName);
            jsonObj.put("songType", songType);
            jsonObj.put("isDownloaded", isDownloaded);
            jsonObj.put("isFileDownloaded", isFileDownloaded);
            jsonObj.put("feeType", feeType);
            jsonObj.put("isnew", isnew);
            jsonObj.put("isInsertPlay", isInsertPlay);
            jsonObj.put("isUserPlay", isUserPlay);
            jsonObj.put("typeTitle", typeTitle);
            jsonObj.put("downloadState", downloadState);
            jsonObj.put("maskOfForceDownload", maskOfForceDownload);
            jsonObj.put("extra", extra);
            jsonObj.put("isFromMyAsset", isFromMyAsset);
            jsonObj.put("fullName", fullName);
            jsonObj.put("source", source);
            jsonObj.put("localListId", localListId);
            jsonObj.put("listversion", listversion);
            jsonObj.put("isPlaylist", isPlaylist);
            jsonObj.put("srctype", srctype);
            jsonObj.put("fileEncryptType", fileEncryptType);
            jsonObj.put("addtime", addtime);
            jsonObj.put("accompanimentTime", accompanimentTime);
            jsonObj.put("accompanimentHash", accompanimentHash);
            jsonObj.put("accompanimentId", accompanimentId);
            jsonObj.put("has_accompany", has_accompany);
            jsonObj.put("originIsAccompany", originIsAccompany);
            jsonObj.put("remark", remark);
            jsonObj.put("musicLinkSource", musicLinkSource);
            jsonObj.put("audioType", audioType);
            jsonObj.put("freeForAd", freeForAd);
            jsonObj.put("sort", sort);
            jsonObj.put("audioIndex", audioIndex);
            jsonObj.put("charge", charge);
            jsonObj.put("module", module);
            jsonObj.put("behavior", behavior);
            jsonObj.put("expire", expire);
            jsonObj.put("buy", buy);
            jsonObj.put("songSource", songSource);
            jsonObj.put("inList", inList);
            jsonObj.put("curMark", curMark);
            jsonObj.put("buyCount", buyCount);
            jsonObj.put("SongName", SongName);
            jsonObj.put("shareContent", shareContent);
            jsonObj.put("isSameWithOther", isSameWithOther);
            jsonObj.put("ugcReviewed", ugcReviewed);
            jsonObj.put("qualityFeeSource", qualityFeeSource);
            jsonObj.put("coverUrl", coverUrl);
            jsonObj.put("deleteHash", deleteHash);
            jsonObj.put("code", code);
            jsonObj.put("musicFeeStatus", musicFeeStatus);
            jsonObj.put("musicFeeType", musicFeeType);
            jsonObj.put("failProcess", failProcess);
            jsonObj.put("payType", payType);
            jsonObj.put("updateFeeStatusTime", updateFeeStatusTime);
            jsonObj.put("oldCpy", oldCpy);
            // A null array from singerInfosToJsonArray removes the key, and fromJsonObject then
            // reads null singer infos.
            jsonObj.put("singerInfos", singerInfosToJsonArray());
            // Missing cloud info likewise leaves the key out, so the reader passes null to
            // MusicCloudInfo.fromJsonObject.
            jsonObj.put("mMusicCloudInfo", mMusicCloudInfo == null ? null : mMusicCloudInfo.toJsonObject());
            jsonObj.put("isPlayMusicCloud", isPlayMusicCloud);
            jsonObj.put("Owner", Owner);
            jsonObj.put("mHashType", mHashType);

            jsonObj.put("requestTime", requestTime);
            jsonObj.put("musicSource", musicSource);
            jsonObj.put("sk", sk);
            jsonObj.put("ztcmark", ztcmark);
            jsonObj.put("oldMixId", oldMixId);
            jsonObj.put("guessYouLikeBiString", guessYouLikeBiString);
            // Written only when present; otherwise the reader passes null to
            // RecSongInfo.parseRecSongInfo.
            if (getRecSongInfo() != null)
                jsonObj.put("recSongInfo", getRecSongInfo().toJsonObject());
            jsonObj.put("ext_params",extParams);
            jsonObj.put("downloadCoupon",downloadCoupon);
            jsonObj.put("is_publish",isPublish);
            // Adds the transfer parameters under keys of its own, which
            // MusicTransParamEnenty.jsonToEnenty reads back.
            MusicTransParamEnenty.toJSONObject(jsonObj, this);
        } catch (JSONException e) {

        }
        // A JSONException from any put above is swallowed, so the object returned holds only the
        // keys written before the failure.
        return jsonObj;
    }

    /**
     * Builds a KGMusic mostly through this song's getters, so it receives derived values. Those
     * are the title cut from displayName, the artist from getArtistName, lower-cased hashes with
     * "" for null, the cloud-preferred mixId, and a hash type of 300 when a 320 or SQ hash exists.
     * Those getters also write back into this song, so calling toMusic can change artistName and
     * mHashType here.
     */
    @Deprecated
    public KGMusic toMusic() {
        KGMusic music = new KGMusic(source);
        music.setSid(-1L);
        music.setDisplayName(getDisplayName());
        music.setTrackName(getTrackName());
        music.setAlbumName(getAlbumName());
        music.setAlbumID(getAlbumId());
        music.setTrackID(getTrackId());
        music.setArtistName(getArtistName());
        music.setFeeAlbumId(getFeeAlbumId());
        music.setMixId(getMixId());
        music.setAudioId(getAudioId());
        music.setGenre(getGenre());
        music.setArtistID(getArtistId());
        music.setSize(getSize());
        music.setHashValue(getHashValue());
        music.setBitrate(getBitrate());
        music.setDuration(getDuration());
        music.setM4aHash(getM4aHash());
        music.setM4aSize(getM4aSize());
        music.setM4aUrl(getM4aUrl());
        music.setHash320(getHash_320());
        music.setSize320(getSize_320());
        music.setSqHash(getSqHash());
        music.setSqSize(getSqSize());
        music.setMvHashValue(getMvHashValue());
        music.setMvTracks(getMvTracks());
        music.setMvType(getMvType());
        music.setMvMatchTime(getMvMatchTime());
        music.setHashType(getHashType());
        music.setImgUrl(getImgUrl());
        // Falls back to coverUrl when imgUrl is null or empty, whereas fromKGMusic fills both from
        // one image URL.
        if (TextUtils.isEmpty(music.getImgUrl())) {
            music.setImgUrl(getCoverUrl());
        }
        music.setSourceType(sourceType);
        music.setCharge(getCharge());
        music.setBehavior(getBehavior());
        music.setModule(module);
        music.setSongSource(getSongSource());
        music.setAccompanimentHash(accompanimentHash);
        music.setAccompanimentTime(accompanimentTime);
        music.setAccompanimentId(accompanimentId);
        music.setHas_accompany(has_accompany);
        music.setOriginIsAccompany(originIsAccompany);
        music.setInList(getInList());
        music.setAuthorId(authorId);
        music.setSpecialId(specialId);
        music.setGlobalCollectionId(globalCollectionId);
        music.setRankId(rankId);
        music.setId(id);
        music.setCurMark(curMark);
        music.setRemark(remark);
        music.setSourceHash(sourceHash);
        music.setFileId(fileId);
        music.setTopic(getTopic());
        music.setUgcReviewed(ugcReviewed);
        music.setQualityFeeSource(qualityFeeSource);
        music.setFromMyAsset(isFromMyAsset);
        music.setSongType(songType);
        music.setFailProcess(failProcess);
        music.setPayType(payType);
        music.setMusicFeeType(musicFeeType);
        music.setUpdateFeeStatusTime(updateFeeStatusTime);
        music.setMaskOfForceDownload(maskOfForceDownload);
        music.setOldCpy(oldCpy);
        music.setUserPlay(isUserPlay);
        music.musicLinkSource = musicLinkSource;
        // Passes "" rather than null when no extension is stored.
        music.setExtname(getExtName());
        music.setSingerInfos(getSingerInfos());
        music.setGuessYouLikeMark(getGuessYouLikeMark());
        music.setRecSongInfo(getRecSongInfo());
        music.setGuessYouLikeBiString(getGuessYouLikeBiString());
        music.setMusicCloudInfo(getMusicCloudInfo());
        music.setPlayMusicCloud(isPlayMusicCloud());
        music.setmSpecialOrAlbumName(getmSpecialOrAlbumName());
        music.setAudioType(getAudioType());
        music.setFreeForAd(getFreeForAd());
        music.setSort(getSort());
        music.setAudioIndex(getAudioIndex());
        music.setFileDownloaded(isFileDownloaded());
        music.setMusicTransParamEnenty(getMusicTransParamEnenty());
        music.setGif_id(getGif_id());
        music.setMusicSource(getMusicSource());
        music.setSk(getSk());
        music.setZtcmark(getZtcmark());
        music.setMusicLinkExtInfo(getMusicLinkExtInfo());
        music.setPlayListSource(getPlayListSource());
        music.setExtParams(getExtParams());
        music.setDownloadCoupon(getDownloadCoupon());
        music.setCpyAttr0(cpyAttr0);
        music.setFileEncryptType(fileEncryptType);
        music.setDjSongType(djSongType);
        music.setAbTestId(getAbTestId());
        return music;
    }

    /**
     * 获取当前歌曲适合的音质类型
     */
    public AudioQuality getNearestAudioQuality(AudioQuality preQuality) {
        // The cases fall through, so each requested quality whose hash is missing drops to the
        // next lower one. A SUPER request with no SQ hash but a 320 hash gives HIGHEST, and with
        // only a standard hash it gives STANDARD. A LOW request gives LOW when a standard hash
        // exists. An enum value without its own case, or a chain that finds no hash, gives NONE,
        // and a null request throws NullPointerException at the switch.
        AudioQuality nearestSQ = AudioQuality.QUALITY_NONE;
        switch (preQuality) {
            case QUALITY_SUPER:
                if (!TextUtils.isEmpty(getSqHash())) {
                    nearestSQ = AudioQuality.QUALITY_SUPER;
                    break;
                }
            case QUALITY_HIGHEST:
                if (!TextUtils.isEmpty(getHash_320())) {
                    nearestSQ = AudioQuality.QUALITY_HIGHEST;
                    break;
                }
            case QUALITY_STANDARD:
                if (!TextUtils.isEmpty(getHashValue())) {
                    nearestSQ = AudioQuality.QUALITY_STANDARD;
                    break;
                }
            case QUALITY_LOW:
                if (!TextUtils.isEmpty(getHashValue())) {
                    nearestSQ = AudioQuality.QUALITY_LOW;
                    break;
                }
            default://都没有
                nearestSQ = AudioQuality.QUALITY_NONE;
        }
        return nearestSQ;
    }

    /**
     * 获取quality 类型 对应的hash
     *
     * @param qualityType
     * @return
     */
    public String getQualityHash(int qualityType) {

        // Maps a quality type to the hash behind it, with STANDARD and LOW sharing the standard
        // hash. SUPER and the standard qualities give "" when their hash is missing. HIGHEST may
        // give null, and an unknown type gives "".
        if (AudioQuality.QUALITY_SUPER.getType() == qualityType) {
            return getSqHash();
        }

        if (AudioQuality.QUALITY_HIGHEST.getType() == qualityType) {
            return getHash_320();
        }

        if (AudioQuality.QUALITY_STANDARD.getType() == qualityType) {
            return getHashValue();
        }

        if (AudioQuality.QUALITY_LOW.getType() == qualityType) {
            return getHashValue();
        }

        return "";
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public boolean isFileDownloaded() {
        return isFileDownloaded;
    }

    public void setIsFileDownloaded(boolean isFileDownloaded) {
        this.isFileDownloaded = isFileDownloaded;
    }

    public boolean isUserPlay() {
        return isUserPlay;
    }

    public void setUserPlay(boolean isUserPlay) {
        this.isUserPlay = isUserPlay;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getIsSameWithOther() {
        return isSameWithOther;
    }

    public void setIsSameWithOther(int isSameWithOther) {
        this.isSameWithOther = isSameWithOther;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    /**
     * Strings and primitives are copied, but singerInfos, mMusicCloudInfo, recSongInfo,
     * mKgSongExtra, musicTransParamEnenty and mSongLikeStatus stay shared with the original, so
     * changing one of those objects shows in both. Since the class implements Cloneable,
     * super.clone does not throw here.
     */
    @Override
    public KGSong clone() {
        KGSong song = null;
        try {
            // 浅复制
            song = (KGSong) super.clone();
        } catch (CloneNotSupportedException e) {
            //ignore
        }
        return song;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that createFromParcel reads back one for one. A field added,
     * removed or moved here must change there at the same spot, or every later value lands in the
     * wrong field. Fields not written, such as commentCount, coverUrl, cpyAttr0, mKgSongExtra and
     * mSongLikeStatus, are not carried and come back at their defaults.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(id);
        parcel.writeLong(sysid);
        parcel.writeInt(type);
        parcel.writeString(trackName);
        parcel.writeString(albumName);
        parcel.writeInt(albumId);
        parcel.writeInt(trackId);
        parcel.writeString(artistName);
        parcel.writeInt(artistId);
        parcel.writeString(genre);
        parcel.writeString(displayName);
        parcel.writeString(hashValue);
        parcel.writeString(m4aUrl);
        parcel.writeString(mvHashValue);
        parcel.writeLong(size);
        parcel.writeLong(duration);
        parcel.writeString(filePath);
        parcel.writeString(parentPath);
        parcel.writeInt(error);
        parcel.writeInt(netType);
        parcel.writeInt(playCount);
        parcel.writeInt(bitrate);
        parcel.writeString(extName);
        parcel.writeInt((hasMV ? 1 : 0));
        parcel.writeInt(mvTracks);
        parcel.writeInt(mvType);
        parcel.writeInt((isCloud ? 1 : 0));
        parcel.writeString(mimeType);
        parcel.writeInt(weight);
        parcel.writeInt(fileId);
        parcel.writeString(sizeString);
        parcel.writeInt(valdeTix);
        parcel.writeInt(m4aSize);
        parcel.writeInt(playlistId);
        parcel.writeInt(playListSource);
        parcel.writeString(pinyinName);
        parcel.writeString(pinyinNameSimple);
        parcel.writeString(digitName);
        parcel.writeString(digitNameSimple);
        parcel.writeString(m4aSizeString);
        parcel.writeInt(isnew);
        parcel.writeLong(mvMatchTime);
        parcel.writeString(m4aHash);
        parcel.writeInt(size_320);
        parcel.writeString(hash_320);
        parcel.writeInt(isInsertPlay);
        parcel.writeInt(extra);
        parcel.writeString(sqHash);
        parcel.writeString(source);
        parcel.writeInt(feeType);
        parcel.writeInt(isDownloaded ? 1 : 0);
        parcel.writeInt(sqSize);
        parcel.writeInt(srctype);
        parcel.writeInt(isPlaylist);
        parcel.writeString(imgUrl);
        parcel.writeString(topic);
        parcel.writeString(sourceType);
        parcel.writeString(sourceHash);
        parcel.writeLong(addtime);
        parcel.writeInt(mHashType);
        parcel.writeInt(charge);
        parcel.writeString(module);
        parcel.writeString(behavior);
        parcel.writeInt(expire);
        parcel.writeString(chuanId);
        parcel.writeInt(buy);
        parcel.writeInt(songSource);
        parcel.writeString(accompanimentHash);
        parcel.writeLong(accompanimentTime);
        parcel.writeInt(accompanimentId);
        parcel.writeInt(has_accompany);
        parcel.writeInt(originIsAccompany);
        parcel.writeInt(inList);
        parcel.writeString(feeAlbumId);
        parcel.writeLong(mixId);
        parcel.writeLong(audioId);
        parcel.writeLong(authorId);
        parcel.writeInt(specialId);
        parcel.writeInt(rankId);
        parcel.writeString(curMark);
        parcel.writeString(remark);
        parcel.writeString(shareContent);
        parcel.writeInt(isSameWithOther);
        parcel.writeInt(ugcReviewed);
        parcel.writeInt(qualityFeeSource);
        parcel.writeString(deleteHash);
        parcel.writeInt(code);
        parcel.writeString(songType);
        parcel.writeInt(payType);
        parcel.writeInt(failProcess);
        parcel.writeString(musicFeeType);
        parcel.writeLong(updateFeeStatusTime);
        parcel.writeInt(fileEncryptType);
        parcel.writeInt(maskOfForceDownload);
        parcel.writeInt(oldCpy);
        parcel.writeInt(isFileDownloaded ? 1 : 0);
        parcel.writeInt(musicLinkSource);
        // Each SingerInfo is written as a Parcelable; a null array is written as null and read
        // back as null.
        parcel.writeParcelableArray(singerInfos, flags);
        parcel.writeParcelable(mMusicCloudInfo, flags);
        parcel.writeInt(isPlayMusicCloud ? 1 : 0);
        parcel.writeString(mSpecialOrAlbumName);
        parcel.writeInt(audioType);
        parcel.writeInt(freeForAd);
        parcel.writeInt(sort);
        parcel.writeInt(audioIndex);
        parcel.writeInt(guessYouLikeMark);
        parcel.writeParcelable(recSongInfo, flags);
        parcel.writeString(guessYouLikeBiString);
        parcel.writeInt(useAudioInfo ? 1 : 0);
        parcel.writeInt(eid);
        parcel.writeString(sk);
        parcel.writeString(ztcmark);
        // Writes the transfer parameters at this point in the stream;
        // MusicTransParamEnenty.toEntity must read exactly as many values at the same point in
        // createFromParcel.
        MusicTransParamEnenty.toParcel(parcel, flags, this);
        parcel.writeInt(musicSource);
        parcel.writeLong(oldMixId);
        parcel.writeInt(collectCount);
        parcel.writeString(globalCollectionId);
        parcel.writeString(extParams);
        parcel.writeString(downloadCoupon);
        parcel.writeInt(isPublish);
        parcel.writeString(describe);
        parcel.writeString(durationStr);
        parcel.writeInt(hotType);
        parcel.writeInt(hotValue);
        parcel.writeInt(isDjSongTag);
        parcel.writeInt(abTestId);
        parcel.writeInt(djSongType);
    }

    /**
     * Rebuilds a song in the order writeToParcel wrote it. Most fields are assigned directly, but
     * m4aHash, hash type, charge, accompaniment hash and a few others go through their setters, so
     * those setters' rules apply on the way in.
     */
    public static final Parcelable.Creator<KGSong> CREATOR = new Parcelable.Creator<KGSong>() {
        @Override
        public KGSong createFromParcel(Parcel parcel) {
            // The source given here is overwritten by the parcel's value, which may be null;
            // getSource then returns the "未知" label.
            KGSong song = new KGSong("未知");
            song.id = parcel.readLong();
            song.sysid = parcel.readLong();
            song.type = parcel.readInt();
            song.trackName = parcel.readString();
            song.albumName = parcel.readString();
            song.albumId = parcel.readInt();
            song.trackId = parcel.readInt();
            song.artistName = parcel.readString();
            song.artistId = parcel.readInt();
            song.genre = parcel.readString();
            song.displayName = parcel.readString();
            song.hashValue = parcel.readString();
            song.m4aUrl = parcel.readString();
            song.mvHashValue = parcel.readString();
            song.size = parcel.readLong();
            song.duration = parcel.readLong();
            song.filePath = parcel.readString();
            song.parentPath = parcel.readString();
            song.error = parcel.readInt();
            song.netType = parcel.readInt();
            song.playCount = parcel.readInt();
            song.bitrate = parcel.readInt();
            song.extName = parcel.readString();
            song.hasMV = parcel.readInt() == 1;
            song.mvTracks = parcel.readInt();
            song.mvType = parcel.readInt();
            song.isCloud = parcel.readInt() == 1;
            song.mimeType = parcel.readString();
            song.weight = parcel.readInt();
            song.fileId = parcel.readInt();
            song.sizeString = parcel.readString();
            song.valdeTix = parcel.readInt();
            song.m4aSize = parcel.readInt();
            song.playlistId = parcel.readInt();
            song.playListSource = parcel.readInt();
            song.pinyinName = parcel.readString();
            song.pinyinNameSimple = parcel.readString();
            song.digitName = parcel.readString();
            song.digitNameSimple = parcel.readString();
            song.m4aSizeString = parcel.readString();
            song.isnew = parcel.readInt();
            song.mvMatchTime = parcel.readLong();
            song.setM4aHash(parcel.readString());
            song.size_320 = parcel.readInt();
            song.hash_320 = parcel.readString();
            song.isInsertPlay = parcel.readInt();
            song.extra = parcel.readInt();
            song.sqHash = parcel.readString();
            song.source = parcel.readString();
            song.feeType = parcel.readInt();
            song.isDownloaded = parcel.readInt() == 1;
            song.sqSize = parcel.readInt();
            song.srctype = parcel.readInt();
            song.isPlaylist = parcel.readInt();
            song.imgUrl = parcel.readString();
            song.topic = parcel.readString();
            song.sourceType = parcel.readString();
            song.sourceHash = parcel.readString();
            song.addtime = parcel.readLong();
            // A field value of 0 or 1 comes back as -100 or 100, so the round trip is not exact
            // for those two values.
            song.setHashType(parcel.readInt());
            song.setCharge(parcel.readInt());
            song.module = parcel.readString();
            song.behavior = parcel.readString();
            song.expire = parcel.readInt();
            song.chuanId = parcel.readString();
            song.buy = parcel.readInt();
            song.songSource = parcel.readInt();
            song.setAccompanimentHash(parcel.readString());
            song.accompanimentTime = parcel.readLong();
            song.accompanimentId = parcel.readInt();
            song.has_accompany = parcel.readInt();
            song.originIsAccompany = parcel.readInt();
            song.inList = parcel.readInt();
            song.feeAlbumId = parcel.readString();
            song.mixId = parcel.readLong();
            song.audioId = parcel.readLong();
            song.authorId = parcel.readLong();
            song.specialId = parcel.readInt();
            song.rankId = parcel.readInt();
            song.curMark = parcel.readString();
            song.remark = parcel.readString();
            song.shareContent = parcel.readString();
            song.isSameWithOther = parcel.readInt();
            song.ugcReviewed = parcel.readInt();
            song.qualityFeeSource = parcel.readInt();
            song.deleteHash = parcel.readString();
            song.code = parcel.readInt();
            song.songType = parcel.readString();
            song.payType = parcel.readInt();
            song.failProcess = parcel.readInt();
            song.musicFeeType = parcel.readString();
            song.updateFeeStatusTime = parcel.readLong();
            song.fileEncryptType = parcel.readInt();
            song.maskOfForceDownload = parcel.readInt();
            song.oldCpy = parcel.readInt();
            song.isFileDownloaded = parcel.readInt() == 1;
            song.musicLinkSource = parcel.readInt();
            // readParcelableArray returns an array typed Parcelable[], which cannot be cast to
            // SingerInfo[]; Arrays.copyOf builds a SingerInfo[] of the same length holding the
            // same objects. A null read leaves singerInfos null.
            Parcelable[] temp = parcel.readParcelableArray(SingerInfo.class.getClassLoader());
            if (temp != null)
                song.singerInfos = Arrays.copyOf(temp, temp.length, SingerInfo[].class);
            song.mMusicCloudInfo = (MusicCloudInfo) parcel.readParcelable(MusicCloudInfo.class.getClassLoader());
            song.isPlayMusicCloud = parcel.readInt() == 1;
            song.setmSpecialOrAlbumName(parcel.readString());
            song.setAudioType(parcel.readInt());
            song.setFreeForAd(parcel.readInt());
            song.setSort(parcel.readInt());
            song.setAudioIndex(parcel.readInt());
            song.guessYouLikeMark = parcel.readInt();
            song.recSongInfo = (RecSongInfo) parcel.readParcelable(RecSongInfo.class.getClassLoader());
            song.guessYouLikeBiString = parcel.readString();
            song.useAudioInfo = parcel.readInt() == 1;
            song.eid = parcel.readInt();
            song.sk = parcel.readString();
            song.ztcmark = parcel.readString();
            // Reads the transfer parameters at the same position where toParcel wrote them.
            MusicTransParamEnenty.toEntity(parcel, song);
            song.musicSource = parcel.readInt();
            song.oldMixId = parcel.readLong();
            song.collectCount = parcel.readInt();
            song.globalCollectionId = parcel.readString();
            song.extParams = parcel.readString();
            song.downloadCoupon = parcel.readString();
            song.isPublish = parcel.readInt();
            song.describe = parcel.readString();
            song.durationStr = parcel.readString();
            song.hotType = parcel.readInt();
            song.hotValue = parcel.readInt();
            song.isDjSongTag = parcel.readInt();
            song.abTestId = parcel.readInt();
            song.djSongType = parcel.readInt();
            return song;
        }

        @Override
        public KGSong[] newArray(int size) {
            return new KGSong[size];
        }

    };

    public int getEid() {
        return eid;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    /**
     * Songs that both have a positive mixId are equal exactly when the ids match, and when only
     * one has a positive mixId they are never equal. The other song's mixId is read through
     * getMixId, so its cloud mixId takes part while this side uses the stored field.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (this == o) {
            return true;
        }

        if (o instanceof KGSong) {

            KGSong song = (KGSong) o;

            if (this.mixId > 0 && song.getMixId() > 0) {
                return this.mixId == song.getMixId();

            } else if (this.mixId <= 0 && song.getMixId() <= 0) {

                // If either hash, either extension or this display name is empty, only matching
                // ids other than -1 make the songs equal. Otherwise hashes are compared in lower
                // case, while extension and display name must match exactly. Example: both mixIds
                // 0, hashes "ABC" and "abc", extName "mp3" on both and the same displayName
                // compare equal.
                if (TextUtils.isEmpty(hashValue) || TextUtils.isEmpty(song.getHashValue())
                        || TextUtils.isEmpty(extName) || TextUtils.isEmpty(song.getExtName())
                        || TextUtils.isEmpty(displayName)) {
                    return this.id != -1
                            && song.getId() != -1
                            && this.id == song.getId();
                }

                // 比较 hash、扩展名和显示名
                boolean result = getHashValue().equals(song.getHashValue())
                        && extName.equals(song.getExtName())
                        && displayName.equals(song.getDisplayName());

                if (this.mixId > 0) {
                    return result && this.mixId == song.mixId;
                }

                return result;
            }
        }
        return false;
    }

    /**
     * Folds the 64-bit mixId into an int by XOR of its two halves. When a hash is stored, it
     * multiplies by 31 and adds the raw hash string's hashCode. Example: mixId 5 with no hash
     * gives 5; with a hash it gives 155 plus that string's hashCode.
     */
    @Override
    public int hashCode() {
        int result = (int) (mixId ^ (mixId >>> 32));
        if (!TextUtils.isEmpty(hashValue)) {
            result = 31 * result + hashValue.hashCode();
        }
        return result;
    }

    /**
     * True when a standard hash is stored, or when the MIME type is "audio/mpeg" in any letter
     * case.
     */
    public boolean isCanAddToFavorite() {
        return !TextUtils.isEmpty(hashValue) || "audio/mpeg".equalsIgnoreCase(mimeType);
    }

    public String getSqSizeString() {
        return sqSizeString;
    }

    public int getHotType() {
        return hotType;
    }

    public void setHotType(int hotType) {
        this.hotType = hotType;
    }

    public int getHotValue() {
        return hotValue;
    }

    public void setHotValue(int hotValue) {
        this.hotValue = hotValue;
    }
}
