/*
 * Drives the play-queue panel from the playing bar: it builds the panel views, wires click, touch
 * and list listeners, opens and closes the panel, and pushes queue snapshots into the list
 * adapter. Work that reads the playback service is delegated to QueuePanelCore, which schedules a
 * refresh and calls updateQueue back on the main thread. setActivity and setHost must be called
 * before dialogs, queue clearing or queue updates run, since those paths use activity and
 * presenter directly. The adapter exists only once bindListeners has run in the constructor.
 */
package app.playingbar.queue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.dj.R;
import com.zaltatro.dj.additionalui.queuepanel.queuelist.QueueListCurPageFragment;
import com.zaltatro.dj.main.KGDJBaseFragmentActivity;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import de.greenrobot.event.EventBus;

import app.broadcast.BroadcastHelper;
import app.dialog.message.MessageDialog;
import app.lyric.download.DeviceMonitor;
import app.music.queue.MusicQueueUtil;
import app.playbar.control.PlayingBarPresenter;
import app.playqueue.PlayQueueAdapter;
import app.util.AsyncRunner;
import app.util.LogUtils;
import player.core.IndexedToken;
import ui.stub2.ConfigHolder;

public class QueuePanelController {

    public static int STATE_CLOSED = 2;
    public static int STATE_OPEN = 1;
    public String queueTitle;
    public AbsBaseActivity activity;
    public PlayingBarPresenter presenter;
    public PlayQueueAdapter adapter;
    public Context context;
    public QueueListView queueView;
    public QueuePanelCore core;
    public float titleMargin;

    /**
     * Order matters here. queueView must exist before QueuePanelCore and initQueueView use it, and
     * bindListeners creates the adapter that most other methods rely on.
     */
    public QueuePanelController(Context context) {
        this.context = context;
        this.context.getResources();
        queueView = new QueueListView(context);
        core = new QueuePanelCore(context, this);

        initQueueView();

        titleMargin = this.context.getResources().getDimension(R.dimen.player_queue_height_2);
        bindListeners();
    }

    public boolean isVisibleState() {
        // The layout starts GONE, so this is false until the panel is shown.
        return queueView.getSlidingLayout().getVisibility() == View.VISIBLE;
    }

    public void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks the core to refresh the queue 400 ms from now. scheduleShow uses the same path with no
     * delay.
     */
    public final void scheduleHide() {
        scheduleHideDelayed(400);
    }

    /**
     * Runs after the queue is cleared. It reloads the service's full queue with position -1 so
     * that no row is marked current, drops the cover, broadcasts the avatar-reset action and
     * resets the bar's progress drawable.
     */
    public final void resetQueue() {
        DeviceMonitor.getInstance().reset();
        updateQueue(queueTitle, PlaybackServiceUtil.getQueueAll(), -1);
        adapter.setCoverBitmap(null, true);
        BroadcastHelper.sendBroadcast2(new Intent("com.zaltatro.dj.ACTION_RESET_AVATAR"));
        presenter.resetProgressDrawable();
    }

    public void postPlayerUpdate() {
        core.postPlayerUpdate();
    }

    public void scheduleShow() {
        scheduleHideDelayed(0);
    }

