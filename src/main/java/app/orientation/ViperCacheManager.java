/*
 * Keeps local JSON caches of sound effects, one file per effect source, inside the app's files
 * directory. recordUsage hands an entity to saveEntity on an IO thread. saveEntity reads the
 * matching file through readEntities, updates or appends the entry, and writes the whole list back
 * through writeEntities. The attachment file is a JSON object keyed by attachment file name, and
 * the other files are JSON arrays. After a new entry, a per-source counter in EqualizerPrefs is
 * raised and an event is posted on the main thread.
 */
package app.orientation;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import android.text.TextUtils;

import app.account.EqualizerPrefs;
import app.util.FileUtils;
import app.util.LogUtils;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.eq.entity.ViperCommunityEffect;
import com.zaltatro.common.eq.entity.ViperCurrEntity;
import com.zaltatro.common.eq.event.ViperNewEffEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 音效本地缓存管理类
 */
public class ViperCacheManager {
    /**
     * The three paths are built once, when the class is first loaded, from the application
     * context, so that context must exist before any member here is touched.
     */
    public static final String recentPath = KGCommonApplication.getContext().getFilesDir().toString() + "/viper_recent";
    public static final String attachmentPath = KGCommonApplication.getContext().getFilesDir().toString() + "/viper_attachment";
    public static final String officialPath = KGCommonApplication.getContext().getFilesDir().toString() + "/viper_commu_official";
    /**
     * Guards only the raw file read in readEntities and the file write in writeEntities; parsing
     * and serialization run outside it.
     */
    public static final Object lock = new Object();

    /**
     * 获取本地缓存文件位置
     *
     * @param viperType 音效来源
     * @return 缓存文件路径，未知类型返回null
     */
    public static String getCachePath(int viperType) {
        // Sources 1 and 3 share one file, so entries of both kinds are mixed and capped together
        // in saveEntity; any other value yields null.
        switch (viperType) {
            case 1:
            case 3:
                return recentPath;
            case 2:
                return attachmentPath;
            case 4:
                return officialPath;
            default:
                return null;
        }
    }

    /**
     * 记录新播放的音效，包括各类加上的音效，自动管理目前缓存的音效
     *
     * @return 是否为新增的音效
     */
    public static synchronized boolean saveEntity(ViperCurrEntity entity) {
        if (entity == null) {
            return false;
        }
        // The method is synchronized on the class, so concurrent calls from recordUsage run their
        // read, change and write one after another instead of losing each other's entries.
        String path = ViperCacheManager.getCachePath(entity.getViperType());
        List<ViperCurrEntity> list = ViperCacheManager.readEntities(path);
        int count = list != null ? list.size() : 0;

        // Starting at the current time means only entries used strictly before now can be picked
        // as the oldest; if none qualifies, oldIndex stays -1 and the entity is appended even when
        // 100 are stored.
        long oldTime = System.currentTimeMillis();
        int oldIndex = -1;
        int targetIndex = -1;

        entity.getViperType();

        // One pass finds both the least recently used entry and the last entry whose viper id
        // equals the new one.
        for (int i = 0; i < count; i++) {
            ViperCurrEntity effect = list.get(i);
            if (effect.getUsedTime() < oldTime) {
                oldTime = effect.getUsedTime();
                oldIndex = i;
            }
            //相同的effect，不再新增
            if (effect.getViperId() == entity.getViperId()) {
                targetIndex = i;
            }
        }
        // Example: 100 stored, new id absent, oldest at index 7, so index 7 gets the new
        // persistence data, the size stays 100 and true is returned; with 99 stored the entity is
        // appended instead.
        if (targetIndex != -1) {
            //已存在
            list.get(targetIndex).setPersistenceData(entity.getPersistenceData());
        } else if (count == 100 && oldIndex != -1) {
            //已达到最大允许数量，覆盖时间最远的一条
            list.get(oldIndex).setPersistenceData(entity.getPersistenceData());
        } else {
            //不存在，追加
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(entity);
        }

        ViperCacheManager.writeEntities(list, path);
        // True whenever no entry had the same id, including when the oldest entry was overwritten;
        // recordUsage uses this to decide whether to count and announce the entity.
        return targetIndex == -1;
    }

