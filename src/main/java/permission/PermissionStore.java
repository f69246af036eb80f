/*
 * Provides storage for the permission framework. register installs a registry callback that stores
 * a boolean flag per permission under "permission#storeKey" and routes rationale requests to
 * RationaleDialogs.show. shouldShowRequest and recordShown let a rationale dialog appear again
 * only after more than two days per storeKey, using a timestamp in CommonSettingPrefs.
 */
package permission;

import android.content.Context;
import android.text.TextUtils;

import app.account.CommonSettingPrefs;
import app.permission.request.PermissionRegistry;
import prefs.core.AppPrefs;
import app.util.LogUtils;
import app.util.ToastUtils;
import com.zaltatro.common.base.KGCommonApplication;

public class PermissionStore {
    /**
     * 24 × 3600 × 1000 = 86,400,000 ms. All operands are int and the product fits in an int, so
     * nothing overflows before it is widened to long.
     */
    private static final long DAY_MILLISECOND = 24 * 3600 * 1000;

    /**
     * 初始化权限框架
     */
    public static void register() {
        PermissionRegistry.getInstance().register(new PermissionRegistry.RegistryCallback() {
            @Override
            public void persistKeys(String[] permissions, String storeKey) {
                if (permissions != null) {
                    for (final String permission : permissions) {
                        AppPrefs.setBoolean(buildKey(permission, storeKey), true);
                    }
                }
            }

            @Override
            public boolean isPersisted(String permission, String storeKey) {
                return AppPrefs.getBooleanByKey(buildKey(permission, storeKey));
            }

            @Override
            public boolean showRationale(Context context, String text, String[] permissions,
                                         Runnable onDenied, Runnable onGranted) {
                RationaleDialogs.show(context, text, permissions, onDenied, onGranted);
                return true;
            }
        });
    }

    /**
     * 检查是否应该再次尝试请求权限
     *
     * @param forced   是否强制能弹窗
     * @param storeKey 存储标识
     * @return 能否弹窗
     */
    public static boolean shouldShowRequest(boolean forced, String storeKey) {
        // An empty storeKey blocks the dialog after a toast when LogUtils.toastEnabled is set, and
        // lets it through otherwise. forced is not checked for empty keys.
        if (TextUtils.isEmpty(storeKey)) {
            if (LogUtils.toastEnabled) {
                ToastUtils.postLongText(KGCommonApplication.getContext(), "没有设置申请权限业务id，本次取消");
                return false;
            } else {
                return true;
            }
        }
        if (forced) {
            return true;
        }

        boolean should = false;
        long lastTime = CommonSettingPrefs.getInstance().getLong(storeKey, 0);
        // A stored time in the future, for example after the clock was moved back, is reset to 0
        // so the dialog becomes due at once.
        if (lastTime > System.currentTimeMillis()) {
            CommonSettingPrefs.getInstance().putLong(storeKey, 0);
            lastTime = 0;
        }

        long elapsed = System.currentTimeMillis() - lastTime;
        // For example, if the dialog was shown at time T, it is allowed again only once now
        // exceeds T + 172,800,000 ms. A key that was never shown reads 0, so it passes.
        if (elapsed > 2 * DAY_MILLISECOND) {
            should = true;
        }
        return should;
    }


    /**
     * 记录权限弹窗显示。
     */
    public static void recordShown(String storeKey) {
        if (TextUtils.isEmpty(storeKey)) {
            return;
        }
        CommonSettingPrefs.getInstance().putLong(storeKey, System.currentTimeMillis());
    }

    /**
     * 生成权限持久化的键。
     */
    public static String buildKey(final String permission, final String extra) {
        return permission + "#" + extra;
    }

}
