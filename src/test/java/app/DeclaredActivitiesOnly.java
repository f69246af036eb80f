package app;

import android.app.Instrumentation;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's Instrumentation as a device has it: starting an activity that the manifest does not declare
 * throws ActivityNotFoundException (Robolectric's checkActivities(true), on from the start of every test:
 * robolectric.properties names this shadow).
 */
@Implements(Instrumentation.class)
public class DeclaredActivitiesOnly extends ShadowInstrumentation {
    public DeclaredActivitiesOnly() {
        ReflectionHelpers.setField(this, "checkActivities", true);
    }
}
