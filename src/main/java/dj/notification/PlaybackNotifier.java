/*
 * Keeps one playback notification alive for a background service and makes that service run in the
 * foreground. attachService must run first: it stores the service and notification manager and
 * probes the system's notification text colors once. updateNotification then either removes the
 * notification when the background service is not running, or rebuilds it with either the system
 * media style or the custom layout. A rebuilt notification is posted at once and, when a cover
 * source exists, posted again after the cover loads. Each post is followed 200 ms later by a
 * handler step that re-posts it as ongoing and calls startForeground with the same id.
 */
package dj.notification;

import rx.functions.Action1;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.framework.service.DjBGService;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import com.bumptech.glide.request.target.SimpleTarget;
import app.config.DjConfigKeys;
import app.config.MainConfigManager;
import app.util.DisplayUtil;
import app.util.SystemUtils;
import app.lyric.avatar.LyricAvatarOperator;

public class PlaybackNotifier {

    /**
     * Set by attachService; the build, post, color probe and foreground calls all dereference it.
     */
    public Service service = null;
    /**
     * Last built notification, which the delayed handler message reads when it fires.
     */
    public Notification notification = null;
    public boolean stopped = false;
    public NotificationManager notificationManager = null;

    /**
     * Starts at 0, so the first update with the service running clears notification and sets the
     * standard state.
     */
    public int notificationState;
    /**
     * Bound to the main looper, so the delayed foreground step always runs on the main thread
     * whatever thread posted it.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_AGENT_PUT_SHOW_NOTIFICATION) {
                try {
                    // The ongoing flag is added here rather than at build time, and the channel is
                    // ensured before notify because from Android O a notification on a missing
                    // channel is not shown.
                    notification.flags |= Notification.FLAG_ONGOING_EVENT;
                    NotificationChannelHelper.ensureChannel(service, notification);
                    notificationManager.notify(567567000, notification);
                    service.startForeground(567567000, notification);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public static volatile PlaybackNotifier instance;

    /**
     * Double-checked locking on the volatile field creates the single instance once, even with
     * concurrent first calls.
     */
    public static PlaybackNotifier getInstance() {
        if (instance == null) {
            synchronized (PlaybackNotifier.class) {
                if (instance == null) {
                    instance = new PlaybackNotifier();
                }
            }
        }
        return instance;
    }

    public boolean isStopped() {
        return stopped;
    }


