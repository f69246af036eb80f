package network.client.proxy;

import android.util.Pair;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The process's proxy authenticator: the credentials of each proxy (by host and port) are kept
 * here; the connection under way sets those of its proxy on its own thread (setCredentials) and
 * clears them when done, and the system asks for them through getPasswordAuthentication.
 */
public class ProxyAuthenticator extends Authenticator {
    private static final ProxyAuthenticator instance = new ProxyAuthenticator();

    private final Map<String, Pair<String, String>> credentials = new ConcurrentHashMap<String, Pair<String, String>>();
    private final ThreadLocal<Pair<String, String>> current = new ThreadLocal<Pair<String, String>>();

    public static ProxyAuthenticator getInstance() {
        return instance;
    }

    /** Stores the user name and password of a proxy. */
    public void putCredentials(String host, int port, String user, String password) {
        credentials.put(host + ":" + port, new Pair<String, String>(user, password));
    }

    /** The user name and password of a proxy, or null. */
    public Pair<String, String> lookupCredentials(String host, int port) {
        return credentials.get(host + ":" + port);
    }

    public void setCredentials(String user, String password) {
        current.set(new Pair<String, String>(user, password));
    }

    public void clearCredentials() {
        current.remove();
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        Pair<String, String> pair = current.get();
        if (pair == null || getRequestorType() != RequestorType.PROXY) {
            return null;
        }
        return new PasswordAuthentication(pair.first, pair.second == null ? new char[0] : pair.second.toCharArray());
    }
}
