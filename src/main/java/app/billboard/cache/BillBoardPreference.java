/*
 * Keeps one lazily created PrefsStore under the fixed PREFERENCE_NAME, so every caller of
 * getInstance reads and writes the same store after the first call creates it.
 */
package app.billboard.cache;

import prefs.core.PrefsStore;

public class BillBoardPreference extends PrefsStore {

    public static volatile BillBoardPreference instance;

    public static String PREFERENCE_NAME = "BillBoradPreference";

    public BillBoardPreference( String name) {
        super(name);
    }


    public static BillBoardPreference getInstance() {
        if (instance == null) {
            instance = new BillBoardPreference(PREFERENCE_NAME);
        }
        return instance;
    }
}
