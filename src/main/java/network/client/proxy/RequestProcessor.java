package network.client.proxy;

import okhttp3.Request;

/**
 * Made by NetworkConfig.createHandler for one address: rewrites a request before it goes out (for
 * example to send it through a proxy host).
 */
public interface RequestProcessor {
    Request process(Request request);
}
