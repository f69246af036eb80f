/*
 * Reduces a message-change event to an integer reason code that each implementation supplies.
 */
package f.j.a.f.r.contribute;

public interface ContributeChange {
    int getChangeReason();
}
