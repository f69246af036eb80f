package app.dj.download;

import com.zaltatro.common.filemanager.KGRecordManager;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;

import java.util.List;

/**
 * The download lists' reads of the file database (download records by holder type, files by id),
 * through the file manager's records.
 */
public class FileDaoUtils {
    public static final FileDaoUtils INSTANCE = new FileDaoUtils();

    public static FileDaoUtils queryDb() {
        return INSTANCE;
    }

    /** The download records of the holder type. */
    public List<KGFileDownloadInfo> getDownloadInfos(int holderType) {
        return KGRecordManager.getDownloadInfoByHolder(holderType);
    }

    public List<KGFileDownloadInfo> getDownloadInfoList(int holderType) {
        return getDownloadInfos(holderType);
    }

    public List<KGFile> getFilesByIds(long[] fileIds) {
        return KGRecordManager.getFilesByIds(fileIds);
    }
}
