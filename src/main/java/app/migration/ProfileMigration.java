/*
 * Migration step that stores the current user's nickname as the legacy token and the picture value
 * as the session key in the common environment. It skips both when no user is present and only
 * logs any exception.
 */
package app.migration;

import com.zaltatro.dj.data.entity.KgUserInfo;

import app.env.CommonEnvManager;
import app.util.LogUtils;
import app.util3.UserSession;

/**
 * 用户资料迁移实现
 * 同步用户昵称和头像到通用环境配置
 */
public class ProfileMigration implements MigrationManager.MigrationStep {

    @Override
    public void execute() {
        try {
            KgUserInfo userInfo = UserSession.INSTANCE.getCurrentUserInfo();
            if (userInfo != null) {
                CommonEnvManager.setLegacyToken(userInfo.nickname);
                CommonEnvManager.setSessionKey(userInfo.pic);
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }
}
