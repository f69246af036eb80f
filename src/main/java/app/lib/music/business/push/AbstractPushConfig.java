/*
 * Supplies the push runtime with device and session values by overriding the PushHandler getters,
 * and runs its background work on the OkHttp executor. The values returned do not follow the
 * getter names: the timestamp getter returns the user id, the locale getter returns the session
 * token, the package-name getter returns a stored Android id, and the platform code is the app
 * version code. Tags, aliases, flags and the channel name are fixed values. Subclasses add the
 * message callbacks.
 */
package app.lib.music.business.push;

import com.zaltatro.common.base.KGCommonApplication;

import app.account.CommonSettingPrefs;
import app.util.SystemUtils;
import app.util3.UserSession;
import push.runtime.PushHandler;

import java.util.List;

import okhttp3.KGOKHttpClientExt;

public abstract class AbstractPushConfig extends PushHandler {
    @Override
    public void runOnWorker(Runnable runnable) {
        // Worker tasks share the executor of the OkHttp client.
        KGOKHttpClientExt.getOKHttpExecutor().execute(runnable);
    }

    @Override
    public String getAppId() {
        return CommonSettingPrefs.getInstance().getOrCreateAndroidId(KGCommonApplication.getContext());
    }

    @Override
    public String getAppKey() {
        return SystemUtils.getDeviceId(KGCommonApplication.getContext());
    }

    @Override
    public String getRegId() {
        return SystemUtils.getHashedDeviceId(KGCommonApplication.getContext());
    }

    @Override
    public String getDeviceId() {
        return CommonSettingPrefs.getInstance().getDeviceFingerId();
    }

    @Override
    public long getTimestamp() {
        // Returns the current user id from the session, so the value changes with login.
        return UserSession.INSTANCE.getUserId();
    }

    @Override
    public String getLocale() {
        return UserSession.INSTANCE.getToken();
    }

    @Override
    public String getPackageName() {
        return CommonSettingPrefs.getInstance().getAndroidIdValue();
    }

    @Override
    public int getPlatformCode() {
        return SystemUtils.getAppVersionCode(KGCommonApplication.getContext());
    }

    @Override
    public List<String> getTagList() {
        // Callers get null here, not an empty list; the same holds for the alias list.
        return null;
    }

    @Override
    public boolean getFlag(String flagName, boolean flagDefault) {
        // The default argument is ignored, so every flag reads false, and setFlag reports false
        // without storing anything.
        return false;
    }

    @Override
    public List<String> getAliasList() {
        return null;
    }

    @Override
    public boolean setFlag(String flagName, boolean flagValue) {
        return false;
    }

    @Override
    public String getChannelName() {
        return "";
    }
}
