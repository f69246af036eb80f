package app.config.update;

import org.json.JSONObject;

import java.io.IOException;

import app.net.sign.SleepTimerSettings;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the config server for the values newer than the version the app holds.
 */
public class UpdateBuilder {
    public static final String CONFIG_URL = "https://config.service.example/v1/get_config";

    /**
     * Fetches the update; withChannel adds the app's channel to the question. Throws when the
     * server can't be reached or refuses.
     */
    public UpdateResult build(int version, boolean withChannel) {
        HttpUrl.Builder url = HttpUrl.get(CONFIG_URL).newBuilder().addQueryParameter("version", String.valueOf(version));
        if (withChannel) {
            url.addQueryParameter("plat", "android");
        }
        Request request = new Request.Builder().url(url.build()).get().build();
        try (Response response = SleepTimerSettings.defaultClient.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("config server answered http " + response.code());
            }
            JSONObject json = new JSONObject(response.body().string());
            if (json.optInt("status") != 1) {
                throw new IllegalStateException("config server refused: " + json.optInt("error_code"));
            }
            JSONObject data = json.getJSONObject("data");
            return new UpdateResult(data.optInt("version"), data.optJSONObject("params"));
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException("config update failed", e);
        }
    }
}
