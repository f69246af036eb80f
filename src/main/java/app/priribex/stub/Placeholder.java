/*
 * Declares an empty public class with no members of its own.
 */
package app.priribex.stub;

public class Placeholder {
}
