package app.download.fee.event;

import android.content.Context;

/**
 * Posted by fee dialogs and tasks with the screen they run in, so that whoever shows fee pages
 * knows which screen to open them from.
 */
public class ContextEvent {

    public final Context context;

    public final Object extra;

    public ContextEvent(Context context, Object extra) {
        this.context = context;
        this.extra = extra;
    }

    public Context getContext() {
        return context;
    }
}
