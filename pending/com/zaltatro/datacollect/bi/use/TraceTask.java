package com.zaltatro.datacollect.bi.use;

import app.stat.event.TraceEvent;

/**
 * 一条行为统计：它所属的事件，加上各统计任务填写的通用字段（时长、来源、状态、类型……），
 * 上报时以 toJson 的文本发送。
 */
public abstract class TraceTask {

    private final TraceEvent event;

    public TraceTask(TraceEvent event) {
        this.event = event;
    }

    public TraceEvent getEvent() {
        return event;
    }

    /** 时长 */
    public abstract TraceTask setDuration(String duration);

    /** 扩展信息 */
    public abstract TraceTask setEhc(String ehc);

    /** 来源 */
    public abstract TraceTask setFo(String fo);

    /** 失败原因 */
    public abstract TraceTask setFs(String fs);

    /** 功能类型 */
    public abstract TraceTask setFt(String ft);

    /** 样式 */
    public abstract TraceTask setSty(String sty);

    /** 状态 */
    public abstract TraceTask setStatus(String status);

    /** 类型 */
    public abstract TraceTask setType(String type);

    /** 上报的内容 */
    public abstract String toJson();
}
