package app.transform;

/**
 * A fragment that the stack manager may remove only while it reports itself active.
 */
public interface ActiveCheck {
    boolean isActive();
}
