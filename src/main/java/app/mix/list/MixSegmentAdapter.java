/*
 * Multitype binder for SongSegment rows. It holds the edit mode, the total count, the player and
 * the listeners, and it hands the player and listeners to each holder when the holder is created.
 * Binding either redraws the whole row or, for a payload, refreshes only the download state or the
 * progress.
 */
package app.mix.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zaltatro.dj.business.mixing.model.SongSegment;

import app.mixing.cut.PlaylistSegmentPlayer;
import app.mixing.cut.SegmentDownloadTracker;
import app.core.dj.business.mixing.player.SegmentPlayerBase;

import me.drakeet.multitype.ItemViewBinder;

import java.util.List;

public class MixSegmentAdapter extends ItemViewBinder<SongSegment, SegmentViewHolder> {

    public boolean editMode;
    public SegmentViewHolder.OnItemActionListener itemActionListener;
    public PlaylistSegmentPlayer segmentHelper;
    /**
     * Used to mark the last row. The caller must update it when the list size changes, or the
     * wrong row gets its move-down button dimmed.
     */
    public int totalCount;
    public SegmentViewHolder.OnRetryClickListener retryListener;

    public MixSegmentAdapter(PlaylistSegmentPlayer segmentHelper) {
        this.segmentHelper = segmentHelper;
    }

    public void setEditMode(boolean editMode) {

        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setItemActionListener(SegmentViewHolder.OnItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public void setRetryListener(SegmentViewHolder.OnRetryClickListener retryListener) {

        this.retryListener = retryListener;
    }

    @Override
    public SegmentViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Listeners are copied into the holder when it is created, so setting them on the adapter
        // later does not reach holders that already exist.
        SegmentViewHolder holder = new SegmentViewHolder(inflater, parent);
        holder.setItemActionListener(itemActionListener);
        holder.setSegmentHelper(segmentHelper);
        holder.setRetryListener(retryListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(SegmentViewHolder holder, SongSegment item) {
        // With totalCount 5, the row at adapter position 4 is last and the row at 0 is first.
        holder.bindSegment(item,  editMode, holder.getAdapterPosition() == 0, holder.getAdapterPosition() == totalCount - 1);
    }

    @Override
    public void onBindViewHolder(SegmentViewHolder holder, SongSegment item, List<Object> payloads) {
        // Does a full rebind when there is no payload, or when edit mode or the download-waiting
        // state differs from the holder's last full bind. Otherwise only the first payload is
        // checked: SegmentLock refreshes the download state, ProgressEvent refreshes progress, and
        // any other payload changes nothing.
        if(payloads.isEmpty() || holder.isStateChanged(editMode, !item.isWaitingForDownload())) {
            onBindViewHolder(holder, item);
        } else {
            Object payload = payloads.get(0);
            if(payload instanceof SegmentDownloadTracker.SegmentLock) {
                holder.refreshDownloadState();
            } else if(payload instanceof SegmentPlayerBase.ProgressEvent) {
                holder.refreshProgress();
            }
        }
    }
}
