/*
 * Builds the playback notification for the current track in one of two ways, behind one two-step
 * contract: buildNotification assembles an unbuilt NotificationCompat.Builder on the play channel,
 * then applyCover sets cover art on that same builder once an image is ready, or a bundled
 * placeholder when it gets null. StandardNotificationBuilder uses the system media style with
 * three actions tied to the media session. CustomViewNotificationBuilder fills a RemoteViews
 * layout and wires its buttons directly. Both read the current track from PlaybackServiceUtil and
 * split its display name into artist and title when possible. With no track loaded they show the
 * slogan string and fixed artist text, and both send taps to broadcast actions and to the main
 * activity.
 */
package dj.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.player.kugouplayer.KGMediaSessionManager;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.artistmatcher.ArtistMatcherUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import app.util.BitmapUtils2;
import app.util.SystemUtils;

/**
 * Callers must pass applyCover the builder that buildNotification returned; the custom-view
 * variant also keeps state from the build call that applyCover depends on.
 */
public interface NotificationBuilder {

    /**
     * Returns the builder unbuilt so the caller can still add the cover and call build itself.
     */
    NotificationCompat.Builder buildNotification(Context context);

    /**
     * A null bitmap means the cover did not load; each variant then shows its own bundled
     * placeholder drawable.
     */
    void applyCover(NotificationCompat.Builder builder, Bitmap bitmap);

    /**
     * The system draws the buttons and cover through its media style, so no custom layout or text
     * colors are involved.
     */
    class StandardNotificationBuilder implements NotificationBuilder {

        @Override
        public NotificationCompat.Builder buildNotification(Context context) {
            String title;
            String artist;
            // A null wrapper means no track is loaded, and the else branch fills in placeholder
            // text instead.
            KGMusicWrapper currentMusic = PlaybackServiceUtil.getCurrentWrapper();
            if (currentMusic != null) {
                title = currentMusic.getTrackName();
                artist = currentMusic.getArtistName();
                String displayName = currentMusic.getDisplayName();
                // When the display name splits into at least two parts, element 0 replaces the
                // artist and element 1 the title, overriding the wrapper's own fields; e.g. a
                // result of {"A", "B"} gives artist A and title B.
                String[] artistTitle = ArtistMatcherUtil.getArtistAndTrackTitle(displayName);
                if (artistTitle != null && artistTitle.length > 1) {
                    artist = artistTitle[0];
                    title = artistTitle[1];
                }
                // The title line carries both parts, e.g. title B and artist A become "B - A",
                // while the content text still shows the artist alone.
                title = title + " - " + artist;
            } else {
                title = KGCommonApplication.getContext().getString(R.string.kugou_slogan);
                artist = "示例音乐";
            }

            Intent previousIntent = new Intent("com.zaltatro.dj.music.click_action_pre");
            // The request code is the intent's hash code; receivers tell the buttons apart by the
            // broadcast action string.
            PendingIntent previousActionIntent =
                    PendingIntent.getBroadcast(context, previousIntent.hashCode(), previousIntent, 0);

            Intent nextIntent = new Intent("com.zaltatro.dj.music.click_action");
            PendingIntent nextActionIntent =
                    PendingIntent.getBroadcast(context, nextIntent.hashCode(), nextIntent, 0);

            Intent pauseIntent = new Intent("com.zaltatro.dj.music.click_action_pause");
            PendingIntent pauseActionIntent =
                    PendingIntent.getBroadcast(context, pauseIntent.hashCode(), pauseIntent, 0);

            new Intent("com.zaltatro.dj.music.click_action_close");


            NotificationCompat.Action nextAction = new NotificationCompat.Action(R.drawable.statusbar_btn_next, "下一首", nextActionIntent);

            NotificationCompat.Action preAction = new NotificationCompat.Action(R.drawable.statusbar_btn_prev, "上一首", previousActionIntent);

            // The icon reflects the play state at build time only; a new build is needed for it to
            // change.
            final NotificationCompat.Action playOrPauseAction =
                    new NotificationCompat.Action(getPlayPauseIcon(), "播放或暂停", pauseActionIntent);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "kg_dj_play");
            // The add order sets action indexes 0 previous, 1 play/pause, 2 next, which
            // setShowActionsInCompactView(0, 1, 2) below refers to; reordering these calls changes
            // which buttons the compact view shows.
            builder.addAction(preAction);
            builder.addAction(playOrPauseAction);
            builder.addAction(nextAction);

