/*
 * Plays one song segment, or a sub-range of it, through the segment player service. startPos and
 * endPos keep the last range that was actually started. toggle switches between stopping and
 * playing the whole segment. onPause and onStop stop and release the service player, and onResume
 * schedules a check that clears the range once the playback queue is empty.
 */
package app.mixing.cut;

import android.content.Context;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.dj.business.mixing.model.SongSegment;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.segmentplayer.SegmentWrapper;

import app.dj.player.SegmentPlayerServiceUtils;
import app.core.dj.business.mixing.player.SegmentPlayerBase;
import app.util.FileUtils;

public class SegmentPlayer extends SegmentPlayerBase {
    public SongSegment segment;
    /**
     * Seeded from the segment's bounds; after that, changed only when playRange starts playback or
     * the ticker clears it.
     */
    public long startPos;
    public long endPos;


    public SegmentPlayer(Context context, SongSegment s) {
        segment = s;
        startPos = s.startMs;
        endPos = s.endMs;
        setUpdateInterval(100);
    }

    /**
     * Runs once per scheduled post: with an empty playback queue, both positions become 0;
     * otherwise nothing changes.
     */
    public Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (PlaybackServiceUtil.getQueueSize() == 0) {
                startPos = 0;
                endPos = 0;
            }
        }
    };


    @Override
    public void onPause() {
        super.onPause();

        SegmentPlayerServiceUtils.stopAndRelease();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Removing first keeps at most one pending ticker from this player when onResume repeats
        // within 300 ms.
        KGCommonApplication.getHandler().removeCallbacks(progressTicker);
        KGCommonApplication.getHandler().postDelayed(progressTicker, 300);
    }

    @Override
    public void onStop() {
        SegmentPlayerServiceUtils.stopAndRelease();
    }

    public long getEndPos() {
        return endPos;
    }

    public long getStartPos() {
        return startPos;
    }

    public void playSegment() {
        playRange(segment.startMs, segment.endMs);
    }

    public void toggle() {
        if (isPlaying(segment.getSongMixId())) {
            onStop();
        } else playSegment();
    }


    public void playRange(long start, long end) {
        // Nothing plays when the segment has no file or the file is missing from disk.
        if(segment.file==null || !FileUtils.isFileExists(segment.file.getFilepath())) return;
        long max = segment.file.getDuration();
        // Both ends are clamped to 0..duration. For example, with a 60000 ms file, start -500 and
        // end 90000 become 0 and 60000.
        start = (int) Math.max(0, Math.min(start, max));
        end = (int) Math.max(0, Math.min(end, max));

        // An empty or reversed range plays nothing and leaves startPos and endPos unchanged.
        if (start >= end) return;

        SegmentWrapper wrapper = this.segment.toSegmentWrapper();

        wrapper.startMs = start;
        wrapper.endMs = end;

        SegmentPlayerServiceUtils.playSegmentAt(wrapper, 0);

        this.startPos = start;
        this.endPos = end;
    }
}
