/*
 * Finds the singer ids of a track by asking three stores in turn, and keeps those stores in step
 * on updates. getAuthorIdList first asks SongAuthorIdDao for a full list. If that yields nothing,
 * it asks MusicDao and then DjFileStore for a single positive id, stopping at the first store that
 * yields one. getAuthorId takes the first id of that list. The update path writes the first id to
 * MusicDao and DjFileStore and the whole list to SongAuthorIdDao, and sends a broadcast when the
 * SongAuthorIdDao write succeeds.
 */
package app.avatar;

import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.framework.database.operators.SongAuthorIdDao;

import app.album.classification.DjFileStore;
import app.album.classification.MusicDao;
import app.broadcast.BroadcastHelper;
import app.util.ListUtil;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

//歌手Id工具类
public class AuthorIds {
    /**
     * Returns 0 when no store yields an id.
     */
    public static int getAuthorId(String hashValue, long mixId, String musicName, long albumId) {
        List<Integer> authorIdList = getAuthorIdList(hashValue, mixId, musicName, albumId);
        return firstAuthorId(authorIdList);
    }

    //获取歌手的Id列表。
    public static List<Integer> getAuthorIdList(String hashValue, long mixId, String musicName, long albumId) {
        // The result is null when SongAuthorIdDao throws IllegalStateException before assigning,
        // or when it returns null and a fallback then throws before reassigning. When the
        // fallbacks find nothing, the result is an empty list. If a fallback throws after the list
        // was reset, the result is that empty list.
        List<Integer> authorIdList = null;
        try {
            authorIdList = SongAuthorIdDao.findAuthorIds(musicName, hashValue, albumId);
            if (!hasAuthorIds(authorIdList)) {
                authorIdList = new ArrayList<>(1);
                // A fallback id counts only when it is positive; 0 or below means not found.
                int authorId3 = MusicDao.queryAuthorId(musicName, hashValue, albumId);
                if (authorId3 > 0) {
                    authorIdList.add(authorId3);
                }
            }

            if (!hasAuthorIds(authorIdList)) {
                authorIdList = new ArrayList<>(1);
                int authorId5 = DjFileStore.queryAuthorId(mixId, hashValue, musicName, albumId);
                if (authorId5 > 0) {
                    authorIdList.add(authorId5);
                }
            }
        } catch (IllegalStateException e) {
            LogUtils.handleException(e);
        }

        if (!ListUtil.isEmpty(authorIdList))
            LogUtils.debug("dev_ff", "getAuthorIdList return " + authorIdList.get(0));
        else
            LogUtils.error("dev_ff", "getAuthorIdList return  null");
        return authorIdList;
    }

    /**
     * Returns false without writing when the hash is empty or the id list is null or empty;
     * otherwise it returns the result of the insert.
     */
    public static boolean saveAuthorIds(String hashValue, String musicName, List<Integer> authorIds, long mixId) {
        if (TextUtils.isEmpty(hashValue) || !hasAuthorIds(authorIds)) {
            return false;
        }
        return SongAuthorIdDao.insertAuthorInfo(SongAuthorIdDao.AuthorDBInfo.create(authorIds, hashValue, musicName, mixId));
    }

    public static int firstAuthorId(List<Integer> list) {
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.get(0);
    }

    /**
     * All three stores are written, because each result is kept in its own variable, and the
     * method returns true if any of them reported success. An empty hash or an empty id list
     * writes nothing and returns false.
     */
    public static boolean updateAuthorIdByHash(String hashValue, String musicName, List<Integer> authorIds, long mixId) {
        boolean updated = false;
        if (!TextUtils.isEmpty(hashValue) && hasAuthorIds(authorIds)) {
            boolean updateAuthorIdByHash = MusicDao.updateAuthorId(firstAuthorId(authorIds), hashValue);
            boolean updateAuthorId = DjFileStore.updateAuthorId(firstAuthorId(authorIds), hashValue);
            boolean updateAuthorIdByHash4 = SongAuthorIdDao.updateAuthorIdByHash(authorIds, hashValue, musicName, mixId);
            if (updateAuthorIdByHash4) {
                LogUtils.debug("dev_ff", "updateAuthorIdByHash --> post mixID " + mixId);
                Intent intent = new Intent("com.zaltatro.dj.action_fetch_singer_info");
                // The intent carries an AuthorDBInfo built from the same ids and mix id that were
                // just written.
                intent.putExtra("authorDBInfo", SongAuthorIdDao.AuthorDBInfo.create(authorIds, musicName, hashValue, mixId));
                BroadcastHelper.sendBroadcast2(intent);
            }

            if (updateAuthorIdByHash || updateAuthorId || updateAuthorIdByHash4) {
                updated = true;
            }
        }
        return updated;
    }

    public static boolean hasAuthorIds(List<Integer> list) {
        return list != null && list.size() > 0;
    }

}
