/*
 * Gives one permission target three kinds of request: file, runtime and app settings, each built
 * fresh and bound to that target. The static block runs once at class load. It chooses the
 * file-request creator by API level, Android O and later versus earlier. It also constructs
 * API-specific helper objects and discards their references, so any effect they have comes from
 * their constructors. request, requestFor and buildFactory all return runtime().
 */
package permission;

import android.os.Build;

import app.permission.file.FileRequest;
import app.permission.file.LegacyRequestCreator;
import app.permission.file.OreoRequestCreator;
import app.permission.helper.LegacyHelper;
import app.permission.helper.MarshmallowHelper;
import app.permission.runtime.RuntimeRequest;
import app.permission.runtime.SettingsRequestBuilder;
import app.permission.settings.LegacySettingsHelper;
import app.permission.settings.MarshmallowSettingsHelper;
import permission.source.PermissionTarget;

@SuppressWarnings({"unused", "WeakerAccess"})
public class PermissionManager {
    // This field is static and shared, so every manager builds file requests with the creator
    // picked at class load; reassigning it changes all managers at once.
    public static RequestCreator creator;
    public PermissionTarget target;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            creator = new OreoRequestCreator();
        } else {
            creator = new LegacyRequestCreator();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new MarshmallowHelper();
        } else {
            new LegacyHelper();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new MarshmallowSettingsHelper();
        } else {
            new LegacySettingsHelper();
        }
    }

    public PermissionManager(PermissionTarget target) {
        this.target = target;
    }

    /**
     * 文件请求封装。
     */
    public RequestWrappers.FileRequestWrapper file() {
        return RequestWrappers.wrap(creator.create(target));
    }

    /**
     * 运行时权限请求。
     */
    public RequestWrappers.StringRequestWrapper runtime() {
        return RequestWrappers.wrap(new RuntimeRequest(target));
    }

    public RequestWrappers.StringRequestWrapper request() {
        return runtime();
    }

    public RequestWrappers.StringRequestWrapper requestFor() {
        return runtime();
    }

    public RequestWrappers.StringRequestWrapper buildFactory() {
        return runtime();
    }

    /**
     * 应用设置界面。
     */
    public SettingsRequestBuilder settings() {
        return new SettingsRequestBuilder(target);
    }

    public interface RequestCreator {
        FileRequest create(PermissionTarget target);
    }
}
