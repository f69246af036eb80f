/*
 * Loads DJ song tags from the network, with the config file as a fallback. On success the response
 * is checked and TagListSaver stores it as JSON under dj_tags. If any step fails, onErrorReturn
 * reads that stored JSON back instead. A non-empty list is turned into tag IDs, which go to
 * SongTagLoader and PlaybackServiceUtil.setBandLevels.
 */
package app.main.dj.player.helper;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.common.entity.SongListTag;
import com.zaltatro.dj.util.GsonUtil;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import app.common.AppConstants;
import app.util.ConfigManager;
import app.dj.network.ResponseCheckMapper;
import app.dj.network.ThreadSchedulerTransformer;
import app.dj.network.api.ApiFactory;
import app.song.tags.SongTagLoader;

import java.io.File;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

public class DjTagCache {

    /**
     * Static store backed by the file at CONFIG_FILE_PATH, so its tag list is shared by loadDjTags
     * and saveTags.
     */
    public static ConfigManager cache = ConfigManager.getInstance(new File(AppConstants.CONFIG_FILE_PATH));

    public static ConfigManager getCache() {
        return cache;
    }

    public static void loadDjTags() {
        ApiFactory.getPubSongsApi().getAllTags()
                .compose(new ThreadSchedulerTransformer())
                .compose(new ResponseCheckMapper())
                .map(TagListSaver.INSTANCE)
                // 请求失败时读取本地缓存的标签
                .onErrorReturn(new Func1<Throwable, List<SongListTag>>() {
                    @Override
                    public List<SongListTag> call(Throwable throwable) {
                        throwable.printStackTrace();
                        // A missing or unparsable cache makes the result null, and the subscriber
                        // then does nothing.
                        try {
                            String s = getCache().getString("dj_tags");
                            return GsonUtil.gson.fromJson(s,
                                    TypeToken.getParameterized(List.class, SongListTag.class).getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;

                    }
                })
                .subscribe(new Action1<List<SongListTag>>() {
                    @Override
                    public void call(List<SongListTag> songListTags) {
                        // A null or empty list leaves the tags already set unchanged.
                        if (songListTags != null && songListTags.size() > 0) {
                            int[] tagIds = new int[songListTags.size()];
                            for (int i = 0; i < songListTags.size(); i++) {
                                tagIds[i] = songListTags.get(i).tagId;
                            }
                            SongTagLoader.getInstance().setDjTagIds(tagIds);
                            PlaybackServiceUtil.setBandLevels(tagIds);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Logs any error that still reaches the subscriber.
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                });
    }


    /**
     * A null list writes nothing, so the last stored tags stay. The list is returned so that this
     * can sit inside a map step.
     */
    public static List saveTags(List list) {
        if (list != null) {
            String s = GsonUtil.toJson(list);
            cache.putString("dj_tags", s);
        }
        return list;
    }
}
