/*
 * Stands for the app backend's ack service (part of the loopback replacement server, see LoopbackServer): the host
 * list of each domain, in the form AckManager reads ({"url_host_map":[...], "services":[...]}).
 */
package app.net.loopback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public class AckEndpoints {

    public static void install(final LoopbackServer server) {
        final LoopbackData data = server.data;
        server.addEndpoint("/v1/ack", call -> {
            JSONArray hosts = new JSONArray();
            synchronized (data.ackHosts) {
                for (Map.Entry<String, List<String>> entry : data.ackHosts.entrySet()) {
                    JSONArray list = new JSONArray();
                    for (String host : entry.getValue()) {
                        int colon = host.indexOf(':');
                        list.put(new JSONObject().put("host", colon < 0 ? host : host.substring(0, colon))
                                .put("port", colon < 0 ? 0 : Integer.parseInt(host.substring(colon + 1))));
                    }
                    hosts.put(new JSONObject().put("host_key", entry.getKey()).put("version", data.ackVersion).put("hosts", list));
                }
            }
            return LoopbackServer.Reply.ok(new JSONObject().put("isp", 1).put("area", 1)
                    .put("url_host_map", hosts).put("services", new JSONArray()));
        });
    }
}
