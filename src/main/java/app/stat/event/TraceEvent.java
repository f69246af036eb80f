/*
 * Forwards the id and three labels to BaseTraceEvent in the order received, adding no state.
 */
package app.stat.event;

import app.core.statistics.trace.BaseTraceEvent;

/**
 * 统计的基类
 * 
 */
public class TraceEvent extends BaseTraceEvent {
	public TraceEvent(int id, String what, String how, String value) {
		super(id, what, how, value);
	}

}
