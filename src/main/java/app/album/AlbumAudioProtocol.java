package app.album;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zaltatro.android.mymusic.model.AlbumAudioEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.net.sign.SleepTimerSettings;
import app.util.LogUtils;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The album-audio query of the gateway (the endpoint DjHomeApi.getAlbumAudio names): the records
 * of several songs at once, each song asked for by its hash and, when known, its mix (album audio)
 * id. The server answers one array of records per song, in the order asked; the records of all
 * songs come back as one list. Runs on the calling thread.
 */
public class AlbumAudioProtocol {
    public static final String URL = "https://gateway.musicapp.example/kmr.service/v1/album/audio";

    private static final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    /** One song asked for. */
    public static class SongQuery {
        public String hash;
        /** Sent only when positive. */
        public long mixId;
    }

    /**
     * params go into the body as they are ("fields", say: the record fields wanted), with the songs
     * under "data". Every caller asks on its own thread (withParams true). Never null: empty when
     * the server can't be reached or answers with an error.
     */
    public List<AlbumAudioEntity> queryAlbumAudios(Map<String, Object> params, List<SongQuery> queries, boolean withParams) {
        List<AlbumAudioEntity> result = new ArrayList<>();
        try {
            JSONObject body = new JSONObject();
            if (withParams && params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    body.put(entry.getKey(), entry.getValue());
                }
            }
            JSONArray data = new JSONArray();
            for (SongQuery query : queries) {
                JSONObject item = new JSONObject().put("hash", query.hash == null ? "" : query.hash);
                if (query.mixId > 0) {
                    item.put("album_audio_id", query.mixId);
                }
                data.put(item);
            }
            body.put("data", data);
            Request request = new Request.Builder().url(URL)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), body.toString()))
                    .build();
            try (Response response = SleepTimerSettings.defaultClient.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return result;
                }
                JSONObject json = new JSONObject(response.body().string());
                JSONArray songs = json.optInt("status") == 1 ? json.optJSONArray("data") : null;
                for (int i = 0; songs != null && i < songs.length(); i++) {
                    JSONArray records = songs.optJSONArray(i);
                    for (int j = 0; records != null && j < records.length(); j++) {
                        AlbumAudioEntity entity = gson.fromJson(records.get(j).toString(), AlbumAudioEntity.class);
                        if (entity != null) {
                            result.add(entity.setPublishTime(entity.getPublishTime())); // its year comes from the time
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        return result;
    }
}
