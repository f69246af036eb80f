/*
 * Decides when to show a rating dialog and shows it after a track switch. A single receiver
 * listens for playback broadcasts; when a stop and a meta change arrive within one second while an
 * activity is started, it asks shouldShowPrompt, which weighs the stored show time, the
 * first-start time and recent plays. A first showing needs three days since first start, a second
 * needs fifteen days after the first, and the second showing turns the dialog off.
 */
package app.util3;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.zaltatro.android.common.entity.RecentPlay;

import app.account.EqualizerPrefs;
import app.album.classification.RecentPlayDao;
import app.broadcast.BroadcastHelper;
import app.core.lifecycle.ActivityTracker;
import app.mine.item.ApiSubscriber;
import app.ui.dialog.RateFeedbackDialog;
import app.util.LogUtils;
import app.util2.ValueUtils;
import prefs.core.AppPrefs;
import rx.Observable;
import rx.functions.Func1;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RecentPlayPrompt {
    public static RecentPlayPrompt instance;
    public static final long promptInterval = TimeUnit.DAYS.toMillis(15);
    public WeakReference<Activity> activityRef;
    public PlaybackReceiver playbackReceiver;

    public static RecentPlayPrompt create() {
        if (instance == null) {
            instance = new RecentPlayPrompt();
        }
        return instance;
    }

    /**
     * Requires at least five recent plays, with the fifth entry returned played after today's
     * start, taken as the current time rounded down to a whole day since the epoch in UTC. For
     * example, at 36 hours past the epoch the remainder is 12 hours, so the boundary is 24 hours.
     */
    public static boolean hasPlayedToday() {
        List<RecentPlay> list = RecentPlayDao.getRecentPlaysLimit(5);
        if (list.size() >= 5) {
            long currentTimeMillis = System.currentTimeMillis();
            long dayMillis = TimeUnit.DAYS.toMillis(1);
            long todayStart = currentTimeMillis - (currentTimeMillis % dayMillis);
            RecentPlay recentPlay = list.get(list.size() - 1);
            if (recentPlay != null && recentPlay.getLastPlaytime() > todayStart) {
                return true;
            }
        }
        return false;
    }

    /**
     * The newest activity replaces the stored one on every call, but the receiver is created and
     * registered only once per instance.
     */
    public void register(Activity activity) {
        if (!AppPrefs.isScoreDialogDisabled()) {
            this.activityRef = new WeakReference<>(activity);
            if (this.playbackReceiver == null) {
                this.playbackReceiver = new PlaybackReceiver();
                this.playbackReceiver.register();
            }
        }
    }

    /**
     * With no scheduler given, the check runs on the calling thread. If a show time was already
     * recorded, this showing disables the dialog afterwards; either way the current time is stored
     * as the show time.
     */
    public static void showPrompt(final Context context) {
        Observable.just("").map(new Func1<String, Boolean>() {
            public Boolean call(String str) {
                return Boolean.valueOf(RecentPlayPrompt.shouldShowPrompt());
            }
        }).subscribe(new ApiSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean bool) {
                if (ValueUtils.unboxBoolean(bool)) {
                    new RateFeedbackDialog(context).show();
                    if (AppPrefs.getScoreDialogShowTime() != 0) {
                        AppPrefs.disableScoreDialog();
                    }
                    AppPrefs.setScoreDialogShowTime(System.currentTimeMillis());
                }
            }
        });
    }

    public static boolean shouldShowPrompt() {
        if (AppPrefs.isScoreDialogDisabled()) {
            return false;
        }
        long scoreDialogShowTime = AppPrefs.getScoreDialogShowTime();
        if (scoreDialogShowTime == 0) {
            if (System.currentTimeMillis() - EqualizerPrefs.getInstance().getAppFirstStartTime() < TimeUnit.DAYS.toMillis(3) || !hasPlayedToday()) {
                return false;
            }
            return true;
        } else if (System.currentTimeMillis() - scoreDialogShowTime < promptInterval || !hasPlayedToday()) {
            return false;
        } else {
            return true;
        }
    }

    public class PlaybackReceiver extends BroadcastReceiver {
        public long lastEventTime;
        public int eventFlags;

        public PlaybackReceiver() {
        }

        public void register() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.zaltatro.dj.music.changeto_stopstate");
            intentFilter.addAction("com.zaltatro.dj.music.metachanged");
            // onReceive sets no bit for this third action, though its arrival can still start a
            // new one-second window.
            if (LogUtils.isReportEnabled()) {
                intentFilter.addAction("com.zaltatro.dj.android.bg_progress_crash");
            }
            BroadcastHelper.registerReceiver2(this, intentFilter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Stop and meta-change events within one second mark a track switch
            if (SystemClock.elapsedRealtime() - this.lastEventTime > 1000) {
                this.lastEventTime = SystemClock.elapsedRealtime();
                this.eventFlags = 0;
            }
            if ("com.zaltatro.dj.music.changeto_stopstate".equals(action)) {
                this.eventFlags |= 1;
            } else if ("com.zaltatro.dj.music.metachanged".equals(action)) {
                this.eventFlags |= 2;
            }
            if (this.eventFlags == 3) {
                this.eventFlags = 0;
                // activityRef is set by register before the receiver exists, but the weak
                // reference may already be cleared, hence the null check.
                Activity activity = RecentPlayPrompt.this.activityRef.get();
                if (ActivityTracker.getInstance().hasStartedActivity() && activity != null) {
                    RecentPlayPrompt.showPrompt(activity);
                }
            }
        }
    }
}
