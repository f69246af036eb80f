/*
 * Stands for the config reader of Huawei's AGConnect SDK, renamed here to f.h.a.g.a (not served): the push
 * vendor's SDK, so a plain stand-in. a(context) gives the reader, a(provider) sets where agconnect-services.json
 * is read from, getString("client/app_id") looks a value up by its path in that json (null when there is none).
 */
package f.h.a.g;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

public class a {

    private static a instance;

    private final Context context;
    private b provider;

    private a(Context context) {
        this.context = context;
    }

    public static synchronized a a(Context context) {
        if (instance == null) {
            instance = new a(context);
        }
        return instance;
    }

    public void a(b provider) {
        this.provider = provider;
    }

    public String getString(String path) {
        if (provider == null) {
            return null;
        }
        try (InputStream in = provider.a(context)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            Object node = new JSONObject(out.toString("UTF-8"));
            for (String key : path.split("/")) {
                if (!(node instanceof JSONObject)) {
                    return null;
                }
                node = ((JSONObject) node).opt(key);
            }
            return node == null ? null : String.valueOf(node);
        } catch (Exception e) {
            return null;
        }
    }
}
