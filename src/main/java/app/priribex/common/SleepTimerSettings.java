package app.priribex.common;

import com.zaltatro.common.config.ConfigKey;

/**
 * The room switches of the config that PririBexUtils reads (each on while the config holds 1 or nothing):
 * the new image protocol, the room features, and (when 0) the legacy mode.
 */
public class SleepTimerSettings {
    public static final ConfigKey newImageKey = new ConfigKey("listen.switchparam.kugroup_new_image");
    public static final ConfigKey roomFeatureKey = new ConfigKey("listen.switchparam.kugroup_room_feature");
    public static final ConfigKey legacyModeKey = new ConfigKey("listen.switchparam.kugroup_legacy_mode");
}
