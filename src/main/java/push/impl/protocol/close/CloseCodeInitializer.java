package push.impl.protocol.close;

import android.content.Context;

import app.push.close.CloseCodes;

/**
 * Loads the close-code descriptions before the first connection reports a close.
 */
public class CloseCodeInitializer {

    public static void init(Context context) {
        CloseCodes.getMessage(-1);
    }
}
