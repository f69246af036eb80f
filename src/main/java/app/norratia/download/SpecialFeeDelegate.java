package app.norratia.download;

import android.os.Handler;
import android.os.Looper;

import com.zaltatro.common.musicfees.mediastore.entity.BaseMediaStoreResult;
import com.zaltatro.page.framework.KGFragmentActivity;

import java.util.List;

import app.core.feature.fee.ui.dialog.delegate.host.FeeTaskProvider;
import app.core.framework.fee.GoodsRequester;
import app.download.fee.BaseDownloadTask;
import app.music.playback.FeeHolder;
import app.music.playback.PlaybackCallback;
import fee.task.FeeTask;
import fee.task.TaskManager;
import fee.ui.dialog.MusicFeesDelegate;

/**
 * The fee delegate that an activity hosts (AbsBaseActivity.getDialog): it keeps the activity that
 * shows the fee prompts and the mode (MusicClickSource) of the click that asked for it. When the
 * task queue reaches a task it hosts (onCreate, on the main thread), it gives the task its fee
 * controller (FeeUtils.createDownloadHandler) over the activity and runs the task's fee check; it
 * is the controller's FeeTaskProvider, and its dialogs are shown on the main thread.
 */
public class SpecialFeeDelegate implements PlaybackCallback, FeeTaskProvider {

    public KGFragmentActivity activity;
    public int mode = -1;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public FeeTask feeTask;
    public MusicFeesDelegate controller;

    @Override
    public void onCreate() {
        FeeTask task = TaskManager.getInstance().getCurrentTask();
        if (task == null || task.getHost() != this || activity == null) {
            return;
        }
        feeTask = task;
        // the controller registers itself as the task's host
        controller = FeeUtils.createDownloadHandler(task);
        controller.setActivity(activity);
        controller.setTaskProvider(this);
        task.setListener(controller);
        controller.onCreate();
        runFeeCheck();
    }

    /**
     * The fee check: the goods of the task's songs from the store, then the task's own check; a
     * task that needs no fee dialog goes on (mapErrorCode with the task's code: a download's mode), and
     * the activity's waiting closes.
     */
    public void runFeeCheck() {
        List<FeeHolder<?>> items = controller.getALlFeeResource(null);
        BaseMediaStoreResult result = new GoodsRequester().request(controller.toPrivilegeResources(items),
                feeTask.getParams() == null ? "" : feeTask.getParams().getDetail(),
                feeTask instanceof BaseDownloadTask ? "download" : "play", 1, 0);
        if (result != null && result.getStatus() != 0 && result.getGoods() != null) {
            controller.attachGoods(items, result.getGoods());
        }
        controller.startFeeLoad();
        if (!feeTask.shouldRunTask()) {
            feeTask.mapErrorCode(feeTask.errorCode);
            controller.closeActivity();
        }
    }

    @Override
    public void attachActivity(KGFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void scheduleRefresh(long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                runFeeCheck();
            }
        }, delayMillis);
    }

    @Override
    public void clearByType(int type) {
    }

    /** The task's items (every type: the controller filters them). */
    @Override
    public List<FeeHolder<?>> getFeeTasksByType(int type) {
        return feeTask == null ? null : feeTask.getItemsOrLoad();
    }

    @Override
    public List<FeeHolder<?>> filterFeeResourcesByType(List<FeeHolder<?>> list, int type) {
        return list;
    }

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /** The user backed out of a fee dialog: the task stops. */
    @Override
    public void release() {
        if (feeTask != null) {
            feeTask.onCancel();
        }
    }
}
