package app.base.common.account;

/**
 * An account message on the event bus: code says what happened (103: the bind phone page reports
 * its result) and data carries the result (for 103, the bound mobile number; empty when none).
 */
public class BusEvent {
    public int code;
    public Object data;
}
