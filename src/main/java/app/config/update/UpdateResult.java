package app.config.update;

import org.json.JSONObject;

/**
 * The config server's answer: the version it holds and, when that is newer than the app's, the
 * values to save (empty otherwise).
 */
public class UpdateResult {
    public final int version;
    public final JSONObject params;

    public UpdateResult(int version, JSONObject params) {
        this.version = version;
        this.params = params == null ? new JSONObject() : params;
    }

    public boolean hasUpdate() {
        return params.length() > 0;
    }

    @Override
    public String toString() {
        return "UpdateResult{version=" + version + ", keys=" + params.length() + "}";
    }
}
