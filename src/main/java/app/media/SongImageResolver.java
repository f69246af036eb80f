/*
 * Resolves a displayable image path or URL for a song. loadSongImage runs resolveImagePath on the
 * io scheduler and delivers the result on the Android main thread. Resolution checks an in-memory
 * cache and falls back to a local png when offline. Otherwise it tries local author avatars, then
 * fetches a singer image, caching only that fetched value.
 */
package app.media;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.utils.SortedHashMap;

import app.common.AppConstants;
import app.util.FileUtils;
import app.util.NetworkUtil;
import app.album.classification.AuthorCache;
import app.singer.avatar.SingerImageUtils;
import app.avatar.AuthorIds;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用于检查歌曲封面
 */
public class SongImageResolver {
    /**
     * Holds fetched image URLs keyed by hash, name and mixId concatenated: "abc", "Song" and 12
     * give "abcSong12". trim runs after every put.
     */
    public final SortedHashMap<String, String> cache = new SortedHashMap<>(10);


    public Observable<String> loadSongImage(KGSong result) {
        return Observable.just(result)
                .map((data) -> {
                    return resolveImagePath(data.getHashValue(), data.getDisplayName(), data.getMixId());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static String queryLocalImage(String hashValue, String songName, long mixId) {
        // Author ids are tried in list order, and the first non-null avatar wins.
        List<Integer> list = AuthorIds.getAuthorIdList(hashValue, 0L, songName, mixId);
        if (list != null && list.size() > 0) {
            for (Integer id : list) {
                String string = AuthorCache.getAuthorAvatar(id.intValue());
                if (string != null) {
                    return string;
                }
            }
        }
        return null;
    }

    public String resolveImagePath(String hashValue, String songName, long mixId) {
        String key = hashValue + songName + mixId;
        String imagePath = cache.get(key);
        if (imagePath != null) {
            return imagePath;
        }

        // Offline, only the png on disk and the cache are consulted, never the avatar store or the
        // fetch.
        if (!NetworkUtil.isNetworkAvailable(KGCommonApplication.getContext())) {
            return findCachedImage(songName);
        }

        imagePath = queryLocalImage(hashValue, songName, mixId);
        if (imagePath != null) {
            return imagePath;
        }

        imagePath = SingerImageUtils.fetchSingerImage(hashValue, mixId, 0L, songName).getUrl();
        // A null or empty URL is returned but not stored.
        if (!TextUtils.isEmpty(imagePath)) {
            cache.put(key, imagePath);
            cache.trim();
        }
        return imagePath;
    }

    public String findCachedImage(String songName) {
        if (TextUtils.isEmpty(songName)) {
            return null;
        }
        String imagePath = AppConstants.IMAGE_CACHE_DIR + songName + ".png";
        if (FileUtils.exists(imagePath)) {
            return imagePath;
        }
        if (cache.containsKey(songName)) {
            return cache.get(songName);
        }

        return null;
    }

}
