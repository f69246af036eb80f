/*
 * Drives configuration updates for the two config stores. fetchUpdate builds an UpdateResult from
 * the main store's saved version. applyUpdate writes the received JSON into both MainConfigManager
 * and MiniConfigManager, and onUpdateSuccess reloads both and posts a sticky ConfigChangedEvent.
 * runOnLogin and runSafe queue execute() on AsyncRunner and share the CommonEnvManager playback
 * flag, so runSafe queues a run only while that flag is clear.
 */
package app.config;

import com.zaltatro.common.base.KGCommonApplication;

import de.greenrobot.event.EventBus;

import app.config.update.UpdateBuilder;
import app.config.update.UpdateResult;
import app.env.CommonEnvManager;
import app.util.AsyncRunner;
import app.util.LogUtils;
import app.util.SystemUtils;

import java.io.File;

import org.json.JSONObject;

public class ConfigUpdater extends BaseConfigUpdater {
    public static volatile ConfigUpdater instance;

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance
     * exists, and the second null check inside the lock stops two threads that both saw null from
     * each constructing one.
     */
    public static ConfigUpdater getInstance() {
        if (instance == null) {
            synchronized (app.config.ConfigUpdater.class) {
                if (instance == null) {
                    instance = new ConfigUpdater();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean applyUpdate(int updateVersion,
                               JSONObject updateParams) {
        // Each store is saved in its own try block, so an exception from the main store still lets
        // the mini store save; an exception counts as failure, and the update reports true only
        // when both saves return true.
        boolean mainSuccess = false;
        try {
            mainSuccess = MainConfigManager.getInstance().save(updateParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean miniSuccess = false;
        try {
            miniSuccess = MiniConfigManager.getInstance().save(updateParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainSuccess && miniSuccess;
    }

    @Override
    public int getVersion() {
        return MainConfigManager.getInstance().getInt(LoginLauncher.configVersionKey);
    }

    @Override
    public String getChannel() {
        return SystemUtils.getDeviceName(KGCommonApplication.getContext());
    }

    @Override
    public File getCacheFile() {
        return MainConfigManager.getInstance().getConfigFile();
    }

    @Override
    public UpdateResult fetchUpdate() {
        UpdateBuilder builder = new UpdateBuilder();
        // The saved version, or 0 when there is none, is passed to UpdateBuilder.build together
        // with true.
        UpdateResult result = builder.build(MainConfigManager.getInstance().getInt(LoginLauncher.configVersionKey, 0), true);
        if (LogUtils.toastEnabled) {
            LogUtils.debug("KGConfigUpdater", "update:" + result);
        }
        return result;
    }

    @Override
    public void onUpdateFailed(Exception exception) {
    }

    @Override
    public void onUpdateSuccess(UpdateResult updateResult) {
        // Both stores reload before the event is posted, so a listener reacting to
        // ConfigChangedEvent reads the new values; because the event is sticky, subscribers that
        // register later also receive it.
        MainConfigManager.getInstance().reload();
        MiniConfigManager.getInstance().reload();
        if (MainConfigManager.getInstance().getInt(ListenConfigKeys.checkConfigSwitchKey) != 1
                && MainConfigManager.getInstance().getInt(ListenConfigKeys.checkConfigSwitchKey) != 1) {
        }
        EventBus.getDefault().postSticky(new ConfigChangedEvent());
    }

    public void runOnLogin() {
        // The flag is set unconditionally, so any runSafe call after this queues nothing while the
        // flag stays set.
        CommonEnvManager.setPlaybackFlag(true);
        AsyncRunner.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("KGConfigUpdater","KGConfigUpdater.executeOnLogin");
                }
                app.config.ConfigUpdater.this.execute();
            }
        });
    }

    public void runSafe() {
        // A run is queued only while the flag is clear; setting it before queuing makes repeat
        // calls return without queuing another execute().
        if (!CommonEnvManager.isPlaybackFlagSet()) {
            CommonEnvManager.setPlaybackFlag(true);
            AsyncRunner.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {
                    if (LogUtils.toastEnabled) {
                        LogUtils.debug("KGConfigUpdater", "KGConfigUpdater.executeSafe");
                    }
                    app.config.ConfigUpdater.this.execute();
                }
            });
        }
    }
}
