/*
 * Stands for the app backend's singer-picture service (part of the loopback replacement server, see LoopbackServer):
 * a song's singers, looked up by the song's mix id or by the singer's name (of the file name "Singer - Title"), each
 * with a small avatar and a portrait; the pictures themselves are small PNGs drawn here in the singer's colour. The
 * remote config's singer-picture addresses (listen.image.url.album_singer_cdn and its _2) point here, and the
 * by-audio lookup's default address (cdn.example/v1/author_image/audio) is served here too, and the image server's
 * default cover and share picture.
 */
package app.net.loopback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class AvatarEndpoints {
    public static final String HOST = "singer.image.example";
    public static final String IMAGES = "/v1/singer_picture/";

    /** One singer: id, name, the colour of the pictures and the mix ids of the songs sung. */
    public static class Singer {
        public final int id;
        public final String name;
        public final int colour;
        public final long[] mixIds;

        Singer(int id, String name, int colour, long... mixIds) {
            this.id = id;
            this.name = name;
            this.colour = colour;
            this.mixIds = mixIds;
        }

        String picture(String kind) {
            return "http://" + HOST + IMAGES + id + kind + "_{size}.png";
        }
    }

    public static final List<Singer> singers = new CopyOnWriteArrayList<Singer>();

    static {
        singers.add(new Singer(3001, "DJ Fan 0", 0xFF3366CC, 5000L));
        singers.add(new Singer(3002, "DJ Fan 1", 0xFFCC6633, 5001L));
        singers.add(new Singer(3003, "DJ Lee", 0xFF33AA66, 5002L, 5003L));
    }

    /** The singers of the song with this mix id, else those named in name ("Singer - Title" or the singer). */
    static List<Singer> find(long mixId, String name) {
        List<Singer> found = new ArrayList<Singer>();
        String singer = name == null ? "" : name.split(" - ")[0].trim().toLowerCase(Locale.ROOT);
        for (Singer s : singers) {
            boolean byMix = false;
            for (long id : s.mixIds) {
                byMix |= mixId > 0 && id == mixId;
            }
            if (byMix || (!singer.isEmpty() && s.name.toLowerCase(Locale.ROOT).equals(singer))) {
                found.add(s);
            }
        }
        return found;
    }

    public static void install(final LoopbackServer server) {
        server.data.putConfig("listen.image.url.album_singer_cdn", "http://" + HOST + "/v1/album_author");
        server.data.putConfig("listen.image.url.album_singer_cdn_2", "http://" + HOST + "/v2/audio_extend");
        // by the song's file name (or singer's name): the singers with their portraits, the albums (none held)
        server.addEndpoint(HOST + "/v1/album_author", call -> {
            JSONObject query = new JSONArray(call.param("data")).getJSONObject(0);
            JSONArray authors = new JSONArray();
            for (Singer s : find(0, query.optString("author_name", query.optString("filename")))) {
                authors.put(author(s));
            }
            JSONArray data = new JSONArray().put(new JSONObject().put("album", new JSONArray()).put("author", authors));
            return authors.length() == 0 ? LoopbackServer.Reply.error(20010, "no singer")
                    : LoopbackServer.Reply.ok(data);
        });
        // by the song's mix id: its singers, each with its avatar and a portrait
        server.addEndpoint(HOST + "/v2/audio_extend", call -> {
            JSONArray authors = new JSONArray();
            for (Singer s : find(Long.parseLong(call.param("entity_id")), null)) {
                authors.put(new JSONObject()
                        .put("base", new JSONObject().put("author_id", s.id).put("author_name", s.name)
                                .put("avatar", s.picture("avatar")))
                        .put("imgs", new JSONArray().put(new JSONObject().put("type", 4)
                                .put("file", s.picture("portrait")).put("hash", Integer.toHexString(s.colour)))));
            }
            return authors.length() == 0 ? LoopbackServer.Reply.error(20010, "no singer")
                    : LoopbackServer.Reply.ok(new JSONArray().put(new JSONObject().put("authors", authors)));
        });
        // by audio (the default address of SingerImageUtils, listen.image.url.singer_cdn_byaudio unset): for each
        // song asked for (its mix id as album_audio_id, or its file name), the list of its singers; the path ends
        // in the "/" of Retrofit's base URL
        server.addEndpoint("cdn.example/v1/author_image/audio/", call -> {
            JSONArray songs = call.json().getJSONArray("data");
            JSONArray data = new JSONArray();
            for (int i = 0; i < songs.length(); i++) {
                JSONObject song = songs.getJSONObject(i);
                JSONArray authors = new JSONArray();
                for (Singer s : find(song.optLong("album_audio_id"), song.optString("filename"))) {
                    authors.put(author(s));
                }
                data.put(authors);
            }
            return LoopbackServer.Reply.ok(data);
        });
        // the pictures: <id><kind>_<size>.png, a square of the singer's colour
        server.addEndpoint(IMAGES, call -> {
            String file = call.path.substring(call.path.lastIndexOf('/') + 1);
            for (Singer s : singers) {
                if (file.startsWith(String.valueOf(s.id)) && file.endsWith(".png")) {
                    String size = file.substring(file.indexOf('_') + 1, file.length() - 4);
                    return square(Math.max(16, Math.min(480, size.matches("\\d+") ? Integer.parseInt(size) : 150)), s.colour);
                }
            }
            return LoopbackServer.Reply.status(404);
        });
        // the image server's default cover (of a sheet with none of its own): a grey square
        server.addEndpoint("img.example/default_cover.png", call -> square(120, 0xFF888888));
        // and its default share picture (of a song shared with no cover of its own): a blue square
        server.addEndpoint("img.example/7ee6ee1f40d90426f5df54b0926fc2a5.png", call -> square(120, 0xFF2FA6FF));
    }

    /** A singer as the by-name and by-audio lookups give it: its avatar, its portrait in image group 4. */
    static JSONObject author(Singer s) throws org.json.JSONException {
        JSONArray portraits = new JSONArray().put(new JSONObject()
                .put("sizable_portrait", s.picture("portrait")).put("file_hash", Integer.toHexString(s.colour)));
        return new JSONObject().put("author_id", s.id).put("author_name", s.name)
                .put("sizable_avatar", s.picture("avatar")).put("imgs", new JSONObject().put("4", portraits));
    }

    static LoopbackServer.Reply square(int side, int colour) throws java.io.IOException {
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new LoopbackServer.Reply(200, "image/png", out.toByteArray());
    }
}