    /**
     * 写到缓存中，列表为空时删除缓存文件
     */
    public static void writeEntities(List<ViperCurrEntity> list, String path) {
        // A null or empty list deletes the file instead of writing an empty JSON array or object.
        if (list == null || list.size() == 0) {
            FileUtils.deleteFile(path);
            return;
        }
        String rs = null;
        // Attachment entries are keyed by attachment file name, so two entries with the same name
        // collapse to the one written last; every entity's persistence data must be a
        // ViperCommunityEffect here, or the cast throws.
        if (path.equals(attachmentPath)) {
            JSONObject jo = new JSONObject();
            try {
                for (ViperCurrEntity entity : list) {
                    ViperCommunityEffect data = (ViperCommunityEffect) entity.getPersistenceData();
                    jo.put(data.attachment.getBssFileName(), data.toJson());

                }
                rs = jo.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Other sources keep list order as a JSON array of each entity's own JSON.
            JSONArray jsonArray = new JSONArray();
            for (ViperCurrEntity viperCurrEntity : list) {
                JSONObject jsonObject = viperCurrEntity.toJson();
                jsonArray.put(jsonObject);
            }
            rs = jsonArray.toString();
        }
        if (LogUtils.toastEnabled) {
            LogUtils.debug("ViperCacheManager", "write: " + rs);
        }
        // Only the file access is under the lock. The read, change and write in saveEntity as a
        // whole is serialized on the class instead.
        synchronized (lock) {
            FileUtils.writeStringToFile(rs, path);
        }
    }

    /**
     * 从本地读取所有缓存到的音效entity列表
     */
    public static ArrayList<ViperCurrEntity> readEntities(String path) {
        String rs;
        synchronized (lock) {

            rs = FileUtils.readFileToString(path);
        }
        // A null or empty read gives a fresh empty list, never null, which saveEntity treats as
        // zero entries.
        if (TextUtils.isEmpty(rs)) {
            return new ArrayList<>();
        } else {
            // Each attachment value is parsed into a ViperCommunityEffect and wrapped in a new
            // ViperCurrEntity, mirroring how writeEntities stored only that persistence data.
            if (path.equals(attachmentPath)) {
                try {
                    JSONObject json = new JSONObject(rs);
                    Iterator<String> iterator = json.keys();
                    ArrayList<ViperCurrEntity> raw = new ArrayList<>();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        ViperCommunityEffect effect = ViperCommunityEffect.fromJson((JSONObject) json.get(key));
                        raw.add(new ViperCurrEntity(effect));
                    }
                    return raw;
                } catch (JSONException e) {
                    LogUtils.handleException(e);
                }
            } else {
                try {
                    ArrayList<ViperCurrEntity> raw = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(rs);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ViperCurrEntity entity = ViperCurrEntity.fromJson(jsonArray.getJSONObject(i));
                        // Entries that ViperCurrEntity.fromJson turns into null are dropped
                        // instead of failing the whole read.
                        if (entity != null) {
                            raw.add(entity);
                        }
                    }
                    if (LogUtils.toastEnabled) {
                        LogUtils.debug("ViperCacheManager", "readRecent: " + rs);
                    }
                    return raw;
                } catch (JSONException e) {
                    LogUtils.handleException(e);
                }
            }

            // Reached after a JSONException: unreadable content counts as an empty list, so the
            // next saveEntity rewrites the file with only its new entity.
            return new ArrayList<>();
        }

    }

    /**
     * 记录新加上的音效，写入缓存后更新计数并发送通知
     *
     * @param entity 新加上的entity，为null时不处理，对已存在的effect会根据情况合并
     */
    public static void recordUsage(ViperCurrEntity entity) {
        if (entity == null) {
            return;
        }
        // saveEntity runs on an IO scheduler thread, and its result is delivered on the Android
        // main thread, where the preference counters and the event are updated.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(saveEntity(entity));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean saved) {
                        // An effect whose id was already cached is neither counted nor announced.
                        if (!saved) {
                            return;
                        }
                        int count = 0;
                        if (entity.getViperType() == ViperCurrEntity.VIPER_TYPE_MAIN || entity.getViperType() == ViperCurrEntity.VIPER_TYPE_OTHER) {
                            // Each counter goes up by one and is capped at 100, matching the cache
                            // size in saveEntity; for example 99 becomes 100, and 100 stays 100.
                            count = EqualizerPrefs.getInstance().getRecentCount() + 1;
                            if (count > 100) {
                                count = 100;
                            }
                            EqualizerPrefs.getInstance().setRecentCount(count);
                        } else if (entity.getViperType() == ViperCurrEntity.VIPER_TYPE_HEADSET_OFFICIAL) {
                            count = EqualizerPrefs.getInstance().getRecentCommuOfficialCount() + 1;
                            if (count > 100) {
                                count = 100;
                            }
                            EqualizerPrefs.getInstance().setRecentCommuOfficialCount(count);
                        } else if (entity.getViperType() == ViperCurrEntity.VIPER_TYPE_HEADSET) {
                            count = EqualizerPrefs.getInstance().getRecentCommuUserCount() + 1;
                            if (count > 100) {
                                count = 100;
                            }
                            EqualizerPrefs.getInstance().setRecentCommuUserCount(count);
                        }
                        // Source types not matched above post the event with a count of 0.
                        EventBus.getDefault().post(new ViperNewEffEvent(entity, count));
                    }
                }, new Action1<Throwable>() {
                    // An exception from saveEntity ends here and is dropped, so no counter changes
                    // and no event is posted.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

}
