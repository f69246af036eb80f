package app.main.share;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Stands for the QQ share SDK's manager, which this build does not include: QQ shares and
 * actions cannot be made, so the share activity tells the user and closes. A handler and a
 * configuration can be registered by a build that brings a share SDK.
 */
public class ShareManager {

    /** Settings of the share SDK (app id and the like). */
    public interface Config {
    }

    /** Handles a share request that is neither a QQ share nor an action. */
    public interface Handler {
        void handle(Activity activity, Bundle extras, Config config);
    }

    private static final ShareManager INSTANCE = new ShareManager();

    private Application application;
    private Config config;
    private Handler handler;

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Config getConfig() {
        return config;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void handleQQShare(Activity activity) {
        unavailable(activity);
    }

    public void handleAction(Activity activity) {
        unavailable(activity);
    }

    private void unavailable(Activity activity) {
        Toast.makeText(activity, "暂不支持QQ分享", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
