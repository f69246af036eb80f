package android.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import runtime.CodeMarker;
import runtime.Toaster;

@CodeMarker(code = 605)
public class InstrumentationKGImplV23 extends Instrumentation {

    static {
        Toaster.init();
    }

    public InstrumentationKGImplV23() {
    }

    /**
     * Forwards unchanged to the base implementation, giving one override point where activity
     * starts could be intercepted.
     */
    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, String target,
                                            Intent intent, int requestCode, Bundle options) {
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

}
