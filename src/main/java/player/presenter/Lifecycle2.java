/*
 * Two-step lifecycle contract: onCreate to start, destroy to release.
 */
package player.presenter;

public interface Lifecycle2 {
    void destroy();

    void onCreate();
}
