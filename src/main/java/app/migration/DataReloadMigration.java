/*
 * Migration step that asks the user session to migrate its data and logs a debug line; failures
 * are logged and not rethrown.
 */
package app.migration;

import android.util.Log;

import app.util.LogUtils;
import app.util3.UserSession;

/**
 * 数据重新加载迁移实例
 */
public class DataReloadMigration implements MigrationManager.MigrationStep {

    @Override
    public void execute() {
        try {
            UserSession.INSTANCE.migrateUserData();
            Log.d("dev", "migrate: 升级后数据");
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }
}
