package com.zaltatro.dj.business.mixing.picksong;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.dj.business.mixing.model.SongSegment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import app.common.AppConstants;
import app.dj.network.api.ApiFactory;
import app.mixing.segment.FeatureResult;
import app.mixing.segment.SegmentCallback;
import app.mixing.segment.SegmentDownloadTask;
import app.util.AsyncRunner;
import f.j.d.net.bean.DataHttpInfo;
import network.client.HttpClients;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The auto-mix feature files of songs: which songs have one (asked by their hashes from the
 * automix endpoint), which feature hash belongs to a song, and the download of a segment's feature
 * zip (named by its label, the feature hash), whose path is kept in the segment's remark for the
 * mixer (AutomixUtils.prepareSegment).
 */
public class AutoMixFeatureFileModel {

    /** Where a feature zip is fetched from: the automix gateway with the feature hash. */
    public static final String FEATURE_URL = "https://gateway.service.example/openapi/kmr/v1/audio/automix/feature?hash=";
    public static final String FEATURE_DIR = AppConstants.TEMP_DIR + "/feature/";

    public final Map<SongSegment, SegmentDownloadTask> tasks = new IdentityHashMap<>();

    /**
     * The feature results of the songs that have a feature file (runs the request on the calling
     * thread; an empty list when the request fails).
     */
    public static List<FeatureResult> loadAutoMixByHash(List<KGSong> songs) {
        List<FeatureResult> results = new ArrayList<>();
        List<String> hashes = new ArrayList<>();
        for (KGSong song : songs) {
            if (song != null && !TextUtils.isEmpty(song.getHashValue())) {
                hashes.add(song.getHashValue());
            }
        }
        if (hashes.isEmpty()) {
            return results;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("hash_list", hashes);
        try {
            retrofit2.Response<DataHttpInfo<List<FeatureResult>>> response =
                    ApiFactory.getPubSongsApi().getAutoMix(body).execute();
            DataHttpInfo<List<FeatureResult>> info = response.body();
            if (info != null && info.getData() != null) {
                for (FeatureResult result : info.getData()) {
                    if (result != null && !TextUtils.isEmpty(result.getHash())) {
                        results.add(result);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /** The feature hash of the song among hashes (its hashes of each quality), or null. */
    public static String findFeatureHash(KGSong song, Collection<String> hashes) {
        if (song == null || hashes == null || hashes.isEmpty()) {
            return null;
        }
        String[] candidates = {song.getHashValue(), song.getHash_128(), song.getHash_320(), song.getSqHash()};
        for (String hash : candidates) {
            if (TextUtils.isEmpty(hash)) {
                continue;
            }
            if (hashes.contains(hash)) {
                return hash;
            }
            if (hashes.contains(hash.toLowerCase())) {
                return hash.toLowerCase();
            }
            if (hashes.contains(hash.toUpperCase())) {
                return hash.toUpperCase();
            }
        }
        return null;
    }

    /** The feature hashes of those songs that have one among keys. */
    public static List<String> filterByFeatures(List<KGSong> songs, Collection<String> keys) {
        List<String> list = new ArrayList<>();
        if (songs == null) {
            return list;
        }
        for (KGSong song : songs) {
            String hash = findFeatureHash(song, keys);
            if (hash != null && !list.contains(hash)) {
                list.add(hash);
            }
        }
        return list;
    }

    /**
     * Fetches the segment's feature zip (kept when already there) and tells the callback; the zip's
     * path goes into segment.remark.
     */
    public void enqueueDownload(final SongSegment segment, final SegmentCallback callback) {
        cancelDownload(segment);
        if (TextUtils.isEmpty(segment.label)) {
            callback.onSegmentDownloadFailed(segment, "没有特征文件");
            return;
        }
        final SegmentDownloadTask task = new SegmentDownloadTask(segment, callback);
        synchronized (tasks) {
            tasks.put(segment, task);
        }
        AsyncRunner.getInstance().executeTask(() -> {
            File file = new File(FEATURE_DIR, task.getFeatureFileName());
            try {
                if (!file.isFile() || file.length() == 0) {
                    download(task, file);
                }
                if (task.isCancelled()) {
                    return;
                }
                segment.remark = file.getAbsolutePath();
                finish(segment, task);
                callback.onSegmentDownloaded(segment);
            } catch (Exception e) {
                finish(segment, task);
                if (!task.isCancelled()) {
                    callback.onSegmentDownloadFailed(segment, "特征文件下载失败");
                }
            }
        });
    }

    public final void download(SegmentDownloadTask task, File file) throws Exception {
        String url = FEATURE_URL + task.getSong().label;
        Call call = HttpClients.getClient(okhttp3.HttpUrl.get(url).host()).newCall(new Request.Builder().url(url).build());
        task.setCall(call);
        Response response = call.execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("http " + response.code());
            }
            file.getParentFile().mkdirs();
            File temp = new File(file.getPath() + ".tmp");
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
            if (!temp.renameTo(file)) {
                throw new IllegalStateException("rename failed");
            }
        } finally {
            response.close();
        }
    }

    public final void finish(SongSegment segment, SegmentDownloadTask task) {
        synchronized (tasks) {
            if (tasks.get(segment) == task) {
                tasks.remove(segment);
            }
        }
    }

    /** Stops the segment's download (the task tells its callback). */
    public void cancelDownload(SongSegment segment) {
        SegmentDownloadTask task;
        synchronized (tasks) {
            task = tasks.remove(segment);
        }
        if (task != null) {
            task.cancel();
        }
    }

    /** Stops every download (the page is going away). */
    public void release() {
        List<SegmentDownloadTask> list;
        synchronized (tasks) {
            list = new ArrayList<>(tasks.values());
            tasks.clear();
        }
        for (SegmentDownloadTask task : list) {
            task.cancel();
        }
    }
}
