/*
 * Measures how long something lasted between markStart and end, in whole seconds, then passes the
 * tag, a state description and the duration to reportDuration. startMills doubles as the
 * pending-start marker: zero means no start is pending, so end without a prior markStart only logs
 * a warning. For state 2 the report is deferred on a background runner by 400 ms and re-reads the
 * shared volatile state, so a setState call made meanwhile changes the description.
 */
package f.j.a.f.r.levelbadge;

import app.util.AsyncRunner;
import app.util.LogUtils;

public class EyeDurationTracker {

    public long startMills;
    public volatile int state;

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 标记开始
     */
    public void markStart() {
        this.startMills = System.nanoTime();
    }

    /**
     * 标记结束
     */
    public void end(int state, String tag) {
        if (startMills == 0) {
            if (LogUtils.toastEnabled) {
                LogUtils.warn("torahlog", " PriribexEyeDurationHelper.end -- startTimeMills:0 " + tag);
            }
            return;
        }

        // Converts nanoseconds to seconds by three truncating divisions by 1000; e.g.
        // 2,500,000,000 ns gives 2.
        long diff = (System.nanoTime() - startMills) / 1000 / 1000 / 1000;
        // Clearing the marker makes a second end without a new markStart return early.
        startMills = 0;
        this.state = state;

        if (state == 2) {
            AsyncRunner.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(400);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // reads the field again, it may have changed during the sleep
                    reportDuration(tag,describeState(EyeDurationTracker.this.state), diff);
                }
            });
        } else {
            reportDuration(tag,describeState(state), diff);
        }
    }

    public final void reportDuration(String tag,String stateDesc, long diff) {
    }

    /**
     * Maps 2 to entering another page and 3 to leaving the current page; 1 and every other value
     * give an empty string.
     */
    public String describeState(int state) {
        String res = "";
        switch (state) {
            case 1:
                res = "";
                break;
            case 2:
                res = "进入其他页面";
                break;
            case 3:
                res = "退出当前页面";
                break;
        }
        return res;
    }
}
