/*
 * Prepares the on-disk inputs an automix transition needs for a segment. prepareSegment stores the
 * song path in extra, as a temporary mp3 copy of the segment's file, and stores the beat and
 * segment-data paths in tagOne and tagTwo, extracted from the zip named by remark. Each step is
 * skipped when its files already exist, and a failed step throws RuntimeException.
 */
package dj.mix.playback.automix;

import android.util.Log;

import com.zaltatro.common.filemanager.service.util.FileServiceUtil;
import com.zaltatro.dj.business.mixing.model.SongSegment;

import app.common.AppConstants;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.ZipExtractor;

import java.io.File;

public class AutomixUtils {
    //同步调用
    public static String[] unzipFeatureFiles(String zipPath) {

        // Returns null rather than throwing for a missing zip, a failed or throwing extraction, or
        // a missing text file, so callers must check the result.
        if (!FileUtils.isFileExists(zipPath)) {
            LogUtils.error("auto_mix", "unzipFeatureFile: zip file not exist");
            return null;
        }

        // 解压zip包
        Log.i("auto_mix", "start unzip, zipFile=" + zipPath);
        boolean result = false;
        // For example, /a/b/x.zip extracts to /a/b/unzip_x.zip, a folder used by that zip alone.
        String outPath = FileUtils.getParentPath(zipPath) + "/unzip_" + new File(zipPath).getName();
        try {
            ZipExtractor extractor = new ZipExtractor();
            result = extractor.extractZipFile(zipPath, outPath, null, false);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("auto_mix", "unzip fail with exception");
        }

        if (result) {
            File dbndbeatsFile = new File(outPath, "dbndbeats.txt"); // 节拍文件
            File ntdsegsFile = new File(outPath, "ntdsegs.txt"); // 片段文件
            if (!ntdsegsFile.exists() || !dbndbeatsFile.exists()) {
                Log.i("auto_mix", "ntdsegs.txt or ntdsegs.txt not found !!");
                return null;
            }

            // Index 0 is the beat file and index 1 the segment-data file, matching tagOne and
            // tagTwo in prepareSegment.
            return new String[]{dbndbeatsFile.getAbsolutePath(), ntdsegsFile.getAbsolutePath()};
        } else {
            Log.i("auto_mix", "unzip fail");
        }

        return null;
    }

    public static String copyToTempMp3(String originMp3Path, long segmentId) {
        File originFile = new File(originMp3Path);
        // Each segment id gets its own folder under the temp directory, created with its parents
        // when absent.
        File dir = new File(AppConstants.TEMP_DIR + "/" + segmentId);

        if (!dir.exists()) dir.mkdirs();

        return FileServiceUtil.makeTempFile(originFile.getAbsolutePath(), dir.getAbsolutePath(), ".mp3");
    }

    static public void prepareSegment(SongSegment segment) {
        // The copy is made only when extra does not name an existing file; this step reads
        // segment.file, which must then be non-null.
        if (!FileUtils.isFileExists(segment.extra)) {
            String x = copyToTempMp3(segment.file.getFilepath(), segment.getSongMixId());
            if (x == null || !FileUtils.isFileExists(x)) {
                throw new RuntimeException("解密hash歌曲文件失败");
            }

            segment.extra = x;
        }

        // Extraction runs again when either feature file is missing, and both paths are replaced
        // together so they come from the same zip.
        if (!FileUtils.isFileExists(segment.tagOne) || !FileUtils.isFileExists(segment.tagTwo)) {
            String[] paths = unzipFeatureFiles(segment.remark);
            if (paths == null) {
                throw new RuntimeException("解压特征文件失败 或 必要文件不存在");
            }
            if (!FileUtils.isFileExists(paths[0]) || !FileUtils.isFileExists(paths[1])) {
                throw new RuntimeException("必要文件不存在");
            }

            segment.tagOne = paths[0];
            segment.tagTwo = paths[1];
        }
    }
}
