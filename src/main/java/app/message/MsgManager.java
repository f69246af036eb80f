/*
 * Moves chat and notification messages between a real-time push connection, a long-chain pull
 * poll, the local store in MessageDao and IMsgCallback listeners registered per tag. Batches from
 * the push listener, from pullLongChainMsgs and from deleteMessagesFrom all go into
 * checkPushMessage. It filters and groups them by tag, hands isLong entries to msgCache, saves the
 * rest through saveContinuousMsgs and runs system commands last. saveContinuousMsgs keeps a
 * per-tag id Range in extraMap and the highest seen ids in syncedTagIds to spot gaps, then
 * notifies the tag's listeners and the "TAG_ALL" listeners, feeding the first status into the
 * second. Broadcasts and network-mode events drive the push connection and timers; init reads the
 * static instance, so it needs the singleton made by getInstance.
 */
package app.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import app.broadcast.BroadcastHelper;
import app.config.ListenConfigKeys;
import app.config.MainConfigManager;
import app.env.CommonEnvManager;
import app.event.timing.EventKey;
import app.instruction.InstructionHandler;
import app.ipc.local.push.MsgManager.Stub;
import app.priribex.common.PririBexImageLoader;
import app.message.callback.ChatSessionInfo;
import app.message.callback.IMsgCallback;
import app.message.callback.MsgKeys;
import app.message.db.MessageDao;
import msg.net.LongChainPullApi;
import app.msg.tag.TagValidator;
import app.msg.task.NetMsgTask;
import app.msg.util.MsgJsonParser;
import app.msg.util.MsgSyncManager;
import app.observer.NetModeObservable;
import push.impl.RealTimePushManager;
import app.user.model.LoginInfo;
import app.util.AsyncRunner;
import app.util.ConfigManager;
import app.util.DeviceUtils;
import app.util.ListUtil;
import app.util.LogUtils;
import app.util.NetworkUtil;
import app.util.ToastUtils;
import push.impl.PushListener;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.msgcenter.MsgFilter;
import com.zaltatro.common.msgcenter.entity.FollowUsersEntity;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgExtra;
import com.zaltatro.common.msgcenter.entity.MsgListEntity;
import com.zaltatro.common.msgcenter.entity.MsgTipEntity;
import com.zaltatro.common.userinfo.entity.FriendEntity;
import com.zaltatro.sdk.push.websocket.entity.PushMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgManager extends Stub {
    public static final String TAG = "MsgManager";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built manager
     * to another thread.
     */
    public static volatile MsgManager instance;
    public static boolean testEnvRealTimePush;
    /**
     * Static, so it reaches the manager only through peekInstance; broadcasts that arrive before
     * getInstance has built the singleton are dropped by the null check below.
     */
    public static final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MsgManager.peekInstance() == null) {
                return;
            }

            String action = intent.getAction();
            // A connectivity change triggers a resume only when a network is now available;
            // onNetworkResume itself ignores a call while its resume task is still running.
            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                if (NetworkUtil.isNetworkAvailable(KGCommonApplication.getContext())) {
                    MsgManager.peekInstance().onNetworkResume();
                }
            } else if (action.equals("com.zaltatro.dj.user_login_success")) {
                LoginInfo user = CommonEnvManager.getUserInfo();
                // The third EventKey argument comes from getCurrentUserId, which returns 0 through
                // getDefaultUserId.
                EventKey key = new EventKey(user.userId, user.token, MsgManager.getCurrentUserId());
                LogUtils.debug(TAG, "user change to " + key.timestamp);
                RealTimePushManager.getInstance().updateUser(key);
                peekInstance().deleteConversation(1500L);
                if (NetworkUtil.isNetworkAvailable(KGCommonApplication.getContext())) {
                    peekInstance().syncPendingMsgs();
                    peekInstance().onPollTimeout();
                    peekInstance().onNetworkResume();
                }
            } else if (action.equals("com.zaltatro.dj.user_logout")) {
                LoginInfo user = CommonEnvManager.getUserInfo();
                EventKey key = new EventKey(user.userId, user.token, MsgManager.getCurrentUserId());
                RealTimePushManager.getInstance().updateUser(key);
                peekInstance().clearCache();
                // cacheMsgEntity and lastRefreshTime gate syncLocalReadStatus and refreshCache; -1
                // makes the first call after the next resume run at once instead of waiting out
                // the ten-minute throttle.
                peekInstance().cacheMsgEntity = -1L;
                peekInstance().lastSyncTime = -1L;
                peekInstance().lastCheckTime = -1L;
                peekInstance().lastRefreshTime = -1L;
                // The id ranges are cleared and the session timer stopped only when a network is
                // available at logout time.
                if (NetworkUtil.isNetworkAvailable(KGCommonApplication.getContext())) {
                    peekInstance().clearExtraMap();
                    peekInstance().stopSessionTimer();
                }
            } else if ("com.zaltatro.dj..action.user_status_changed".equals(action)) {
                LoginInfo user = CommonEnvManager.getUserInfo();
                int onlineState = intent.getIntExtra("status", 0);
                EventKey key = new EventKey(user.userId, user.token, onlineState);
                RealTimePushManager.getInstance().updateUser(key);
            } else {
                "com.zaltatro.dj.action.update_unsubscribe_cache".equals(action);
            }
        }
    };
    /**
     * Orders newest first: compare(a, b) is the sign of b.addTime - a.addTime, so with a.addTime
     * 100 and b.addTime 200 it returns 1 and b sorts ahead; Long.signum keeps a long difference
     * from being cut to int.
     */
    public static Comparator<Pair<MsgEntity, Integer>> pairTimeComparator = new Comparator<Pair<MsgEntity, Integer>>() {
        @Override
        public int compare(Pair<MsgEntity, Integer> item1, Pair<MsgEntity, Integer> item2) {
            return Long.signum(item2.first.addTime - item1.first.addTime);
        }
    };
    /**
     * Last fake id issued per key by getLastMsgId and read by generateMsgId; every access
     * synchronizes on this map.
     */
    public static HashMap<String, Long> lastMsgIds = new HashMap<String, Long>();
    /**
     * Minimum gap in milliseconds between two RefreshTask runs in requestPullMsgs; it stays -1
     * until onNetworkResume sets one hour.
     */
    public static long realTimeInterval = -1L;
    /**
     * Sorts listeners by ascending getUnreadCount, which dispatchToCallbacks treats as priority; a
     * null listener or a failing remote call counts as 0.
     */
    public static Comparator<IMsgCallback> callbackPriorityComparator = new Comparator<IMsgCallback>() {
        @Override
        public int compare(IMsgCallback lhs, IMsgCallback rhs) {
            int lhsVal = 0;
            if (lhs != null) {
                try {
                    lhsVal = lhs.getUnreadCount();
                } catch (RemoteException e) {
                    LogUtils.printException(e);
                }
            }
            int rhsVal = 0;
            if (rhs != null) {
                try {
                    rhsVal = rhs.getUnreadCount();
                } catch (RemoteException e2) {
                    LogUtils.printException(e2);
                }
            }
            // Plain comparison rather than subtraction, so extreme counts cannot overflow into the
            // wrong sign.
            if (lhsVal < rhsVal) {
                return -1;
            }
            if (lhsVal > rhsVal) {
                return 1;
            }
            return 0;
        }
    };
    /**
     * The last push batch with its time and type, kept only while FeePage.isPushDebug is set so
     * markAllRead can replay it.
     */
    public List<PushMessage> pendingPushMessages;
    public long pendingPushTime;
    public int pendingPushType;
    public long lastSyncTime;
    public long lastCheckTime;
    /**
     * Resumes when NetModeObservable reports type 2 with value 0 while the device is online and
     * not in offline mode.
     */
    public Observer gatewayObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            if (observable instanceof NetModeObservable) {
                NetModeObservable.Event event = (NetModeObservable.Event) data;
                if (event.getType() == 2 && ((Integer) event.getValue()).intValue() == 0
                        && NetworkUtil.isNetworkAvailable(KGCommonApplication.getContext())
                        && !NetworkUtil.isOfflineMode(KGCommonApplication.getContext())) {
                    LogUtils.error("BLUE", "exit offline mode");
                    onNetworkResume();
                }
            }
        }
    };
    /**
     * Set true inside the resume task and false at its end, so calls during the task are skipped;
     * a call made after scheduling but before the task starts still schedules another.
     */
    public boolean networkResumed = false;
    /**
     * Latest addTime saved per tag by saveContinuousMsgs; the gfm staleness check prefers it over
     * a store query.
     */
    public Map<String, Long> lastTagTimes = null;
    public PushListener pushListener;
    /**
     * Time of the last RefreshTask request, used as the requestPullMsgs throttle; -1 means never.
     */
    public long lastPushTime = -1L;
    /**
     * Despite its name this holds a time stamp: the last run of syncLocalReadStatus, in
     * milliseconds, or -1.
     */
    public long cacheMsgEntity = -1L;
    public long lastRefreshTime = -1L;
    /**
     * Highest message id seen per tag; compound check-then-put sequences also lock the map itself
     * because the synchronized wrapper only guards single calls.
     */
    public final Map<String, Long> syncedTagIds = Collections.synchronizedMap(new HashMap<String, Long>());
    public Timer sessionTimer = null;
    public Timer periodicTimer = null;
    /**
     * Shared by both timers: startPeriodicTimer resets it to 1800000 ms (30 minutes) and
     * startPollTimer replaces it with the configured pull interval.
     */
    public long intervalMs = 1800000L;
    /**
     * timerLock guards periodicTimer, while pollLock below guards pollTimer, so the two timers
     * start and stop independently.
     */
    public Object timerLock = new Object();
    public Timer pollTimer = null;
    public final Object pollLock = new Object();
    /**
     * Number of consecutive empty, unfinished pulls retried by pullLongChainMsgs; it allows at
     * most two extra pulls.
     */
    public int longChainRetryCount = 0;
    /**
     * Runs ReadSyncTask and MsgSendTask work posted by the read-sync paths off the caller's
     * thread.
     */
    public InstructionHandler workHandler = new InstructionHandler("MsgManager");
    public final DjPlayerManager msgCache;
    /**
     * Listener queues keyed by tag; the "TAG_ALL" queue receives every saved batch after the tag's
     * own queue.
     */
    public Map<String, ConcurrentLinkedQueue<IMsgCallback>> callbackQueues;
    /**
     * Per-tag Range of ids saved in a continuous run; it is cleared whenever the push link fails
     * or stops, so ranges restart after reconnecting.
     */
    public volatile Map<String, MsgExtra.Range> extraMap;

    static {
        new Comparator<MsgEntity>() {
            @Override
            public int compare(MsgEntity msgEntity, MsgEntity anotherEntity) {
                return Long.signum(anotherEntity.addTime - msgEntity.addTime);
            }
        };
    }

    /**
     * Builds the caches and the push listener; the listener is attached and a first resume
     * scheduled only when PrefsUtil.isEnabled() holds.
     */
    public MsgManager() {
        new HashMap<>();
        msgCache = new DjPlayerManager(this);
        callbackQueues = new ConcurrentHashMap<String, ConcurrentLinkedQueue<IMsgCallback>>();
        extraMap = new HashMap<String, MsgExtra.Range>();
        lastTagTimes = Collections.synchronizedMap(new HashMap<String, Long>());
        pushListener = new PushListener() {
            // On failure the id ranges are dropped and the poll timer is stopped and started
            // again; because start only creates a timer when none exists, the stop is what forces
            // a fresh timer whose first pull runs immediately.
            @Override
            public void onFailed(int state, boolean enableReconnect) {
                LogUtils.error("BLUE", "Msg onFailed: code: " + state + ", enableRetry? " + enableReconnect);
                clearExtraMap();
                stopPollTimer();
                startPollTimer();
            }

            @Override
            public void onQuicklyRetryFailed() {
                LogUtils.error("BLUE", "Msg onQuicklyRetryFailed");
                clearExtraMap();
            }

            // Once push is connected every listener is reset and polling stops, since messages now
            // arrive over push.
            @Override
            public void onConnected() {
                LogUtils.debug("BLUE", "Msg onConnected");
                dispatchCallbacks();
                stopPollTimer();
            }

            @Override
            public void onFreshPushState(int state) {
                MsgManager.this.notifySessionChanged(false, "freshRealTimePushState : " + state);
            }

            @Override
            public void onConnecting() {
                LogUtils.debug("BLUE", "Msg onConnecting");
            }

            @Override
            public void onStopped(int code, String reason) {
                LogUtils.error("BLUE", "Msg onStoped : code=" + code + ", reason=" + reason);
                clearExtraMap();
            }

            // Each push batch is handed to checkPushMessage for the currently logged-in user.
            @Override
            public void onPushMessage(List<PushMessage> list, long timestamp, int pushType) {
                if (FeePage.isPushDebug) {
                    MsgManager.this.pendingPushMessages = list;
                    MsgManager.this.pendingPushTime = timestamp;
                    MsgManager.this.pendingPushType = pushType;
                }
                LogUtils.info(MsgManager.TAG, "onPushMessage");
                MsgManager.this.checkPushMessage(list, CommonEnvManager.getUserId());
            }
        };
        // Without this flag the listener is never attached and no resume runs from construction.
        if (PrefsUtil.isEnabled()) {
            RealTimePushManager.getInstance().setListener(this.pushListener);
            onNetworkResume();
        }
    }

    public class SyncTask implements Runnable {
        public SyncTask(long currentUser) {
        }

        @Override
        public void run() {
            sync();
        }

        public void sync() {
        }
    }

    /**
     * Records a read state for one tag and user, with toId set to the larger of the pushed id and
     * the local maximum.
     */
    public class MsgSendTask implements Runnable {
        public String msgTag;
        public long msgid;
        public long uid;
        public long maxMsgId;

        public MsgSendTask(String tag, long msgid2, long uid2, long maxMsgId2) {
            this.msgTag = tag;
            this.msgid = msgid2;
            this.uid = uid2;
            this.maxMsgId = maxMsgId2;
        }

        @Override
        public void run() {
            // Example: maxMsgId 120 and msgid 130 give toId 130.
            long localMaxMsgid = Math.max(this.maxMsgId, this.msgid);
            // System keys re-read their maximum from the store under user 0 before taking the
            // larger value.
            if (MsgKeys.isSystemKey(this.msgTag)) {
                this.maxMsgId = MessageDao.getMaxMsgId(this.msgTag, 0L);
                localMaxMsgid = Math.max(this.maxMsgId, this.msgid);
            }
            ChatSessionInfo chatSessionInfo = new ChatSessionInfo();
            chatSessionInfo.key = this.msgTag;
            chatSessionInfo.toId = localMaxMsgid;
            chatSessionInfo.type = 0;
            chatSessionInfo.fromId = 0L;
            MessageDao.saveReadState(this.uid, chatSessionInfo);
        }
    }

    public class ReadSyncTask implements Runnable {
        public ReadSyncTask(long uid, String tag, long time) {
            new ArrayList<String>().add(tag);
            new ArrayList<Long>().add(Long.valueOf(time));
        }

        public ReadSyncTask(long uid, List<String> tags2, List<Long> times2) {
        }

        @Override
        public void run() {
            sync();
        }

        public boolean sync() {
            return true;
        }
    }

    /**
     * Queued by requestPullMsgs; it runs resetSyncTimer on the AsyncRunner thread.
     */
    public class RefreshTask implements Runnable {
        public RefreshTask() {
        }

        @Override
        public void run() {
            resetSyncTimer();
        }
    }

    /**
     * Re-keys the push connection with the default user id 0 and schedules a delayed restart only
     * when the resulting key's timestamp is non-zero.
     */
    @Override
    public void clearAllMessages() {
        LoginInfo user = CommonEnvManager.getUserInfo();
        EventKey key = new EventKey(user.userId, user.token, getDefaultUserId());
        LogUtils.debug(TAG, "OnSyncVariable user=" + key.timestamp);
        RealTimePushManager.getInstance().updateUser(key);
        if (key.timestamp != 0L) {
            deleteConversation(1000L);
        }
    }

    /**
     * Re-reads the test-environment flag on every call, which may show a toast, and starts push
     * with it.
     */
    @Override
    public void syncMessages() {
        testEnvRealTimePush = isTestEnvRealTimePush();
        LogUtils.debug("torahlog MsgManager", "startRealTimePush --- testEnvRealTimePush:" + testEnvRealTimePush);
        RealTimePushManager.getInstance().startRealTimePush(testEnvRealTimePush);
    }

    /**
     * Replays the stored debug batch through pushListener; without one it shows a short toast and
     * returns.
     */
    @Override
    public void markAllRead() {
        List<PushMessage> messages = pendingPushMessages;
        if (messages == null) {
            ToastUtils.showShortToast(KGCommonApplication.getContext(), "还没有收到过消息");
            return;
        }
        pushListener.onPushMessage(messages, pendingPushTime, pendingPushType);
    }

    @Override
    public void refreshAll() {
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from each building a manager.
     */
    public static MsgManager getInstance() {
        if (instance == null) {
            synchronized (MsgManager.class) {
                if (instance == null) {
                    instance = new MsgManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null until getInstance has run; the receiver uses it so a broadcast never builds the
     * manager.
     */
    public static MsgManager peekInstance() {
        return instance;
    }

    /**
     * Registers the receiver for the five actions read in onReceive and observes network-mode
     * changes.
     */
    public void init() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("com.zaltatro.dj.user_login_success");
        filter.addAction("com.zaltatro.dj.user_logout");
        filter.addAction("com.zaltatro.dj..action.user_status_changed");
        filter.addAction("com.zaltatro.dj.action.update_unsubscribe_cache");
        BroadcastHelper.registerReceiver2(msgReceiver, filter);
        // Reads the static instance, so init run on a manager created other than through
        // getInstance would attach the singleton's observer, or fail if none exists yet.
        NetModeObservable.getInstance().addObserver(instance.gatewayObserver);
    }

    public final void clearExtraMap() {
        if (extraMap == null) {
            return;
        }
        synchronized (extraMap) {
            extraMap.clear();
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so it is cancelled, purged and nulled, letting
     * startPeriodicTimer create a new one.
     */
    public final void stopPeriodicTimer() {
        synchronized (timerLock) {
            if (periodicTimer != null) {
                periodicTimer.cancel();
                periodicTimer.purge();
                periodicTimer = null;
            }
        }
    }

    /**
     * No-op while a timer exists; onNetworkResume stops it first so each resume restarts the
     * 30-minute cycle from zero.
     */
    public final void startPeriodicTimer() {
        synchronized (timerLock) {
            if (periodicTimer == null) {
                intervalMs = 1800000;
                periodicTimer = new Timer();
                // First run after one interval, then every interval, calling resetSyncTimer each
                // time.
                periodicTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        resetSyncTimer();
                    }
                }, intervalMs, intervalMs);
            }
        }
    }

    public final void stopPollTimer() {
        synchronized (pollLock) {
            if (pollTimer != null) {
                pollTimer.cancel();
                pollTimer.purge();
                pollTimer = null;
            }
        }
    }

    /**
     * Holds both the object monitor and pollLock while checking and creating the timer.
     */
    public final synchronized void startPollTimer() {
        synchronized (pollLock) {
            if (pollTimer == null) {
                // Pull interval in seconds, default 1800; a value of 0 or below keeps the previous
                // intervalMs. Example: 600 gives 600000 ms.
                int interval = MainConfigManager.getInstance().getInt(ListenConfigKeys.outlinePullGlobalIntervalKey, 1800);
                if (interval > 0) {
                    intervalMs = interval * 1000;
                }
                pollTimer = new Timer();
                // Delay 0, so the first pull runs as soon as the timer starts.
                pollTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        pullLongChainMsgs();
                    }
                }, 0L, intervalMs);
            }
        }
    }

    public final boolean isPollEnabled() {
        return true;
    }

    public final boolean isLongChainEnabled() {
        return true;
    }

    public final void onPollTimeout() {
    }

    /**
     * Pulls one page and recurses until the server reports the end or empty pages run out of
     * retries.
     */
    public final void pullLongChainMsgs() {
        if (!NetworkUtil.isNetworkUsable(KGCommonApplication.getContext())) {
            return;
        }
        LogUtils.info(TAG, "pullLongChainMsgsFromNet start");
        LongChainPullApi api = new LongChainPullApi();
        LongChainPullApi.PullResult lpr = api.pullLongChain(CommonEnvManager.getUserId());
        // A failed or null result resets the retry count and stops.
        if (lpr != null && lpr.isSuccess()) {
            if (lpr.messages != null && lpr.messages.size() > 0) {
                LogUtils.info(TAG, "pullLongChainMsgsFromNet entity " + lpr.messages.size());
                checkPushMessage(lpr.messages, CommonEnvManager.getUserId());
            }
            // A page with messages, or the final page, resets the count; only a non-final page
            // pulls again at once. Example: empty unfinished pages move the count 0 to 1 to 2, and
            // the third empty page resets it to 0 and stops.
            if ((lpr.messages != null && lpr.messages.size() > 0) || lpr.isEnd()) {
                this.longChainRetryCount = 0;
                if (!lpr.isEnd()) {
                    LogUtils.info(TAG, "pullLongChainMsgsFromNet next");
                    pullLongChainMsgs();
                }
            } else if (this.longChainRetryCount < 2) {
                this.longChainRetryCount++;
                LogUtils.info(TAG, "pullLongChainMsgsFromNet next");
                pullLongChainMsgs();
            } else {
                this.longChainRetryCount = 0;
            }
        } else {
            this.longChainRetryCount = 0;
        }
    }

    /**
     * Runs when no request was made yet or more than realTimeInterval ms passed; with the interval
     * still -1 every call passes.
     */
    public final void requestPullMsgs() {
        if (this.lastPushTime < 0L || System.currentTimeMillis() - this.lastPushTime > realTimeInterval) {
            this.lastPushTime = System.currentTimeMillis();
            AsyncRunner.getInstance().executeTask(new RefreshTask());
        }
    }

    /**
     * Returns true only when a user is logged in and the store holds no messages for them, in
     * which case a SyncTask is queued.
     */
    public final boolean syncPendingMsgs() {
        long userId = CommonEnvManager.getUserId();
        if (userId == 0L) {
            return false;
        }
        if (!MessageDao.hasMsgs(userId)) {
            AsyncRunner.getInstance().executeTask(new SyncTask(userId));
            return true;
        }
        return false;
    }

    /**
     * At most once per ten minutes (600000 ms) queries extras whose local read state is unsynced
     * and posts one ReadSyncTask each.
     */
    public final boolean syncLocalReadStatus() {
        if (this.cacheMsgEntity < 0L || System.currentTimeMillis() - this.cacheMsgEntity > 600000L) {
            this.cacheMsgEntity = System.currentTimeMillis();
            List<MsgExtra> extras = MessageDao.queryUnsyncedExtras(CommonEnvManager.getUserId());
            // false only when the throttle let the call through and nothing was unsynced; a
            // throttled call returns true.
            if (extras == null || extras.size() == 0) {
                return false;
            }
            for (MsgExtra extra : extras) {
                LogUtils.error("BLUE", "try sync LocalRead2Server: " + extra.tag + ", " + extra.msgId + ", " + extra.localReadMsgId);
                workHandler.post(new ReadSyncTask(extra.myUid, extra.tag, extra.msgId));
            }
        }
        return true;
    }

    /**
     * Calls reset on every listener in every queue; a remote failure is logged and the loop goes
     * on.
     */
    public final void dispatchCallbacks() {
        for (ConcurrentLinkedQueue<IMsgCallback> list : this.callbackQueues.values()) {
            if (list != null) {
                for (IMsgCallback callbackInterface : list) {
                    try {
                        callbackInterface.reset();
                    } catch (RemoteException e) {
                        LogUtils.printException(e);
                    }
                }
            }
        }
    }

    /**
     * Schedules the resume work on AsyncRunner so the caller's thread, often a broadcast or
     * observer callback, returns at once.
     */
    public final void onNetworkResume() {
        if (this.networkResumed) {
            return;
        }
        // Only logs a RuntimeException naming the calling process; the resume still proceeds.
        if (!KGCommonApplication.isDjbgProcess()) {
            String t_pname = DeviceUtils.getProcessName(KGCommonApplication.getContext());
            LogUtils.printException(new RuntimeException("错误的进程调用,必须修改:" + t_pname));
        }
        LogUtils.debug("BLUE MsgManager", "onNetworkResume");
        AsyncRunner.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                networkResumed = true;
                LogUtils.error("BLUE", "onNetworkResume");
                try {
                    // Waits two seconds before the pulls.
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                    LogUtils.printException(e);
                }
                // One hour becomes the RefreshTask throttle when none is set.
                if (getRealTimeInterval() <= 0L) {
                    setRealTimeInterval(3600000);
                }
                // Failures in these steps are caught so the periodic timer is still restarted and
                // networkResumed cleared.
                try {
                    requestPullMsgs();
                    syncLocalReadStatus();
                    isPollEnabled();
                    isLongChainEnabled();
                    if (CommonEnvManager.getUserId() > 0L) {
                        refreshCache();
                    }
                } catch (Exception e2) {
                    LogUtils.printException(e2);
                }
                stopPeriodicTimer();
                startPeriodicTimer();
                networkResumed = false;
            }
        });
    }

    public final void stopSessionTimer() {
        Timer timer = this.sessionTimer;
        if (timer != null) {
            timer.cancel();
            this.sessionTimer.purge();
            this.sessionTimer = null;
        }
    }

    /**
     * Runs MsgSyncManager.syncAll at most once per ten minutes; -1 forces the next call through.
     */
    public final void refreshCache() {
        if (this.lastRefreshTime < 0L || System.currentTimeMillis() - this.lastRefreshTime > 600000L) {
            this.lastRefreshTime = System.currentTimeMillis();
            MsgSyncManager.getInstance().syncAll();
        }
    }

    public final void resetSyncTimer() {
    }

    public final void handleOfflineMsgs(List<MsgEntity> entityList, long currentTime) {
    }

    public final void handleOffPullMsgs(List<MsgEntity> entityList, long currentTime) {
    }

    /**
     * Generic so it takes PushMessage batches from push and pull and MsgEntity lists from
     * deleteMessagesFrom; other element types are dropped.
     */
    public final <T> void checkPushMessage(List<T> list, long loginUserId) {
        LogUtils.info(TAG, "checkPushMessage");
        if (list == null) {
            return;
        }
        Map<String, List<MsgEntity>> tagMap = new HashMap<>();
        Map<String, List<MsgEntity>> tagPMap = new HashMap<>();
        List<MsgEntity> arrayList = new ArrayList<>();
        LogUtils.debug(TAG, "onPushMessage --- data个数:" + list.size());
        // Null entries are skipped; nothing is saved until the whole list has been grouped.
        for (T message : list) {
            if (message == null) {
                continue;
            }
            MsgEntity msgEntity;
            // The push content is parsed as JSON into a MsgEntity; a parse error or a rejected
            // entity drops the entry whatever its tag.
            if (message instanceof PushMessage) {
                PushMessage pushMsg = (PushMessage) message;
                LogUtils.info("MsgManager BLUE", "onPushMessage1 --- :" + pushMsg);
                LogUtils.error("msgdebug", "MsgManager onPushMessage:" + pushMsg);
                JSONObject chatMsgData = null;
                try {
                    chatMsgData = new JSONObject(pushMsg.getContent());
                    msgEntity = MsgEntity.fromJson(chatMsgData, loginUserId, false);
                } catch (JSONException je) {
                    LogUtils.printException(je);
                    msgEntity = null;
                }
                if (msgEntity == null) {
                    if (chatMsgData != null) {
                        String tag = chatMsgData.optString("tag");
                        if (!TextUtils.isEmpty(tag) && !MsgFilter.isMsgTagLeagal(tag)) {
                            continue;
                        }
                        chatMsgData.optLong("msgid");
                    }
                    continue;
                }
            } else if (message instanceof MsgEntity) {
                msgEntity = (MsgEntity) message;
            } else {
                msgEntity = null;
            }
            if (msgEntity == null) {
                continue;
            }
            LogUtils.debug(TAG, "checkPushMessage:" + msgEntity.toString());
            // Drops tags filtered as old messages and "notification" entries whose body is a jump
            // message.
            if (MsgFilter.isFilterOldMsg(msgEntity.tag)
                    || (TextUtils.equals("notification", msgEntity.tag) && MsgKeys.isJumpMessage(msgEntity.message))) {
                continue;
            }
            // System commands are held back and run after every save below, so they act on
            // messages saved from the same batch.
            if (TextUtils.equals("syscmd", msgEntity.tag)) {
                arrayList.add(msgEntity);
                continue;
            }
            // Drops "visitremind" entries and the mchat tag matched by the two checks.
            if (TextUtils.equals("visitremind", msgEntity.tag) || isSkippedMsg(msgEntity) || isMchatMsgCheck(msgEntity)
                    || isMchatMsg(msgEntity)) {
                continue;
            }
            // Entries with isLong 1 are grouped separately and handed to msgCache rather than
            // saved here.
            if (msgEntity.isLong == 1) {
                List<MsgEntity> entityList2 = tagPMap.get(msgEntity.tag);
                if (entityList2 == null) {
                    entityList2 = new LinkedList<>();
                    tagPMap.put(msgEntity.tag, entityList2);
                }
                entityList2.add(msgEntity);
                continue;
            }
            List<MsgEntity> entityList2 = tagMap.get(msgEntity.tag);
            if (entityList2 == null) {
                entityList2 = new LinkedList<>();
                tagMap.put(msgEntity.tag, entityList2);
            }
            entityList2.add(msgEntity);
        }
        this.msgCache.cacheMsgs(tagPMap);
        for (Map.Entry<String, List<MsgEntity>> entry : tagMap.entrySet()) {
            String tag2 = entry.getKey();
            List<MsgEntity> entityList3 = entry.getValue();
            // "offline" and "offpull" groups go to their own handlers; fx chat and "detect" groups
            // are dropped.
            if ("offline".equals(tag2)) {
                handleOfflineMsgs(entityList3, loginUserId);
                continue;
            }
            if ("offpull".equals(tag2)) {
                handleOffPullMsgs(entityList3, loginUserId);
                continue;
            }
            if (MsgFilter.isFxChatMsg(tag2)) {
                continue;
            }
            if ("detect".equals(tag2)) {
                continue;
            }
            // A group without msgType -3, -4 or -5 is pre-processed and saved in arrival order as
            // one run.
            if (!containsMsgType3(entityList3) && !containsMsgType4(entityList3) && !containsMsgType5(entityList3)) {
                ArrayList<MsgEntity> entityArrayList = new ArrayList<>();
                for (MsgEntity pushMsg2 : entityList3) {
                    preProcessPushEntity(pushMsg2);
                    entityArrayList.add(pushMsg2);
                }
                saveContinuousMsgs(loginUserId, tag2, entityArrayList);
                continue;
            }
            // Otherwise the group is sorted by MsgEntity's natural order and split at each -3
            // entry.
            Collections.sort(entityList3);
            List<MsgEntity> pushList = null;
            for (int itemIndex = 0; itemIndex < entityList3.size(); itemIndex++) {
                MsgEntity tempEntity = entityList3.get(itemIndex);
                // Before a -3 entry the pending run is saved and the tag's Range removed, so the
                // -3 entry starts a new range. Example: types [1, 2, -3, 4] save [1, 2], clear the
                // range, then save [-3, 4].
                if (tempEntity.msgType == -3) {
                    if (pushList != null && pushList.size() > 0) {
                        saveContinuousMsgs(loginUserId, tag2, pushList);
                        pushList = null;
                    }
                    synchronized (this.extraMap) {
                        this.extraMap.remove(tag2);
                    }
                }
                // A "special" entry whose id is at or below the highest stored "special" id is
                // dropped.
                if (tempEntity != null && tempEntity.tag.equals("special")) {
                    long maxSpecialId = MessageDao.getMaxMsgIdByTag("special");
                    if (tempEntity.msgId <= maxSpecialId) {
                        tempEntity = null;
                    }
                }
                if (pushList == null) {
                    pushList = new ArrayList<>();
                }
                if (tempEntity != null) {
                    pushList.add(tempEntity);
                }
            }
            // Saves the run left after the last split.
            if (pushList != null && pushList.size() > 0) {
                saveContinuousMsgs(loginUserId, tag2, pushList);
            }
        }
        for (MsgEntity sysCmd : arrayList) {
            handleSysCmdMsg(sysCmd);
        }
        arrayList.clear();
        tagMap.clear();
        tagPMap.clear();
    }

    public final boolean isMchatMsg(MsgEntity entity) {
        return TextUtils.equals("mchat:1356336959", entity.tag);
    }

    public final boolean isMchatMsgCheck(MsgEntity entity) {
        return TextUtils.equals("mchat:1356336959", entity.tag);
    }

    public final boolean isSkippedMsg(MsgEntity entity) {
        return false;
    }

    public final void handleSysKey(String sysKey) {
    }

    /**
     * Handles delete commands with optype 1 or 2 from the JSON body; other optypes and empty
     * bodies are ignored.
     */
    public void handleDeleteCmd(MsgEntity msgEntity) {
        LogUtils.info("msgdebug", "msgtag=syscmd msgentity:" + msgEntity.toString());
        if (msgEntity != null && !TextUtils.isEmpty(msgEntity.message)) {
            try {
                JSONObject content = new JSONObject(msgEntity.message);
                int optype = content.getInt("optype");
                if (optype != 1 && optype != 2) {
                    return;
                }
                String msgTag = content.getString("tag");
                String msgId = content.optString("msgid");
                String key = content.optString("key");
                // With a msgid, one message is deleted from the tag it is actually stored under;
                // without one, every message of the given tag is deleted.
                if (!TextUtils.isEmpty(msgTag)) {
                    boolean result;
                    if (!TextUtils.isEmpty(msgId)) {
                        // A non-numeric msgid throws NumberFormatException, caught below, which
                        // ends the command before any listener is notified.
                        long miniMsgId = Long.valueOf(msgId);
                        String oldTag = MessageDao.getTagByMsgId(miniMsgId);
                        if (oldTag == null || TextUtils.isEmpty(oldTag)) {
                            return;
                        }
                        msgEntity.originalTag = oldTag;
                        result = MessageDao.deleteMsgById(oldTag, miniMsgId);
                    } else {
                        result = MessageDao.deleteTagMsgs(msgTag);
                    }
                    boolean realAction = !result && MsgFilter.isFxChatMsg(msgTag) ? false : result;
                    notifySysCmdEntity(msgEntity);
                    // Listeners hear of the command whatever the delete result, but handleSysKey
                    // runs only after a successful delete with a key present.
                    if (realAction && !TextUtils.isEmpty(key)) {
                        handleSysKey(key);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NumberFormatException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Dispatches on "cmd": 1 marks tags read, 2 deletes messages, 3 deletes listed ids; any other
     * value does nothing.
     */
    public final void handleSyncCmd(MsgEntity msgEntity) {
        try {
            JSONObject content2 = new JSONObject(msgEntity.message);
            int cmd = content2.optInt("cmd");
            switch (cmd) {
                // Read sync. A tag is marked read when its local maximum is positive, the pushed
                // id reaches it, and the tag has none of the k_, kcompetition or kjudgeinfo
                // prefixes. A non-numeric id becomes 0 and so never qualifies.
                case 1: {
                    JSONArray array = content2.optJSONArray("data");
                    if (array == null) {
                        return;
                    }
                    boolean result2 = false;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = (JSONObject) array.get(i);
                        String msgTag2 = json.optString("tag");
                        String msgId2 = json.optString("msgid");
                        if (!TextUtils.isEmpty(msgTag2) && !TextUtils.isEmpty(msgId2)) {
                            long msgId3;
                            try {
                                msgId3 = Long.parseLong(msgId2);
                            } catch (NumberFormatException e4) {
                                msgId3 = 0L;
                            }
                            long accountId = CommonEnvManager.getUserId();
                            long maxId = MessageDao.getMaxMsgId(msgTag2, accountId);
                            LogUtils.info(TAG, "handleSysCmdMsg cmd = 1 maxMsgid " + maxId + ", id " + msgId3);
                            if (maxId > 0L && msgId3 >= maxId && !msgTag2.startsWith("k_")
                                    && !msgTag2.startsWith("kcompetition") && !msgTag2.startsWith("kjudgeinfo")) {
                                // Any gc_ tag resets the three gc_ read markers instead of its
                                // own.
                                if (msgTag2.startsWith("gc_")) {
                                    PrefsUtil.setTagRead("gc_review", 0L, false);
                                    PrefsUtil.setTagRead("gc_star", 0L, false);
                                    PrefsUtil.setTagRead("gc_reward", 0L, false);
                                    result2 = true;
                                } else {
                                    result2 = PrefsUtil.setTagRead(msgTag2, maxId, false);
                                }
                                // Example: local max 120 and pushed 130 mark the tag read at 120,
                                // then MsgSendTask saves a read state up to 130; skipped when no
                                // user is logged in.
                                if (result2 && accountId > 0L) {
                                    workHandler.post(new MsgSendTask(msgTag2, msgId3, accountId, maxId));
                                }
                            }
                        }
                        LogUtils.info(TAG, "handleSysCmdMsg tag = " + msgTag2 + " result = " + result2);
                    }
                    notifySysCmdEntity(msgEntity);
                    break;
                }
                // Delete sync: with a local maximum of 80, a pushed id of 90 deletes all of the
                // user's messages in the tag, while 50 goes to deleteMsgFlag with that id; a tag
                // with no stored messages is left alone.
                case 2: {
                    JSONArray array2 = content2.optJSONArray("data");
                    if (array2 == null) {
                        return;
                    }
                    boolean result3 = false;
                    for (int i2 = 0; i2 < array2.length(); i2++) {
                        JSONObject json2 = (JSONObject) array2.get(i2);
                        String msgTag3 = json2.optString("tag");
                        String msgId4 = json2.optString("msgid");
                        if (!TextUtils.isEmpty(msgTag3) && !TextUtils.isEmpty(msgId4)) {
                            long msgId5 = Long.valueOf(msgId4);
                            long maxId2 = MessageDao.getMaxMsgIdByTag(msgTag3);
                            LogUtils.info(TAG, "handleSysCmdMsg cmd = 2 maxMsgid " + maxId2 + ", id " + msgId5);
                            // Unlike cmd 1, a non-numeric id here throws and skips the remaining
                            // entries and the notification.
                            if (maxId2 > 0L) {
                                if (msgId5 >= maxId2) {
                                    result3 = MessageDao.deleteMsgsByUid(msgTag3, CommonEnvManager.getUserId());
                                } else {
                                    result3 = MessageDao.deleteMsgFlag(msgTag3, CommonEnvManager.getUserId(), msgId5);
                                }
                            }
                        }
                        LogUtils.info(TAG, "handleSysCmdMsg tag = " + msgTag3 + " result = " + result3);
                    }
                    notifySysCmdEntity(msgEntity);
                    break;
                }
                // Expects "data" as an object holding a tag and a "msgids" array of strings;
                // non-string or empty items are skipped.
                case 3: {
                    JSONObject data = content2.optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    String tag2 = data.optString("tag");
                    JSONArray array3 = data.optJSONArray("msgids");
                    if (!TextUtils.isEmpty(tag2) && array3 != null && array3.length() > 0) {
                        for (int i3 = 0; i3 < array3.length(); i3++) {
                            Object obj = array3.get(i3);
                            // Each id is deleted under the tag it is stored with; ids not found
                            // locally are skipped, and originalTag ends up as the last found tag.
                            if ((obj instanceof String) && !TextUtils.isEmpty((String) obj)) {
                                long msgId6 = Long.valueOf((String) obj);
                                String oldTag2 = MessageDao.getTagByMsgId(msgId6);
                                if (oldTag2 == null || TextUtils.isEmpty(oldTag2)) {
                                    continue;
                                }
                                msgEntity.originalTag = oldTag2;
                                MessageDao.deleteMsgById(oldTag2, msgId6);
                            }
                        }
                        // Notifies once after the loop, only when a tag and a non-empty id list
                        // were given.
                        notifySysCmdEntity(msgEntity);
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (JSONException e5) {
            e5.printStackTrace();
        } catch (NumberFormatException e6) {
            e6.printStackTrace();
        }
    }

    /**
     * msgType 91 deletes, 92 syncs read or delete state, 93 starts a long-chain pull on the
     * current thread.
     */
    public void handleSysCmdMsg(MsgEntity msgEntity) {
        LogUtils.info(TAG, "handleSysCmdMsg");
        if (msgEntity != null && !TextUtils.isEmpty(msgEntity.message)) {
            LogUtils.info(TAG, "handleSysCmdMsg msgEntity:" + msgEntity.toString());
            switch (msgEntity.msgType) {
                case 91:
                    handleDeleteCmd(msgEntity);
                    break;
                case 92:
                    handleSyncCmd(msgEntity);
                    break;
                case 93:
                    pullLongChainMsgs();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends the command entity with status 2 to the "TAG_ALL" listeners only.
     */
    public final void notifySysCmdEntity(MsgEntity msgEntity) {
        notifyMsgs("TAG_ALL", new MsgEntity[]{msgEntity}, 2);
    }

    /**
     * Linear scans over the group; any one match makes checkPushMessage sort and split it.
     */
    public final boolean containsMsgType3(List<MsgEntity> entityList) {
        for (MsgEntity entity : entityList) {
            if (entity.msgType == -3) {
                return true;
            }
        }
        return false;
    }

    public final boolean containsMsgType4(List<MsgEntity> entityList) {
        for (MsgEntity entity : entityList) {
            if (entity.msgType == -4) {
                return true;
            }
        }
        return false;
    }

    public final boolean containsMsgType5(List<MsgEntity> entityList) {
        for (MsgEntity entity : entityList) {
            if (entity.msgType == -5) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false and stores the id when it exceeds the stored maximum, false for ids of 0 or
     * below, and true otherwise. Example: stored 100, id 150 stores 150 and returns false; id 90
     * returns true; an unseen key with id 5 stores 5 and returns true.
     */
    public boolean isNewerSyncKey(String key, long id) {
        synchronized (this.syncedTagIds) {
            if (this.syncedTagIds.containsKey(key)) {
                if (id > this.syncedTagIds.get(key).longValue()) {
                    this.syncedTagIds.put(key, Long.valueOf(id));
                    return false;
                }
            } else {
                this.syncedTagIds.put(key, Long.valueOf(id));
            }
            if (id <= 0L) {
                return false;
            }
            return true;
        }
    }

    /**
     * Saves one run for a tag, detects gaps in the id chain, updates the tag's Range and notifies
     * listeners. The caller's list is changed: failed syncFlag 4 inserts and the entries collected
     * in others are removed from it.
     */
    public final void saveContinuousMsgs(long uid, String tag, List<MsgEntity> msgEntities) {
        List<MsgEntity> list = new ArrayList<>();
        Iterator<MsgEntity> it = msgEntities.iterator();
        if (LogUtils.isReportEnabled()) {
            LogUtils.debug("msgsave", "saveContinuouseMsgs_andNotify");
        }
        // Seeded with the tag's highest known id, so an entity whose lastMsgId points at that id
        // or at an earlier entity of this run counts as continuous.
        List<Long> cacList = new LinkedList<>();
        fillLastMsgIds(tag, cacList);
        // logSendFailed holds the first counted id of the run, extraCheckTime the last counted id
        // and extraCheckId the last counted addTime.
        long logSendFailed = -1L;
        long extraCheckTime = -1L;
        List<Pair<MsgEntity, Integer>> entities = null;
        List<MsgEntity> others = null;
        long extraCheckId = -1L;
        while (it.hasNext()) {
            final MsgEntity thisEntity = it.next();
            // syncFlag 2 and "minigame_over" entries are not saved but remain in the array sent to
            // listeners.
            if (thisEntity.syncFlag == 2) {
                continue;
            }
            if (LogUtils.isReportEnabled()) {
                LogUtils.debug("msgsave", "saveContinuouseMsgs_andNotify message:" + thisEntity.message);
            }
            if (thisEntity.tag.equals("minigame_over")) {
                continue;
            }
            // A chat msgType 299 entry is held back, neither saved nor notified, when the tag has
            // no conversation row or when the last pair after the newest-first sort is also 299
            // with the same "code".
            if (thisEntity.msgType == 299 && thisEntity.tag.startsWith("chat:")) {
                if (entities == null) {
                    entities = sortedByTag(uid, tag);
                }
                if (entities == null || entities.size() == 0) {
                    others = appendEntity(others, thisEntity);
                    continue;
                }
                Pair<MsgEntity, Integer> lastMsg = entities.get(entities.size() - 1);
                if (lastMsg == null) {
                    others = appendEntity(others, thisEntity);
                    continue;
                }
                MsgEntity lastEntity = lastMsg.first;
                if (lastEntity == null) {
                    others = appendEntity(others, thisEntity);
                    continue;
                }
                if (lastEntity.msgType == 299 && isSameCode(thisEntity, lastEntity)) {
                    others = appendEntity(others, thisEntity);
                    continue;
                }
            }
            // gfm entries below the Range end, or below the stored maximum when no range exists,
            // are held back when more than 120 below the tag's latest addTime. Example: end 500,
            // latest 10000; id 480 at 9850 is held back, at 9900 it is kept.
            if (thisEntity.tag.startsWith("gfm:")) {
                MsgExtra.Range gfmRange;
                synchronized (this.extraMap) {
                    gfmRange = this.extraMap.get(thisEntity.tag);
                }
                long gfmBeforeId = gfmRange != null ? gfmRange.end
                        : MessageDao.getMaxMsgId(thisEntity.tag, CommonEnvManager.getUserId());
                if (thisEntity.msgId < gfmBeforeId
                        && (lastTagTimes.containsKey(thisEntity.tag) ? lastTagTimes.get(thisEntity.tag).longValue()
                        : MessageDao.getMaxAddTime(thisEntity.tag, CommonEnvManager.getUserId())) - thisEntity.addTime > 120L) {
                    if (others == null) {
                        others = new ArrayList<>();
                    }
                    others.add(thisEntity);
                    continue;
                }
                PririBexImageLoader.logInvalidGroupId(thisEntity.tag, thisEntity.msgId, thisEntity.addTime, true);
            }
            int syncFlag = thisEntity.syncFlag;
            // syncFlag 4 entries are inserted directly; on insert failure they leave the notified
            // list, and a sendChannel 2 entry replaces the stored copy by delete then insert.
            if (syncFlag == 4) {
                if (MessageDao.insertMsg(thisEntity) <= 0L) {
                    it.remove();
                    if (thisEntity.sendChannel == 2) {
                        MessageDao.deleteMsg(thisEntity.tag, thisEntity.uid, thisEntity.msgId);
                        MessageDao.insertMsg(thisEntity);
                    }
                }
            } else {
                // syncFlag 1 and 3 entries are saved without taking part in gap tracking or the
                // Range.
                if (syncFlag != 1 && syncFlag != 3) {
                    cacList.add(Long.valueOf(thisEntity.msgId));
                    long lastMsgId = thisEntity.lastMsgId;
                    if (lastMsgId > 0L) {
                        // A miss means a gap: the Range is removed, history is fetched
                        // asynchronously and tracking restarts here. Example: known max 100; id
                        // 101 with lastMsgId 100 hits; id 105 with lastMsgId 103 misses, so the
                        // next range starts at 105.
                        if (!cacList.contains(lastMsgId)) {
                            synchronized (this.extraMap) {
                                this.extraMap.remove(tag);
                            }
                            AsyncRunner.getInstance().executeTask(new Runnable() {
                                @Override
                                public void run() {
                                    completeMissingMsg(tag, uid, thisEntity.msgId, thisEntity.lastMsgId);
                                }
                            });
                            LogUtils.error("torahlog MsgManager",
                                    "saveContinuouseMsgs_andNotify -lastMsgId未命中-- thisEntity.lastmsgid:"
                                    + thisEntity.lastMsgId + " nid集合：" + cacList);
                            logSendFailed = -1L;
                        } else {
                            LogUtils.info("torahlog MsgManager",
                                    "saveContinuouseMsgs_andNotify --lastMsgId命中- thisEntity.lastmsgid:"
                                    + thisEntity.lastMsgId + " nid集合：" + cacList);
                        }
                    }
                    if (logSendFailed == -1L) {
                        logSendFailed = thisEntity.msgId;
                    }
                    extraCheckTime = thisEntity.msgId;
                    extraCheckId = thisEntity.addTime;
                }
                list.add(thisEntity);
                // Entities are flagged alreadyExists when the store has their id; when
                // isNewerSyncKey returns true, a recorded send state is checked first.
                if (isNewerSyncKey(tag, thisEntity.msgId)) {
                    if (MessageDao.getSendState(tag, CommonEnvManager.getUserId(), thisEntity.msgId) > -1) {
                        thisEntity.alreadyExists = true;
                    } else if (MessageDao.hasMsgId(thisEntity.msgId)) {
                        thisEntity.alreadyExists = true;
                    }
                } else if (MessageDao.hasMsgId(thisEntity.msgId)) {
                    thisEntity.alreadyExists = true;
                }
            }
        }
        MsgExtra.Range range;
        boolean reduplicate;
        // A new Range spanning the counted ids is saved with reduplicate true; an existing one
        // only has its end moved, with reduplicate false.
        if (logSendFailed > 0L && extraCheckTime > 0L) {
            synchronized (this.extraMap) {
                range = this.extraMap.get(tag);
                if (range == null) {
                    range = new MsgExtra.Range(logSendFailed, extraCheckTime);
                    this.extraMap.put(tag, range);
                    reduplicate = true;
                } else {
                    range.end = extraCheckTime;
                    reduplicate = false;
                }
                this.lastTagTimes.put(tag, Long.valueOf(extraCheckId));
            }
        } else {
            range = null;
            reduplicate = false;
        }
        // Only the entries added to list are stored, together with the range.
        MessageDao.insertContinuousMsgs(uid, list, reduplicate, range);
        // Held-back entries are removed before notifying; when nothing remains no listener is
        // called.
        if (others != null) {
            msgEntities.removeAll(others);
            if (ListUtil.isEmpty(msgEntities)) {
                return;
            }
        }
        MsgEntity[] entities2 = new MsgEntity[msgEntities.size()];
        msgEntities.toArray(entities2);
        // Tag listeners run first with status 0, and their combined status is passed on to the
        // "TAG_ALL" listeners.
        notifyMsgs("TAG_ALL", entities2, notifyMsgs(tag, entities2, 0));
    }

    /**
     * True only when both bodies are JSON with a "code" field and the codes are equal; missing
     * fields, empty bodies or parse errors give false.
     */
    public final boolean isSameCode(MsgEntity curEntity, MsgEntity lastEntity) {
        if (curEntity != null && lastEntity != null && !TextUtils.isEmpty(curEntity.message)
                && !TextUtils.isEmpty(lastEntity.message)) {
            try {
                JSONObject curExt = new JSONObject(curEntity.message);
                JSONObject lastExt = new JSONObject(lastEntity.message);
                if (curExt.has("code") && lastExt.has("code")) {
                    return curExt.optInt("code", 1) == lastExt.optInt("code", 1);
                }
            } catch (JSONException je) {
                LogUtils.printException(je);
            }
        }
        return false;
    }

    /**
     * Creates the list on first use so callers can keep a null list until something is held back.
     */
    public final List<MsgEntity> appendEntity(List<MsgEntity> entities, MsgEntity thisEntity) {
        if (entities == null) {
            entities = new ArrayList<>();
        }
        entities.add(thisEntity);
        return entities;
    }

    /**
     * Only chat: tags are repaired; a lastMsgId with a recorded send state is already stored, so
     * nothing is fetched.
     */
    public final void completeMissingMsg(String tag, long uid, long msgid, long lastMsgId) {
        if (!TextUtils.isEmpty(tag) && tag.startsWith("chat:")) {
            long fromTime = MessageDao.getSendState(tag, uid, lastMsgId);
            // Otherwise up to 20 messages before msgid are fetched and a non-empty page goes to
            // the tag's listeners.
            if (fromTime != -1) {
                return;
            }
            LogUtils.debug("ChatFragment", "completeMissingMsg  requestMsgHistory");
            Pair<MsgListEntity, Long> data = fetchHistory(tag, uid, msgid, 20, false);
            if (data != null && data.first != null && data.first.list != null && data.first.list.size() > 0) {
                instance.notifyAsyncFetchResult(tag, data.first);
            }
        }
    }

    /**
     * Raises the tag's entry in syncedTagIds to the Range end when that is higher, then appends
     * the resulting id. Example: range end 200 and synced 150 store 200 and append 200.
     */
    public final void fillLastMsgIds(String tag, List<Long> keyIds) {
        MsgExtra.Range lastExtra = this.extraMap.get(tag);
        if (lastExtra != null && lastExtra.end > 0L) {
            synchronized (this.syncedTagIds) {
                Long syncedMax = this.syncedTagIds.get(tag);
                if (syncedMax != null) {
                    if (lastExtra.end > syncedMax.longValue()) {
                        this.syncedTagIds.put(tag, Long.valueOf(lastExtra.end));
                    }
                } else {
                    this.syncedTagIds.put(tag, Long.valueOf(lastExtra.end));
                }
            }
        }
        Long maxLong = this.syncedTagIds.get(tag);
        if (maxLong != null) {
            keyIds.add(maxLong);
        }
    }

    public Pair<MsgListEntity, Long> fetchHistory(String currentTag, long loginUserId, long beforeCheckId, int i, boolean async) {
        return null;
    }

    public final void notifyAsyncFetchResult(String tag, MsgListEntity msgList) {
        if (msgList != null) {
            ConcurrentLinkedQueue<IMsgCallback> list = this.callbackQueues.get(tag);
            if (list != null && list.size() != 0) {
                LogUtils.debug("torahlog MsgManager", "notifyAsyncFetchResult --- tag:" + tag + " list:" + list);
                for (IMsgCallback remoteCallback : list) {
                    try {
                        remoteCallback.onMsgList(msgList);
                    } catch (RemoteException e) {
                        LogUtils.printException(e);
                        LogUtils.logThrowable("torahlog ex", e);
                    }
                }
            } else {
                LogUtils.error("BLUE", "notifyAsyncFetchResult no listener for tag " + tag);
            }
        }
    }

    /**
     * Performs one remote call per listener and returns flags that are ORed into the running
     * status.
     */
    public interface ListenerInvoker {
        int invoke(IMsgCallback callback, int status) throws RemoteException;
    }

    /**
     * Works on a sorted snapshot so listeners may register or leave during dispatch; a null queue
     * or invoker returns status unchanged.
     */
    public final int dispatchToCallbacks(ConcurrentLinkedQueue<IMsgCallback> listenerQueue, int status, ListenerInvoker invoker) {
        if (listenerQueue != null && invoker != null) {
            try {
                List<IMsgCallback> iterQueue = new LinkedList<>();
                iterQueue.addAll(listenerQueue);
                Collections.sort(iterQueue, callbackPriorityComparator);
                List<IMsgCallback> deadCallbacks = new ArrayList<>();
                // Walks the ascending snapshot from its end, so listeners with the highest unread
                // count run first. Example: status 0, the first returns 1, the second is passed 1
                // and returns 2, giving 3.
                for (int i = iterQueue.size() - 1; i >= 0; i--) {
                    IMsgCallback callback = iterQueue.get(i);
                    if (callback != null) {
                        try {
                            LogUtils.error("msgdebug", "MsgManager handleCallback:" + callback.hashCode());
                            // Each listener sees the status accumulated by those before it.
                            status |= invoker.invoke(callback, status);
                            LogUtils.error("BLUE", "handleCallback prior is " + callback.getUnreadCount());
                        } catch (RemoteException e) {
                            if (e instanceof DeadObjectException) {
                                deadCallbacks.add(callback);
                            }
                            LogUtils.printException(e);
                        }
                    }
                }
                // Only listeners whose process is gone (DeadObjectException) are removed; other
                // remote errors leave them registered.
                if (deadCallbacks.size() > 0) {
                    for (IMsgCallback callback2 : deadCallbacks) {
                        listenerQueue.remove(callback2);
                        LogUtils.error("BLUE", "Msgcallback remove dead object: ");
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                LogUtils.printException(e2);
            }
        }
        return status;
    }

    /**
     * Single-message form of notifyMsgs; a null message returns status unchanged without calling
     * anyone.
     */
    public int notifyMsg(String tag, final long oldFakeId, final MsgEntity msg, int status) {
        return msg != null ? dispatchToCallbacks(this.callbackQueues.get(tag), status, new ListenerInvoker() {
            @Override
            public int invoke(IMsgCallback callback, int status) throws RemoteException {
                return callback.saveMessage(oldFakeId, msg, status);
            }
        }) : status;
    }

    public int notifyMsgs(String tag, final MsgEntity[] msgEntities, int status) {
        Log.d("msgManager", "notifyNewMsg");
        if (msgEntities != null) {
            ConcurrentLinkedQueue<IMsgCallback> listenerQueue = null;
            // A tag matched by TagValidator selects its queue; without a match, or when that queue
            // does not exist, the exact tag's queue is used.
            String invokeTag = TagValidator.findMatchingTag(tag);
            if (!TextUtils.isEmpty(invokeTag)) {
                listenerQueue = this.callbackQueues.get(invokeTag);
            }
            ConcurrentLinkedQueue<IMsgCallback> queue = listenerQueue == null ? this.callbackQueues.get(tag) : listenerQueue;
            TextUtils.equals("TAG_ALL", tag);
            status = dispatchToCallbacks(queue, status, new ListenerInvoker() {
                @Override
                public int invoke(IMsgCallback callback, int status) throws RemoteException {
                    return callback.saveMessages(msgEntities, false, status);
                }
            });
        }
        return status;
    }

    /**
     * Reports a send or save result to the tag's listeners and returns their combined status.
     */
    public int notifySaveResult(String tag, final long fakeId, final MsgEntity msg, final boolean success, final int what,
                                final String content, int status, final MsgTipEntity draftTip) {
        return dispatchToCallbacks(this.callbackQueues.get(tag), status, new ListenerInvoker() {
            @Override
            public int invoke(IMsgCallback callback, int status) throws RemoteException {
                // Error code 20028 replaces the supplied content with a fixed message.
                String pushContent = what == 20028 ? "操作异常(20028), 稍后再试!" : content;
                return callback.saveMessageWithTip(fakeId, msg, success, what, pushContent, status, draftTip);
            }
        });
    }

    public final void preProcessPushEntity(MsgEntity msgEntity) {
    }

    /**
     * Stores the entity through saveSendMsg with the sendChannel 2 replacement rule.
     */
    public final void cacheMsg(MsgEntity entity) {
        saveSendMsg(entity, false);
    }

    /**
     * Keeps fetching pages, moving startTime to the value each returns, until a page has messages
     * or startTime drops to 0. Example: an empty page with next time 500 retries from 500; an
     * empty page with 0 is returned as is.
     */
    @Override
    public MsgListEntity getMessageList(String tag, long offset, long startTime, int count, boolean isRefresh) {
        MsgListEntity curList = null;
        List<MsgEntity> msgs;
        do {
            LogUtils.debug("ChatFragment", "getMsgs  requestMsgHistory");
            Pair<MsgListEntity, Long> msgListEntityLongPair = fetchHistory(tag, offset, startTime, count, isRefresh);
            if (msgListEntityLongPair == null) {
                return curList;
            }
            startTime = msgListEntityLongPair.second.longValue();
            curList = msgListEntityLongPair.first;
            if (curList == null) {
                return curList;
            }
            msgs = curList.list;
        } while ((msgs == null || msgs.size() == 0) && startTime > 0L);
        return curList;
    }

    @Override
    public MsgListEntity getMessageListFrom(long minMsgId, String tag) {
        List<MsgEntity> history = MessageDao.queryMsgs(tag, minMsgId, -1L, 3, true, true, false);
        return new MsgListEntity(history, 0);
    }

    @Override
    public MsgListEntity getMessageListByIds(List<String> tags, long loginUserId, long startId, int limit) {
        return null;
    }

    /**
     * These helpers sort the store's rows newest first with pairTimeComparator; null or empty
     * results are returned unsorted.
     */
    public static List<Pair<MsgEntity, Integer>> sortedConversations(long uid, boolean onlyPositive) {
        List<Pair<MsgEntity, Integer>> pairs = MessageDao.queryConversations(uid, onlyPositive);
        if (pairs != null && pairs.size() > 0) {
            Collections.sort(pairs, pairTimeComparator);
        }
        return pairs;
    }

    public static List<Pair<MsgEntity, Integer>> sortedConversationsAll(long uid, boolean onlyPositive) {
        List<Pair<MsgEntity, Integer>> pairs = MessageDao.queryConversations(uid, onlyPositive, false);
        if (pairs != null && pairs.size() > 0) {
            Collections.sort(pairs, pairTimeComparator);
        }
        return pairs;
    }

    public static List<Pair<MsgEntity, Integer>> sortedByTag(long uid, String tag) {
        List<Pair<MsgEntity, Integer>> pairs = MessageDao.queryConversationByTag(uid, tag);
        if (pairs != null && pairs.size() > 0) {
            Collections.sort(pairs, pairTimeComparator);
        }
        return pairs;
    }

    @Override
    public MsgEntity getMessage(String tag, long fakeId) {
        return MessageDao.getMsg(fakeId, tag);
    }

    /**
     * offset is passed as the user id; each conversation's latest entity gets its unread count
     * attached, and a null query gives null.
     */
    @Override
    public List<MsgEntity> getMessages(long offset) {
        List<Pair<MsgEntity, Integer>> pairs = sortedConversations(offset, true);
        if (pairs != null) {
            List<MsgEntity> entities = new ArrayList<>();
            for (Pair<MsgEntity, Integer> pair : pairs) {
                MsgEntity msgEntity = pair.first;
                MsgEntity.withUnreadCount(msgEntity, pair.second);
                entities.add(msgEntity);
            }
            return entities;
        }
        return null;
    }

    @Override
    public List<MsgEntity> getMessagesFor(long offset) {
        List<Pair<MsgEntity, Integer>> pairs = sortedConversationsAll(offset, true);
        if (pairs != null) {
            List<MsgEntity> entities = new ArrayList<>();
            for (Pair<MsgEntity, Integer> pair : pairs) {
                MsgEntity msgEntity = pair.first;
                MsgEntity.withUnreadCount(msgEntity, pair.second);
                entities.add(msgEntity);
            }
            return entities;
        }
        return null;
    }

    /**
     * Returns the highest stored message id for the tag and current user.
     */
    @Override
    public long getCount(String tag) throws RemoteException {
        return MessageDao.getMaxMsgId(tag, CommonEnvManager.getUserId());
    }

    @Override
    public void updateMessage(long userId, long fakeId, String content, boolean isAnalysis, long hotId, int longTag) {
    }

    @Override
    public int addFollowUsers(List<FollowUsersEntity> list, long currentUser, boolean isSilent, boolean isGet) throws RemoteException {
        return -1;
    }

    @Override
    public int getUnreadCount() throws RemoteException {
        return 0;
    }

    @Override
    public List<FollowUsersEntity> getFollowUsers(long userId) throws RemoteException {
        return new ArrayList<>(0);
    }

    @Override
    public void sendMessage(long userId, long fakeId, String tag, int type, int isAnalysis, String content, long msgId, boolean longTag) throws RemoteException {
    }

    @Override
    public int countMessages(long user, long yueduBeforeId) throws RemoteException {
        return -1;
    }

    /**
     * Local entities are only notified; others are stored first. Tag listeners run before
     * "TAG_ALL", with id passed as the old fake id.
     */
    public final void saveAndNotify(String tag, long fakeId, long id, MsgEntity entity) {
        if (!entity.isLocal()) {
            MessageDao.insertMsg(entity);
        }
        notifyMsg("TAG_ALL", id, entity, notifyMsg(tag, id, entity, 0));
    }

    /**
     * Stores a non-local message and reports it as saved with fake id -1, tag listeners first; a
     * null message or empty tag is only logged.
     */
    @Override
    public void addMessage(MsgEntity msgEntity) {
        if (msgEntity != null && !TextUtils.isEmpty(msgEntity.tag)) {
            LogUtils.debug("torahlog MsgManager", "saveMsgNewlySend --- msg:" + msgEntity);
            String tag = msgEntity.tag;
            List<MsgEntity> msgs = new ArrayList<>();
            msgs.add(msgEntity);
            if (!msgEntity.isLocal()) {
                cacheMsg(msgEntity);
            }
            notifySaveResult("TAG_ALL", -1L, msgEntity, true, 0, null,
                    notifySaveResult(tag, -1L, msgEntity, true, 0, null, 0, null), null);
            return;
        }
        LogUtils.error("BLUE", "saveMsgNewlySend null msg or empty tag");
    }

    @Override
    public boolean hasPending(long userId) throws RemoteException {
        return false;
    }

    /**
     * True only when config "msgcenter_realtimepush" equals "test", which also shows a toast with
     * the configured address; any Throwable is logged and gives false.
     */
    public boolean isTestEnvRealTimePush() {
        try {
            String isOpenRealTimePushEnv = ConfigManager.getInstance(KGCommonApplication.getContext()).getString("msgcenter_realtimepush");
            if (!TextUtils.isEmpty(isOpenRealTimePushEnv) && isOpenRealTimePushEnv.equals("test")) {
                String realTimeIp = ConfigManager.getInstance(KGCommonApplication.getContext()).getString("msgcenter_realtimepush_ip");
                ToastUtils.showShortToast(KGCommonApplication.getContext(),
                        new StringBuilder().append("测试环境长链:")
                        .append(TextUtils.isEmpty(realTimeIp) ? "" : realTimeIp).toString());
                return true;
            }
        } catch (Throwable th) {
            LogUtils.logThrowable("torahlog", th);
        }
        return false;
    }

    /**
     * Re-reads the test flag and schedules a delayed push start, passing userId through unchanged.
     */
    @Override
    public void deleteConversation(long userId) {
        testEnvRealTimePush = isTestEnvRealTimePush();
        LogUtils.debug("torahlog MsgManager", "startDelayRealTimePush --- testEnvRealTimePush:" + testEnvRealTimePush);
        RealTimePushManager.getInstance().startDelayRealTimePush(userId, testEnvRealTimePush);
    }

    @Override
    public List<FriendEntity> getFriends(long userId) {
        return new ArrayList<>();
    }

    /**
     * Listeners receive the server's message with the fake id it answers.
     */
    public final void onSendSuc(String tag, long userId, long fakeId, MsgEntity msg, int handled, boolean oldFakeId, MsgTipEntity id) {
        List<MsgEntity> list = new ArrayList<>();
        list.add(msg);
        // When the flag is false the server copy is stored and the fake row and its conversation
        // entry are deleted.
        if (!oldFakeId) {
            cacheMsg(msg);
            LogUtils.debug("torahlog MsgManager", "onSendSuc --- fakeMsgid:" + fakeId);
            MessageDao.deleteMsg(tag, userId, fakeId);
            MessageDao.deleteMsgCon(tag, userId, fakeId);
        }
        notifySaveResult("TAG_ALL", fakeId, msg, true, handled, null,
                notifySaveResult(tag, fakeId, msg, true, handled, null, 0, id), id);
    }

    /**
     * When the flag is false the fake row is marked with send state 3, and a failed update stops
     * the notification; when true listeners are told directly.
     */
    public final void onSendFailed(String tag, long userId, long fakeId, int handled, String msg, boolean fakeMsgId, MsgTipEntity id) {
        if (!fakeMsgId && !MessageDao.updateSendState(userId, tag, fakeId, null, 3)) {
            return;
        }
        notifySaveResult("TAG_ALL", fakeId, null, false, handled, msg,
                notifySaveResult(tag, fakeId, null, false, handled, msg, 0, id), id);
    }

    /**
     * A failed insert of a sendChannel 2 entity deletes the stored copy with the same tag, uid and
     * id and inserts again, so the newer copy wins.
     */
    public final void saveSendMsg(MsgEntity entity, boolean isUnableSync) {
        if (MessageDao.insertMsg(entity) <= 0L && entity.sendChannel == 2) {
            LogUtils.debug("torahlog MsgManager", "saveSendMsg --- tcp先于http");
            MessageDao.deleteMsg(entity.tag, entity.uid, entity.msgId);
            MessageDao.insertMsg(entity);
        }
    }

    /**
     * Writes the fake id as a string "fakeid" into the JSON body; a body that does not parse is
     * returned unchanged.
     */
    public final String appendFakeId(long fakeId, MsgEntity msg) {
        try {
            JSONObject content = new JSONObject(msg.message);
            content.put("fakeid", String.valueOf(fakeId));
            msg.message = content.toString();
        } catch (JSONException e1) {
            LogUtils.printException(e1);
        }
        return msg.message;
    }

    /**
     * Builds an outgoing chat message for the target and saves and notifies it locally.
     */
    @Override
    public void saveMessage(long loginUserId, long targetId, String content, int chatType, long nameBustype) {
        String targetTag = MsgKeys.chatKeyByType(loginUserId, targetId, chatType);
        // userId holds the message id: nameBustype when positive, otherwise one generated for the
        // tag.
        long userId = nameBustype <= 0L ? generateMsgId(targetTag, loginUserId) : nameBustype;
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.tag = targetTag;
        msgEntity.myUid = loginUserId;
        msgEntity.uid = loginUserId;
        msgEntity.message = content;
        msgEntity.syncFlag = 0;
        msgEntity.sendChannel = 2;
        msgEntity.isFailed = false;
        // addTime is in seconds, unlike the millisecond time stamps used by the throttles.
        msgEntity.addTime = System.currentTimeMillis() / 1000L;
        msgEntity.msgId = userId;
        msgEntity.msgType = 283;
        saveAndNotify(targetTag, loginUserId, userId, msgEntity);
    }

    /**
     * fakeId carries the message body, and status must hold at least three entries: the tip block,
     * relay block and long flags.
     */
    @Override
    public void updateMessageStatus(final long id, int bustype, String fakeId, long localStatus, int[] status) {
        boolean isBlockTip = status[0] == 1;
        boolean isBlockRelay = status[1] == 1;
        final boolean isLong = status[2] == 1;
        final String tag = MsgEntity.buildGfmTag(bustype);
        String sendContent;
        // A positive localStatus is an existing message id whose body is sent as it is; otherwise
        // a new gfm message is created, stored and notified first.
        if (localStatus > 0L) {
            sendContent = fakeId;
        } else {
            localStatus = generateMsgId(tag, id);
            MsgEntity msg = new MsgEntity();
            msg.tag = tag;
            msg.myUid = id;
            msg.uid = id;
            msg.message = fakeId;
            msg.syncFlag = 0;
            msg.sendChannel = 1;
            msg.isFailed = false;
            msg.addTime = System.currentTimeMillis() / 1000L;
            msg.msgId = localStatus;
            msg.isLong = isLong ? 1 : 0;
            sendContent = appendFakeId(localStatus, msg);
            try {
                // msgType comes from the body's "msgtype"; when missing or unparsable the entity
                // keeps its default.
                msg.msgType = new JSONObject(sendContent).getInt("msgtype");
            } catch (JSONException e1) {
                LogUtils.printException(e1);
            }
            saveAndNotify(tag, id, localStatus, msg);
        }
        final long msgId = localStatus;
        // isLong is passed where onSendSuc and onSendFailed take their skip-store flag, so for
        // long messages the fake row is neither replaced nor marked failed.
        AsyncRunner.getInstance().executeTask(new NetMsgTask(id, bustype, sendContent, isBlockTip, isBlockRelay) {
            @Override
            public void onSuccess(MsgEntity response, int rate, MsgTipEntity tip) {
                MsgManager.this.onSendSuc(tag, id, msgId, response, rate, isLong, tip);
            }

            @Override
            public void onFailure(int code, String content, MsgTipEntity tip) {
                // Code 6 shows the server's content as a toast before the failure is reported.
                if (code == 6 && !TextUtils.isEmpty(content)) {
                    ToastUtils.showShortToast(KGCommonApplication.getContext(), content);
                }
                MsgManager.this.onSendFailed(tag, id, msgId, code, content, isLong, tip);
            }
        });
    }

    /**
     * Moves the local read marker up to synckey and, when bustype is set for a real user, syncs it
     * to the server.
     */
    @Override
    public boolean sendFollowMessage(long destId, String tag, long msgId, boolean handler, boolean bustype) {
        // Except for ktv and fx tags, returns false at once when an extra for this tag already has
        // this msgId.
        if (!MsgKeys.isKtvKey(tag) && !MsgKeys.isFxKey(tag)) {
            List<MsgExtra> extras = null;
            try {
                extras = getExtras(destId, tag);
            } catch (Exception ex) {
                LogUtils.printException(ex);
            }
            if (extras != null && extras.size() > 0) {
                for (MsgExtra extra : extras) {
                    if (extra.msgId == msgId) {
                        return false;
                    }
                }
            }
        }
        // Example: stored max 300 and msgId 280 give synckey 300.
        long synckey = Math.max(MessageDao.getMaxMsgId(tag, destId), msgId);
        // System keys also move user 0's marker, using the larger of both maxima.
        if (MsgKeys.isSystemKey(tag) && destId != 0L) {
            synckey = Math.max(MessageDao.getMaxMsgId(tag, 0L), synckey);
            MessageDao.updateLocalReadId(0L, tag, synckey);
        }
        boolean ret = MessageDao.updateLocalReadId(destId, tag, synckey);
        // Posting to workHandler reports true at once; running inline returns the task's own
        // result.
        if (bustype && destId > 0L) {
            ReadSyncTask task = new ReadSyncTask(destId, tag, synckey);
            if (handler) {
                workHandler.post(task);
                ret = true;
            } else {
                ret = task.sync();
            }
        }
        return ret;
    }

    // A fresh fake id continues after the last known one; without one it is derived from the current time.
    public static long nextMsgId(long last) {
        long step;
        if (last > 0L) {
            step = 2L;
        } else {
            // The millisecond clock is shifted into the upper bits. Example: last 1000 returns
            // 1002, while last 0 returns the shifted clock plus 4177920.
            last = System.currentTimeMillis() << 22;
            step = 4177920L;
        }
        return last + step;
    }

    /**
     * An empty key gives 0.
     */
    public long generateMsgId(String key, long userId) {
        if (TextUtils.isEmpty(key)) {
            return 0L;
        }
        long result = MessageDao.getMaxMsgId(key, userId);
        HashMap<String, Long> ids = lastMsgIds;
        long nextId;
        synchronized (lastMsgIds) {
            // With a positive last issued id, the next id is one above the larger of it and the
            // stored maximum; otherwise nextMsgId continues from the stored maximum. Example:
            // stored 500 and last 800 give 801; stored 500 with no last id give 502.
            if (ids != null && ids.get(key) != null && lastMsgIds.get(key).longValue() > 0L) {
                nextId = Math.max(lastMsgIds.get(key).longValue(), result) + 1L;
            } else {
                nextId = nextMsgId(result);
            }
        }
        // Priribex tags never go below msgCache's sequence + 1, and the sequence is recorded when it
        // decides the id.
        if (MsgFilter.isPriribexMsgTag(key)) {
            long lastId = this.msgCache.getSeq(key) + 1L;
            nextId = Math.max(nextId, lastId);
            if (nextId == lastId) {
                this.msgCache.putSeq(key, lastId);
            }
        }
        return nextId;
    }

    public void saveMessage(long bustype, long nameBustype, String subtype, boolean status, long nickName, int isRead) {
    }

    /**
     * Builds a "system" entity carrying the tag as its body and pushes it through
     * checkPushMessage, so it is saved and notified like incoming messages.
     */
    @Override
    public boolean deleteMessagesFrom(long userId, String tag) {
        long fakeId = generateMsgId("system", userId);
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.addTime = System.currentTimeMillis() / 1000L;
        msgEntity.msgId = fakeId;
        msgEntity.message = tag;
        msgEntity.myUid = 0L;
        msgEntity.tag = "system";
        msgEntity.uid = userId;
        // syncFlag 3 stores the entity but keeps it out of gap tracking and the Range.
        msgEntity.syncFlag = 3;
        msgEntity.msgType = 1;
        List<MsgEntity> arrayList = new ArrayList<>();
        arrayList.add(msgEntity);
        checkPushMessage(arrayList, CommonEnvManager.getUserId());
        return true;
    }

    @Override
    public boolean deleteMessages(long userId, List<String> strings) {
        return true;
    }

    @Override
    public void clearMessage(String key, long userId) {
        MessageDao.markDeleted(userId, key);
    }

    @Override
    public List<MsgExtra> getExtras(long userId, String tag) {
        return MessageDao.queryExtra(userId, tag);
    }

    /**
     * userId is used as the previous id; the result is recorded in lastMsgIds and msgCache.
     * Example: userId 40 gives 42.
     */
    @Override
    public long getLastMsgId(String key, long userId) {
        if (TextUtils.isEmpty(key)) {
            return 0L;
        }
        long nextId = nextMsgId(userId);
        synchronized (lastMsgIds) {
            lastMsgIds.put(key, nextId);
        }
        this.msgCache.putSeq(key, nextId);
        return nextId;
    }

    @Override
    public boolean hasMessage(long msgid, long minMessageId, int longTag) {
        return MessageDao.updateShowType(msgid, minMessageId, longTag);
    }

    /**
     * Calls onSessionChanged on every listener in every queue; remote failures are logged and
     * skipped.
     */
    public final void notifySessionChanged(boolean listener, String interval) {
        for (ConcurrentLinkedQueue<IMsgCallback> listenerQueue : this.callbackQueues.values()) {
            if (listenerQueue != null) {
                for (IMsgCallback callback : listenerQueue) {
                    try {
                        callback.onSessionChanged(listener, interval);
                    } catch (RemoteException e) {
                        LogUtils.printException(e);
                    }
                }
            }
        }
    }

    /**
     * fx chat tags report true without touching the store; these two methods otherwise delegate to
     * MessageDao.
     */
    @Override
    public boolean hasMessageOf(long lastMsgId, String tag, long updateTime) throws RemoteException {
        if (MsgFilter.isFxChatMsg(tag)) {
            return true;
        }
        return MessageDao.updateLocalReadId(lastMsgId, tag, updateTime);
    }

    @Override
    public boolean hasUnreadFrom(long lastMsgId, String tag) throws RemoteException {
        if (MsgFilter.isFxChatMsg(tag)) {
            return true;
        }
        return MessageDao.markTagDone(lastMsgId, tag);
    }

    @Override
    public boolean removeMessage(long lastMsgId, String tag, long fakeId) throws RemoteException {
        return MessageDao.markMsgDeleted(lastMsgId, tag, fakeId);
    }

    /**
     * Removes the tag's Range and deletes its messages and conversation entry via deleteMsgAndCon;
     * with isBlock a local placeholder is written afterwards so the conversation row survives.
     */
    @Override
    public boolean setFlag(String tag, long lastReadId, boolean isBlock) {
        if (TextUtils.isEmpty(tag)) {
            LogUtils.error("msgdebug", "deleteMsgAllTable null msg or empty tag");
            return false;
        }
        synchronized (this.extraMap) {
            this.extraMap.remove(tag);
        }
        MsgEntity delayMsg = null;
        if (isBlock) {
            List<MsgEntity> c = MessageDao.queryMsgs(tag, lastReadId, -1L, 1, true, false, false);
            if (c != null && c.size() > 0) {
                MsgEntity msg = c.get(0);
                int source = MsgJsonParser.getSource(msg.message);
                int mgroupd = MsgJsonParser.getGroupId(msg.message);
                // The placeholder keeps only the source and a positive group id. Example: source
                // 3, groupid 7 give {"source":3,"groupid":7}; groupid 0 gives {"source":3};
                // singer: tags keep the full body.
                String m1 = "{\"source\":" + source + "}";
                String m2 = mgroupd > 0 ? "{\"source\":" + source + ",\"groupid\":" + mgroupd + "}" : m1;
                String m3 = msg.tag.startsWith("singer:") ? msg.message : m2;
                delayMsg = MsgEntity.createLocal(msg.tag, msg.myUid, System.currentTimeMillis() / 1000L, msg.msgType, msg.uid, m3);
            }
        }
        boolean ret = MessageDao.deleteMsgAndCon(tag, lastReadId);
        if (delayMsg != null) {
            MessageDao.replaceMsg(delayMsg);
        }
        return ret;
    }

    @Override
    public int countMessagesByUsers(long bustype, String[] timestamps, boolean tag, boolean canCache) {
        return MessageDao.countUnread(bustype, timestamps, tag, canCache);
    }

    /**
     * Only stops the real-time push connection.
     */
    @Override
    public void clearCache() {
        RealTimePushManager.getInstance().stopRealTimePush();
    }

    @Override
    public void clearUserMessages(long userId) {
        RealTimePushManager.getInstance().updateUserId(userId);
    }

    /**
     * Registration is idempotent per getId; a null callback or empty tag is ignored.
     */
    @Override
    public void registerCallback(String tag, IMsgCallback callback) {
        LogUtils.error("BLUE", "registerPushCallback in MsgManger " + tag + ", callback " + callback);
        if (!TextUtils.isEmpty(tag) && callback != null) {
            ConcurrentLinkedQueue<IMsgCallback> queue;
            // The lookup and creation share one lock so two registrations for a new tag cannot
            // each create a queue.
            synchronized (callbackQueues) {
                queue = callbackQueues.get(tag);
                if (queue == null) {
                    queue = new ConcurrentLinkedQueue<>();
                    callbackQueues.put(tag, queue);
                }
            }
            boolean registered = false;
            // The duplicate scan and the add run outside that lock, relying on the concurrent
            // queue.
            for (IMsgCallback existing : queue) {
                if (existing != null) {
                    try {
                        if (existing.getId() == callback.getId()) {
                            registered = true;
                        }
                    } catch (RemoteException e) {
                        LogUtils.printException(e);
                    }
                }
            }
            if (!registered) {
                queue.add(callback);
            }
        }
    }

    /**
     * Removes every listener in the queue with the same getId; the queue itself stays in the map
     * even when emptied.
     */
    @Override
    public void unregisterCallback(String tag, IMsgCallback callback) {
        if (!TextUtils.isEmpty(tag) && callback != null) {
            ConcurrentLinkedQueue<IMsgCallback> queue = callbackQueues.get(tag);
            if (queue == null) {
                return;
            }
            Iterator<IMsgCallback> iterator = queue.iterator();
            while (iterator.hasNext()) {
                IMsgCallback existing = iterator.next();
                if (existing != null) {
                    try {
                        if (existing.getId() == callback.getId()) {
                            iterator.remove();
                        }
                    } catch (RemoteException e) {
                        LogUtils.printException(e);
                    }
                }
            }
        }
    }

    /**
     * Both return 0; they feed the EventKey values in onReceive and clearAllMessages.
     */
    public static int getCurrentUserId() {
        return getDefaultUserId();
    }

    public static int getDefaultUserId() {
        return 0;
    }

    public static long getRealTimeInterval() {
        return realTimeInterval;
    }

    /**
     * Returns the value it stored, so callers can assign and use it in one step.
     */
    public static long setRealTimeInterval(long realTimeInterval2) {
        realTimeInterval = realTimeInterval2;
        return realTimeInterval2;
    }

    /**
     * Marks every conversation with unread messages as read locally and sends the collected tags
     * and ids as one read sync.
     */
    @Override
    public boolean setNotify(long loginUserId, boolean isNotify) {
        boolean synced = false;
        List<Pair<MsgEntity, Integer>> info = sortedConversationsAll(loginUserId, false);
        if (info == null) {
            return false;
        }
        List<String> tagList = new ArrayList<>();
        List<Long> nidList = new ArrayList<>();
        boolean isNoNeed = true;
        for (int i = 0; i < info.size(); i++) {
            Pair<MsgEntity, Integer> entityPair = info.get(i);
            MsgEntity entity = entityPair.first;
            String tag = entity.tag;
            long msgid = entity.msgId;
            // "allfxchatinkg" is skipped; system keys also move user 0's marker when a user is
            // logged in.
            if (entityPair.second.intValue() > 0 && !TextUtils.equals(tag, "allfxchatinkg")) {
                MessageDao.updateLocalReadId(loginUserId, tag, msgid);
                if (MsgKeys.isSystemKey(tag) && loginUserId != 0L) {
                    MessageDao.updateLocalReadId(0L, tag, msgid);
                }
                tagList.add(tag);
                nidList.add(Long.valueOf(msgid));
                isNoNeed = false;
            }
        }
        // Posting returns false, while an inline sync returns the task's result; when nothing was
        // unread, or no user is logged in, the method returns true.
        if (loginUserId > 0L && !isNoNeed && tagList.size() != 0) {
            ReadSyncTask task = new ReadSyncTask(loginUserId, tagList, nidList);
            if (isNotify) {
                workHandler.post(task);
            } else {
                synced = task.sync();
            }
            return synced;
        }
        LogUtils.error("BLUE", "no need to notify server all read");
        return true;
    }
}
