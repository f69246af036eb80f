/*
 * Applies the result of an online avatar request to the task that asked for it. syncAvatars merges
 * the task's locally known author entities with the online ones and drops authors no longer
 * returned. For each author, it uses the AvatarDao record and the local image count to decide
 * whether to keep the online URL list for download or clear it. It then picks the album info and
 * records its image count. It finishes in a fixed order: saveAvatars persists ids, authors and
 * albums; reportFirstAvatar writes an album id to the music record; updateAvatarStates flags 720
 * downloads.
 */
package app.avatar.sync;

import android.text.TextUtils;

import com.zaltatro.common.player.utils.AvatarUtils;
import com.zaltatro.framework.avatar.entity.AvatarPathEntity;

import player.avatar.AvatarCache;
import app.common.util.CheckUtil;
import app.util.FileUtils;
import app.util.ListUtil;
import app.util.LogUtils;
import app.album.classification.AlbumCache;
import app.album.classification.AlbumClassificationDao;
import app.album.classification.AuthorCache;
import app.album.classification.AvatarDao;
import app.album.classification.MusicDao;
import app.avatar.entity.AvatarAlbumEntity;
import app.avatar.entity.AvatarAlbumInfo;
import app.avatar.entity.AvatarCacheEntity;
import app.avatar.entity.AvatarTaskEntity;
import app.avatar.AuthorIds;
import app.avatar.AvatarFiles;
import app.avatar.AvatarPaths;
import app.avatar.display.model.AvatarBundle;
import app.avatar.source.OnlineAvatarSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AvatarSyncManager {
    /**
     * bundle.avatarConfig becomes the task's result; the query entity is read
     * unconditionally further down.
     */
    public static void syncAvatars(AvatarRequestManager.RequestState taskContext, AvatarBundle bundle) {
        AvatarTaskEntity taskEntity = taskContext.getRequest();
        List<AvatarPathEntity> originEntityList = taskEntity.getAvatarPathEntityList();
        taskEntity.setTaskResult(bundle.avatarConfig);
        List<AvatarPathEntity> onlineEntityList = bundle.pathEntities;
        if (LogUtils.isReportEnabled()) {
            CheckUtil.checkNotNull(onlineEntityList);
            if (LogUtils.DEBUG) {
                LogUtils.warn("dev_avatar", "exec online task: n" + Arrays.toString(onlineEntityList.toArray()));
            }
        }
        if (originEntityList != null && originEntityList.size() > 0) {
            // add online entities that are not known locally yet
            for (AvatarPathEntity temp : onlineEntityList) {
                AvatarPathEntity old = findEntityById(temp.getAuthorId(), originEntityList);
                if (old == null) {
                    // A new author whose images are already on disk uses them and gets its URLs
                    // cleared. Appending it means the next loop also visits it, where it matches
                    // itself online.
                    List<String> pathList = OnlineAvatarSource.getAvatarPathsById(temp.getAuthorId());
                    if (pathList != null && pathList.size() > 0) {
                        temp.setPathList(pathList);
                        temp.setUrlList(null);
                    }
                    originEntityList.add(temp);
                }
            }
            // size is cached and adjusted on removal. With [A, B, C] and B gone online, B is
            // removed at i = 1, i drops to 0, and the increment revisits slot 1, now holding C.
            for (int i = 0, size = originEntityList.size(); i < size; i++) {
                AvatarPathEntity oldEntity = originEntityList.get(i);
                CheckUtil.checkNotNull(oldEntity);
                if (oldEntity == null)
                    continue;

                AvatarPathEntity newEntity = findEntityById(oldEntity.getAuthorId(), onlineEntityList);
                // entities no longer returned online are dropped
                if (newEntity == null) {
                    originEntityList.remove(i);
                    i--;
                    size--;
                    continue;
                }
                // The name comes from the online entity before the lookup, because the record is
                // found by id and name.
                oldEntity.setAuthorName(newEntity.getAuthorName());
                AvatarCacheEntity cache = AvatarDao.findRecord(oldEntity.getAuthorId(), oldEntity.getAuthorName());
                int oldCount = sizeOf(oldEntity.getPathList());
                // Only the first entity's small avatar is re-checked. Without a local path, the
                // online URL is taken. Without a record, the path is cleared and the URL taken.
                // With an expired update time, a URL equal to the recorded one marks the record
                // done and is cleared; a different URL replaces the path. A fresh record changes
                // nothing.
                if (i == 0) {
                    boolean smallAvatarChanged = false;
                    String oldSmallPath = oldEntity.getSmallAvatarPath();
                    if (TextUtils.isEmpty(oldSmallPath)) {
                        smallAvatarChanged = true;
                    } else {
                        if (cache == null) {
                            smallAvatarChanged = true;
                            oldEntity.setSmallAvatarPath(null);
                        }
                        else if (cache.isUpdateTimeExpired()) {
                            if (TextUtils.equals(newEntity.getSmallAvatarUrl(), cache.getPath())) {
                                AvatarDao.markSmallAvatarDown(oldEntity.getAuthorId(), oldEntity.getAuthorName());
                                oldEntity.setSmallAvatarUrl(null);
                            } else {
                                smallAvatarChanged = true;
                                oldEntity.setSmallAvatarPath(null);
                            }
                        }
                    }
                    if (smallAvatarChanged)
                        oldEntity.setSmallAvatarUrl(newEntity.getSmallAvatarUrl());
                }

                // Applies to authors with a missing or disabled record, unless the type is None or
                // Run. preCount starts at the recorded count. An automatic SoClip query raises it
                // to local plus new URLs, e.g. 3 local and 4 URLs give 7, which exceeds 3 and
                // forces a download.
                if ((cache == null || !cache.isEnabled()) && taskEntity.getAvatarType() != AvatarUtils.AvatarType.None && taskEntity.getAvatarType() != AvatarUtils.AvatarType.Run) {
                    int preCount = 0;
                    if (cache != null)
                        preCount = cache.getCount();
                    if (taskEntity.getAvatarType() == AvatarUtils.AvatarType.SoClip &&
                            taskEntity.getQueryEntity() != null && taskEntity.getQueryEntity().isAuto()
                            && newEntity.getUrlList() != null && newEntity.getUrlList().size() > 0) {
                        preCount = oldCount + newEntity.getUrlList().size();
                    }
                    // The author is downloaded when there is no record, no local image, fewer
                    // local images than expected, or an expired create time; the recorded count
                    // becomes local images plus new URLs.
                    if (cache == null || oldCount <= 0 || oldCount < preCount || cache.isCreateTimeExpired()) {
                        oldEntity.set720Avatar(newEntity.is720Avatar());
                        AvatarFiles.removeExistingAvatars(newEntity);
                        oldEntity.setUrlList(newEntity.getUrlList());
                        if (newEntity.getPathList() == null || newEntity.getPathList().size() == 0)
                            AvatarDao.markLastDownload(newEntity.authorId, newEntity.authorName);
                        AvatarDao.markAvatarDown(oldEntity.getAuthorId(), oldEntity.getAuthorName(), oldCount + sizeOf(oldEntity.getUrlList()));
                    }
                }
                // && binds tighter than ||, so this reads "enabled record, or type None, or type
                // Run"; then the URL list is cleared and nothing is downloaded.
                if (cache != null && cache.isEnabled() || taskEntity.getAvatarType() == AvatarUtils.AvatarType.None
                        || taskEntity.getAvatarType() == AvatarUtils.AvatarType.Run) {
                    oldEntity.setUrlList(null);
                    continue;
                }

            }
            taskEntity.setAvatarPathEntityList(originEntityList);
        } else {
            // The online list is adopted as is. The small path is always set to the id-based PNG
            // path, and the small URL is cleared only for an enabled record whose PNG file exists.
            for (AvatarPathEntity entity : onlineEntityList) {
                AvatarCacheEntity cache = AvatarDao.findRecord(entity.getAuthorId(), entity.getAuthorName());
                String path = AvatarPaths.getPngPathById(entity.getAuthorId());

                if (cache != null && FileUtils.isFileExists(path)) {
                    if (cache.isEnabled()) {
                        entity.setSmallAvatarUrl(null);
                    }
                }
                entity.setSmallAvatarPath(path);
                // With a record and local images, URLs are kept only if fewer images exist than
                // recorded, so 3 of 5 keeps them and 5 of 5 clears them. With no record or no
                // local image, the URL count is recorded and the URLs are kept. Everything else
                // clears them.
                if ((cache == null || !cache.isEnabled()) && taskEntity.getAvatarType() != AvatarUtils.AvatarType.None && taskEntity.getAvatarType() != AvatarUtils.AvatarType.Run) {
                    int localCount = OnlineAvatarSource.getAvatarPathsById(entity.getAuthorId()).size();
                    if (cache != null && localCount != 0) {
                        if (localCount < cache.getCount()) {
                            continue;
                        }
                    } else {
                        AvatarDao.markAvatarDown(entity.getAuthorId(), entity.getAuthorName(), sizeOf(entity.getUrlList()));
                        continue;
                    }
                }
                entity.setUrlList(null);
            }
            taskEntity.setAvatarPathEntityList(onlineEntityList);
        }

        List<AvatarAlbumInfo> albumInfoList = bundle.sourceList;
        // With an album id in the query, only the matching album is taken, and its count adds the
        // request's earlier images, e.g. 2 new plus 3 old gives 5; otherwise the first album is
        // taken, counting only its own images.
        if (albumInfoList != null && albumInfoList.size() > 0 && taskContext.getRequest().getQueryEntity().getAlbumId() > 0) {
            int albumId = taskContext.getRequest().getQueryEntity().getAlbumId();
            for (AvatarAlbumInfo albumInfo : albumInfoList) {
                if (albumId == albumInfo.getAlbumId()) {
                    AvatarAlbumInfo origin = taskContext.getRequest().getAlbumInfo();
                    taskEntity.setAlbumInfo(albumInfo);
                    int newNum = sizeOf(albumInfo.getImageNames()) + (origin != null ? sizeOf(origin.getImageNames()) : 0);
                    AlbumCache.recordAlbumDownload(albumInfo.getAlbumId(), newNum);
                    break;
                }
            }
        } else if (albumInfoList != null && albumInfoList.size() > 0) {
            AvatarAlbumInfo albumInfo = albumInfoList.get(0);
            taskEntity.setAlbumInfo(albumInfo);
            AlbumCache.recordAlbumDownload(albumInfo.getAlbumId(), sizeOf(albumInfo.getImageNames()));
        }
        String hash = taskEntity.getQueryEntity().getHash();
        String fileName = taskEntity.getQueryEntity().getFileName();
        long timestamp = taskEntity.getQueryEntity().getTimestamp();
        List<AvatarPathEntity> newEntityList = taskEntity.getAvatarPathEntityList();

        // Non-album types store author ids by hash, which is skipped when the hash is empty; album
        // types store them by file name and hash.
        saveAvatars(!AvatarCache.isAlbumType(taskEntity.getAvatarType()), hash, fileName, newEntityList, bundle.sourceList, timestamp);
        reportFirstAvatar(bundle, taskEntity, hash, fileName);
        updateAvatarStates(newEntityList);
    }

    /**
     * Marks the 720 upgrade only for authors that still have URLs to download and carry the 720
     * flag.
     */
    public static void updateAvatarStates(List<AvatarPathEntity> newEntityList) {
        for (AvatarPathEntity item : newEntityList) {
            if (!ListUtil.isEmpty(item.getUrlList()) && item.is720Avatar()) {
                AvatarDao.markUpdatedTo720(item.getAuthorId(), item.getAuthorName());
            }
        }
    }

    /**
     * Runs only when the query has no album id. It writes the first album's id to the music record
     * for this file name, hash and timestamp, and the flag keeps later albums from overwriting it.
     */
    public static void reportFirstAvatar(AvatarBundle bundle, AvatarTaskEntity taskEntity, String hash, String fileName) {
        List<AvatarAlbumInfo> albumInfoList = bundle.sourceList;
        if (albumInfoList != null) {
            boolean orderReportAlbumId = true;
            for (AvatarAlbumInfo albumInfo : albumInfoList) {
                if (orderReportAlbumId && taskEntity.getQueryEntity().getAlbumId() <= 0) {
                    MusicDao.updateAlbumId(fileName, hash, albumInfo.getAlbumId(), taskEntity.getQueryEntity().getTimestamp());
                    orderReportAlbumId = false;
                }
            }
        }
    }


    /**
     * Linear search returning the first entity with that author id, or null for a null list or no
     * match.
     */
    public static AvatarPathEntity findEntityById(int oldId, List<AvatarPathEntity> newEntityList) {
        if (newEntityList != null)
            for (AvatarPathEntity item : newEntityList) {
                if (item.getAuthorId() == oldId) {
                    return item;
                }
            }
        return null;
    }

    public static int sizeOf(List<?> list) {
        return list == null ? 0 : list.size();
    }

    public static void saveAvatars(boolean useHash, String hash, String fileName, List<AvatarPathEntity> entityList, List<AvatarAlbumInfo> sourceList, long id) {
        // Ids keep entity order. Each author is cached with its current small URL, which the sync
        // may have cleared to null.
        List<Integer> idList = new ArrayList<>(entityList.size());
        for (AvatarPathEntity item : entityList) {
            idList.add(item.getAuthorId());
            AuthorCache.insertAuthor(item.getAuthorName(), item.getAuthorId(), item.getSmallAvatarUrl());
        }
        if (useHash) {
            if (!TextUtils.isEmpty(hash))
                AuthorIds.updateAuthorIdByHash(hash, fileName, idList, id);
        } else
            AuthorIds.saveAuthorIds(fileName, hash, idList, id);


        // Every album in the bundle is inserted, whether or not it became the task's album info.
        if (sourceList != null)
            for (AvatarAlbumInfo albumInfo : sourceList) {
                AvatarAlbumEntity albumEntity = new AvatarAlbumEntity();
                albumEntity.setAlbumId(albumInfo.getAlbumId());
                albumEntity.setAlbumUrl(albumInfo.getAlbumUrl());
                albumEntity.setAlbumName(albumInfo.getAlbumName());
                AlbumClassificationDao.insertAlbum(albumEntity);
            }
        AlbumClassificationDao.deleteByAlbumId(0L);
    }
}
