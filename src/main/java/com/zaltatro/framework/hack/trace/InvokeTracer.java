/*
 * Records privacy-relevant calls and SDK loads as trace events and hands each to the sandbox host
 * bridge. start() decides whether tracing runs at all, then schedules listening() on the
 * singleton, which registers one monitor with nine HackHub channels and one SDK-load callback.
 * Each callback maps its event to a type and a short content item, captures the current thread's
 * stack, and wraps them in a TraceArgs whose process() forwards it to the bridge. TraceArgs also
 * offers genContentKey and genCaller, which turn the contents and raw stack into a key, the caller
 * frames, a hash of them and an SDK id.
 */
package com.zaltatro.framework.hack.trace;

import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

import com.zaltatro.framework.hack.Const;
import com.zaltatro.framework.hack.HackHub;
import com.zaltatro.framework.hack.SystemHackerManager;
import com.zaltatro.framework.hack.utils.MD5Util;

import java.net.InetAddress;
import java.util.Arrays;

import sdkload.SdkLoadRegistry;

public class InvokeTracer {

    public static final String TAG = "Hack.Trace";

    /**
     * One trace event: a type code, the items describing it, and the stack captured when it fired,
     * which is null for SDK loads.
     */
    public static class TraceArgs<T> {

        /**
         * Type codes; getTypeDesc maps any other value to "unknown".
         */
        public static final int TYPE_CONNECT = 1;
        public static final int TYPE_INFO = 2;
        public static final int TYPE_PERMISSION = 3;
        public static final int TYPE_SDK_LOAD = 4;


        public final int type;
        public final T[] contents;
        public final StackTraceElement[] caller;

        public TraceArgs(int type, T[] contents, StackTraceElement[] caller) {
            this.type = type;
            this.contents = contents;
            this.caller = caller;
        }

        public String getTypeDesc() {
            if (type == TYPE_CONNECT) return "connect";
            if (type == TYPE_INFO) return "info";
            if (type == TYPE_PERMISSION) return "permission";
            if (type == TYPE_SDK_LOAD) return "loadSdk";
            return "unknown";
        }

        /**
         * No contents gives "key.none" and one item gives its string form; several are joined with
         * no separator, so ["a","b"] gives "ab".
         */
        public String genContentKey() {
            if (contents.length <= 0) return "key.none";
            if (contents.length == 1) return String.valueOf(contents[0]);
            StringBuilder builder = new StringBuilder();
            for (T item : contents) {
                builder.append(item);
            }
            return builder.toString();
        }

        // return [stacks, md5, sdkId]
        public String[] genCaller() {
            // Three fixed slots: frame text, hash and SDK id; a missing stack fills them with
            // "assemble.none", "-1" and "-1".
            String[] res = new String[3];
            if (caller == null || caller.length <= 0) {
                res[0] = "assemble.none";
                res[1] = "-1";
                res[2] = "-1";
                return res;
            }
            try {
                StringBuilder stacks = new StringBuilder();
                StringBuilder forMd5 = new StringBuilder();
                int sdkId = -1;
                int count = 0;
                // 0：尚未到达hack帧，1：处于hack帧内，2：已越过hack帧
                int phase = 0;
                final StackTraceElement[] stackTrace = caller;
                for (StackTraceElement item : stackTrace) {
                    String className = item.getClassName();
                    // Example: for frames java.lang.Thread,
                    // com.zaltatro.framework.hack.trace.InvokeTracer,
                    // com.zaltatro.framework.hack.HackHub, com.sdk.A, android.app.B, the first is
                    // skipped in phase 0, the two hack frames set phase 1 and are skipped,
                    // com.sdk.A sets phase 2 and is kept, and android.app.B is dropped by the
                    // system filter. Later hack frames are kept once in phase 2; a stack with no
                    // hack frame never leaves phase 0 and yields no frames.
                    if (phase != 2) {
                        // 略过堆栈前段，直到越过hack自身的调用帧
                        if (className.startsWith("com.zaltatro.framework.hack")) {
                            phase = 1;
                        } else if (phase != 0) {
                            phase = 2;
                        }
                        if (phase != 2) continue;
                    }
                    // 忽略系统级
                    if (className.startsWith("java.") || className.startsWith("libcore.")
                            || className.startsWith("android.") || className.startsWith("com.android.okhttp")
                            || className.startsWith("d.") || className.startsWith("okhttp3.")
                    ) continue;
                    // Only the first kept frame the detector maps to a non-negative id sets the
                    // SDK id; later frames are not looked up.
                    if (sdkId < 0) sdkId = SdkLoadRegistry.Detector.findSdkId(className);
                    // Line numbers go into the readable stack but not the hash input, so paths
                    // differing only in line numbers hash alike.
                    String item_desc = className + "#" + item.getMethodName();
                    stacks.append(item_desc).append(":").append(item.getLineNumber()).append("\n");
                    forMd5.append(item_desc).append("\n");
                    // Stops after 30 kept frames; skipped and filtered frames do not count.
                    if (++count >= 30) break;
                }
                res[0] = stacks.toString();
                res[1] = MD5Util.getMd5(forMd5.toString());
                // When no frame mapped to an SDK id, 1000 is reported.
                res[2] = (sdkId < 0 ? 1000 : sdkId) + "";
            } catch (Throwable e) {
                // Any failure, including in the detector or hash, is reported in the slots instead
                // of thrown: the message text, then "-2" twice.
                res[0] = "assemble.e." + e.getMessage();
                res[1] = "-2";
                res[2] = "-2";
            }
            return res;
        }

