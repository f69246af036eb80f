/*
 * Decides which songs in a requested batch still need a download task by checking each song's
 * local file holders and then any existing download task in the database. filterSongsToDownload
 * does the work: a usable local copy drops a song, while an existing unfinished task is either
 * kept (the song is dropped) or deleted along with its download holder (the song is kept).
 * isReusable is the rule that check applies to a found local file. The startDownload overloads
 * pass ignoreQuality as false to the option-taking entry points.
 */
package app.download2;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.entity.DownloadTask;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.FileHolderPool;
import com.zaltatro.common.filemanager.entity.FileHolderType;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;

import app.album.classification.FileHolderDao;
import app.download.db.DownloadTaskDao;
import app.localfile.ExtensionChecks;
import app.util.FileUtils;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DownloadStarter
{
    /**
     * Forwards with ignoreQuality set to false.
     */
    public static void startDownload(int type, Collection<KGSong> collection)
    {
        startDownloadWithOptions(type,collection,false);
    }

    /**
     * Same false default as the typed overload, for callers without a type.
     */
    public static void startDownload(Collection<KGSong> collection)
    {
        startDownloadFiltered(collection,false);
    }

    // an existing local file is only rejected when a download coupon is used and the file is a kge/kglv file
    public static boolean isReusable(KGSong song, String filePath)
    {
        // For example, a song with no coupon is reusable whatever the extension, while a song with
        // a coupon and a kge path gives false and is downloaded again.
        return TextUtils.isEmpty(song.getDownloadCoupon()) || !ExtensionChecks.isKgeOrKglv(filePath);
    }

    /**
     * Returns a new list that is never null, and is empty for null or empty input; null songs are
     * skipped. For songs it keeps, it may delete the old task row and download holder and change
     * the song's audio quality, so calling it has database side effects.
     */
    public static Collection<KGSong> filterSongsToDownload(Collection<KGSong> collection, boolean ignoreQuality, boolean excludeKgeFiles)
    {
        Collection<KGSong> filtered = new ArrayList<>();
        if (collection != null && collection.size() >= 1) {
            for (KGSong song : collection) {
                if (song == null) {
                    continue;
                }
                int audioQuality = song.getAudioQuality();
                List<FileHolder> holders;
                // With ignoreQuality, a holder for the same mix id and hash counts at any quality;
                // otherwise only holders at the song's requested quality are considered.
                if (ignoreQuality) {
                    holders = FileHolderDao.queryByMixAndHash(song.getMixId(), song.getHashValue());
                } else {
                    holders = FileHolderDao.queryByMixHashAndQuality(song.getMixId(), song.getHashValue(), audioQuality);
                }

                // only the first local holder decides whether the song is already downloaded
                boolean alreadyDownloaded = false;
                if (holders != null) {
                    for (FileHolder holder : holders) {
                        // Non-local holders are skipped, but the first local holder ends the loop
                        // whether or not its file turns out usable.
                        if (holder.getHoldertype() != FileHolderType.FILE_HOLDER_TYPE_LOCAL.getType()) {
                            continue;
                        }
                        KGFile file = FileServiceUtil.getFileById(holder.getFileid());
                        // A missing file record, a file gone from disk, or, with excludeKgeFiles,
                        // a kge or kglv path leaves alreadyDownloaded false, so the song goes on
                        // to the task check.
                        if (file != null && FileUtils.fileExists(file.getFilepath())
                                && (!excludeKgeFiles || !ExtensionChecks.isKgeOrKglv(file.getFilepath()))) {
                            alreadyDownloaded = isReusable(song, file.getFilepath());
                        }
                        break;
                    }
                }

                // Songs with a usable local copy are dropped before any task lookup, so their
                // tasks are left untouched.
                if (alreadyDownloaded) {
                    if (LogUtils.toastEnabled) {
                        LogUtils.debug("DownloadStartUtil",
                                "\u5df2\u4e0b\u8f7d\u5b8c\u6210\uff0c\u4e14\u5df2\u4e0b\u8f7d\u97f3\u8d28\u9ad8\u4e8e\u76ee\u6807\u97f3\u8d28\uff0c\u4e0d\u6dfb\u52a0\u4e0b\u8f7d\u5f53\u524d\u4efb\u52a1 song: "
                                + song.getDisplayName() + ", quality: " + audioQuality + ", ignoreQuality: " + ignoreQuality);
                    }
                    continue;
                }

                boolean addSong = false;
                DownloadTask task = DownloadTaskDao.findTaskByMixIdOrHash(song.getMixId(), song.getHashValue());
                // an unfinished task that is not currently downloading
                if (task != null && task.getDownloadstate() != 3 && task.getDownloadstate() != 2) {
                    // With a coupon, the old task is always replaced, whatever its quality.
                    if (!TextUtils.isEmpty(song.getDownloadCoupon())) {
                        if (LogUtils.toastEnabled) {
                            LogUtils.debug("DownloadStartUtil",
                                    "\u4f7f\u7528\u4e0b\u8f7d\u5238\u65f6\uff0c\u5df2\u5b58\u5728\u672a\u4e0b\u8f7d\u5b8c\u6210\uff0c\u4e14\u4e0d\u5904\u4e8e\u4e0b\u8f7d\u72b6\u6001\u7684\u9ad8\u97f3\u8d28\u4efb\u52a1\uff0c\u5220\u9664\u65e7\u7684\u97f3\u8d28\u4efb\u52a1\uff0c\u5e76\u4e14\u4e0b\u8f7d\u97f3\u8d28\u66ff\u6362\u4e3a\u540c\u7b49\u7ea7\u97f3\u8d28 song: "
                                    + song.getDisplayName() + ", quality: " + task.getQuality() + ", downQuality: "
                                    + audioQuality);
                        }
                        // Copying the quality before deleting the task keeps the new download at
                        // the old task's level; for example, task quality 2 and requested quality
                        // 3 leave the song at 2.
                        song.setAudioQuality(task.getQuality());
                        DownloadTaskDao.deleteTaskByKey(task.getDownloadkey());
                        FileServiceUtil.deleteFileHolderByIDandHolder(task.getFileid(),
                                FileHolderPool.DOWNLOADHOLDER, true);
                        addSong = true;
                    } else if (audioQuality == task.getQuality()) {
                        if (LogUtils.toastEnabled) {
                            LogUtils.debug("DownloadStartUtil",
                                    "\u5df2\u5b58\u5728\u672a\u4e0b\u8f7d\u5b8c\u6210\uff0c\u4e14\u4e0d\u5904\u4e8e\u4e0b\u8f7d\u72b6\u6001\u7684\u9ad8\u540c\u97f3\u8d28\u4efb\u52a1\uff0c\u4e0d\u6dfb\u52a0\u4e0b\u8f7d\u5f53\u524d\u4efb\u52a1 song: "
                                    + song.getDisplayName() + ", quality: " + task.getQuality() + ", downQuality: "
                                    + audioQuality);
                        }
                    } else {
                        // A different quality without a coupon removes the old task and its holder
                        // and keeps the song at its requested quality.
                        if (LogUtils.toastEnabled) {
                            LogUtils.debug("DownloadStartUtil",
                                    "\u5df2\u5b58\u5728\u672a\u4e0b\u8f7d\u5b8c\u6210\uff0c\u4e14\u4e0d\u5904\u4e8e\u4e0b\u8f7d\u72b6\u6001\u7684\u4f4e\u97f3\u8d28\u4efb\u52a1\uff0c\u5220\u9664\u4f4e\u97f3\u8d28\u4efb\u52a1 song: "
                                    + song.getDisplayName() + ", quality: " + task.getQuality() + ", downQuality: "
                                    + audioQuality);
                        }
                        DownloadTaskDao.deleteTaskByKey(task.getDownloadkey());
                        FileServiceUtil.deleteFileHolderByIDandHolder(task.getFileid(),
                                FileHolderPool.DOWNLOADHOLDER, true);
                        addSong = true;
                    }
                } else {
                    // No task, or a task in state 2 or 3, means the song is added unchanged.
                    addSong = true;
                }
                if (addSong) {
                    filtered.add(song);
                }
            }
        }
        return filtered;
    }

    public static void startDownloadWithOptions(int type, Collection<KGSong> collection, boolean ignoreQuality)
    {

    }

    public static void startDownloadFiltered(Collection<KGSong> collection, boolean ignoreQuality)
    {

    }
}
