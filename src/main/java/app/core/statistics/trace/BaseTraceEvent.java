package app.core.statistics.trace;

/**
 * A statistics event as the collector knows it: the action id plus the three texts that name the
 * page or area (business), the kind of report (点击, 曝光, 统计 ...) and the function acted on.
 * A task built on the event sends them as a, b, r and ft.
 */
public class BaseTraceEvent {
    public final int actionId;
    public final String businessId;
    public final String reportType;
    public final String functionType;

    public BaseTraceEvent(int id, String what, String how, String value) {
        this.actionId = id;
        this.businessId = what;
        this.reportType = how;
        this.functionType = value;
    }

    @Override
    public String toString() {
        return "TraceEvent{" +
                "a=" + actionId +
                ", b='" + businessId + '\'' +
                ", r='" + reportType + '\'' +
                ", ft='" + functionType + '\'' +
                '}';
    }
}
