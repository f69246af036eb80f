/*
 * Sets up and drives the push runtime for the app through a single shared instance. The djbg
 * process gets a websocket-enabled config, a reflective hook on the SDK's real-time listener and a
 * working AppForegroundMonitor. Other processes get a vendor config with websocket off and a NoOp
 * monitor. Most entry points do nothing on Google devices. The hook forwards every event first to
 * the SDK's own listener and then to an optional extra listener, which the monitor's
 * setPushListener installs. Resume, reconnect and bind report the user id and token.
 * dispatchPushClick routes notification clicks from vendor intents.
 */
package app.lib.music.business.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.sdk.push.websocket.entity.PushMessage;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.push.service.XMPushService;

import app.lib.common.bridge.AppForegroundMonitor;
import app.util.AsyncRunner;
import app.util.DeviceUtils;
import app.util.LogUtils;
import app.util.ConfigManager;
import app.util3.ScreenUtil;
import app.util3.UserSession;
import push.dispatch.MessageDispatcher;
import push.dispatch.PushChannel;
import push.dispatch.PushDispatcher;
import push.dispatch.rom.RomDetector;
import push.runtime.PushConfig;
import push.impl.PushListener;
import push.impl.RealTimePushManager;
import app.event.timing.EventKey;
import app.push.oppo.OppoPushWrapper;
import dj.notification.NotificationChannelHelper;

import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.List;

public class PushManager {
    /**
     * The SDK's own listener, saved by hookRealTimePushListener; it stays null until the hook has
     * run.
     */
    public static PushListener origInstance;
    /**
     * An optional second receiver for real-time events. It is set through setExtraListener, which
     * the registered monitor calls.
     */
    public static PushListener extraListener;
    public static PushManager INSTANCE = new PushManager();

    /**
     * Returns the listener that was passed in.
     */
    public static PushListener setExtraListener(PushListener pushListener) {
        extraListener = pushListener;
        return pushListener;
    }

    public static PushListener getExtraListener() {
        return extraListener;
    }

