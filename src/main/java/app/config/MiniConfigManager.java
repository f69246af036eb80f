/*
 * Configures the mini config store, which keeps only part of an update. save passes its input
 * through filterKnownKeys before handing it to the base class. Otherwise it mirrors
 * MainConfigManager, but it uses the configmini resource and files and takes the build channel
 * instead of the device id.
 */
package app.config;

import android.content.Context;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.config.ConfigKey;

import app.prefs.music.SettingPrefs;
import app.util.BuildInfo;
import app.util.SystemUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MiniConfigManager extends BaseConfigManager {
    public static final int configMiniResId = R.raw.configmini;
    public static volatile MiniConfigManager instance;

    public static MiniConfigManager getInstance() {
        if (instance == null) {
            synchronized (MiniConfigManager.class) {
                if (instance == null) {
                    instance = new MiniConfigManager();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean save(JSONObject json)
            throws Exception {
        // ConfigUpdater.applyUpdate gives the same full update object to both stores, so this
        // filter is what cuts it down to player keys plus the cursor and channel ids.
        return super.save(filterKnownKeys(json));
    }

    @Override
    public Context getContext() {
        return KGCommonApplication.getContext();
    }

    @Override
    public String getChannelId() {
        return BuildInfo.getChannel(getContext());
    }

    @Override
    public boolean isSecure() {
        return false;
    }

    @Override
    public int getResId() {
        return configMiniResId;
    }

    @Override
    public boolean isSyncEnabled() {
        return SystemUtils.isNotSupported()
                || SettingPrefs.getInstance().isCover();
    }

    @Override
    public String getFileName() {
        return "configmini";
    }

    @Override
    public String getTempFileName() {
        return "configmini.tmp";
    }

    /**
     * Builds and returns a new object, copying only selected names; the input object is left as it
     * was.
     */
    public final JSONObject filterKnownKeys(
            JSONObject json)
            throws JSONException {
        JSONObject jsonObject = new JSONObject();
        String cKeyValue = null;
        // A null key list skips the loop, leaving only the cursor and channel ids in the result.
        if (app.config.ListenConfigKeys.PlayerConfigKeys.allKeys != null) {
            for (ConfigKey cKey : app.config.ListenConfigKeys.PlayerConfigKeys.allKeys) {
                cKeyValue = cKey.value;
                if (json.has(cKeyValue)) {
                    jsonObject.put(cKeyValue, json.opt(cKeyValue));
                }
            }
        }
        // These two ids are put without a has check, but org.json's put with a null value removes
        // the name, so an id missing from the input stays absent. Example: input with cursor id 5
        // and an unknown name x gives just the cursor id 5.
        cKeyValue = app.config.ListenConfigKeys.cursorIdKey.value;
        jsonObject.put(cKeyValue, json.opt(cKeyValue));
        cKeyValue = app.config.ListenConfigKeys.channelIdKey.value;
        jsonObject.put(cKeyValue, json.opt(cKeyValue));
        return jsonObject;
    }
}
