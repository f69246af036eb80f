/*
 * Click-event task that adds nothing to AbsFunctionTask; both constructors pass straight through
 * to the parent's.
 */
package com.zaltatro.common.statistics.easytrace.task;

import android.content.Context;

import app.stat.event.TraceEvent;

public class ClickTask extends AbsFunctionTask {
    public ClickTask(Context mContext, TraceEvent item, String ft) {
        super(mContext, item, ft);
    }

    public ClickTask(TraceEvent item) {
        super(item);
    }

}
