/*
 * Declares an empty interface that has no methods to implement.
 */
package ui.presenter;

public interface PresenterMarker {
}
