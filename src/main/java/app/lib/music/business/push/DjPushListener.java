/*
 * Handles push callbacks for the app. Status updates and arrivals are only logged. A click is
 * turned into a DJPushMsgRaw and sent, inside an intent, to the main screen if it exists or to the
 * splash screen otherwise. A message that cannot be converted raises a short toast and an error
 * log.
 */
package app.lib.music.business.push;

import android.content.Context;
import android.content.Intent;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.dj.business.push.DJPushMsgRaw;
import com.zaltatro.dj.main.MainActivity;
import com.zaltatro.sdk.external.base.push.service.KGPushMessage;

import app.util.IntentCheck;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.util3.ActivityNavigator;

public class DjPushListener extends AbstractPushConfig {
    @Override
    public void onStatus(String message, int color) {
    }

    @Override
    public void onMessageArrived(Context context, KGPushMessage kGPushMessage, boolean isRepeat) {
        LogUtils.info("kgpush", "onReceiveMessage " + kGPushMessage + " isRepeat " + isRepeat);
    }

    @Override
    public void onMessageClicked(Context context, KGPushMessage kGPushMessage) {
        LogUtils.info("kgpush", "onNotificationMessageClicked " + kGPushMessage);
        IntentCheck.check();
        // Message types 5, 6 and 7 are dropped here, with no screen opened and no toast.
        if (kGPushMessage.getMessageType() == 5 || kGPushMessage.getMessageType() == 6 || kGPushMessage.getMessageType() == 7) {
            return;
        }
        // A null result means the message could not be converted, and control falls through to the
        // toast below.
        DJPushMsgRaw fromPushMessage = DJPushMsgRaw.fromPushMessage(kGPushMessage);
        if (fromPushMessage != null) {
            Intent intent = new Intent();
            // The action and the "EXTRA_DJ_PUSH_MSG_BEAN" extra are what the receiving screen
            // reads to find the converted message.
            intent.setAction("com.zaltatro.dj.push.msgclick");
            intent.putExtra("EXTRA_DJ_PUSH_MSG_BEAN", fromPushMessage);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If a main activity instance is alive, the intent goes to it directly; otherwise the
            // app is started through the splash screen with the same intent.
            if (MainActivity.getInstance() != null) {
                ActivityNavigator.INSTANCE.openMainWithIntent(KGCommonApplication.getContext(), intent);
            } else {
                ActivityNavigator.INSTANCE.openSplashWithIntent(KGCommonApplication.getContext(), intent);
            }
            LogUtils.info("kgpush", "onNotificationMessageClicked");
            return;
        }
        ToastUtils.postShortText(KGCommonApplication.getContext(), "推送消息错误");
        LogUtils.error("kgpush", "推送消息错误: " + kGPushMessage);
    }
}
