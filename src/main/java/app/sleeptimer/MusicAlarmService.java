/*
 * Runs a sleep countdown behind an AIDL stub. setAlarmTime stores the remaining milliseconds and
 * posts message 1 to LoopHandler. Each tick logs and sends a dialog broadcast once when under 31
 * s. It also posts volume fade steps in the last 11 s, then reschedules itself with a period that
 * shrinks as time runs out. Fade steps and the final stop go to AlarmHandler on the main looper,
 * created lazily by sendMessage and sendMessageDelayed. tick and setAlarmTime are synchronized
 * because both rewrite milliLeft, curVolume and the dialog flags, which AlarmHandler also touches
 * on the main thread.
 */
package app.sleeptimer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import app.broadcast.BroadcastHelper;
import app.util.LogUtils;
import app.util.MenuUtils;
import app.util.ThreadUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;

public class MusicAlarmService extends app.alarm.ipc.MusicAlarmService.Stub {

    public Timer timer;
    /**
     * Mode stored by setVolume and returned by getVolume; within this class it is only written to
     * the log.
     */
    public int toDoAfterTiming = 0;
    /**
     * Countdown left after the next scheduled tick: tick subtracts loopTime before posting, so the
     * real remainder at lastHandleTime is milliLeft + loopTime.
     */
    public long milliLeft = 0;
    /**
     * elapsedRealtime of the latest tick, the base from which getStartTime measures.
     */
    public long lastHandleTime = 0;
    public long loopTime = 0;
    /**
     * Set when the dialog broadcast goes out and cleared by stop(); isRunning reports it.
     */
    public boolean showDialog = false;
    /**
     * Stays true until the countdown is restarted or reset, so the dialog broadcast is sent at
     * most once per countdown even after stop() clears showDialog.
     */
    public boolean dialogShown = false;
    public StringBuilder logBuilder;
    public LoopHandler loopHandler;
    public Context context;
    /**
     * System volume captured when fading begins and restored afterwards; -1 means no fade is in
     * progress.
     */
    public long curVolume = -1;
    /**
     * Amount subtracted from curVolume at the next fade step; it grows by curVolume/10 after each
     * step.
     */
    public float volumeReduction = 0;
    /**
     * isVolumed turns true once the system volume no longer matches volumeReduced, which stops
     * further fade steps; isAlarmWork backs isAlarmSet.
     */
    public boolean isVolumed = false, isAlarmWork = false;
    /**
     * Volume read back after the last fade step, compared on each tick to detect changes made
     * elsewhere.
     */
    public long volumeReduced = -1;
    public Handler handler;

    public MusicAlarmService() {
        super();
        context = KGCommonApplication.getContext();
        // Ticks run on the looper from ThreadUtil, while fade and stop steps run on the main
        // looper through handler.
        loopHandler = new LoopHandler(ThreadUtil.getLooper(), this);
    }

    /**
     * Holds the service weakly so queued ticks don't keep it reachable; once it is collected,
     * messages are dropped. Only what == 1 is acted on.
     */
    public static class LoopHandler extends Handler {
        public WeakReference<MusicAlarmService> mMusicAlarmService;

        public LoopHandler(Looper looper, MusicAlarmService service) {
            super(looper);
            mMusicAlarmService = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final MusicAlarmService service = mMusicAlarmService.get();
            if (service == null) {
                return;
            }
            if (msg.what == 1) {
                service.tick();
            }
        }
    }

    @Override
    public boolean isAlarmSet() throws RemoteException {
        if (isAlarmWork) {
            return true;
        }
        return false;
    }

    @Override
    public long getStartTime() throws RemoteException {
        // 不足1秒的间隔按1秒计算
        long temp = SystemClock.elapsedRealtime() - lastHandleTime;
        if (temp > 0 && temp < 1000) {
            temp = 1000;
        }
        // Example: a tick at 700000 leaves milliLeft 580000 with loopTime 120000; 30 s later this
        // returns 580000 + 120000 - 30000 = 670000, and 200 ms later it returns 699000.
        return milliLeft + loopTime - temp;
    }

