/*
 * Empty marker interface with no methods; Message2 implements it.
 */
package app.dispatch;

public interface Dispatchable {
}
