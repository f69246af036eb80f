package app.push.connection;

import android.os.SystemClock;
import android.text.TextUtils;

import app.event.timing.EventKey;
import app.push.ping.ConnectedCMDParams;
import app.util.system.HashUtil;
import app.util.system.SettingsAccessor;
import com.zaltatro.sdk.push.websocket.protocol.exception.OfflineModeException;
import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;
import push.dispatch.InternalLog;
import push.dispatch.rom.NetworkNameHelper;
import push.impl.ErrorConverter;
import push.impl.PushManager;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class SwitchServerRetryMode extends BaseRequest {
    /**
     * Static, so these overrides apply to every instance; they take effect only while the client
     * reports isSwitchIp.
     */
    public static boolean useTestServer = false;
    public static String testHost = null;
    /**
     * Both delays are in milliseconds: 1800000 and 120000.
     */
    public static long maxRetryDelay = 30 * 60 * 1000L; // 默认最大30分钟
    public static long baseRetryDelay = 120 * 1000L; // 默认基准重试时间120秒

    /**
     * Cached hosts: the blackList passed in, kept as that same list object rather than a copy, or
     * an empty list.
     */
    public List<String> addresses = new ArrayList<String>();
    /**
     * Hosts tried in order, with addressIndex pointing into it. Every rebuild adds the default
     * host, so the end-of-list checks never see an empty list.
     */
    public List<String> addressList = new ArrayList<String>();
    /**
     * The last supplied temporary hosts; null after clearTempAddress.
     */
    public List<String> tempAddresses = new ArrayList<String>();
    public int addressIndex;
    public boolean tempAddressMode = false;
    /**
     * Extra copies of the default host, added when it is the only entry so a lone host takes more
     * slots in the rotation; 0 adds none.
     */
    public int duplicateCount = 0;
    /**
     * When true, the next close retries the same entry and flips this to false; when false, the
     * next close moves on to the next entry.
     */
    public boolean sameAddressRetry = true; // 同一地址重试
    /**
     * elapsedRealtime of the last scheduled connect, in the future when the connect was delayed;
     * it keeps attempts 15 s apart.
     */
    public long lastRetryTime;
    /**
     * Grows by one on each nextRetryDelay call that computes a delay, and is reset by onConnected.
     */
    public int retryAttempt = 0; // 重试的次数
    public int retryInterval = 30000;

    public SwitchServerRetryMode(List<String> blackList, List<String> whiteList,
            PushManager client) {
        super("ws://push.example:1028/mobile", client);
        // A null or empty blackList leaves addresses as the initial empty list.
        if (blackList != null && blackList.size() > 0) {
            addresses = blackList;
            addressList.addAll(addresses);
        }

        // Defaults go after the cached hosts and before the whiteList entries. For example,
        // blackList [A, B] and whiteList [C] give [A, B, default, second default, C] when both
        // defaults are new and non-empty.
        addDefaultAddresses();

        InternalLog.debug("SwitchServerRetryMode",
                "disaster addressSize : " + (whiteList == null ? 0 : whiteList.size()));
        if (whiteList != null && whiteList.size() > 0) {
            // whiteList entries are appended without removing duplicates.
            addressList.addAll(whiteList);
            for (int i = 0; i < whiteList.size(); i++) {
                InternalLog.debug("SwitchServerRetryMode", "disaster address : " + whiteList.get(i));
            }
        }

        addressIndex = 0;
    }

    public void setTempAddresses(List<String> addresses) {
        // Rebuilds the rotation as temporary hosts, then cached hosts not yet listed, then
        // defaults, and restarts at index 0; the argument must be non-null.
        addressList.clear();
        tempAddresses = addresses;
        addressList.addAll(addresses);

        // 切换下一个服务器优先级，用临时服务器 -> 缓存服务器 -> 默认服务器
        if (this.addresses != null) {
            for (int i = 0; i < this.addresses.size(); i++) {
                if (!TextUtils.isEmpty(this.addresses.get(i))
                        && !addressList.contains(this.addresses.get(i))) {
                    addressList.add(this.addresses.get(i));
                }
            }
        }
        addDefaultAddresses();

        addressIndex = 0;
        tempAddressMode = true;
        InternalLog.info("SwitchServerRetryMode", "preRetryTempAddress : address=" + addressList);
    }

    public final void clearTempAddress() {
        InternalLog.info("SwitchServerRetryMode", "clear temmp address");
        addressList.clear();
        tempAddresses = null;
        if (addresses != null && addresses.size() > 0) {
            addressList.addAll(addresses);
        }
        // The default host is appended even if it is already cached, and the whiteList entries and
        // second default are not restored.
        addressList.add(NetworkNameHelper.getNetworkName(super.url));

        addressIndex = 0;
        tempAddressMode = false;
    }

    public final void addDefaultAddresses() {
        String defaultServer = NetworkNameHelper.getNetworkName(super.url);
        if (!addressList.contains(defaultServer)) {
            addressList.add(defaultServer);
        }

        // Padding happens only when the default is the sole entry. For example, duplicateCount 2
        // turns [D] into [D, D, D] before the second default is appended.
        if (addressList.size() == 1) {
            for (int i = 0; i < duplicateCount; i++) {
                addressList.add(defaultServer);
            }
        }

        defaultServer = NetworkNameHelper.getNetworkName("ws://push.example/mobile");
        if (!TextUtils.isEmpty(defaultServer) && !addressList.contains(defaultServer)) {
            addressList.add(defaultServer);
        }
    }

    public String buildQueryString() {
        Hashtable<String, Object> params = new Hashtable<String, Object>();

        params.put("appid", push.runtime.PushManager.getInstance().getConfig().appId);
        params.put("chl", push.runtime.PushManager.getInstance().getHandler().getChannelName());
        params.put("machine", DeviceInfoMonitor.getModel());
        params.put("mid", push.runtime.PushManager.getInstance().getHandler().getAppKey());
        params.put("uuid", push.runtime.PushManager.getInstance().getHandler().getRegId());
        params.put("android_id", push.runtime.PushManager.getInstance().getHandler().getPackageName());

        // Snapshot of the user state behind this URL, compared with pendingResult in onConnected;
        // this mode sends no page parameter.
        lastResult = new EventKey(push.runtime.PushManager.getInstance().getHandler().getTimestamp(), push.runtime.PushManager
                .getInstance().getHandler().getLocale(), pendingResult.retries);

        params.put("uid", lastResult.timestamp);
        if (lastResult.timestamp != 0 && !TextUtils.isEmpty(lastResult.name)) {
            params.put("utype", lastResult.retries);
            params.put("token", lastResult.name);
            params.put("syt", push.runtime.PushManager.getInstance().getHandler().getSyt());
        }
        params.put("ver", push.runtime.PushManager.getInstance().getHandler().getPlatformCode());
        params.put("_t", String.valueOf(System.currentTimeMillis() / 1000));
        // Signed after every other parameter so the signature covers them all.
        params.put("sign", HashUtil.sign(push.runtime.PushManager.getInstance().getConfig().appSecret,
                params, null));

        return super.buildQuery(params);
    }

    /**
     * 重试n次之后的延迟时间(直至达到 {@link #maxRetryDelay})，计算公式:
     * delay = 120 + n^2 * 60 (单位:秒)
     *
     * @return 延迟时间
     */
    public long nextRetryDelay() {
        long delay = 0L;

        // When isReady() is false the delay is 0 and retryAttempt does not advance.
        if (isReady()) {
            // For example, retryAttempt 0 gives 120000 ms, 1 gives 180000 and 3 gives 660000. From
            // 6 on, 120000 + 2160000 exceeds maxRetryDelay, so the cap of 1800000 applies.
            delay = (baseRetryDelay + (long) (Math.pow(retryAttempt, 2) * 60 * 1000));
            if (delay >= maxRetryDelay) {
                delay = maxRetryDelay;
            }
            retryAttempt += 1;
        }

        return delay;
    }

    @Override
    public int getType() {
        // 1 marks address-switching mode; QuicklyRetryMode returns 2.
        return 1;
    }

    @Override
    public String getUrl() {
        try {
            String path;
            // Only the path of the base URL is kept; the host comes from the current entry.
            URI uri = new URI(super.url);
            path = uri.getPath();
            String url = super.url;
            if (addressIndex <= addressList.size() - 1
                    && !TextUtils.isEmpty(addressList.get(addressIndex))) {
                url = "ws://" + addressList.get(addressIndex) + (TextUtils.isEmpty(path) ? "" : path);
            }

            // test server override
            if (client.isSwitchIp()) {
                // The override replaces the whole URL regardless of addressIndex. A non-empty
                // testHost replaces the fixed address, and useTestServer selects another fixed
                // address and port.
                String ip = "10.16.4.147";
                if (!TextUtils.isEmpty(testHost)) {
                    ip = testHost;
                }
                String testUrl = String.format("ws://%s:1028/mobile", ip);
                if (useTestServer) {
                    ip = "203.0.113.10";
                    testUrl = String.format("ws://%s:8028/mobile", ip);
                }
                // Everything from a "?" onward is dropped so the query built below is not appended
                // to a second one.
                if (testUrl.indexOf("?") != -1) {
                    url = testUrl.substring(0, testUrl.indexOf("?"));
                } else {
                    url = testUrl;
                }
                InternalLog.debug("SwitchServerRetryMode", "Websocket in Test url=" + url);
            }

            // name keeps the full URL; onCloseError and onConnected read its network name.
            name = url + buildQueryString();
            return name;
        } catch (URISyntaxException e) {
            // A malformed base URL makes the method return null and leaves name unchanged.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getRetryInterval() {
        return retryInterval;
    }

    @Override
    public void onRetryError(int code, String error, Exception e, long duration) {
        // Handles only client states 3 and 4. The listed codes without an exception, and offline
        // errors, are logged and end the call.
        final int state = client.getStateCode();
        if (state != 3 && state != 4) {
            return;
        }
        if ((e == null && (code == 1000
                || code == 1005 || code == 40001
                || code == 40003))
                || e instanceof OfflineModeException) {
            InternalLog.info("websocket_push", "retry=" + getType() + ", code=" + code
                    + ", error=" + (e != null ? e.getMessage() : null));
            return;
        }

        addressList.size();
    }

    @Override
    public void onCloseError(int code, String reason, boolean remote, Exception e, long duration) {
        final int state = client.getStateCode();
        if (state != 3 && state != 4) {
            return;
        }
        // Token or offline errors stop retrying with the converted error.
        if (code == 40001 || e instanceof OfflineModeException
                || (e instanceof IllegalArgumentException && "token error".equals(e.getMessage()))
                || "token error".equals(reason)) {
            client.setReconnectState(new ReconnectState(ErrorConverter.convert(code,
                    reason, remote, e), false));
        } else if (code == 40002) {
            client.setReconnectState(new ReconnectState(5,
                    true));
        } else {
            // Before moving on, isAllowed and isEnabled are called with false for the host just
            // used and the results are logged; this is skipped while name is null or empty.
            if (!TextUtils.isEmpty(name)) {
                InternalLog.info("SwitchServerRetryMode",
                        "setWSAddressAvailable result=" + SettingsAccessor.isAllowed(NetworkNameHelper.getNetworkName(name), false));
                InternalLog.info("SwitchServerRetryMode",
                        "setAckLCAddressAvailable result=" + SettingsAccessor.isEnabled(NetworkNameHelper.getNetworkName(name), false));
            }

            InternalLog.info("SwitchServerRetryMode", "onPerClose : code=" + code + ", persist="
                    + this.connected + ", index=" + addressIndex);
            if (!this.connected) {
                // The end is reached only once the last entry has had its second try. For example,
                // with [A, B], successive closes retry A, then B, then B again, then report
                // ReconnectState(3, true).
                if (addressIndex >= addressList.size() - 1 && !sameAddressRetry) {
                    client.setReconnectState(new ReconnectState(
                            3, true));
                } else {
                    if (sameAddressRetry) {
                        sameAddressRetry = !sameAddressRetry;
                    } else {
                        addressIndex++;
                        sameAddressRetry = !sameAddressRetry;
                    }
                    long delay = 0;
                    long now = SystemClock.elapsedRealtime();
                    // Keeps connects at least 15 s apart. For example, if the last connect was 6 s
                    // ago the delay is 9000 ms, and lastRetryTime becomes the planned connect
                    // time.
                    if (now - lastRetryTime < 15 * 1000) {
                        delay = 15 * 1000 - (now - lastRetryTime);
                    }
                    client.scheduleConnect(delay);
                    lastRetryTime = now + delay;
                    InternalLog.info("SwitchServerRetryMode", "connect 1 delay=" + delay);
                }
            } else {
                // The index is also reset here, so the next round restarts from the first entry.
                if (addressIndex >= addressList.size() - 1 && !sameAddressRetry) {
                    addressIndex = 0;
                    client.setReconnectState(new ReconnectState(
                            3, true));
                } else {
                    if (sameAddressRetry) {
                        sameAddressRetry = !sameAddressRetry;
                    } else {
                        addressIndex++;
                        sameAddressRetry = !sameAddressRetry;
                    }
                    long delay = 0;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastRetryTime < 15 * 1000) {
                        delay = 15 * 1000 - (now - lastRetryTime);
                    }
                    client.scheduleConnect(delay);
                    lastRetryTime = now + delay;
                    InternalLog.info("SwitchServerRetryMode",
                            "connect persist retry loop : delay=" + delay);
                }
            }

        }
    }

    @Override
    public void onRetryClosed(int code, String reason, boolean remote) {
    }

    @Override
    public void onWaiting(boolean reconnect) {
        InternalLog.info("SwitchServerRetryMode",
                "onWaitting connect=" + reconnect + ", persist=" + this.connected);
        if (reconnect) {
            long delay = 0;
            // Without the connected flag the connect runs at once; with it, the delay grows on
            // each call through nextRetryDelay.
            if (!this.connected) {
                client.scheduleConnect(delay);
                lastRetryTime = SystemClock.elapsedRealtime();
                InternalLog.info("SwitchServerRetryMode", "connect 4 delay=" + delay);
            } else {
                delay = nextRetryDelay();
                client.scheduleConnect(delay);
                lastRetryTime = SystemClock.elapsedRealtime() + delay;
                InternalLog.info("SwitchServerRetryMode", "connect 4 delay=" + delay);
            }
        }
    }

    @Override
    public void onConnected(ConnectedCMDParams params) {
        // The host just reached is passed with true to isAllowed and isEnabled, the opposite of
        // the close path.
        InternalLog.info("SwitchServerRetryMode",
                "onConnected setWSAddressAvailable result=" + SettingsAccessor.isAllowed(NetworkNameHelper.getNetworkName(name), true));
        InternalLog.info("SwitchServerRetryMode",
                "onConnected setAckLCAddressAvailable result=" + SettingsAccessor.isEnabled(NetworkNameHelper.getNetworkName(name), true));
        // Rotation, the connected flag and the backoff are reset before the mode is replaced.
        addressIndex = 0;
        this.connected = false;
        sameAddressRetry = true;
        retryAttempt = 0;
        // Hands control to quick-retry mode for the URL just used; the first ping is timed by that
        // mode's policy.
        QuicklyRetryMode mode = new QuicklyRetryMode(name, params, client);
        client.setRetryMode(mode);
        client.delayPing(mode.getConnection().getIntervalMillis());

        // Tells the client about a user change that arrived after this connect's URL was built.
        if (!pendingResult.equals(lastResult)) {
            client.onUserStateChanged(pendingResult);
        }
    }

    @Override
    public void onFailed(int code, boolean retry) {
        // Every final result restarts the rotation at the first entry with a same-host retry
        // pending.
        addressIndex = 0;
        sameAddressRetry = true;
        if (retry) {
            // Setting connected makes later waits use nextRetryDelay and lets onCloseError wrap
            // around to the first entry.
            this.connected = true;
            if (tempAddressMode) {
                // Temporary hosts are dropped, so the next round uses cached and default hosts
                // only.
                clearTempAddress();
            }
            // Code 5 requests retry mode 1; any other code requests mode 0.
            if (code == 5) {
                client.setRetryState(new RetryState(1,
                        true));
            } else {
                client.setRetryState(new RetryState(0,
                        true));
            }
        } else {
            // Same mapping as quick-retry mode: 2 gives 2, 4 gives 3, and any other code gives 1.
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
    public void onResult(EventKey result) {
        InternalLog.info("SwitchServerRetryMode", "userid=" + result.timestamp);
        // Only stored here; the next getUrl sends it and onConnected compares it.
        pendingResult = result;
    }

    /**
     * Screen changes are ignored here, as this mode holds no ping policy.
     */
    @Override
    public void onScreenStateChanged(boolean on) {
    }
}