    @Override
    public synchronized void setAlarmTime(long milliSec) {
        milliLeft = milliSec;
        volumeReduction = 0;
        isVolumed = false;
        // A stop queued in the final second belongs to the earlier countdown.
        if (handler != null) {
            handler.removeMessages(1);
        }
        // If a fade was under way, the captured volume is put back before starting over, and
        // curVolume returns to -1 to mark no fade.
        if (curVolume != -1) {
            MenuUtils.setVolume((int) curVolume);
            curVolume = -1;
        }
        logInfo("start alarm, setTime：" + milliSec + "##config:" + describeState());
        // A positive time starts a fresh countdown: flags are cleared, any queued tick is removed
        // so only one tick chain runs, and a tick is posted at once. Zero or negative cancels
        // through resetAlarm.
        if (milliLeft > 0) {
            showDialog = false;
            dialogShown = false;
            isAlarmWork = true;
            loopHandler.removeMessages(1);
            loopHandler.sendEmptyMessage(1);
        } else {
            if (curVolume != -1) {
                MenuUtils.setVolume((int) curVolume);
            }
            resetAlarm();
        }

    }

    public final synchronized void tick() {
        // Drops a tick left queued after the countdown reached zero or was reset.
        if (milliLeft <= 0) {
            return;
        }

        logBuilder = new StringBuilder();
        if (LogUtils.toastEnabled) {
            LogUtils.error("MusicAlarm", "remain time: " + milliLeft);
        }
        logBuilder.append("循环开始，剩余时间：").append(describeLoopState()).append("\n");
        if (!showDialog) {
            // Checked on every tick; dialogShown keeps the broadcast to one per countdown.
            if (milliLeft <= 31000) {
                logBuilder.append("没有弹窗，且剩余时间少于30秒\n");
                if (LogUtils.toastEnabled) {
                    LogUtils.error("MusicAlarm", "------show music alarm dailog step------");
                }
                LogUtils.error("MusicAlarm", "stopAfterPlayedSwitch state: false; toDoAfterTiming: " + toDoAfterTiming);
                if (!dialogShown) {
                    Intent intent = new Intent();
                    showDialog = true;
                    dialogShown = true;
                    intent.setAction("com.zaltatro.dj.android.sleep_mode_dialog");
                    BroadcastHelper.sendBroadcast2(intent);
                    if (LogUtils.toastEnabled) {
                        LogUtils.error("MusicAlarm", "-------send broadcast to show dialog------");
                    }
                }
            }
        }
        if (milliLeft <= 11000) {// 最后11秒内逐步降低音量
            // First tick inside the fade window captures the volume and sets the step to a tenth
            // of it, e.g. volume 10 gives step 1.
            if (curVolume == -1) {
                curVolume = MenuUtils.getVolume(context);
                volumeReduced = curVolume;
                volumeReduction = curVolume / 10f;
            }
            // A mismatch with what the last fade step set means the volume was changed elsewhere.
            // Fading then stops for this countdown, and message 3 later adopts that volume.
            if (volumeReduced != MenuUtils.getVolume(context)) {
                isVolumed = true;
                if (LogUtils.toastEnabled) {
                    LogUtils.error("MusicAlarm", "------volume by user------");
                }
            }

            // Each tick inside the window posts one fade step to the main looper.
            if (!isVolumed) {
                sendMessage(2);
                if (LogUtils.toastEnabled) {
                    LogUtils.error("MusicAlarm", "------reduce volume------");
                }
            } else {
                isVolumed = true;
            }
        }
        if (milliLeft <= 1000) {
            logBuilder.append("真实时间已经小于1秒钟，当做闹钟时间到，发送关闭广播。\n");
            LogUtils.error("MusicAlarm", "真实时间已经小于1秒钟，当做闹钟时间到，发送关闭广播。");
            // The stop is scheduled for exactly the remaining milliseconds rather than waiting for
            // the next tick.
            sendMessageDelayed(1, milliLeft);
        }

        if (milliLeft <= 0) {
            return;
        }
        // The period is chosen from the time left before subtracting. For example, 125000 gives
        // 10000, leaving 115000; from then on ticks come every 1000 ms. Once milliLeft reaches 0,
        // the next tick returns at the guard.
        loopTime = getLoopPeriod(milliLeft);
        logBuilder.append("下一次循环，剩余时长：").append(milliLeft).append("##循环周期:").append(loopTime).append("\n");
        milliLeft = milliLeft - loopTime;
        logInfo(logBuilder.toString());
        // Stamped here so that getStartTime measures elapsed time from this tick.
        lastHandleTime = SystemClock.elapsedRealtime();
        
        LogUtils.error("MusicAlarm", "剩余时间：" + milliLeft);
        loopHandler.sendEmptyMessageDelayed(1, loopTime);// 等待下一次循环
    }

