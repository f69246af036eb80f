/*
 * Holds static startup state, a feature name taken from AppConstants and a map; initialize() has
 * an empty body.
 */
package app.startup;

import app.common.AppConstants;

import java.util.HashMap;
import java.util.Map;

public class Bootstrap {
    private static final String FEATURE = AppConstants.FEATURE_NAME;
    private static final Map<String, Object> features = new HashMap<>();

    public static void initialize() {
    }
}
