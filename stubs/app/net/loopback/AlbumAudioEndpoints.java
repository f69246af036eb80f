/*
 * Stands for the app backend's album-audio service (part of the loopback replacement server, see LoopbackServer): the
 * catalogue's records of songs (album audio id, hash, album, audio info with its tags ...), looked up by the songs'
 * hashes or album audio ids. The body names the songs under "data"; the answer holds, for each song in order, the
 * array of its records, each cut down to the "fields" asked for (all fields when none are named).
 */
package app.net.loopback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class AlbumAudioEndpoints {
    /** The catalogue: one JSON record per album audio, as the gateway gives it. */
    public static final List<JSONObject> records = new CopyOnWriteArrayList<JSONObject>();

    public static void install(final LoopbackServer server) {
        server.addEndpoint("/kmr.service/v1/album/audio", call -> {
            JSONObject body = call.json();
            Set<String> fields = new HashSet<String>();
            for (String field : body.optString("fields").split(",")) {
                if (!field.trim().isEmpty()) {
                    fields.add(field.trim());
                }
            }
            JSONArray songs = body.optJSONArray("data");
            JSONArray answer = new JSONArray();
            for (int i = 0; songs != null && i < songs.length(); i++) {
                JSONObject song = songs.optJSONObject(i);
                long id = song == null ? 0 : song.optLong("album_audio_id");
                String hash = song == null ? "" : song.optString("hash");
                JSONArray found = new JSONArray();
                for (JSONObject record : records) {
                    boolean match = id > 0 ? record.optLong("album_audio_id") == id
                            : !hash.isEmpty() && hash.equalsIgnoreCase(record.optString("hash"));
                    if (match) {
                        JSONObject copy = new JSONObject(record.toString());
                        if (!fields.isEmpty()) {
                            for (Iterator<String> keys = record.keys(); keys.hasNext(); ) {
                                String key = keys.next();
                                if (!fields.contains(key)) {
                                    copy.remove(key);
                                }
                            }
                        }
                        found.put(copy);
                    }
                }
                answer.put(found);
            }
            return LoopbackServer.Reply.ok(answer);
        });
    }
}
