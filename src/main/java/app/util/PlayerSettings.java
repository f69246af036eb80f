package app.util;

import com.zaltatro.common.base.KGCommonApplication;

/**
 * The player's switch for syncing with loaded lyrics: when on, loading a song's lyrics sets the
 * player's display mode (1), which lets a paused song resume once it is let go. Kept in the app's
 * general store under "player_lyric_sync"; on unless the store says "false".
 */
public class PlayerSettings {

    private static final String KEY_ENABLED = "player_lyric_sync";

    public static boolean isEnabled() {
        return !"false".equals(ConfigManager.getInstance(KGCommonApplication.getContext()).getString(KEY_ENABLED));
    }
}
