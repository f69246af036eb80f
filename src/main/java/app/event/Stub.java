/*
 * An empty public class in app.event, with no fields or methods.
 */
package app.event;

public class Stub {
}
