/*
 * A PageEvent subtype passing its arguments straight through, so the label rotation still applies.
 */
package app.stat.event;

public class PageEventVariant extends PageEvent {

	public PageEventVariant(int id, String what, String how, String value) {
		super(id, what, how, value);
	}
}
