/*
 * Contract with one check over a first and last position, answering true or false.
 */
package ui.pulltorefresh.callback;

public interface PositionValidator {
	boolean isValidPosition(int first, int last);
}
