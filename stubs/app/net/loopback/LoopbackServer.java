/*
 * Stands for the app's backend (every host of the code is a placeholder under ".example", and the real servers can't be
 * had): a small HTTP server on 127.0.0.1 (a free port) serving the endpoints the code calls, over its own data
 * (LoopbackData). start() points the code's host routing (network.client.HostRouting) at it, so requests of the app's
 * clients to any placeholder host land here, with the host they were meant for in the X-Original-Host header.
 *
 * Adding endpoints: LoopbackServer.start().addEndpoint("/v1/path", call -> LoopbackServer.Reply.json(...)), or a class
 * with a static install(LoopbackServer) such as AccountEndpoints. A path registered with its host
 * ("host.example/v1/path") wins over the bare path; a folder ("/v1/items/") serves the paths in it.
 */
package app.net.loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import network.client.HostRouting;

public class LoopbackServer {

    /** One endpoint: answers a call. */
    public interface Endpoint {
        Reply serve(Call call) throws Exception;
    }

    /** A request as the endpoint sees it. */
    public static class Call {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;
        /** The body's bytes as sent (a file or a part of one). */
        public final byte[] bytes;

        Call(String method, String host, String path, Map<String, String> query, Map<String, String> headers, byte[] bytes) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.bytes = bytes;
            this.body = new String(bytes, StandardCharsets.UTF_8);
        }

        /** The body as JSON; an empty object when it is none. */
        public JSONObject json() {
            try {
                return body == null || body.isEmpty() ? new JSONObject() : new JSONObject(body);
            } catch (JSONException e) {
                return new JSONObject();
            }
        }

        /** A value from the query, else from a JSON or form body; null when absent. */
        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            JSONObject json = json();
            if (json.has(name)) {
                return json.optString(name);
            }
            return parseQuery(body).get(name);
        }
    }

    /** An answer: status, content type and body. */
    public static class Reply {
        public final int code;
        public final String contentType;
        public final byte[] body;

        public Reply(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(JSONObject json) {
            return new Reply(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        /** The backend's usual envelope: {"status":1,"error_code":0,"data":data}. */
        public static Reply ok(Object data) {
            JSONObject json = new JSONObject();
            try {
                json.put("status", 1).put("error_code", 0).put("data", data == null ? JSONObject.NULL : data);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return json(json);
        }

        /** The envelope of a refused call: {"status":0,"error_code":code,"error_msg":msg}. */
        public static Reply error(int errorCode, String msg) {
            JSONObject json = new JSONObject();
            try {
                json.put("status", 0).put("error_code", errorCode).put("error_msg", msg).put("data", JSONObject.NULL);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return json(json);
        }

        public static Reply status(int code) {
            return new Reply(code, "text/plain", new byte[0]);
        }
    }

    private static LoopbackServer instance;

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
    public final LoopbackData data = new LoopbackData();

    private LoopbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts the server once (later calls return it) and points the app's hosts at it. */
    public static synchronized LoopbackServer start() {
        if (instance == null) {
            try {
                instance = new LoopbackServer();
            } catch (IOException e) {
                throw new IllegalStateException("loopback server can't bind", e);
            }
            AccountEndpoints.install(instance);
            ConfigEndpoints.install(instance);
            AckEndpoints.install(instance);
            YouthEndpoints.install(instance);
            TrackerEndpoints.install(instance);
            AlbumAudioEndpoints.install(instance);
            ReleaseEndpoints.install(instance);
            PlaylistEndpoints.install(instance);
            ProfileEndpoints.install(instance);
            FeedbackEndpoints.install(instance);
            ChatEndpoints.install(instance);
            TagEndpoints.install(instance);
            RankEndpoints.install(instance);
            HomeEndpoints.install(instance);
            UploadEndpoints.install(instance);
            MixEndpoints.install(instance);
            ImageUploadEndpoints.install(instance);
            LyricEndpoints.install(instance);
            SearchEndpoints.install(instance);
            CategoryEndpoints.install(instance);
            FeedEndpoints.install(instance);
            VideoEndpoints.install(instance);
            SoundEffectEndpoints.install(instance);
            MessageEndpoints.install(instance);
            MusicianEndpoints.install(instance);
            RadioEndpoints.install(instance);
            AvatarEndpoints.install(instance);
            TaskEndpoints.install(instance);
            instance.server.start();
        }
        HostRouting.setServer(instance.getAuthority());
        return instance;
    }

    /** Stops the server and routes the hosts back to their own addresses. */
    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance = null;
        }
        HostRouting.setServer(null);
    }

    public String getAuthority() {
        InetSocketAddress address = server.getAddress();
        return address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    /** Registers an endpoint under "/path" or "host/path"; replaces one already there. */
    public LoopbackServer addEndpoint(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
        return this;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            String host = exchange.getRequestHeaders().getFirst(HostRouting.ORIGINAL_HOST_HEADER);
            Endpoint endpoint = host == null ? null : endpoints.get(host + path);
            if (endpoint == null) {
                endpoint = endpoints.get(path);
            }
            if (endpoint == null) {
                // a path that ends in a value (an id) is served by the endpoint of its folder ("/check/38/"); a path
                // with the "/" that Retrofit's base URL ends in, by the endpoint without it
                endpoint = endpoints.get(path.substring(0, path.lastIndexOf('/') + 1));
                if (endpoint == null && path.endsWith("/")) {
                    endpoint = endpoints.get(path.substring(0, path.length() - 1));
                }
            }
            if (endpoint == null) {
                System.out.println("loopback: no endpoint for " + host + path);
                reply = Reply.status(404);
            } else {
                Map<String, String> headers = new LinkedHashMap<String, String>();
                for (Map.Entry<String, java.util.List<String>> e : exchange.getRequestHeaders().entrySet()) {
                    headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
                }
                reply = endpoint.serve(new Call(exchange.getRequestMethod(), host, path,
                        parseQuery(exchange.getRequestURI().getRawQuery()), headers, readBody(exchange.getRequestBody())));
            }
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> result = new LinkedHashMap<String, String>();
        if (raw == null || raw.isEmpty() || raw.startsWith("{")) {
            return result;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                if (eq > 0) {
                    result.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } else if (!pair.isEmpty()) {
                    result.put(URLDecoder.decode(pair, "UTF-8"), "");
                }
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return result;
    }
}