    /**
     * On confirm, a normal queue is cleared. In radio mode the playback channel is reset instead.
     */
    public final void showClearDialog() {

        MessageDialog dialog = new MessageDialog(activity) {

            @Override
            public void onPositiveClick() {
                if (!PlaybackServiceUtil.isRadioMode()) {
                    clearQueue();
                    return;
                }
                resetPlayback();
            }
        };
        dialog.setMessage("确定要清空播放队列?");
        dialog.setTitle("清空队列");
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void setActivity(AbsBaseActivity activity) {
        this.activity = activity;
        core.setActivity(activity);
    }

    /**
     * The service calls run on the AsyncRunner task. resetQueue is posted back to the activity's
     * UI thread because it touches the adapter and views.
     */
    public final void clearQueue() {
        Runnable r = new Runnable() {
            public void run() {
                EventBus.getDefault().post(new IndexedToken(304, null));
                PlaybackServiceUtil.syncPlaylist();
                PlaybackServiceUtil.setPausedState(false);
                QueuePanelController.this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        resetQueue();
                    }
                });
            }
        };

        AsyncRunner.getInstance().executeTask(r);
    }

    /**
     * Only closes the panel: when it is not visible, nothing happens and false is returned.
     * Otherwise it clears the adapter's checked positions, starts the hide animation and schedules
     * a refresh 400 ms later.
     */
    public boolean togglePanel() {
        if (!isVisibleState()) {
            return false;
        }
        onPanelToggled(true);
        adapter.setScrollPosition((int[]) null);
        queueView.getSlidingLayout().animHide(this);
        scheduleHide();
        return true;
    }

    public final void bindListeners() {

        queueView.getCover().setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                QueuePanelController.this.togglePanel();
            }
        });

        // A single tap on the container closes the panel. Any touch the detector does not consume
        // is passed to the list view so it can still scroll.
        final GestureDetector gd = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                QueuePanelController.this.togglePanel();
                return true;
            }
        }, new Handler(Looper.getMainLooper()));
        queueView.getContainer().setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (gd.onTouchEvent(motionEvent)) {
                    return true;
                }
                return queueView.getListView().onTouchEvent(motionEvent);
            }
        });
        queueView.getListView().setFocusable(false);
        queueView.getListView().setFocusableInTouchMode(false);
        // The adapter is created here and handed to the sliding layout. applyQueue reattaches it
        // later if the layout holds a different one.
        adapter = new PlayQueueAdapter(context, new PlayQueueAdapter.AdapterListener() {
        });
        queueView.getSlidingLayout().setVisibility(View.GONE);

        queueView.getSlidingLayout().setQueueAdapter(adapter);
        queueView.getSlidingLayout().removeListDivider();
        queueView.getSlidingLayout().scrollToTop();
        queueView.getSlidingLayout().registerActionReceiver();
        queueView.getSlidingLayout().setCleanClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (LogUtils.toastEnabled) {
                    LogUtils.info("devuser", "播放bar清空点击统计");
                }
                showClearDialog();
            }
        });
        queueView.getSlidingLayout().setQueueItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                core.onSongClicked(adapterView, position);
            }
        });
        // In radio mode the long press is left unconsumed. Otherwise the hint text is refreshed,
        // the list is redrawn and the press is consumed.
        queueView.getSlidingLayout().setQueueItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view,
                                           int position, long id) {
                if (PlaybackServiceUtil.isRadioMode()) {
                    return false;
                }
                queueView.getSlidingLayout().updateHintText();
                QueuePanelController.this.adapter.notifyDataSetChanged();
                return true;
            }
        });
    }

    public View getQueueView() {
        return queueView.getSlidingLayout();
    }

    public final void initQueueView() {
        new QueueListCurPageFragment().setEmptyLayout(queueView.getSlidingLayout().emptyLayout);
    }

    public boolean isQueueEmpty() {
        return false;
    }

    /**
     * Counterpart of togglePanel. It returns false if the panel is already visible; otherwise it
     * starts the show animation and, when the activity is a KGDJBaseFragmentActivity, disables its
     * delegate.
     */
    public boolean showPanel(int position) {
        if (isVisibleState()) {
            return false;
        }
        onPanelToggled(false);
        queueView.getSlidingLayout().animShow(this);
        if (LogUtils.toastEnabled) {
            LogUtils.debug("devuser", "播放bar点击右下角播放列表");
        }
        PlaybackServiceUtil.isRadioMode();
        if (activity instanceof KGDJBaseFragmentActivity) {
            ((KGDJBaseFragmentActivity) activity).getDelegate().setEnabled(false);
        }
        return true;
    }

    public void hideView() {
        queueView.getSlidingLayout().loadBackgroundDrawable();
    }

    public void onResumeQueue() {
    }

    public void setCurrentIndex(int i) {
        adapter.setCurrentPosition(i);
    }

    /**
     * Closes or opens the panel depending on its current visibility. The position is passed to
     * showPanel, and the event is posted in both cases.
     */
    public void toggleQueue(int position) {
        if (isVisibleState()) {
            togglePanel();
        } else {
            showPanel(position);
        }
        EventBus.getDefault().post(new IndexedToken(297, null));
    }

    public void setHost(PlayingBarPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Radio-mode clear: enables auto play, sets no wrappers and no channel, syncs the playlist and
     * sets play mode 0.
     */
    public final void resetPlayback() {
        PlaybackServiceUtil.setAutoPlayOn();
        PlaybackServiceUtil.addWrappers(null);
        PlaybackServiceUtil.setChannel((Channel) null, (Initiator) null);
        PlaybackServiceUtil.syncPlaylist();
        PlaybackServiceUtil.setPlayMode(0);
    }

    public void setCheckedItems(int[] ids) {
        adapter.setScrollPosition(ids);
    }

    /**
     * Forwards to the core, which replaces any pending refresh rather than adding a second one.
     */
    public void scheduleHideDelayed(long millis) {
        core.scheduleRefresh(millis);
    }

    public int findPositionByTitle(String title) {
        return MusicQueueUtil.findPlayingIndex(title, adapter.getItemsArray());
    }

    public void onPanelToggled(boolean visible) {

    }

    public void setCover(Bitmap bitmap, boolean force) {
        adapter.setCoverBitmap(bitmap, force);
    }

    /**
     * Called on the main thread from the core's UiHandler. The title is always stored for
     * resetQueue. The adapter and bar are updated only when data is a KGMusicWrapper array, so
     * null or any other type leads only to the event, and only when the panel is visible.
     */
    public void updateQueue(String title, Object data, int position) {

        queueTitle = title;
        if (data != null && (data instanceof KGMusicWrapper[])) {
            if (applyQueue(title, (KGMusicWrapper[]) data, position)) {
                presenter.resetPlayBar(true);
            } else {
                presenter.loadSongInfo(PlaybackServiceUtil.getTrackName());
            }
            presenter.updateMaxWidth();
        }
        if (isVisibleState()) {
            EventBus.getDefault().post(new ConfigHolder(5));
        }
    }

    /**
     * Applies the queue with a panel offset of 0.
     */
    public final boolean applyQueue(String trackName, KGMusicWrapper[] wrappers, int position) {

        return applyQueue(trackName, wrappers, position, 0);
    }

    /**
     * Replaces the adapter's rows and current position and sets the panel title to trackName. The
     * adapter is attached if the layout holds a different one, which redraws the list; otherwise
     * the adapter is told its data changed.
     */
    public final boolean applyQueue(String trackName, KGMusicWrapper[] wrappers, int position, int offset) {
        adapter.setData(wrappers);
        adapter.clearTitleCache();
        adapter.setCurrentPosition(position);
        queueView.getSlidingLayout().setTitle(trackName);
        if (queueView.getSlidingLayout().queueAdapter != adapter) {
            queueView.getSlidingLayout().setQueueAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The list's empty state follows the rows it now holds, even when a play-state broadcast
        // refreshed it before they came.
        queueView.getSlidingLayout().updateEmptyState(adapter.getCount() <= 0);
        queueView.getSlidingLayout().setPanelOffset(offset);
        return false;
    }
}
