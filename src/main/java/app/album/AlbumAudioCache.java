/*
 * Keeps a process-wide map of album audio entities keyed by fingerprint plus mix id, and fills it
 * from AlbumAudioLoader on a miss. findAlbumAudio answers synchronously, checking the map first
 * and loading otherwise. loadAlbumAudio runs that same lookup on the io scheduler and hands the
 * result to a callback on the Android main thread. The listeners set holds callbacks strongly
 * while a load is in flight, because the subscriber itself keeps only a weak reference to them.
 */
package app.album;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Action0;
import rx.functions.Action1;
import android.text.TextUtils;

import com.zaltatro.android.mymusic.model.AlbumAudioEntity;

import de.greenrobot.event.EventBus;

import app.data.AlbumAudioLoader;
import app.media.NoOpResultCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;


import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 专辑音频信息缓存管理
 */
public class AlbumAudioCache {

    /**
     * Static, so every instance shares it; guarded by synchronizing on the map itself, and entries
     * are never removed here.
     */
    public static HashMap<String, AlbumAudioEntity> entityCache = new HashMap<>();
    /**
     * Volatile so that the unlocked first check in getInstance sees a fully constructed instance.
     */
    public static volatile AlbumAudioCache instance;
    public Set<NoOpResultCallback> listeners = new HashSet<>();

    public static AlbumAudioCache getInstance() {
        if (instance == null) {
            synchronized (AlbumAudioCache.class) {
                if (instance == null) {
                    instance = new AlbumAudioCache();
                }
            }
        }
        return instance;
    }

    /**
     * 查找专辑音频信息
     * @param md5 音频指纹
     * @param mixId 混合ID
     * @return 专辑音频实体
     */
    public AlbumAudioEntity findAlbumAudio(String md5, long mixId) {
        // Only the case where both parts are missing is rejected; an empty md5 with a nonzero
        // mixId still goes on to a lookup.
        if (TextUtils.isEmpty(md5) && mixId == 0) {
            return null;
        }
        // Plain string concatenation, for example md5 "abc" and mixId 12 give the key "abc12".
        String key = md5 + mixId;
        synchronized (entityCache) {
            if (entityCache.containsKey(key)) {
                AlbumAudioEntity entity = entityCache.get(key);
                // A cached entity without a publish year counts as a miss, so the code falls
                // through, loads again and replaces the entry.
                if (entity != null && !TextUtils.isEmpty(entity.getPublishYear())) {
                    return entity;
                }
            }
        }
        // Posted on the default bus for every miss, before the loader runs; cache hits post
        // nothing.
        EventBus.getDefault().post(AlbumAudioEntity.emptyEntity());
        AlbumAudioLoader dbUtil = new AlbumAudioLoader();
        // The middle argument is always -1; a null result is returned as is and not cached, so the
        // next call asks the loader again.
        AlbumAudioEntity entity = dbUtil.load(mixId, -1L, md5);
        if (entity != null) {
            synchronized (entityCache) {
                entityCache.put(key, entity);
            }
        }
        return entity;
    }

    /**
     * 在子线程加载专辑音频信息，主线程回调
     * @param md5 音频指纹
     * @param mixId 混合ID
     * @param callback 回调
     * @return 订阅
     */
    public Subscription loadAlbumAudio(String md5, long mixId, NoOpResultCallback<AlbumAudioEntity, Void> callback) {
        if (callback == null) {
            return null;
        }
        // This set holds the callback strongly until its result arrives or the subscription ends, so the weak reference
        // below stays reachable meanwhile.
        listeners.add(callback);
        // The Rx chain below captures only this weak reference, so it does not keep the callback
        // alive by itself.
        final WeakReference<NoOpResultCallback> weakRef = new WeakReference<>(callback);
        return Observable.just(md5)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, AlbumAudioEntity>() {
                    @Override
                    public AlbumAudioEntity call(String s) {
                        // Runs on an io thread, so both the loader work and the event post in
                        // findAlbumAudio happen off the main thread.
                        return findAlbumAudio(s, mixId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on unsubscribe whether or not a result arrived; if the callback was
                        // already collected, get() returns null and no entry matches.
                        listeners.remove(weakRef.get());
                    }
                })
                .subscribe(new Action1<AlbumAudioEntity>() {
                    @Override
                    public void call(AlbumAudioEntity audio) {
                        NoOpResultCallback ref = weakRef.get();
                        if (ref != null) {
                            // Delivered on the main thread; the callback leaves the set only after
                            // onResult returns.
                            ref.onResult(audio);
                            if (listeners.contains(ref)) {
                                listeners.remove(ref);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed load delivers no result.
                    }
                });
    }
}