    /**
     * Clears the countdown and dialog flags but leaves loopTime, lastHandleTime and the volume
     * fields untouched. Volume is put back by message 3 or by setAlarmTime.
     */
    public final void resetAlarm() {
        logInfo("reset music Alarm");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isAlarmWork = false;
        milliLeft = 0;
        showDialog = false;
        dialogShown = false;
    }

    @Override
    public void setVolume(int mode) throws RemoteException {
        toDoAfterTiming = mode;
    }

    @Override
    public int getVolume() throws RemoteException {
        return toDoAfterTiming;
    }

    @Override
    public void setRepeat(boolean enabled) throws RemoteException {

    }

    @Override
    public void setEnabled(boolean enabled) throws RemoteException {

    }

    @Override
    public void stop() throws RemoteException {
        // Clears only the dialog flag read by isRunning; the countdown keeps going.
        showDialog = false;
    }

    @Override
    public boolean isRunning() throws RemoteException {
        return showDialog;
    }

    @Override
    public boolean isSnoozing() throws RemoteException {
        return false;
    }

    @Override
    public long getAlarmTime() throws RemoteException {
        // getAlarmTime and getDuration both report the live remainder computed by getStartTime.
        return getStartTime();
    }

    @Override
    public long getDuration() throws RemoteException {
        return getStartTime();
    }

    /**
     * Thresholds are strict, so exactly 600000 gives 60000 and exactly 120000 gives 1000.
     */
    public final long getLoopPeriod(long setMillisec) {
        if (setMillisec > 600000) { // 超过10分钟时，每2分钟循环一次
            return 120000;
        } else if (setMillisec > 300000) {// 超过5分钟时，每1分钟循环1次
            return 60000;
        } else if (setMillisec > 120000) {// 超过2分钟时，每10秒循环一次
            return 10000;
        } else {// 不超过2分钟时，每1秒循环一次
            return 1000;
        }

    }

    public final void logInfo(String msg) {
        LogUtils.debug("MusicAlarm", msg);
    }

    public final void sendMessage(int action) {
        // The main-looper handler is created on first use and shared by all later sends.
        if (handler == null) {
            handler = new AlarmHandler(Looper.getMainLooper());
        }
        handler.sendEmptyMessage(action);
    }

    public final void sendMessageDelayed(int action, long msec) {
        if (handler == null) {
            handler = new AlarmHandler(Looper.getMainLooper());
        }
        handler.sendEmptyMessageDelayed(action, msec);
    }

    /**
     * Inner class, so every case reads and writes the outer service fields directly on the main
     * thread.
     */
    public class AlarmHandler extends Handler {

        public AlarmHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 闹钟时间到，停止播放

                    resetAlarm();// 重置
                    Intent intent = new Intent();
                    // Clearing first drops queued fade steps and any earlier stop. Message 3 must
                    // be queued after this or it would be removed too.
                    removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(3, 1000);// 延迟一些恢复声音
                    Intent refreshProgressBar = new Intent("dj_music_alarm_refresh_progressbar");
                    BroadcastHelper.sendBroadcast2(refreshProgressBar);
                    if (LogUtils.toastEnabled) {
                        LogUtils.error("MusicAlarm", "------recovery volume when stopAfterPlayedSwitch is closed------");
                    }
                    logInfo("闹钟生效");
                    intent.setAction("di_music_alarm_stop_action");
                    BroadcastHelper.sendBroadcast2(intent);

                    if (LogUtils.toastEnabled) {
                        LogUtils.error("MusicAlarm", "PlaybackServiceUtil.isPlaying() = true,stop playing music");
                    }
                    // Playback is paused now; the volume comes back only in message 3, one second
                    // later.
                    PlaybackServiceUtil.pause(15);
                    if (LogUtils.toastEnabled) {
                        LogUtils.error("MusicAlarm", "------stop playing music------");
                    }
                    break;
                case 2:// 缩小10分之一的音量
                    // Example with curVolume 10: steps set 9, 8, 7 and so on. With 7, the step is
                    // 0.7, giving 6.3 cast to 6, then 5.6 cast to 5. Once the step exceeds
                    // curVolume, nothing more changes.
                    float tmCurVolume = curVolume;
                    if (tmCurVolume >= volumeReduction) {
                        tmCurVolume -= volumeReduction;
                        if (LogUtils.toastEnabled) {
                            LogUtils.error("MusicAlarm", "current volume after reduction: " + tmCurVolume);
                        }
                        MenuUtils.setVolume((int) tmCurVolume);// 缓慢降低音量
                        // The value read back is what tick compares against to spot changes made
                        // elsewhere.
                        volumeReduced = MenuUtils.getVolume(context);
                        volumeReduction = volumeReduction + curVolume / 10f;// 降低当前音量下十分之一的音量
                        if (LogUtils.toastEnabled) {
                            LogUtils.error("MusicAlarm", "volume reduction next time: " + volumeReduction);
                        }
                    }
                    break;

