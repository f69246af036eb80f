/*
 * Drives periodic lyric refreshes during playback and reacts to lyric broadcasts. A repeating
 * instruction 0 re-posts itself at the scheduler's interval while playing, and on each tick, if a
 * monitored device count is above zero, car lyric is on over A2DP, or the status-bar lyric is on,
 * it pushes the play position to the display manager and the refresh scheduler. A
 * reference-counted receiver turns broadcasts into a queued instruction 1 that loads new lyric
 * data, a reset of that data to null, or a clear of disabled displays. After a load or reset, the
 * handler refreshes at once or restarts the loop.
 */
package app.lyric.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.PowerManager;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import app.account.EqualizerPrefs;
import app.broadcast.BroadcastHelper;
import app.env.EnvStore;
import app.instruction.Instruction2;
import app.instruction.InstructionHandler;
import app.lyric.avatar.LyricAvatarOperator;
import app.lyric.download.DeviceMonitor;
import app.lyric.remote.scheduler.LyricRefreshScheduler;
import app.util.LogUtils;

public class LyricRefreshHandler {
    private PowerManager powerManager;
    /**
     * Counts refreshes; on every 42nd call (old value 41 passes the > 40 test) the screen is
     * checked.
     */
    private int checkCounter = 0;
    /**
     * Sentinel no ordinary position matches, so the first position after a start is sent;
     * startRefresh resets it for the same reason.
     */
    private long lastPosition = Integer.MIN_VALUE;
    /**
     * Balances registerReceiver against unregisterReceiver so the receiver is registered only on
     * the first call.
     */
    private int registerCount = 0;
    private LyricChangeReceiver lyricChangeReceiver = new LyricChangeReceiver();
    private static volatile LyricRefreshHandler instance;
    /**
     * Static, so the loaded lyric data is shared by every instance and read back through
     * getLyricData.
     */
    private static LyricData lyricData;

