package com.zaltatro.common.headset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Receives the media buttons of headsets and other devices and hands each pressed key to the
 * player as the app's "com.zaltatro.dj.media.button.keyevent" broadcast (extra "key_media": the
 * key code; the headset hook counts as play/pause). Subclasses choose the keys to pass on.
 */
public abstract class AbstractMediaButtonIntentReceiver extends BroadcastReceiver {

    public static final String ACTION_KEY_EVENT = "com.zaltatro.dj.media.button.keyevent";

    public static final String EXTRA_KEY = "key_media";

    /** True when this key is to be passed on to the player. */
    public abstract boolean shouldHandleMediaButton(int keyCode);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // One press gives a down and an up event; only the first down counts.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() > 0) {
            return;
        }
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            keyCode = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
        }
        if (!shouldHandleMediaButton(keyCode)) {
            return;
        }
        Intent keyIntent = new Intent(ACTION_KEY_EVENT);
        keyIntent.putExtra(EXTRA_KEY, keyCode);
        keyIntent.setPackage(context.getPackageName());
        context.sendBroadcast(keyIntent);
        if (isOrderedBroadcast()) {
            abortBroadcast();
        }
    }
}
