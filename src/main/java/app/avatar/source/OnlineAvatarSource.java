/*
 * Builds avatar entities for a query served from the network, reusing whatever is already on disk.
 * For each author id found for the query's hash or file name, it fills the author name, falling
 * back to the artist resolved from the query. It attaches on-disk image paths and the small PNG if
 * present, and keeps the author either way. With no author ids and no network, it falls back to a
 * single entity keyed by artist name. AvatarSyncManager also uses the static path helpers.
 */
package app.avatar.source;

import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.framework.avatar.entity.AvatarPathEntity;
import com.zaltatro.framework.service.artistmatcher.ArtistMatcherUtil;

import app.common.AppConstants;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.NetworkUtil;
import app.album.classification.AuthorCache;
import app.avatar.entity.AvatarAlbumInfo;
import app.avatar.entity.AvatarQueryEntity;
import app.avatar.AuthorIds;
import app.avatar.AvatarPaths;

import java.util.ArrayList;
import java.util.List;

public class OnlineAvatarSource implements AvatarSource {
    public static String resolveArtistName(AvatarQueryEntity queryEntity) {
        String artistName = queryEntity.getArtistName();
        if (TextUtils.isEmpty(artistName) && !TextUtils.isEmpty(queryEntity.getFileName())) {
            try {
                // Takes the first element the matcher returns for the file name; any exception is
                // logged and the name stays as the query had it, possibly empty.
                artistName = ArtistMatcherUtil.getArtistAndTrackTitle(queryEntity.getFileName())[0];
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
        return artistName;
    }

    public static List<String> getAvatarPathsByName(String name) {
        // Both helpers list images in the author avatar directory built from the name or id,
        // returning an empty list when there are none.
        return AvatarPathUtil.listAvatarPaths(AvatarPaths.buildAvatarName(AppConstants.AUTHOR_AVATAR_DIR, name));
    }

    public static List<String> getAvatarPathsById(int id) {
        return AvatarPathUtil.listAvatarPaths(AvatarPaths.buildAvatarName(AppConstants.AUTHOR_AVATAR_DIR, id));
    }

    @Override
    public List<AvatarPathEntity> listEntities(AvatarQueryEntity queryEntity) {
        List<AvatarPathEntity> avatarInfoList = new ArrayList<>();
        if (!TextUtils.isEmpty(queryEntity.getHash()) || !TextUtils.isEmpty(queryEntity.getFileName())) {
            List<Integer> authorIdList = AuthorIds.getAuthorIdList(queryEntity.getHash(), 0L, queryEntity.getFileName(), queryEntity.getTimestamp());
            if (authorIdList != null && authorIdList.size() > 0) {
                for (int id : authorIdList) {
                    String authorName = AuthorCache.getAuthorName(id);
                    if (TextUtils.isEmpty(authorName))
                        authorName = resolveArtistName(queryEntity);
                    AvatarPathEntity avatarInfo = new AvatarPathEntity();
                    avatarInfo.setAuthorId(id);
                    avatarInfo.setAuthorName(authorName);

                    List<String> authorIdPathList = getAvatarPathsById(id);
                    // The path list is set only when images exist on disk.
                    if (authorIdPathList != null && authorIdPathList.size() > 0)
                        avatarInfo.setPathList(authorIdPathList);

                    String smallAvatar = AvatarPaths.getPngPathById(id);
                    if (!TextUtils.isEmpty(smallAvatar) && FileUtils.isFileExists(smallAvatar))
                        avatarInfo.setSmallAvatarPath(smallAvatar);
                    // Unlike LocalAvatarSource, the entity is added even without a small avatar
                    // file, so the sync step still sees the author.
                    avatarInfoList.add(avatarInfo);
                }
            } else {
                // offline: fall back to avatars stored under the artist name
                if (!NetworkUtil.isNetworkAvailable(KGCommonApplication.getContext())) {
                    String artistName = resolveArtistName(queryEntity);
                    if (!TextUtils.isEmpty(artistName)) {
                        // This entity carries no author id, and its small avatar path is set
                        // without checking that the file exists.
                        AvatarPathEntity avatarInfo = new AvatarPathEntity();
                        avatarInfo.setAuthorName(artistName);
                        List<String> paths = getAvatarPathsByName(artistName);
                        avatarInfo.setPathList(paths);
                        String smallAvatar = AvatarPaths.getPngPath(artistName);
                        avatarInfo.setSmallAvatarPath(smallAvatar);
                        avatarInfoList.add(avatarInfo);
                    }
                }
            }
        }
        return avatarInfoList;
    }

    @Override
    public AvatarAlbumInfo findItem(AvatarQueryEntity queryEntity) {
        if (queryEntity.getAlbumId() > 0) {
            return AvatarPathUtil.createAvatarItem(queryEntity);
        }
        return null;
    }
}
