/*
 * Turns a cached pay configuration value into a level number of 10, 11 or 12, based on the user's
 * type and local VIP state.
 */
package app.viper.ui;

import app.account.CommonSettingPrefs;
import app.config.ListenConfigKeys2;
import app.config.MainConfigManager;
import app.download.fee.ValueValidator;
import app.env.CommonEnvManager;

public class ViperLevelUtils {
    /**
     * -1 means the value has not been read yet. Once it is set from config, with 2 passed to
     * getInt as the fallback, later calls skip the config lookup.
     */
    public static int cachedValue = -1;

    // Read from the config once, then served from the cache.
    public static int getCachedConfigValue() {
        if (cachedValue == -1) {
            cachedValue = MainConfigManager.getInstance().getInt(ListenConfigKeys2.hifiSoundEffectPay, 2);
        }
        return cachedValue;
    }

    public static int getLevel(int config) {
        if (config != 0) {
            // Config 0 gives 10. Config 1 gives 10 for a valid user type, otherwise 11. Config 2
            // and any other value give 10 for a special user type or a valid local VIP, otherwise
            // 12.
            if (config != 1) {
                if (config != 2) {
                    if (CommonEnvManager.isSpecialUserType() || ValueValidator.isValidLocalVip(Integer.valueOf(CommonSettingPrefs.getInstance().getLocalVipTypeString()))) {
                        return 10;
                    }
                    return 12;
                } else if (CommonEnvManager.isSpecialUserType() || ValueValidator.isValidLocalVip(Integer.valueOf(CommonSettingPrefs.getInstance().getLocalVipTypeString()))) {
                    return 10;
                } else {
                    return 12;
                }
            } else if (CommonEnvManager.isValidUserType() || ValueValidator.isValidUserType(CommonEnvManager.getUserType())) {
                return 10;
            } else {
                return 11;
            }
        }
        return 10;
    }
}