    public void updateNotification() {
        try {
            // If the background service is not running, foreground is dropped when a notification
            // exists and the notification is cancelled; otherwise stopped is cleared and a fresh
            // notification built.
            if (!SystemUtils.isServiceRunning(service, DjBGService.class.getName())) {
                if (notification != null) {
                    service.stopForeground(true);
                }
                cancelNotification();
            } else {
                stopped = false;
                // Any state other than standard discards the previous notification before
                // rebuilding.
                if (notificationState != KTV_NOTIFI_STATE_STANDARD) {
                    notification = null;
                    notificationState = KTV_NOTIFI_STATE_STANDARD;
                }
                buildNotification();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopForegroundNotification() {
        // Removing the pending re-post first keeps it from calling startForeground again after
        // this stop.
        handler.removeMessages(MSG_AGENT_PUT_SHOW_NOTIFICATION);
        service.stopForeground(true);
        stopped = true;
    }

    public final boolean shouldShowNotification() {
        boolean enabled = MainConfigManager.getInstance().getBoolean(DjConfigKeys.notiUseSystemStyle, true);
        // System style needs the config flag (default true) and either one of the device checks or
        // an SDK above 28; e.g. SDK 29 with the flag on gives true.
        return enabled && (SystemUtils.isMiuiDevice() || SystemUtils.isHuaweiEmui27() || Build.VERSION.SDK_INT > 28);

    }

    public Integer titleColor;
    public Integer subtitleColor = null;

    /**
     * Builds a throwaway notification showing marker strings, inflates its content view into a
     * detached layout and copies the colors of the text views that show those markers. A non-null
     * titleColor skips later calls, and on any exception both colors reset to null so the custom
     * layout keeps its own colors.
     */
    public final void initColors() {
        if (titleColor != null) {
            return;
        }
        try {
            Notification.Builder builder;
            Notification notification;
            // From Android O a channel id is required; below it, the subtitle marker goes into
            // content info instead of subtext.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(service, "kg_dj_play")
                        .setContentTitle(TEST_TITLE)
                        .setSubText(TEST_SUBTITLE);
                notification = builder.build();
                NotificationChannelHelper.ensureChannel(service, notification);
            } else {
                builder = new Notification.Builder(service)
                        .setContentTitle(TEST_TITLE)
                        .setContentInfo(TEST_SUBTITLE);
                notification = builder.build();
            }
            LinearLayout linearLayout = new LinearLayout(KGCommonApplication.getContext());
            // Uses the notification's contentView when present, else has the builder create one.
            ViewGroup parent = (ViewGroup) (notification.contentView != null ? notification.contentView
                    : builder.createContentView()).apply(KGCommonApplication.getContext(),
                    linearLayout);
            findTitleColor(parent);
            findSubtitleColor(parent);
            // The inflated views are discarded; only the copied colors are kept.
            linearLayout.removeAllViews();
        } catch (Exception e) {
            titleColor = null;
            subtitleColor = null;
        }
    }

    public String coverUrl = null;

    private static final int MSG_AGENT_PUT_SHOW_NOTIFICATION = 1;


    public static final int KTV_NOTIFI_STATE_STANDARD = 1;

    public void attachService(Service service) {
        this.service = service;
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        initColors();
    }

    public void cancelNotification() {
        notificationManager.cancel(567567000);
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * Cancels, then posts at once and schedules the ongoing and foreground step 200 ms later;
     * dropping any pending message first means rapid rebuilds start foreground only once, with the
     * latest notification.
     */
    public final void postNotification(NotificationCompat.Builder builder) {
        try {
            cancelNotification();
            notification = builder.build();
            // shortly after, re-post as an ongoing notification and start foreground
            handler.removeMessages(MSG_AGENT_PUT_SHOW_NOTIFICATION);
            handler.sendEmptyMessageDelayed(MSG_AGENT_PUT_SHOW_NOTIFICATION, 200);
            notificationManager.notify(567567000, notification);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public final void buildNotification() {
        NotificationBuilder factory;
        if (shouldShowNotification()) {
            factory = new NotificationBuilder.StandardNotificationBuilder();
        } else {
            NotificationBuilder.CustomViewNotificationBuilder customViewFactory = new NotificationBuilder.CustomViewNotificationBuilder();
            // Passes on the colors found by initColors; nulls leave the layout's default colors.
            customViewFactory.titleColor = titleColor;
            customViewFactory.subtitleColor = subtitleColor;
            factory = customViewFactory;
        }

        NotificationCompat.Builder builder = factory.buildNotification(service);
        KGMusicWrapper currentMusic = PlaybackServiceUtil.getCurrentWrapper();
        // The cover source comes from LyricAvatarOperator.getLyricTitle(); when it is empty or no
        // track is loaded, no cover load starts and the notification shows no loaded cover until
        // the next rebuild.
        coverUrl = LyricAvatarOperator.getLyricTitle();
        if (!TextUtils.isEmpty(coverUrl) && currentMusic != null) {
            NotificationBuilder finalFactory = factory;
            // posted again once the cover has been loaded
            loadCover(coverUrl, new Action1<Bitmap>() {
                @Override
                public void call(Bitmap bitmap) {
                    finalFactory.applyCover(builder, bitmap);
                    postNotification(builder);
                }
            });
        }
        postNotification(builder);
    }


    /**
     * Loads the image at 60 dp square through Glide with a 2500 ms timeout; the callback gets the
     * bitmap on success or null on failure, and an exception while setting up the request is
     * printed without calling back.
     */
    public void loadCover(String coverUrl, Action1<Bitmap> callback) {
        try {
            int size = DisplayUtil.dp2px(KGCommonApplication.getContext(), 60.0F);
            com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(service).asBitmap();
            request.load(coverUrl);
            request
                    .timeout(2500)
                    .into(new SimpleTarget<Bitmap>(size, size) {

                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            callback.call(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable placeholder) {
                            callback.call(null);
                        }
                    });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private static final String TEST_TITLE = "SONE_SAMPLE_TEXT";
    private static final String TEST_SUBTITLE = "SONE_SAMPLE_TEXT_INFO";

    /**
     * Searches the view tree depth first for the text view showing the subtitle marker and copies
     * its default text color into subtitleColor.
     */
    public final boolean findSubtitleColor(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                if (TEST_SUBTITLE.equals(textView.getText().toString())) {
                    subtitleColor = textView.getTextColors().getDefaultColor();
                    return true;
                }
            }
            if (child instanceof ViewGroup) {
                findSubtitleColor((ViewGroup) parent.getChildAt(i));
            }
        }
        return false;
    }

    /**
     * Searches the view tree depth first for the text view showing the title marker and copies its
     * default text color into titleColor.
     */
    public final boolean findTitleColor(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                if (TEST_TITLE.equals(textView.getText().toString())) {
                    titleColor = textView.getTextColors().getDefaultColor();
                    return true;
                }
            }
            if (child instanceof ViewGroup) {
                findTitleColor((ViewGroup) parent.getChildAt(i));
            }
        }
        return false;
    }


}
