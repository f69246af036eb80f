/*
 * Exposes one boolean readiness query, isReady, and keeps no state.
 */
package app.cover;

public class FlagSource {
    public boolean isReady() {
        throw null;
    }
}
