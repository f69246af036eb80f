package app.playbar.control;

import android.widget.SeekBar;

import com.zaltatro.common.widget.KGSeekBar;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import app.download.fee.PlayResultEvent;
import app.lyric.download.DeviceMonitor;

/**
 * Follows the playing bar's seek bar (0 to 1000): while the user drags, it holds the position the
 * drag points at; on release, or on a tap on a climax point, it seeks playback there.
 */
public class PositionTracker {

    public final PlayingBarPresenter presenter;
    /** The position the drag points at in ms, or -1 while nothing is dragged. */
    public long seekTarget = -1L;
    public boolean tracking;

    public PositionTracker(PlayingBarPresenter presenter) {
        this.presenter = presenter;
    }

    public final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // For example duration 240000 and progress 250 of 1000 give 60000.
                seekTarget = (long) (PlaybackServiceUtil.getDuration() * 1.0 * progress / seekBar.getMax());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            tracking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            seekToTarget();
        }
    };

    public final KGSeekBar.onAudioClimaxPointClickListener climaxPointClickListener = new KGSeekBar.onAudioClimaxPointClickListener() {
        @Override
        public void onClimaxSeek(boolean isLongClick) {
            seekToTarget();
        }

        @Override
        public void onClimaxPointClick(int point, float pos) {
            seekTarget = (long) (PlaybackServiceUtil.getDuration() * pos);
            seekToTarget();
        }

        @Override
        public void onClimaxPointCancel() {
        }
    };

    public SeekBar.OnSeekBarChangeListener getSeekBarChangeListener() {
        return seekBarChangeListener;
    }

    public KGSeekBar.onAudioClimaxPointClickListener getClimaxPointClickListener() {
        return climaxPointClickListener;
    }

    /**
     * Shows the dragged-to position while a drag is on, else the playback position, on the bar's seek bar and ring
     * (0 to 1000); returns the ms until the next refresh (the presenter's syncPosition queues it while playing), e.g.
     * 61250 of 240000 shows 255 and returns 750.
     */
    public long getPosition() {
        long position = tracking && seekTarget >= 0 ? seekTarget : PlaybackServiceUtil.getCachedPosition();
        long duration = PlaybackServiceUtil.getDuration();
        if (position < 0 || duration <= 0) {
            return 500L;
        }
        presenter.lyricManager.sendProgressMessage((int) (position * 1000 / duration), presenter.views.getSeekBar().getSecondaryProgress());
        return 1000L - position % 1000L;
    }

    /** Drops a drag in progress; the bar follows playback again. */
    public void stopTracking() {
        tracking = false;
        seekTarget = -1L;
    }

    /** Seeks playback to the target (the playback position when there is none), then stops tracking. */
    public void seekToTarget() {
        if (seekTarget < 0) {
            seekTarget = PlaybackServiceUtil.getCachedPosition();
        }
        if (PlaybackServiceUtil.isServiceInitialized()) {
            PlaybackServiceUtil.canPlayIndex((int) seekTarget);
            DeviceMonitor.getInstance().notifyChanged();
        }
        stopTracking();
    }

    /** A trial play that may not go on ends any drag, so no seek follows it. */
    public void onEventMainThread(PlayResultEvent event) {
        if (!event.isSuccess()) {
            stopTracking();
        }
    }
}
