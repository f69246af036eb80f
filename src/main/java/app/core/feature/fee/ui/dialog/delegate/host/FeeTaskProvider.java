package app.core.feature.fee.ui.dialog.delegate.host;

import java.util.List;

import app.music.playback.FeeHolder;

/**
 * Keeps the fee items of a delegate's tasks by type and runs the delegate's fee check again after a
 * delay.
 */
public interface FeeTaskProvider {

    void scheduleRefresh(long delayMillis);

    void clearByType(int type);

    List<FeeHolder<?>> getFeeTasksByType(int type);
}
