/*
 * Keeps one PlayTimeRecord for the track being played, turns player events into timestamped calls
 * on it, and writes the results as tags on the audioPlayer entry of ApmTimer. startRecord creates
 * the record, and pause, resume, stall and loading events adjust its intervals. onPlayStart or
 * reportCurrent runs reportPlay, which tags the record and then clears it, so events that arrive
 * before the next startRecord are dropped. Methods that touch the record are synchronized on the
 * shared instance. firstPlay is static, so it spans every record.
 */
package player.apm;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.musicfees.mediastore.entity.TrackerInfo;
import com.zaltatro.common.player.kugouplayer.ErrorCodeConvert;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import app.apm.ApmDataEnums;
import app.apm.ApmTimer;
import app.env.CommonEnvManager;
import app.util.FileUtils;
import app.util.LogUtils;
import app.album.classification.DjFileStore;
import app.album.classification.MusicDao;
import app.localfile.LocalFileFilter;

import java.util.ArrayList;

public class PlaybackApmTracker {

    public static volatile PlaybackApmTracker instance;
    public PlayTimeRecord currentRecord = null;
    /**
     * True until the first reportPlay, so state_1 is sent as "1" once and as "2" after that.
     */
    public static boolean firstPlay = true;
    public static long lastTime;

    /**
     * Double-checked locking: the volatile field lets threads that see a non-null instance skip
     * the lock and still see a fully built object.
     */
    public static PlaybackApmTracker getInstance() {
        if (instance == null) {
            synchronized (PlaybackApmTracker.class) {
                if (instance == null) {
                    instance = new PlaybackApmTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Only a true flag has an effect: it closes any open stall interval on the current record.
     */
    public synchronized void setListenPart(boolean listenPart) {
        if (listenPart && currentRecord != null) {
            currentRecord.endStall(SystemClock.elapsedRealtime());
        }
    }

    /**
     * The same wrapper instance keeps the existing record, so its timestamps are not reset. Any
     * other wrapper starts a fresh recording record stamped with firstTime, and null drops the
     * record.
     */
    public synchronized void startRecord(KGMusicWrapper wrapper) {
        if (currentRecord != null && currentRecord.getWrapper() == wrapper) {
        } else {
            if (wrapper != null) {
                currentRecord = new PlayTimeRecord(wrapper);
                currentRecord.recording = true;
                currentRecord.setListenPart(wrapper.isListenPart());
                currentRecord.setFirstTime(SystemClock.elapsedRealtime());
            } else {
                currentRecord = null;
            }
        }
    }

    /**
     * Closes the play segment; the first call after startRecord sets the record's startTime
     * instead.
     */
    public synchronized void pausePlay() {
        if (currentRecord != null) {
            currentRecord.endSegment(SystemClock.elapsedRealtime());
        }
    }

    public synchronized void resumePlay() {
        if (currentRecord != null) {
            currentRecord.startSegment(SystemClock.elapsedRealtime());
        }
    }

    /**
     * Not synchronized itself; reportPlay calls it while already holding the lock.
     */
    public void clearRecord() {
        currentRecord = null;
    }

    public synchronized void startStall() {
        if (currentRecord != null) {
            currentRecord.startStall(SystemClock.elapsedRealtime());
        }
    }

    /**
     * Opens the interval that finishLoading(true) later adds to seekTotal.
     */
    public synchronized void stopTimer() {
        if (currentRecord != null) {
            currentRecord.startPause(SystemClock.elapsedRealtime());
        }
    }

    public synchronized void reportCurrent() {
        if (currentRecord != null && currentRecord.getWrapper() != null) {
            reportPlay(currentRecord, 0, 0, 0);
        }
    }

    /**
     * Callers pass currentRecord, because the isNew check and para1 read currentRecord directly.
     * getDelay folds any open segment into the paused total before the delay is read.
     */
    public synchronized void reportPlay(PlayTimeRecord record, int error, int extra, int state) {
        if (record == null) {
            return;
        }
        KGMusicWrapper wrapper = record.getWrapper();
        if (wrapper == null) {
            return;
        }
        long firstTime = record.getFirstTime();
        long mediaTime = record.getMediaTime();
        boolean requested = record.isRequested();
        int bitrate = wrapper.getBitrate();
        String extName = wrapper.getExtName();
        String hash = wrapper.getHashValue();
        String s = record.getStateString();
        long loadTime = wrapper.getDuration();
        String loadtimeC = String.valueOf(loadTime);
        long delay = record.getDelay();
        String delyC = String.valueOf(delay);
        boolean listenPart = record.isListenPart();
        TrackerInfo trackerInfo = wrapper.getTrackerInfo();
        boolean isPlaySpecialRadio = trackerInfo != null && trackerInfo.isValidRadioToken();
        if (LogUtils.isDebug) {
            if (!CommonEnvManager.isValidUserType() && FileUtils.isEncryptedFile(wrapper.getFilePath())) {
                LogUtils.error("jdoe_playapm", "不是音乐包播放加密文件");
            }
            LogUtils.info("jdoe_playapm", "name=" + wrapper.getDisplayName() + ",getState_2 = " + record.getStateString() + ",getExtName = " + record.getWrapper().getExtName() + ",getFilePath = " + record.getWrapper().getFilePath() + ",isIsListenPart = " + listenPart + ",isPlaySpecialRadio = " + isPlaySpecialRadio + ",getMaskOfForceDownload = " + record.getWrapper().getMaskOfForceDownload());
        }
        // The timing is closed at firstTime, and mediaTime (or the current time) is recorded as a
        // step at the end.
        ApmTimer.getInstance().recordFinish(ApmDataEnums.audioPlayer, firstTime);
        // Error and para tags are written only after onPlayStart has cleared isNew, so a record
        // reported through reportCurrent before onPlayStart skips them.
        if (!currentRecord.isNew()) {
            ApmTimer.getInstance().recordFlag(ApmDataEnums.audioPlayer, false);
            PlaybackApmTracker.reportError(ApmDataEnums.audioPlayer, error, extra, state);
            PlaybackApmTracker.reportPara(ApmDataEnums.audioPlayer, record, wrapper);
        }
        // sap is 1 when onPlayStart marked the record as requested, otherwise 2.
        ApmTimer.getInstance().recordTag(ApmDataEnums.audioPlayer, "sap", String.valueOf(requested ? 1 : 2));
        ApmTimer.getInstance().recordTag(ApmDataEnums.audioPlayer, "state_2", s);
        ApmTimer.getInstance().recordTag(ApmDataEnums.audioPlayer, "sty", "1");
        if (bitrate > 0) {
            ApmTimer.getInstance().recordTag(ApmDataEnums.audioPlayer, "sbr", bitrate + "");
        }
        if (!TextUtils.isEmpty(wrapper.getExtName())) {
            ApmTimer.getInstance().recordTag(ApmDataEnums.audioPlayer, "format", extName);
        }
        // privilege is 2 only for a non-empty hash that MusicDao does not report as paid-only;
        // otherwise it is 1.
        if (!TextUtils.isEmpty(hash)) {
            ApmTimer.getInstance().recordTag(ApmDataEnums.audioPlayer, "hash", hash);
            String privilegeStr = MusicDao.isPaidOnly(hash) ? "1" : "2";
            ApmTimer.getInstance().recordTag(ApmDataEnums.audioPlayer, "privilege", privilegeStr);
        } else {
            ApmTimer.getInstance().recordTag(ApmDataEnums.audioPlayer, "privilege", "1");
        }
        ApmTimer.getInstance().recordTag(ApmDataEnums.audioPlayer, "state_1", firstPlay ? "1" : "2");
        // para1 is 2 when the inner file's class id equals 20, otherwise 1.
        ApmTimer.getInstance().recordTag(ApmDataEnums.audioPlayer, "para1", currentRecord.getWrapper().getInnerKGfile().getClassid() == 20 ? "2" : "1");
        firstPlay = false;
        ApmTimer.getInstance().recordTag(ApmDataEnums.audioPlayer, "loadtime", loadtimeC);
        ApmTimer.getInstance().recordTag(ApmDataEnums.audioPlayer, "delay", delyC);
        ApmTimer.getInstance().recordTag(ApmDataEnums.audioPlayer, "state_3", wrapper.getAudioQuality() + "");
        ApmTimer.getInstance().recordStep(ApmDataEnums.audioPlayer, mediaTime);
        // Clearing here ends tracking, so later events do nothing until startRecord runs again.
        clearRecord();
    }

    /**
     * Order matters: the record is marked requested and not new before reportPlay, so the sap and
     * error tags reflect a started play. mediaTime keeps only its first value.
     */
    public synchronized void onPlayStart(int error, int extra, int state) {
        if (currentRecord != null) {
            currentRecord.markRequested();
            currentRecord.clearNew(String.valueOf(error));
            currentRecord.setMediaTime(SystemClock.elapsedRealtime());
            reportPlay(currentRecord, error, extra, state);
        }
    }

    /**
     * Only a true flag has an effect: it adds the time since stopTimer to seekTotal.
     */
    public synchronized void finishLoading(boolean listenPart) {
        if (listenPart && currentRecord != null) {
            currentRecord.endPause(SystemClock.elapsedRealtime());
        }
    }

    public synchronized void setState(long state) {
        if (currentRecord != null) {
            currentRecord.setState(state);
        }
    }

    /**
     * para is 1 only when state is 3, the force-download mask is not negative, the user type check
     * fails, and resolving a one-entry list built from the wrapper returns at least one entry;
     * otherwise it is 0.
     */
    public static void reportPara(ApmDataEnum apm, PlayTimeRecord currentRecord, KGMusicWrapper wrapper) {
        boolean isNotOpenValidFile = false;
        if (3L == currentRecord.getState() && wrapper.getMaskOfForceDownload() >= 0 && !CommonEnvManager.isValidUserType()) {
            LocalFileFilter.FileEntry fileEntry = new LocalFileFilter.FileEntry();
            fileEntry.mixId = wrapper.getMixId();
            fileEntry.hashValueV2 = wrapper.getHashValue();
            fileEntry.displayName = wrapper.getDisplayName();
            ArrayList<LocalFileFilter.FileEntry> fileList = new ArrayList<LocalFileFilter.FileEntry>();
            fileList.add(fileEntry);
            ArrayList<LocalFileFilter.FileEntry> filterResult = DjFileStore.resolveFiles(fileList);
            if (filterResult != null && filterResult.size() > 0) {
                isNotOpenValidFile = true;
            }
        }
        if (isNotOpenValidFile) {
            ApmTimer.getInstance().recordTag(ApmDataEnums.audioPlayer, "para", "1");
        } else {
            ApmTimer.getInstance().recordTag(ApmDataEnums.audioPlayer, "para", "0");
        }
    }

    /**
     * Known codes use their own mode, position 08 and their own code. An unmatched code above 2000
     * uses E4, position 99 and the raw value, so an unmatched 2500 gives fs 2500. Every other code
     * falls to E6, position 02 and fs 1000.
     */
    public static void reportError(ApmDataEnum apm, int error, int extra, int state) {
        ErrorCodeConvert.ErrorCode errorCodeEnum = ErrorCodeConvert.getErrorCodeEnum(error);
        if (errorCodeEnum != null) {
            ApmTimer.getInstance().recordTag(apm, "te", errorCodeEnum.getEMode().getMode());
            ApmTimer.getInstance().recordTag(apm, "position", "08");
            ApmTimer.getInstance().recordTag(apm, "fs", String.valueOf(errorCodeEnum.getErrorcode()));
        } else if (error > 2000) {
            ApmTimer.getInstance().recordTag(apm, "te", ErrorCodeConvert.EMode.E4.getMode());
            ApmTimer.getInstance().recordTag(apm, "position", "99");
            ApmTimer.getInstance().recordTag(apm, "fs", String.valueOf(error));
        } else {
            ApmTimer.getInstance().recordTag(apm, "te", ErrorCodeConvert.EMode.E6.getMode());
            ApmTimer.getInstance().recordTag(apm, "position", "02");
            ApmTimer.getInstance().recordTag(apm, "fs", "1000");
        }
    }

}
