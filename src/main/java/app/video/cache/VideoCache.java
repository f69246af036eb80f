/*
 * Keeps a list of downloadable videos and a local file cache of their contents. The list comes
 * from a one-day cache kept in memory and stored as JSON, and it is fetched again through Retrofit
 * when that cache is missing or stale. Each item whose file exists gets its localPath filled in.
 * pickVideo chooses a random item, and prepareCurrent and preloadVideos feed one shared
 * Downloader. The Downloader drains its deque on a background task and writes each body to a file
 * named by the item's hash. A video counts as cached only by the existence of that file.
 */
package app.video.cache;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.framework.common.StringUtils;
import com.zaltatro.dj.util.GsonUtil;

import app.common.AppConstants;
import app.util.AsyncRunner;
import app.util.ConfigManager;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util2.ListUtils;
import app.util2.ValueUtils;
import player.avatar.AvatarCache;
import app.dj.network.api.VideoApi;
import app.net.sign.RetrofitHolder;
import f.j.d.net.bean.HttpResponse2;
import rx.Observable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.TimeUnit;

import okhttp3.KGOKHttpClientExt;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;

import retrofit2.Response;

import rx.schedulers.Schedulers;

public class VideoCache {

    /**
     * Files are named by hash directly in this directory. getCachePath adds no separator, so the
     * trailing slash is required.
     */
    public static final String cacheDir = AppConstants.DATA_DIR + "/c/";
    /**
     * Persists the serialized CacheState under the key "video_pref".
     */
    public static final ConfigManager prefStore = ConfigManager.create(new File(AppConstants.DATA_DIR));

    /**
     * This is the in-memory copy. Once it is set, readCachedList never reads the store again.
     */
    public static CacheState cacheState;
    public static OkHttpClient httpClient;
    /**
     * One instance is shared by prepareCurrent and preloadVideos, so all downloads go through a
     * single queue.
     */
    public static Downloader downloader = new Downloader();

    /**
     * Set by prepareCurrent. getCurrentVideo returns it only once a file exists at its localPath.
     */
    public static VideoItem currentVideo;

