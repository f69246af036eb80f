/*
 * A subtype of ValueCallback2 that adds no methods.
 */
package permission;

public interface TypedValueCallback<T> extends ValueCallback2<T> {
}
