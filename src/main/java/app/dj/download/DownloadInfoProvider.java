/*
 * Reads download records and file entries for a holder type from one of two stores,
 * KGRecordManager or FileServiceUtil. The store is picked by a flag that is fixed at construction.
 * Each query passes the store's result through ValueUtils.nonNullList before returning it.
 */
package app.dj.download;

import com.zaltatro.common.filemanager.KGRecordManager;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;

import app.util2.ValueUtils;

import java.util.List;

/**
 * 从 KGRecordManager 或 FileServiceUtil 读取下载记录
 */
public class DownloadInfoProvider {
    /**
     * Final, so one instance always reads from the same store: true means KGRecordManager, false
     * means FileServiceUtil.
     */
    public final boolean recordManagerEnabled;

    public DownloadInfoProvider(boolean recordManagerEnabled) {
        this.recordManagerEnabled = recordManagerEnabled;
    }

    /**
     * The default instance reads from KGRecordManager.
     */
    public static DownloadInfoProvider createDefault() {
        return new DownloadInfoProvider(true);
    }

    public List<KGFileDownloadInfo> getDownloadInfos(int holderType) {
        return ValueUtils.nonNullList(recordManagerEnabled
                ? KGRecordManager.getDownloadInfoByHolder(holderType)
                : FileServiceUtil.getFileDownloadInfoByHolder(holderType));
    }

    /**
     * Same body as getDownloadInfos, so both methods return the same records from the same store.
     */
    public List<KGFileDownloadInfo> getDownloadInfoList(int holderType) {
        return ValueUtils.nonNullList(recordManagerEnabled
                ? KGRecordManager.getDownloadInfoByHolder(holderType)
                : FileServiceUtil.getFileDownloadInfoByHolder(holderType));
    }

    /**
     * The id array goes to the chosen store unchanged.
     */
    public List<KGFile> getFilesByIds(long[] fileIds) {
        return ValueUtils.nonNullList(recordManagerEnabled
                ? KGRecordManager.getFilesByIds(fileIds)
                : FileServiceUtil.getFilesByIds(fileIds));
    }
}
