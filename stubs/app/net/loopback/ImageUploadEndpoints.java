/*
 * Stands for the app's image server (part of the loopback replacement server, see LoopbackServer): post.php takes a
 * multipart form with one picture in its "file" part, stores it under a name made from its content and answers that
 * name (UploadImgResult: IsSuccess, FileName, Message). A form without a picture is refused in the same answer. The
 * pictures stored are served at the name ("imgphp.service.example/avatar/....jpg").
 */
package app.net.loopback;

import android.graphics.BitmapFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageUploadEndpoints {
    public static final String HOST = "imgphp.service.example";

    /** Pictures stored, by the name answered. */
    public static final Map<String, byte[]> images = new ConcurrentHashMap<String, byte[]>();

    /** The bytes of the form's "file" part, or null. */
    static byte[] filePart(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int name = text.indexOf("name=\"file\"");
        int start = name < 0 ? -1 : text.indexOf("\r\n\r\n", name);
        if (start < 0) {
            return null;
        }
        String boundary = text.substring(0, text.indexOf("\r\n"));
        int end = text.indexOf("\r\n" + boundary, start + 4);
        return end < 0 ? null : Arrays.copyOfRange(body, start + 4, end);
    }

    public static void install(final LoopbackServer server) {
        server.addEndpoint(HOST + "/imageupload/post.php", call -> {
            byte[] picture = filePart(call.bytes);
            JSONObject answer = new JSONObject();
            if (picture == null || BitmapFactory.decodeByteArray(picture, 0, picture.length) == null) {
                answer.put("IsSuccess", false).put("Message", new JSONArray().put("not a picture"));
            } else {
                String name = "avatar/" + Integer.toHexString(Arrays.hashCode(picture)) + ".jpg";
                images.put(name, picture);
                answer.put("IsSuccess", true).put("FileName", new JSONArray().put(name)).put("Message", new JSONArray().put(""));
            }
            return LoopbackServer.Reply.json(answer);
        });
        server.addEndpoint("/avatar/", call -> {
            byte[] picture = images.get(call.path.substring(1));
            return picture == null ? LoopbackServer.Reply.status(404) : new LoopbackServer.Reply(200, "image/jpeg", picture);
        });
    }
}
