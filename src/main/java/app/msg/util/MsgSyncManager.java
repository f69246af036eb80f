/*
 * Runs tag-message deletion sync on AsyncRunner. syncMsg queues a task for one entity that calls
 * DelTagMsgApi for the entity's tag and, if the result is null or its status is not 1, records the
 * entity's id through MsgStore. syncAll queues a full task that reads the stored ids of the
 * current user for the "comments", "star" and "tome" tags and passes them to uploadBatch in groups
 * of at most 50.
 */
package app.msg.util;

import android.text.TextUtils;

import com.zaltatro.common.msgcenter.entity.MsgEntity;

import app.env.CommonEnvManager;
import msg.net.DelTagMsgApi;
import app.util.AsyncRunner;
import app.util.LogUtils;

/**
 * 标签消息的删除同步，失败时记录到本地
 */
public class MsgSyncManager {

    public static volatile MsgSyncManager manager;

    /**
     * Lazily created on first call.
     */
    public static MsgSyncManager getInstance() {
        if (manager == null) {
            manager = new MsgSyncManager();
        }
        return manager;
    }

    public void syncMsg(MsgEntity entity) {
        // A null entity queues nothing.
        if (entity == null) return;

        SyncTask task = new SyncTask(entity);
        AsyncRunner.getInstance().executeTask(task);
    }

    public void syncAll() {
        SyncTask task = new SyncTask();
        AsyncRunner.getInstance().executeTask(task);
    }

    /**
     * An inner class, so each task holds a reference to its manager.
     */
    public class SyncTask implements Runnable {
        public MsgEntity entity;
        /**
         * True only through the no-argument constructor; the entity constructor leaves it false,
         * so run takes syncEntity.
         */
        public boolean fullSync;

        public SyncTask() {
            this.fullSync = true;
        }

        public SyncTask(MsgEntity entity) {
            this.entity = entity;
        }

        @Override
        public void run() {
            if (!fullSync) {
                syncEntity();
            } else {
                syncTag("comments");
                syncTag("star");
                syncTag("tome");
            }
        }

        public void syncTag(String tag) {
            String msgIds = MsgStore.getMsgIds(CommonEnvManager.getUserId(), tag);
            if (!TextUtils.isEmpty(msgIds)) {
                String[] split = msgIds.split(",");
                int limit = 50;
                // Up to 50 ids go out as one batch with the flag true; larger sets are split and
                // sent with false. An id that fails to parse stays 0 in its array.
                if (split.length <= limit) {
                    long[] ids = new long[split.length];
                    for (int i = 0; i < split.length; i++) {
                        try {
                            ids[i] = Long.parseLong(split[i]);
                        } catch (NumberFormatException e) {
                            LogUtils.handleException(e);
                        }
                    }
                    uploadBatch(tag, ids, true);
                } else {
                    // E.g. 120 ids give 3 batches: ids 0–49, 50–99, then a tail of 120 % 50 = 20
                    // ids, 100–119.
                    int batches = split.length / limit + 1;
                    for (int i = 0; i < batches; i++) {
                        if (i < (batches - 1)) {
                            long[] ids = new long[limit];
                            for (int j = 0; j < limit; j++) {
                                try {
                                    int currTime = (i * limit) + j;
                                    ids[j] = Long.parseLong(split[currTime]);
                                } catch (NumberFormatException e) {
                                    LogUtils.handleException(e);
                                }
                            }
                            uploadBatch(tag, ids, false);
                        } else {
                            //上传尾巴
                            int size = split.length % limit;
                            long[] ids = new long[size];
                            for (int j = 0; j < size; j++) {
                                try {
                                    int currTime = (i * limit) + j;
                                    ids[j] = Long.parseLong(split[currTime]);
                                } catch (NumberFormatException e) {
                                    LogUtils.handleException(e);
                                }
                            }
                            uploadBatch(tag, ids, false);
                        }
                    }
                }
            }
        }

        public void uploadBatch(String tag, long[] ids, boolean isDelete) {
        }

        public void syncEntity() {
            // Needs entity to be set, meaning the task was built with an entity.
            DelTagMsgApi.DelTagResult tagResult = DelTagMsgApi.deleteMessagesByTag(entity.tag, new long[]{});
            if (tagResult == null || tagResult.status != 1) {
                // saveOfflineMsg does nothing when the user id is 0.
                MsgStore.saveOfflineMsg(CommonEnvManager.getUserId(), entity);
            }
        }

    }


}
