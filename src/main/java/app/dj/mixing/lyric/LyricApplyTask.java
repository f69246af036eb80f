/*
 * Runs on the lyric view's thread once lyric data has loaded, and brings the view in line with the
 * current segment. It skips lyric type 3 and data with no rows. Until the view's cell group holds
 * cells, it re-posts itself every 100 ms. After that it refreshes the selection markers, scrolls
 * to the start line and, if a segment is playing, moves the highlight to the playback position.
 */
package app.dj.mixing.lyric;

import com.zaltatro.framework.lyric.LyricData;

import app.dj.player.SegmentPlayerServiceUtils;
import lyric.cell.group.CellGroup;

/**
 * Description: Apply Lyric.
 */
public class LyricApplyTask implements Runnable {
    public final MixLyricPresenter presenter;
    public final LyricData lyricData;

    public LyricApplyTask(MixLyricPresenter presenter, LyricData lyricData) {
        this.presenter = presenter;
        this.lyricData = lyricData;
    }

    @Override
    public void run() {
        if (lyricData.getLyricType() == 3) {
            return;
        }

        if (lyricData.getRows() == null || lyricData.getRows().length == 0) {
            return;
        }

        CellGroup cellGroup = presenter.lyricView.cellGroup;

        // Cells not laid out yet: try again shortly
        if (cellGroup == null || cellGroup.isEmpty()) {
            // The same instance is re-posted each time, and the shown code sets no retry limit, so
            // it keeps polling until cells appear.
            presenter.lyricView.postDelayed(this, 100L);
            return;
        }

        presenter.lyricContainer.updateMarkerPositions();

        // Update lyric marker position
        presenter.lyricContainer.updateMarkers();

        presenter.lyricView.scrollToStartLine();

        // Without this sync the highlight would stay at the start line until the next progress
        // update.
        if (SegmentPlayerServiceUtils.isSegmentPlaying()) {
            presenter.updateProgress(SegmentPlayerServiceUtils.getPosition());
        }
    }
}
