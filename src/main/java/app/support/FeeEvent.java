package app.support;

import android.app.Activity;

/**
 * Posted on the EventBus when a fee result is handed to another screen instead of the fee dialog:
 * the activity that was showing the dialog, the fee status code (1001: not available in the
 * user's region) and optional data of that case.
 */
public class FeeEvent {

    public final Activity activity;

    public final int code;

    public final Object data;

    public FeeEvent(Activity activity, int code, Object data) {
        this.activity = activity;
        this.code = code;
        this.data = data;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
