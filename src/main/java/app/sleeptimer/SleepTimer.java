/*
 * Process-wide singleton that shows a sleep-timer countdown in one clock view plus a list of
 * TextViews. startLoop loads the remaining time and mode from CommonSettingPrefs and
 * SleepTimerController, then starts a java.util.Timer. After 700 ms and then every second, the
 * timer posts updateRunnable to the fragment's activity UI thread and subtracts 1000 ms from both
 * counters. updateRunnable sets text and visibility from that state and cancels the timer once
 * time runs out. setFragment must be called first, because runOnUi drops every update while
 * fragment or its activity is null.
 */
package app.sleeptimer;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.page.core.KGFrameworkFragment;

import app.account.CommonSettingPrefs;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SleepTimer {
	public static volatile SleepTimer instance;
	public TextView clockView;
	public ArrayList<TextView> textViews = new ArrayList();
	public Runnable updateRunnable;
	public long mSelected;
	public long mMilliLeft;
	public long mRemainTime;
	public boolean isCaculateRemainTimeAgain = false;
	public boolean isTimerAfterFinishedThisSong = false;
	public Timer timer;
	public volatile boolean isCancelled = false;
	public KGFrameworkFragment fragment;

	/**
	 * Double-checked locking; it relies on instance being volatile so that other threads never see
	 * a partly built object.
	 */
	public static SleepTimer getInstance() {
		if (instance == null) {
			synchronized (SleepTimer.class) {
				if (instance == null) {
					instance = new SleepTimer();
				}
			}
		}
		return instance;
	}

	/**
	 * isCaculateRemainTimeAgain chooses whether mRemainTime or mMilliLeft is shown;
	 * isTimerAfterFinishedThisSong is true for any nonzero to-do-after-timing value.
	 */
	public final void loadState() {
		mSelected = CommonSettingPrefs.getInstance().getAlarmSelectedPosition();
		mMilliLeft = SleepTimerController.getRemainTime();
		isCaculateRemainTimeAgain = SleepTimerController.isStopAfterPlayed();
		isTimerAfterFinishedThisSong = SleepTimerController.getToDoAfterTiming() != 0;
        mRemainTime = SleepTimerController.getRemain();
	}

	/**
	 * Duplicates are ignored, so adding the same view twice still leaves a single entry.
	 */
	public void addTextView(TextView textView) {
		if (!textViews.contains(textView)) {
			textViews.add(textView);
		}
	}

	public void removeTextView(TextView textView) {
		if (textViews.contains(textView)) {
			textViews.remove(textView);
		}
	}

	public final void setViewsVisible(boolean visible) {
		if (clockView != null) {
			clockView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
		for (TextView v : textViews) {
			v.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public final void setViewsText(String text) {
		if (clockView != null) {
			clockView.setText(TextUtils.isEmpty(text) ? "" : text);
		}
		for (TextView v : textViews) {
			v.setText(TextUtils.isEmpty(text) ? "" : text);
		}
	}

	public final void ensureRunnable() {
		if (updateRunnable == null) {
			updateRunnable = new Runnable() {
				@Override
				public void run() {
					LogUtils.error("timerAlarm", "mMillLeft : " + mMilliLeft + "--mSelect :" + mSelected + "--isCaculateRemainTimeAgain :" + isCaculateRemainTimeAgain);
					// Checked first, so a tick that was already posted before cancelTimer ran
					// hides the views instead of drawing stale text.
					if (isCancelled) {
						LogUtils.error("timerAlarm", "");
						setVisibleOf(SleepTimer.this, false);
						return;
					}
					// While counting, the text shows mRemainTime in remain-time mode and
					// mMilliLeft otherwise; for example, 65000 ms is formatted as 1 minute and 5
					// seconds.
					if (mMilliLeft > 0 && mSelected != -1) {
						setVisibleOf(SleepTimer.this, true);

						// In remain-time mode, once mRemainTime reaches 0 while mMilliLeft is
						// still positive, fixed text replaces the countdown.
						if (isCaculateRemainTimeAgain && mRemainTime <= 0) {
							setTextOf(SleepTimer.this, isTimerAfterFinishedThisSong ? "" : "");
						} else {
							String text = TimeFormatUtil.formatDuration(isCaculateRemainTimeAgain ? mRemainTime : mMilliLeft);
							LogUtils.error("timerAlarm", "text : " + text);
							setTextOf(SleepTimer.this, text);
						}
					} else {
                        LogUtils.error("timerAlarm", "");
                        // On expiry or with no selection, remain-time mode keeps the views visible
                        // with fixed text and other modes hide them; in both cases the timer is
                        // stopped so the ticks end.
                        if (isCaculateRemainTimeAgain) {
						    setTextOf(SleepTimer.this, isTimerAfterFinishedThisSong ? "" : "");
                            setVisibleOf(SleepTimer.this, true);
                        } else {
						    setVisibleOf(SleepTimer.this, false);
                        }
						if (timer != null) {
							LogUtils.error("timerAlarm", "");
							timer.cancel();
							timer = null;
						}
					}
				}
			};
		}
	}

	public void setFragment(KGFrameworkFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Silently does nothing when fragment or its activity is null.
	 */
	public void runOnUi(Runnable runnable) {
		if (fragment != null) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(runnable);
            }
		}
	}

	public void cancelTimer() {
		// The flag is set before the timer is cancelled, so any runnable still queued sees it and
		// hides the views.
		isCancelled = true;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		LogUtils.error("timerAlarm", "\u624b\u52a8\u53d6\u6d88\u5b9a\u65f6\u5173\u95ed");
		setViewsVisible(false);
	}

	public void startLoop() {
		ensureRunnable();
		loadState();
		LogUtils.error("timerAlarm", "startLoop,mMillLeft :" + mMilliLeft + "--- mSelected :" + mSelected);
		// With nothing to count down, a single UI pass shows the end state and no timer is
		// created.
		if (mMilliLeft <= 0 || mSelected == -1) {
			runOnUi(updateRunnable);
			return;
		}
		isCancelled = false;
		// Any previous timer is cancelled so that a restart never leaves two tickers decrementing
		// the same counters.
		if (timer != null) {
			timer.cancel();
		}
		runOnUi(updateRunnable);
		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				LogUtils.error("timerAlarm", "\u5faa\u73aftimer : mMilliLeft" + mMilliLeft);
				runOnUi(updateRunnable);
				// After 0 the task stops decrementing but keeps posting; for example, 2000 becomes
				// 1000 and then 0, and the next run takes the expiry branch, which cancels the
				// timer.
				if (mMilliLeft <= 0) {
					return;
				}
				mMilliLeft -= 1000L;
				mRemainTime -= 1000L;
			}
		}, 700, 1000L);
	}

	private static void setVisibleOf(SleepTimer mSleepTimer, boolean b) {
		mSleepTimer.setViewsVisible(b);
	}

	private static void setTextOf(SleepTimer mSleepTimer, String string) {
		mSleepTimer.setViewsText(string);
	}
}
