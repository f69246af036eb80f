package app.music.common.command;

import android.content.Context;
import android.content.Intent;

/**
 * Receives playback command intents and sorts them by where they come from: a media button, the
 * notification, the widget, the media session (remote control) or another app. The source is
 * read from the action's suffix (".from.noti", ".from.widget", ".from.media_session") or, for
 * media buttons, from the MEDIA_BUTTON action or a "keycode" extra.
 */
public abstract class CommandIntentReceiver {
    private final Context context;

    public CommandIntentReceiver(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void onReceive(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction() == null ? "" : intent.getAction();
        if (Intent.ACTION_MEDIA_BUTTON.equals(action) || intent.hasExtra("keycode")) {
            onMediaButtonIntent(intent);
        } else if (action.contains(".from.noti")) {
            onNotificationIntent(intent);
        } else if (action.contains(".from.widget")) {
            onWidgetIntent(intent);
        } else if (action.contains(".from.media_session") || action.contains(".from.media")) {
            onRemoteControlIntent(intent);
        } else {
            onExternalIntent(intent);
        }
    }

    public abstract void onMediaButtonIntent(Intent intent);

    public abstract void onNotificationIntent(Intent intent);

    public abstract void onWidgetIntent(Intent intent);

    public abstract void onRemoteControlIntent(Intent intent);

    public abstract void onExternalIntent(Intent intent);
}
