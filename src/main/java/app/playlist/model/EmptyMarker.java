/*
 * An empty type with no fields or methods, so instances carry only their class identity.
 */
package app.playlist.model;

public class EmptyMarker {
}
