/*
 * An action that a RequestHandler runs to let the permission request proceed.
 */
package permission;

public interface Executable {
    void execute();
}
