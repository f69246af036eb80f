/*
 * Runs version-keyed upgrade steps after an app update. The constructor registers four steps by
 * version code. runMigrations executes, in ascending order, those above the install version stored
 * in EqualizerPrefs, then stores the running app's version code so that later runs skip them.
 * needsUpgrade tells callers whether the stored version is older than the running app.
 */
package app.migration;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.statistics.exception.Lever1CatchException;

import app.account.EqualizerPrefs;
import app.util.LogUtils;
import app.util.SystemUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * 应用版本迁移管理器，按版本号顺序执行升级任务
 */
public class MigrationManager {

    public interface MigrationStep {
        void execute();
    }

    /**
     * Insertion order is not relied on, because runMigrations sorts the keys itself.
     */
    public LinkedHashMap<Integer, MigrationStep> migrationSteps = new LinkedHashMap<Integer, MigrationStep>();

    public static MigrationManager getInstance() {
        if (instance == null) {
            instance = new MigrationManager();
        }
        return instance;
    }

    public void runMigrations() {
        // 按版本号顺序执行迁移任务
        ArrayList<Integer> sortedVersions = new ArrayList<Integer>(migrationSteps.keySet());
        Collections.sort(sortedVersions);

        int originalVersion = EqualizerPrefs.getInstance().getAppInstallVersion();
        int currentVersion = originalVersion;

        for (int targetVersion : sortedVersions) {
            // For example, a stored 11201 runs 11300 and then 11500, skipping 10800 and 11201
            // itself, while a stored 0 runs all four steps.
            if (currentVersion < targetVersion) {
                try {
                    MigrationStep step = migrationSteps.get(targetVersion);
                    step.execute();
                } catch (Exception e) {
                    // A failing step is logged with its version range and the original version,
                    // and the loop still moves on to the next step.
                    Exception wrapped = new Lever1CatchException(
                            "升级发送错误[" + currentVersion + "-" + targetVersion + "],原始版本" + originalVersion, e);
                    LogUtils.handleException(wrapped);
                }
                // Advances even when the step threw, so a failed step is not retried within this
                // run.
                currentVersion = targetVersion;
            }
        }

        // Written after the loop whatever the steps did, so steps up to this version code are not
        // run again on later launches.
        EqualizerPrefs.getInstance().setAppInstallVersion(
                SystemUtils.getAppVersionCode(KGCommonApplication.getContext()));
    }

    public static boolean needsUpgrade() {
        long savedVersion = EqualizerPrefs.getInstance().getAppInstallVersion();
        long currentVersion = SystemUtils.getAppVersionCode(KGCommonApplication.getContext());
        // Strictly greater: equal versions need no upgrade, and a downgrade also reports false.
        return currentVersion > savedVersion;
    }

    public static MigrationManager instance;

    public MigrationManager() {
        migrationSteps.put(10800, new NicknameMigration());
        migrationSteps.put(11201, new ProfileMigration());
        migrationSteps.put(11300, new CustomTagMigration());
        migrationSteps.put(11500, new DataReloadMigration());
    }
}