        public void process() {
            SystemHackerManager.getSandBoxHostBridge().process(this);
        }

        @Override
        public String toString() {
            return "类型：" + getTypeDesc()
                    + " 内容：" + genContentKey();
        }
    }

    // 初始化
    public static void start() {
        // Tracing proceeds when the bridge reports debug, or otherwise only when isPicked(10)
        // returns true; if neither holds, nothing is registered.
        if (!SystemHackerManager.getSandBoxHostBridge().isDebug()
                && !SystemHackerManager.getSandBoxHostBridge().isPicked(10)) {
            Log.e(TAG, "not be picked, ignore trace invocation");
            return;
        }
        Log.e(TAG, "start trace invocation");
        // The bound method reference creates the singleton here, on the calling thread, while
        // listening() runs whenever the bridge's schedule runs it.
        SystemHackerManager.getSandBoxHostBridge().schedule(Holder.instance::listening);
    }

    /**
     * The SDK detector is registered first, then the nine channels, all given the same monitor
     * object, so one set of callbacks serves every channel.
     */
    private void listening() {
        SdkLoadRegistry.Detector.register(sdkCallback);
        HackHub.net().care(invokeMonitor);
        HackHub.pkg().care(invokeMonitor);
        HackHub.phone().care(invokeMonitor);
        HackHub.am().care(invokeMonitor);
        HackHub.provider().care(invokeMonitor);
        HackHub.camera().care(invokeMonitor);
        HackHub.location().care(invokeMonitor);
        HackHub.wifi().care(invokeMonitor);
        HackHub.bluetooth().care(invokeMonitor);
    }

