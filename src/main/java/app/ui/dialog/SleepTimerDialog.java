/*
 * Counts down the seconds left on a sleep timer and says what happens when it ends: playback stops
 * or the player exits. Setup reads the remaining time from the controller, registers a local
 * receiver for a close action, and starts a one-second Handler tick. Each tick takes 1000 ms off
 * remainingMillis and redraws the text. dismiss removes both the receiver and the pending ticks,
 * and every close in this class goes through it.
 */
package app.ui.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.studio.autoupdate.R;

import app.broadcast.BroadcastHelper;
import app.account.CommonSettingPrefs;
import app.dialog2.PopDialog;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.sleeptimer.SleepTimer;
import app.sleeptimer.SleepTimerController;

public class SleepTimerDialog extends PopDialog {

    public long remainingMillis = 0L;
    public TextView countdownView = null;

    public Context hostContext;
    public View contentView = null;

    public SleepTimerDialog(Context context) {
        super(context);
        hostContext = context;
        setupViews();
        setCanceledOnTouchOutside(false);
    }

    public final void setupViews() {
        countdownView = findViewById(R.id.text);
        countdownView.setGravity(Gravity.CENTER);
        this.remainingMillis = SleepTimerController.getRemainTime();
        if (remainingMillis == 0L && SleepTimerController.isTiming()) {
            remainingMillis = SleepTimerController.getRemainingMillis();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.dj.android.close_sleep_mode_dialog");
        BroadcastHelper.registerLocalReceiver(closeReceiver, filter);
        // The seconds are floored. 5500 ms gives startCountdown(5), and anything under 1000 ms
        // gives 0, which dismisses at once.
        startCountdown(this.remainingMillis / 1000L);
    }

    public final void startCountdown(long sec) {
        if (sec >= 1L) {
            String countdownText = "";
            // For an action code other than 0 or 1, the text stays empty, but the countdown still
            // runs.
            int mType = SleepTimerController.getToDoAfterTiming();
            switch (mType) {
                case 0:
                    countdownText = "将于" + sec + "秒后自动停止播放";
                    break;
                case 1:
                    countdownText = "将于" + sec + "秒后自动退出示例播放器";
            }
            LogUtils.error("MusicAlarm", "startCoundown :" + mType + "---str:" + countdownText);
            countdownView.setText(countdownText);
            // A queued tick is removed first so that at most one stays pending, since this runs
            // both from setup and from every tick.
            timerHandler.removeMessages(1);
            timerHandler.sendEmptyMessageDelayed(1, 1000L);
        } else {
            dismiss();
        }
    }

    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Example: 3500 ms becomes 2500 ms, the text shows 2 seconds, and the next tick is
            // queued. From 1500 ms the tick leaves 500 ms, so it dismisses and then calls
            // startCountdown(0), which dismisses again.
            if (message.what == 1) {
                //然后-1000操作
                SleepTimerDialog.this.remainingMillis -= 1000L;
                //判断计时时长是否小于1秒
                if (SleepTimerDialog.this.remainingMillis < 1000L)
                    //关闭Dialog
                    SleepTimerDialog.this.dismiss();
                //刷新倒计时文本框
                SleepTimerDialog.this.startCountdown(SleepTimerDialog.this.remainingMillis / 1000L);
            }
        }
    };

    public BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context param1Context, Intent intent) {
            if ("com.zaltatro.dj.android.close_sleep_mode_dialog".equals(intent.getAction()))
                SleepTimerDialog.this.dismiss();
        }
    };

    @Override
    public void dismiss() {
        // The receiver is set to null after it is unregistered, so repeated dismiss calls, such as
        // the two in the final tick, unregister it only once.
        if (closeReceiver != null) {
            BroadcastHelper.unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
        // Passing null drops every pending tick, so the countdown stops with the dialog.
        timerHandler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public View createBodyView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pop_hint, null);
        return contentView;
    }

    @Override
    public void onPositiveClick() {
        // The positive button only clears the controller's dialog state and closes the dialog. The
        // sleep timer keeps running.
        SleepTimerController.clearShowDialog();
        dismiss();
    }

    @Override
    public void onNegativeClick() {
        ToastUtils.postLongText(getContext(), "已取消定时关闭");
        // Cancelling resets each holder of timer state to off: the saved choice goes to -1, the
        // timer is cancelled, the controller alarm is set to 0, and a broadcast sends alarm_time 0
        // marked from_dialog.
        CommonSettingPrefs.getInstance().setAlarmSelectedPosition(-1);
        SleepTimer.getInstance().cancelTimer();
        SleepTimerController.startAlarm(0L);
        BroadcastHelper.sendBroadcast2((new Intent("com.zaltatro.dj.action.sleep.alarm.timer")).putExtra("alarm_time", 0).putExtra("from_dialog", true));
        dismiss();
    }

    /**
     * Picks the negative button text with the same action code the countdown uses. Other codes
     * leave the text unchanged.
     */
    public void showCloseHint() {
        int i = SleepTimerController.getToDoAfterTiming();
        switch (i) {
            case 0:
                this.setNegativeText(hostContext.getResources().getString(R.string.stop_playing));
                break;
            case 1:
                this.setNegativeText(hostContext.getResources().getString(R.string.exit_dj));
                break;
        }
    }
}
