/*
 * Does the playback-service work behind the queue panel. QueueInstructionHandler runs queued
 * instructions: a refresh that reads the queue from the service, or playing a tapped row.
 * UiHandler, bound to the main looper, hands refresh results back to the controller. Both handlers
 * and the time-tick receiver hold the core weakly and do nothing once it has been collected.
 * Pending refreshes and row plays are removed before new ones are queued, so bursts collapse into
 * the last request.
 */
package app.playingbar.queue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.entity.ExtraInfo;
import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.dj.R;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import de.greenrobot.event.EventBus;

import app.broadcast.BroadcastHelper;
import app.download.fee.ChargeUtil;
import app.env.CommonEnvHelper;
import app.instruction.Instruction2;
import app.instruction.InstructionHandler;
import app.music.queue.MusicQueueUtil;
import app.playqueue.PlayQueueAdapter;
import app.util.ClickUtils;
import app.util.LogUtils;
import app.util.SystemUtils;
import app.util.ToastUtils;
import player.core.IndexedToken;

import java.lang.ref.WeakReference;

/**
 * Core 负责底层功能实现
 * Controller 负责界面操作
 */
public class QueuePanelCore {

    public QueuePanelController controller;
    public Resources resources;
    public UiHandler uiHandler;
    public QueueInstructionHandler instructionHandler;
    public AbsBaseActivity activity;

    /**
     * Registers the time-tick receiver as soon as the core is built.
     */
    public QueuePanelCore(Context context, QueuePanelController controller) {

        resources = context.getResources();
        this.controller = controller;
        uiHandler = new UiHandler(this);
        instructionHandler = new QueueInstructionHandler(this, "QueuePanelMode");
        timeTickReceiver = new TimeTickReceiver(this);
        timeTickReceiver.registerReceiver();
    }

    /**
     * Code 29 comes from scheduleRefresh. Code 32 comes from onSongClicked, whose argument is the
     * tapped row.
     */
    public static class QueueInstructionHandler extends InstructionHandler {

        public WeakReference<QueuePanelCore> ref;

        public QueueInstructionHandler(QueuePanelCore core, String handlerName) {
            super(handlerName);
            ref = new WeakReference<>(core);
        }

        @Override
        public void handleInstruction(Instruction2 ins) {
            QueuePanelCore core = ref.get();
            if (core == null) {
                return;
            }
            switch (ins.code) {
                case 29:
                    core.updateQueueState();
                    break;
                case 32:
                    core.playAt(ins.arg);
                    break;
                default:
                    break;
            }
        }
    }

    public static class UiHandler extends Handler {

        public WeakReference<QueuePanelCore> ref;

        public UiHandler(QueuePanelCore core) {
            super(Looper.getMainLooper());
            ref = new WeakReference<>(core);
        }

        @Override
        public void handleMessage(Message msg) {
            QueuePanelCore core = ref.get();
            if (core == null) {
                return;
            }
            switch (msg.what) {
                case 33:
                    // The payload is [title, wrappers] from updateQueueState, and arg1 carries the
                    // play-list type it sent.
                    final Object[] array = (Object[]) msg.obj;
                    core.controller.updateQueue((String) array[0], array[1], msg.arg1);
                    return;
                case 45:
                    ToastUtils.postShortText(KGCommonApplication.getContext(), "此歌曲无法下载");
                    break;
                default:
                    return;
            }
        }
    }

    public TimeTickReceiver timeTickReceiver;
    public static class TimeTickReceiver extends BroadcastReceiver {
        public WeakReference<QueuePanelCore> ref;

        public TimeTickReceiver(QueuePanelCore queuePanelCore) {
            ref = new WeakReference<>(queuePanelCore);
        }

        public void registerReceiver() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.TIME_TICK");
            BroadcastHelper.registerGlobalReceiver(this, intentFilter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            QueuePanelCore queuePanelCore = this.ref.get();
            if (queuePanelCore == null) {
            }
        }
    }

    /**
     * Runs controller.hideView through the instruction handler rather than calling it directly.
     */
    public void postPlayerUpdate() {

        instructionHandler.post(new Runnable() {
            public void run() {

                controller.hideView();
            }
        });
    }

