/*
 * Checks a server for a newer app version, downloads the package with a progress notification,
 * checks its hash, then installs it. After a finished download it stores the new version, and
 * reports the install on a later init once the running version matches. init must set plat before
 * check or checkForDialog is called. The check and report run on background threads and post
 * results to mHandle, so listeners and notifications are updated on the thread whose Looper that
 * handler uses. mState, miracleUpdateResponse and mFileStr are shared between those threads and
 * the handler.
 */
package com.studio.autoupdate.miracle;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.studio.autoupdate.CustomVariables;
import com.studio.autoupdate.DownloadServiceUtil;
import com.studio.autoupdate.MD5Util;
import com.studio.autoupdate.NetWorkUtil;
import com.studio.autoupdate.UpdateApp;
import com.studio.autoupdate.UpdateDialogActivity;
import com.studio.autoupdate.UpdateProgressListener;
import com.studio.autoupdate.download.DefaultProgressListener;
import com.studio.autoupdate.download.DownloadFile;
import com.studio.autoupdate.download.Logger;
import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;

import java.io.File;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.concurrent.ConcurrentSkipListMap;

import org.json.JSONObject;

import network.client.HostRouting;

public class KGMiracleUpdator {

    /**
     * Always the application context, so the updater can outlive an activity; this is why
     * activities it starts need FLAG_ACTIVITY_NEW_TASK.
     */
    public Context mContext;
    public NotificationCompat.Builder builder;
    /**
     * Created by the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds this object; that thread must have a Looper.
     */
    public MyHandle mHandle = null;
    public String TAG = "UpdateApp";
    public String mCheckUrl = "http://api.example/sing7/lark/json/v2/cdn/lark/app_version_check";
    public String mReportUrl = "http://api.example/sing7/lark/json/v2/lark/app_version_check_install";
    /**
     * One id is used for every download notification, so each progress update replaces the
     * previous one instead of stacking.
     */
    public static final int Update_Notification_Id = 1638802;
    public UpdateListener mUpdateListener;
    public UpdateProgressListener mProgressListener;
    //已下载的安装包路径
    public String mFileStr = "";
    //是否要dialog  true:要dialog  false:不要dialog
    public boolean mForDialog = false;
    //更新状态
    public int mState = STATE_CAN_DO_CHECK;
    //state 一些状态
    private final static int STATE_CHECKING = 0;
    /**
     * These mState values are passed to UpdateListener.onUpdateReturned; STATE_IS_SILENT means a
     * newer non-forced version, and STATE_NEED_UPDATE means a forced one.
     */
    private final static int STATE_CAN_DO_CHECK = 1;
    private final static int STATE_IS_LAST_VERSION = 2;
    private final static int STATE_NEED_UPDATE = 3;
    private final static int STATE_DOWNLOADING = 4;
    private final static int STATE_CANCEL = 5;
    private final static int STATE_ERROR = 6;
    private final static int STATE_IS_SILENT = 7;

    //handle消息
    public final static int DEFAULT_VALUE = -100;
    /**
     * Message codes for mHandle; the download listener sends them from the download side so
     * notification and install work runs on the handler thread.
     */
    private final static int HANDLE_DOWN_OK = 0x00010001;
    private final static int HANDLE_DOWN_ERROR = 0x00010002;
    private final static int HANDLE_DOWN_PROCESS = 0x00010003;
    private final static int HANDLE_INSTALL = 0x00010004;

    /**
     * DEFAULT_VALUE marks "not set"; checkPlat rejects an unset plat, but an unset channel is sent
     * to the server as -100.
     */
    public int plat = DEFAULT_VALUE;
    public int channel = DEFAULT_VALUE;

    //通知消息
    public NotificationManager mNotificationManager = null;
    public PendingIntent mPendingIntent = null;

    //服务器返回的数据封装
    public MiracleUpdateResponse miracleUpdateResponse = new MiracleUpdateResponse();
    /**
     * Supplies version code, uuid and mid for the request parameters; replaced only by a non-null
     * setCustomVariables argument.
     */
    public CustomVariables mVariables = new CustomVariables();

    public KGMiracleUpdator(Context context) {
        this.mContext = context.getApplicationContext();
        mHandle = new MyHandle();
    }

