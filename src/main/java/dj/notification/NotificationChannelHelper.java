/*
 * Creates the notification channel that a notification names, on Android O and later only.
 * ensureChannel reads the channel id off a built notification and hands it to createChannel.
 * createChannel returns early when the manager is missing or the channel already exists, so
 * repeated calls are cheap and never alter an existing channel. Known ids map to a display name
 * and an importance level, and any other id gets default importance.
 */
package dj.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.util.LogUtils;

public class NotificationChannelHelper {

    public static void ensureChannel(Context context, Notification notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = notification.getChannelId();

            // An empty id is only logged, not rejected, and is still passed on to createChannel.
            if (TextUtils.isEmpty(channelId)) {
                if (LogUtils.isReportEnabled()) {
                    LogUtils.debug("debug", "channelId was not set");
                }
            }
            createChannel(context, channelId);
        }
    }

    public static void createChannel(Context context, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null) {
                return;
            }
            // Existing channels are left untouched, so editing the names or importance below does
            // not affect devices where the channel was already created.
            NotificationChannel adChannel = notificationManager.getNotificationChannel(channelId);
            if (adChannel != null) {
                return;
            }
            int importance;
            String name;
            // The playback and normal-message channels are low importance; the two push channels
            // and the fallback use default importance.
            switch (channelId) {
                case "kg_dj_play":
                    importance = NotificationManager.IMPORTANCE_LOW;
                    name = "示例音乐播放";
                    break;
                case "kg_dj_normal":
                    importance = NotificationManager.IMPORTANCE_LOW;
                    name = "示例音乐消息提示";
                    break;
                case "kgdj_normal":
                    importance = NotificationManager.IMPORTANCE_DEFAULT;
                    name = "示例音乐离线推送";
                    break;
                case "kg_dj_push":
                    importance = NotificationManager.IMPORTANCE_DEFAULT;
                    name = "示例音乐推送消息";
                    break;
                default:
                    importance = NotificationManager.IMPORTANCE_DEFAULT;
                    name = "示例音乐消息提示";
            }

            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