    public void setActivity(AbsBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Blocks clicks on the list for 500 ms, drops any play still pending, and plays the tapped row
     * 400 ms later, so the last tap wins.
     */
    public void onSongClicked(View view, int pos) {

        ClickUtils.disableClickTemporarily(view, 500);
        if (LogUtils.toastEnabled) {
            LogUtils.info("devuser", "播放bar歌曲点击统计");
        }
        instructionHandler.removeInstructions(32);
        Instruction2 ins2 = instructionHandler.obtainInstruction(32, pos, -1);
        instructionHandler.sendInstructionDelayed(ins2, 400);

    }

    /**
     * For example, a 400 ms refresh queued at t=0 followed by a 0 ms one at t=100 yields a single
     * refresh at t=100.
     */
    public void scheduleRefresh(long delay) {

        instructionHandler.removeInstructions(29);
        instructionHandler.sendEmptyInstructionDelayed(29, delay);
    }

    /**
     * Posts the event first, then clears the cover when a different row is chosen. Rows past the
     * end are ignored. A null item, or one with song type 0, plays at once. Other types need both
     * network and a ready environment. Without them, a tap on the current row pauses it if it is
     * playing; otherwise any playing song is paused and the current row is cleared, with a toast
     * when the network is missing.
     */
    public final void playAt(int i) {

        IndexedToken event = new IndexedToken(304, null);
        EventBus.getDefault().post(event);
        PlayQueueAdapter playQueueAdapter = controller.adapter;

        if (playQueueAdapter.getCurrentPosition() != i) {
            playQueueAdapter.setCoverBitmap(null, false);
        }

        if (i >= playQueueAdapter.getCount()) {
            return;
        }

        KGMusicWrapper item = playQueueAdapter.getItem(i);
        if (item != null && item.getSongType() != 0) {
            boolean isNetworkAvailable = SystemUtils.isNetworkAvailable(this.activity);
            boolean checkEnvReady = CommonEnvHelper.checkEnvReady();
            if (isNetworkAvailable) {
                if (checkEnvReady) {
                    playWrapper(item, i);
                    return;
                }
            }
            if (playQueueAdapter.getCurrentPosition() == i) {
                if (PlaybackServiceUtil.isPlayingNow()) {
                    PlaybackServiceUtil.pause(7);
                    return;
                }
            } else if (PlaybackServiceUtil.isPlayingNow() && isWrapperPlayable(item)) {
                PlaybackServiceUtil.pause(49);
            }
            if (!isNetworkAvailable) {
                ToastUtils.showShortRes(KGCommonApplication.getContext(), R.string.no_network);
                playQueueAdapter.setCurrentPosition(-1);
                return;
            } else if (!checkEnvReady) {
                playQueueAdapter.setCurrentPosition(-1);
                return;
            } else {
                return;
            }
        }
        playWrapper(item, i);
    }

    public final boolean isWrapperPlayable(KGMusicWrapper kGMusicWrapper) {
        return true;
    }

    /**
     * A tap on the current row pauses it when playing and otherwise clears the playlist. For
     * another row in a normal queue, one-time share tracker info is first stripped from every
     * flagged item, then the whole queue plays from i. In radio mode the queue is rebuilt around
     * the tapped wrapper and played from its index. The current row is marked here only for items
     * with charge status 0 and a non-free charge.
     */
    public final void playWrapper(KGMusicWrapper kGMusicWrapper, int i) {
        PlayQueueAdapter playQueueAdapter = controller.adapter;
        if (playQueueAdapter.getCurrentPosition() == i) {
            if (PlaybackServiceUtil.isPlayingNow()) {
                PlaybackServiceUtil.pause(7);
            } else {
                PlaybackServiceUtil.clearPlayList();
            }
        } else if (!PlaybackServiceUtil.isRadioMode()) {
            KGMusicWrapper[] itemsArray = playQueueAdapter.getItemsArray();
            if (itemsArray != null && itemsArray.length > 0) {
                for (KGMusicWrapper kGMusicWrapper2 : itemsArray) {
                    if (kGMusicWrapper2 != null && kGMusicWrapper2.isSharePlayOnce()) {
                        KGMusic kGMusic = kGMusicWrapper2.getKgmusic();
                        ExtraInfo extraInfo = kGMusic.getExtraInfo();
                        if (extraInfo != null && extraInfo.trackerInfo != null) {
                            extraInfo.setTrackerInfoNull();
                            kGMusic.applyExtraInfo(extraInfo);
                        }
                        kGMusicWrapper2.setTrackerInfo(null);
                        kGMusicWrapper2.setSharePlayOnce(false);
                    }
                }
            }
            PlaybackServiceUtil.playWrappersFrom(playQueueAdapter.getItemsArray(), i, 0, this.activity.getDefaultDialog());
        } else {
            KGMusicWrapper[] moveToCurrent = MusicQueueUtil.moveToCurrent(kGMusicWrapper);
            PlaybackServiceUtil.playWrappersFromPosition(moveToCurrent, MusicQueueUtil.indexOf(moveToCurrent, kGMusicWrapper), PlaybackServiceUtil.getPlaybackIndex(), -4L, false, this.activity.getDefaultDialog());
        }
        if (kGMusicWrapper != null && kGMusicWrapper.getPlayChareStatus() == 0 && !ChargeUtil.isChargeFree(kGMusicWrapper.getCharge())) {
            playQueueAdapter.setCurrentPosition(i);
        }
    }

    /**
     * In radio mode the playing wrappers are sent with an empty title and type 0; otherwise the
     * whole queue is sent with its play-list type and the queue title string. Any pending UI
     * message is dropped so only the latest snapshot reaches the controller.
     */
    public final void updateQueueState() {
        KGMusicWrapper[] qw;
        String queue_title = "";
        int what = 0;
        if (PlaybackServiceUtil.isRadioMode()) {
            qw = PlaybackServiceUtil.getPlayingWrappers();
        } else {
            qw = PlaybackServiceUtil.getQueueAll();
            what = PlaybackServiceUtil.getPlayListType();
            queue_title = resources.getString(R.string.title_queue_list_v8);
        }
        uiHandler.removeMessages(33);
        uiHandler.obtainMessage(33, what, -1, new Object[]{queue_title, qw}).sendToTarget();
    }
}
