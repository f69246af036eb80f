/*
 * Stands for the app backend's song tracker and song file storage (part of the loopback replacement server, see
 * LoopbackServer): the tracker answers a song's file URL and details by hash (UrlRequestor reads it); the storage
 * serves the file's bytes. Songs are added with addSong; an unknown hash, or a song the server refuses, gets the
 * backend's error envelope.
 */
package app.net.loopback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TrackerEndpoints {
    public static final String TRACKER_HOST = "trackercdn.service.example";
    public static final String FILE_HOST = "songfile.service.example";
    public static final int ERR_NOT_FOUND = 20010;
    public static final int ERR_REFUSED = 20028;

    /** One song file the server holds. */
    public static class Song {
        public final String hash;
        public final String extName;
        public final int bitrate;
        public final byte[] bytes;
        public volatile boolean refused;

        Song(String hash, String extName, int bitrate, byte[] bytes) {
            this.hash = hash;
            this.extName = extName;
            this.bitrate = bitrate;
            this.bytes = bytes;
        }

        /** Play time in milliseconds at the song's bit rate. */
        public long timeLength() {
            return bitrate <= 0 ? 0 : bytes.length * 8L * 1000L / bitrate;
        }
    }

    public static final Map<String, Song> songs = new ConcurrentHashMap<String, Song>();

    public static Song addSong(String hash, String extName, int bitrate, byte[] bytes) {
        Song song = new Song(hash.toUpperCase(), extName, bitrate, bytes);
        songs.put(song.hash, song);
        return song;
    }

    static Song find(String hash) {
        return hash == null ? null : songs.get(hash.toUpperCase());
    }

    public static void install(final LoopbackServer server) {
        server.addEndpoint(TRACKER_HOST + "/v5/url", call -> {
            Song song = find(call.param("hash"));
            if (song == null) {
                return LoopbackServer.Reply.error(ERR_NOT_FOUND, "song not found");
            }
            if (song.refused) {
                return LoopbackServer.Reply.error(ERR_REFUSED, "song not available");
            }
            String url = "https://" + FILE_HOST + "/v5/file?hash=" + song.hash;
            return LoopbackServer.Reply.ok(new JSONObject().put("hash", song.hash).put("url", new JSONArray().put(url))
                    .put("filesize", song.bytes.length).put("bitrate", song.bitrate).put("extname", song.extName)
                    .put("timelength", song.timeLength()));
        });
        server.addEndpoint(FILE_HOST + "/v5/file", call -> {
            Song song = find(call.param("hash"));
            if (song == null || song.refused) {
                return LoopbackServer.Reply.status(404);
            }
            return new LoopbackServer.Reply(200, "audio/mpeg", song.bytes);
        });
    }
}
