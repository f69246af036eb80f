package network.client;

import okhttp3.Dns;
import okhttp3.EventListener;

/**
 * What the app's HTTP clients take from outside: the DNS that resolves their hosts (the system's
 * unless one is set) and an event listener that follows their connections (none unless set).
 */
public class NetworkModule {
    private static final NetworkModule instance = new NetworkModule();

    private volatile Dns dns = Dns.SYSTEM;
    private volatile EventListener eventListener;

    public static NetworkModule getInstance() {
        return instance;
    }

    public Dns getDns() {
        return dns;
    }

    public void setDns(Dns dns) {
        this.dns = dns == null ? Dns.SYSTEM : dns;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }
}
