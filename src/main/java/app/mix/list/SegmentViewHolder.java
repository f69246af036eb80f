/*
 * Shows one segment row: name, duration and order number, with either edit controls or download
 * and playback controls. The move up, move down and remove clicks post IndexedSegment events on
 * EventBus with 1, 2 and 3, and remove posts only after a confirm dialog. The play button toggles
 * the segment player service, and a row click starts or resumes the download. bindSegment lays out
 * the whole row and records inEditMode and canDownload for isStateChanged. refreshDownloadState
 * and refreshProgress redraw parts using the stored segment.
 */
package app.mix.list;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;
import com.zaltatro.common.statistics.easytrace.task.ClickTask;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mine.download.DownloadManagerFragment;
import com.zaltatro.dj.business.mixing.MixItemDownloadStateView;
import com.zaltatro.dj.business.mixing.MixItemOrderView;
import com.zaltatro.dj.business.mixing.model.SongSegment;
import com.zaltatro.framework.service.segmentplayer.SegmentWrapper;

import de.greenrobot.event.EventBus;

import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.util.TimeUtils;
import app.song.tags.SongDialogBuilder;
import app.mixing.cut.IndexedSegment;
import app.mixing.cut.PlaylistSegmentPlayer;
import app.dj.download.DownloadingTask;
import app.ui.recycler.CommonViewHolder;
import app.dj.player.SegmentPlayerServiceUtils;

public class SegmentViewHolder extends CommonViewHolder implements View.OnClickListener{
    public SongSegment segment;
    /**
     * Both hold the state of the last full bind. canDownload is true when the segment is not
     * waiting for download.
     */
    public boolean inEditMode, canDownload;
    public OnItemActionListener actionListener;
    public PlaylistSegmentPlayer segmentHelper;
    public OnRetryClickListener retryListener;

    public SegmentViewHolder(LayoutInflater inflater, ViewGroup parent) {

        super(inflater.inflate(R.layout.layout_segment_item, parent, false));
        initClickListeners();
        getView2(R.id.item_select_song_word).setOnClickListener(this);
        getView2(R.id.item_mix_song_action).setOnClickListener(this);

        // Acts only when the segment has a download handle. With no downloading info the file is
        // added to the download holder, and a stopped job is restarted. Other states do nothing.
        setItemClickListener(v -> {

                    DownloadingTask downloadingInfo = segment.downloadHandle;
                    if (downloadingInfo != null) {

                        KGDownloadingInfo kgDownloadingInfo = downloadingInfo.getDownloadingInfo();
                        if (kgDownloadingInfo == null) {
                            FileHolder holder = DownloadManagerFragment.Companion.getDownloadHolder();
                            FileServiceUtil.addDownloadFile(downloadingInfo.getKgFile(), holder, true, 0);
                        } else if(kgDownloadingInfo.getStateNow() == FileDownloadState.FILE_DOWNLOAD_STATE_STOP) {
                            FileServiceUtil.startDownload(kgDownloadingInfo.getJobID());
                        }


                    }
                }

        );



    }

    /**
     * Called from the constructor before any segment is bound, so the handlers read segment only
     * at click time.
     */
    public final void initClickListeners() {
        setChildClickListener(R.id.segment_move_up, this);
        setChildClickListener(R.id.segment_move_down, this);
        setChildClickListener(R.id.segment_remove, this);
    }

    public void refreshDownloadState() {
        updateDownloadState(this.segment);
    }

    public void refreshProgress() {
        updateProgress(this.segment);
    }

