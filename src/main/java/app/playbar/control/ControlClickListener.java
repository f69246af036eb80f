/*
 * Click handler that carries an item position. When the queue is not empty and the queue panel is
 * visible, the click toggles the panel; otherwise it passes the view and position to the
 * presenter's item click callback.
 */
package app.playbar.control;

import android.view.View;

import app.playingbar.queue.QueuePanelController;
import app.util.ClickUtils;

public class ControlClickListener implements View.OnClickListener {
    public PlayingBarPresenter presenter;
    public int position;

    public ControlClickListener(PlayingBarPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        QueuePanelController queuePanel = this.presenter.queuePanel;
        PlayingBarPresenter.ItemClickCallback clickCallback = this.presenter.clickCallback;

        // With an empty queue the click is ignored.
        if (!queuePanel.isQueueEmpty()) {
            if (queuePanel.isVisibleState()) {
                ClickUtils.throttle(v, 400);
                queuePanel.togglePanel();
            } else if (clickCallback != null) {
                clickCallback.onItemClick(v, this.position);
            }
        }
    }
}
