/*
 * Routes media-button, notification, widget, remote-control and external intents through one
 * sendCommand path to the music service. sendCommand rewrites the incoming intent's action to the
 * service command action. It then asks CommandIntentAcceptor to start the command service with an
 * empty command intent, and dispatches the rewritten intent.
 */
package player.command;

import android.content.Context;
import android.content.Intent;

import com.zaltatro.framework.service.CommandIntentAcceptor;

import app.music.common.command.CommandIntentReceiver;

public class CommandIntentHandler extends CommandIntentReceiver {

    public CommandIntentHandler(Context context) {
        super(context);
    }

    @Override
    public void onMediaButtonIntent(Intent intent) {
        sendCommand(intent);
    }

    @Override
    public void onNotificationIntent(Intent intent) {
        sendCommand(intent);
    }

    @Override
    public void onWidgetIntent(Intent intent) {
        sendCommand(intent);
    }

    @Override
    public void onRemoteControlIntent(Intent intent) {
        sendCommand(intent);
    }

    @Override
    public void onExternalIntent(Intent intent) {
        sendCommand(intent);
    }

    // Forwards the intent to the music service as a service command.
    public final void sendCommand(Intent intent) {
        String button = intent.getStringExtra("command");
        int keyCode = intent.getIntExtra("keycode", -999);
        // The caller's intent object is changed in place, so its original action is lost after
        // this call.
        intent.setAction("com.zaltatro.dj.music.musicservicecommand");
        try {
            CommandIntentAcceptor.startCommandService(CommandIntentAcceptor.createEmptyCommandIntent());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        CommandIntentAcceptor.dispatchCommand(intent);
    }
}