    public final void setPlayIcon(boolean isPlaying) {
        setImageResource2(R.id.item_select_song_word, isPlaying ? R.drawable.download_stop : R.drawable.download_continue);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.segment_move_up) {
            EventBus.getDefault().post(new IndexedSegment(segment, 1));
        }else if(v.getId() == R.id.segment_move_down) {
            EventBus.getDefault().post(new IndexedSegment(segment, 2));
        }else if(v.getId() == R.id.segment_remove) {

            SongDialogBuilder builder = new SongDialogBuilder(getContext())
                    .setTitleText("提示")
                    .setMessage("是否删除该歌曲")
                    .setPositiveText("删除");
            builder.setConfirmListener(dialog -> {
                        EventBus.getDefault().post(new IndexedSegment(segment, 3));
                        dialog.dismiss();
                    });
            builder.build().show();
        } else if(v.getId() == R.id.item_select_song_word) {
            // 播放逻辑


            SegmentWrapper wrapper = segment.toSegmentWrapper();
            if(wrapper != null) {
                // Compares mix ids, not segments. If the service's current mix matches and is
                // playing it stops; otherwise this segment plays from offset 0.
                if (SegmentPlayerServiceUtils.getCurrentMixId() == wrapper.musicWrapper.getMixId()
                        && SegmentPlayerServiceUtils.isSegmentPlaying()) {
                    SegmentPlayerServiceUtils.stopSegment();
                } else {
                    SegmentPlayerServiceUtils.playSegmentAt(wrapper,0);
                }
            }
            // Reported on every play click, even when the wrapper is null.
            StatisticsReporter.report(new ClickTask(PageEvent.MAKE_HOT_SONG_ACTIONS_CLICK).setFt("播放"));
        } else if(v.getId() == R.id.item_mix_song_action) {
            if(actionListener != null) {
                actionListener.onItemAction(segment);
            }
        }


    }

    public void bindSegment(SongSegment segment, boolean inEditMode, boolean isFirst, boolean isLast) {
        this.segment = segment;
        // Stored first, so that updateDownloadState below sees this bind's mode and isStateChanged
        // compares against the last full bind.
        this.inEditMode = inEditMode;
        MixItemOrderView orderView = (MixItemOrderView) getView2(R.id.item_song_order);
        // The first row has no divider.
        orderView.setDividerVisibility(getAdapterPosition() != 0, true);
        orderView.setOrderNum(getAdapterPosition() + 1);


        setText2(R.id.item_song_name, segment.getDisplayName());
        showDuration(segment.getPlayLength());


        // Edit mode shows the move and remove controls and the download layout, and hides the
        // action, duration, download-state and play views.
        if(inEditMode) {
            setVisible(R.id.segment_edit_layout, true);
            updateButtonAlpha(isFirst, isLast);
            setVisible(R.id.new_item_download_layout, true);
            setVisible(R.id.item_mix_song_action, false);
            setVisible(R.id.item_mix_duration_layout, false);
            setVisible(R.id.item_song_download_state, false);
            setVisible(R.id.item_select_song_word, false);
        } else {

            setVisible(R.id.segment_edit_layout, false);

            // A waiting row shows the play button plus either the duration layout while playing or
            // the download layout when not. Other rows show the download-state view. The
            // background is darker while playing.
            boolean waitingForDownload = segment.isWaitingForDownload();
            boolean isPlaying = segmentHelper.isSegmentPlaying(segment);
            setVisible(R.id.item_mix_song_action, !isPlaying);
            setBackgroundColor(R.id.item_song_bg,  isPlaying ? Color.parseColor("#282E3B") : Color.parseColor("#21252D"));

            setVisible(R.id.item_song_download_state, !waitingForDownload);
            setVisible(R.id.item_mix_duration_layout , waitingForDownload && isPlaying);
            setVisible(R.id.new_item_download_layout, waitingForDownload && !isPlaying);
            setVisible(R.id.item_select_song_word, waitingForDownload);

            if (!waitingForDownload) {
                updateDownloadState(segment);
                // 这里加个监听
                if(!segment.isWaitingForDownload()) {
                    MixItemDownloadStateView downloadStateView = (MixItemDownloadStateView) getView2(R.id.item_song_download_state);
                    // Reset on each bind, and the lambda captures the segment bound this time, so
                    // retries go to the current segment.
                    downloadStateView.setRetryOnClick(v -> {
                        if(retryListener != null) {
                            retryListener.onRetryClick(segment);
                        }
                    });
                }
            } else {
                updateProgress(segment);
                setPlayIcon(isPlaying);
            }
        }
        // Recorded after layout for isStateChanged, in the same sense the adapter passes.
        this.canDownload = !segment.isWaitingForDownload();
    }

    public final void updateButtonAlpha(boolean isFirst, boolean isLast) {
        // The first row dims move-up and the last row dims move-down to 0.4.
        setAlpha(R.id.segment_move_up, isFirst ? 0.4f : 1.0f);
        setAlpha(R.id.segment_move_down, isLast ? 0.4f :1.0f);
    }


    public final void updateProgress(SongSegment segment) {
        ProgressBar bar = (ProgressBar) getView2(R.id.item_song_progress);

        long duration = segment.endMs - segment.startMs;
        if(segmentHelper.isSegmentPlaying(segment)) {
            long position = SegmentPlayerServiceUtils.getPosition();
            // With startMs 10000, endMs 40000 and position 25000: 15000 * 100 / 30000 = 50
            // percent.
            int progress = Math.round((position - segment.startMs) * 100f / duration);
            bar.setProgress(progress);
            // While playing, the start label shows the live position; otherwise it shows the
            // segment start.
            setText2(R.id.item_song_start_time, TimeUtils.formatDuration(position));
        } else {
            bar.setProgress(0);
            setText2(R.id.item_song_start_time, TimeUtils.formatDuration(segment.startMs));
        }
        setText2(R.id.item_song_end_time, TimeUtils.formatDuration(segment.endMs));
    }

    public boolean isStateChanged(boolean editMode, boolean waitingForDownload) {

        // The second argument matches canDownload's sense, since the adapter passes the negated
        // waiting flag.
        return editMode != this.inEditMode|| waitingForDownload != this.canDownload;
    }

    public final void showDuration(long playLength) {
        String duration = TimeUtils.formatDuration(playLength);
        setText2(R.id.item_mix_duration, "时长:"+duration);
        // For waiting rows the later updateProgress overwrites this end label with endMs.
        setText2(R.id.item_song_end_time, duration);
    }


    public final void updateDownloadState(SongSegment segment) {
        // Skipped in edit mode, where the download-state view is hidden.
        if (inEditMode)
            return;
        MixItemDownloadStateView downloadStateView = (MixItemDownloadStateView) getView2(R.id.item_song_download_state);

        if(!segment.isWaitingForDownload()) {
            // Called from bindSegment and from SegmentLock refreshes.
            downloadStateView.updateState(segment.downloadHandle, segment.state);
        }

    }


    public void setSegmentHelper(PlaylistSegmentPlayer segmentHelper) {
        this.segmentHelper = segmentHelper;
    }

    public void setItemActionListener(OnItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setRetryListener(OnRetryClickListener retryListener) {

        this.retryListener = retryListener;
    }

    /**
     * Implemented by the adapter's user. It receives the segment when the row action button is
     * clicked.
     */
    public interface OnItemActionListener {
        void onItemAction(SongSegment segment);
    }

    public interface OnRetryClickListener {
        void onRetryClick(SongSegment item);
    }
}
