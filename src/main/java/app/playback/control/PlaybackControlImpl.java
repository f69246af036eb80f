/*
 * Runs the three player commands by handing each to PlaybackServiceUtil inside an RxJava
 * Observable that is subscribed on the io scheduler, so the service calls happen off the caller's
 * thread. play() checks the service's state in a fixed order and acts on the first match: it shows
 * a toast, resets the play mode, pauses, sets the current index, or starts the queue. playNext()
 * and playPrevious() each raise a counter under their own lock and then make one service call,
 * which is skipped while the service is uninitialized. The activity supplies the dialog used when
 * queue playback starts.
 */
package app.playback.control;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.dj.R;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import de.greenrobot.event.EventBus;

import app.event2.MarkerEventThree;
import app.util.ToastUtils;

import java.util.concurrent.TimeUnit;


import rx.schedulers.Schedulers;

public class PlaybackControlImpl implements PlayerControls {
    /**
     * Empty arrays used only as monitors: playLock guards the nextCount increment in playPrevious,
     * and nextLock guards the prevCount increment in playNext.
     */
    private final byte[] playLock = new byte[0];
    private final byte[] nextLock = new byte[0];
    /**
     * Kept for the object's lifetime; play() asks it for the default dialog whenever it starts the
     * queue.
     */
    private AbsBaseActivity activity;
    private int nextCount = 0;
    private int prevCount = 0;

    public PlaybackControlImpl(AbsBaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void play() {
        // This body runs once per subscription, on an io thread because of subscribeOn; the
        // no-argument subscribe() ignores its completion.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // While the service is uninitialized, none of the branches below run and the
                // stream just completes.
                if (!PlaybackServiceUtil.isServiceInitialized()) {
                    subscriber.onCompleted();
                    return;
                }
                // Only the first matching branch acts. For example, with repeat-all on, a playing
                // queue only gets the toast and is not paused.
                if (PlaybackServiceUtil.isRepeatAll()) {
                    ToastUtils.showShortRes(KGCommonApplication.getContext(), R.string.show_tips_on_loading_mode);
                } else if (PlaybackServiceUtil.isQueueEmpty()) {
                    PlaybackServiceUtil.setPlayMode(0);
                    PlaybackServiceUtil.resetPlayMode(0x2);
                } else if (PlaybackServiceUtil.isPlayingNow()) {
                    // The event is posted before the pause call, so bus subscribers receive it
                    // first.
                    EventBus.getDefault().post(new MarkerEventThree());
                    PlaybackServiceUtil.pause(2);
                } else if (PlaybackServiceUtil.isEffectEnabled()) {
                    PlaybackServiceUtil.setCurrentIndex(2);
                } else if (PlaybackServiceUtil.isOnlinePlaying() && PlaybackServiceUtil.isStopped()) {
                    subscriber.onCompleted();
                    return;
                } else {
                    if (!PlaybackServiceUtil.isRadioMode()) {
                        // With no current song the second argument is 0; otherwise it is the value
                        // from getPlayListType(). The queue and the dialog are the same in both
                        // calls.
                        if (PlaybackServiceUtil.getCurrentSong() == null) {
                            PlaybackServiceUtil.playWrappersFrom(PlaybackServiceUtil.getQueueAll(), 0, 0, activity.getDefaultDialog());
                        } else {
                            PlaybackServiceUtil.playWrappersFrom(PlaybackServiceUtil.getQueueAll(),
                                    PlaybackServiceUtil.getPlayListType(), 0, activity.getDefaultDialog());
                        }
                    } else {
                        // Radio mode makes the same setCurrentIndex call as the effect-enabled
                        // branch.
                        PlaybackServiceUtil.setCurrentIndex(2);
                    }
                }

                subscriber.onCompleted();
            }
        })
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public void playNext() {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // The debug line is written only while LogUtils.toastEnabled is set.
                if (app.util.LogUtils.toastEnabled) {
                    app.util.LogUtils.debug("jdoe_ctrl", "playNext");
                }
                // Only the increment is inside the lock; prevC is read after the lock is released.
                synchronized (PlaybackControlImpl.this.nextLock) {
                    PlaybackControlImpl.this.prevCount++;
                }
                final int prevC = PlaybackControlImpl.this.prevCount;
                {
                    // Sets the service's play position to 0, but only while the service is
                    // initialized.
                    PlaybackControlImpl.this.pausePlayback();
                }
                // prevCount turns negative only after it wraps past Integer.MAX_VALUE increments,
                // and then it starts again from 0.
                if (prevC < 0) {
                    PlaybackControlImpl.this.prevCount = 0;
                }

                subscriber.onCompleted();
            }
        })
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void pausePlayback() {
        if (PlaybackServiceUtil.isServiceInitialized()) {
            PlaybackServiceUtil.setPlayPosition(0);
        }
    }

    private void resumePlayback() {
        if (PlaybackServiceUtil.isServiceInitialized()) {
            PlaybackServiceUtil.setSoundEffect(0);
        }
    }

    @Override
    public void playPrevious() {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Same counter pattern as playNext, applied to nextCount under playLock.
                synchronized (PlaybackControlImpl.this.playLock) {
                    PlaybackControlImpl.this.nextCount++;
                }
                int nextC = PlaybackControlImpl.this.nextCount;
                // Sets sound effect 0 on the service, only while the service is initialized.
                PlaybackControlImpl.this.resumePlayback();
                if (nextC < 0) {
                    PlaybackControlImpl.this.nextCount = 0;
                }
                subscriber.onCompleted();
            }
        })
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }
}
