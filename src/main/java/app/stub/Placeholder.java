/*
 * An empty class with no fields or methods.
 */
package app.stub;

public class Placeholder {
}
