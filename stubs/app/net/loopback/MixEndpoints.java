/*
 * Stands for the app backend's auto-mix service (part of the loopback replacement server, see LoopbackServer): which
 * songs, by hash, have auto-mix features (the automix endpoint answers those of the asked hashes that it holds), and
 * each song's feature file, a zip of its beat times (dbndbeats.txt) and its segments (ntdsegs.txt), made from the
 * song's tempo and length. Features are added with addFeature; an unknown hash gets a 404 for its file.
 */
package app.net.loopback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MixEndpoints {
    public static final String HOST = "gateway.service.example";

    /** Songs with features, by upper-case hash: tempo (beats a minute) and length (ms). */
    public static final Map<String, int[]> features = new ConcurrentHashMap<String, int[]>();

    public static void addFeature(String hash, int bpm, int lengthMs) {
        features.put(hash.toUpperCase(), new int[]{bpm, lengthMs});
    }

    /** The feature zip: a beat every 60000/bpm ms, and a segment every 16 beats. */
    static byte[] featureZip(int[] song) throws IOException {
        StringBuilder beats = new StringBuilder();
        StringBuilder segments = new StringBuilder();
        double beat = 60000.0 / song[0];
        for (int i = 0; i * beat < song[1]; i++) {
            beats.append(String.format("%.3f\n", i * beat / 1000));
            if (i % 16 == 0) {
                segments.append(String.format("%.3f\t%.3f\n", i * beat / 1000, Math.min(song[1], (i + 16) * beat) / 1000));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("dbndbeats.txt"));
            zip.write(beats.toString().getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("ntdsegs.txt"));
            zip.write(segments.toString().getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    public static void install(final LoopbackServer server) {
        addFeature("5A1E0C3B5A1E0C3B5A1E0C3B5A1E0C3B", 128, 180000);
        addFeature("7B2F1D4C7B2F1D4C7B2F1D4C7B2F1D4C", 124, 150000);
        server.addEndpoint(HOST + "/openapi/kmr/v1/audio/automix", call -> {
            JSONArray asked = call.json().optJSONArray("hash_list");
            JSONArray answer = new JSONArray();
            for (int i = 0; asked != null && i < asked.length(); i++) {
                if (features.containsKey(asked.optString(i).toUpperCase())) {
                    answer.put(new JSONObject().put("hash", asked.optString(i)).put("status", 1));
                }
            }
            return LoopbackServer.Reply.ok(answer);
        });
        server.addEndpoint(HOST + "/openapi/kmr/v1/audio/automix/feature", call -> {
            int[] song = features.get(String.valueOf(call.param("hash")).toUpperCase());
            if (song == null) {
                return LoopbackServer.Reply.status(404);
            }
            return new LoopbackServer.Reply(200, "application/zip", featureZip(song));
        });
    }
}
