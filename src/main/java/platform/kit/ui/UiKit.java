package platform.kit.ui;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Shared UI settings of the platform kit. {@link Config#init(Context)} takes the screen's size and
 * density from the context's display metrics.
 */
public class UiKit {

    private static final UiKit INSTANCE = new UiKit();

    private final Config config = new Config();

    public static UiKit getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {

        public volatile float density = 1f;

        public volatile int screenWidth;

        public volatile int screenHeight;

        public void init(Context context) {
            if (context == null) {
                return;
            }
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            density = metrics.density;
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
    }
}
