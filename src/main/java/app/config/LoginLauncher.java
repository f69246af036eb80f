package app.config;

import com.zaltatro.common.config.ConfigKey;

/**
 * Keys of the config update itself (the name is the code's own): the version of the config the
 * app holds, which the updater sends and the server's answer replaces.
 */
public class LoginLauncher {
    public static final ConfigKey configVersionKey = new ConfigKey("config.version");
}
