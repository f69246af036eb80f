/*
 * Event wrapping an Android Intent, whose reference is final once constructed.
 */
package app.event2;

import android.content.Intent;

public class IntentEvent {
    public final Intent intent;

    public IntentEvent(Intent intent) {
        this.intent = intent;
    }
}
