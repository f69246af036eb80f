package android.telephony;

import android.content.Context;

import runtime.CodeMarker;
import runtime.Toaster;

@CodeMarker(code = 605)
public class TelephonyManagerKGStub extends TelephonyManager {
    static {
        Toaster.init();
    }

    /**
     * Exposes the Context constructor so a manager can be built for a chosen context.
     */
    public TelephonyManagerKGStub(Context context) {
        super(context);
    }
}
