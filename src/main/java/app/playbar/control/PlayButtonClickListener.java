/*
 * Opens the queue panel held by the presenter when the play button is clicked, and ignores the
 * click if the queue is empty.
 */
package app.playbar.control;

import android.view.View;

import app.playingbar.queue.QueuePanelController;
import app.util.ClickUtils;

public class PlayButtonClickListener implements View.OnClickListener {
    public PlayingBarPresenter controller;

    public PlayButtonClickListener(PlayingBarPresenter playingBarPresenter) {
        this.controller = playingBarPresenter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        QueuePanelController queuePanelController = this.controller.queuePanel;
        // Starts the 400 ms repeat-click guard before the empty check, so even ignored clicks are
        // throttled.
        ClickUtils.preventRepeatClick(view, 400);
        if (queuePanelController.isQueueEmpty()) {
            return;
        }
        queuePanelController.toggleQueue(QueuePanelController.STATE_OPEN);
    }
}