                case 3:
                    // If the volume was changed elsewhere during the fade, that value is restored
                    // instead of the one captured at the start.
                    if (isVolumed) {
                        curVolume = MenuUtils.getVolume(context);
                        isVolumed = false;
                        if (LogUtils.toastEnabled) {
                            LogUtils.error("MusicAlarm", "volume from user: " + isVolumed);
                        }
                    }
                    // Pauses again if playback resumed or is buffering during the one-second gap.
                    if (PlaybackServiceUtil.isPlayingNow() || PlaybackServiceUtil.isBufferingNow()) {
                        if (LogUtils.toastEnabled) {
                            LogUtils.error("MusicAlarm", "PlaybackServiceUtil.isPlaying() = true");
                        }
                        PlaybackServiceUtil.pause(16);
                    }
                    MenuUtils.setVolume((int) curVolume);
                    if (LogUtils.toastEnabled) {
                        LogUtils.error("MusicAlarm", "curVolume " + curVolume);
                    }
                    // Marks that no fade is in progress, so the next countdown captures the volume
                    // afresh.
                    curVolume = -1;
                    if (LogUtils.toastEnabled) {
                        LogUtils.error("MusicAlarm", "------volume recovery finally------");
                    }
                    break;

                case 4:// 开关处点关闭
                    // Same reset and queue clearing as case 1, but without pausing or restoring
                    // volume; the stop broadcast carries passive=true.
                    resetAlarm();
                    Intent cancel_intent = new Intent();
                    removeCallbacksAndMessages(null);
                    cancel_intent.setAction("di_music_alarm_stop_action").putExtra("passive", true);
                    BroadcastHelper.sendBroadcast2(cancel_intent);
                    if (LogUtils.toastEnabled) {
                        LogUtils.error("MusicAlarm", "------music alarm cancel passive for pressing toggle button------");
                    }
                    break;
                case 5:// 切歌
                    // Resets and clears the queue like case 4, but sends a different action, also
                    // marked passive.
                    resetAlarm();
                    removeCallbacksAndMessages(null);
                    Intent cancel_alarm_intent = new Intent();
                    cancel_alarm_intent.setAction("dj_music_alarm_click_next_after_timing").putExtra("passive", true);
                    BroadcastHelper.sendBroadcast2(cancel_alarm_intent);
                    if (LogUtils.toastEnabled) {
                        LogUtils.error("MusicAlarm", "------music alarm cancel passive for click next or previous button------");
                    }
                    break;
                case 6:
                    // Only broadcasts the close-dialog action; the countdown state is left
                    // untouched.
                    Intent intent_close = new Intent();
                    intent_close.setAction("com.zaltatro.dj.android.close_sleep_mode_dialog");
                    BroadcastHelper.sendBroadcast2(intent_close);
                    if (LogUtils.toastEnabled) {
                        LogUtils.error("MusicAlarm", "------close dialog passive------");
                    }
                    break;
            }
        }
    }

    public final String describeLoopState() {
        return "MusicAlarmService{" + ", milliLeft=" + milliLeft + ", lastHandleTime=" + lastHandleTime + ", loopTime=" + loopTime + '}';
    }

    public final String describeState() {
        return "MusicAlarmService{" + ", stopAfterPlayed=" + false // 判断有无在当前播放歌曲播放完毕停止的功能关闭与否
                + ", milliLeft=" + milliLeft + ", lastHandleTime=" + lastHandleTime + ", loopTime=" + loopTime + ", showDialog=" + showDialog + ", dialogShown=" + dialogShown + ", curVolume=" + curVolume
                + ", volumeReductions=" + volumeReduction + ", isVolumed=" + isVolumed + ", volumeReduced=" + volumeReduced + ", isAlarmWork=" + isAlarmWork + '}';
    }

}
