/*
 * Empty abstract base type with no state or methods.
 */
package app.base;

public abstract class BaseComponent {
}
