package app.config;

import org.json.JSONObject;

import java.io.File;

import app.config.update.UpdateResult;

/**
 * One config update: fetch what the server holds, save it when it is newer than the version the
 * app holds, then report success or failure.
 */
public abstract class BaseConfigUpdater {

    public abstract boolean applyUpdate(int updateVersion, JSONObject updateParams);

    public abstract int getVersion();

    public abstract String getChannel();

    public abstract File getCacheFile();

    public abstract UpdateResult fetchUpdate();

    public abstract void onUpdateFailed(Exception exception);

    public abstract void onUpdateSuccess(UpdateResult updateResult);

    /** Runs the update on the calling thread; true when new values were saved. */
    public boolean execute() {
        try {
            UpdateResult result = fetchUpdate();
            if (result == null || !result.hasUpdate() || result.version <= getVersion()) {
                return false;
            }
            JSONObject params = new JSONObject(result.params.toString());
            params.put(LoginLauncher.configVersionKey.value, String.valueOf(result.version));
            if (!applyUpdate(result.version, params)) {
                onUpdateFailed(new IllegalStateException("config not saved"));
                return false;
            }
            onUpdateSuccess(result);
            return true;
        } catch (Exception e) {
            onUpdateFailed(e);
            return false;
        }
    }
}
