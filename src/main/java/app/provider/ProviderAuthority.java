package app.provider;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The content provider authorities of the application, registered by each provider as its class
 * loads.
 */
public final class ProviderAuthority {

    private static final Set<String> AUTHORITIES = new CopyOnWriteArraySet<>();

    private ProviderAuthority() {
    }

    public static void register(String authority) {
        if (authority != null) {
            AUTHORITIES.add(authority);
        }
    }

    public static boolean isRegistered(String authority) {
        return AUTHORITIES.contains(authority);
    }
}
