/*
 * Abstract parent for results that report their kind through State.getState; it adds no fields of
 * its own.
 */
package app.push.connection;

public abstract class PushResult implements State {

    public PushResult() {
    }
}