    public void setUpdateListener(UpdateListener mUpdateListener) {
        this.mUpdateListener = mUpdateListener;
    }

    public void removeUpdateListener() {
        mUpdateListener = null;
    }

    public void setProgressListener(UpdateProgressListener mProgressListener) {
        this.mProgressListener = mProgressListener;
    }

    /**
     * A null argument is ignored, so the default CustomVariables stays in place.
     */
    public void setCustomVariables(CustomVariables mVariables) {
        if (mVariables != null) {
            this.mVariables = mVariables;
        }
    }

    /**
     * Handles the download messages; the notification cases use builder and mNotificationManager,
     * which exist only after startDownload has run initNotification.
     */
    public class MyHandle extends Handler {

        private MyHandle() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Posting and then cancelling the same id clears the download notification before
                // the install step.
                case HANDLE_DOWN_OK:
                    mNotificationManager.notify(Update_Notification_Id, builder.build());
                    mNotificationManager.cancel(Update_Notification_Id);
                    // Install goes ahead only when the server hash is present and equals, ignoring
                    // case, the digest SignUtil.getMD5Three computes for the downloaded file;
                    // otherwise a toast reports the file as invalid.
                    if (miracleUpdateResponse != null && !TextUtils.isEmpty(miracleUpdateResponse.getHash())
                            && miracleUpdateResponse.getHash().equalsIgnoreCase(SignUtil.getMD5Three(mFileStr))) {
                        if (mProgressListener != null) {
                            // A listener that returns true from DownloaderComplete takes over the
                            // install; false, or no listener, installs the file here.
                            if (!mProgressListener.DownloaderComplete(mFileStr)) {
                                InstallAppUtils.installApp(mContext, mFileStr);
                            }
                        } else {
                            InstallAppUtils.installApp(mContext, mFileStr);
                        }
                    } else {
                        Toast.makeText(mContext, "安装文件不合法", Toast.LENGTH_LONG).show();
                    }
                    break;
                case HANDLE_INSTALL:
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(mFileStr)), "application/vnd.android.package-archive");
                    mContext.startActivity(intent);
                    break;

                // The notification stays visible with failure text, since its id is not cancelled
                // here.
                case HANDLE_DOWN_ERROR:
                    builder.setContentText("新版" + miracleUpdateResponse.getTitle() + "下载失败");
                    mNotificationManager.notify(Update_Notification_Id, builder.build());
                    if (mProgressListener != null)
                        mProgressListener.onError();
                    break;

                case HANDLE_DOWN_PROCESS:
                    int downPro = msg.arg1;
                    // Progress is capped for the bar, e.g. an arg1 of 103 is shown as 100%.
                    downPro = downPro > 100 ? 100 : downPro;
                    builder.setProgress(100, downPro, false);
                    builder.setContentInfo(downPro + "%");
                    mNotificationManager.notify(Update_Notification_Id, builder.build());
                    if (mProgressListener != null)
                        mProgressListener.onProgress(downPro);
                    break;
            }
        }
    }

    /************************
     * 开放接口
     ************************/
    public void init(int plat, int channel) {
        // Stores the identifiers used by every request, then starts the install report, which
        // sends only if a stored downloaded version equals the running one.
        this.plat = plat;
        this.channel = channel;
        new ReportTask().start();
    }

    /************************
     * 检查新版本不弹dialog
     ************************/
    public void check() {
        Logger.debug(TAG, "---------check------------");
        // The state is set before checkPlat, which may replace it with STATE_ERROR and throw
        // before any thread starts.
        mState = STATE_CHECKING;
        checkPlat();
        mForDialog = false;
        new CheckAsyncTask().start();
    }

    private void checkPlat() {
        // Only plat is checked; calling check without init leaves plat at -100 and throws here on
        // the caller's thread.
        if (plat == DEFAULT_VALUE) {
            mState = STATE_ERROR;
            throw new IllegalArgumentException("请先配置plat");
        }
    }

    /************************
     * 检查新版本弹dialog框
     ************************/
    public void checkForDialog() {
        Logger.debug(TAG, "---------checkForDialog------------");
        mForDialog = true;
        mState = STATE_CHECKING;
        checkPlat();
        new CheckAsyncTask().start();
    }

    /************************
     * 取消任务
     ************************/
    public void cancelDownload(MiracleUpdateResponse miracleUpdateResponse) {
        // A null response throws instead of being ignored; otherwise the download for its URL is
        // stopped by URL.
        if (miracleUpdateResponse == null) {
            throw new RuntimeException(MiracleUpdateResponse.class.getName() + "不能为空");
        }
        mState = STATE_CANCEL;
        DownloadServiceUtil.stopDownload(miracleUpdateResponse.getUrl());
        Logger.debug(TAG, "cancelDownload[取消下载：" + miracleUpdateResponse.toString() + "]");
    }

    /************************
     * 开始下载
     * 进度回调，错误回调，mFileStr安装包路径回调
     ************************/
    public void startDownload(MiracleUpdateResponse miracleUpdateResponse) {
        if (miracleUpdateResponse == null) {
            throw new RuntimeException(MiracleUpdateResponse.class.getName() + "不能为空");
        }
        // A second call while a download is running is only logged, so one download runs at a
        // time; completion or error moves mState out of STATE_DOWNLOADING again.
        if (mState == STATE_DOWNLOADING) {
            Logger.debug(TAG, "正在下载");
        } else {
            mState = STATE_DOWNLOADING;
            initNotification(miracleUpdateResponse);
            // The file name is the MD5 of the URL bytes under the app folder, so the same URL
            // always maps to the same local path.
            mFileStr = UpdateApp.getAppFolder() + MD5Util.getMD5ofByte(miracleUpdateResponse.getUrl().getBytes());
            DownloadServiceUtil.download(miracleUpdateResponse.getUrl(), mFileStr, new AppDownloadProListener());
            Logger.debug(TAG, "startDownload[开始下载：" + miracleUpdateResponse.toString() + "]");
        }
    }

    /*******************
     * 更新
     * 1、通知服务器当前的状况
     * 2、获取服务器当前的版本信息
     * 3、提示是否要update
     ******************/
    public abstract class BaseThread extends Thread {
        private BaseThread() {
        }

        /**
         * Called on the handler thread with the doInBackground result, for the subclasses that
         * post it.
         */
        public abstract void onPostExecute(String result);

        public abstract String doInBackground(String urlString);
    }

    //连接服务器检查新版本
    public class CheckAsyncTask extends BaseThread {

        private CheckAsyncTask() {
            super();
        }

        /**
         * Runs the HTTP check on this worker thread and hands the result to mHandle so
         * onPostExecute and the listener run on the handler thread.
         */
        @Override
        public void run() {
            // Not SUCCESS until this check answers, so a failed check does not report the last one.
            miracleUpdateResponse.setCode(-1);
            final String result = doInBackground(mCheckUrl);
            mHandle.post(new Runnable() {
                @Override
                public void run() {
                    onPostExecute(result);
                }
            });
        }

        @Override
        public String doInBackground(String urlString) {
            Uri uri = Uri.parse(urlString);
            HttpURLConnection conne = null;
            String result = "";
            try {
                // The sorted parameter map, including its sign entry, is appended as query
                // parameters in key order.
                ConcurrentSkipListMap<String, String> params = getCommonParams();
                if (params != null) {
                    Uri.Builder ub = uri.buildUpon();
                    for (String key : params.keySet()) {
                        ub.appendQueryParameter(key, params.get(key));
                    }
                    uri = ub.build();
                }
                String mNettype = NetWorkUtil.getNetworkType(mContext);
                URL url = new URL(uri.toString());
                // On a WAP-type network the request goes through a fixed HTTP proxy; otherwise
                // HostRouting opens the connection.
                if (NetWorkUtil.isCmwap(mContext)) {
                    Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.172", 80));
                    conne = (HttpURLConnection) url.openConnection(proxy);
                } else {
                    conne = (HttpURLConnection) HostRouting.open(url);
                }
                // Wi-Fi gets 10 second connect and read timeouts; any other network type,
                // including an unknown one, gets 16 seconds.
                if ("wifi".equals(mNettype)) {
                    conne.setConnectTimeout(10 * 1000);
                    conne.setReadTimeout(10 * 1000);
                } else {
                    conne.setConnectTimeout(16 * 1000);
                    conne.setReadTimeout(16 * 1000);
                }
                int HttpResult = conne.getResponseCode();
                // A non-2xx status leaves the code at -1 and the result empty, so onPostExecute
                // reports STATE_ERROR.
                if (HttpResult >= 200 && HttpResult < 300) {
                    result = UpdateApp.getHttpInfo(conne);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    miracleUpdateResponse.setCode(code);
                    miracleUpdateResponse.setMsg(msg);
                    //请求成功时解析版本数据
                    if (code == MiracleUpdateResponse.SUCCESS) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            // The whole field is replaced by an object parsed from data, so the
                            // code has to be set again on the new object for onPostExecute to see
                            // SUCCESS.
                            miracleUpdateResponse = MiracleUpdateResponse.toMiracleUpdateResponse(data);
                            miracleUpdateResponse.setCode(code);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = e.getMessage();
            } finally {
                if (conne != null) {
                    conne.disconnect();
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            // STATE_ERROR is the default and is kept unless the response has a positive version
            // and a SUCCESS code.
            mState = STATE_ERROR;
            // Example: local version 118 and server version 120 gives STATE_IS_SILENT when isforce
            // is 0, or STATE_NEED_UPDATE otherwise; server version 118 gives
            // STATE_IS_LAST_VERSION.
            if (miracleUpdateResponse.getVersion() > 0 && miracleUpdateResponse.getCode() == MiracleUpdateResponse.SUCCESS) {
                if (miracleUpdateResponse.getVersion() > getVersionCode(mContext)) {
                    if (miracleUpdateResponse.getIsforce() == 0) {
                        mState = STATE_IS_SILENT;
                    } else {
                        mState = STATE_NEED_UPDATE;
                    }
                } else {
                    mState = STATE_IS_LAST_VERSION;
                }
            }
            // On error the listener gets a null response instead of the half-filled object.
            if (mUpdateListener != null)
                mUpdateListener.onUpdateReturned(mState, mState == STATE_ERROR ? null : miracleUpdateResponse);
            // The dialog opens only for checkForDialog and only when a newer version was found,
            // whether forced or not.
            if (mForDialog && mState != STATE_IS_LAST_VERSION && mState != STATE_ERROR) {
                Intent intent = new Intent(mContext, UpdateDialogActivity.class);
                intent.putExtra(MiracleUpdateResponse.class.getSimpleName(), miracleUpdateResponse);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }

        private ConcurrentSkipListMap<String, String> getCommonParams() {
            // A ConcurrentSkipListMap keeps the keys sorted, so both the query order and the data
            // the sign is built from are in a fixed key order.
            ConcurrentSkipListMap<String, String> params = new ConcurrentSkipListMap<String, String>();
            params.put("version", String.valueOf(getVersionCode(mContext)));
            String imei = getIMEI(mContext);
            params.put("imei", TextUtils.isEmpty(imei) ? "" : imei);

            String phoneModel = getMODEL();
            params.put("model", TextUtils.isEmpty(phoneModel) ? "" : phoneModel);

            int[] screen = getScreenSize(mContext);
            // Width by height in pixels, e.g. "1080x1920".
            params.put("screen", screen[0] + "x" + screen[1]);

            params.put("osver", Build.VERSION.RELEASE);

            String operator = getProvidersName(mContext);
            // An empty operator, e.g. when the SIM is not ready, is sent as "00000".
            params.put("operator", TextUtils.isEmpty(operator) ? "00000" : operator);

            params.put("biztype", "0");
            params.put("viptype", "0");
            params.put("jailbreak", "0");
            params.put("apilevel", String.valueOf(Build.VERSION.SDK_INT));

            String mNettype = NetWorkUtil.getNetworkType(mContext);
            // No network type sends an empty value; Wi-Fi sends "1"; anything else sends "0".
            params.put("nettype", TextUtils.isEmpty(mNettype) ? "" : "wifi".equals(mNettype) ? "1" : "0");

            params.put("usertype", "0");
            params.put("uuid", mVariables.getUUid());
            params.put("mid", mVariables.getMid());
            params.put("plat", String.valueOf(plat));
            params.put("type", String.valueOf(0));
            params.put("channel", String.valueOf(channel));

            params.put("uid", String.valueOf(0));

            // The sign is computed over every other entry before "sign" itself is added, so it
            // does not sign itself.
            params.put("sign", SignUtil.getGetSign(params));
            return params;
        }
    }

    //下载新版本的进度监听
    public class AppDownloadProListener extends DefaultProgressListener {
        /**
         * fileSize starts at 1 so a percentage taken before any real size arrives does not divide
         * by zero.
         */
        public long haveRead = 0;
        public long fileSize = 1;

        private AppDownloadProListener() {
        }

        @Override
        public void onProgressChanged(DownloadFile requester, int state) {
            super.onProgressChanged(requester, state);
            // Per the code's own comments, state 5 means the download finished and state 4 carries
            // no progress; every other state is treated as progress.
            if (state == 5) {//当下载完成
                mState = STATE_CAN_DO_CHECK;
                // Saving the downloaded version and gray flag lets a later ReportTask confirm the
                // install once the app runs that version.
                putString(miracleUpdateResponse.getVersion(), miracleUpdateResponse.getIsgray());
                sendEmptyHandle(HANDLE_DOWN_OK);
            } else if (state == 4) {//此状态不更新进度

            } else {
                haveRead = requester.getHaveRead();
                fileSize = requester.getFileSize();
                // Example: 512000 of 1024000 bytes read gives 512000 * 100 / 1024000 = 50; the
                // multiply happens in long before the cast, so it does not overflow int.
                int downPro = (int) (haveRead * 100 / fileSize);
                Message msg = new Message();
                msg.arg1 = downPro;
                msg.what = HANDLE_DOWN_PROCESS;
                sendMessage(msg);

            }
        }

        @Override
        public void onError(DownloadFile requester, int errorCode) {
            super.onError(requester, errorCode);
            // Leaving STATE_DOWNLOADING here lets startDownload be called again to retry.
            mState = STATE_ERROR;
            sendEmptyHandle(HANDLE_DOWN_ERROR);
        }
    }

    //上报版本信息
    public class ReportTask extends BaseThread {

        private ReportTask() {
            super();
        }

        @Override
        public void run() {
            super.run();
            // With nothing stored the default -100 is read, which normally does not match the
            // version code, so no report is sent.
            int versionCode = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE).getInt("version", DEFAULT_VALUE);
            if (versionCode == getVersionCode(mContext))
                doInBackground(mReportUrl);
            else
                Logger.debug(TAG, "版本不一致，不再上报");
        }

        @Override
        public void onPostExecute(String result) {
        }

        @Override
        public String doInBackground(String urlString) {
            Uri uri = Uri.parse(urlString);
            HttpURLConnection conne = null;
            String result = "";
            try {
                ConcurrentSkipListMap<String, String> params = getCommonParams();
                if (params != null) {
                    Uri.Builder ub = uri.buildUpon();
                    for (String key : params.keySet()) {
                        ub.appendQueryParameter(key, params.get(key));
                    }
                    uri = ub.build();
                }
                String mNettype = NetWorkUtil.getNetworkType(mContext);
                URL url = new URL(uri.toString());
                if (NetWorkUtil.isCmwap(mContext)) {
                    Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.172", 80));
                    conne = (HttpURLConnection) url.openConnection(proxy);
                } else {
                    conne = (HttpURLConnection) HostRouting.open(url);
                }

                if ("wifi".equals(mNettype)) {
                    conne.setConnectTimeout(10 * 1000);
                    conne.setReadTimeout(10 * 1000);
                } else {
                    conne.setConnectTimeout(16 * 1000);
                    conne.setReadTimeout(16 * 1000);
                }
                // The method must be set before getResponseCode opens the connection; the
                // parameters still go in the query string, not a body.
                conne.setRequestMethod("POST");
                int HttpResult = conne.getResponseCode();
                if (HttpResult >= 200 && HttpResult < 300) {
                    result = UpdateApp.getHttpInfo(conne);
                    JSONObject jsonObject = new JSONObject(result);
                    // On SUCCESS the stored version is cleared, so the same install is reported
                    // only once.
                    int code = jsonObject.optInt("code");
                    //数据提交成功
                    if (code == MiracleUpdateResponse.SUCCESS)
                        clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = e.getMessage();
            } finally {
                if (conne != null) {
                    conne.disconnect();
                }
            }
            return result;
        }

        private ConcurrentSkipListMap<String, String> getCommonParams() {
            ConcurrentSkipListMap<String, String> params = new ConcurrentSkipListMap<String, String>();
            String imei = getIMEI(mContext);
            params.put("imei", TextUtils.isEmpty(imei) ? "" : imei);

            String phoneModel = getMODEL();
            params.put("model", TextUtils.isEmpty(phoneModel) ? "" : phoneModel);
            // uuid reuses the same value as imei in this report, unlike the check, which takes
            // uuid from mVariables.
            params.put("uuid", TextUtils.isEmpty(imei) ? "" : imei);
            // mid here is derived from that value by imeiToBigInteger, not taken from mVariables.
            params.put("mid", imeiToBigInteger(TextUtils.isEmpty(imei) ? "" : imei));
            params.put("uid", String.valueOf(0));

            params.put("plat", String.valueOf(plat));
            params.put("ver", String.valueOf(getVersionCode(mContext)));
            params.put("chl", String.valueOf(channel));
            // Reads the gray flag saved by putString at download completion, defaulting to 0.
            params.put("isgray", String.valueOf(mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE).getInt("isgray", 0)));

            params.put("sign", SignUtil.getGetSign(params));
            return params;
        }
    }


    /************************
     * 保存已下载的版本信息
     ************************/
    private void putString(int version, int isgray) {
        // commit writes synchronously, so the values are stored before the install starts.
        mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putInt("version", version).putInt("isgray", isgray).commit();
    }

    private void clear() {
        // Removes every key in this preferences file, so the next init reads -100 and skips the
        // report.
        mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().clear().commit();
    }

    private void initNotification(MiracleUpdateResponse miracleUpdateResponse) {
        // Must run before any download message reaches mHandle, since the handler uses both fields
        // this method sets.
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(mContext.getApplicationContext());
        builder.setSmallIcon(mContext.getApplicationInfo().icon);
        builder.setTicker("新版" + miracleUpdateResponse.getTitle() + "下载");
        builder.setContentTitle(miracleUpdateResponse.getTitle());
        builder.setContentText("正在下载新版" + miracleUpdateResponse.getTitle());
        builder.setNumber(0);
        // Auto-cancel removes the notification when the user taps it.
        builder.setAutoCancel(true);
        mNotificationManager.notify(Update_Notification_Id, builder.build());
    }


    private void sendEmptyHandle(int what) {
        // Used from the download callbacks so the work is moved onto the handler thread.
        mHandle.sendEmptyMessage(what);
    }

    private void sendMessage(Message msg) {
        mHandle.sendMessage(msg);
    }


    //获取手机信息
    private String getProvidersName(Context mContext) {
        String ProvidersName = "";
        TelephonyManager telManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        int state = telManager.getSimState();
        // The operator is read only when the SIM is ready; otherwise an empty string is returned.
        if (state == TelephonyManager.SIM_STATE_READY) {
            String op = DeviceInfoMonitor.getSimOperator(telManager);
            if (op != null) {
                ProvidersName = op;
            }
        }
        return ProvidersName;
    }

    private int[] getScreenSize(Context mContext) {
        DisplayMetrics dm = mContext.getApplicationContext().getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    private int getVersionCode(Context mContext) {
        // Every version comparison and version parameter goes through mVariables, so replacing it
        // changes what counts as the current version.
        return mVariables.getVersionCode(mContext);
    }

    private String getIMEI(Context mContext) {
        return "";
    }

    private String getMODEL() {
        return DeviceInfoMonitor.getModel();
    }

    /**
     * Each character of the MD5 string is read as a base-16 digit and weighted by its position,
     * giving the decimal form; e.g. a two-character "1f" becomes 1*16 + 15 = 31.
     */
    private String imeiToBigInteger(String imei) {
        try {
            BigInteger result = new BigInteger("0");
            BigInteger mul = new BigInteger("16");
            imei = new MD5Util().getMD5ofStr(imei);
            int len = imei.length();
            for (int i = 0; i < len; ++i) {
                result = result.add(new BigInteger("" + imei.charAt(i), 16).multiply(mul.pow(len - 1 - i)));
            }
            String chl = result.toString();
            return chl;
        } catch (Exception E) {

        }
        // Any exception during the conversion, such as a non-hex character, makes the result "0".
        return "0";
    }
}
