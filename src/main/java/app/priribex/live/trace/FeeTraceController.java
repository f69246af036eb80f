/*
 * Tracks time spent on one mix id at a time. startTrace ends the previous trace by reporting it
 * and then starts a fresh ClickTimer; report sends a chatroom duration task tagged with the player
 * session id; reset drops the timer. startTrace, report and reset share the object monitor, while
 * updateTime does not take it.
 */
package app.priribex.live.trace;

import app.priribex.player.PriribexPlayerManager;
import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;

import com.zaltatro.common.statistics.easytrace.task.ClickTask;

public class FeeTraceController {
    public ClickTimer timer;
    public long lastTime;

    public void updateTime(final int mixId, final long timeStamp) {

        // A timer already tracking this mix id leaves lastTime unchanged.
        if (null != timer && timer.matches(mixId)) return;

        lastTime = timeStamp;
        if (null != timer) {
            timer.onElapsed(lastTime);
        }
    }

    public synchronized void startTrace(final int mixId) {
        if (mixId <= 0) {
            return;
        }

        if (timer != null) {
            // Starting the same mix id again keeps the running timer, so its duration is not cut
            // short.
            if (timer.matches(mixId)) return;

            report(mixId);
        }

        timer = new ClickTimer();
        timer.start(mixId, 0, 0);
        timer.onElapsed(lastTime);
    }

    public synchronized void report(final int mixId) {
        if (mixId <= 0) return;
        if (null != timer) {
            ClickTask task = new ClickTask(PageEvent.CHATROOM_DURATION);
            task.setSvar1(PriribexPlayerManager.getSessionId());
            // lastTime is cleared even when the timer has nothing to report.
            lastTime = 0;
            if (timer.report(task)) {
                StatisticsReporter.report(task);
            }
        }
    }

    public void release() {
    }

    public synchronized void reset() {
        timer = null;
        lastTime = 0;
    }
}