            // Ongoing stops the user from swiping it away, and the session token links the media
            // style to the player's media session.
            builder.setContentTitle(title)
                    .setContentText(artist)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setSmallIcon(R.drawable.icon_notification_white)
                    .setOngoing(true)
                    .setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1, 2).setMediaSession(KGMediaSessionManager.getInstance().getSessionToken()));

            // A tap on the body opens the main activity by class name, with extras marking the
            // launch as coming from the playback notification; SINGLE_TOP reuses the activity when
            // it is already on top, and FLAG_UPDATE_CURRENT replaces the extras of a matching
            // pending intent.
            Intent intent = new Intent();
            intent.putExtra("isFrom", "isFromPlay");
            intent.putExtra("isFromNotification", true);
            intent.setClassName(context.getPackageName(), "com.zaltatro.dj.main.MainActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent clickIntent = PendingIntent.getActivity(context, intent.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(clickIntent);
            return builder;
        }


        @Override
        public void applyCover(NotificationCompat.Builder builder, Bitmap cover) {
            if (cover != null) {
                builder.setLargeIcon(cover);
            } else {
                // A null cover falls back to the small cover drawable decoded from resources.
                builder.setLargeIcon(BitmapUtils2.decodeResource(KGCommonApplication.getContext().getResources(), R.drawable.pic_com_cover_small));
            }
        }

        /**
         * Returns the pause icon when the player is ready or playing, otherwise the play icon.
         */
        public final int getPlayPauseIcon() {
            return (PlaybackServiceUtil.isPlayerReady() || PlaybackServiceUtil.isPlayingNow())
                    ? R.drawable.statusbar_btn_pause
                    : R.drawable.statusbar_btn_play;
        }
    }

    /**
     * Draws its own layout through RemoteViews, so text, colors, icons and click targets are set
     * by hand for each view id.
     */
    class CustomViewNotificationBuilder implements NotificationBuilder {

        static {
            // result is not used
            SystemUtils.isOppoDevice();
        }

        /**
         * Set by buildNotification and read by applyCover; applyCover does nothing while it is
         * still null, so a build call must come first on the same instance.
         */
        public RemoteViews remoteViews;

        /**
         * Optional colors copied in by the caller before building; a null value leaves the
         * layout's own text color.
         */
        public Integer titleColor;
        public Integer subtitleColor;


        @Override
        public NotificationCompat.Builder buildNotification(Context context) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_player);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "kg_dj_play");
            builder.setSmallIcon(R.drawable.icon_notification);
            builder.setWhen(System.currentTimeMillis());
            String title;
            String artist;
            KGMusicWrapper currentMusic = PlaybackServiceUtil.getCurrentWrapper();
            if (currentMusic != null) {
                title = currentMusic.getTrackName();
                artist = currentMusic.getArtistName();
                String displayName = currentMusic.getDisplayName();
                String[] artistTitle = ArtistMatcherUtil.getArtistAndTrackTitle(displayName);
                if (artistTitle != null && artistTitle.length > 1) {
                    artist = artistTitle[0];
                    title = artistTitle[1];
                }
                String ticker = title + " - " + artist;

                // The ticker is set only when the title is non-empty, so an empty track name gives
                // no ticker.
                if (!TextUtils.isEmpty(title)) {
                    builder.setTicker(ticker);
                }
            } else {
                title = KGCommonApplication.getContext().getString(R.string.kugou_slogan);
                builder.setTicker(title);
                artist = "示例音乐";
            }

            if (titleColor != null) {
                remoteViews.setTextColor(R.id.notificationTitle, titleColor);
            }
            if (subtitleColor != null) {
                remoteViews.setTextColor(R.id.notificationPercent, subtitleColor);
            }
            //通知栏标题
            remoteViews.setTextViewText(R.id.notificationTitle, title);
            remoteViews.setTextViewText(R.id.notificationPercent, artist);
            remoteViews.setImageViewResource(R.id.notification_next, R.drawable.statusbar_btn_next);
            // The builder holds this same RemoteViews object, so the icon and click changes made
            // below still take effect when the caller builds it later.
            builder.setCustomContentView(remoteViews);

            // Unlike the standard variant, buffering also selects the pause icon here, and
            // player-ready does not.
            if (PlaybackServiceUtil.isBufferingNow() || PlaybackServiceUtil.isPlayingNow()) {
                remoteViews.setImageViewResource(R.id.notification_play, R.drawable.statusbar_btn_pause);
            } else {
                remoteViews.setImageViewResource(R.id.notification_play, R.drawable.statusbar_btn_play);
            }


            Intent previousIntent = new Intent("com.zaltatro.dj.music.click_action_pre");
            PendingIntent previousActionIntent = PendingIntent.getBroadcast(context, previousIntent.hashCode(), previousIntent, 0);
            remoteViews.setOnClickPendingIntent(R.id.notification_pre, previousActionIntent);

            Intent nextIntent = new Intent("com.zaltatro.dj.music.click_action");
            PendingIntent nextActionIntent = PendingIntent.getBroadcast(context, nextIntent.hashCode(), nextIntent, 0);
            remoteViews.setOnClickPendingIntent(R.id.notification_next, nextActionIntent);

            Intent pauseIntent = new Intent("com.zaltatro.dj.music.click_action_pause");
            PendingIntent pauseActionIntent = PendingIntent.getBroadcast(context, pauseIntent.hashCode(), pauseIntent, 0);
            remoteViews.setOnClickPendingIntent(R.id.notification_play, pauseActionIntent);

            // The close button, which only this layout has, broadcasts its own close action.
            Intent closeIntent = new Intent("com.zaltatro.dj.music.click_action_close");
            PendingIntent closeActionIntent = PendingIntent.getBroadcast(context, closeIntent.hashCode(), closeIntent, 0);
            remoteViews.setOnClickPendingIntent(R.id.notification_cancel, closeActionIntent);

            Intent intent = new Intent();
            intent.putExtra("isFrom", "isFromPlay");
            intent.putExtra("isFromNotification", true);
            intent.setClassName(context.getPackageName(), "com.zaltatro.dj.main.MainActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent clickIntent = PendingIntent.getActivity(context, intent.hashCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(clickIntent);

            // Below API 14 all four control buttons are hidden, leaving only the text and cover.
            if (SystemUtils.getSdkInt() < 14) {
                remoteViews.setViewVisibility(R.id.notification_next, View.GONE);
                remoteViews.setViewVisibility(R.id.notification_play, View.GONE);
                remoteViews.setViewVisibility(R.id.notification_pre, View.GONE);
                remoteViews.setViewVisibility(R.id.notification_cancel, View.GONE);
            }
            return builder;
        }


        @Override
        public void applyCover(NotificationCompat.Builder builder, Bitmap cover) {
            // A null remoteViews means buildNotification has not run on this instance, so the call
            // changes nothing.
            if (remoteViews != null) {
                if (cover != null) {
                    remoteViews.setImageViewBitmap(R.id.notificationImage, cover);
                } else {
                    // A missing cover shows the bundled logo drawable in the image slot.
                    remoteViews.setImageViewResource(R.id.notificationImage, R.drawable.set_about_logo);
                }
            }
        }
    }
}
