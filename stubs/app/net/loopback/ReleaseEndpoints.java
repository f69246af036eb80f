/*
 * Stands for the app backend's release services (part of the loopback replacement server, see LoopbackServer), over
 * its own list of the app's releases: the self-update check (UpdateApp) answers the newest release, to be forced when
 * the asking version is withdrawn, and serves its package; the update reports that UpdateApp posts are kept; the
 * takedown config (TakedownConfigLoader) tells a withdrawn version its notice.
 */
package app.net.loopback;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ReleaseEndpoints {

    public static class Release {
        final int versionCode;
        final String versionName;
        final String desc;
        /** The notice a withdrawn release shows; null while it is in service. */
        final String withdrawn;

        public Release(int versionCode, String versionName, String desc, String withdrawn) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.desc = desc;
            this.withdrawn = withdrawn;
        }
    }

    /** The releases, oldest first; a new one is published by adding it. */
    public static final List<Release> RELEASES = Collections.synchronizedList(new ArrayList<>(Arrays.asList(
            new Release(12600, "1.2.6", "修复了播放列表的问题", "此版本已停止服务，请升级到最新版本"),
            new Release(12700, "1.2.7", "新增青少年模式", null))));

    /** The reports posted to the update service, each as its form fields. */
    public static final List<Map<String, String>> REPORTS = Collections.synchronizedList(new ArrayList<>());

    public static void install(final LoopbackServer server) {
        server.addEndpoint("/check/38/", call -> {
            Release newest = Collections.max(RELEASES, (a, b) -> Integer.compare(a.versionCode, b.versionCode));
            Release asking = find(call.headers.get("versioncode"));
            return LoopbackServer.Reply.json(new JSONObject().put("code", 200).put("name", "DJ")
                    .put("versionName", newest.versionName).put("versionCode", String.valueOf(newest.versionCode))
                    .put("forceUpdate", asking != null && asking.withdrawn != null ? 1 : 0).put("desc", newest.desc)
                    .put("url", "http://applink.example/download/" + newest.versionName + ".apk"));
        });
        server.addEndpoint("/download/", call -> {
            for (Release release : RELEASES) {
                if (call.path.equals("/download/" + release.versionName + ".apk")) {
                    // the package stands for the release: its name and notes, no app inside
                    return new LoopbackServer.Reply(200, "application/vnd.android.package-archive",
                            (release.versionName + " " + release.desc).getBytes(StandardCharsets.UTF_8));
                }
            }
            return LoopbackServer.Reply.status(404);
        });
        server.addEndpoint("/index.php", call -> {
            if (!"report".equals(call.query.get("action")) || call.param("content") == null) {
                return LoopbackServer.Reply.json(new JSONObject().put("code", 400));
            }
            REPORTS.add(LoopbackServer.parseQuery(call.body));
            return LoopbackServer.Reply.json(new JSONObject().put("code", 200));
        });
        server.addEndpoint("/dj/v1/config", call -> {
            Release asking = find(call.param("clientver"));
            String notice = asking == null ? null : asking.withdrawn;
            return LoopbackServer.Reply.ok(new JSONObject().put("config", new JSONObject()
                    .put("switch_state", notice != null ? 1 : 0).put("config_value", notice != null ? notice : "")));
        });
    }

    private static Release find(String versionCode) {
        for (Release release : RELEASES) {
            if (String.valueOf(release.versionCode).equals(versionCode)) {
                return release;
            }
        }
        return null;
    }
}
