/*
 * Stands for the app backend's auto-mix service (part of the loopback replacement server, see LoopbackServer): which
 * songs, by hash, have auto-mix features (the automix endpoint answers those of the asked hashes that it holds), and
 * each song's feature file, a zip of its beat times (dbndbeats.txt) and its segments (ntdsegs.txt), made from the
 * song's tempo and length. Features are added with addFeature; an unknown hash gets a 404 for its file.
 * The playlist catalogue's songs have features, a DJ style tag in the album-audio records and a file at the tracker
 * (a few seconds of generated 16-bit PCM tone). A mix made of them is stored by add_mix_song (its segments' songs
 * must be known, its mix file stored by the upload service; else the backend's error envelope).
 */
package app.net.loopback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MixEndpoints {
    public static final String HOST = "gateway.service.example";

    /** Songs with features, by upper-case hash: tempo (beats a minute) and length (ms). */
    public static final Map<String, int[]> features = new ConcurrentHashMap<String, int[]>();

    /** Mixes stored by add_mix_song, newest last. */
    public static final List<JSONObject> mixes = new CopyOnWriteArrayList<JSONObject>();

    /** seconds of a 440 Hz tone, 16-bit mono PCM at 8 kHz, a little louder for each song. */
    public static byte[] tone(int seconds, int level) {
        byte[] pcm = new byte[seconds * 8000 * 2];
        for (int i = 0; i < pcm.length / 2; i++) {
            short v = (short) (Math.sin(2 * Math.PI * 440 * i / 8000.0) * 3000 * level);
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        return pcm;
    }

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
        int level = 1;
        for (PlaylistEndpoints.Song song : PlaylistEndpoints.current.catalogue.values()) {
            addFeature(song.hash, 120 + level, song.timelen * 1000);
            TrackerEndpoints.addSong(song.hash, "mp3", 128000, tone(4, level++));
            try {
                JSONObject tag = new JSONObject().put("tag_id", "11").put("tag_name", "电音").put("parent_id", "1");
                AlbumAudioEndpoints.records.removeIf(record -> record.optLong("album_audio_id") == song.mixId);
                AlbumAudioEndpoints.records.add(new JSONObject().put("album_audio_id", song.mixId).put("hash", song.hash)
                        .put("audio_info", new JSONObject().put("tags", new JSONArray().put(tag))));
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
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
        server.addEndpoint("/api/v1/add_mix_song", call -> {
            JSONObject body = call.json();
            LoopbackData.User user = body.optString("userid").isEmpty() ? null
                    : server.data.findByToken(Long.parseLong(body.optString("userid")), body.optString("token"));
            if (user == null) {
                return LoopbackServer.Reply.error(UploadEndpoints.ERR_TOKEN, "token invalid");
            }
            JSONArray segments = body.optJSONArray("segments");
            for (int i = 0; segments != null && i < segments.length(); i++) {
                if (!PlaylistEndpoints.current.catalogue.containsKey(segments.getJSONObject(i).optLong("mixsongid"))) {
                    return LoopbackServer.Reply.error(UploadEndpoints.ERR_NO_FILE, "歌曲不存在");
                }
            }
            if (segments == null || segments.length() < 2 || !UploadEndpoints.files.containsKey(body.optString("mix_hash"))) {
                return LoopbackServer.Reply.error(UploadEndpoints.ERR_NO_FILE, "文件不存在");
            }
            mixes.add(body.put("userid", user.userId).put("mix_id", 8000 + mixes.size()));
            return LoopbackServer.Reply.ok(new JSONObject());
        });
    }
}
