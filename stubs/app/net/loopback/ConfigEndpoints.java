/*
 * Stands for the app backend's remote config service (part of the loopback replacement server, see LoopbackServer):
 * given the version the app holds, answers the current version and, when it is newer, every key and value.
 */
package app.net.loopback;

import org.json.JSONObject;

import java.util.Map;

public class ConfigEndpoints {

    public static void install(final LoopbackServer server) {
        final LoopbackData data = server.data;
        server.addEndpoint("/v1/get_config", call -> {
            int held;
            try {
                held = Integer.parseInt(call.param("version"));
            } catch (NumberFormatException | NullPointerException e) {
                held = 0;
            }
            JSONObject params = new JSONObject();
            int version = data.configVersion;
            if (version > held) {
                for (Map.Entry<String, String> entry : data.config.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            return LoopbackServer.Reply.ok(new JSONObject().put("version", version).put("params", params));
        });
    }
}
