/*
 * Checks an update server for a newer app version, downloads the offered file through
 * DownloadServiceUtil and shows its progress in a notification; a second route hands the same
 * calls to KGMiracleUpdator once init(int, int) has created it. One shared instance holds all
 * state: init(String, String, String) sets the check URL and key, then check or checkForDialog
 * runs CheckAsyncTask on a new thread. That thread posts its result through mHandle to
 * onPostExecute, which sets mState and then calls the listener or opens UpdateDialogActivity.
 * startDownload gives AppDownloadProListener to the download service, and its callbacks become
 * handler messages, so notification and listener work runs on mHandle's thread. Failed checks and
 * downloads are posted to mReportUrl by actionReport.
 */
package com.studio.autoupdate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.studio.autoupdate.download.DefaultProgressListener;
import com.studio.autoupdate.download.DownloadFile;
import com.studio.autoupdate.download.Logger;
import com.studio.autoupdate.miracle.KGMiracleUpdator;
import com.studio.autoupdate.miracle.MiracleUpdateResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Vector;

import org.json.JSONObject;

import network.client.HostRouting;

public class UpdateApp {

	public static final String NOTIFICATION_CHANNEL_ID = "channel_autoupdate";
	public static final String ROOT_DIR = Environment.getExternalStorageDirectory()
			.toString();
	/**
	 * Not final, so setAppFolder can change it; it is read again on each download, so the new
	 * value applies to later downloads and lookups.
	 */
	public static String APP_FOLDER = ROOT_DIR + "/auto_update/";
	public static final String ACTION_COMPLETE_DOWNLOAD = "action.complete.download";
	public static final String KEY_PATH_VALUE = "path_value";
	public static final int MODE_UNCOVER = 0;
	public static final int MODE_COVER = 1;
	public String TAG = "UpdateApp";
	public static final int Update_Notification_Id = 1638801;
	public KGMiracleUpdator kgMiracleUpdator;
	public Context mContext;
	public String mAppKey = "";
	public String mCheckUrl = "";
	public String mReportUrl = "";
	public String mProId = "";
	public UpdateInfo mUpdateInfo = new UpdateInfo();
	public String mFileStr = "";
	/**
	 * Shared status code that onPostExecute, startDownload, cancelDownload and the download
	 * callbacks all overwrite; startDownload treats 4 as a download in progress.
	 */
	public int mState = 1;
	public UpdateListener mUpdateListener;
	public UpdateProgressListener mProgressListener;
	public MyHandle mHandle = null;
	public NotificationCompat.Builder builder;
	/**
	 * Lazily created singleton; exit sets it back to null so the next getInstance builds a new
	 * instance.
	 */
	public static UpdateApp mUpdateApp;
	public boolean mForDialog = false;
	public NotificationManager mNotificationManager = null;
	public PendingIntent mPendingIntent = null;
	public CustomVariables mVariables = new CustomVariables();
	public DownloadServiceUtil.DownloadServiceToken mDownloadServiceToken;

	/**
	 * Not synchronized; the first Context passed wins, and later calls ignore their argument until
	 * exit clears the instance.
	 */
	public static UpdateApp getInstance(Context context) {
		if (mUpdateApp == null) {
			mUpdateApp = new UpdateApp(context);
		}
		return mUpdateApp;
	}

	/**
	 * Sends mFileStr, the path startDownload chose, so receivers of ACTION_COMPLETE_DOWNLOAD can
	 * find the downloaded file.
	 */
	private void sendDownloadBroadcast() {
		Intent intent = new Intent(ACTION_COMPLETE_DOWNLOAD);
		intent.putExtra(KEY_PATH_VALUE, mFileStr);
		mContext.sendBroadcast(intent);
	}


