/*
 * Keeps one websocket push connection alive on Android, running connect, heartbeat, tag
 * subscription and close on a single handler thread. Public calls and the screen, connectivity and
 * alarm receivers only post messages to workHandler, so state, currentEvent, tagMap and retryMode
 * are changed there. scheduleEvent admits one current EventTimeToken and delivers it as a delayed
 * message, or as an exact alarm when the screen is off and no wake lock is held. onStateChanged
 * applies state codes 1 to 6 and reports each change to the PushListener on a single-thread
 * executor and to the retry mode. MSG_START_CALL registers the receivers, creates frequencyLimiter
 * and posts the first start event.
 */
package push.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.sdk.push.websocket.entity.PushMessage;
import com.zaltatro.sdk.push.websocket.protocol.exception.HeartbeatNoResponseException;
import com.zaltatro.sdk.push.websocket.protocol.exception.InvalidStateException;
import com.zaltatro.sdk.push.websocket.protocol.exception.OfflineModeException;
import com.zaltatro.sdk.push.websocket.protocol.exception.SchduleTimeoutException;
import com.zaltatro.sdk.push.websocket.protocol.exception.ServerException;
import com.zaltatro.sdk.push.websocket.protocol.exception.SwitchServerException;
import com.zaltatro.sdk.push.websocket.protocol.exception.TagTimeoutExceptioin;

