/*
 * Asks a remote song-URL service for a song's download details and returns them, or null when
 * anything fails. The call is made with Retrofit's synchronous execute, so it blocks the calling
 * thread until the response arrives.
 */
package app.download.model;

import f.j.d.net.bean.DataHttpInfo;
import app.net.sign.RetrofitHolder;
import app.upload.SongUrlService;
import app.util.DeviceUtils;
import app.util.Md5Util;

import retrofit2.Call;
import retrofit2.Response;

public class UrlFetcher {
    public DownloadInfo fetchInfo(String hash, String albumId, int quality, String secret) {
        try {
            SongUrlService songUrlService = RetrofitHolder.getTertiary().createService(SongUrlService.class);
            // The request key is the MD5 of hash, album id, quality and secret joined with no
            // separator, so a quality of 128 adds the text "128" between the album id and the
            // secret.
            String key = Md5Util.md5(String.format("%s%s%s%s", hash, albumId, quality, secret));
            Call<DataHttpInfo<DownloadInfo>> call = songUrlService.querySongUrl(hash, albumId, key, quality, 0, DeviceUtils.getVersionCode() + "");
            Response<DataHttpInfo<DownloadInfo>> response = call.execute();
            // An HTTP error, an empty body and a body whose status reports failure all fall
            // through to null, just like a thrown exception.
            if (response.isSuccessful() && response.body() != null && response.body().isStatusSuccess()) {
                return response.body().getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
