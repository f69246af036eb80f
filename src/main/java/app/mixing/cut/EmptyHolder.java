/*
 * Declares an empty class with no fields, methods or constructors.
 */
package app.mixing.cut;

public class EmptyHolder {
}
