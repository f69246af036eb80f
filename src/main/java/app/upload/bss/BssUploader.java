/*
 * Fetches upload authorization for the file's bucket and md5, then uploads it with BssUploadTask
 * using the session's user id and token and 60-second timeouts. A null return means authorization
 * failed, as distinct from a failed upload result.
 */
package app.upload.bss;

import android.text.TextUtils;

import app.upload.UploadAuthFetcher;
import app.upload.UploadFile;
import app.util.LogUtils;
import app.util3.UserSession;

public class BssUploader {

    public BssUploadResult upload(String type, UploadFile uploadFile) {
        UploadAuthFetcher uploadAuthFetcher = new UploadAuthFetcher();
        UploadAuthFetcher.AuthResult result = uploadAuthFetcher.requestUploadAuth(1, uploadFile.getBucket(), uploadFile.getMd5());
        if (TextUtils.isEmpty(result.authorization)) {
            LogUtils.debug("uploadImage", "授权失败");
            return null;
        }

        long userId = UserSession.INSTANCE.getUserId();
        String token = UserSession.INSTANCE.getToken();

        // The file's SHA-1 value goes in the extension slot, so a non-empty one sets use_ext and
        // extendname.
        String extension = uploadFile.getSha1();
        BssUploadTask bssUploadTask = new BssUploadTask(type, userId, token, 60000, 60000);
        return bssUploadTask.uploadFile(uploadFile.getFile(), uploadFile.getBucket(), result.authorization, uploadFile.getMd5(), extension);
    }
}
