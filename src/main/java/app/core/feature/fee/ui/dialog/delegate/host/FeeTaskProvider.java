package app.core.feature.fee.ui.dialog.delegate.host;

import java.util.List;

import app.music.playback.FeeHolder;

/**
 * Keeps the fee items of a delegate's tasks by type and runs the delegate's fee check again after a
 * delay. The dialogs are built and shown on its thread (post/postDelayed); release stops the task
 * when the user backs out of a fee dialog.
 */
public interface FeeTaskProvider {

    void scheduleRefresh(long delayMillis);

    void clearByType(int type);

    List<FeeHolder<?>> getFeeTasksByType(int type);

    List<FeeHolder<?>> filterFeeResourcesByType(List<FeeHolder<?>> list, int type);

    void post(Runnable runnable);

    void postDelayed(Runnable runnable, long delayMillis);

    void release();
}