    private InstructionHandler instructionHandler = new InstructionHandler(LyricRefreshHandler.class.getName()) {
        @Override
        public void handleInstruction(Instruction2 instruction) {
            switch (instruction.type) {
                // Periodic tick: the refresh runs only if some output needs it, but the next tick
                // is queued either way while playing, so the loop keeps going.
                case 0:
                    if (DeviceMonitor.getInstance().getCount() > 0 || isBluetoothA2dpOn() || isStatusBarLyricOn()) {
                        refreshLyricPosition();
                    }
                    scheduleRefresh();
                    break;
                case 1:
                    // Reloads data from the environment store, resets the avatar position and
                    // hands the data to the scheduler before refreshing.
                    setLyricData(EnvStore.getInstance().getLyricData(41));
                    LyricAvatarOperator.setPosition(0L);
                    LyricRefreshScheduler.setLyricData(getLyricData());
                    // A queued tick means the loop is already active, so one immediate refresh is
                    // enough; otherwise startRefresh begins it.
                    if (getInstance().hasPendingRefresh()) {
                        getInstance().refreshLyricPosition();
                    } else {
                        getInstance().startRefresh();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private LyricRefreshHandler() {
    }

    public static LyricRefreshHandler getInstance() {
        if (instance == null) {
            instance = new LyricRefreshHandler();
        }
        return instance;
    }

    public boolean isStatusBarLyricOn() {
        return EqualizerPrefs.getInstance().isStatusBarLyricOpen();
    }

    /**
     * Replaces any queued tick with one delayed by the scheduler's interval; when not playing,
     * nothing is queued and the loop ends.
     */
    private void scheduleRefresh() {
        if (PlaybackServiceUtil.isPlayingNow()) {
            instructionHandler.removeInstructions(0);
            instructionHandler.sendEmptyInstructionDelayed(0, getRefreshInterval());
        }
    }

    public void refreshLyricPosition() {
        try {
            // The displays are updated on every call, before the screen check can return early.
            LyricDisplayManager.getInstance().updateDisplays(PlaybackServiceUtil.getCurrentPlayPosition());
            if (checkCounter++ > 40) {
                checkCounter = 0;
                // If the screen is off on a check tick, the scheduler is not updated and
                // lastPosition stays unchanged.
                if (getPowerManager() != null && !getPowerManager().isScreenOn()) {
                    return;
                }
            }

            long time = PlaybackServiceUtil.getCurrentPlayPosition();
            if (lastPosition != time) {
                lastPosition = time;
                // Negative positions are clamped to 0 for the scheduler, while lastPosition keeps
                // the raw value.
                if (time < 0) {
                    time = 0;
                }
                LyricRefreshScheduler.updatePosition(time);
            }
        } catch (Exception e) {
            // Ordinary exceptions are logged only when reporting is enabled; out-of-memory errors
            // are logged unconditionally.
            if (LogUtils.isReportEnabled()) {
                LogUtils.handleException(e);
            }
        } catch (OutOfMemoryError oomE) {
            LogUtils.handleException(oomE);
        }
    }

    public void registerReceiver() {
        // Post-increment: only the call that finds the count at zero or below registers.
        if (registerCount++ <= 0) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zaltatro.dj.music.musicservicecommand.action_back_lyric_change");
            filter.addAction("com.zaltatro.dj.music.musicservicecommand.action_back_lyric_reset");
            filter.addAction("com.zaltatro.dj.update_remote_lyric_close");
            filter.addAction("com.zaltatro.dj.music.musicservicecommand.auto_change_lyr");
            BroadcastHelper.registerGlobalReceiver(lyricChangeReceiver, filter);
            LogUtils.debug("LyricRefreshHandle", "LyricRefreshHandle registerReceiver -- lry");
        }
    }

    public void startRefresh() {
        // Forces the next refresh to resend the position even if it has not moved.
        lastPosition = Integer.MIN_VALUE;
        // While playing, a tick is queued right away to start the loop; otherwise one refresh
        // runs, and only if the screen is on.
        if (PlaybackServiceUtil.isPlayingNow()) {
            instructionHandler.removeInstructions(0);
            instructionHandler.sendEmptyInstruction(0);
            LogUtils.debug("LyricRefreshHandle", (KGCommonApplication.isLocalProcess() ? "前台" : "后台") + " handle_startLyricRefresh");
        } else if (getPowerManager() != null && getPowerManager().isScreenOn()) {
            refreshLyricPosition();
        }
    }

    public void stopIfIdle() {
        // Keeps the loop running while car lyric over A2DP or the status-bar lyric still needs it;
        // the device count is not checked here.
        if (isBluetoothA2dpOn() || isStatusBarLyricOn()) {
            return;
        }
        instructionHandler.removeInstructions(0);
    }

    public void unregisterReceiver() {
        // Pre-decrement pairs with registerReceiver, so unregistering happens once the count falls
        // to zero or below.
        if (--registerCount <= 0) {
            BroadcastHelper.unregisterGlobalReceiver(lyricChangeReceiver);
            if (LogUtils.toastEnabled) {
                LogUtils.info("LyricRefreshHandle", "LyricRefreshHandle unregisterReceiver -- lry");
            }
        }
    }

    private static LyricData setLyricData(LyricData data) {
        lyricData = data;
        return data;
    }

    public static LyricData getLyricData() {
        return lyricData;
    }

    private int getRefreshInterval() {
        return LyricRefreshScheduler.getRefreshInterval();
    }

    public boolean hasPendingRefresh() {
        return instructionHandler.hasInstructions(0);
    }

    private boolean isBluetoothA2dpOn() {
        boolean isBluetoothA2dpOn = false;
        try {
            AudioManager am = (AudioManager) KGCommonApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
            isBluetoothA2dpOn = am.isBluetoothA2dpOn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True only when the car-lyric preference is on and Bluetooth A2DP is on; a failure
        // reading the audio state counts as off.
        return EqualizerPrefs.getInstance().isCarLyric() && isBluetoothA2dpOn;
    }

    private PowerManager getPowerManager() {
        // Looked up once and cached; callers check for null before using it.
        if (powerManager == null) {
            powerManager = (PowerManager) KGCommonApplication.getContext().getSystemService(
                Context.POWER_SERVICE);
        }
        return powerManager;
    }

    private class LyricChangeReceiver extends BroadcastReceiver {
        private static final String ACTION_LYRIC_CHANGE = "com.zaltatro.dj.music.musicservicecommand.action_back_lyric_change";
        private static final String ACTION_LYRIC_CHANGE_AUTO = "com.zaltatro.dj.music.musicservicecommand.auto_change_lyr";
        private static final String ACTION_LYRIC_RESET = "com.zaltatro.dj.music.musicservicecommand.action_back_lyric_reset";
        private static final String ACTION_LYRIC_CLOSE = "com.zaltatro.dj.update_remote_lyric_close";

        private LyricChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, final Intent intent) {
            LogUtils.debug("LyricRefreshHandle", "LyricRefreshHandle onReceive -- CHANGE_LYRIC");
            final String action = intent.getAction();

            if (ACTION_LYRIC_CHANGE.equals(action)) {
                // Dropping any queued instruction 1 first means a burst of change broadcasts
                // within the 50 delay collapses into one reload.
                instructionHandler.removeInstructions(1);
                instructionHandler.sendEmptyInstructionDelayed(1, 50);
            } else if (ACTION_LYRIC_RESET.equals(action)) {
                // The scheduler is reset at once, while clearing the data and restarting refresh
                // are posted to run on the handler.
                LyricRefreshScheduler.reset();
                instructionHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setLyricData(null);
                        LyricRefreshScheduler.setLyricData(LyricRefreshHandler.getLyricData());
                        LyricAvatarOperator.setPosition(0L);
                        if (hasPendingRefresh()) {
                            refreshLyricPosition();
                        } else {
                            startRefresh();
                        }
                    }
                });
            } else if (ACTION_LYRIC_CHANGE_AUTO.equals(action)) {
                // automatic lyric changes need no handling here
            } else if (ACTION_LYRIC_CLOSE.equals(action)) {
                // The close broadcast clears only displays whose preference is off.
                LyricDisplayManager.getInstance().clearLyric();
            }
        }
    }

}
