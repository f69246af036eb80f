/*
 * Plays a list of song segments as one queue through the segment player service, leaving out
 * segments whose file is missing on disk. playFromIndex builds the queue from the playable
 * segments and turns a list index into a queue position. playAll and isSegmentPlaying give
 * start/stop toggling and per-segment state on top of it.
 */
package app.mixing.cut;

import android.content.Context;

import com.zaltatro.dj.business.mixing.model.SongSegment;
import com.zaltatro.framework.service.segmentplayer.SegmentWrapper;

import app.dj.player.SegmentPlayerServiceUtils;
import app.core.dj.business.mixing.player.SegmentPlayerBase;
import app.util.FileUtils;
import app.util.ToastUtils;
import app.util2.ListUtils;
import app.util2.ValueUtils;

import java.util.List;

public class PlaylistSegmentPlayer extends SegmentPlayerBase {
    public List<SongSegment> segments;
    public Context context;

    public PlaylistSegmentPlayer(Context context, List<SongSegment> segments) {
        this.context = context;
        this.segments = segments;
    }


    /**
     * index must be in range. Playback covers every segment whose file exists and starts at the
     * segment at index, counted among those segments.
     */
    public void playFromIndex(int index, boolean fillList) {
        if (segments.isEmpty()) return;

        SongSegment segment = segments.get(index);

        if (segment.file != null && FileUtils.isFileExists(segment.file.getFilepath())) {
            List<SegmentWrapper> wrapperList = ListUtils.mapList(
                    ListUtils.filterList(segments, (SongSegment x) -> x.file != null && FileUtils.isFileExists(x.file.getFilepath())),

                    SongSegment::toSegmentWrapper
            );

            // The position counts the playable segments before index. For example, with A missing,
            // B and C present and index 2, the queue is [B, C] and the position is 1, so C plays
            // first.
            int position = ListUtils.filterList(segments.subList(0, index), (SongSegment x) -> x.file != null && FileUtils.isFileExists(x.file.getFilepath())).size();
            SegmentPlayerServiceUtils.playSegmentList(wrapperList.toArray(new SegmentWrapper[0]), position, 0);
        } else if (fillList) {
            // When the chosen segment has no file and fillList is set, the next index is tried
            // recursively; at the last index nothing plays.
            if (index < segments.size() - 1) {
                index = Math.min(index + 1, segments.size() - 1);
                playFromIndex(index, true);
            }
        }
    }

    public void deleteSegmentFile(SongSegment segment) {
        // Requires segment.file; passes its file id to addSegments with the flag set to true.
        SegmentPlayerServiceUtils.addSegments(new long[]{segment.file.getFileid()}, true);
    }

    public void playAll() {
        if (ValueUtils.sizeOf(segments) == 0) {
            ToastUtils.postShortText(context, "请先添加歌曲");
            return;
        }

        // Acts as a toggle: while the service plays a segment this stops it, otherwise playback
        // starts at index 0 and moves forward past missing files.
        if (SegmentPlayerServiceUtils.isSegmentPlaying()) onStop();
        else playFromIndex(0, true);
    }

    public boolean isSegmentPlaying(SongSegment segment) {
        // True only when the service's current mix id is this segment's and the service reports
        // playing.
        return SegmentPlayerServiceUtils.getCurrentMixId() == segment.getSongMixId() && SegmentPlayerServiceUtils.isSegmentPlaying();
    }
}
