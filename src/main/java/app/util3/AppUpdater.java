/*
 * Configures a shared auto-update client and runs one-off update checks through it. init fills the
 * client with version, device and folder settings and the check link, then attaches the shared
 * progress listener. checkUpdate calls init every time, installs a listener that forwards a single
 * result and then removes itself, and starts the check. When a download finishes, the progress
 * listener hands the file to the permission flow.
 */
package app.util3;

import android.content.Context;

import com.zaltatro.common.base.KGCommonApplication;
import com.studio.autoupdate.CustomVariables;
import com.studio.autoupdate.UpdateApp;
import com.studio.autoupdate.UpdateInfo;
import com.studio.autoupdate.UpdateListener;
import com.studio.autoupdate.UpdateProgressListener;

import app.common.AppConstants;
import app.core.lifecycle.ServerUrls;
import app.util.LogUtils;
import app.util.SystemUtils;
import app.util.ToastUtils;
import permission.Permissions;
import permission.ValueCallback2;

import java.io.File;

public class AppUpdater {
    /**
     * Shared by every init call; only the download-complete callback does any work.
     */
    public static UpdateProgressListener progressListener = new UpdateProgressListener() {
        @Override
        public void onError() {
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public boolean DownloaderComplete(String filePath) {
            final Context context = KGCommonApplication.getContext();
            // The downloaded file goes through the file permission flow, and the callback shows a
            // short toast for whatever file it receives.
            Permissions.with(context).file().setFile(new File(filePath)).setCallback(new ValueCallback2<File>() {
                @Override
                public void onResult(File file) {
                    ToastUtils.postShortText(context, "安装失败，请检测权限设置");
                }
            }).start();
            return true;
        }
    };

    public static void init(final Context context) {
        // Any failure while configuring is printed and swallowed, so the check in checkUpdate
        // still runs against whatever state the client already has.
        try {
            UpdateApp instance = UpdateApp.getInstance(context);
            // Version code and name come from the context the client passes in, while the device
            // id is hashed from the context given to init.
            instance.setCustomVariables(new CustomVariables() {
                @Override
                public int getVersionCode(Context context) {
                    return SystemUtils.getAppVersionCode(context);
                }

                @Override
                public String getVersionName(Context context) {
                    return SystemUtils.getAppVersionName(context);
                }

                @Override
                public String getMid() {
                    return SystemUtils.getHashedDeviceId(context);
                }
            });
            UpdateApp.setAppFolder(AppConstants.appFolder);
            instance.setLogDebug(LogUtils.isReportEnabled());
            instance.init("YOUR_UPDATE_APP_ID", "YOUR_UPDATE_APP_KEY", ServerUrls.H5Urls.getCheckLink(SystemUtils.getDeviceId(context)));
            instance.setProgressListener(progressListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void checkUpdate(final Context context, final UpdateListener updateListener) {
        init(context);
        UpdateApp.getInstance(context).setUpdateListener(new UpdateListener() {
            @Override
            public void onUpdateReturned(int i, UpdateInfo updateInfo) {
                UpdateListener listener = updateListener;
                if (listener != null) {
                    listener.onUpdateReturned(i, updateInfo);
                }
                // Removing the listener after the first result keeps a later check from reaching
                // this caller.
                UpdateApp.getInstance(context).removeUpdateListener();
            }
        });
        UpdateApp.getInstance(context).check();
    }

    public static void removeUpdateListener() {
        UpdateApp.getInstance(KGCommonApplication.getContext()).removeUpdateListener();
    }
}