    /**
     * Wi-Fi info and scans, installed apps, device id, IMEI and MEID record only when the call was
     * allowed; the other callbacks record whatever allow says. Both device-id callbacks share one
     * key, as do both installed-app callbacks.
     */
    public final HackHub.UnionMonitor invokeMonitor = new HackHub.UnionMonitor() {

        @Override
        public void onNetConnect(InetAddress address) {
            netConnectCalling(address);
        }

        @Override
        public void onGetWifiInfo(boolean allow) {
            if (allow) getPrivacyInfoCalling("wifiInfo");
        }

        @Override
        public void onGetBluetoothGatt(boolean allow) {
            getPrivacyInfoCalling("bluetooth");
        }

        @Override
        public void onGetAllCellInfo(boolean allow) {
            getPrivacyInfoCalling("allCellInfo");
        }

        @Override
        public void onGetCellLocation(boolean allow) {
            getPrivacyInfoCalling("cellLocation");
        }

        @Override
        public void onGetNeighboringCellInfo(boolean allow) {
            getPrivacyInfoCalling("neighboringCellInfo");
        }

        @Override
        public void onGetScanResults(boolean allow) {
            if (allow) getPrivacyInfoCalling("wifiScanResult");
        }

        @Override
        public void onGetInstalledApplications(boolean allow) {
            if (allow) getPrivacyInfoCalling("apps");
        }

        @Override
        public void onGetInstalledPackages(boolean allow) {
            if (allow) getPrivacyInfoCalling("apps");
        }

        @Override
        public void onGetDeviceId0(boolean allow) {
            if (allow) getPrivacyInfoCalling("deviceId");
        }

        @Override
        public void onGetDeviceId1(boolean allow) {
            if (allow) getPrivacyInfoCalling("deviceId");
        }

        @Override
        public void onGetImei(boolean allow) {
            if (allow) getPrivacyInfoCalling("imei");
        }

        @Override
        public void onGetLine1Number(boolean allow) {
            getPrivacyInfoCalling("line1Num");
        }

        @Override
        public void onGetMeid(boolean allow) {
            if (allow) getPrivacyInfoCalling("meid");
        }

        @Override
        public void onGetNai(boolean allow) {
            getPrivacyInfoCalling("nai");
        }

        @Override
        public void onGetSimSerialNumber(boolean allow) {
            getPrivacyInfoCalling("simSerialNum");
        }

        @Override
        public void onGetSubscriberId(boolean allow) {
            getPrivacyInfoCalling("subscriberId");
        }

        @Override
        public void onGetVoiceMailNumber(boolean allow) {
            getPrivacyInfoCalling("voiceMailNum");
        }

        @Override
        public void onAudio() {
            getPrivacyInfoCalling("audio");
        }

        @Override
        public void onOperateLocation() {
            getPrivacyInfoCalling("location");
        }

        public static final String ACTION_REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
        public static final String EXTRA_REQUEST_PERMISSIONS_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

        @Override
        public void onStartActivity(Object[] args) {
            // Only the first Intent among the arguments is examined; calls with no Intent, or with
            // an action not matched below, record nothing.
            Intent intent = null;
            for (Object item : args) {
                if (item instanceof Intent) {
                    intent = (Intent) item;
                    break;
                }
            }
            if (intent == null) return;
            String action = intent.getAction();
            if (ACTION_REQUEST_PERMISSIONS.equals(action)) { // 权限请求
                // A request whose name list is missing or empty records nothing.
                String[] permissions = intent.getStringArrayExtra(EXTRA_REQUEST_PERMISSIONS_NAMES);
                if (permissions != null && permissions.length > 0) {
                    requestPermissionCalling(permissions);
                }
            } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action) || MediaStore.ACTION_VIDEO_CAPTURE.equals(action)) {
                // Image and video capture both record under the same key as onCamera.
                getPrivacyInfoCalling("camera");
            } else if (Intent.ACTION_GET_CONTENT.equals(action)) {
                getPrivacyInfoCalling("content");
            }
        }

        @Override
        public void onQuery(String uri, boolean allow) {
            // An authority that maps to no tag (null) is recorded as "unknown".
            String tag = Const.InfoDesc.ofAuthority(uri);
            // So a contacts query records only when allowed, while any other uri records
            // regardless of allow.
            if (!"com.android.contacts".equals(uri) || allow) // 联系人查询仅在放行时记录
                getPrivacyInfoCalling(tag == null ? "unknown" : tag);
        }

        @Override
        public void onCamera() {
            getPrivacyInfoCalling("camera");
        }
    };

    // sdk加载
    public final SdkLoadRegistry.Detector.LoadCallback sdkCallback = new SdkLoadRegistry.Detector.LoadCallback() {
        @Override
        public void onLoaded(int sdkId, long costTime) {
            findSdkLoading(sdkId, costTime);
        }
    };

    private void netConnectCalling(InetAddress address) {
        // Only this path logs through the bridge, and only in debug; the other calls always log
        // with Log.i.
        if (SystemHackerManager.getSandBoxHostBridge().isDebug())
            SystemHackerManager.getSandBoxHostBridge().logI(TAG, "netConnectCalling >> " + address);

        // The stack is taken on the thread making the hooked call, inside the hook itself, which
        // is why genCaller skips the leading hack frames.
        new TraceArgs<>(TraceArgs.TYPE_CONNECT,
                new InetAddressWrapper[]{new InetAddressWrapper(address)},
                Thread.currentThread().getStackTrace())
                .process();
    }

    private void requestPermissionCalling(String[] permissions) {
        Log.i(TAG, "requestPermissionCalling >> " + Arrays.deepToString(permissions));

        // The requested names become the contents as-is, so several names are joined without
        // separator in the content key.
        new TraceArgs<>(TraceArgs.TYPE_PERMISSION,
                permissions,
                Thread.currentThread().getStackTrace())
                .process();
    }

    private void getPrivacyInfoCalling(String type) {
        Log.i(TAG, "getPrivacyInfoCalling >> " + type);

        new TraceArgs<>(TraceArgs.TYPE_INFO,
                new String[]{type},
                Thread.currentThread().getStackTrace())
                .process();
    }

    private void findSdkLoading(int sdkId, long costTime) {
        Log.i(TAG, "findSdkLoading >> " + sdkId);

        // SDK-load events carry no stack, so genCaller returns its "assemble.none" defaults for
        // them; the id is sent as text.
        new TraceArgs<>(TraceArgs.TYPE_SDK_LOAD,
                new String[]{sdkId + ""},
                null)
                .process();
    }

    /**
     * Holder idiom: the instance, with its monitor and callback fields, is built on first access
     * to Holder, under the JVM's class-initialization lock.
     */
    public static class Holder {
        public static final InvokeTracer instance = new InvokeTracer();
    }
}
