/*
 * Answers avatar queries from on-disk data only. listEntities maps the query's hash or file name
 * to author ids, names each author from the author cache and keeps only authors whose small PNG
 * avatar exists. findItem hands album lookups to AvatarPathUtil.createAvatarItem.
 */
package app.avatar.source;

import android.text.TextUtils;

import com.zaltatro.framework.avatar.entity.AvatarPathEntity;

import app.util.FileUtils;
import app.album.classification.AuthorCache;
import app.avatar.entity.AvatarAlbumInfo;
import app.avatar.entity.AvatarQueryEntity;
import app.avatar.AuthorIds;
import app.avatar.AvatarPaths;

import java.util.ArrayList;
import java.util.List;

public class LocalAvatarSource implements AvatarSource {
    @Override
    public List<AvatarPathEntity> listEntities(AvatarQueryEntity queryEntity) {
        List<AvatarPathEntity> avatarInfoList = new ArrayList<>();
        // A query with neither hash nor file name yields an empty list without any lookup.
        if (!TextUtils.isEmpty(queryEntity.getHash()) || !TextUtils.isEmpty(queryEntity.getFileName())) {
            List<Integer> authorIdList = AuthorIds.getAuthorIdList(queryEntity.getHash(), 0L, queryEntity.getFileName(), queryEntity.getTimestamp());
            if (authorIdList != null && authorIdList.size() > 0) {
                for (int id : authorIdList) {
                    AvatarPathEntity avatarInfo = new AvatarPathEntity();
                    avatarInfo.setAuthorId(id);
                    avatarInfo.setAuthorName(AuthorCache.getAuthorName(id));
                    String smallAvatarPath = AvatarPaths.getPngPathById(id);
                    // Authors without a small avatar file on disk are dropped, so the result can
                    // be shorter than the id list.
                    if (!TextUtils.isEmpty(smallAvatarPath) && FileUtils.isFileExists(smallAvatarPath)) {
                        avatarInfo.setSmallAvatarPath(smallAvatarPath);
                        avatarInfoList.add(avatarInfo);
                    }
                }
            }
        }
        return avatarInfoList;
    }

    @Override
    public AvatarAlbumInfo findItem(AvatarQueryEntity queryEntity) {
        // A non-positive album id gives null rather than an empty album info.
        if (queryEntity.getAlbumId() > 0) {
            return AvatarPathUtil.createAvatarItem(queryEntity);
        }
        return null;
    }
}