import app.push.connection.BaseRequest;
import app.push.connection.SwitchServerRetryMode;
import app.push.connection.ErrorState;
import app.push.connection.MultiTagState;
import app.push.connection.ParamsState;
import app.push.connection.QuicklyRetryMode;
import app.push.connection.ReconnectState;
import app.push.connection.RequestData;
import app.push.connection.ResponseInfo;
import app.push.connection.ResultListener;
import app.push.connection.ResultWrapper;
import app.push.connection.RetryMode;
import app.push.connection.RetryState;
import app.push.connection.ScreenStateListener;
import app.push.connection.ClosedState;
import app.push.connection.State;
import app.event.timing.EventKey;
import app.event.timing.EventTimeToken;
import app.event.timing.StartEvent;
import app.push.tag.TagCallback;
import app.push.tag.TagMessage;
import app.push.tag.UserMessage;
import app.push.ping.ConnectedCMDParams;
import push.impl.protocol.close.CloseCodeInitializer;
import app.push.close.CloseCodes;
import app.util.system.ObservableSingleton;
import app.util.system.ReceiverRegistrar;
import app.util.system.SettingsAccessor;
import app.util.system.WakeLockManager;
import push.dispatch.InternalLog;
import push.dispatch.rom.NetworkNameHelper;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.channels.NotYetConnectedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.framing.Framedata;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushManager implements Observer {

    /**
     * Set by each startCall and read only through isSwitchIp.
     */
    private boolean  switchIp;

    /**
     * Volatile because getStateCode can be read off the work thread. It starts as an ErrorState,
     * which is the only state MSG_START_CALL accepts, so the first start call is always taken.
     * State codes, as cast in onStateChanged: 1 ErrorState, 3 RetryState, 4 ParamsState
     * (connected), 5 MultiTagState, 6 ReconnectState.
     */
    private volatile State          state             = new ErrorState();
    /**
     * Incremented each time a ping frame is sent and reset to 0 on a pong, on a connect response
     * and on socket close. handlePing closes the connection when it reaches 3.
     */
    private int                     missedPongCount   = 0;

    /**
     * Created in MSG_START_CALL from heartbeatInterval and cleared in MSG_CLOSE_CALL. isFrequent
     * uses it to block hosts that are reconnected to too often.
     */
    private FrequencyLimiter        frequencyLimiter;
    /**
     * Has two uses. handleConnect stores the connect start time (elapsedRealtime) here,
     * handleConnectResponse turns it into the elapsed connect time, and handlePong then smooths it
     * as a round trip time that sets the follow-up ping delay.
     */
    private long                    pingRtt           = 0L;
    /**
     * 0 while the screen is on and 1 while it is off. scheduleEvent uses it to choose between
     * handler messages and alarms.
     */
    private long                    connectMode       = 0L;

    /**
     * Current user key. handleUserState compares it by equals, and its timestamp is matched
     * against the uid of incoming push messages.
     */
    private EventKey                                          userInfo;
    /**
     * The socket of the current attempt. Messages from its callbacks carry the socket instance,
     * and handlers drop any whose instance is not this one, so events from an older socket are
     * ignored.
     */
    private j.b.e.a                                           webSocketClient;

    /**
     * Taken from the runtime handler. It falls back to 600000 ms (ten minutes) when that value is
     * zero or negative.
     */
    private long                                              heartbeatInterval;
    /**
     * Error to report with the next MSG_SOCKET_CLOSED. It is set by closeConnection or taken from
     * the socket's connectError, and cleared once that close has been handled.
     */
    private Exception                                         lastError;
    /**
     * Also cast to RetryMode, ResultListener and ScreenStateListener, so any request stored here
     * must implement all three.
     */
    private BaseRequest                                       retryMode;
    /**
     * Holds the latest tag request per code. Entries stay after sending so they can be resent
     * after every connect response, and onUserStateChanged clears them.
     */
    private Map<Integer, TagMessage>                  tagMap           = new HashMap<Integer, TagMessage>();
    /**
     * Newest id first, capped at MAX_RECENT_MESSAGE_ID_COUNT, used to drop push messages that have
     * already been delivered.
     */
    private List<String>                                     recentMessageIds = new ArrayList<String>(50);
    private ScreenStateListener                               keepAliveListener;
    private PushListener                              listener;
    private ResultListener                                    stateListener;

    private HandlerThread                                     workThread;
    private PushEventHandler                                  workHandler;
    private WakeLockManager.WakeLocker                        wakeLockHelper;
    private AlarmManager                                      alarmManager;
    private PendingIntent                                     alarmIntent;
    /**
     * A single thread, so listener callbacks run in the order they were queued and never on the
     * work thread.
     */
    private ExecutorService  executor;

    private long lastPingSentTime;
    private long lastPongTime;
    private long lastConnectTime;
    private int  hostFailCount;
    /**
     * Reset to null on every socket close.
     */
    private String lastAddress;

    /**
     * URL of the last connect attempt. isFrequent compares its host with the host of the next URL.
     */
    private String currentUrl;
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile PushManager pushImpl;
    private Context             context;
    /**
     * Last value handed out by nextUniqueTime, which keeps event send times strictly increasing.
     */
    private long lastUniqueTime;
    /**
     * The single scheduled event. Ping, connect and start handlers ignore any message whose event
     * is not equal to it, so replacing this field cancels older deliveries in effect.
     */
    private EventTimeToken      currentEvent;
    /**
     * Set by a forced start with sequence 1 and cleared the first time the readiness broadcast
     * arrives, so that broadcast triggers at most one reason 6 event per forced start.
     */
    private boolean networkReady = false;
    /**
     * Keeps at most one deferred MSG_REALTIME_FAIL_POST queued. It is cleared when that message
     * runs or when the state becomes connected.
     */
    private boolean             failDelayPending  = false;
    /**
     * The first reason 1 (connectivity) event after a close call is dropped and sets this flag.
     * Registering for CONNECTIVITY_ACTION delivers the current sticky broadcast at once, and that
     * delivery should not restart the connection.
     */
    private boolean stickyNetworkDropped = false;
    /**
     * Value reported through getRealTimePushState and onReconnect. Connecting resets it to 0, and
     * ReconnectState maps into it in onStateChanged.
     */
    private int realTimePushState = 0;


    /**
     * Receives the alarm broadcasts set by scheduleEvent while the screen is off.
     */
    private BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The wake lock is held until the message is queued, so the device cannot sleep
                // between the alarm and the handoff. The finally block releases it even if parsing
                // the extras throws.
                PushManager.this.ackWakeLock();
                String action = intent.getAction();
                if (PushManager.EVENT_ACTION.equals(action)) {
                    // Rebuilds the event from the extras that scheduleEvent wrote with toBundle.
                    EventTimeToken event = new EventTimeToken(intent.getExtras());
                    InternalLog.info("PushImpl",
                            "event receiver : type=" + event.type + ", thread=" + Thread.currentThread().getName());
                    // Only ping and connect events are ever scheduled by alarm. Their types equal
                    // MSG_PING and MSG_CONNECT, so the type can be used directly as the message
                    // code.
                    if (event.type == EVENT_PING
                            || event.type == EVENT_CONNECT) {
                        Message msg = Message.obtain(workHandler, event.type, event);
                        msg.sendToTarget();
                    }
                }
            } finally {
                PushManager.this.releaseWakeLock();
            }
        }
    };

    public boolean isSwitchIp() {
        return switchIp;
    }

    /**
     * lastDelay is never assigned, so connectivity events are posted with a delay of 0.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        long lastDelay = 0L;
        public void onReceive(Context context, Intent paramIntent) {
            String action = paramIntent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (context != null) {
                    try {
                        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                        if (cm != null) {
                            NetworkInfo info = cm.getActiveNetworkInfo();
                            // Only a connected active network posts an event. Losing the network
                            // is handled through the offline notification in update.
                            if (info != null && info.isConnected()) {
                                //network avaliable or switch
                                PushManager.this.postNetworkEvent(1, true, lastDelay);
                            }
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } else if (action.equals("com.zaltatro.android.action.network_has_ready")){
                // The ready broadcast is acted on only while networkReady is set. Clearing it
                // first makes a repeated broadcast do nothing.
                if (PushManager.this.networkReady) {
                    InternalLog.debug("NetworkChangeReceiver", "network ready");
                    PushManager.this.networkReady = false;
                    PushManager.this.postNetworkEvent(6, false, 0);
                }
            }
        }
    };

    private static final String EVENT_ACTION          = "com.zaltatro.android.push.event";
    private static final String SCREEN_ACTION         = "android.intent.action.SCREEN_ON";
    private static final String SCREEN_OFF            = "android.intent.action.SCREEN_OFF";


    /**
     * Work is posted to workHandler so that connectMode and currentEvent change only on the work
     * thread.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if(SCREEN_ACTION.equals(intent.getAction()) || SCREEN_OFF.equals(intent.getAction())) {
                workHandler.post(new Runnable(){
                    public void run() {
                        // SCREEN_ON gives 0 and SCREEN_OFF gives 1. The retry mode gets true only
                        // for SCREEN_ON.
                        connectMode = SCREEN_ACTION.equals(intent.getAction()) ? 0 : 1;
                        InternalLog.debug("PushImpl", "screen on=" + (connectMode == 0));
                        if(keepAliveListener != null) {
                            keepAliveListener.onScreenStateChanged(SCREEN_ACTION.equals(intent.getAction()));
                        }
                        // When the screen turns on, an event that is still waiting (not pending)
                        // is sent again with zero delay instead of waiting for its alarm. A
                        // StartEvent keeps its first, sequence and force values in the copy.
                        if(connectMode == 0) {
                            if(currentEvent != null && !currentEvent.isPending()) {
                                InternalLog.debug("PushImpl", "event(" + currentEvent.type + "), quickly dispatch");
                                cancelEvent(currentEvent);
                                EventTimeToken quickEvent = null;
                                if(currentEvent  instanceof StartEvent) {
                                    StartEvent event = (StartEvent) currentEvent;
                                    quickEvent = new StartEvent(event.first, event.sequence, event.force, new EventTimeToken(event.type, 0));
                                } else {
                                    quickEvent = new EventTimeToken(currentEvent.type, 0);
                                }
                                // Clearing currentEvent before scheduling lets setEvent accept the
                                // copy without checking it against the cancelled event.
                                currentEvent = null;
                                PushManager.this.scheduleEvent(quickEvent);
                            }
                        }
                    }
                });

            }
        }
    };

    /**
     * Close codes used in ResultWrapper. 1000 marks a user close; 1006 is used for almost every
     * internal close.
     */
    private static final class Constants {
        private Constants() {
            // Prevent instantiation of this class
        }

        public static final int CODE_USER_INIT      = 1000;
        public static final int CODE_OFFLINEMODE    = 1006;
    }

    /**
     * Size limit of recentMessageIds; when full, the oldest id is evicted.
     */
    private static final int     MAX_RECENT_MESSAGE_ID_COUNT  = 50;

    /**
     * Used as the timeout in milliseconds for closeBlocking.
     */
    private static final long    CONNECT_TIMEOUT              = 15 * 1000;

    /**
     * isFrequent blocks a host after this many quick reconnects to it in a row.
     */
    private static final int     CONNECT_COUNT_NUMBER         = 4;

    /**
     * Grace time subtracted before a ping or connect is judged late. With a delay of 30000, a
     * connect that fires 34000 ms after its send time is still accepted.
     */
    private static final long    DEFAULT_WAITING_TIME         = 5000L;

    // event types, also used as the handler's message codes
    private static final int     EVENT_PING                   = 0;
    /**
     * Ping, connect and start types equal MSG_PING, MSG_CONNECT and MSG_START, so an event's type
     * can double as its message code.
     */
    private static final int     EVENT_CONNECT                = 4;
    private static final int     EVENT_START                  = 5;

    public PushManager(Context context) {
        this.context = context;
        wakeLockHelper = WakeLockManager.getInstance().newLocker();
        // push.runtime.PushManager is a different class from this one. It supplies the heartbeat
        // interval, user data and sync value.
        long interval = push.runtime.PushManager.getInstance().getHandler().getHeartbeatInterval();
        if (interval <= 0)
            interval = 600000L;
        heartbeatInterval = interval;
        userInfo = new EventKey(push.runtime.PushManager.getInstance().getHandler().getTimestamp(), push.runtime.PushManager
                .getInstance().getHandler().getLocale(), 0);
        workThread = new HandlerThread("websocket-workthread");
        // getLooper waits for the started thread, so the thread must start before the handler is
        // built.
        workThread.start();
        workHandler = new PushEventHandler(workThread.getLooper());

        CloseCodeInitializer.init(context);

        alarmManager = ((AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE));
        // Registers for online and offline notifications, which arrive in update.
        ObservableSingleton.getInstance().addObserver(this);

        executor = Executors.newSingleThreadExecutor();

        // handleMessage has no case for this code. It serves as a marker that other paths test
        // with hasMessages before queuing another.
        workHandler.sendEmptyMessageDelayed(PushEventHandler.MSG_PUSH_MESSAGE_DELAY_DISPATCH, 20000L);

    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof ObservableSingleton) {
            ObservableSingleton.Payload payload = (ObservableSingleton.Payload) data;
            if (payload.getCode() == 2) {
                int value = (Integer) payload.getValue();
                int state = getStateCode();
                switch (value) {
                case 0:
                    InternalLog.info("PushImpl", "online");
                    // Online restarts the connection with reason 2 after 3000 ms, unless the
                    // manager is closed (1) or already connected (4).
                    if (state != 1 && state != 4)
                        postNetworkEvent(2, true, 3000L);
                    break;
                case 1:
                    InternalLog.info("PushImpl", "offline");
                    // Offline while connected closes with OfflineModeException and no new state,
                    // so the state stays 4 and MSG_SOCKET_CLOSED still processes the close. In any
                    // other state except closed, it switches to ReconnectState(2, false), which
                    // onStateChanged maps to realTimePushState 1.
                    if(state == 4) {
                        // Removing queued closes before adding one keeps only the newest close
                        // reason. The same pattern recurs at every MSG_CLOSE send.
                        workHandler.removeMessages(PushEventHandler.MSG_CLOSE);
                        Message.obtain(workHandler, PushEventHandler.MSG_CLOSE, new ResultWrapper(Constants.CODE_OFFLINEMODE,
                                new OfflineModeException("离线模式"), null)).sendToTarget();

                    } else if (state != 1){
                        workHandler.removeMessages(PushEventHandler.MSG_CLOSE);
                        Message.obtain(workHandler, PushEventHandler.MSG_CLOSE, new ResultWrapper(Constants.CODE_OFFLINEMODE, null, new ReconnectState(2, false))).sendToTarget();
                    }

                    break;
                }
            }
        }
    }

    /**
     * Runs every state change of the manager on workThread. Codes 0, 4 and 5 also serve as event
     * types.
     */
    private final class PushEventHandler extends Handler {

        private static final int MSG_PING = 0;
        private static final int MSG_PONG = 1;
        private static final int MSG_CONNECT = 4;
        private static final int MSG_START = 5;
        private static final int MSG_CLOSE = 6;
        private static final int MSG_SOCKET_CLOSED = 7;
        private static final int MSG_CONNECT_RESPONSE = 8;
        private static final int MSG_TAG_WAITING_RESPONSE = 9;
        private static final int MSG_REALTIME_FAIL_POST = 10;
        private static final int MSG_PUSH_MESSAGE_DELAY_DISPATCH = 11;
        private static final int MSG_START_CALL = 12;
        private static final int MSG_CLOSE_CALL = 13;

        /**
         * arg1 marker that tells a tag timeout message apart from other uses of
         * MSG_TAG_WAITING_RESPONSE.
         */
        private static final int ARG_TAG_WAITING = 3;

        public PushEventHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(final Message msg) {
            switch (msg.what) {
            case MSG_PING: {
                handlePing((EventTimeToken) msg.obj);
                return;
            }
            case MSG_PONG: {
                // A pong from a socket other than the current one is ignored.
                if (webSocketClient == null || msg.obj != webSocketClient)
                    break;
                handlePong(msg.arg1);
                break;
            }
            case MSG_CONNECT: {
                handleConnect((EventTimeToken) msg.obj);
                return;
            }
            // sequence carries the start reason given to postEvent: 1 connectivity, 2 online, 4
            // empty URL, 5 user change, 6 network ready. first is true only for the start posted
            // by MSG_START_CALL.
            case MSG_START: {
                StartEvent startEvent = (StartEvent) msg.obj;
                InternalLog.info("PushImpl", "start startEvent=" + startEvent + ", curState=" + getStateCode());
                // Only the event that is still current is handled. A start replaced by a later
                // one, or cleared by a close, is dropped.
                if (startEvent == null || !startEvent.equals(currentEvent)) {
                    InternalLog.info("PushImpl", "handle START abandon");
                    return;
                }
                // Marking it pending stops the screen-on handler from resending an event that is
                // already running.
                currentEvent.setPending(true);
                // A forced connectivity start cancels the deferred fail report and arms
                // networkReady for one readiness broadcast.
                if (startEvent.force && startEvent.sequence == 1) {
                    workHandler.removeMessages(PushEventHandler.MSG_REALTIME_FAIL_POST);
                    networkReady = true;
                }
                if (startEvent.first) {
                    onStateChanged(new ClosedState());
                }
                // A connectivity start resets realTimePushState and tells the listener with
                // onConnectState(-1).
                if (startEvent.sequence == 1) {
                    realTimePushState = 0;
                    if (executor != null && !executor.isShutdown()) {
                        // The listener is read on the work thread and captured, so the executor
                        // task uses the listener set at queue time.
                        final PushListener curListener = listener;
                        executor.execute(new Runnable() {
                            public void run() {
                                if (curListener != null) {
                                    try {
                                        curListener.onConnectState(-1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                }
                InternalLog.info("PushImpl", "active start");
                // A restart closes the running connection first. The retry mode is cleared before
                // closing so the old mode gets no onRetryClosed or onFailed call.
                if (!startEvent.first) {
                    removeMessages(MSG_CLOSE);
                    cancelEvent(currentEvent);
                    // If the old retry mode had run out of retries, the close state is
                    // MultiTagState(3) instead of ClosedState.
                    if (state instanceof RetryState && retryMode != null && !retryMode.canRetry()) {
                        setRetryMode(null);
                        closeConnection(Constants.CODE_OFFLINEMODE, null, new MultiTagState(3));
                    } else {
                        setRetryMode(null);
                        closeConnection(Constants.CODE_OFFLINEMODE, null, new ClosedState());
                    }
                }
                // Dropping the socket reference makes callbacks from the old socket fail the
                // identity checks in the handlers.
                webSocketClient = null;
                setRetryMode(new SwitchServerRetryMode(SettingsAccessor.getBlackList(), SettingsAccessor.getWhiteList(), PushManager.this));
                // With no network the state becomes ReconnectState(2, false); otherwise it becomes
                // RetryState(0, true). The state change tells the new retry mode, which schedules
                // the actual connect.
                if (!NetworkNameHelper.isNetworkAvailable(push.runtime.PushManager.getInstance().getApplication())) {
                    InternalLog.info("PushImpl", "is offlinemode=true");
                    onStateChanged(new ReconnectState(2, false));
                } else {
                    onStateChanged(new RetryState(0, true));
                }
                // closeConnection waits for the old socket to close, so its close, pong and
                // response messages may already be queued. They are removed here along with stale
                // start messages.
                if (!startEvent.first) {
                    removeMessages(MSG_SOCKET_CLOSED);
                    removeMessages(MSG_PONG);
                    removeMessages(MSG_CONNECT_RESPONSE);
                    removeMessages(MSG_START);
                }
                break;
            }
            case MSG_CLOSE: {
                // A close that arrives when the manager is already closed is dropped.
                int state = PushManager.this.getStateCode();
                if (state == 1) {
                    InternalLog.info("PushImpl", "CLOSE abandon for ClsoedState");
                    return;
                }
                ResultWrapper wrapper = (ResultWrapper) msg.obj;
                int code = wrapper.code;
                Exception error = wrapper.exception;
                State errState = wrapper.state;
                PushManager.this.closeConnection(code, error, errState);
                break;
            }
            // Handles a socket close, real or synthesized by handleConnect with code 40003. It
            // reports the cause to the retry mode and resets the per-connection counters.
            case MSG_SOCKET_CLOSED: {
                ResponseInfo info = (ResponseInfo) msg.obj;
                if (webSocketClient != info.extra) {
                    return;
                }
                // Only handled while retrying (3) or connected (4). A close queued with a state
                // such as ErrorState therefore skips the retry mode callbacks.
                if (getStateCode() != 3 && getStateCode() != 4) {
                    return;
                }
                int code = info.code;
                String reason = info.message;
                boolean remote = info.success;
                lastError = info.exception == null ? lastError : info.exception;
                String networkType = NetworkNameHelper.getNetworkType(context);
                // With no usable network the close is recorded as 40001 and both the host fail
                // count and the error are dropped.
                if ("unknown".equals(networkType) || "nonetwork".equals(networkType)) {
                    hostFailCount = 0;
                    lastError = null;
                    code = 40001;
                }
                String codeMessage = CloseCodes.getMessage(code);
                // The scene is the reason text for code 1000, otherwise the "error" field of a
                // JSON reason. For example, code 1006 with reason {"error":"busy"} gives scene
                // "busy".
                String scene = TextUtils.isEmpty(codeMessage) ? reason : codeMessage;
                String closeScene;
                try {
                    if (code == 1000) {
                        if (TextUtils.isEmpty(reason)) {
                            reason = codeMessage;
                        }
                        scene = reason;
                    } else if (!TextUtils.isEmpty(reason)) {
                        scene = new JSONObject(reason).optString("error", scene);
                    }
                } catch (JSONException e) {
                    InternalLog.info("PushImpl", "onClose reason is not json");
                    // A reason that is not JSON but contains "html" is recorded as code 40002 with
                    // the raw reason as its scene.
                    String lowerReason = reason.toLowerCase();
                    if (!TextUtils.isEmpty(lowerReason) && lowerReason.contains("html")) {
                        code = 40002;
                        scene = reason;
                    }
                } finally {
                    // the reported scene is limited to 100 characters
                    closeScene = scene != null && scene.length() > 100 ? scene.substring(0, 100) : scene;
                }
                InternalLog.info("PushImpl", "onClose code=" + code + ", closeScene=" + closeScene + ", remote=" + remote
                        + ", error=" + (lastError != null));
                cancelEvent(currentEvent);
                // The attempt is reported as failed unless the state is ParamsState, or the close
                // is clean (codes 1000, 1005, 40003 or 40001 with no error), or the error is an
                // OfflineModeException.
                if (webSocketClient != null && !(state instanceof ParamsState)
                        && (lastError != null || code != 1000 && code != 1005 && code != 40003 && code != 40001)
                        && !(lastError instanceof OfflineModeException)) {
                    onConnectResult(webSocketClient, false, info.timestamp, lastError);
                }
                if (retryMode != null) {
                    // Connected time is measured from the last pong and passed only when the state
                    // is 4; otherwise 0 is passed.
                    long connected = SystemClock.elapsedRealtime() - lastPongTime;
                    retryMode.onRetryError(code, closeScene, lastError, getStateCode() == 4 ? connected : 0L);
                    retryMode.onCloseError(code, closeScene, remote, lastError, getStateCode() == 4 ? connected : 0L);
                }
                lastError = null;
                // Clears the per-connection values so the next socket starts from zero.
                missedPongCount = 0;
                lastAddress = null;
                if (getStateCode() == 1 && (code == 1000 || code == 1005)) {
                    InternalLog.info("PushImpl", "normal closed in protcol");
                }
                break;
            }
            case MSG_CONNECT_RESPONSE: {
                RequestData data = (RequestData) msg.obj;
                // Responses from a socket other than the current one are ignored.
                if (webSocketClient == null || webSocketClient != data.listener)
                    return;
                handleConnectResponse(data.json, data.timestamp);
                break;
            }
            // A user close. It unregisters all three receivers and queues a close with code 1000
            // and an ErrorState, so onStateChanged reports onError and discards the retry mode.
            case MSG_CLOSE_CALL: {
                InternalLog.info("PushImpl", "active close");
                // Refused while the state is already an ErrorState, which is also the state that
                // MSG_START_CALL requires.
                if (state != null && state instanceof ErrorState) {
                    InternalLog.info("PushImpl", "active close refused for ClosedState");
                    return;
                }
                frequencyLimiter.clear();
                // Resetting the flag makes the first connectivity broadcast after the next start
                // call be dropped again.
                stickyNetworkDropped = false;

                ReceiverRegistrar.unregisterGlobal(screenReceiver);
                ReceiverRegistrar.unregisterAll(networkReceiver);
                ReceiverRegistrar.unregisterReceiver(eventReceiver);

                workHandler.removeMessages(PushEventHandler.MSG_CLOSE);
                // Removes pending connects so no new socket is opened after this close.
                workHandler.removeMessages(PushEventHandler.MSG_CONNECT);

                Message.obtain(workHandler, PushEventHandler.MSG_CLOSE, new ResultWrapper(Constants.CODE_USER_INIT, null, new ErrorState(Constants.CODE_USER_INIT, CloseCodes.getMessage(Constants.CODE_USER_INIT), false)))
                        .sendToTarget();
                if(!workHandler.hasMessages(PushEventHandler.MSG_PUSH_MESSAGE_DELAY_DISPATCH)) {
                    workHandler.sendEmptyMessage(PushEventHandler.MSG_PUSH_MESSAGE_DELAY_DISPATCH);
                }

                break;
            }
            // Accepted only from an ErrorState, so a second start call without a close in between
            // is refused.
            case MSG_START_CALL: {
                if(!(state instanceof ErrorState)) {
                    InternalLog.info("PushImpl", "active start refused for !ClosedState");
                    return;
                }
                frequencyLimiter = new FrequencyLimiter(heartbeatInterval);
                hostFailCount = 0;

                IntentFilter filter = new IntentFilter();
                filter.addAction(SCREEN_ACTION);
                filter.addAction(SCREEN_OFF);
                ReceiverRegistrar.registerGlobal(screenReceiver, filter);

                filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                filter.addAction("com.zaltatro.android.action.network_has_ready");
                ReceiverRegistrar.registerAll(networkReceiver, filter);

                filter = new IntentFilter(PushManager.EVENT_ACTION);
                ReceiverRegistrar.registerLocal(eventReceiver, filter);

                // Posts the first start event: first is true, reason 0, not forced, no delay.
                PushManager.this.postEvent(true, 0, false, 0);
                break;
            }
            case MSG_TAG_WAITING_RESPONSE: {
                // Fires 10000 ms after a tag is sent. It closes the connection only if the map
                // still holds that same request, still unacked, and the socket is open.
                if (msg.arg1 == ARG_TAG_WAITING) {
                    TagMessage tag = (TagMessage) msg.obj;
                    TagMessage old = tagMap.get(tag.getCode());
                    InternalLog.debug("PushImpl", "tag timeout for " + old);
                    // A newer request for the same code replaces the map entry under a new request
                    // id, so a timeout for the older request fails this check and is ignored.
                    if (old != null && old.getRequestId().equals(tag.getRequestId())) {
                        if (old.isAcked())
                            return;
                        if (isConnectionOpen()) {
                            workHandler.removeMessages(PushEventHandler.MSG_CLOSE);
                            Message.obtain(workHandler, PushEventHandler.MSG_CLOSE, new ResultWrapper(Constants.CODE_OFFLINEMODE,
                                    new TagTimeoutExceptioin("Tag订阅超时"), null)).sendToTarget();
                        }
                    }
                }
                return;
            }
            // Applies the realTimePushState that onStateChanged deferred for eight minutes and
            // reports it with onReconnect. Reaching state 4 first removes this message.
            case MSG_REALTIME_FAIL_POST: {
                int lastState = realTimePushState;
                realTimePushState = msg.arg1;
                failDelayPending = false;
                if(executor != null && !executor.isShutdown()) {
                    final PushListener curListener = listener;
                    executor.execute(new Runnable() {
                        public void run() {
                            if (curListener != null) {
                                try {
                                    curListener.onConnectState(-1);
                                    curListener.onReconnect(PushManager.this.realTimePushState, true);
                                } catch(Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
                InternalLog.info("PushImpl", "delay set FailState : lastRealTimePushState=" + lastState + ", curRealTimePushState=" +
                        realTimePushState);
                return;
            }
            default:
                break;
            }
        }



    }

    /**
     * Like the other tag senders, this posts to the work thread so tagMap is changed only there.
     */
    public void sendTagAndTrack(String tag, TagCallback cb) {
        final TagMessage message = new TagMessage(1, 2, tag, cb);
        workHandler.post(new Runnable() {
            public void run() {
                PushManager.this.sendTagMessage(message);
            }
        });
    }

    /**
     * The response is matched by code and request id. On a match the timeout is cancelled, the tag
     * is marked acked, and the callback gets success when status is 1 or the error text otherwise.
     */
    private void handleTagResponse(JSONObject contentJSON) {
        JSONObject message = contentJSON.optJSONObject("d");
        if (message != null) {
            String tagIDKey = message.optString("id", "");
            final int code = message.optInt("code", 0);
            int type = message.optInt("type", 0);
            final int status = message.optInt("status", 0);
            final String errorMsg = message.optString("error", "");
            final TagMessage old = tagMap.get(code);

            if (old != null && tagIDKey.equals(old.getRequestId())) {
                // removeMessages matches on the object, so only the timeout queued for this
                // TagMessage instance is removed.
                workHandler.removeMessages(PushEventHandler.MSG_TAG_WAITING_RESPONSE, old);
                old.setAcked(true);
                InternalLog.debug("PushImpl", "handleTagResponseMsg handle tag=" + old);
                if(executor != null && !executor.isShutdown()) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                old.getCallback().onTagResult(status == 1, status == 1 ? null : errorMsg);
                            }catch (RemoteException e) {
                                e.printStackTrace();
                            }catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }


            } else {
                // A response for a replaced request: its id no longer matches the stored one, so
                // it is dropped.
                InternalLog.debug("PushImpl", "handleTagResponseMsg cannel for tagid=" + tagIDKey);
            }
        }
    }

    /**
     * Schedules the event only if setEvent makes it current. Ping and connect use a handler
     * message while the screen is on or a wake lock is held, and an alarm otherwise. Start events
     * always use the handler.
     */
    private void scheduleEvent(EventTimeToken event) {
        if (!setEvent(event)) {
            return;
        }
        boolean isWakeLockHeld = WakeLockManager.getInstance().isHeld();
        int type = event.type;
        switch (type) {
        case EVENT_PING: {
            InternalLog.info("PushImpl", "delayPing : mode=" + connectMode + ", isWakelockHeld=" + isWakeLockHeld +
                    ", delay=" + event.delay);
            if (connectMode == 0 || isWakeLockHeld) {
                Message msg = new Message();
                msg.what = event.type;
                msg.obj = event;
                workHandler.sendMessageDelayed(msg, event.delay);
            } else if (connectMode == 1) {
                if (alarmManager != null) {
                    Intent intent = new Intent(EVENT_ACTION);
                    intent.putExtras(event.toBundle());
                    // Request code 0 and the same action give the same PendingIntent each time,
                    // and FLAG_UPDATE_CURRENT replaces its extras. So at most one alarm is
                    // pending, matching the single currentEvent.
                    this.alarmIntent = PendingIntent.getBroadcast(this.context, 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        // Alarm type 2 is ELAPSED_REALTIME_WAKEUP. From API 19 set is inexact, so
                        // setExact keeps the ping on time.
                        if (Build.VERSION.SDK_INT < 19) {
                            alarmManager.set(2, SystemClock.elapsedRealtime() + event.delay, alarmIntent);
                        } else {
                            alarmManager.setExact(2, SystemClock.elapsedRealtime() + event.delay, alarmIntent);
                        }
                    } catch (Exception error) {
                        // If the alarm cannot be set, the event falls back to a handler message
                        // with the same delay.
                        Message msg = new Message();
                        msg.what = event.type;
                        msg.obj = event;
                        workHandler.sendMessageDelayed(msg, event.delay);
                    }
                }
            }
            return;
        }
        case EVENT_CONNECT: {

            if (connectMode == 0 || isWakeLockHeld) {
                Message msg = new Message();
                msg.what = event.type;
                msg.obj = event;
                workHandler.sendMessageDelayed(msg, event.delay);
                InternalLog.info("PushImpl", "connect mode=" + connectMode + ", isWakeLockHeld=" + isWakeLockHeld + ", delay=" + event.delay);
            } else if (connectMode == 1) {
                try {
                    // The wake lock is held only while the connect is being scheduled and is
                    // released in finally.
                    ackWakeLock();
                    // A connect with zero delay skips the alarm, since it is queued while the wake
                    // lock is held.
                    if (event.delay == 0L) {
                        Message message = new Message();
                        message.what = event.type;
                        message.obj = event;
                        workHandler.sendMessageDelayed(message, event.delay);
                        InternalLog.info("PushImpl", "connect mode=" + connectMode + ", delay=" + event.delay);
                    } else if (alarmManager != null) {
                        Intent intent = new Intent(EVENT_ACTION);
                        intent.putExtras(event.toBundle());
                        alarmIntent = PendingIntent.getBroadcast(context, 0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        try {
                            if (Build.VERSION.SDK_INT < 19) {
                                alarmManager.set(2, SystemClock.elapsedRealtime() + event.delay,
                                        alarmIntent);
                            } else {
                                alarmManager.setExact(2, SystemClock.elapsedRealtime()
                                        + event.delay, alarmIntent);
                            }
                        } catch (Exception error) {
                            Message message = new Message();
                            message.what = event.type;
                            message.obj = event;
                            workHandler.sendMessageDelayed(message, event.delay);
                        }
                        InternalLog.info("PushImpl", "connect mode=" + connectMode + ", delay=" + event.delay);
                    }
                } finally {
                    releaseWakeLock();
                }

            }


            return;
        }
        case EVENT_START: {
            // Start events use MSG_START directly and never use alarms.
            Message msg = new Message();
            msg.what = PushEventHandler.MSG_START;
            msg.obj = event;
            workHandler.sendMessageDelayed(msg, event.delay);
            return;
        }
        }
    }

    /**
     * Returns the code of the current state: 1 closed, 3 retrying, 4 connected, 5 multi tag, 6
     * reconnect.
     */
    public int getStateCode() {
        return state.getState();
    }

    /**
     * Double-checked locking on the volatile field. The context of the first call is the one kept.
     */
    public static PushManager getInstance(Context context) {
        if (pushImpl == null) {
            synchronized (PushManager.class) {
                if (pushImpl == null)
                    pushImpl = new PushManager(context);
            }
        }
        return pushImpl;
    }

    /**
     * Only drops the static reference; the next getInstance builds a new manager.
     */
    public void clearInstance() {
        pushImpl = null;
    }

    /**
     * Handles the server's reply to the hello frame or to a user change. The reply can close the
     * connection, complete the connect when the state is 3, or update the page when the state is
     * 4.
     */
    private void handleConnectResponse(final JSONObject contentJSON, long latency) {
        int status = contentJSON.optInt("status", -1);
        int page = contentJSON.optInt("page", -1);
        String clientIP = contentJSON.optString("clientip");
        String error = contentJSON.optString("error", "");
        int maxHeartbeat = contentJSON.optInt("max");
        int minHeartbeat = contentJSON.optInt("min");
        int defHeartbeat = contentJSON.optInt("default");
        boolean reset = contentJSON.optInt("reset") == 1;
        ConnectedCMDParams parseModel = new ConnectedCMDParams(reset, defHeartbeat, minHeartbeat,
                maxHeartbeat, error, clientIP, page, status);
        InternalLog.info("PushImpl",
                "connectedFirst & user change response message : " + parseModel + ", curState=" + getStateCode());
        // "token error" and status 0 each queue a close with an error and stop handling the reply.
        if ("token error".equals(error)) {
            workHandler.removeMessages(PushEventHandler.MSG_CLOSE);
            Message.obtain(workHandler, PushEventHandler.MSG_CLOSE,
                    new ResultWrapper(Constants.CODE_OFFLINEMODE, new IllegalArgumentException("token error"), null)).sendToTarget();
            return;
        }

        if (status == 0) {
            workHandler.removeMessages(PushEventHandler.MSG_CLOSE);
            Message.obtain(workHandler, PushEventHandler.MSG_CLOSE,
                    new ResultWrapper(Constants.CODE_OFFLINEMODE, new ServerException("server 异常"), null)).sendToTarget();
            return;
        }

        // Each stored tag is resent as a posted task. The tasks run after this method has switched
        // the state to 4, so isConnectionOpen lets them send.
        InternalLog.debug("PushImpl", "connected need resend tag=" + tagMap.size());
        // resend tag

        for (final TagMessage message : tagMap.values()) {

            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    PushManager.this.sendTagMessage(message);
                }
            });
        }
        if (getStateCode() == 3) {
            // pingRtt still holds the connect start time. For example, a start at 1000 and a reply
            // at 1250 give 250 ms.
            pingRtt = (SystemClock.elapsedRealtime() - pingRtt);
            InternalLog.info("PushImpl", "connected : pingRTT=" + pingRtt + ", latency=" + latency);
            ParamsState paramsState = new ParamsState(parseModel);
            onStateChanged(paramsState);
            missedPongCount = 0;
            // Sets the baseline for the connected time that MSG_SOCKET_CLOSED reports later.
            lastPongTime = SystemClock.elapsedRealtime();
            workHandler.removeMessages(PushEventHandler.MSG_PUSH_MESSAGE_DELAY_DISPATCH);
            onConnectResult(webSocketClient, true, latency, null);
        } else if (getStateCode() == 4) {
            if (retryMode instanceof QuicklyRetryMode) {
                QuicklyRetryMode curRetryMode = (QuicklyRetryMode) retryMode;
                curRetryMode.setPage(page);
            } else {
                InternalLog.info("PushImpl", "valid retrymode");
            }
        } else {
            // A reply in any other state closes the connection with InvalidStateException.
            workHandler.removeMessages(PushEventHandler.MSG_CLOSE);
            Message.obtain(workHandler, PushEventHandler.MSG_CLOSE,
                    new ResultWrapper(Constants.CODE_OFFLINEMODE, new InvalidStateException("invalid state"), null)).sendToTarget();
            return;
        }

    }

    private boolean isPongValid(Framedata pong) {
        return true;
    }

    private void onConnectResult(j.b.e.a socket, boolean success, long connected, Exception error) {
        return;
    }

    /**
     * A null handler is ignored, so once a listener is set it cannot be cleared here.
     */
    public void setListener(final PushListener handler) {
        workHandler.post(new Runnable() {
            public void run() {
                if (handler != null) {
                    PushManager.this.listener = handler;
                }
            }
        });
    }

    public int getRealTimePushState() {
        InternalLog.info("PushImpl", "getRealTimePushState : " + realTimePushState);
        return this.realTimePushState;
    }

    /**
     * flag is the number carried in the pong payload. 502 closes with MultiTagState(2), 501 closes
     * with code 1000, and any other value schedules the next ping at the connection's interval.
     */
    private void handlePong(int flag) {
        if (getStateCode() != 4) {
            InternalLog.info("PushImpl", "handle PONG abandon : state=" + getStateCode());
            return;
        }


        lastPongTime = SystemClock.elapsedRealtime();

        // Smooths the round trip time with weight 5/6 on the newest sample, using integer math.
        // For example, pingRtt 600 and lastRTT 300 give 100 + 250 = 350.
        long lastRTT = lastPongTime - lastPingSentTime ;
        pingRtt = pingRtt / 6 + 5 * lastRTT / 6;
        missedPongCount = 0;

        // Cancels the follow-up ping that handlePing scheduled for a missing pong.
        cancelEvent(currentEvent);

        if (retryMode instanceof QuicklyRetryMode) {
            QuicklyRetryMode curRetryMode = (QuicklyRetryMode) retryMode;
            InternalLog.info("PushImpl", "onWebsocketPong ： lastPingRTT(" + lastRTT + "), pingRTT(" + pingRtt + "), page=" + curRetryMode.getPage() + ", code=" +flag);
            if (flag == 502) {
                workHandler.removeMessages(PushEventHandler.MSG_CLOSE);
                Message.obtain(workHandler, PushEventHandler.MSG_CLOSE, new ResultWrapper(1006, null, new MultiTagState(2))).sendToTarget();
            } else if (flag == 501) {
                workHandler.removeMessages(PushEventHandler.MSG_CLOSE);
                Message.obtain(workHandler, PushEventHandler.MSG_CLOSE, new ResultWrapper(1000, null, null)).sendToTarget();
            } else {
                curRetryMode.release();
                delayPing(curRetryMode.getConnection().getIntervalMillis());
            }
        }

    }

    /**
     * firstTime is not given here, unlike schedulePing, which carries the first time over from a
     * missed pong.
     */
    public void delayPing(final long delay) {
        scheduleEvent(new EventTimeToken(EVENT_PING, delay));
    }

    public void scheduleConnect(final long delay) {
        scheduleEvent(new EventTimeToken(EVENT_CONNECT, delay));
    }

    /**
     * A null key is ignored.
     */
    public void postUserState(final EventKey info) {
        if (info != null) {
            workHandler.post(new Runnable() {
                public void run() {
                    PushManager.this.handleUserState(info);
                }
            });
        }
    }

    /**
     * Posts a restart event that keeps the current connection's retry mode out of the first-start
     * path: start is false.
     */
    public void postNetworkEvent(int reason, boolean force, long timeout) {
        postEvent(false, reason, force, timeout);
    }

    public void postStartEvent(int reason, boolean force, long timeout) {
        postEvent(true, reason, force, timeout);
    }

    /**
     * Acts only when the key differs from the current one. The new key is stored before any other
     * step.
     */
    private void handleUserState(final EventKey newUserInfo) {
        boolean newUser = !userInfo.equals(newUserInfo);
        if (newUser) {
            userInfo = newUserInfo;
            int state = getStateCode();
            // While retrying with retry disabled and mode 3, a user change forces a restart with
            // reason 5 instead of sending the user frame.
            if(state == 3) {
                RetryState curState = (RetryState) this.state;
                if(!curState.isEnableRetry() && curState.getMode() == 3) {
                    InternalLog.info("PushImpl", "user change force start");
                    postNetworkEvent(5, true, 0);
                    return;
                }

            }
            onUserStateChanged(userInfo);
            ResultListener listener = stateListener;
            if (listener != null) {
                // Passes the new user to the retry mode, which setRetryMode installed as
                // stateListener.
                listener.onResult(userInfo);
            }
        }
    }

    /**
     * Every start and restart goes through this method on the work thread. The first reason 1
     * event after a close call is dropped; all later ones are scheduled as StartEvents delayed by
     * next.
     */
    private void postEvent(final boolean start, final int reason, final boolean force, final long next) {
        workHandler.post(new Runnable() {
            public void run() {
                if (reason == 1 && !stickyNetworkDropped) {

                    stickyNetworkDropped = true;
                    InternalLog.debug("PushImpl", " drop sticky network broadcast");
                    return;

                } else {
                    StartEvent event = new StartEvent(start, reason, force,
                            new EventTimeToken(EVENT_START, next));
                    scheduleEvent(event);
                }
            }
        });

    }

    /**
     * Allows one outstanding request per code. An unacked older request with another id is
     * removed, its timeout cancelled and its callback told onComplete before the new one is
     * stored.
     */
    private void sendTagMessage(TagMessage tag) {
        TagMessage old = tagMap.get(tag.getCode());
        if (old != null && !old.getRequestId().equals(tag.getRequestId())) {
            if (!old.isAcked()) {

                try {
                    InternalLog.debug("PushImpl", "sendTagMessage cannel lastTag=" + old);
                    tagMap.remove(tag.getCode());
                    workHandler.removeMessages(PushEventHandler.MSG_TAG_WAITING_RESPONSE, old);
                    old.getCallback().onComplete();
                }catch (RemoteException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // A fresh id is built on every send, including resends of the same object. This makes any
        // earlier timeout for that object miss the id check.
        String tagId = buildTagId(tag);
        tag.setRequestId(tagId);
        tag.setAcked(false);
        // The tag is stored even when the socket is closed, so the next connect response sends it.
        tagMap.put(tag.getCode(), tag);
        InternalLog.info("PushImpl", "sendTagMessage : tag requestID(" + tagId + ")");
        if (isConnectionOpen()) {
            JSONObject json = new JSONObject();
            try {
                // Frame type 3 is the tag frame. The reply comes back with _t 3 and the same id.
                json.put("_t", 3);
                JSONObject param = new JSONObject();
                param.put("id", tag.getRequestId());
                param.put("code", tag.getCode());
                param.put("type", tag.getType());
                param.put("data", tag.getData());
                json.put("d", param);
                webSocketClient.send(json.toString());
                Message msg = new Message();
                msg.what = PushEventHandler.MSG_TAG_WAITING_RESPONSE;
                msg.arg1 = PushEventHandler.ARG_TAG_WAITING;
                msg.obj = tag;
                // The reply must arrive within 10000 ms or MSG_TAG_WAITING_RESPONSE closes the
                // connection.
                workHandler.sendMessageDelayed(msg, 10000L);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NotYetConnectedException e) {

            }catch (WebsocketNotConnectedException e) {

            }
        }
    }

    /**
     * The request must implement ResultListener and ScreenStateListener, and it is told the
     * current user and screen state at once. Passing null clears retryMode but leaves the old
     * listeners in place.
     */
    public void setRetryMode(BaseRequest request) {
        InternalLog.info("PushImpl", "Cur RetryMode(" + (request != null ? Integer.valueOf(request.getType()) : null) + ")");
        retryMode = request;
        if (request != null) {
            setStateListener((ResultListener) request);
            setKeepAliveListener((ScreenStateListener) retryMode);
        }
    }

    private String buildTagId(TagMessage tag) {
        // The id joins code, type, data and the uptime. For example, code 1, type 2, data "news"
        // at 5000 ms gives "12news5000".
        return "" + tag.getCode() + tag.getType() + tag.getData() + SystemClock.elapsedRealtime();
    }

    /**
     * Accepts type as a number or as a numeric string. Type 1 closes the connection with a
     * SwitchServerException holding the new addresses.
     */
    private void handleSwitchServer(JSONObject json) {
        JSONObject contentJSON = json.optJSONObject("d");
        if (contentJSON != null) {
            int type = contentJSON.optInt("type", -1);
            if(type == -1) {

                try {
                    type = Integer.valueOf(contentJSON.optString("type", "-1"));
                }catch (Exception e) {

                }

            }
            if (type != -1) {
                if (type == 1) {
                    JSONArray addressArry = contentJSON.optJSONArray("data");
                    List<String> addressList = new ArrayList<String>();
                    if (addressArry != null) {
                        for (int i = 0; i < addressArry.length(); i++) {
                            JSONObject address = addressArry.optJSONObject(i);
                            if (address != null) {
                                String host = address.optString("host", "");
                                int port = address.optInt("port", 0);
                                // A port of 0 or a missing port leaves the host alone. For
                                // example, host "h" with port 8080 gives "h:8080".
                                host += port == 0 ? "" : ":" + port;
                                addressList.add(host);
                            }
                        }
                    }
                    workHandler.removeMessages(PushEventHandler.MSG_CLOSE);
                    Message.obtain(workHandler, PushEventHandler.MSG_CLOSE,
                            new ResultWrapper(Constants.CODE_OFFLINEMODE, new SwitchServerException("切换服务器",
                                    addressList), null)).sendToTarget();
                    return;
                }

            }

        }
    }

    private void ackPushMessages(List<String> messageIdList) {
        InternalLog.info("PushImpl", "ack push message");
        JSONObject json = new JSONObject();
        try {
            // Frame type 2 acknowledges the listed push message ids. It is sent only while
            // connected.
            json.put("_t", 2);
            json.put("ids", new JSONArray(messageIdList));
            if (isConnectionOpen()) {
                InternalLog.info("PushImpl", json.toString());
                webSocketClient.send(json.toString());
            }
        } catch (JSONException ignore) {
            ignore.printStackTrace();
        } catch (NotYetConnectedException e) {

        }catch (WebsocketNotConnectedException e) {

        }
    }

    /**
     * The listener gets the current user at once, so it does not wait for the next change.
     */
    private void setStateListener(ResultListener listener) {
        stateListener = listener;
        if (listener != null)
            listener.onResult(userInfo);
    }

    /**
     * The public setters all go through onStateChanged, so the listener and retry mode are told
     * about every state change.
     */
    public void setRetryState(RetryState retryState) {
        onStateChanged(retryState);
    }

    public void setReconnectState(ReconnectState reconnectState) {
        onStateChanged(reconnectState);
    }

    public void setMultiTagState(MultiTagState multiTagState) {
        onStateChanged(multiTagState);
    }

    /**
     * Stores the new state first, then reports it by code. Callers outside the work thread share
     * the state field with it.
     */
    public void onStateChanged(State curState) {
        InternalLog.info("PushImpl", "curState=" + curState.getState());
        this.state = curState;
        switch(curState.getState()) {
            case 1: {
                final ErrorState errorState = (ErrorState) curState;
                if(executor != null && !executor.isShutdown()) {
                    final PushListener curListener = listener;
                    executor.execute(new Runnable() {
                        public void run() {
                            if(curListener != null) {
                                try {
                                    curListener.onError(errorState.getErrorCode(), errorState.getErrorMessage());
                                } catch(Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }

                // After a close the retry mode is told and dropped. currentEvent is cleared so the
                // next start is accepted without a follow check.
                RetryMode mode = (RetryMode) retryMode;
                if(mode != null) {
                    mode.onRetryClosed(errorState.getErrorCode(), errorState.getErrorMessage(), errorState.isRetryable());
                }

                setRetryMode(null);
                currentEvent = null;
                break;
            }
            case 2: {
                if(executor != null && !executor.isShutdown()) {
                    final PushListener curListener = listener;
                    executor.execute(new Runnable() {
                        public void run() {
                            if (curListener != null) {
                                try {
                                    curListener.onStart();
                                } catch(Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
                break;
            }
            case 3: {
                RetryState retryState = (RetryState) curState;
                RetryMode retryMode = (RetryMode) this.retryMode;
                if (retryMode != null) {
                    // The retry mode learns whether retrying is allowed while waiting.
                    retryMode.onWaiting(retryState.isEnableRetry());
                }


                break;
            }
            case 4: {
                final ParamsState paramsState = (ParamsState) curState;
                int lastState = realTimePushState;
                // Connecting clears realTimePushState and cancels any deferred fail report.
                realTimePushState = 0;
                failDelayPending = false;
                workHandler.removeMessages(PushEventHandler.MSG_REALTIME_FAIL_POST);
                InternalLog.info("PushImpl","set FailState : lastRealTimePushState=" + lastState + ", curRealTimePushState=" +
                        realTimePushState);
                if(executor != null && !executor.isShutdown()) {
                    final PushListener curListener = listener;
                    executor.execute(new Runnable() {
                        public void run() {
                            if (curListener != null) {
                                try {
                                    curListener.onConnectState(-1);
                                    curListener.onConnected();
                                } catch(Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }


                RetryMode mode = (RetryMode) retryMode;
                if(mode != null) {
                    mode.onConnected(paramsState.params);
                }

                break;
            }
            case 5: {
                MultiTagState tagState = (MultiTagState) curState;
                int count = tagState.getCount();
                // A MultiTagState count of 2 (the 502 pong path) does not report onRetrying.
                if(count != 2) {
                    if (executor != null && !executor.isShutdown()) {
                        final PushListener curListener = listener;
                        executor.execute(new Runnable() {
                            public void run() {
                                if (curListener != null) {
                                    try {
                                        curListener.onRetrying();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                }
                if(retryMode != null && retryMode instanceof QuicklyRetryMode) {
                    QuicklyRetryMode mode = (QuicklyRetryMode) retryMode;
                    mode.onQuicklyRetryFailed(tagState.getCount(), tagState.getTags());
                }
                break;
            }
            case 6: {
                final ReconnectState reconnectState = (ReconnectState) curState;
                int delayState = reconnectState.getDelay();
                int lastState = realTimePushState;
                // Maps the delay code to realTimePushState: 2 to 1, 3 to 5, 5 to 4, 1 to 3, 4 to
                // 2, and any other code keeps the last value.
                int actState = 2;
                if (delayState == 2) {
                    actState = 1;
                } else if (delayState == 3) {
                    actState = 5;
                } else if (delayState == 5) {
                    actState = 4;
                } else if (delayState == 1) {
                    actState = 3;
                } else if (delayState != 4) {
                    actState = lastState;
                }
                InternalLog.info("PushImpl", "set FailState : lastRealTimePushState=" + lastState);
                // State 5 is not applied at once. It is sent after eight minutes (480000 ms)
                // through MSG_REALTIME_FAIL_POST unless a connect happens first. For example,
                // delay code 3 leaves realTimePushState unchanged for now.
                if(actState == 5) {
                    if(!workHandler.hasMessages(PushEventHandler.MSG_PUSH_MESSAGE_DELAY_DISPATCH)) {
                        workHandler.sendEmptyMessage(PushEventHandler.MSG_PUSH_MESSAGE_DELAY_DISPATCH);
                    }


                    if(!failDelayPending) {

                        Message msg = new Message();
                        msg.what = PushEventHandler.MSG_REALTIME_FAIL_POST;
                        msg.arg1 = actState;
                        failDelayPending = true;
                        workHandler.sendMessageDelayed(msg, 1000 * 60 * 8);
                        InternalLog.info("PushImpl", "set FailState : delay code=" + actState);
                    }
                } else {
                    realTimePushState = actState;
                    InternalLog.info("PushImpl","set FailState : curRealTimePushState=" + realTimePushState);
                }



                if(executor != null && !executor.isShutdown()) {
                    final PushListener curListener = listener;
                    executor.execute(new Runnable() {
                        public void run() {
                            if (curListener != null) {
                                try {
                                    curListener.onConnectState(-1);
                                    // The listener gets the raw delay code, not the mapped
                                    // realTimePushState.
                                    curListener.onReconnect(reconnectState.getDelay(), reconnectState.isRetry());
                                } catch(Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
                RetryMode mode = (RetryMode) this.retryMode;
                if(mode != null) {
                    mode.onFailed(reconnectState.getDelay(), reconnectState.isRetry());
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The state is applied before the socket closes. A non-null state other than 3 or 4 makes the
     * later MSG_SOCKET_CLOSED ignore the close, while a null state keeps the close processing and
     * its lastError.
     */
    private void closeConnection(int reason, Exception error, State curState) {
        InternalLog.info("PushImpl", "close : code=" + reason + ", error=" + (error != null ? error.getMessage() : error) + " , state=" + (curState != null ? curState.getState(): curState));
        if(curState != null) {
            onStateChanged(curState);
        }
        if (webSocketClient != null) {
            if(error != null) {
                lastError = error;
            }
            try {
                // Waits up to 15000 ms on the work thread. The socket's close message is queued
                // and handled after this returns.
                webSocketClient.closeBlocking((int) CONNECT_TIMEOUT);
            } catch (InterruptedException e) {
                InternalLog.info("PushImpl", e.getMessage());
            }
        }
    }

    /**
     * Marks the event pending, removes its queued message and, for ping and connect, cancels the
     * alarm.
     */
    private void cancelEvent(EventTimeToken event) {
        if (event == null) {
            return;
        }
        switch (event.type) {
        case EVENT_PING: {
            event.setPending(true);
            workHandler.removeMessages(PushEventHandler.MSG_PING);
            if (alarmManager != null) {
                // An intent with no extras still matches the PendingIntent set in scheduleEvent,
                // because intent matching ignores extras. So this cancels the pending alarm.
                Intent intent = new Intent(EVENT_ACTION);
                try {
                    alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmManager.cancel(alarmIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
        case EVENT_CONNECT: {
            event.setPending(true);
            workHandler.removeMessages(PushEventHandler.MSG_CONNECT);
            if (alarmManager != null) {
                Intent intent = new Intent(EVENT_ACTION);
                PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmIntent = broadcast;
                if (broadcast != null) {
                    alarmManager.cancel(broadcast);
                }
            }
            break;
        }
        case EVENT_START: {
            event.setPending(true);
            workHandler.removeMessages(PushEventHandler.MSG_START);
            break;
        }
        }
    }

    /**
     * Tags belong to the previous user, so they are cleared and the page is reset to -1 before the
     * new user frame is sent.
     */
    public void onUserStateChanged(final EventKey newUserInfo) {
        InternalLog.info("PushImpl", "user state changed : user=" + newUserInfo.timestamp + ", userType=" + newUserInfo.retries);
        tagMap.clear();
        if(retryMode instanceof QuicklyRetryMode) {
           ((QuicklyRetryMode) retryMode).setPage(-1);
        }
        if (webSocketClient != null && isConnectionOpen() && newUserInfo != null) {
            JSONObject json = new JSONObject();
            try {
                // Frame type 1 announces the user. A uid of 0 sends the uid alone; any other uid
                // also sends the type, token and sync value.
                json.put("_t", 1);
                json.put("uid", newUserInfo.timestamp);
                if (newUserInfo.timestamp != 0) {
                    json.put("utype", newUserInfo.retries);
                    json.put("token", newUserInfo.name);
                    json.put("syt", push.runtime.PushManager.getInstance().getHandler().getSyt());
                }
                webSocketClient.send(json.toString());
            } catch (JSONException ignore) {
                ignore.printStackTrace();
            } catch (NotYetConnectedException e) {

            }catch (WebsocketNotConnectedException e) {

            }
        } else if (webSocketClient != null) {
            getStateCode();
        }



    }

    /**
     * A start removes a queued close call, and close removes a queued start call, so the later of
     * the two queued calls wins.
     */
    public synchronized void startCall(final long delay, boolean switchIpFlag) {
        InternalLog.info("PushImpl", "start call delay=" + delay + " start call switchIP42="+switchIpFlag);
        switchIp = switchIpFlag;
        workHandler.removeMessages(PushEventHandler.MSG_CLOSE_CALL);
        workHandler.sendEmptyMessageDelayed(PushEventHandler.MSG_START_CALL, delay);
    }

    public void sendTagOnce(String tag, TagCallback cb) {
        final TagMessage message = new TagMessage(0, 1, tag, cb);
        workHandler.post(new Runnable() {
            public void run() {
                PushManager.this.sendTagMessage(message);
            }
        });
    }

    public void sendMessage(int code, String tag, TagCallback cb) {
        final TagMessage message = new TagMessage(code, 1, tag, cb);
        workHandler.post(new Runnable() {
            public void run() {
                PushManager.this.sendTagMessage(message);
            }
        });
    }

    /**
     * An event becomes current only if it fits the state and retry mode and, when an event is
     * already current, that event accepts it as a follower. The send time is then stamped.
     */
    private boolean setEvent(EventTimeToken event) {

        boolean result = false;
        if(event != null) {
            if(event.checkState(this.state, retryMode)) {
                if(currentEvent == null || currentEvent.checkFollow(event, this.state, retryMode)) {
                    currentEvent = event;
                    currentEvent.setSendTime(nextUniqueTime());
                    result = true;
                }
            }
        }
        InternalLog.info("PushImpl", "set Event(" + event.type + ") : succ=" + result + ", curEvent=" + (currentEvent != null ? currentEvent.type : -1));
        return result;

    }

    /**
     * Synchronized so callers never get the same value twice. For example, with lastUniqueTime
     * 5000 and the clock at 5000, it returns 5001, and then 5002 if the clock has not moved.
     */
    private synchronized long nextUniqueTime() {
        long curTime =  SystemClock.elapsedRealtime();
        if(curTime <= lastUniqueTime) {
            curTime = ++lastUniqueTime;
        } else {
            lastUniqueTime = curTime;
        }
        return curTime;
    }

    public void sendTagReset(String tag, TagCallback cb) {
        final TagMessage message = new TagMessage(0, 2, tag, cb);
        workHandler.post(new Runnable() {
            public void run() {
                PushManager.this.sendTagMessage(message);
            }
        });
    }

    public synchronized void close() {
        InternalLog.info("PushImpl", "close call");
        workHandler.removeMessages(PushEventHandler.MSG_START_CALL);
        workHandler.sendEmptyMessage(PushEventHandler.MSG_CLOSE_CALL);
    }

    /**
     * Open means connected state 4 and an open socket. Either one alone is not enough.
     */
    private boolean isConnectionOpen() {
        boolean isOpen = this.getStateCode() == 4 && webSocketClient != null && webSocketClient.isOpen();
        InternalLog.info("PushImpl", "Push isOpen(" + isOpen + ")");
        return isOpen;
    }

    /**
     * sendTime becomes the event's first time, so lateness is measured from the first ping of the
     * series.
     */
    public void schedulePing(long delay, long sendTime) {
        scheduleEvent(new EventTimeToken(EVENT_PING, delay, sendTime));
    }

    /**
     * Runs only for the current event while connected with a QuicklyRetryMode. It checks for
     * lateness and missed pongs, schedules a follow-up, then sends a ping frame.
     */
    private void handlePing(EventTimeToken sendEvent) {
        if (sendEvent == null || !sendEvent.equals(currentEvent)) {

            InternalLog.info("PushImpl", "handle PING abandon");
            return;
        }
        currentEvent.setPending(true);
        int curState = getStateCode();
        if(curState == 4 && retryMode instanceof QuicklyRetryMode) {
            InternalLog.info("PushImpl", "ping next : failed(" + missedPongCount + ")");
            QuicklyRetryMode mode = (QuicklyRetryMode) retryMode;
            // For example, with an interval of 60000, a first time of 100000 and now 170000,
            // latency is 65000, which exceeds the interval, so the connection closes.
            long latency = SystemClock.elapsedRealtime() - sendEvent.firstTime - DEFAULT_WAITING_TIME;
            if(latency > mode.getConnection().getIntervalMillis()) {
                workHandler.removeMessages(PushEventHandler.MSG_CLOSE);
                Message.obtain(workHandler, PushEventHandler.MSG_CLOSE,
                        new ResultWrapper(Constants.CODE_OFFLINEMODE, new SchduleTimeoutException(0, "ping超时"), null)).sendToTarget();
                return;
            } else if (missedPongCount == 3) {
                workHandler.removeMessages(PushEventHandler.MSG_CLOSE);
                Message.obtain(workHandler, PushEventHandler.MSG_CLOSE, new ResultWrapper(Constants.CODE_OFFLINEMODE,
                        new HeartbeatNoResponseException("连续3次无法接收到PONG"), null)).sendToTarget();

                return;
            }

            // The follow-up fires only if no pong arrives first. For example, pingRtt 350 gives a
            // delay of 2700 ms.
            schedulePing(pingRtt * 2 + 2000, sendEvent.firstTime);
            j.b.g.d_2 ping1 = new j.b.g.d_2(org.java_websocket.enums.Opcode.PING);
            try {
                // The ping payload is the text "200".
                ping1.a(ByteBuffer.wrap(org.java_websocket.util.Charsetfunctions.utf8Bytes("200")));
                ping1.b(true);
                ping1.a(true);
            } catch (InvalidDataException ignore) {
                ignore.printStackTrace();
            }
            lastPingSentTime = SystemClock.elapsedRealtime();
            try {
                webSocketClient.sendFrame(ping1);
            } catch (WebsocketNotConnectedException e) {
                InternalLog.info("PushImpl", "ping not sent : socket not connected");
            }
            // Counted even when sending failed, so a dead socket reaches the three-miss close.
            missedPongCount++;
        }else {
            InternalLog.info("PushImpl", "handle PING abandon : state=" + getStateCode() + ", curRetryMode=" + (retryMode != null ? Integer.valueOf(retryMode.getType()) : null));
            return;
        }

    }

    public void sendTag(String tag, TagCallback cb) {
        final TagMessage message = new TagMessage(1, 1, tag, cb);
        workHandler.post(new Runnable() {
            public void run() {
                PushManager.this.sendTagMessage(message);
            }
        });
    }

    /**
     * Starts a socket for the current connect event, unless the event fired late, the URL is empty
     * or the host is reconnected to too often.
     */
    private void handleConnect(EventTimeToken event) {
        if (event == null || !event.equals(currentEvent)) {
            InternalLog.info("PushImpl", "handle CONNECT abandon");
            return;
        }
        currentEvent.setPending(true);
        if(retryMode != null && retryMode instanceof QuicklyRetryMode) {
            // A late timer under QuicklyRetryMode gives up instead of connecting. For example,
            // with sendTime 10000, delay 30000 and a firing at 46000, latency is 31000, which is
            // over 30000.
            long latency = SystemClock.elapsedRealtime() - event.sendTime - DEFAULT_WAITING_TIME;
            if(latency > event.delay) { //延时超过5秒，放弃存活检测
                onStateChanged(new MultiTagState(0));
                return;
            }
        }
        RetryMode curRetryMode = (RetryMode) retryMode;
        if (curRetryMode == null || TextUtils.isEmpty(curRetryMode.getUrl())) {
            InternalLog.info("PushImpl", "empty url");
            // With no URL the connection is restarted with a forced reason 4 event.
            postNetworkEvent(4, true, 0);
            return;
        }
        try {
            String curAddress = retryMode.getUrl();
            if(isFrequent(curAddress)) {
                // A too-frequent host is handled as a close with code 40003 of the current socket.
                // That code is not reported as a failed connect.
                ResponseInfo  info = new ResponseInfo(40003, null, false, 0, null, webSocketClient);
                Message msg = Message.obtain(workHandler, PushEventHandler.MSG_SOCKET_CLOSED);
                msg.obj = info;
                msg.sendToTarget();

                return;
            }


            currentUrl = curAddress;
            // Holds the start time until handleConnectResponse turns it into the connect duration.
            pingRtt = SystemClock.elapsedRealtime();
            long sysTime = System.currentTimeMillis();
            lastConnectTime = SystemClock.elapsedRealtime();

            InternalLog.info("PushImpl", "connect url=" + currentUrl);
            // The callbacks run on the socket's own thread. Each one only posts to workHandler and
            // passes this socket, so the handlers can drop events from replaced sockets.
            webSocketClient = new j.b.e.a(new URI(currentUrl), new org.java_websocket.drafts.Draft_6455(), null, retryMode.getConnectTimeout()) {
                // Error reported by onError. onClose passes it along with the close.
                Exception connectError;
                long      timestamp;

                @Override
                public void onOpen(org.java_websocket.handshake.ServerHandshake handshakedata, long latency) {
                    // The handshake latency is sent with the connect response as its timestamp.
                    timestamp = latency;
                    InternalLog.info("PushImpl", "onOpen : " + handshakedata.getHttpStatusMessage() + ", latency=" +
                            latency);
                    connectError = null;
                }

                @Override
                public void onWebsocketPong(org.java_websocket.WebSocket conn, Framedata pong) {
                    if (isPongValid(pong)) {
                        Message msg = Message.obtain(workHandler, PushEventHandler.MSG_PONG);
                        try {
                            // The payload is parsed as an integer into arg1. A payload that is not
                            // a number throws, and the pong is dropped.
                            msg.arg1 = Integer.valueOf(new String(pong.getPayloadData().array()));
                            msg.obj = this;
                            msg.sendToTarget();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        InternalLog.info("PushImpl", "onWebsocketPong ：Pong data error");
                    }
                }

                @Override
                public void onMessage(String message) {
                    InternalLog.info("PushImpl", "onMessage : s = " + message);
                    try {
                        if (!TextUtils.isEmpty(message)) {
                            final JSONObject json = new JSONObject(message);
                            // Dispatches by _t: 1 connect response, 2 push messages, 3 tag reply,
                            // 4 server switch. Other values are ignored.
                            int code = json.optInt("_t", -1);
                            switch (code) {
                                case 1:
                                    Message msg = new Message();
                                    msg.what = PushEventHandler.MSG_CONNECT_RESPONSE;

                                    RequestData data = new RequestData(json, timestamp, this);
                                    msg.obj = data;
                                    workHandler.sendMessage(msg);
                                    break;
                                case 2: { // message push

                                    final UserMessage messages = UserMessage.fromJson(json);
                                    // fromType 1 marks a message that came over this socket.
                                    // handlePushMessage accepts it only while the connection is
                                    // open.
                                    messages.setFromType(1);
                                    workHandler.post(new Runnable() {
                                        public void run() {
                                            PushManager.this.handlePushMessage(messages);
                                        }

                                    });
                                    break;
                                }
                                case 3: { // message of tag

                                    workHandler.post(new Runnable() {
                                        public void run() {
                                            PushManager.this.handleTagResponse(json);
                                        }
                                    });
                                    break;
                                }
                                case 4: { // server switch
                                    workHandler.post(new Runnable() {
                                        public void run() {
                                            PushManager.this.handleSwitchServer(json);
                                        }
                                    });
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onClose(int code, String reason, boolean remote, long latencyMillis) {
                    ResponseInfo info = new ResponseInfo(code, reason, remote, latencyMillis, connectError, this);
                    Message message = Message.obtain(workHandler, PushEventHandler.MSG_SOCKET_CLOSED);
                    message.obj = info;
                    message.sendToTarget();

                }

                @Override
                public void onError(Exception ex) {
                    InternalLog.info("PushImpl", "onError : " + ex.getMessage());
                    connectError = ex;
                }
            };
            // connect returns at once. The result arrives through onOpen, onMessage, onError and
            // onClose.
            webSocketClient.connect();
        } catch (Exception exception) {
            // Failures to build or start the socket are only logged and leave the state unchanged.
            InternalLog.error("PushImpl", Log.getStackTraceString(exception));
        } catch (Error exception) {
            InternalLog.error("PushImpl", Log.getStackTraceString(exception));
        }

    }

    private void releaseWakeLock() {
        InternalLog.info("PushImpl", "release wake lock");
        wakeLockHelper.unlock();
    }

    private void ackWakeLock() {
        InternalLog.info("PushImpl", "ack wake lock");
        wakeLockHelper.lock();
    }

    private void setKeepAliveListener(ScreenStateListener listener) {
        keepAliveListener = listener;
        if(listener != null) {
            // The listener gets the current screen state at once; true means the screen is on.
            listener.onScreenStateChanged(connectMode == 0);
        }
    }

    public void scheduleConnectDelayed(final long delay) {
        scheduleConnect(delay);
    }

    private void handlePushMessage(final UserMessage message) {
        // Socket messages (type 1) are taken only while open, and type 2 messages only while not
        // open.
        if ((isConnectionOpen() && message.getFromType() == 2) || (!isConnectionOpen() && message.getFromType() == 1)) {
            InternalLog.info("PushImpl", "handlePushMessage abandon for type miss");
            return;
        }
        final long uid = message.getUid();
        // messages for another user are acknowledged but not delivered
        boolean anonymous = uid < 0 ? true : (uid == userInfo.timestamp ? false : true);
        List<PushMessage> messages = message.getMessages();
        final List<PushMessage> msgList = new ArrayList<PushMessage>();
        List<String> messageIds = new ArrayList<String>();
        if (messages != null && messages.size() > 0) {
            for (PushMessage msg : messages) {
                // Ids already seen are skipped, except id "0" in a type 2 message, which always
                // passes.
                if (!anonymous && (!recentMessageIds.contains(msg.getId()) || ("0".equals(msg.getId()) && message.getFromType() == 2))) {
                    // When the list is full, the oldest id at the end is removed before the new id
                    // is put at the front. This keeps 50 ids.
                    if (recentMessageIds.size() == MAX_RECENT_MESSAGE_ID_COUNT) {
                        recentMessageIds.remove(MAX_RECENT_MESSAGE_ID_COUNT - 1);
                    }
                    recentMessageIds.add(0, msg.getId());
                    msgList.add(msg);
                }
                messageIds.add(msg.getId());
            }


            // All ids are acknowledged, duplicates included, but only for messages from the
            // socket.
            if (messageIds.size() > 0 && message.getFromType() == 1) {
                ackPushMessages(messageIds);
            }

            final boolean canExecute = (executor != null) && !executor.isShutdown();

            InternalLog.info("PushImpl", "onPushMessage : msgList=" + msgList + ", canExecute=" + canExecute + ", type="
                    + message.getFromType() + ",listener:"+listener);
            if (msgList.size() > 0 && canExecute) {
                final PushListener curListener = listener;
                this.executor.execute(new Runnable() {
                    public void run() {
                        if (curListener != null) {
                            try {
                                curListener.onMessage(msgList, uid, message.getFromType());
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Judges whether connecting to curURL now would be too frequent. It returns false whenever
     * either host is empty.
     */
    private boolean isFrequent(String curURL) {
        String lastHost = NetworkNameHelper.getHost(currentUrl);
        String curHost = NetworkNameHelper.getHost(curURL);
        long curTime = SystemClock.elapsedRealtime();
        boolean frequent = false;
        // When the limiter's check is true for this host at this time, the fail count restarts.
        if(this.frequencyLimiter.check(curTime, curHost)) {
            this.hostFailCount = 0;
        }
        if (!TextUtils.isEmpty(curHost) && !TextUtils.isEmpty(lastHost)) {
            // Switching hosts is frequent only if the new host is already blocked; otherwise the
            // count restarts.
            if (!curHost.equals(lastHost)) {
                frequent = this.frequencyLimiter.isBlocked(curHost);
                if(!frequent) {
                    this.hostFailCount = 0;
                }
            } else {
                // count quick reconnects to the same host
                if(hostFailCount < CONNECT_COUNT_NUMBER) {
                    // The count rises only when this attempt comes within 10000 ms of the previous
                    // connect start. For example, attempts 3 s apart reach 4 on the fourth
                    // reconnect.
                    if(SystemClock.elapsedRealtime() - lastConnectTime > 10000L) {
                        hostFailCount = 0;
                    } else {
                        hostFailCount++;
                    }
                }
                // At 4 the count stays put. Every later attempt to the same host returns true,
                // blocking the host if it is not blocked yet, until a host switch or the limiter
                // check resets the count.
                if(hostFailCount == CONNECT_COUNT_NUMBER) {
                    frequent = this.frequencyLimiter.isBlocked(curHost);
                    if(!frequent) {
                        this.frequencyLimiter.block(curHost, curTime);
                        frequent = true;
                    }
                }

            }
        }
        InternalLog.debug("PushImpl", " isFreq=" + frequent + ", host=" + curHost + ", lastHost=" + lastHost + ", count=" + hostFailCount);
        return frequent;
    }

}
