/*
 * Resolves a host name to all of its addresses and reorders them so IPv6 and IPv4 entries
 * alternate, starting with IPv6. The two type checks split the lookup result: IPv4 addresses wait
 * in a FIFO queue, and each IPv6 address is followed by the next queued IPv4 one. IPv4 addresses
 * left over at the end are appended in lookup order.
 */
package network.client;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AddressResolver {

    public static boolean isIpv4(InetAddress address) {
        return address instanceof Inet4Address;
    }

    public static boolean isIpv6(InetAddress address) {
        return address instanceof Inet6Address;
    }
    /**
     * Builds a new list on every call. If the lookup throws UnknownHostException, the stack trace
     * is printed and the list comes back empty, so callers must check for an empty list rather
     * than catch an exception.
     */
    public static List<InetAddress> resolveAll(String host) {
        List<InetAddress> resolvedInetAddressList = new ArrayList<InetAddress>();
        List<InetAddress> resolvedIpv6InetAddressList = new ArrayList<InetAddress>();
        BlockingQueue<InetAddress> resolvedIpv4InetAddressQueue = new LinkedBlockingQueue<InetAddress>();
        try {
            InetAddress[] resolvedInetAddressArrays = InetAddress.getAllByName(host);
            for (InetAddress resolvedInetAddress : resolvedInetAddressArrays) {
                if (isIpv4(resolvedInetAddress)) {
                    resolvedIpv4InetAddressQueue.add(resolvedInetAddress);
                } else if (isIpv6(resolvedInetAddress)) {
                    resolvedIpv6InetAddressList.add(resolvedInetAddress);
                }
            }
            // Example: lookup order v4a, v4b, v6x, v6y gives v6x, v4a, v6y, v4b. With v6x, v6y,
            // v6z and only v4a it gives v6x, v4a, v6y, v6z.
            for (InetAddress resolvedIpv6InetAddress : resolvedIpv6InetAddressList) {
                resolvedInetAddressList.add(resolvedIpv6InetAddress);
                InetAddress compensatoryIPv4InetAddress = resolvedIpv4InetAddressQueue.poll();
                if (compensatoryIPv4InetAddress != null) {
                    resolvedInetAddressList.add(compensatoryIPv4InetAddress);
                }
            }
            // Only IPv4 addresses beyond the IPv6 count remain here.
            if (resolvedIpv4InetAddressQueue.size() > 0) {
                List<InetAddress> resolvedIpv4InetAddressArrays = new ArrayList<InetAddress>();
                resolvedIpv4InetAddressQueue.drainTo(resolvedIpv4InetAddressArrays);
                resolvedInetAddressList.addAll(resolvedIpv4InetAddressArrays);
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return resolvedInetAddressList;
    }
}
