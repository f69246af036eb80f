/*
 * Drives fast reconnection after a push connection drops. getUrl signs a fresh query for the
 * current host on every call and snapshots the user state, and onConnected later compares that
 * snapshot with the latest onResult value. onWaiting and onCloseError schedule connects through
 * the client and share retryCount, firstRetryTime and lastConnectTime; onConnected clears them and
 * hands ping timing to the PingPongPolicy. When quick retries run out, onCloseError escalates to
 * the client through MultiTagState, and onQuicklyRetryFailed can install a SwitchServerRetryMode
 * instead.
 */
package app.push.connection;

import android.os.SystemClock;
import android.text.TextUtils;

import app.event.timing.EventKey;
import app.push.ping.ConnectedCMDParams;
import app.push.ping.PingPongPolicy;
import app.util.system.HashUtil;
import app.util.system.SettingsAccessor;
import com.zaltatro.sdk.push.websocket.protocol.exception.HeartbeatNoResponseException;
import com.zaltatro.sdk.push.websocket.protocol.exception.InvalidStateException;
import com.zaltatro.sdk.push.websocket.protocol.exception.OfflineModeException;
import com.zaltatro.sdk.push.websocket.protocol.exception.SchduleTimeoutException;
import com.zaltatro.sdk.push.websocket.protocol.exception.ServerException;
import com.zaltatro.sdk.push.websocket.protocol.exception.SwitchServerException;
import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;
import push.dispatch.InternalLog;
import push.dispatch.rom.NetworkNameHelper;
import push.impl.ErrorConverter;
import push.impl.PushManager;

import java.util.Hashtable;
import java.util.List;

public class QuicklyRetryMode extends BaseRequest {
    /**
     * Ping policy built from the connect parameters. onConnected, onScreenStateChanged, release
     * and onCloseError feed it events, and its interval sets the delay of the first ping.
     */
    public PingPongPolicy connection;
    /**
     * Quick reconnect attempts since the last successful connect. 0 means no quick-retry window is
     * open, and reaching 3 stops quick retries in onCloseError.
     */
    public int retryCount = 0;
    /**
     * While true, the quick-retry window is also bounded by 40 s and escalation uses
     * MultiTagState(1). Once onQuicklyRetryFailed clears it, only the count limit applies and
     * escalation uses MultiTagState(2); onConnected sets it back.
     */
    public boolean ping40Valid = true;
    /**
     * Page value from the server, sent in the query only when it is not -1. It is reset to -1 on
     * retry close and on failures, so a later connect omits it.
     */
    public int page = -1;
    /**
     * elapsedRealtime of the last scheduled connect. After a delayed schedule it holds the future
     * time the connect is due, and it is 0 after a connect.
     */
    public long lastConnectTime;
    /**
     * elapsedRealtime at which the current quick-retry window began; 0 means no window has begun.
     */
    public long firstRetryTime;

