/*
 * Empty abstract base shared by lifecycle helpers such as FragmentLifecycle.
 */
package keyboard.lifecycle;

public abstract class BaseLifecycle {

}
