/*
 * Computes the finished flag on a RequestState and returns it, using local album files, album
 * download records and per-author cache records. The work runs in two stages. The first stage runs
 * only when the flag is not yet set: it sets finished to the opposite of "usable locally", judged
 * from the album info or, when there is none, from the author record for the query. The second
 * stage walks the task's author path entities and sets finished as soon as one fails a record
 * check. Non-album types with no author entities are marked finished outright. The caller in
 * AvatarRequestManager turns the returned value into the state's refresh-cover flag.
 */
package app.avatar.sync;

import android.text.TextUtils;
import android.util.Pair;

import app.album.classification.AlbumCache;
import app.album.classification.AvatarDao;
import app.avatar.entity.AvatarAlbumInfo;
import app.avatar.entity.AvatarCacheEntity;
import app.avatar.entity.AvatarQueryEntity;
import app.avatar.entity.AvatarTaskEntity;
import app.avatar.AuthorIds;
import player.avatar.AvatarCache;
import app.util.FileUtils;
import app.util.NetworkUtil;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.player.utils.AvatarUtils;
import com.zaltatro.framework.avatar.entity.AvatarPathEntity;

import java.util.List;

/**
 * <p>
 *     判断全屏写真
 * </p>
 */
public class AvatarRequestFilter {

    // 过滤不必要的搜图请求
    public static boolean filterRequest(AvatarRequestManager.RequestState state) {
        AvatarTaskEntity request = state.getRequest();
        NetworkUtil.refreshNetworkState(KGCommonApplication.getContext());
        List<AvatarPathEntity> avatarEntities = request.getAvatarPathEntityList();
        // 本地专辑图集文件存在
        boolean hasLocalAlbum = false;
        // This stage is skipped when an earlier step, such as local loading, has already set
        // finished; otherwise it sets finished to !isLocal.
        if (!state.isFinished()) {
            boolean isLocal = false;
            boolean forceUpdate = false;
            AvatarAlbumInfo albumEntity = request.getAlbumInfo();
            if (albumEntity != null) {
                if (FileUtils.fileExists(albumEntity.getLocalPath())) {
                    hasLocalAlbum = true;
                    if (request.getAvatarType() == AvatarUtils.AvatarType.FullScreen || request.getAvatarType() == AvatarUtils.AvatarType.SoClip) {
                        int albumId = albumEntity.getAlbumId();
                        if (albumId > 0) {
                            Pair<Long, Integer> pr = AlbumCache.getAlbumDownloadInfo(albumId);
                            // 86400000 ms is 24 hours, so only a download recorded in the last day
                            // can force an update. For example, if the record says 12 images and
                            // only 10 image names exist locally, forceUpdate becomes true and
                            // isLocal false.
                            if (System.currentTimeMillis() - pr.first < 86400000) {
                                List<String> fileList = albumEntity.getImageNames();
                                if (pr.second > 0) {
                                    forceUpdate = (fileList == null || fileList.size() < pr.second);
                                }
                            }
                        }
                    }
                    // Having a local album file counts as local unless the recent-download check
                    // above forced an update.
                    isLocal = !forceUpdate;
                }
            } else {
                AvatarQueryEntity query = request.getQueryEntity();
                // With no album info, the author id is looked up from the hash, file name and
                // timestamp. The request is local only when that id is positive and an enabled
                // cache record exists for it.
                int albumId = AuthorIds.getAuthorId(query.getHash(), 0, query.getFileName(), query.getTimestamp());
                AvatarCacheEntity log = AvatarDao.findRecord(albumId, query.getArtistName());
                isLocal = (albumId > 0 && log != null && log.isEnabled());
            }
            state.setFinished(!isLocal);
        }
        // The author loop needs at least one path entity and an unfinished state. Otherwise album
        // types keep their current flag and every other type is finished.
        if (!state.isFinished() && avatarEntities.size() > 0) {
            //获取到艺名、写真ID了
            for (int i = 0, size = avatarEntities.size(); i < size; i++) {
                AvatarPathEntity pathEntity = avatarEntities.get(i);
                AvatarCacheEntity log = AvatarDao.findRecord(pathEntity.getAuthorId(), pathEntity.getAuthorName());
                // Any author without a cache record finishes the state and stops the loop.
                if (log == null) {
                    state.setFinished(true);
                    break;
                }

                // 先处理第一个歌手
                if (i == 0) {
                    // 下载头像失败
                    if (!hasLocalAlbum && (TextUtils.isEmpty(pathEntity.getSmallAvatarPath()) || (log.isUpdateTimeExpired() && log.getUpdateTime() != 0))) {
                        state.setFinished(true);
                        break;
                    }
                    // For album types only the first author is examined.
                    if (AvatarCache.isAlbumType(request.getAvatarType())) {
                        break;
                    }
                }
                if (request.getAvatarType() == AvatarUtils.AvatarType.FullScreen || request.getAvatarType() == AvatarUtils.AvatarType.SoClip) {
                    //下载图集失败
                    List<String> list = pathEntity.getPathList();
                    // For full-screen types, a disabled record finishes the state in any of these
                    // cases: the path list is empty, the list is shorter than the recorded count
                    // (for example 3 paths against a count of 5), or the create time has expired.
                    if (!log.isEnabled() && (list == null || list.size() == 0 || list.size() < log.getCount() || log.isCreateTimeExpired())) {
                        state.setFinished(true);
                        break;
                    }
                }
            }
        } else if (!AvatarCache.isAlbumType(request.getAvatarType())) {
            state.setFinished(true);
        }
        return state.isFinished();
    }

}