	/**
	 * Created with the no-argument Handler constructor in UpdateApp's constructor, so messages run
	 * on that thread's Looper, and the constructor must be called on a thread that has one.
	 */
	@SuppressLint("HandlerLeak")
	public class MyHandle extends Handler {
		private MyHandle() {
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Shows the final notification, notifies the listener and broadcasts the path, then
			// cancels the same notification id.
			case 65537: // download finished
				builderNotify(builder);
				if (mProgressListener != null) {
					mProgressListener.DownloaderComplete(mFileStr);
				}
				sendDownloadBroadcast();
				mNotificationManager.cancel(Update_Notification_Id);

				break;
			case 65540: // download finished, without notification
				if (mProgressListener != null) {
					mProgressListener.DownloaderComplete(mFileStr);
				}
				sendDownloadBroadcast();

				break;
			case 65538: // download failed
				// Uses mUpdateInfo.name from the last check, not the info passed to startDownload.
				builder.setContentInfo("新版" + mUpdateInfo.name + "下载失败");
				builderNotify(builder);
				actionReport("新版" + mUpdateInfo.name + "下载失败");
				if (mProgressListener != null) {
					mProgressListener.onError();
				}
				break;

			case 65539: // download progress
				int progress = msg.arg1;
				// Keeps the notification bar and listener within 0..100 even if the downloader
				// reports more bytes read than the file size.
				if (progress > 100) {
					progress = 100;
				}
				builder.setProgress(100, progress, false);
				builder.setContentInfo(progress + "%");
				builderNotify(builder);
				if (mProgressListener != null) {
					mProgressListener.onProgress(progress);
				}
				break;
			}
		}
	}

	/**
	 * Must run before any handler message that uses builder; startDownload calls it each time it
	 * starts a download, so every download gets a fresh builder.
	 */
	private void initNotification() {
		mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			// On Android O and later the builder carries NOTIFICATION_CHANNEL_ID, which
			// builderNotify then reads back to register the channel.
			builder = new NotificationCompat.Builder(mContext.getApplicationContext(), NOTIFICATION_CHANNEL_ID);
		}else{
			builder = new NotificationCompat.Builder(mContext
					.getApplicationContext());
		}
		builder.setSmallIcon(mContext.getApplicationInfo().icon);
		builder.setTicker("新版" + mUpdateInfo.name + "下载");
		builder.setContentTitle(mUpdateInfo.name);
		builder.setVibrate(new long[] { 0 });
		builder.setContentText("正在下载新版" + mUpdateInfo.name);
		builder.setNumber(0);
		builder.setAutoCancel(true);
		builderNotify(builder);
	}

	/**
	 * On Android O and later it registers the channel on every call, with vibration and lights
	 * off, before posting under the single Update_Notification_Id, so each call replaces the
	 * previous notification.
	 */
	private void builderNotify(NotificationCompat.Builder nBuilder) {
		Notification notification = nBuilder.build();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelId = notification.getChannelId();
			NotificationChannel mChannel =
					new NotificationChannel(channelId, "应用新版本更新", NotificationManager.IMPORTANCE_DEFAULT);
			mChannel.enableVibration(false);
			mChannel.setVibrationPattern(new long[] { 0 });
			mChannel.enableLights(false);
			mNotificationManager.createNotificationChannel(mChannel);
		}
		mNotificationManager.notify(Update_Notification_Id, notification);
	}

	/**
	 * Turns download callbacks into handler messages; fileSize starts at 1 and haveRead at 0 until
	 * the first progress callback sets them.
	 */
	public class AppDownloadProListener extends DefaultProgressListener {
		public long fileSize = 1;
		public long haveRead = 0;

		private AppDownloadProListener() {
		}

		@Override
		public void onError(DownloadFile df, int status) {
			super.onError(df, status);
			// Failure sets mState to 6, the same code onPostExecute uses for a failed check.
			mState = 6;
			sendEmptyHandle(65538);
		}

		@Override
		public void onProgressChanged(DownloadFile df, int status) {
			super.onProgressChanged(df, status);
			// Status 5 counts as completion and sets mState back to 1; status 4 sends nothing, and
			// any other status is reported as progress.
			if (status == 5) {
				mState = 1;
				sendEmptyHandle(65537);
			} else {
				if (status == 4) {

					// do nothing
				} else {
					haveRead = df.getHaveRead();
					fileSize = df.getFileSize();
					// Percentage by integer division; for example 512 of 2048 bytes gives 51200 /
					// 2048 = 25.
					int progress = (int) (haveRead * 100 / fileSize);

					Message msg = new Message();
					msg.arg1 = progress;
					msg.what = 65539;
					sendMessage(msg);
				}
			}
		}
	}

	private void sendEmptyHandle(int state) {
		mHandle.sendEmptyMessage(state);
	}

	private void sendMessage(Message msg) {
		mHandle.sendMessage(msg);
	}

	/**
	 * Both version helpers go through mVariables, so setCustomVariables changes what the check
	 * request and report send.
	 */
	private int getVersionCode() {
		return mVariables.getVersionCode(mContext);
	}

	private String getVersionName() {
		return mVariables.getVersionName(mContext);
	}

	/**
	 * Reads Build.MODEL by reflection and returns "unknow" if that lookup throws.
	 */
	private String getPhoneInfo() {
		String str;
		try {
			str = (String) android.os.Build.class.getField("MODEL").get(
					new android.os.Build());
		} catch (Exception e) {
			e.printStackTrace();
			str = "unknow";
		}
		return str;
	}

	/**
	 * A Thread that reuses AsyncTask-style method names: run calls doInBackground on this thread
	 * and posts onPostExecute to mHandle.
	 */
	public class CheckAsyncTask extends Thread {
		private CheckAsyncTask() {
		}

		public void onPostExecute(String json) {
			// Starts as 6 and only changes if the last response carried code 200, so any failed
			// request or non-200 code leaves 6.
			mState = 6;
			if (mUpdateInfo.code == 200) {
				int serviceVersion = 0;
				try {
					// A missing or non-numeric versionCode leaves serviceVersion at 0, which only
					// counts as newer if the local code is below 0.
					serviceVersion = Integer
							.parseInt(mUpdateInfo.versionCode);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				int localVersionCode = getVersionCode();
				// For example a server value of "42" against local 41 gives 3 when forceUpdate is
				// 1 and 7 otherwise; server 41 against local 41 gives 2.
				if (serviceVersion > localVersionCode) {
					if (mUpdateInfo.forceUpdate == 1) {
						mState = 3;
					} else {
						mState = 7;
					}
				} else {
					mState = 2;
				}
			}

			if (mUpdateListener != null) {
				// Listeners get null info on failure so they never see fields left over from an
				// earlier check.
				UpdateInfo info = mState == 6 ? null
						: mUpdateInfo;
				mUpdateListener.onUpdateReturned(mState, info);
			}

			// The dialog opens only for states 3 and 7, and only when the check was started by
			// checkForDialog.
			if (mForDialog && mState != 2
					&& mState != 6) {

				Intent intent = new Intent(mContext, UpdateDialogActivity.class);
				intent.putExtra(UpdateInfo.class.getSimpleName(), mUpdateInfo);
				// NEW_TASK is needed because mContext is the application context, not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
			Logger.debug(TAG, json);
			Logger.debug(TAG, "UpdateStatus.status:" + mState);
			if (mState == 6) {

				// On failure json holds the error body or exception message from doInBackground,
				// and that text is what gets reported.
				actionReport(json);
			}
		}

		/**
		 * Returns the raw response text, the error body, or the exception message; only a 2xx
		 * response with parseable JSON updates mUpdateInfo.
		 */
		public String doInBackground(String... arg0) {
			String chckUrl = arg0[0];
			String result = null;
			HttpURLConnection connection = null;
			try {
				String networkType = NetWorkUtil
						.getNetworkType(mContext);
				URL url = new URL(chckUrl);
				// In cmwap mode the request goes through a fixed HTTP proxy; otherwise HostRouting
				// opens the connection.
				if (NetWorkUtil.isCmwap(mContext)) {
					connection = (HttpURLConnection) url
							.openConnection(new Proxy(Proxy.Type.HTTP,
									new InetSocketAddress("10.0.0.172", 80)));
				} else {
					connection = (HttpURLConnection) HostRouting.open(url);
				}

				// Wi-Fi gets 10-second connect and read timeouts; any other network type gets 16
				// seconds.
				if ("wifi".equals(networkType)) {
					connection.setConnectTimeout(10 * 1000);
					connection.setReadTimeout(10 * 1000);
				} else {
					connection.setConnectTimeout(16 * 1000);
					connection.setReadTimeout(16 * 1000);
				}

				// The key and local version go in request headers, not in the URL.
				connection.addRequestProperty("X-SESSION-KEY", mAppKey);
				connection
						.addRequestProperty("versionName", getVersionName());
				connection
						.addRequestProperty("versionCode", String.valueOf(getVersionCode()));

				int code = connection.getResponseCode();
				if (200 <= code && code < 300) {
					result = getHttpInfo(connection);
					JSONObject obj = new JSONObject(result);
					int code0 = 0;
					String name = null;
					String versionName = null;
					String versionCode = null;
					int forceUpdate = 0;
					String desc = null;
					String url0 = null;

					// Each key is optional: a missing key leaves 0 or null, and all seven fields
					// are then written to mUpdateInfo together, replacing the previous check's
					// values.
					if (obj.has("code")) {
						code0 = obj.getInt("code");
					}
					if (obj.has("name")) {
						name = obj.getString("name");
					}

					if (obj.has("versionName")) {
						versionName = obj.getString("versionName");
					}

					if (obj.has("versionCode")) {
						versionCode = obj.getString("versionCode");
					}
					if (obj.has("forceUpdate")) {
						forceUpdate = obj.getInt("forceUpdate");
					}

					if (obj.has("desc")) {
						desc = obj.getString("desc");
					}
					if (obj.has("url")) {
						url0 = obj.getString("url");
					}
					mUpdateInfo.code = code0;
					mUpdateInfo.name = name;
					mUpdateInfo.versionName = versionName;
					mUpdateInfo.versionCode = versionCode;
					mUpdateInfo.forceUpdate = forceUpdate;
					mUpdateInfo.desc = desc;
					mUpdateInfo.url = url0;
				} else {
					result = getHttpErrorInfo(connection);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = e.getMessage();
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
			return result;
		}

		@Override
		public void run() {
			// Resets the code so a 200 left by an earlier check cannot skip the retry below.
			mUpdateInfo.code = 0;
			final String json = doInBackground(mCheckUrl);
			final String json0;
			// Any result other than code 200 triggers one more attempt with the host part of the
			// URL replaced by a fixed address, and that second result is the one reported.
			if (mUpdateInfo.code != 200) {
				// retry against the server's IP address
				json0 = doInBackground(
						mCheckUrl.replace("applink.vendor.example", "203.0.113.10"));
			}else{
				json0 = json;
			}
			// Posting makes onPostExecute, and so the listener and startActivity calls, run on
			// mHandle's thread instead of this worker thread.
			mHandle.post(new Runnable() {

				@Override
				public void run() {
					onPostExecute(json0);

				}
			});
		}

	}

	/**
	 * Joins the body lines with their line breaks removed; that does not matter for the JSON
	 * parsed from it.
	 */
	public static String getHttpInfo(HttpURLConnection connection)
			throws IOException {
		StringBuffer buffer = new StringBuffer();
		InputStream is = connection.getInputStream();
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		String line = null;
		while ((line = br.readLine()) != null) {
			buffer.append(line);
		}
		is.close();
		return buffer.toString();
	}

	/**
	 * Same as getHttpInfo but reads the error stream used for non-2xx responses.
	 */
	public static String getHttpErrorInfo(HttpURLConnection connection)
			throws IOException {
		StringBuffer buffer = new StringBuffer();
		InputStream is = connection.getErrorStream();
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		String line = null;
		while ((line = br.readLine()) != null) {
			buffer.append(line);
		}
		is.close();
		return buffer.toString();
	}

	public UpdateApp(Context context) {
		// Keeps the application context so the long-lived singleton holds no Activity.
		mContext = context.getApplicationContext();
		checkFolder(APP_FOLDER);
		mHandle = new MyHandle();
	}

	private int getIdentifier(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());
	}

	/**
	 * MODE_UNCOVER creates the folder only if it is missing; MODE_COVER deletes an existing path
	 * and creates it again.
	 */
	private void createFolder(String SDPATH, int mode) {
		try {
			File file = new File(SDPATH);
			if (file.exists()) {
				if (mode == MODE_COVER) {
					file.delete();
					file.mkdirs();
				}
			} else {
				file.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void checkFolder(String SDPATH) {
		if (!isExist(SDPATH)) {
			createFolder(SDPATH, MODE_UNCOVER);
		}
	}

	private boolean isExist(String path) {
		// An empty or null path counts as missing, and so does any exception thrown while checking
		// it.
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		try {
			File file = new File(path);
			return file.exists();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Unbinds from the download service and drops the singleton; the next getInstance must be
	 * followed by init again before checking or downloading.
	 */
	public void exit() {
		kgMiracleUpdator = null;
		DownloadServiceUtil.unbindFromService(mDownloadServiceToken);
		mUpdateApp = null;
		Logger.debug(TAG, "exit.....");
	}

	public boolean isDownloadComplete(String url) {
		boolean isComplete = false;
		try {
			// Builds the same path startDownload uses, APP_FOLDER plus the MD5 of the URL bytes,
			// so it finds a file only if APP_FOLDER has not changed since.
			String filePath = APP_FOLDER + MD5Util.getMD5ofByte(url.getBytes());
			DownloadFile df = DownloadServiceUtil.getDownloadFile(filePath);
			// Download state 5 means complete, matching the completion status handled in
			// AppDownloadProListener; any exception gives false.
			if (df.getState() == 5) {
				isComplete = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isComplete;
	}
	/**
	 * 检查App版本更新
	 */
	public void check() {
		Logger.debug(TAG, "---------check------------");
		// Each start overwrites the shared flag, so if two checks overlap the later call decides
		// whether a dialog is shown.
		mForDialog = false;
		new CheckAsyncTask().start();

	}

	/**
	 * 检查App版本更新 有新版本时使用自带的dialog提示用户更新
	 */
	public void checkForDialog() {
		Logger.debug(TAG, "---------checkForDialog------------");
		mForDialog = true;
		new CheckAsyncTask().start();
	}

	/**
	 * This and the other KGMiracleUpdator delegates do nothing until init(int, int) has created
	 * it.
	 */
	public void checkUpdator() {
		Logger.debug(TAG, "---------checkUpdator------------");
		if (kgMiracleUpdator != null) {
			kgMiracleUpdator.check();
		}
	}

	public void checkForDialogUpdator() {
		Logger.debug(TAG, "---------checkForDialogUpdator------------");
		if (kgMiracleUpdator != null) {
			kgMiracleUpdator.checkForDialog();
		}
	}

	public static String getAppFolder() {
		return APP_FOLDER;
	}

	/**
	 *
	 * @param path
	 *            下载文件保存的文件夹路径
	 */
	public static void setAppFolder(String path) {
		// Updates the static path only; the folder is created only by the UpdateApp constructor.
		APP_FOLDER = path;
	}

	/**
	 * 设置自定义传递参数
	 *
	 * @param variables
	 */
	public void setCustomVariables(CustomVariables variables) {
		// A null argument is ignored; a value set before init(int, int) is also passed on when
		// init creates the updator.
		if (variables != null) {
			mVariables = variables;
			if (kgMiracleUpdator != null) {
				kgMiracleUpdator.setCustomVariables(variables);
			}

		}
	}

	/**
	 * 设置更新状态的监听
	 *
	 * @param listener
	 */
	public void setUpdateListener(UpdateListener listener) {
		mUpdateListener = listener;
	}

	/**
	 * 移除监听在不需要监听的时候
	 */
	public void removeUpdateListener() {
		mUpdateListener = null;
		if (kgMiracleUpdator != null) {
			kgMiracleUpdator.removeUpdateListener();
		}

	}

	/**
	 * 设置自定义更新监听
	 *
	 * @param o
	 */
	public void setUpdateListener(com.studio.autoupdate.miracle.UpdateListener o) {
		if (kgMiracleUpdator != null) {
			kgMiracleUpdator.setUpdateListener(o);
		}
	}

	/**
	 * 设置更新下载进度条的监听
	 *
	 * @param listener
	 */
	public void setProgressListener(UpdateProgressListener listener) {
		// Kept here for download messages and also passed on to KGMiracleUpdator when it exists.
		mProgressListener = listener;
		if (kgMiracleUpdator != null) {
			kgMiracleUpdator.setProgressListener(listener);
		}

	}

	/**
	 * 设置是否打印Log
	 *
	 * @param debug
	 */
	public void setLogDebug(boolean debug) {
		Logger.setDebug(debug);
	}

	/**
	 * @param productId
	 *            产品ID
	 * @param appKey
	 *            用户身份验证
	 * @param checkUrl
	 *            更新地址
	 */
	public void init(String productId, String appKey, String checkUrl) {
		// Binds to the download service only once per process, and keeps the token that exit uses
		// to unbind.
		if (!DownloadServiceUtil.isInitialized()) {
			mDownloadServiceToken = DownloadServiceUtil
					.bindToService(mContext.getApplicationContext());
		}
		if (isPhoneSuppARM64()) {
			mCheckUrl = checkUrl + "?arm64=1";
		} else {
			mCheckUrl = checkUrl;
		}
		mAppKey = appKey;
		mProId = productId;
		// Reports always go to this fixed URL, whatever checkUrl was given.
		mReportUrl = "http://applink.vendor.example/index.php?action=report";
	}

	public void init(int appId, int appKey) {
		if (!DownloadServiceUtil.isInitialized()) {
			mDownloadServiceToken = DownloadServiceUtil
					.bindToService(mContext.getApplicationContext());
		}
		// Each call makes a new updator and passes it the current custom variables before init.
		kgMiracleUpdator = new KGMiracleUpdator(mContext);
		if (mVariables != null) {
			kgMiracleUpdator.setCustomVariables(mVariables);
		}
		kgMiracleUpdator.init(appId, appKey);
	}

	public boolean isPhoneSuppARM64() {
		// Android 5.0 起通过 SUPPORTED_ABIS 获取支持的ABI
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			if (android.os.Build.SUPPORTED_ABIS != null) {
				for (String abi : android.os.Build.SUPPORTED_ABIS) {
					if ("arm64-v8a".equals(abi)) {
						return true;
					}
				}
			}
		} else {
			String[] supportedABIS = {
					android.os.Build.CPU_ABI,
					android.os.Build.CPU_ABI2
			};
			for (String abi : supportedABIS) {
				if ("arm64-v8a".equals(abi)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 申请尚未授予的权限
	 *
	 * @param activity
	 */
	public void requestPermission(Activity activity) {
		if (Build.VERSION.SDK_INT >= 23) {
			Vector<String> permissions = new Vector<String>();
			if (!selfPermissionGranted(activity,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				permissions
						.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if (!selfPermissionGranted(activity, Manifest.permission.INTERNET)) {
				permissions.add(Manifest.permission.INTERNET);
			}

			if (!selfPermissionGranted(activity,
					Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS)) {
				permissions
						.add(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
			}
			if (!selfPermissionGranted(activity,
					Manifest.permission.ACCESS_WIFI_STATE)) {
				permissions.add(Manifest.permission.ACCESS_WIFI_STATE);
			}
			if (!selfPermissionGranted(activity,
					Manifest.permission.ACCESS_NETWORK_STATE)) {
				permissions
						.add(Manifest.permission.ACCESS_NETWORK_STATE);
			}
			if (!selfPermissionGranted(activity,
					Manifest.permission.READ_PHONE_STATE)) {
				permissions.add(Manifest.permission.READ_PHONE_STATE);
			}

			// Every slot is filled because the list only holds non-empty constants, so the array
			// is empty only when all six permissions are already granted.
			String[] pers = new String[permissions.size()];
			for (int i = 0; i < permissions.size(); i++) {
				String per = permissions.get(i);
				if (!TextUtils.isEmpty(per)) {
					pers[i] = per;
				}
			}
			// Skips the system request when nothing is missing; request code 1 is what the
			// activity sees in its result callback.
			if (pers.length > 0) {
				// 进行权限请求
				ActivityCompat.requestPermissions(activity, pers, 1);
			}
			permissions.clear();
		}
	}

	private boolean selfPermissionGranted(Context context, String permission) {
		// For Android < Android M, self permissions are always granted.
		boolean result = true;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			result = context.checkSelfPermission(permission)
					== PackageManager.PERMISSION_GRANTED;
		}

		return result;
	}

	/**
	 * 开始下载
	 *
	 * @param response
	 *            更新信息
	 */
	public void startDownload(MiracleUpdateResponse response) {
		if (kgMiracleUpdator != null) {
			kgMiracleUpdator.startDownload(response);
		}
	}

	/**
	 * 取消下载
	 *
	 * @param response
	 *            更新信息
	 */
	public void cancelDownload(MiracleUpdateResponse response) {
		if (kgMiracleUpdator != null) {
			kgMiracleUpdator.cancelDownload(response);
		}

	}

	/**
	 * 开始下载app
	 *
	 * @param info
	 *            更新信息
	 */
	public void startDownload(UpdateInfo info) {
		// A null info throws, and so does a null info.url when it is hashed below.
		if (info == null) {
			throw new RuntimeException(UpdateInfo.class.getName() + "不能为空");
		}
		// A second start while mState is 4 only logs and returns, so the notification and listener
		// are not reset mid-download.
		if (mState == 4) {
			Logger.debug(TAG, "正在下载");
			return;
		}
		mState = 4;
		initNotification();
		String md5Url = MD5Util.getMD5ofByte(info.url.getBytes());
		// Naming the file by the MD5 of its URL means the same URL always maps to the same path
		// under APP_FOLDER.
		mFileStr = APP_FOLDER + md5Url;
		DownloadServiceUtil.download(info.url,
				mFileStr, new AppDownloadProListener());
		Logger.debug(TAG, "startDownload[开始下载：" + info.toString() + "]");
	}

	/**
	 * 取消下载app
	 *
	 * @param info
	 *            更新信息
	 */
	public void cancelDownload(UpdateInfo info) {
		if (info == null) {
			throw new RuntimeException(UpdateInfo.class.getName() + "不能为空");
		}
		// Stops the download by URL and sets state 5, which lets startDownload begin again.
		mState = 5;
		DownloadServiceUtil.stopDownload(info.url);
		Logger.debug(TAG, "cancelDownload[取消下载：" + info.toString() + "]");
	}

	/**
	 * 向服务器汇报结果
	 *
	 * @param content
	 *            汇报内容
	 */
	public void actionReport(final String content) {
		// Runs on its own thread, so callers such as the handler and onPostExecute are not
		// blocked; all exceptions are caught and only printed.
		new Thread(new Runnable() {

			public void run() {
				String url = mReportUrl;
				HttpURLConnection connection = null;
				try {
					String networkType = NetWorkUtil
							.getNetworkType(mContext);
					URL url0 = new URL(url);
					if (NetWorkUtil.isCmwap(mContext)) {
						connection = (HttpURLConnection) url0
								.openConnection(new Proxy(Proxy.Type.HTTP,
										new InetSocketAddress("10.0.0.172",
												80)));
					} else {
						connection = (HttpURLConnection) HostRouting.open(url0);
					}

					if ("wifi".equals(networkType)) {
						connection.setConnectTimeout(10 * 1000);
						connection.setReadTimeout(10 * 1000);
					} else {
						connection.setConnectTimeout(16 * 1000);
						connection.setReadTimeout(16 * 1000);
					}

					connection.addRequestProperty("X-SESSION-KEY", mAppKey);
					connection.setDoOutput(true);
					connection.setDoInput(true);
					connection.setRequestMethod("POST");
					connection.setUseCaches(false);
					connection.setInstanceFollowRedirects(true);
					connection.connect();
					String log_proId = "proId=" + mProId;
					String log_mid = "mid=" + mVariables.getMid();
					String log_model = "model=" + getPhoneInfo();
					// Only content is URL-encoded as UTF-8, and String.valueOf turns a null
					// content into the text "null"; the other fields are sent as they are.
					String log_content = "content="
							+ URLEncoder.encode(String.valueOf(content), "UTF-8");
					String log_version = "version=" + getVersionName();
					OutputStream os = connection.getOutputStream();
					os.write((log_proId + "&" + log_mid + "&" + log_model + "&"
							+ log_content + "&" + log_version).getBytes());
					os.flush();
					os.close();

					// The reply is only logged, whether it came from the normal or the error
					// stream.
					int code = connection.getResponseCode();
					String result = null;
					if (200 <= code && code < 300) {
						result = getHttpInfo(connection);
					} else {
						result = getHttpErrorInfo(connection);
					}
					Logger.debug(TAG, result);
				} catch (Exception e) {
					e.printStackTrace();
					e.getMessage();
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}).start();
	}
}
