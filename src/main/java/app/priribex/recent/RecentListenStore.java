/*
 * Keeps the logged-in user's recently listened groups as a list with the most recent first. The
 * list is persisted as JSON in the file cache under "recentv2" followed by the user ID. The shared
 * instance loads this list when it is created and registers a receiver for login and logout
 * broadcasts. Either broadcast calls release, which drops the instance so the next getInstance
 * loads the list for the current user. Add and remove synchronize on the instance and rewrite the
 * whole list to the cache after each change.
 */
package app.priribex.recent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cache.file.FileCache;
import com.google.gson.Gson;
import com.zaltatro.android.priribex.main.recentlisten.entity.RecentListen;
import com.zaltatro.common.base.KGCommonApplication;

import app.broadcast.BroadcastHelper;
import app.env.CommonEnvManager;
import app.priribex.common.PririBexUtils;
import app.util.LogUtils;
import app.util.SystemUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class RecentListenStore {

    /**
     * volatile so that the unsynchronized first check in getInstance sees a fully built instance.
     */
    public static volatile RecentListenStore instance;
    public LinkedList<RecentListen> recentListens;
    public LoginReceiver loginReceiver;

    public RecentListenStore() {
        String value = FileCache.getFileCache(KGCommonApplication.getContext())
                .getString("recentv2" + CommonEnvManager.getUserId());
        // If parsing yields null, an empty list is used instead.
        recentListens = PririBexUtils.parseRecentListens(value);
        if (recentListens == null) {
            recentListens = new LinkedList<>();
        }
        loginReceiver = new LoginReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltatro.dj.user_login_success");
        intentFilter.addAction("com.zaltatro.dj.user_logout");
        BroadcastHelper.registerLocalReceiver(loginReceiver, intentFilter);
    }


    public static RecentListenStore getInstance() {
        if (instance == null) {
            synchronized (RecentListenStore.class) {
                if (instance == null) {
                    instance = new RecentListenStore();
                }
            }
        }
        return instance;
    }

    public synchronized void removeRecentListen(int groupId) {
        // For a logged-out user, nothing is changed or saved.
        if (!CommonEnvManager.isLoggedIn()) {
            return;
        }

        // The lookup entry is built from the group ID alone, so matching goes by RecentListen's
        // equals.
        RecentListen listen = new RecentListen(groupId);

        if (recentListens.contains(listen)) {
            if (LogUtils.isReportEnabled()) {
                LogUtils.debug("dev_priribex_gson", "deleteGroupId --- 删除了群:" + groupId);
            }
            recentListens.remove(listen);
        }
        // The list is saved even when nothing was removed.
        Gson gson = new Gson();
        FileCache.getFileCache(KGCommonApplication.getContext())
                .putString("recentv2" + CommonEnvManager.getUserId(), gson.toJson(recentListens));

        if (LogUtils.toastEnabled) {
            LogUtils.debug("dev_priribex_gson", "gson : " + gson.toJson(recentListens));
        }
    }


    public synchronized void addRecentListen(int groupId) {
        if (!CommonEnvManager.isLoggedIn()) {
            return;
        }

        RecentListen listen = new RecentListen(groupId, SystemUtils.getServerTimeMillis());

        // Removing a matching entry before adding to the front moves a repeated group to the top
        // instead of duplicating it, provided equals matches. For example, [A, B, C] plus B gives
        // [B, A, C].
        recentListens.remove(listen);
        recentListens.addFirst(listen);
        // 最多保留 100 条
        if (recentListens.size() > 100) {
            recentListens.removeLast();
        }

        Gson gson = new Gson();
        FileCache.getFileCache(KGCommonApplication.getContext())
                .putString("recentv2" + CommonEnvManager.getUserId(), gson.toJson(recentListens));
        if (LogUtils.toastEnabled) {
            LogUtils.debug("dev_priribex_gson", "gson : " + gson.toJson(recentListens));
        }

    }

    public static synchronized void release() {
        if (instance != null) {
            // After this, getInstance builds a new store, which reads the cache key for the user
            // ID current at that time.
            BroadcastHelper.unregisterReceiver(instance.loginReceiver);
            instance = null;
        }
    }

    public static class LoginReceiver extends BroadcastReceiver {
        /**
         * A weak reference, so the receiver does not keep the store alive; once the reference is
         * cleared, onReceive does nothing.
         */
        public final WeakReference<RecentListenStore> ownerRef;

        public LoginReceiver(RecentListenStore owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            RecentListenStore owner = ownerRef.get();
            if (owner == null) {
                return;
            }

            String action = intent.getAction();
            // Both actions have the same effect.
            if ("com.zaltatro.dj.user_login_success".equals(action)) {
                release();
            } else if ("com.zaltatro.dj.user_logout".equals(action)) {
                release();
            }
        }
    }


}