    public QuicklyRetryMode(String url, ConnectedCMDParams params, PushManager client) {
        super(url, client);
        this.name = url;
        page = params.page;
        // The policy is keyed by the network name that NetworkNameHelper derives from the URL
        // passed in.
        connection = new PingPongPolicy(params, NetworkNameHelper.getNetworkName(super.url));
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void onScreenStateChanged(boolean on) {
        connection.onScreenChanged(on);
    }

    public int getPage() {
        return page;
    }

    public PingPongPolicy getConnection() {
        return connection;
    }

    public String buildQueryString() {
        // Hashtable rejects null values, so a null from any getter below throws
        // NullPointerException rather than being skipped.
        Hashtable<String, Object> params = new Hashtable<>();

        params.put("appid", push.runtime.PushManager.getInstance().getConfig().appId);
        params.put("chl", push.runtime.PushManager.getInstance().getHandler().getChannelName());
        params.put("machine", DeviceInfoMonitor.getModel());
        params.put("mid", push.runtime.PushManager.getInstance().getHandler().getAppKey());
        params.put("uuid", push.runtime.PushManager.getInstance().getHandler().getRegId());
        params.put("android_id", push.runtime.PushManager.getInstance().getHandler().getPackageName());

        // Snapshots the user state behind this URL, carrying over the retries of the latest
        // onResult value. onConnected compares pendingResult with this snapshot, and pendingResult
        // must be non-null here.
        lastResult = new EventKey(push.runtime.PushManager.getInstance().getHandler().getTimestamp(), push.runtime.PushManager.getInstance().getHandler().getLocale(), pendingResult.retries);

        params.put("uid", lastResult.timestamp);
        // Credentials are sent only for a nonzero uid together with a non-empty token; otherwise
        // uid is sent alone.
        if (lastResult.timestamp != 0 && !TextUtils.isEmpty(lastResult.name)) {
            params.put("utype", lastResult.retries);
            params.put("token", lastResult.name);
            params.put("syt", push.runtime.PushManager.getInstance().getHandler().getSyt());
        }
        if (page != -1) {
            params.put("page", page);
        }
        params.put("ver", push.runtime.PushManager.getInstance().getHandler().getPlatformCode());
        // Seconds rather than milliseconds: for example, 12345678 ms becomes "12345".
        params.put("_t", String.valueOf(System.currentTimeMillis() / 1000));
        // Signed last so that every parameter above, including _t, is covered; a parameter put
        // after this line would be left out of the signature.
        params.put("sign", HashUtil.sign(push.runtime.PushManager.getInstance().getConfig().appSecret, params, null));

        return super.buildQuery(params);
    }

    public void release() {
        connection.onPong();
    }

    @Override
    public int getType() {
        // 2 marks quick-retry mode; SwitchServerRetryMode returns 1.
        return 2;
    }

    @Override
    public String getUrl() {
        // Rebuilt on every call so the timestamp and signature are fresh. name keeps the full URL,
        // which onQuicklyRetryFailed reads to find the current host.
        name = super.url + buildQueryString();
        return name;
    }

    @Override
    public int getRetryInterval() {
        // A fixed 10 s, the same step onCloseError adds per attempt.
        return 10000;
    }

    @Override
    public void onRetryError(int code, String error, Exception e, long duration) {
    }

    @Override
    public void onRetryClosed(int code, String reason, boolean remote) {
        // Drops the server page so the next query is built without it.
        page = -1;
    }

    @Override
    public void onWaiting(boolean reconnect) {
        InternalLog.info("QuicklyRetryMode", "onWaitting connect=" + reconnect + ", persist=" + this.connected);
        // Acts only on a reconnect request while connected is false; any other call is only
        // logged.
        if (reconnect && !this.connected) {
            InternalLog.info("QuicklyRetryMode", "connect 3");
            // The first attempt opens the window: both timestamps start now and the connect runs
            // at once. Later waits also connect at once but leave the counter and timestamps
            // alone, so onCloseError's spacing still counts from the earlier attempt.
            if (retryCount == 0) {
                InternalLog.info("QuicklyRetryMode", "PING 超时  或者  40s快速重试第一次重连  或者 PAGE无效");
                lastConnectTime = SystemClock.elapsedRealtime();
                firstRetryTime = lastConnectTime;
                client.scheduleConnect(0);
                retryCount++;
                InternalLog.info("QuicklyRetryMode", "firstRetryTime=" + firstRetryTime);
            } else {
                InternalLog.info("QuicklyRetryMode", "CONNECT 超时 或者 PAGE无效");
                client.scheduleConnect(0);
                InternalLog.info("QuicklyRetryMode", "lastRetryTime=" + lastConnectTime);
            }

        }
    }

    @Override
    public void onConnected(ConnectedCMDParams params) {
        // A successful connect closes the quick-retry window, so the next drop starts from zero
        // attempts with the 40 s bound active again.
        retryCount = 0;
        ping40Valid = true;
        lastConnectTime = 0;
        firstRetryTime = 0;
        page = params.page;

        // The server's ping bounds configure the policy before its interval is read for the first
        // ping.
        connection.onConnected(params.min, params.max, params.suggest, params.reset);

        client.delayPing(connection.getIntervalMillis());

        // Tells the client about a user change that arrived through onResult after the URL for
        // this connect was built.
        if (!pendingResult.equals(lastResult)) {
            client.onUserStateChanged(pendingResult);
        }
    }

    public void onQuicklyRetryFailed(int code, List<String> addresses) {
        InternalLog.info("QuicklyRetryMode",
                "onQuicklyRetryFailed : code=" + code + ", faildCount=" + retryCount + ", is40Valid="
                        + ping40Valid);
        // Cleared for every code, including codes the switch below ignores.
        ping40Valid = false;
        switch (code) {
            case 0:
                // Code 0 stays in this mode: the page is dropped and a retry is requested.
                page = -1;
                client.setRetryState(new RetryState(0, true));
                break;
            case 1:
            case 2:
                boolean happen = (addresses != null && addresses.size() > 0);
                // When no replacement addresses came with the failure, isAllowed and isEnabled are
                // called with false for the current host and their results are logged.
                if (!happen && !TextUtils.isEmpty(name)) {
                    InternalLog.info("QuicklyRetryMode",
                            "setWSAddressAvailable result=" + SettingsAccessor.isAllowed(NetworkNameHelper.getNetworkName(name), false));
                    InternalLog.info("QuicklyRetryMode",
                            "setAckLCAddressAvailable result=" + SettingsAccessor.isEnabled(NetworkNameHelper.getNetworkName(name), false));
                }
                // Codes 1 and 2 replace this mode with address switching built from the stored
                // lists; any supplied addresses are placed ahead of those lists.
                SwitchServerRetryMode mode = new SwitchServerRetryMode(SettingsAccessor.getBlackList(), SettingsAccessor.getWhiteList(), client);
                if (happen) {
                    mode.setTempAddresses(addresses);
                }
                client.setRetryMode(mode);
                client.setRetryState(new RetryState(0, true));
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(int code, boolean retry) {
        InternalLog.info("QuicklyRetryMode", "onFailed : enableRetry=" + retry);
        // Any final failure ends the quick-retry sequence and drops the page.
        page = -1;
        retryCount = 0;
        if (retry) {
            client.setRetryState(new RetryState(0, true));
        } else {
            // Maps the failure code to a retry mode: 2 gives 2, 4 gives 3, and any other code
            // gives 1. For example, code 4 yields RetryState(3, false).
            int mode = 1;
            switch (code) {
                case 2:
                    mode = 2;
                    break;
                case 4:
                    mode = 3;
                    break;
            }
            client.setRetryState(new RetryState(mode, false));
        }
    }

    @Override
    public void onCloseError(int code, String reason, boolean remote, Exception e, long duration) {

        // Only client states 3 and 4 are handled; a close in any other state is ignored.
        final int state = client.getStateCode();
        if (state != 3 && state != 4) {
            return;
        }

        // Token or offline errors stop retrying: the converted error goes to the client with retry
        // disabled.
        if (code == 40001 || e instanceof OfflineModeException
                || (e instanceof IllegalArgumentException && "token error".equals(e.getMessage()))
                || "token error".equals(reason)) {
            client.setReconnectState(new ReconnectState(ErrorConverter.convert(code, reason, remote, e),
                    false));
        } else if (code == 1000 && "502".equals(reason)) {
            client.setMultiTagState(new MultiTagState(1));
        } else {
            // In state 4 the close is settled inside this block and never reaches the timed
            // quick-retry logic below.
            if (4 == client.getStateCode()) {
                if (e instanceof SwitchServerException) {
                    SwitchServerException ex = (SwitchServerException) e;
                    List<String> servers = ex.getServers();
                    // Server-supplied alternate hosts escalate together with that list; an empty
                    // list falls through to the generic handling.
                    if (servers != null && servers.size() > 0) {
                        client.setMultiTagState(new MultiTagState(1, servers));
                        return;
                    }
                }
                if (e instanceof SchduleTimeoutException) {
                    SchduleTimeoutException ex = (SchduleTimeoutException) e;
                    // Only schedule-timeout type 0 escalates; other types leave the state
                    // unchanged.
                    if (ex.getType() == 0) {
                        client.setMultiTagState(new MultiTagState(0));
                    }
                } else {
                    // Retries quickly only if a page is known and the connection lasted at most
                    // the policy sleep plus 10 s. For example, a sleep of 180000 ms allows
                    // durations up to 190000 ms.
                    if (page != -1 && duration <= (getConnection().getSleepMillis() + 10000L)) {
                        client.setRetryState(new RetryState(0, true));
                    } else {
                        client.setMultiTagState(new MultiTagState(0));
                    }
                    // Only closes not caused by heartbeat, server, invalid-state or switch-server
                    // errors count as timeouts for the ping policy.
                    if (!((e instanceof HeartbeatNoResponseException)
                            || (e instanceof ServerException)
                            || (e instanceof InvalidStateException) || (e instanceof SwitchServerException))) {
                        connection.onTimeout();
                    }
                }
                return;
            }

            // Codes 40003 and 40002 escalate to MultiTagState(1) without any quick retry.
            if (code == 40003) {
                client.setMultiTagState(new MultiTagState(1));
                return;
            }

            if (code == 40002) {
                client.setMultiTagState(new MultiTagState(1));
                return;
            } else {
                InternalLog
                        .info("QuicklyRetryMode",
                                "onPerClose : code=" + code + ", persist=" + this.connected + ", is40Valid=" + ping40Valid + ", faildCount=" + retryCount + ", lastConnectTime=" + lastConnectTime);
                // The first close in a window starts it, unless onWaiting already did.
                if (firstRetryTime == 0) {
                    firstRetryTime = SystemClock.elapsedRealtime();
                }
                // quick retries are limited to 40 s after the first retry and to 3 attempts
                if ((ping40Valid && (SystemClock.elapsedRealtime() - firstRetryTime) > 40000L)
                        || retryCount >= 3) {
                    if (ping40Valid) {
                        client.setMultiTagState(new MultiTagState(1));
                    } else {
                        client.setMultiTagState(new MultiTagState(2));
                    }

                    return;
                } else {
                    InternalLog.info("QuicklyRetryMode", "connect 1");
                    // Each attempt must come at least retryCount × 10 s after the previous one:
                    // attempt 1 may run at once, attempt 2 waits 10 s and attempt 3 waits 20 s.
                    long interval = (retryCount * 10 * 1000);
                    long difference = (SystemClock.elapsedRealtime() - lastConnectTime);
                    // The attempt is too early, so the remaining time is waited out. For example,
                    // with retryCount 2 and the last connect 4 s ago, interval is 20000 and
                    // difference is 4000, so the connect runs in 16000 ms and lastConnectTime is
                    // set to that future time.
                    if (interval >= difference) {
                        lastConnectTime = SystemClock.elapsedRealtime() + interval - difference;
                        // The window is checked again against the planned connect time, so a delay
                        // that would push the attempt past 40 s escalates now.
                        if ((ping40Valid && (lastConnectTime - firstRetryTime) > 40000L)
                                || retryCount >= 3) {
                            if (ping40Valid) {
                                client.setMultiTagState(new MultiTagState(1));
                            } else {
                                client.setMultiTagState(new MultiTagState(2));
                            }

                            return;
                        }
                        client.scheduleConnect(interval - difference);
                        retryCount++;
                    } else {
                        // Enough time has passed, as right after onConnected, when lastConnectTime
                        // and retryCount are 0, so difference is the whole uptime. The connect
                        // runs at once and the attempt time is recorded.
                        if (retryCount >= 3) {
                            if (ping40Valid) {
                                client.setMultiTagState(new MultiTagState(1));
                            } else {
                                client.setMultiTagState(new MultiTagState(2));
                            }

                            return;
                        }
                        client.scheduleConnect(0);
                        retryCount++;
                        lastConnectTime = SystemClock.elapsedRealtime();
                    }
                }
            }
        }
    }

    @Override
    public void onResult(EventKey result) {
        InternalLog.info("QuicklyRetryMode", "userid=" + result.timestamp);
        // Only stored here; the next getUrl sends it and onConnected compares it.
        pendingResult = result;
    }
}
