/*
 * Hands a trace event to its base task class and stores an svar3 string through a setter that
 * returns the task, so calls can be chained.
 */
package com.zaltatro.android.priribex.statistics;

import android.content.Context;

import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;

import app.stat.event.TraceEvent;

public class PriribexBITask extends AbsFunctionTask {

	public String svar3;

	public PriribexBITask(Context context, TraceEvent traceEvent) {
		super(traceEvent);
	}

	@Override
	public PriribexBITask setSvar3(String svar1) {
		this.svar3 = svar1;
		return this;
	}
}
