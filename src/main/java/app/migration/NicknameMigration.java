/*
 * Migration step that copies the current user's nickname into the common environment as its legacy
 * token. With no user info it does nothing, and any exception is only logged.
 */
package app.migration;

import com.zaltatro.dj.data.entity.KgUserInfo;

import app.env.CommonEnvManager;
import app.util.LogUtils;
import app.util3.UserSession;

/**
 * 用户昵称迁移实现
 * 将用户昵称同步到通用环境配置
 */
public class NicknameMigration implements MigrationManager.MigrationStep {

    @Override
    public void execute() {
        try {
            KgUserInfo userInfo = UserSession.INSTANCE.getCurrentUserInfo();
            if (userInfo != null) {
                CommonEnvManager.setLegacyToken(userInfo.nickname);
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }
}