    /**
     * Built lazily once under the class lock. Connect, read and write each time out after two
     * minutes, and only HTTP/1.1 is offered.
     */
    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = KGOKHttpClientExt.onlyCallByKGHttpClient2()
                    .connectTimeout(2L, TimeUnit.MINUTES)
                    .readTimeout(2L, TimeUnit.MINUTES)
                    .writeTimeout(2L, TimeUnit.MINUTES)
                    .protocols(Arrays.asList(Protocol.HTTP_1_1))
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .build();
        }
        return httpClient;
    }

    /**
     * This is used to get all videos list. Return cache first, when it's expired, fetch network
     *
     * @return non-null list
     */
    public static List<VideoItem> getVideoList() {
        CacheState cache = readCachedList();
        List<VideoItem> videos;
        if (cache != null && cache.isFresh()) {
            videos = cache.videos;
        } else {
            videos = fetchRemoteList();
            // The network fetch returned nothing, so the stale cached list is used if there is
            // one. If both are null, the caller gets an empty list.
            if (videos == null) {
                videos = cache == null ? null : cache.videos;
            }
        }
        if (videos == null) { videos = new ArrayList<>(0); }
        // When the cache is fresh these are the same objects held by cacheState, so localPath set
        // here persists across calls.
        for (VideoItem v : videos) {
            if (isCached(v)) {
                v.localPath = getCachePath(v);
            }
        }
        return videos;
    }

    public static void prepareCurrent() {
        // getVideoList may run a blocking network request. An uncached pick is pushed to the front
        // of the download queue.
        currentVideo = pickVideo(getVideoList(), false);
        if (currentVideo != null && !isCached(currentVideo)) {
            Downloader.enqueue(downloader, currentVideo, true);
        }
    }

    /** Queues up to three uncached videos for download unless at least five are already cached */
    public static void preloadVideos() {
        // With three items already queued, no list is loaded; this only makes sure the downloader
        // is running.
        if (downloader.isQueueFull()) {
            Downloader.startDownloads(downloader);
            return;
        }

        // Loading and filtering run on the RxJava io scheduler. Errors are only printed.
        Observable
                .fromCallable(new Callable<List<VideoItem>>() {
                    @Override
                    public List<VideoItem> call() throws Exception {
                        return getVideoList();
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnNext(videos -> {
                    List<VideoItem> cached = ListUtils.filterList(videos, v -> isCached(v));
                    if (cached.size() >= 5) {
                        return;// cache is enough, skip download
                    }

                    List<VideoItem> uncached = ListUtils.filterList(videos, v -> !isCached(v));
                    LogUtils.debug("playerVideo", "视频条数" + videos.size() + ",未缓存条数" + uncached.size());

                    // Each of at most three uncached items is added at the back of the queue.
                    // addToQueue keeps the queue at three entries or fewer.
                    for (VideoItem video : ValueUtils.subListSafe(uncached, 0, 3)) {
                        Downloader.enqueue(downloader, video, false);
                    }
                })
                .subscribe(none -> {}, Throwable::printStackTrace);
    }

    public static List<VideoItem> fetchRemoteList() {
        // This is a synchronous call. A list counts only with HTTP success, a non-null body, a
        // success status and non-null data. That list is persisted with the current time before it
        // is returned. Any other outcome or exception returns null.
        VideoApi api = RetrofitHolder.getTertiary().createService(VideoApi.class);
        try {
            Response<HttpResponse2<List<VideoItem>>> response = api.getPlayerVideo().execute();
            if (response.isSuccessful()) {
                if (response.body() != null && response.body().isStatusSuccess() && response.body().getData() != null) {
                    cacheList(response.body().getData());
                    return response.body().getData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static VideoItem getCurrentVideo() {
        VideoItem video = currentVideo;
        if (video != null && FileUtils.exists(video.localPath)) {
            return video;
        }
        // The fallback picks a random video, preferring cached ones, and does not update
        // currentVideo.
        return pickVideo(getVideoList(), true);
    }

    public static synchronized void cacheList(List<VideoItem> list) {
        // Replaces the memory copy and the stored JSON. The new timestamp restarts the one-day
        // freshness window.
        cacheState = new CacheState(list, System.currentTimeMillis());
        prefStore.put("video_pref", GsonUtil.gson.toJson(cacheState));
    }

    public static synchronized CacheState readCachedList() {
        if (cacheState == null) {
            String json = prefStore.get("video_pref");
            try {
                cacheState = GsonUtil.gson.fromJson(json, new TypeToken<CacheState>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
                // Stored JSON that fails to parse is deleted, so later reads no longer hit it.
                prefStore.remove("video_pref");
            }
        }
        return cacheState;
    }

    public static String getCachePath(VideoItem video) {
        return cacheDir + video.hash;
    }

    public static VideoItem pickVideo(List<VideoItem> videos, boolean preferCache) {
        if (videos == null || videos.isEmpty()) {
            return null;
        }
        // A single item is returned even if it matches AvatarCache.lastKey or is uncached.
        if (videos.size() == 1) {
            return videos.get(0);
        }

        // Excludes the item whose hash equals AvatarCache.lastKey. With preferCache, the choice
        // narrows to cached items only when at least one exists.
        List<VideoItem> avaliable = ListUtils.filterList(videos, v -> !StringUtils.strEquals(AvatarCache.lastKey, v.hash));
        if (preferCache) {
            List<VideoItem> cached = ListUtils.filterList(avaliable, VideoCache::isCached);
            if (!cached.isEmpty()) {
                avaliable = cached;
            }
        }
        // Math.random() is in [0,1), so the cast gives an index from 0 to size-1. For example,
        // size 4 and 0.8 give index 3.
        VideoItem randomItem = avaliable.get((int) (avaliable.size() * Math.random()));
        return randomItem;
    }

    public static boolean isCached(VideoItem video) {
        return FileUtils.exists(getCachePath(video));
    }


    public static class CacheState {
        /**
         * These fields are stored in JSON under the keys "beans" and "time".
         */
        @SerializedName("beans")
        public List<VideoItem> videos;
        @SerializedName("time")
        public long savedAt;

        public CacheState(List<VideoItem> videos, long savedAt) {
            this.videos = videos;
            this.savedAt = savedAt;
        }

        public boolean isFresh() {
            // The list is fresh for 24 hours, so one saved 23 hours ago is fresh and one saved 25
            // hours ago is stale. A clock set back makes the difference negative, so the list
            // stays fresh.
            return System.currentTimeMillis() - savedAt < TimeUnit.DAYS.toMillis(1);
        }
    }

    /**
     * running and current are read and changed under the Downloader class lock. run() exits at
     * once if a loop is already active, so only one drain loop works at a time.
     */
    public static class Downloader implements Runnable {

        public volatile boolean running = false;
        public VideoItem current;
        public final ConcurrentLinkedDeque<VideoItem> queue = new ConcurrentLinkedDeque<>();

        public static void startDownloads(Downloader downloader) {
            downloader.schedule();
        }

        public final void schedule() {
            // The check is made under the lock but the task is submitted outside it. A duplicate
            // submission returns at run()'s own running check.
            synchronized (Downloader.class) {
                if (running) {
                    return;
                }
                if (queue.isEmpty()) {
                    return;
                }
            }
            AsyncRunner.getInstance().executeTask(this);
        }

        @Override
        public void run() {
            synchronized (Downloader.class) {
                if (running) {
                    return;
                }
                // running becomes true only when there is work to do.
                running = !queue.isEmpty();
            }
            while (running) {
                synchronized (Downloader.class) {
                    if (!queue.isEmpty()) {
                        // pop() takes the head, so items added with addFirst are downloaded next.
                        current = queue.pop();
                    }
                }
                VideoItem item = current;
                // current is null if the queue emptied between the two checks. Items whose file
                // already exists are skipped.
                if (item != null && !isCached(item)) {
                    try {
                        LogUtils.debug("playerVideo", "加载视频" + item.hash);
                        Request request = new Request.Builder()
                                .url(item.url)
                                .get()
                                .build();
                        try (okhttp3.Response response = getHttpClient().newCall(request).execute()) {
                            if (response.isSuccessful() && response.body() != null) {
                                InputStream is = response.body().byteStream();
                                String cachePath = getCachePath(item);
                                // download to a temp file first so a partial file never counts as cached
                                String tempPath = cachePath + ".temp";
                                FileUtils.writeToFile(new File(tempPath), is);
                                // The download appears under its final name only after the whole
                                // body is written.
                                FileUtils.rename(tempPath, cachePath);
                                LogUtils.debug("playerVideo", "视频请求成功" + item.hash);
                            } else {
                                LogUtils.debug("playerVideo", "请求失败");
                            }
                        }
                    } catch (Exception e) {
                        // A failed item is logged and not queued again, and the loop moves on.
                        e.printStackTrace();
                    }
                }
                synchronized (Downloader.class) {
                    current = null;
                    // running is cleared under the same lock schedule() checks, so any schedule()
                    // after the break starts a new run.
                    running = !queue.isEmpty();
                    if (!running) {
                        break;
                    }
                }
            }
        }

        public boolean isQueueFull() {
            // Three is the most addToQueue ever leaves in the queue.
            return queue.size() >= 3;
        }

        public static void enqueue(Downloader downloader, VideoItem item, boolean activeFirst) {
            downloader.addToQueue(item, activeFirst);
        }

        public final synchronized void addToQueue(VideoItem item, boolean active) {
            // VideoItem does not override equals, so only this same instance is removed. The queue
            // is then trimmed from the tail to two entries before the add. For example, [A,B,C]
            // plus active D becomes [D,A,B].
            queue.remove(item);
            while (queue.size() > 2) {
                queue.removeLast();
            }
            if (active) {
                queue.addFirst(item);
            } else {
                queue.addLast(item);
            }
            schedule();
        }
    }
}
