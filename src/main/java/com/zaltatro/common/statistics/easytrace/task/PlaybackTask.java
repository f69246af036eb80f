/*
 * Builds one play-flow statistics report per track from a PlaybackRecord. During playback, static
 * helpers such as record and recordDuration create or update records in the shared sSongRecord map
 * under a string key. A task is then built either from such a key or from a record directly.
 * assembleKeyValueListExt turns the record into report fields, deriving the module path, end state
 * and audio output device. If the task was built from a key, it then drops that key's entry from
 * the map, so each keyed record should be filled before the report is assembled, and it is
 * reported only once.
 */
package com.zaltatro.common.statistics.easytrace.task;

import android.content.Context;
import android.media.AudioManager;
import android.os.Process;
import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import app.account.EqualizerPrefs;
import app.stat.event.PageEvent;
import app.stat.event.TraceEvent;
import app.util.LogUtils;
import app.album.classification.MusicDao;
import app.playback2.PlaybackRecord;
import app.lib.music.audio.types.AudioTypes;
import music.util.StateCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PlaybackTask extends AbsFunctionTask {
	public static final String TAG = "PlaybackTask";

    public static final int TYPE_PLAYLIST = 0x64;
    public static final int TYPE_PLAYBAR = 0x65;

    public static final String ZHUTAI = "$%&主态";
    public static final String KETAI = "$%&客态";
    public static final String AI_REC = "/AI推荐";
	// 当前进程号
    public static final int myPid = Process.myPid();

    /**
     * Shared by all tasks and static helpers, keyed by the caller's play key. record and
     * recordDuration create entries on demand, and a task built from a key removes its entry after
     * assembling.
     */
    public static Map<String, PlaybackRecord> sSongRecord = new HashMap<String, PlaybackRecord>(0);
    /**
     * putNowPlay stores keys with a null value, so only the presence of a key carries meaning
     * here.
     */
    public static Map<String, Object> sPlayNowRecord = new HashMap<String, Object>();

    /**
     * Starts true. record copies the current value into each record it fills, so a record holds
     * the state from the moment it was filled, not from the moment it is reported.
     */
    public static boolean sBackground = true;
    public final PlaybackRecord mPlaybackRecord;
    public String mKey;
    /**
     * 86,400,000 ms, which fits in an int.
     */
    public final int ONE_DAY_LONG = 24 * 60 * 60 * 1000;
    public static final String REPLACE_MUSIC_1 = "/无版权弹窗";
    public static final String REPLACE_MUSIC_2 = "/无版权歌曲替换版本";
    public static final String ADD_MUSIC_1 = "/智能选歌/";
    public static final String ADD_MUSIC_2 = "/添加歌曲/";

    /**
     * The record may be null if nothing was stored under the key, in which case assembling adds no
     * fields. The key is kept so assembling can remove the entry afterwards.
     */
    public PlaybackTask(String key) {
        super(PageEvent.PLAY_START);
        mPlaybackRecord = sSongRecord.get(key);
        mKey = key;
    }

    /**
     * Leaves mKey null, so assembling never touches sSongRecord for this record.
     */
    public PlaybackTask(PlaybackRecord playbackRecord) {
        super(PageEvent.PLAY_START);
        mPlaybackRecord = playbackRecord;
    }

    public PlaybackTask(TraceEvent event, PlaybackRecord playbackRecord) {
        super(event);
        mPlaybackRecord = playbackRecord;
    }

    public PlaybackRecord getPlaybackRecord() {
        return mPlaybackRecord;
    }

    public static void markOnBackgroundInner(boolean on) {
        sBackground = on;
    }

    public static void setBackground(boolean on) {

    }

    public static boolean getBackground() {
        return sBackground;
    }

    public static boolean recordBufferTime(String key, int downloadRetryCount,
                                           int downloadTs) {
        return false;
    }

    /**
     * Creates an empty record when the key is new, so a duration can be stored before record fills
     * the rest.
     */
    public static void recordDuration(String key, long duration) {
        PlaybackRecord record = sSongRecord.get(key);
        if (record == null) {
            record = new PlaybackRecord();
            sSongRecord.put(key, record);
        }
        record.setDuration(duration);
    }

    /**
     * Returns 0 when no record exists, including after a keyed task has reported and removed it.
     */
    public static long getRecordDuration(String key) {
        PlaybackRecord record = sSongRecord.get(key);
        return record != null ? record.getDuration() : 0;
    }

    /**
     * Gets or creates the record for the key, then copies fields from the music wrapper and the
     * arguments into it. The same key always reuses one record, so repeated calls update the
     * existing entry in place.
     */
    public static PlaybackRecord record(String key, KGMusicWrapper music,
                                        int retry, long elapse,
                                        long duration,
                                        int index,
                                        int mode,
                                        long lastTime,
                                        boolean enabled,
                                        long reservedTime,
                                        long withTime,
                                        boolean reservedState,
                                        long reservedTotalSize,
                                        boolean reserved,
                                        int reservedCount,
                                        int reservedPosition,
                                        int repeatCount,
                                        int reuseCount) {

        if (LogUtils.toastEnabled) {
            LogUtils.debug("test", "record key : " + key);
        }
        PlaybackRecord record = sSongRecord.get(key);
        if (record == null) {
            record = new PlaybackRecord();
            sSongRecord.put(key, record);
        }
        record.setShuffled(music.isListenPart());
        record.setRange(music.getSk());

        record.setReservedEnabled(music.isUserPlay());
        record.setReservedIndex(music.getGuessYoulikeMarkForBi());
        record.setReservedName(music.getGuessYouLikeBiString());
        record.setSource(music.getSongSource());
        // The wrapper's user-play flag is read into the record first and then cleared, so a later
        // call with the same wrapper records false.
        music.setUserPlay(false);
        String displayName = music.getDisplayName();
        String extName = music.getExtName();
        record.setTitle(displayName + "." + extName);
        // A non-positive duration leaves any value already stored, for example by recordDuration,
        // unchanged.
        if (duration > 0) {
            record.setDuration(duration);
        }

        record.setPriority(music.getBitrate());

        record.setRetryLimit(retry);

        fillMixId(music, record);

        record.setTimestamp(music.getFileSize());

        record.setActive(sBackground);
        record.setSource(music.getSource());
        // This reads the record's own flag, so the tag source depends on how the record was set up
        // before this call: the hash value when the flag is set, the file hash otherwise.
        if (record.isUseHashValue()) {
            record.setTag(music.getHashValue());
        } else {
            record.setTag(music.getFileHashValue());
        }
        if (music.isConstructFromKGmusic()) {
            record.setArtist(music.getKgmusic().getSourceHash());
        }
        record.setIndex(index);
        record.setReservedTime(reservedTime);
        record.setElapsedTime(elapse);
        record.setReservedKey(key);
        record.setMode(mode);
        record.setLastTime(lastTime);
        record.withReservedTime(withTime);
        record.setTotalSize(reservedTotalSize);
        record.setType(music.getAudioQuality());
        record.setEnabled(enabled);
        record.setCacheSize(music.getSpecialId());
        record.setElapsedTime(music.getPlayListId());
        record.setReservedText(AudioTypes.getTypeText(music.getAudioType()));
        record.setBufferedTime(music.getAlbumID());
        record.setGlobalCollectionId(music.getGlobalCollectionId());
        // Both levels are null-checked because the wrapper may lack a KG music object or its extra
        // info. The source mode is still copied when only the extra info is missing.
        if (null != music.getKgmusic()) {
            if (null != music.getKgmusic().getExtraInfo()) {
                record.setReservedLabel(music.getKgmusic().getExtraInfo().reportInfo);
                record.setReserved(music.getExtraInfo().needReportSpecial);
            }
            record.setErrorIndex(music.getKgmusic().getSourceMode());
        }
        record.setReservedUrl(music.getHashValue());
        record.setReservedState(reservedState);
        record.setFinished(reserved);
        record.setReservedCount(reservedCount);
        record.setPosition(reservedPosition);
        record.setRepeatCount(repeatCount);
        record.setExtra("" + music.getAudioId());
        record.setRange(music.getMusicSource());
        record.setReservedText(music.getDisplayName());
        return record;
    }

    /**
     * Stamps the current background flag onto a record built elsewhere, matching what the long
     * overload does.
     */
    public static PlaybackRecord record(PlaybackRecord record) {
        record.setActive(sBackground);
        return record;
    }

    /**
     * Uses the wrapper's mix id when it is positive. Otherwise it looks one up by album id,
     * narrowed to int, and hash. For example, a mix id of 0 triggers the lookup, and the lookup's
     * result is stored as is.
     */
    public static void fillMixId(KGMusicWrapper music, PlaybackRecord record) {
        long albumId = music.getMixId();
        if (albumId <= 0) {
            albumId = MusicDao.queryMixIdByAlbum((int) music.getAlbumID(), music.getHashValue());
        }
        record.setMixId(albumId);
    }

    public static void tracePlayNow(String key) {

    }

    public static void putNowPlay(String key) {
        sPlayNowRecord.put(key, null);
    }

    /**
     * 组装播放流水上报字段
     */
    @Override
    public void assembleKeyValueListExt() {
        // Adds nothing when the task has no record.
        if (null != mPlaybackRecord) {
            long systemTime = System.currentTimeMillis();
            mKeyValueList.put("sn", mPlaybackRecord.getSongName());
            mKeyValueList.put("st", mPlaybackRecord.getDuration());
            mKeyValueList.put("spt", mPlaybackRecord.getPlayedTime());
            mKeyValueList.put("ss", mPlaybackRecord.getSongSize());
            mKeyValueList.put("sbr", mPlaybackRecord.getPriority());
            mKeyValueList.put("sh", mPlaybackRecord.getHash());
            mKeyValueList.put("scid_albumid", mPlaybackRecord.getMixId());
            if (LogUtils.toastEnabled)
                LogUtils.debug("zlx_mix", "播放流水 mix: " + mPlaybackRecord.getMixId());
            // Prefers the global collection id. When that is empty, the numeric special id is sent
            // as a string, for example 0 becomes "0".
            String specialId = TextUtils.isEmpty(mPlaybackRecord.getGlobalCollectionId()) ? String.valueOf(mPlaybackRecord.getSpecialId()) : mPlaybackRecord.getGlobalCollectionId();
            mKeyValueList.put("special_id", specialId);
            mKeyValueList.put("sty", mPlaybackRecord.isVideo() ? "视频" : "音频");
            if (mPlaybackRecord.isVideo()) {
                mKeyValueList.put("vr", "插件解码");
            }
            mKeyValueList.put("isc", mPlaybackRecord.getCacheState());

            mKeyValueList.put("pbt", mPlaybackRecord.getBufferTime());
            mKeyValueList.put("pbr", mPlaybackRecord.getBufferCount());

            // Mode 0 maps to sequential play and 1 to single-track loop. Any other value,
            // including negatives, falls through to shuffle.
            String ptStr = "随机播放";
            if (mPlaybackRecord.getPlayMode() == 0) {
                ptStr = "顺序播放";
            } else if (mPlaybackRecord.getPlayMode() == 1) {
                ptStr = "单曲循环";
            }
            mKeyValueList.put("pt", ptStr);
            // Both experiment fields are sent together, and only when an experiment id exists. sct
            // always ends in ":4".
            if (!TextUtils.isEmpty(mPlaybackRecord.getExperimentId())) {
                mKeyValueList.put("content_exp", mPlaybackRecord.getExperimentId());// 实验组ID
                mKeyValueList.put("sct", mPlaybackRecord.getSourceContentId() + ":4");
            }
            //fo 去掉AI推荐后缀,并识别主态/客态
            String sourceStr = mPlaybackRecord.getSourcePath();
            String ftStr = "";
            if (!TextUtils.isEmpty(sourceStr)) {
                // replace removes every occurrence of the AI suffix, not only the trailing one.
                // ftStr remembers the suffix so it can be re-added to fo later.
                if (sourceStr.endsWith(AI_REC)) {
                    sourceStr = sourceStr.replace(AI_REC, "");
                    ftStr = AI_REC;
                }

                // The 主态 check runs on the path with the AI suffix already removed, so a path
                // ending in the AI suffix can still match. The 客态 check runs after it, so when
                // both match, ftStr ends as "/客态".
                if (sourceStr.endsWith(ZHUTAI)) {
                    mKeyValueList.put("ft", "主态");
                    ftStr = "/主态";
                }

                if (sourceStr.contains(KETAI)) {
                    mKeyValueList.put("ft", "客态");
                    ftStr = "/客态";
                }
            }

            String[] sourceStrArr = null;
            // 个人中心->歌单(自建、收藏、发布)的路径由";"分为两段,需要拼接第二段中的子路径
            if (!TextUtils.isEmpty(mPlaybackRecord.getSourcePath())) {
                if (mPlaybackRecord.getSourcePath().contains("/个人中心/自建歌单") ||
                        mPlaybackRecord.getSourcePath().contains("/个人中心/收藏歌单") ||
                        mPlaybackRecord.getSourcePath().contains("/个人中心/发布歌单")) {
                    // The branches below read sourceStrArr[1] and take a substring from the
                    // marker's index, so each runs only when the path has a ';' segment that
                    // holds the marker. For example, "/个人中心/自建歌单;/x/智能选歌/abc" gives fo
                    // "/个人中心/自建歌单/智能选歌/abc".
                    sourceStrArr = mPlaybackRecord.getSourcePath().split(";");

                    // The two add-music branches replace ftStr with the sub-path from the marker
                    // onwards, discarding any AI or 主态 suffix. The two replace-music branches
                    // append to ftStr instead.
                    if (sourceStrArr.length > 1 && sourceStrArr[1].contains(ADD_MUSIC_1)) {//如果是智能选歌/添加歌曲的,用fo后面+value1
                        ftStr = sourceStrArr != null ? sourceStrArr[1].substring(sourceStrArr[1].indexOf(ADD_MUSIC_1)) : "";
                    } else if (sourceStrArr.length > 1 && sourceStrArr[1].contains(ADD_MUSIC_2)) {
                        ftStr = sourceStrArr != null ? sourceStrArr[1].substring(sourceStrArr[1].indexOf(ADD_MUSIC_2)) : "";
                    } else if(sourceStrArr.length > 1 && sourceStrArr[1].contains(REPLACE_MUSIC_1)){
                        ftStr = ftStr + (sourceStrArr == null?"":"/主态"+sourceStrArr[1].substring(sourceStrArr[1].indexOf(REPLACE_MUSIC_1)));
                    }
                    else if(sourceStrArr.length > 1 && sourceStrArr[1].contains(REPLACE_MUSIC_2)){
                        ftStr = ftStr + (sourceStrArr == null?"":"/主态"+sourceStrArr[1].substring(sourceStrArr[1].indexOf(REPLACE_MUSIC_2)));
                    }
                }
            }

            String foStr;
            // Paths without a personal-center marker are reported exactly as recorded, with any AI
            // suffix or state marker left in place.
            if (sourceStrArr == null) {
                foStr = mPlaybackRecord.getSourcePath();
            } else { //取第一段路径
                foStr = sourceStrArr[0];
            }

            // ftStr, including the AI and state suffixes, reaches fo only on this split-path
            // route.
            if (sourceStrArr != null) { //在第一段路径的基础上加上子路径
                foStr = foStr + ftStr;
            }

            //第一段路径不含"/歌单创作者页/..."而第二段含有时,把它放在fo的最后
            if (sourceStrArr != null && sourceStrArr.length >= 2) {
                // Only the first matching creator-page marker is appended, after ftStr. The
                // created-playlist marker is checked before the collected one.
                if (!sourceStrArr[0].contains("/歌单创作者页/创建的歌单") && sourceStrArr[1].contains("/歌单创作者页/创建的歌单")) {
                    foStr = foStr + "/歌单创作者页/创建的歌单";
                }else
                    if (!sourceStrArr[0].contains("/歌单创作者页/收藏的歌单") && sourceStrArr[1].contains("/歌单创作者页/收藏的歌单")) {
                        foStr = foStr + "/歌单创作者页/收藏的歌单";
                    }
            }

            //歌单合集的tab下点击歌单的fo不带"歌单合集"
            if (sourceStr != null && sourceStr.endsWith("歌单合集")) {
                // This overrides everything assembled above. It is derived from the raw source
                // path, so an AI suffix stays in fo even though the endsWith test used the
                // stripped path.
                foStr = mPlaybackRecord.getSourcePath().replace("歌单合集", "");
            }

            mKeyValueList.put("fo", foStr);// 模块路径
            // Runs before the end-state reads below, so those reads see the record after it has
            // been prepared.
            mPlaybackRecord.prepareReport();
            // An index other than -1 holds the error code and is sent as ehc; isError uses the
            // same convention. When neither an error nor a complete play is recorded, ehc is sent
            // only for auto play, as 4.
            if (mPlaybackRecord.getIndex() != -1) { // 播放错误
                mKeyValueList.put("fs", "播放错误");
                mKeyValueList.put("ehc", mPlaybackRecord.getIndex());// 结束状态
            } else if (mPlaybackRecord.isPlayComplete()) { // 完整播放
                mKeyValueList.put("fs", "完整播放");
                mKeyValueList.put("ehc", 0);// 结束状态
            } else { // 其他情况
                if (mPlaybackRecord.isStoppedBySwitchQuality()) {
                    mKeyValueList.put("fs", "换码率中止");
                } else {
                    mKeyValueList.put("fs", "被终止");
                }
                if (mPlaybackRecord.isAutoPlay()) {
                    mKeyValueList.put("ehc", 4);
                }
            }

            // Equalizer state and auto-play mode are reported for audio only. The equalizer flag
            // comes from current preferences, not from the record.
            if (!mPlaybackRecord.isVideo()) {
                mKeyValueList.put("ly", EqualizerPrefs.getInstance().isEqOpen() ? "开" : "关");
                mKeyValueList.put("ivar1", mPlaybackRecord.getEqualizerType());
                // 是否自动播放
                mKeyValueList.put("sap", mPlaybackRecord.isAutoPlay() ? "自动" : "手动");
            }
            mKeyValueList.put("svar1", mPlaybackRecord.getAudioQuality());
            mKeyValueList.put("ivar2", mPlaybackRecord.getListenDuration());
            mKeyValueList.put("ivar6", mPlaybackRecord.getReportType());

            mKeyValueList.put("ivar12", mPlaybackRecord.getAudioFocus());

            // Zero and negative reasons are omitted.
            if (mPlaybackRecord.getReason() > 0) {
                mKeyValueList.put("reason", mPlaybackRecord.getReason());
            }
            if (!mPlaybackRecord.isVideo()) {
                refreshListenTime(mPlaybackRecord.getListenDuration());
            }

            if (mPlaybackRecord.isVideo()) {
                mKeyValueList.put("var1", mPlaybackRecord.getFirstVideoLog());
                mKeyValueList.put("var2", mPlaybackRecord.getSecondVideoLog());
            }
            if (LogUtils.toastEnabled) {
                LogUtils.debug("siganid", "用mPlaybackRecord isBackground :" + mPlaybackRecord.isBackground());
            }
            if (mPlaybackRecord.isBackground()) {
                mKeyValueList.put("wm", "后台");
            } else {
                mKeyValueList.put("wm", "前台");
            }

            // Removes the entry only for key-built tasks. After this, isError returns false and
            // getRecordDuration returns 0 for that key.
            if (null != mKey) {
                sSongRecord.remove(mKey);
            }

            if(!TextUtils.isEmpty(mPlaybackRecord.getCustomInfo())){
                mKeyValueList.put("cus", mPlaybackRecord.getCustomInfo());
            }


            //DJ播放
            if (mPlaybackRecord.getDjMode() == 0 || mPlaybackRecord.getDjMode() == 1 || mPlaybackRecord.getDjMode() == 2) {
                mKeyValueList.put("ivar3", "DJ打碟");
            }

            if (!TextUtils.isEmpty(mPlaybackRecord.getPlayModeText())) {
                mKeyValueList.put("ivar3", mPlaybackRecord.getPlayModeText());
            }

            // The cloud text, when present, is written after the numeric flag under the same ivar5
            // key.
            if (mPlaybackRecord.getCloudFlag() > 0) {
                mKeyValueList.put("ivar5", mPlaybackRecord.getCloudFlag());
            }

            if(!TextUtils.isEmpty(mPlaybackRecord.getCloudText())){
                mKeyValueList.put("ivar5", mPlaybackRecord.getCloudText());
            }

            String ivar9 = mPlaybackRecord.getMidiInfo();
            if (!TextUtils.isEmpty(ivar9)) {
                mKeyValueList.put("ivar9", ivar9);
            }
            // The state code is built from the record's type and value pair and sent on every
            // report, unlike the optional fields around it.
            String sk = StateCodes.buildStateCode(mPlaybackRecord.getSkType(), mPlaybackRecord.getSkValue());
            mKeyValueList.put("sk", sk);
            // Sent as "pid,flag", for example "1234,1" when the extra flag is set.
            mKeyValueList.put("ivar11", getExtraInfos(mPlaybackRecord));//进程号等附加信息
            // Adds the ds field from the device's current output routing at report time.
            audioDeviceOutStat();//输出设备

            // 搜索关键词
            if (!TextUtils.isEmpty(mPlaybackRecord.getKeyword())) {
                mKeyValueList.put("kw", mPlaybackRecord.getKeyword());
            }
        }
    }

    /**
     * The speakerphone takes precedence. Otherwise, wired and Bluetooth A2DP outputs are combined,
     * and with neither present the value falls back to the speaker label.
     */
    private void audioDeviceOutStat() {
        AudioManager audioManager = (AudioManager) KGCommonApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        String os = "";
        if (audioManager.isSpeakerphoneOn()) {
            os = "扬声器";
        } else {
            boolean wiredHeadsetOn = audioManager.isWiredHeadsetOn();
            boolean bluetoothA2dpOn = audioManager.isBluetoothA2dpOn();
            if (wiredHeadsetOn && bluetoothA2dpOn) {
                os = "耳机,蓝牙";
            } else if (wiredHeadsetOn && !bluetoothA2dpOn) {
                os = "耳机";
            } else if (!wiredHeadsetOn && bluetoothA2dpOn) {
                os = "蓝牙";
            } else {
                os = "扬声器";
            }
        }
        mKeyValueList.put("ds", os);
    }

    /**
     * Spreads a JSON object's entries into the report. Keys starting with ivar or svar go through
     * putVar, and others through put. Empty keys are skipped. A parse or read failure is printed
     * and stops the loop, leaving keys added before the failure in place.
     */
    private void updateCustomKeyValues(String cusStr) {
        if (TextUtils.isEmpty(cusStr)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(cusStr);
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = json.getString(key);
                if(!TextUtils.isEmpty(key)){
                    if (key.startsWith("ivar") || key.startsWith("svar")){
                        mKeyValueList.putVar(key, value);
                    } else {
                        mKeyValueList.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getPlayCount() {
        return 0;
    }

    /**
     * Each item's commas become spaces so joining with "," keeps one field per item. For example,
     * an item "a,b" is sent as "a b".
     */
    private String getExtraInfos(PlaybackRecord record) {
        List<String> extraInfos = getExtraInfoList(record);
        for (int i = 0; i < extraInfos.size(); i++) {
            String item = extraInfos.get(i);
            item = item.replace(',', ' ');
            extraInfos.set(i, item);
        }
        return TextUtils.join(",", extraInfos);
    }

    /**
     * Order matters to readers of ivar11: the process id comes first, then "1" or "0" for the
     * record's extra flag.
     */
    private List<String> getExtraInfoList(PlaybackRecord record) {
        List<String> list = new ArrayList<String>();
        list.add("" + myPid); // 上报进程号
        list.add(mPlaybackRecord.isExtraFlagSet() ? "1" : "0");
        return list;
    }

    /**
     * @param itemGlobalId 列表项的全局ID
     */
    private String getUserIdByGobalId(String itemGlobalId) {
        // Returns the third underscore-separated part, so "a_b_c_d" gives "c". Fewer than three
        // parts gives an empty string.
        String[] itemParts = itemGlobalId.split("_");
        if (3 <= itemParts.length) {
            return itemParts[2];
        }
        return "";
    }

    /**
     * Negative durations are ignored. Otherwise the time is classified against one day as below,
     * equal to or above it.
     */
    private void refreshListenTime(long time) {
        if (time < 0) {
            return;
        }
        int sortFlag;
        if (time < ONE_DAY_LONG) {// 未超过一天
            sortFlag = -1;
        } else if (time == ONE_DAY_LONG) {// 刚好一天
            sortFlag = 0;
        } else {// 超过一天
            sortFlag = 1;
        }
    }

    /**
     * True only when a record exists for the key and its index is not -1.
     */
    public static boolean isError(String key) {
        PlaybackRecord record = sSongRecord.get(key);
        return (record != null && record.getIndex() != -1);
    }

}
