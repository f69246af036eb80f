/*
 * Decides which singer avatar images still need downloading and manages their files on disk. A
 * task entity carries a URL-entry list for each singer plus the album's small-avatar URL list. The
 * policy and preparation methods trim or null these lists in place. removeExistingFiles and
 * removeExistingAvatars drop entries whose local file already exists, using the SHA-1 named paths
 * that AvatarUrls builds. A local copy counts as present when a file in the directory is named by
 * the SHA-1 hex of the URL plus .jpg, and hasCachedAvatar also deletes older files as a side
 * effect.
 */
package app.avatar;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.framework.avatar.entity.AvatarPathEntity;

import app.account.EqualizerPrefs;
import app.avatar.entity.AvatarAlbumInfo;
import app.avatar.entity.AvatarTaskEntity;
import app.avatar.image.AvatarFullScreenImageUrl;
import app.avatar.image.AvatarImageUrlComparator;
import app.common.AppConstants;
import app.singer.avatar.ImageFileFilter;
import app.common.ByteCounter;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.NetworkUtil;
import network.client.DownloadTask2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

//头像文件的配置。
public class AvatarFiles {

    //选择需要下载的头像。
    public static List<AvatarPathEntity.UrlEntry> selectAvatarsToDownload(List<AvatarPathEntity.UrlEntry> list, String directory, int max) {
        // Sorts the candidates with AvatarImageUrlComparator, keeps at most max of them, then
        // keeps only those with no matching .jpg in directory; the result follows the sorted
        // order. Any exception, including one from a null list, is logged, and whatever was
        // already selected is returned.
        ArrayList selected = new ArrayList();
        try {
            ArrayList entries = new ArrayList();
            //1. 将其转换为数组列表，并按照一定的规则进行排序。然后取前max个……如果max是3，则直接转换三个即可。
            List sortableEntries = toSortableEntries(list);
            Collections.sort(sortableEntries, new AvatarImageUrlComparator());
            int limit = Math.min(sortableEntries.size(), max);
            for (int i = 0; i < limit; i++) {
                // Each kept item is rebuilt as a new UrlEntry from the wrapper's image and preview
                // URLs with a null third field, so other fields of the input entries are not
                // carried over.
                entries.add(new AvatarPathEntity.UrlEntry(((AvatarFullScreenImageUrl) sortableEntries.get(i)).getImageUrl(), ((AvatarFullScreenImageUrl) sortableEntries.get(i)).getPreviewUrl(), null));
            }

            //2. 对转换出来的头像信息，一个一个处理。
            for (int index = 0, count = 0; index < entries.size(); index++) {
                // The file check uses the SHA-1 hex of the rebuilt url as a file-name prefix, the
                // same naming that getAvatarFilePath uses.
                if (!hasMatchingAvatarFile(sha1Of(((AvatarPathEntity.UrlEntry) entries.get(index)).url), ".jpg", directory)) {
                    if (count >= max) {
                        continue;
                    }
                    selected.add(entries.get(index));
                    count++;
                }
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        return selected;
    }

    //选择全屏的头像。
    public static List<AvatarPathEntity.UrlEntry> selectFullScreenAvatars(List<AvatarPathEntity.UrlEntry> list, String directory, int max) {
        // Unlike selectAvatarsToDownload, this keeps the input order without sorting: it takes the
        // first max entries, then skips null ones and those already on disk. For example, with max
        // 3 and the third entry already downloaded, it returns the first two. A null list throws
        // inside the try, is logged, and yields an empty result.
        List selectedFullScreenAvatars = new ArrayList();
        try {
            if (LogUtils.toastEnabled) {
                LogUtils.debug("dev-720avatar", "解码720全屏头像后的地址列表长度：" + list.size());
            }
            List candidates = new ArrayList();
            int limit = Math.min(list.size(), max);
            for (int i = 0; i < limit; i++) {
                candidates.add(list.get(i));
            }
            int count = 0;
            for (int index = 0; index < candidates.size(); index++) {
                if (candidates.get(index) != null) {
                    if (!hasMatchingAvatarFile(sha1Of(((AvatarPathEntity.UrlEntry) candidates.get(index)).url), ".jpg", directory)) {
                        if (count >= max) {
                            continue;
                        }
                        selectedFullScreenAvatars.add(candidates.get(index));
                        if (LogUtils.toastEnabled) {
                            LogUtils.debug("dev-720avatar", "add download 720 avatar file = " + candidates.get(index));
                        }
                        count++;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        return selectedFullScreenAvatars;
    }

    /**
     * Returns the image files in directory after deleting outdated ones, or null when the listing
     * is null. A name of exactly 44 characters matches the 40 SHA-1 hex digits plus .jpg that
     * getAvatarFilePath writes. Longer names that contain an underscore are counted as the other
     * kind. Names containing customsingerphoto are never counted or deleted.
     */
    public static File[] cleanOldAvatarFiles(String directory) {
        //获取目录下的图片文件。
        File[] fileList1 = FileUtils.listFiles(directory, new ImageFileFilter());
        if (fileList1 == null) {
            return fileList1;
        }

        //清除旧文件。
        int count2 = 0;
        int count = 0;
        for (File file : fileList1) {
            String name = file.getName();
            if (name == null || name.contains("customsingerphoto")) {
                //Nothing to do.
            } else if (name.length() > 44 && name.contains("_")) {
                count++;
            } else if (name.length() == 44) {
                count2++;
            }
        }
        // Files are deleted only when both kinds are present, so a directory that holds only long
        // underscore names keeps them. After deleting, the directory is listed again so the result
        // leaves out the removed files.
        if (count2 <= 0 || count <= 0) {
        } else {
            for (File file2 : fileList1) {
                String name2 = file2.getName();
                if (name2 == null || name2.contains("customsingerphoto") || name2.length() <= 44 || !name2.contains("_")) {
                } else {
                    FileUtils.deleteFile(file2);
                    if (LogUtils.toastEnabled) {
                        LogUtils.debug("dev-avatar-update", "delete the old 480 avatar: " + name2);
                    }
                }
            }
            fileList1 = FileUtils.listFiles(directory, new ImageFileFilter());
        }
        return fileList1;
    }


    /**
     * For a finished task, this narrows the pre-download to one URL. The first valid singer with
     * no cached full-screen avatar keeps only its first non-empty URL entry, and each later valid
     * singer's list is set to null. Once any valid singer turns out to be cached, every later
     * valid singer is cleared and the one already chosen is cleared too, so nothing is
     * pre-downloaded.
     */
    public static void prepareFullScreenPreDownload(AvatarTaskEntity taskEntity) {
        List<AvatarPathEntity> avatarPathEntityList;
        if (!taskEntity.isDone() || (avatarPathEntityList = taskEntity.getAvatarPathEntityList()) == null) {
            return;
        }
        AvatarPathEntity avatarPathEntity = null;
        boolean hasCached = false;
        for (AvatarPathEntity avatar : avatarPathEntityList) {
            if (avatar.isValid()) {
                // hasCachedAvatar is not called again once a cache has been found; each call can
                // delete old files in that singer's directory.
                if (!hasCached) {
                    hasCached = hasCachedAvatar(avatar.albumId);
                }
                if (!hasCached && avatarPathEntity == null) {
                    // If this singer has no usable URL, avatarPathEntity stays null and the next
                    // valid singer gets the chance.
                    for (AvatarPathEntity.UrlEntry urlElement : avatar.getUrlList()) {
                        if (urlElement != null && !TextUtils.isEmpty(urlElement.url)) {
                            ArrayList selected = new ArrayList(1);
                            selected.add(urlElement);
                            avatar.setUrlList(selected);
                            avatarPathEntity = avatar;
                            break;
                        }
                    }
                } else {
                    avatar.setUrlList((List<AvatarPathEntity.UrlEntry>) null);
                }
            }
        }
        if (hasCached && avatarPathEntity != null) {
            avatarPathEntity.setUrlList((List<AvatarPathEntity.UrlEntry>) null);
        }
        if (hasCached) {
            if (!LogUtils.toastEnabled) {
                return;
            }
            LogUtils.info("FullAvatarDownload", "全屏写真预下载任务，本地已经有下载过的写真，不再进行预下载");
        } else if (!LogUtils.toastEnabled) {
        } else {
            LogUtils.info("FullAvatarDownload", "全屏写真/小头像预下载任务只下第一个歌手的一张写真");
        }
    }

    /**
     * Only automatic queries are changed. With auto-download turned off in the settings, every URL
     * list is cleared. Otherwise singers are cut to their first URL when there are five or more of
     * them, and small avatars are cut to five. The same entity is returned.
     */
    public static AvatarTaskEntity applyDownloadPolicy(AvatarTaskEntity avatarTaskEntity) {
        if (!avatarTaskEntity.getQueryEntity().isAuto()) {
            return avatarTaskEntity;
        }
        if (!EqualizerPrefs.getInstance().isAutoDownloadAvatar()) {
            clearAvatarDownloadLists(avatarTaskEntity);
            return avatarTaskEntity;
        }
        boolean wifiConnected = NetworkUtil.isWifiConnected(KGCommonApplication.getContext());
        keepFirstAvatarPerSinger(avatarTaskEntity, wifiConnected);
        trimPreviewAvatars(avatarTaskEntity, wifiConnected);
        return avatarTaskEntity;
    }

    //计算出哈希SHA1值
    public static String sha1Of(String originalStr) {
        // Produces the SHA-1 of the string's bytes in the default charset as 40 lowercase hex
        // characters. If SHA-1 is unavailable, it falls back to the decimal hashCode, which is
        // shorter. A null string throws.
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(originalStr.getBytes());
            return bytesToHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(originalStr.hashCode());
        }
    }

    //转换为可排序的数组……将URL和名称给提取出来构建另外一个结构。
    public static List<AvatarFullScreenImageUrl> toSortableEntries(List<AvatarPathEntity.UrlEntry> urlEntityList) {
        // Null entries are dropped. Each remaining entry is wrapped with its url, its name and the
        // id that extractIdFromPath takes from the url's file name.
        ArrayList sortableEntries = new ArrayList();
        for (AvatarPathEntity.UrlEntry urlEntity : urlEntityList) {
            if (urlEntity == null) {
            } else {
                sortableEntries.add(new AvatarFullScreenImageUrl(urlEntity.url, urlEntity.name, extractIdFromPath(urlEntity.url)));
            }
        }
        return sortableEntries;
    }

    //删除已经存在的文件。
    public static AvatarTaskEntity removeExistingFiles(AvatarTaskEntity avatarTaskEntity) {
        // Marks already-downloaded entries by setting them to null in place, so list sizes and the
        // positions of the other entries stay the same; callers must tolerate null elements. A
        // full-screen entry is nulled when the file for its url or its path exists in the singer's
        // full-screen directory. A small avatar is nulled when its cache file exists.
        List<AvatarPathEntity> avatarPathEntityList = avatarTaskEntity.getAvatarPathEntityList();
        if (avatarPathEntityList != null) {
            for (AvatarPathEntity avatarPathEntity : avatarPathEntityList) {
                List<AvatarPathEntity.UrlEntry> fullScreenUrls = avatarPathEntity.getUrlList();
                int albumKey = avatarPathEntity.getAlbumId();
                if (fullScreenUrls == null) {
                } else {
                    int size = fullScreenUrls.size();
                    for (int i = 0; i < size; i++) {
                        AvatarPathEntity.UrlEntry urlElement = fullScreenUrls.get(i);
                        if (urlElement != null) {
                            if (FileUtils.fileExists(AvatarUrls.getAvatarFilePath(albumKey, urlElement.url))) {
                                fullScreenUrls.set(i, null);
                            }
                            // The path check still runs after the url check has nulled the slot,
                            // because it reads the local urlElement.
                            if (urlElement.path != null && FileUtils.fileExists(AvatarUrls.getAvatarFilePath(albumKey, urlElement.path))) {
                                fullScreenUrls.set(i, null);
                                continue;
                            }
                        }
                    }
                }
            }
        }
        AvatarAlbumInfo albumInfo = avatarTaskEntity.getAlbumInfo();
        List<String> smallAvatarPaths = albumInfo != null ? albumInfo.getImageUrls() : null;
        if (smallAvatarPaths != null) {
            int size2 = smallAvatarPaths.size();
            for (int i2 = 0; i2 < size2; i2++) {
                String path = smallAvatarPaths.get(i2);
                // albumInfo is non-null here, since smallAvatarPaths is non-null only when
                // albumInfo is.
                if (FileUtils.fileExists(AvatarUrls.getAvatarCachePath(albumInfo.getAlbumId(), path))) {
                    smallAvatarPaths.set(i2, null);
                }
            }
        }
        return avatarTaskEntity;
    }

    public static String extractIdFromPath(String path) {
        // For a path ending in jpg, returns the text between the last slash and the last dot, so
        // a/b/123.jpg gives 123. An empty or null path, or one with any other ending, gives 0.
        if (!TextUtils.isEmpty(path) && path.endsWith("jpg")) {
            return path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
        }
        return "0";
    }

    public static void keepFirstAvatarPerSinger(AvatarTaskEntity avatarTaskEntity, boolean wifiConnected) {
        // Only when there are five or more singers is each singer's list replaced by a one-element
        // list holding its first non-null, non-empty URL entry. With fewer singers every list is
        // left unchanged, and a singer whose list has no usable entry keeps its list.
        List<AvatarPathEntity> avatarPathEntityList = avatarTaskEntity.getAvatarPathEntityList();
        boolean limitToFirst;
        if (avatarPathEntityList == null) {
            return;
        }
        if (avatarPathEntityList.size() >= 5) {
            limitToFirst = true;
        } else {
            limitToFirst = false;
        }
        int size = avatarPathEntityList.size();
        for (int i = 0; i < size; i++) {
            AvatarPathEntity avatarPathEntity = avatarPathEntityList.get(i);
            List<AvatarPathEntity.UrlEntry> fullScreenUrls = avatarPathEntity.getUrlList();
            avatarPathEntity.getSmallAvatarUrl();
            if (fullScreenUrls != null) {
                Iterator<AvatarPathEntity.UrlEntry> it = fullScreenUrls.iterator();
                while (true) {
                    if (it.hasNext() != true) {
                        break;
                    }
                    AvatarPathEntity.UrlEntry urlElement = it.next();
                    if (urlElement != null && !TextUtils.isEmpty(urlElement.url)) {
                        if (!limitToFirst) {
                            break;
                        }
                        ArrayList selected = new ArrayList(1);
                        selected.add(urlElement);
                        avatarPathEntity.setUrlList(selected);
                        break;
                    }
                }
            }
        }
    }

    public static boolean hasMatchingAvatarFile(String prefix, String suffix, String directory) {
        // Returns true when any file in directory starts with prefix and ends with suffix; a null
        // prefix or a null listing gives false.
        if (prefix == null) {
            return false;
        }
        File[] listFiles = FileUtils.listAllFiles(directory);
        if (listFiles != null) {
            for (File file : listFiles) {
                String name = file.getName();
                if (name.startsWith(prefix) && name.endsWith(suffix)) {
                    return true;
                }
            }
        }
        return false;
    }

    //将二进制数组转换为16进制的字符串
    public static String bytesToHex(byte[] bytes) {
        // Masking with 255 turns the signed byte into the range 0 to 255, and single digits are
        // padded. For example, byte -1 gives ff and byte 10 gives 0a, so each byte yields exactly
        // two characters.
        StringBuilder sb = new StringBuilder();
        for (byte value : bytes) {
            String hexString = Integer.toHexString(value & 255);
            if (hexString.length() == 1) {
                sb.append('0');
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    //准备第一个歌手的下载列表。
    public static void prepareFirstSingerDownload(AvatarTaskEntity avatarTaskEntity) {
        List<AvatarPathEntity> pathEntityList;
        // Applies only to an unfinished task that has no selected avatar id (0 or below) and a
        // non-null list. If any valid singer already has a cached full-screen avatar, it returns
        // without changes. Otherwise it edits, in place, the first non-empty URL entry of the
        // first valid singer that has one: the name is cleared and, when a path exists, the path
        // replaces the url.
        if (!(!avatarTaskEntity.isDone() && avatarTaskEntity.getQueryEntity().getSelAvatarId() <= 0 && (pathEntityList = avatarTaskEntity.getAvatarPathEntityList()) != null)) {
            return;
        }
        boolean hasCached = false;
        AvatarPathEntity.UrlEntry select = null;
        for (AvatarPathEntity pathEntity : pathEntityList) {
            if (!pathEntity.isValid()) {
                continue;
            }
            // Every valid singer is checked, and each check can delete old files in that singer's
            // directory.
            hasCached = hasCachedAvatar(pathEntity.albumId);
            if (hasCached) {
                if (LogUtils.toastEnabled) {
                    LogUtils.info("FullAvatarDownload", "全屏写真下载任务，本地已经有下载过的写真，其余写真全部走 P2P 下载");
                }
                return;
            }
            if (select == null) {
                Iterator<AvatarPathEntity.UrlEntry> it = pathEntity.getUrlList().iterator();
                while (true) {
                    if (it.hasNext() != true) {
                        break;
                    }
                    AvatarPathEntity.UrlEntry urlElement = it.next();
                    if (urlElement != null && !TextUtils.isEmpty(urlElement.url)) {
                        select = urlElement;
                        break;
                    }
                }
            }
        }
        if (!hasCached && select != null) {
            if (LogUtils.toastEnabled) {
                LogUtils.info("FullAvatarDownload", "全屏写真下载任务只有下第一个歌手的一张写真直接走 HTTP 下载");
            }
            select.name = null;
            if (select.path != null) {
                select.url = select.path;
            }
        }
    }

    /**
     * Copies inputStream into destinationPath, overwriting it, and returns (success, bytes
     * written). The file must already exist; otherwise (false, 0) is returned and nothing is read.
     * Each 4096-byte read is flushed, added to ByteCounter and passed to progressCallback as that
     * chunk's length, not a running total. On an Exception the result is (false, bytes written so
     * far), and other Throwables are rethrown. The input stream is not closed here.
     */
    public static Pair<Boolean, Long> copyStreamToFile(String destinationPath, InputStream inputStream, DownloadTask2.ProgressCallback progressCallback, FileUtils.FileOpCallback fileOpCallback) {
        FileOutputStream fileOutputStream = null;
        long total = 0;
        try {
            try {
                File file = new File(destinationPath);
                if (!file.exists()) {
                    Pair<Boolean, Long> pair = new Pair<>(false, total);
                    FileUtils.closeQuietly(fileOutputStream);
                    return pair;
                }
                fileOutputStream = new FileOutputStream(file, false);
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                    fileOutputStream.flush();
                    long readLength = read;
                    ByteCounter.add(readLength);
                    if (progressCallback != null) {
                        progressCallback.onProgress(readLength);
                    }
                    total += readLength;
                }
                // Closing before the result is built means an error on close lands in the catch
                // and counts as a failure.
                fileOutputStream.close();
                Pair<Boolean, Long> pair2 = new Pair<>(true, total);
                FileUtils.closeQuietly(fileOutputStream);
                return pair2;
            } catch (Exception e) {
                if (LogUtils.isReportEnabled()) {
                    LogUtils.error(Log.getStackTraceString(e));
                }
                Pair<Boolean, Long> pair3 = new Pair<>(false, total);
                FileUtils.closeQuietly(fileOutputStream);
                return pair3;
            }
        } catch (Throwable throwable) {
            FileUtils.closeQuietly(fileOutputStream);
            throw throwable;
        }
    }

    //将自定义歌手写真在数组中所占的连续位置上的顺序反转。
    public static void reorderCustomSingerPhotos(File[] fileList) {
        // Finds the first file whose path contains customsingerphoto and how many such files there
        // are, then reverses that many slots starting at the first match. For example, matches at
        // 2, 3 and 4 give the range 2 to 4, and the files there end up in the order 4, 3, 2.
        // Nothing changes with fewer than two matches.
        if (fileList == null || fileList.length == 0) {
            return;
        }
        int fileCount = 0;
        int position = -1;
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].getAbsolutePath().contains("customsingerphoto")) {
                position = i;
                break;
            }
        }

        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].getAbsolutePath().contains("customsingerphoto")) {
                fileCount++;
            }
        }

        int endPosition = (position + fileCount) - 1;
        if (fileCount > 1 && position >= 0 && endPosition < fileList.length) {
            ArrayList reversed = new ArrayList();
            for (int k = endPosition; k >= position; k--) {
                reversed.add(fileList[k]);
            }
            for (int k = position; k <= endPosition; k++) {
                if (reversed.size() > 0) {
                    fileList[k] = (File) reversed.get(0);
                    reversed.remove(0);
                }
            }
        }
    }

    //裁剪预览头像
    public static void trimPreviewAvatars(AvatarTaskEntity avatarTaskEntity, boolean wifiConnected) {
        // Keeps at most the first five small-avatar URLs. The list stored back is a subList view
        // backed by the original list.
        AvatarAlbumInfo albumInfo = avatarTaskEntity.getAlbumInfo();
        if (albumInfo != null) {
            List<String> smallAvatarPaths = albumInfo.getImageUrls();
            if (smallAvatarPaths != null && smallAvatarPaths.size() > 0) {
                albumInfo.setImageUrls(smallAvatarPaths.subList(0, Math.min(smallAvatarPaths.size(), 5)));
            }
        }
    }

    //清楚下载列表
    public static void clearAvatarDownloadLists(AvatarTaskEntity avatarTaskEntity) {
        // Sets the small-avatar list and the URL list of each non-null singer to null, so nothing
        // is left to download.
        AvatarAlbumInfo albumInfo = avatarTaskEntity.getAlbumInfo();
        if (albumInfo != null) {
            albumInfo.setImageUrls(null);
        }
        List<AvatarPathEntity> avatarPathEntityList = avatarTaskEntity.getAvatarPathEntityList();
        if (avatarPathEntityList != null) {
            for (AvatarPathEntity pathEntity : avatarPathEntityList) {
                if (pathEntity != null) {
                    pathEntity.setUrlList((List<AvatarPathEntity.UrlEntry>) null);
                }
            }
        }
    }

    public static void removeExistingAvatars(AvatarPathEntity avatarPathEntity) {
        // Unlike removeExistingFiles, this removes entries through the iterator, so the list must
        // support removal and it shrinks. An entry is removed when the file for its url, or for
        // its non-null path, exists; null entries stay.
        List<AvatarPathEntity.UrlEntry> fullScreenUrls = avatarPathEntity.getUrlList();
        int albumKey = avatarPathEntity.albumId;
        if (fullScreenUrls != null) {
            Iterator<AvatarPathEntity.UrlEntry> iterator = fullScreenUrls.iterator();
            while (true) {
                if (iterator.hasNext() != true) {
                    break;
                }
                AvatarPathEntity.UrlEntry urlElement = iterator.next();
                if (urlElement == null) {
                    continue;
                } else if (!FileUtils.fileExists(AvatarUrls.getAvatarFilePath(albumKey, urlElement.url))) {
                    if (urlElement.path == null) {
                        continue;
                    } else if (!FileUtils.fileExists(AvatarUrls.getAvatarFilePath(albumKey, urlElement.path))) {
                        continue;
                    }
                }
                iterator.remove();
            }
        }
    }

    //判断是否有缓存的头像。
    public static boolean hasCachedAvatar(int i) {
        // Returns true when the full-screen directory for this id still has image files after
        // cleanOldAvatarFiles has deleted outdated ones, so this check can change the directory.
        File[] cachedFiles = cleanOldAvatarFiles(AvatarPaths.buildAvatarName(AppConstants.FULL_SCREEN_AVATAR_DIR, i));
        return cachedFiles != null && cachedFiles.length > 0;
    }

}