    public static PushListener getOrigInstance() {
        return origInstance;
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    // Replaces the SDK's real-time listener with one that also forwards to the extra listener.
    public static void hookRealTimePushListener() {
        RealTimePushManager manager = RealTimePushManager.getInstance();
        try {
            // The private field is looked up by name on the runtime class. If it is missing, the
            // catch below runs and the SDK keeps its own listener.
            Field declaredField = manager.getClass().getDeclaredField("mRealTimePushListener");
            declaredField.setAccessible(true);
            // The original must be read before the field is replaced, so the wrapper can still
            // forward to it.
            origInstance = (PushListener) declaredField.get(manager);
            // Each callback calls the original listener first and the extra listener second, so
            // the SDK's own handling always runs before the extra listener sees the event.
            declaredField.set(manager, new PushListener() {

                @Override
                public void onMessagesReceived(List<PushMessage> list, long uid, int type) {
                    PushManager.getOrigInstance().onMessagesReceived(list, uid, type);
                    // The extra listener is checked on every event, so it can be set or cleared
                    // after the hook is installed.
                    if (PushManager.getExtraListener() != null) {
                        PushManager.getExtraListener().onMessagesReceived(list, uid, type);
                    }
                }

                @Override
                public void onDisconnected() {
                    PushManager.getOrigInstance().onDisconnected();
                    if (PushManager.getExtraListener() != null) {
                        PushManager.getExtraListener().onDisconnected();
                    }
                }

                @Override
                public void onConnected() {
                    PushManager.getOrigInstance().onConnected();
                    if (PushManager.getExtraListener() != null) {
                        PushManager.getExtraListener().onConnected();
                    }
                }

                @Override
                public void onConnecting() {
                    PushManager.getOrigInstance().onConnecting();
                    if (PushManager.getExtraListener() != null) {
                        PushManager.getExtraListener().onConnecting();
                    }
                }

                @Override
                public void onError(int code, String message) {
                    PushManager.getOrigInstance().onError(code, message);
                    if (PushManager.getExtraListener() != null) {
                        PushManager.getExtraListener().onError(code, message);
                    }
                }

                @Override
                public void onStateChanged(int state, boolean retry) {
                    PushManager.getOrigInstance().onStateChanged(state, retry);
                    if (PushManager.getExtraListener() != null) {
                        PushManager.getExtraListener().onStateChanged(state, retry);
                    }
                }

                @Override
                public void onStatusChanged(int state) {
                    PushManager.getOrigInstance().onStatusChanged(state);
                    if (PushManager.getExtraListener() != null) {
                        PushManager.getExtraListener().onStatusChanged(state);
                    }
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // A failed hook only prints the stack trace, and initialisation goes on with the SDK's
            // listener unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Config for the djbg process: the app id is the version code as a string, the key comes from
     * DeviceUtils, and the websocket is enabled.
     */
    public final void initPushForDjbg(Application application) {
        PushConfig.Builder builder = new PushConfig.Builder();
        builder.setAppIdAndKey(String.valueOf(DeviceUtils.getVersionCode()), DeviceUtils.getEncodedKey());
        builder.setWebSocketEnabled(true);
        PushConfig build = builder.build();
        push.runtime.PushManager.getInstance().init(application, new DjPushListener(), build);
        // Clears any channel set on the dispatcher for this process.
        PushDispatcher.setChannel((PushChannel) null);
        configureCallbacks(true);
        String pushMode = ConfigManager.getInstance(KGCommonApplication.getContext()).getString("msgcenter_realtimepush");
        // Debug is turned on only when the "msgcenter_realtimepush" config equals "test". The
        // isEmpty check also keeps a null value away from equals.
        if (!TextUtils.isEmpty(pushMode) && pushMode.equals("test")) {
            push.runtime.PushManager.enableDebug();
        }
    }

    /**
     * Reconnects only after the runtime has been started, so a call made before init does nothing.
     */
    public void resumePush() {
        if (!ScreenUtil.isGoogleDevice()) {
            if (push.runtime.PushManager.getInstance().isStarted()) {
                reconnectPush();
            }
        }
    }

    public void initPush(Application application) {
        // AgConnect is initialised on every device, Google devices included; everything after this
        // is skipped on Google devices.
        push.runtime.PushManager.AgConnectInitializer.initAgConnect(application);
        if (!ScreenUtil.isGoogleDevice()) {
            // The djbg process takes its own path and returns, so it never reaches the vendor
            // config below.
            if (KGCommonApplication.isDjbgProcess()) {
                initPushForDjbg(application);
                return;
            }
            PushConfig.Builder builder = new PushConfig.Builder();
            builder.setAppIdAndKey(String.valueOf(DeviceUtils.getVersionCode()), DeviceUtils.getEncodedKey());
            builder.setRegion("and322");
            builder.setAlias("and522");
            builder.setToken("and222");
            builder.setAppSecret("and822");
            // Unlike the djbg path, this config keeps the websocket off.
            builder.setWebSocketEnabled(false);
            PushConfig build = builder.build();
            // When toast logging is on, runtime debug is enabled, and on Xiaomi ROMs the Mi SDK's
            // log lines go to the app log under "kgpush_mi". Tag changes from that SDK are
            // ignored.
            if (LogUtils.toastEnabled) {
                push.runtime.PushManager.enableDebug();
                if (RomDetector.isXiaomi()) {
                    Logger.setLogger(application, new LoggerInterface() {

                        @Override
                        public void setTag(String tag) {
                        }

                        @Override
                        public void log(String content) {
                            LogUtils.debug("kgpush_mi", content);
                        }

                        @Override
                        public void log(String content, Throwable th) {
                            Log.d("kgpush_mi", content, th);
                        }
                    });
                }
            }
            push.runtime.PushManager.getInstance().init(application, new DjPushListener(), build);
            // The "kgdj_normal" notification channel is created only when Oppo push is supported.
            if (OppoPushWrapper.isSupported()) {
                NotificationChannelHelper.createChannel(KGCommonApplication.getContext(), "kgdj_normal");
            }
            // Other processes register the NoOp monitor and never hook the listener.
            configureCallbacks(false);
        }
    }

    public void reconnectPush() {
        if (!ScreenUtil.isGoogleDevice()) {
            // The user is reported only when the id is above zero, i.e. signed in; resume runs
            // either way.
            if (UserSession.INSTANCE.getUserId() > 0) {
                push.runtime.PushManager.getInstance().reportEvent(UserSession.INSTANCE.getUserId(), UserSession.INSTANCE.getToken());
            }
            push.runtime.PushManager.getInstance().resume();
        }
    }

    /**
     * With true, hooks the SDK listener and registers a monitor that pauses, releases, installs
     * the extra listener and registers event keys. With false, it registers the NoOp monitor.
     */
    public static void configureCallbacks(boolean hookSdkListener) {
        if (hookSdkListener) {
            hookRealTimePushListener();
            AppForegroundMonitor.register(new AppForegroundMonitor() {

                @Override
                public void pausePush(boolean debug) {
                    // The debug flag turns on runtime debug before the pause.
                    if (debug) {
                        push.runtime.PushManager.enableDebug();
                    }
                    push.runtime.PushManager.getInstance().pause();
                }

                @Override
                public void pausePushDelayed(long delayMillis, boolean debug) {
                    // The task runs on the main thread after delayMillis ms. No reference to it is kept, so
                    // a later call can't cancel it.
                    AsyncRunner.postToMainThreadDelayed(() -> {
                        if (debug) {
                            push.runtime.PushManager.enableDebug();
                        }
                        push.runtime.PushManager.getInstance().pause();
                    }, delayMillis);
                }

                @Override
                public void releasePush() {
                    push.runtime.PushManager.getInstance().release();
                }

                @Override
                public void releasePushDelayed(long delayMillis) {
                    // Like the delayed pause, this task is posted to the main thread and can't be
                    // cancelled.
                    AsyncRunner.postToMainThreadDelayed(() -> push.runtime.PushManager.getInstance().release(), delayMillis);
                }

                @Override
                public void setPushListener(PushListener pushListener) {
                    PushManager.setExtraListener(pushListener);
                }

                @Override
                public void registerEventKey(EventKey eventKey) {
                    RealTimePushManager.getInstance().registerEventKey(eventKey);
                }
            });
            return;
        }
        AppForegroundMonitor.register(new AppForegroundMonitor.NoOp());
    }

    public void bindUser(long userId, String token) {
        // Skipped on Google devices; elsewhere the id and token are reported without checking that
        // the id is positive.
        if (!ScreenUtil.isGoogleDevice()) {
            push.runtime.PushManager.getInstance().reportEvent(userId, token);
        }
    }

    public void disconnectPush() {
        // Unlike most methods here, this pause runs on Google devices too.
        push.runtime.PushManager.getInstance().pause();
    }

    /**
     * The client is always stopped. With stopXMPushService set, XMPushService is also stopped with the exit
     * action, and any failure there is ignored.
     */
    public void shutdownPush(boolean stopXMPushService) {
        push.runtime.PushManager.getInstance().stop();
        if (stopXMPushService) {
            try {
                Intent intent = new Intent("intent_action_exit_app");
                intent.setClass(KGCommonApplication.getContext(), XMPushService.class);
                KGCommonApplication.getContext().stopService(intent);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Checks in a fixed order: a Huawei URI in the data, then the Oppo action, then a Vivo URI. It
     * returns true when one of them handles the click. Data holding the Huawei string wins even if
     * the action also matches the Oppo one. An intent with the action "com.zaltatro.dj.push.VIEW"
     * and no data goes to the Oppo handler.
     */
    public static boolean dispatchPushClick(Context context, Intent intent) {
        // The intent is logged in its intent: URI form.
        LogUtils.debug("kgpush", "dispatchPushMsgClick: " + intent.toUri(Intent.URI_INTENT_SCHEME));
        if (intent.getData() != null && intent.getData().toString().contains("djapps://com.zaltatro.dj/notify_detail")) {
            MessageDispatcher.onHuaweiClicked(context, intent);
            return true;
        } else if ("com.zaltatro.dj.push.VIEW".equals(intent.getAction())) {
            MessageDispatcher.onOppoClicked(context, intent);
            return true;
        } else if (intent.getData() == null || !intent.getData().toString().contains("vpushscheme://com.zaltatro.dj/detail")) {
            return false;
        } else {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String string = extras.getString("data");
                // Hashtable rejects null values, so the "data" entry is added only when the extras
                // hold a "data" string. The Vivo branch returns true even when there are no
                // extras.
                Hashtable<String, String> hashtable = new Hashtable<>();
                if (string != null) {
                    hashtable.put("data", string);
                }
                MessageDispatcher.onVivoClicked(context, hashtable);
            }
            return true;
        }
    }
}
