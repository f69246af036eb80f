package app.core.main.kuqun.state;

import android.util.Log;

/**
 * Records a chat room state that should not occur (the member manager asked for a room's state
 * with no room id, -1), with the call path, so that it can be traced in the log.
 */
public class GroupStateReporter {

    private static final String TAG = "GroupStateReporter";

    public static void report(int groupId) {
        Log.w(TAG, "unexpected chat room state, group " + groupId, new IllegalStateException());
    }
}
